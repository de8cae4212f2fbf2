package com.rentarex.util;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens a web page in the system's default browser.
 */
public class BrowserLauncher
{
    /**
     * A URL without a scheme gets "http://". A failure is printed to stderr, not thrown.
     */
    public static void openURL(String url)
    {
        if (!url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*:.*"))
            url = "http://" + url;
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception e) {
            System.err.println("BrowserLauncher: could not open " + url + ": " + e);
        }
    }
}
