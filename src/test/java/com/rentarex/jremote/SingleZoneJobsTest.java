/*
 * Runs the program against a single-zone Device saved as the default "Study". It checks the
 * commands sent with no zone prefix and the ways a connection is dropped and made again. Tests run
 * in @Order sequence on one shared program and device: the protocol and Manage checks come first,
 * then reboot, power-off and the Connect menu, each ending with connectAgain() through the ARQ
 * Manager dialog. Closing the window comes last, and it ends the program. trapExit() is called
 * before main starts and untrapExit() in stop(), and job05 waits for Harness::exited.
 */
package com.rentarex.jremote;

import static com.rentarex.jremote.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.rentarex.JARQManager.JARQManagerGUI;

import java.awt.Color;
import java.awt.event.WindowEvent;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The jobs on an ARQ of the old single-zone protocol, and the ways a connection ends.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SingleZoneJobsTest
{
    static Device dev;

    @BeforeAll
    static void start() throws Exception
    {
        trapExit();
        // With an empty family the device connects with the single-zone protocol, as job02 checks.
        dev = new Device("--family", "", "--name", "Old ARQ");
        saveDefault("Study", dev);
        new Thread(() -> JRemoteStateMachine.main(new String[0])).start();
        // The first wait allows 30000 ms for the program's whole startup before power-on shows.
        await(() -> dev.printed("action discrete_power_on"), 30000);
        attach();
    }

    @BeforeEach
    void newLines()
    {
        dev.clear();
    }

    @AfterAll
    static void stop()
    {
        dev.stop();
        untrapExit();
    }

    /** Answers the ARQ Manager dialog (filled in from the default) with Connect, and waits for the connection. */
    static void connectAgain()
    {
        JARQManagerGUI arqManager = window(JARQManagerGUI.class, "ARQ Manager");
        click(find(arqManager, AbstractButton.class, "Connect"));
        // Power-on is sent before the main window shows again.
        dev.received("action discrete_power_on");
        await(frame::isShowing, 5000);
    }

    @Test
    @Order(1)
    void job02_theOldProtocolWorksWithoutZones()
    {
        // Reading from the first recorded line lets the checks see the connect made during
        // start().
        dev.from = 0;
        dev.received("connect (single-zone protocol)");
        // No line carries a zone prefix, and the program counts one zone.
        assertFalse(dev.printed("zone 1:"));
        assertEquals(1, sm.getZones());
        assertFalse(onEdt(() -> ((JComponent) get(frame, "ZoneMenu")).isVisible()));
        home();
        press("artist");
        awaitText(browse, "Title", "Artists");
        awaitText(browse, "BrowseLine1", "Aria Ensemble");
        // The artist command is sent bare, without a zone prefix.
        dev.received("action artist");
    }

    @Test
    @Order(2)
    void job09_manageSelectsDeletesAndInforms() throws Exception
    {
        home();
        clickOn(browse, "Manage");
        await(() -> ((JComponent) manage).isShowing(), 5000);
        press("all");
        awaitText(manage, "ManageLine1", "Midnight Walk");
        clickOn(manage, "Select");
        // Select colours the line blue and DeselectAll turns it back to black; the colour is the
        // only sign of selection checked here.
        await(() -> Color.BLUE.equals(((JLabel) get(manage, "ManageLine1")).getForeground()), 5000);
        clickOn(manage, "DeselectAll");
        await(() -> Color.BLACK.equals(((JLabel) get(manage, "ManageLine1")).getForeground()), 5000);
        clickOn(manage, "Delete");
        awaitText(manage, "ManageLine1", "Slow Rain");
        // Slow Rain is added to the jukebox and the now-playing list opened, so DelFromPlaylist
        // then empties that list.
        press("jukebox");
        press("now_playing");
        awaitText(manage, "ManageLine1", "Slow Rain");
        clickOn(manage, "DelFromPlaylist");
        awaitText(manage, "ManageLine1", "");
        clickOn(manage, "Copy");
        dev.received("action copy");
        clickOn(manage, "Edit");
        dev.received("action edit");
        clickOn(manage, "Info");
        dev.received("action info");
        press("all");
        awaitText(manage, "ManageLine1", "Slow Rain");
        await(() -> ((JLabel) get(manage, "AlbumArtLabel")).getIcon() != null, 5000);
        mouse(get(manage, "AlbumArtLabel"), java.awt.event.MouseEvent.MOUSE_CLICKED, java.awt.event.MouseEvent.BUTTON1, 5);
        JDialog info = window(JDialog.class, "Song Info");
        onEdt(() -> { info.dispose(); return null; });
        // a middle click on any line jumps into the highlighted line, and does nothing else
        mouse(get(manage, "ManageLine2"), java.awt.event.MouseEvent.MOUSE_CLICKED, java.awt.event.MouseEvent.BUTTON2, 5);
        dev.received("jump_to_1");
        Thread.sleep(300);
        assertFalse(dev.printed("move_to_2"));
        clickOn(manage, "Browse");
        await(() -> ((JComponent) browse).isShowing(), 5000);
    }

    @Test
    @Order(3)
    void job03_rebootDropsTheConnectionAndTheDialogReconnects()
    {
        // Reboot asks for confirmation; after Yes the dropped connection shows "Connection Failed"
        // naming Study, then the ARQ Manager dialog.
        click((JMenuItem) get(frame, "Reboot"));
        answerOption("Are You Sure?", JOptionPane.YES_OPTION);
        dev.received("action reboot");
        assertEquals("Connection dropped to Study!", answerOption("Connection Failed", JOptionPane.OK_OPTION));
        connectAgain();
    }

    @Test
    @Order(4)
    void job03_powerOffStatusDisconnects() throws Exception
    {
        // ':' shares its code with discrete_power_off: the device answers with status 101
        press(":");
        dev.received("action discrete_power_off");
        dev.received("disconnect");
        // the device stays off until it is turned on
        dev.send('_', 0xa0, '0', 115, '[');
        connectAgain();
    }

    @Test
    @Order(5)
    void job04_connectMenuReconnectsOpensTheManagerAndTheWebPage()
    {
        // Reconnect disconnects and connects again without any dialog.
        click((JMenuItem) get(frame, "Reconnect"));
        dev.received("disconnect");
        dev.received("connect (single-zone protocol)");
        dev.received("action discrete_power_on");
        // Clearing here means the disconnect checked next is the one NewConnection sends.
        dev.clear();
        click((JMenuItem) get(frame, "NewConnection"));
        dev.received("disconnect");
        connectAgain();
        // stderrOf captures what the web command prints, and the page it names must use the
        // device's web port.
        String printed = stderrOf(() -> sm.GUIButtonPressed("web"));
        assertTrue(printed.contains("http://127.0.0.1:" + dev.webPort + "/"), printed);
    }

    @Test
    @Order(6)
    void job05_closingTheWindowEndsTheProgram()
    {
        // The closing event is posted to the EDT, and the test then waits for the program's exit.
        javax.swing.SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
        await(Harness::exited, 5000);
    }
}
