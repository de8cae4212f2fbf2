package com.rentarex.JARQManager;

import com.rentarex.api.ARQInfo;

import java.util.prefs.Preferences;

/**
 * Keeps the default ARQ between runs, in the user's preferences.
 */
public class JARQManager
{
    private static Preferences prefs()
    {
        return Preferences.userNodeForPackage(JARQManager.class);
    }

    /**
     * The ARQ saved as the default, or null when none is saved.
     */
    public static ARQInfo getDefault()
    {
        Preferences p = prefs();
        String ip = p.get("IpAddr", null);
        if (ip == null)
            return null;
        return new ARQInfo(p.get("ARQName", ""), ip, p.getInt("CtrlPort", 0), p.getInt("WebPort", 0));
    }

    public static void setDefault(ARQInfo arq)
    {
        Preferences p = prefs();
        p.put("ARQName", arq.ARQName);
        p.put("IpAddr", arq.IpAddr);
        p.putInt("CtrlPort", arq.CtrlPort);
        p.putInt("WebPort", arq.WebPort);
        try {
            p.flush();
        } catch (Exception e) {
            System.err.println("JARQManager: could not save the default ARQ: " + e);
        }
    }
}
