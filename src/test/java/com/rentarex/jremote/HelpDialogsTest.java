/*
 * Runs AboutDialog.main and MouseTips.main, each on its own thread, and closes the dialog each one
 * shows with its button. While the About dialog's ReQuestButton is clicked, System.err is swapped
 * for a buffer, so the test can read which page the launcher reports. The old stream is put back
 * in a finally block, so output after the check goes to the real stderr even if the wait fails.
 */
package com.rentarex.jremote;

import static com.rentarex.jremote.Harness.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.jupiter.api.Test;

/**
 * AboutDialog.main and MouseTips.main show their dialog alone (job 17).
 */
class HelpDialogsTest
{
    @Test
    void job17_aboutAndMouseTipsRunAloneAndAboutOpensTheVendorPage()
    {
        // main runs on a separate thread so the test thread stays free to find and drive the
        // dialog it shows.
        new Thread(() -> AboutDialog.main(new String[0])).start();
        JDialog about = window(JDialog.class, "About JavaRemote");
        PrintStream old = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setErr(new PrintStream(printed, true));
        try {
            click((AbstractButton) get(about, "ReQuestButton"));
            // no browser here: the launcher reports the page it was asked to open
            await(() -> printed.toString().contains("http://www.audio-vendor.example"), 5000);
        } finally {
            System.setErr(old);
        }
        click((AbstractButton) get(about, "OkButton"));
        await(() -> !about.isShowing(), 5000);

        new Thread(() -> MouseTips.main(new String[0])).start();
        JDialog tips = window(JDialog.class, "JRemote Mouse Tips");
        click(find(tips, AbstractButton.class, "OK"));
        await(() -> !tips.isShowing(), 5000);
    }
}
