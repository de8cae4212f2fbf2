/*
 * Starts the program with the ARQ Manager's saved preferences cleared, so the ARQ Manager dialog
 * opens, then fills it in four times within one test. The tries are a non-numeric port, a free
 * port with nothing listening, a device with old firmware, and an S-Series device that connects.
 * Each failure is answered through its option dialogs before the next try. After the connection,
 * the zone picker's disconnect button brings the dialog back filled from the saved default, and
 * Cancel ends the program.
 */
package com.rentarex.jremote;

import static com.rentarex.jremote.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.rentarex.JARQManager.JARQManager;
import com.rentarex.JARQManager.JARQManagerGUI;

import java.util.prefs.Preferences;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

/**
 * The first start without a saved ARQ: the ARQ Manager dialog, its refusals, the failures that
 * bring it back, the firmware check, the product family, and Cancel.
 */
class StartDialogTest
{
    static Device oldFirmware, sSeries;

    @AfterAll
    static void stop()
    {
        oldFirmware.stop();
        sSeries.stop();
        untrapExit();
    }

    /**
     * Waits for the ARQ Manager dialog, types a name, the local address and both ports, clicks
     * Connect, and returns the dialog.
     */
    static JARQManagerGUI fillIn(String name, String ctrlPort, int webPort)
    {
        JARQManagerGUI dialog = window(JARQManagerGUI.class, "ARQ Manager");
        type(dialog, "NameField", name);
        type(dialog, "AddressField", "127.0.0.1");
        type(dialog, "CtrlPortField", ctrlPort);
        type(dialog, "WebPortField", "" + webPort);
        click(find(dialog, AbstractButton.class, "Connect"));
        return dialog;
    }

    @Test
    void job01_theArqManagerDialogRefusesRetriesAndConnects() throws Exception
    {
        trapExit();
        Preferences.userNodeForPackage(JARQManager.class).clear();
        oldFirmware = new Device("--firmware", "1.8.9", "--family", "F2");
        sSeries = new Device("--family", "S-Series");
        new Thread(() -> JRemoteStateMachine.main(new String[0])).start();

        JARQManagerGUI dialog = fillIn("Nowhere", "abc", 80);
        // A port of "abc" is refused with "must be numbers", and the dialog stays open.
        assertTrue(answerOption("Invalid Port", JOptionPane.OK_OPTION).contains("must be numbers"));
        assertTrue(onEdt(dialog::isShowing));
        // Nothing listens on a free port, so the connection fails and names the ARQ.
        fillIn("Nowhere", "" + freePort(), 80);
        assertEquals("Failed to connect to Nowhere!", answerOption("Connection Failed", JOptionPane.OK_OPTION));

        fillIn("Old", "" + oldFirmware.ctrlPort, oldFirmware.webPort);
        // Firmware 1.8.9 is below 1.9.0, so two dialogs follow and the device never sees a connect
        // line.
        assertTrue(answerOption("Connection Failed", JOptionPane.OK_OPTION).startsWith("AudioReQuest Firmware must be 1.9.0 or higher!"));
        assertEquals("Failed to connect to Old!", answerOption("Connection Failed", JOptionPane.OK_OPTION));
        assertFalse(oldFirmware.printed("connect ("));

        fillIn("Hall", "" + sSeries.ctrlPort, sSeries.webPort);
        // The device sees "send player" for zone 4 before zone 1 is powered on, and four zones are
        // counted.
        sSeries.received("zone 4: send player");
        sSeries.received("zone 1: action discrete_power_on");
        attach();
        assertEquals(4, sm.getZones());
        // The successful connection is saved as the default, with its control port and name.
        assertEquals(sSeries.ctrlPort, JARQManager.getDefault().CtrlPort);
        assertEquals("Hall", JARQManager.getDefault().ARQName);

        // job 19: the zone picker's ARQ Manager button disconnects; Cancel in the dialog then quits
        ZonePickDialog picker = window(ZonePickDialog.class, null);
        click(get(picker, "disconnectButton"));
        sSeries.received("zone 1: disconnect");
        JARQManagerGUI again = window(JARQManagerGUI.class, "ARQ Manager");
        assertEquals("Hall", text(again, "NameField"));
        click(find(again, AbstractButton.class, "Cancel"));
        await(Harness::exited, 5000);
    }
}
