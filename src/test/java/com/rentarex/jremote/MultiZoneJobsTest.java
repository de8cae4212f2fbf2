/*
 * Drives the whole program against a four-zone Device. start() saves the Device as the default
 * ARQ, runs JRemoteStateMachine.main on its own thread, answers the zone picker with zone 1 and
 * calls attach(). Only after that do the tests use the shared harness fields frame, sm, browse,
 * player, manage and menu. Each test clicks or presses through the GUI, then checks both what the
 * panels show and which command lines the device records. Tests run in method-name order on one
 * shared program and device, so a test starts on whatever screen the one before left, and most
 * begin with home().
 */
package com.rentarex.jremote;

import static com.rentarex.jremote.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSlider;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The jobs on a four-zone ARQ (the stand-in with family F4), through the program as main() starts
 * it: the state machine, its GUI and panels, and arq_control.
 */
@TestMethodOrder(MethodOrderer.MethodName.class)
class MultiZoneJobsTest
{
    /**
     * Created once in start() and stopped once in stop(); newLines() clears it before each test.
     */
    static Device dev;

    @BeforeAll
    static void start() throws Exception
    {
        // The four zone names here are the ones job19 expects, in the same order, in the Zone
        // menu.
        dev = new Device("--family", "F4", "--zones", "Kitchen,Den,Patio,Garage", "--netsync", "1");
        saveDefault("Den Arq", dev);
        new Thread(() -> JRemoteStateMachine.main(new String[0])).start();
        // job 19: the zone picker opens when the window first shows
        ZonePickDialog picker = window(ZonePickDialog.class, null);
        JButton zone2 = get(picker, "zone2Button");
        // Waits until zone 2's button shows its state and its text fits beside its icon, so the
        // picker's layout has settled before any key is sent.
        await(() -> zone2.getText().contains("Stopped") && textInside(zone2), 5000);
        // the up arrow moves the highlight to zone 2: its panel is drawn again with its button over it
        JComponent rows = (JComponent) zone2.getParent();
        // With no repaint pending on the rows panel, any dirty region found after the key can only
        // come from the key itself.
        await(() -> RepaintManager.currentManager(rows).getDirtyRegion(rows).isEmpty(), 5000);
        // The picker's first key listener is called directly rather than through a real key event.
        KeyListener keys = picker.getKeyListeners()[0];
        // Sending the key and reading the dirty region in one EDT task keeps the repaint manager
        // from painting and clearing the region in between.
        assertTrue(onEdt(() -> {
            keys.keyReleased(new KeyEvent(picker, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED));
            return RepaintManager.currentManager(rows).getDirtyRegion(rows).contains(zone2.getBounds());
        }));
        // Zone 1 is picked, so commands in the tests below are expected with the "zone 1:" prefix.
        click(get(picker, "zone1Button"));
        attach();
        await(() -> !picker.isShowing(), 5000);
    }

    /** Where the button lays its text out beside its icon (album art, or the blank one): within its bounds. */
    static boolean textInside(JButton b)
    {
        // The inner area is the button's size less its insets; the icon and text rectangles start
        // empty and are filled in by layoutCompoundLabel.
        Rectangle view = SwingUtilities.calculateInnerArea(b, null), icon = new Rectangle(), text = new Rectangle();
        SwingUtilities.layoutCompoundLabel(b, b.getFontMetrics(b.getFont()), b.getText(), b.getIcon(),
                b.getVerticalAlignment(), b.getHorizontalAlignment(), b.getVerticalTextPosition(),
                b.getHorizontalTextPosition(), view, icon, text, b.getIconTextGap());
        // False when the laid-out text runs past the inner area, for example when a long state
        // string and the icon do not fit side by side.
        return view.contains(text);
    }

    @BeforeEach
    void newLines()
    {
        // Runs before each test, so the device's line checks cover only what that test causes.
        dev.clear();
    }

    @AfterAll
    static void stop()
    {
        dev.stop();
    }

    @Test
    void job01_startConnectsToTheDefaultArqAndFillsThePanels()
    {
        // Reading from the first recorded line lets the checks below also see what the device got
        // while start() connected.
        dev.from = 0;
        assertEquals("JRemote - Den Arq: 127.0.0.1", onEdt(frame::getTitle));
        dev.received("GETINI SYSTEMINFO:FirmwareVersion;VOLUMES:LockVolume;");
        dev.received("connect (zone protocol)");
        dev.received("zone 1: action discrete_power_on");
        // Home has seven entries (job06 sees "Total: 7"), so BrowseLine7 holds its last one.
        awaitText(browse, "BrowseLine2", "All Songs");
        awaitText(browse, "BrowseLine7", "Selected Songs");
        assertNotNull(onEdt(() -> ((JLabel) get(browse, "BrowseLine1")).getIcon()));
        assertTrue(onEdt(() -> ((JComponent) browse).isShowing()));
    }

    @Test
    void job06_browseMovesJumpsPagesAndShowsArt() throws Exception
    {
        home();
        awaitText(browse, "InfoWindow", "Total: 7");
        scroll("down");
        await(() -> highlighted("BrowseLine2"), 5000);
        dev.received("zone 1: action down");
        // clicking the highlighted line jumps into it; a "Songs" window shows its total time
        mouse(get(browse, "BrowseLine2"), MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, 5);
        awaitText(browse, "Title", "Songs");
        awaitText(browse, "InfoWindow", "79:04");
        // clicking another line moves to it
        mouse(get(browse, "BrowseLine3"), MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, 5);
        await(() -> highlighted("BrowseLine3"), 5000);
        // Art for the newly highlighted line is loaded and shown; the test expects it 120 pixels
        // wide.
        await(() -> {
            javax.swing.Icon art = ((JLabel) get(browse, "AlbumArtLabel")).getIcon();
            return art != null && art.getIconWidth() == 120;
        }, 5000);
        dev.received("zone 1: get path 5");
        Thread.sleep(250);
        // PageDown sends a page of eight lines; the highlight lands on BrowseLine8, the last line
        // of the new page.
        clickOn(browse, "PageDown");
        dev.received("zone 1: page down 8");
        awaitText(browse, "BrowseLine1", "First Coffee");
        await(() -> highlighted("BrowseLine8"), 5000);
        // UpArrow shows once the list no longer starts at its top.
        await(() -> ((JComponent) get(browse, "UpArrow")).isVisible(), 5000);
        Thread.sleep(250);
        onEdt(() -> {
            Component p = (Component) browse;
            p.dispatchEvent(new MouseWheelEvent(p, MouseEvent.MOUSE_WHEEL, 0, 0, 5, 5, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
            return null;
        });
        await(() -> highlighted("BrowseLine7"), 5000);
        // PageLeft goes back out to Home, whose total is again 7.
        clickOn(browse, "PageLeft");
        awaitText(browse, "Title", "Home");
        awaitText(browse, "InfoWindow", "Total: 7");
        clickOn(browse, "GotoBottom");
        await(() -> highlighted("BrowseLine7"), 5000);
        // a middle click on any line jumps into the highlighted line, and does nothing else
        mouse(get(browse, "BrowseLine2"), MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON2, 5);
        dev.received("zone 1: jump_to_7");
        awaitText(browse, "Title", "Songs");
        // A 300 ms wait gives a late "move_to_2" time to be recorded before its absence is
        // checked.
        Thread.sleep(300);
        assertFalse(dev.printed("zone 1: move_to_2"));
    }

    @Test
    void job06_albumArtOpensTheSongInfoDialog()
    {
        home();
        // Opens All Songs, whose first song has album art.
        press("all");
        awaitText(browse, "BrowseLine1", "Midnight Walk");
        await(() -> ((JLabel) get(browse, "AlbumArtLabel")).getIcon() != null, 5000);
        mouse(get(browse, "AlbumArtLabel"), MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, 5);
        JDialog info = window(JDialog.class, "Song Info");
        assertNotNull(find(info, JLabel.class, null));
        // Disposed on the EDT so the dialog does not stay over the window for the tests after this
        // one.
        onEdt(() -> { info.dispose(); return null; });
    }

    @Test
    void job07_searchNarrowsTheListAndShowsTheString()
    {
        home();
        press("artist");
        awaitText(browse, "Title", "Artists");
        awaitText(browse, "InfoWindow", "Total: 5");
        // Find starts a search on the device; the letters i and r then narrow the Artists list and
        // show in StartsWithField as "ir_".
        clickOn(browse, "FindButton");
        dev.received("zone 1: action find");
        press("i");
        press("r");
        awaitText(browse, "StartsWithField", "ir_");
        awaitText(browse, "BrowseLine3", "Iron Valley");
        // The first match after narrowing is highlighted.
        await(() -> highlighted("BrowseLine3"), 5000);
        // The second Find is sent again as "action find", so this test must see two of them in
        // all.
        clickOn(browse, "FindButton");
        dev.received("zone 1: action find");
        await(() -> dev.count("zone 1: action find") == 2, 5000);
    }

    @Test
    void job08_jukeboxAddsPlaysViewsAndClears()
    {
        home();
        press("all");
        awaitText(browse, "BrowseLine1", "Midnight Walk");
        clickOn(browse, "ClearJukebox");
        dev.received("zone 1: action discrete_clear_now_playing");
        clickOn(browse, "AddToJukebox");
        dev.received("zone 1: action jukebox");
        clickOn(browse, "ViewJukebox");
        awaitText(browse, "Title", "Songs");
        awaitText(browse, "BrowseLine1", "Midnight Walk");
        awaitText(browse, "BrowseLine2", "");
        // PlayNow starts the jukebox; the player shows its song and the Play button is selected.
        clickOn(browse, "PlayNow");
        awaitText(player, "CurrentSongLabel", "Midnight Walk");
        await(() -> ((AbstractButton) get(player, "Play")).isSelected(), 5000);
        // Clearing again while viewing the jukebox empties the list shown.
        clickOn(browse, "ClearJukebox");
        awaitText(browse, "BrowseLine1", "");
    }

    @Test
    void job10_playerPlaysSeeksAndMovesToTheArtist() throws Exception
    {
        home();
        press("all");
        awaitText(browse, "BrowseLine1", "Midnight Walk");
        press("jump_to_1");
        await(() -> ((JComponent) player).isShowing(), 5000);
        awaitText(player, "CurrentSongLabel", "Midnight Walk");
        awaitText(player, "TotalTracksLabel", "20");
        // Next then Prev step through the track numbers shown in TrackLabel.
        clickOn(player, "Next");
        awaitText(player, "CurrentSongLabel", "Slow Rain");
        awaitText(player, "TrackLabel", "2");
        clickOn(player, "Prev");
        awaitText(player, "CurrentSongLabel", "Midnight Walk");
        clickOn(player, "Pause");
        await(() -> ((AbstractButton) get(player, "Pause")).isSelected(), 5000);
        clickOn(player, "Play");
        await(() -> ((AbstractButton) get(player, "Play")).isSelected(), 5000);
        clickOn(player, "Fwd");
        dev.received("zone 1: action discrete_fast_forward");
        // half-way along the progress bar seeks to half of the song's 245 seconds
        Component bar = get(player, "SongProgress");
        mouse(bar, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, bar.getWidth() / 2);
        // Half of 245 is 122.5, and the device gets 122.
        dev.received("zone 1: seek 122");
        // 122 seconds shows as 2:02, so the label starts with "2:0".
        await(() -> ((JLabel) get(player, "TimeLabel")).getText().startsWith("2:0"), 5000);
        clickOn(player, "Shuffle");
        await(() -> ((AbstractButton) get(player, "Shuffle")).isSelected(), 5000);
        // The second click turns shuffle back off, so later tests start without it.
        clickOn(player, "Shuffle");
        clickOn(player, "Repeat");
        dev.received("zone 1: action discrete_repeat_on");
        await(() -> ((AbstractButton) get(player, "Repeat")).isSelected(), 5000);
        clickOn(player, "Continuous");
        dev.received("zone 1: action discrete_continuous_on");
        await(() -> ((AbstractButton) get(player, "Continuous")).isSelected(), 5000);
        // Random is sent as "jump_down"; the second click clears its selection again.
        clickOn(player, "Random");
        dev.received("zone 1: action jump_down");
        await(() -> ((AbstractButton) get(player, "Random")).isSelected(), 5000);
        clickOn(player, "Random");
        await(() -> !((AbstractButton) get(player, "Random")).isSelected(), 5000);
        clickOn(player, "ArtistButton");
        awaitText(browse, "Title", "Artists");
        awaitText(browse, "BrowseLine2", "Blue Quartet");
        await(() -> highlighted("BrowseLine2"), 5000);
        clickOn(player, "Stop");
        await(() -> ((AbstractButton) get(player, "Stop")).isSelected(), 5000);
    }

    @Test
    void job11_volumeShowsOnEveryPanelAndMutes()
    {
        JSlider slider = get(browse, "VolumeSlider");
        // The value is set on the EDT, then a mouse release on the slider is followed by "volume
        // 30" on the device.
        onEdt(() -> { slider.setValue(30); return null; });
        mouse(slider, MouseEvent.MOUSE_RELEASED, MouseEvent.BUTTON1, 5);
        dev.received("zone 1: volume 30");
        // Each panel has its own slider, and all four must follow the change.
        for (Object panel : new Object[] { browse, manage, player, menu })
            await(() -> ((JSlider) get(panel, "VolumeSlider")).getValue() == 30, 5000);
        JCheckBox mute = get(player, "MuteCheckBox");
        assertTrue(onEdt(() -> ((JComponent) get(browse, "MuteCheckBox")).isShowing()));
        click(mute);
        // Mute is sent as volume 255, and every panel then shows the box checked with its slider
        // at 0.
        dev.received("zone 1: volume 255");
        for (Object panel : new Object[] { browse, manage, player, menu })
            await(() -> ((JCheckBox) get(panel, "MuteCheckBox")).isSelected()
                && ((JSlider) get(panel, "VolumeSlider")).getValue() == 0, 5000);
        click(mute);
        // Unmute is sent as volume 254, and the slider comes back to the earlier 30.
        dev.received("zone 1: volume 254");
        await(() -> ((JSlider) get(menu, "VolumeSlider")).getValue() == 30, 5000);
    }

    @Test
    void job12_deviceMenuSetsAVolumeLockThatHidesTheVolume()
    {
        home();
        // The device menu's LCD lines start on Setup, with Volume Lock as the item below it.
        clickOn(browse, "Menu");
        await(() -> ((JComponent) menu).isShowing(), 5000);
        awaitText(menu, "LCDLine1", "Setup");
        awaitText(menu, "LCDLine2", "Volume Lock");
        clickOn(menu, "Enter");
        awaitText(menu, "LCDLine1", "Volume Lock");
        awaitText(menu, "LCDLine2", "Off");
        // Right turns the lock from Off to On.
        clickOn(menu, "Right");
        awaitText(menu, "LCDLine2", "On");
        clickOn(menu, "Cancel");
        awaitText(menu, "LCDLine1", "Setup");
        // leaving the "Lock" screen re-reads the locks
        dev.received("GETINI VOLUMES:LockVolume;");
        // With the lock on, every panel hides its VolumePanel.
        for (Object panel : new Object[] { browse, manage, player, menu })
            await(() -> !((JComponent) get(panel, "VolumePanel")).isVisible(), 5000);
        clickOn(menu, "Enter");
        awaitText(menu, "LCDLine1", "Volume Lock");
        // Left turns the lock back Off; Enter keeps it and the volume shows again.
        clickOn(menu, "Left");
        awaitText(menu, "LCDLine2", "Off");
        clickOn(menu, "Enter");
        awaitText(menu, "LCDLine1", "Setup");
        await(() -> ((JComponent) get(browse, "VolumePanel")).isVisible(), 5000);
        // Cancel from Setup leaves the menu and shows Browse again.
        clickOn(menu, "Cancel");
        await(() -> ((JComponent) browse).isShowing(), 5000);
    }

    @Test
    void job13_screenButtonsSwitchThroughTheDevice()
    {
        home();
        // The Player button also tells the device "discrete_goto_player"; each screen's own button
        // then switches Player, Menu, Manage and Browse in turn.
        clickOn(browse, "Player");
        dev.received("zone 1: action discrete_goto_player");
        await(() -> ((JComponent) player).isShowing(), 5000);
        clickOn(player, "Menu");
        await(() -> ((JComponent) menu).isShowing(), 5000);
        clickOn(menu, "Manage");
        await(() -> ((JComponent) manage).isShowing(), 5000);
        clickOn(manage, "Browse");
        await(() -> ((JComponent) browse).isShowing(), 5000);
    }

    @Test
    void job14_playerMenuFollowsTheDevice()
    {
        // IntroMode's check follows the device: the click sends "intro_toggle" and checks it, and
        // a second "intro_toggle" clears it.
        JMenuItem intro = get(frame, "IntroMode");
        click(intro);
        dev.received("zone 1: action intro_toggle");
        await(intro::isSelected, 5000);
        press("intro_toggle");
        await(() -> !intro.isSelected(), 5000);
        // QuickLineIn shows "Line In" in place of a song title.
        click((JMenuItem) get(frame, "QuickLineIn"));
        awaitText(player, "CurrentSongLabel", "Line In");
        click((JMenuItem) get(frame, "Pause"));
        await(() -> ((AbstractButton) get(player, "Pause")).isSelected(), 5000);
        click((JMenuItem) get(frame, "Play"));
        await(() -> ((AbstractButton) get(player, "Play")).isSelected(), 5000);
        click((JMenuItem) get(frame, "Stop"));
        await(() -> ((AbstractButton) get(player, "Stop")).isSelected(), 5000);
    }

    @Test
    void job15_quickPlayAndPlaylistMenusPlayThatGroup()
    {
        // Each quick-play item starts its group, and the player shows the group's first song.
        click((JMenuItem) get(frame, "Playlist1"));
        awaitText(player, "CurrentSongLabel", "Highway Ten");
        click((JMenuItem) get(frame, "NextGenre"));
        awaitText(player, "CurrentSongLabel", "Room One Allegro");
        // NextArtist is looked up on the player panel, not on the frame.
        click((JMenuItem) get(player, "NextArtist"));
        awaitText(player, "CurrentSongLabel", "Midnight Walk");
        // Playlist10 is checked only by its device line; Stop then leaves the player stopped.
        click((JMenuItem) get(frame, "Playlist10"));
        dev.received("zone 1: action discrete_play_playlist10");
        click((JMenuItem) get(frame, "Stop"));
    }

    @Test
    void job16_navigationMenuOpensEachList()
    {
        press("Browse");
        // Each pair is a menu item name and the title its list shows; AllSongs is titled "Songs".
        String[][] items = { { "Artists", "Artists" }, { "Albums", "Albums" }, { "Genres", "Genres" },
            { "AllSongs", "Songs" }, { "Home", "Home" } };
        for (String[] item : items) {
            click((JMenuItem) get(frame, item[0]));
            awaitText(browse, "Title", item[1]);
        }
        // CD shows 0:00 in the info window.
        click((JMenuItem) get(frame, "CD"));
        awaitText(browse, "InfoWindow", "0:00");
        click((JMenuItem) get(frame, "NowPlaying"));
        dev.received("zone 1: action now_playing");
    }

    @Test
    void job17_helpMenuOpensItsDialogs()
    {
        click((JMenuItem) get(frame, "KeyboardCommands"));
        JDialog keys = window(JDialog.class, "JRemote Keyboard Commands");
        // The texts of all labels in the content pane's first panel are joined, so each key's
        // description can be found anywhere in them.
        String listed = "";
        for (Component c : ((java.awt.Container) keys.getContentPane().getComponent(0)).getComponents())
            if (c instanceof JLabel) listed += ((JLabel) c).getText();
        for (String key : new String[] { "F10 - Intro", "Shift+F11 - Find", "Caps Lock", "Home / End", "Esc - Cancel" })
            assertTrue(listed.contains(key), key);
        click(find(keys, AbstractButton.class, "OK"));
        await(() -> !keys.isShowing(), 5000);
        click((JMenuItem) get(frame, "MouseTips"));
        JDialog tips = window(JDialog.class, "JRemote Mouse Tips");
        click(find(tips, AbstractButton.class, "OK"));
        await(() -> !tips.isShowing(), 5000);
        click((JMenuItem) get(frame, "AboutJRemote"));
        JDialog about = window(JDialog.class, "About JavaRemote");
        click(find(about, AbstractButton.class, "OK"));
        await(() -> !about.isShowing(), 5000);
    }

    @Test
    void job18_keysSendTheirCommands() throws Exception
    {
        home();
        // The browse panel's first key listener is driven through key(), one press and release at
        // a time.
        KeyListener keys = ((Component) browse).getKeyListeners()[0];
        Thread.sleep(250);
        key(keys, KeyEvent.VK_DOWN);
        dev.received("zone 1: action down");
        key(keys, KeyEvent.VK_F10);
        dev.received("zone 1: action intro_toggle");
        // The second F10 toggles intro again; no line is checked for it.
        key(keys, KeyEvent.VK_F10);
        Thread.sleep(250);
        key(keys, KeyEvent.VK_PAGE_DOWN);
        dev.received("zone 1: page down 8");
        // Home and End change the volume instead of moving in the list.
        key(keys, KeyEvent.VK_HOME);
        dev.received("zone 1: action volume_up");
        key(keys, KeyEvent.VK_END);
        dev.received("zone 1: action volume_down");
        key(keys, KeyEvent.VK_ESCAPE);
        dev.received("zone 1: action home");
    }

    /**
     * Sends one key press and then its release to the listener on the EDT, both with the browse
     * panel as source and no key character.
     */
    static void key(KeyListener keys, int code)
    {
        onEdt(() -> {
            keys.keyPressed(new KeyEvent((Component) browse, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
            keys.keyReleased(new KeyEvent((Component) browse, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
            return null;
        });
    }

    @Test
    void job18_keyMappingFollowsShiftCapsLockAndCtrl()
    {
        // The handler only records the commands it gets, so the key mapping is tested without the
        // GUI or the device.
        List<String> sent = new ArrayList<>();
        JRemoteKeyHandler keys = new JRemoteKeyHandler(new GUIButtonPressHandler() {
            public void GUIButtonPressed(String cmd) { sent.add(cmd); }
            public void ProgressBarPressed(int time) { }
            public void SetVolume(int vol) { }
            public java.net.URL getSongPath(byte type) { return null; }
        });
        // A positive code is a press and a negative one the release of that key. Traced: A gives
        // "a"; with Shift down, A gives "A", 2 gives "@", F1 gives "cd" and F10 gives "sort". With
        // Caps Lock on, A gives "A" and Shift+A gives "a". With Caps Lock off again, F10 gives
        // "intro_toggle". Ctrl+A, Ctrl+1, Alt+B and the semicolon send nothing, and Insert gives
        // "copy".
        int[] codes = { KeyEvent.VK_A, KeyEvent.VK_SHIFT, KeyEvent.VK_A, KeyEvent.VK_2, KeyEvent.VK_F1, KeyEvent.VK_F10,
            -KeyEvent.VK_SHIFT, KeyEvent.VK_CAPS_LOCK, KeyEvent.VK_A, KeyEvent.VK_SHIFT, KeyEvent.VK_A, -KeyEvent.VK_SHIFT,
            KeyEvent.VK_CAPS_LOCK, KeyEvent.VK_F10, KeyEvent.VK_CONTROL, KeyEvent.VK_A, KeyEvent.VK_1, -KeyEvent.VK_CONTROL,
            KeyEvent.VK_ALT, KeyEvent.VK_B, -KeyEvent.VK_ALT, KeyEvent.VK_SEMICOLON, KeyEvent.VK_INSERT };
        for (int code : codes) {
            // Math.abs turns -VK_SHIFT into a release of the Shift key.
            KeyEvent e = new KeyEvent((Component) browse, code < 0 ? KeyEvent.KEY_RELEASED : KeyEvent.KEY_PRESSED, 0,
                0, Math.abs(code), KeyEvent.CHAR_UNDEFINED);
            if (code < 0) keys.keyReleased(e);
            else keys.keyPressed(e);
        }
        assertEquals(List.of("a", "A", "@", "cd", "sort", "A", "a", "intro_toggle", "copy"), sent);
    }

    @Test
    void job19_zoneMenuSwitchesZonesAndAuxiliaryZonesDropControls() throws Exception
    {
        home();
        clickOn(browse, "Manage");
        await(() -> ((JComponent) manage).isShowing(), 5000);
        // The Zone menu shows on a four-zone device; job02 finds it hidden on a single-zone one.
        JMenu zones = get(frame, "ZoneMenu");
        assertTrue(onEdt(zones::isVisible));
        // The item names are read between selecting and deselecting the menu, all on the EDT.
        onEdt(() -> { zones.setSelected(true); return null; });
        List<String> names = onEdt(() -> {
            List<String> n = new ArrayList<>();
            for (Component c : zones.getMenuComponents()) n.add(((JMenuItem) c).getText());
            return n;
        });
        onEdt(() -> { zones.setSelected(false); return null; });
        // The names come back in the order given to the device with --zones.
        assertEquals(List.of("Kitchen", "Den", "Patio", "Garage"), names);
        // The finally switches back to zone 1 even when a check fails, since the tests after this
        // one expect "zone 1:" lines.
        try {
            // Item 1 is the second zone, Den; choosing it sends "send GUI" for zone 2.
            click((JMenuItem) onEdt(() -> zones.getMenuComponent(1)));
            dev.received("zone 2: send GUI");
            // the Manage screen gives way to Browse in an auxiliary zone
            await(() -> ((JComponent) browse).isShowing() && !((JComponent) manage).isShowing(), 5000);
            // In zone 2 the Manage and Menu buttons and the volume controls are hidden.
            await(() -> !((JComponent) get(browse, "Manage")).isVisible() && !((JComponent) get(browse, "Menu")).isVisible(), 5000);
            await(() -> !((JComponent) get(browse, "VolumePanel")).isVisible(), 5000);
            // "down" is pressed after the artist command, so once "down" is recorded, an artist
            // line sent before it would already be recorded too.
            press("move_to_current_playing_artist");
            Thread.sleep(250);
            press("down");
            dev.received("zone 2: action down");
            assertFalse(dev.printed("zone 2: action move_to_current_playing_artist"));
        } finally {
            press("switch_to_zone_1");
        }
        // Back in zone 1, Manage and the volume controls show again.
        await(() -> ((JComponent) get(browse, "Manage")).isVisible(), 5000);
        await(() -> ((JComponent) get(browse, "VolumePanel")).isVisible(), 5000);
    }

    @Test
    void job20_noticesLightsAndArtFollowTheDevice()
    {
        // For this device the NetSync1 light shows and the Firmware1 notice does not.
        assertTrue(visible(browse, "NetSync1"));
        assertFalse(visible(browse, "Firmware1"));
        // dialogs pop up only while the window is active
        onEdt(() -> { frame.toFront(); frame.requestFocus(); return null; });
        await(frame::isActive, 5000);
        // "copy" pops up a TimedDialog while the window is active.
        press("copy");
        dev.received("zone 1: action copy");
        window(TimedDialog.class, null);
        click((JMenuItem) get(frame, "Playlist2"));
        awaitText(player, "CurrentSongLabel", "Midnight Walk");
        // The art requests are counted before the next song, so the wait below passes only on a
        // new request.
        int before = dev.count("zone 1: get path 2");
        press("discrete_next_song");
        await(() -> dev.count("zone 1: get path 2") > before, 5000);
        await(() -> ((JLabel) get(player, "AlbumArtLabel")).getIcon() != null, 5000);
        press("stop");
    }

    @Test
    void rules_songPathsArePercentEncoded() throws Exception
    {
        // A space is encoded as %20.
        assertEquals("/art/Night%20Sessions/1.png", sm.getSongPathFromPath("/art/Night Sessions/1.png").getFile());
        // "%" and "#" become %25 and %23, while "?", "=" and "&" stay as they are; getFile
        // includes the query, so they show here.
        assertEquals("/a%25b%23c?d=e&f", sm.getSongPathFromPath("/a%b#c?d=e&f").getFile());
    }

    @Test
    void rules_aZonePastTheFourNamesIsNamedByItsNumber()
    {
        // an F6 ARQ has two zones more than the four names read from it
        assertEquals("5", onEdt(() -> {
            // Six zones with zone 5 current lies past the four names, so the name falls back to
            // the number "5".
            frame.SetZones(6);
            frame.SetCurrentZone(5);
            try {
                return frame.GetCurrentZoneName();
            } finally {
                // The finally puts back four zones and zone 1, so the shared window stays as the
                // other tests expect.
                frame.SetZones(4);
                frame.SetCurrentZone(1);
            }
        }));
    }
}
