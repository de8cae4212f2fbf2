/*
 * Tests the arq_control device API from JUnit 5 over real TCP connections. The first test starts
 * the device program with Harness.Device and drives each API call, waiting both for the device to
 * print the matching log line and for the API's getters to show the result. The other tests
 * connect to a local ServerSocket that writes an exact byte sequence in one write, then check how
 * arq_control decodes it in the single-zone and the zone framing, that two instances keep separate
 * state, and that a refused connection leaves the API disconnected. Every wait goes through
 * Harness.await, which polls the condition on the Swing event thread.
 */
package com.rentarex.jremote;

import static com.rentarex.jremote.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.rentarex.api.ARQAPIEventHandler;
import com.rentarex.api.arq_control;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

/**
 * The device API for other callers (job 21) against the stand-in, and its decoders in both
 * framings against exact bytes.
 */
class ArqControlTest
{
    /**
     * Records each event name, with the line number appended for line events, so tests can count
     * or look up events; ConnectCallback returns true so each connection is kept.
     */
    static class Recorder implements ARQAPIEventHandler
    {
        /**
         * A synchronized list, because events can be added on another thread while the test reads
         * them.
         */
        final List<String> events = Collections.synchronizedList(new ArrayList<>());
        public void HandleAPIEvent(String evt) { events.add(evt); }
        public void HandleAPIEvent(String evt, int line) { events.add(evt + " " + line); }
        public boolean ConnectCallback() { return true; }
    }

    @Test
    void job21_everyCallReachesTheDeviceAndItsEffectComesBack() throws Exception
    {
        // "--family F4" is what the ProductFamily query further down reads back as "F4".
        Device dev = new Device("--family", "F4");
        try {
            arq_control api = new arq_control(new Recorder());
            // The zone is set before connecting, and the device then logs a connect in its zone
            // protocol.
            api.set_zone(1);
            assertTrue(api.connect_to_arq("127.0.0.1", dev.ctrlPort));
            dev.received("connect (zone protocol)");
            api.execute_action("all");
            await(() -> "Songs".equals(api.get_nav_window_title()) && "Midnight Walk".equals(api.get_nav_gui_line(1)), 5000);
            // Paging down by 8 is expected to leave the cursor at 7; paging up by 3 from there
            // gives 4.
            api.PageDownX((byte) 8);
            await(() -> api.get_nav_cursor_position() == 7 && "Slow Rain".equals(api.get_nav_gui_line(1)), 5000);
            api.PageUpX((byte) 3);
            await(() -> api.get_nav_cursor_position() == 4, 5000);
            api.execute_action("move_to_1");
            await(() -> api.get_nav_cursor_position() == 0, 5000);

            // Enqueue by number and Enqueue by path each add one track, so the total goes from 1
            // to 2.
            api.Enqueue(3);
            await(() -> api.get_player_total_tracks() == 1, 5000);
            api.Enqueue("/art/Loud Roads/6.png");
            dev.received("zone 1: enqueue path /art/Loud Roads/6.png");
            await(() -> api.get_player_total_tracks() == 2, 5000);
            api.execute_action("discrete_play");
            await(() -> "Harbor Lights".equals(api.get_player_song_title()) && api.get_player_total_time_in_seconds() == 312, 5000);
            assertEquals("/art/Night Sessions/3.png", api.getPath((byte) 2));
            // Half of the 312 second song is 312 * 50 / 100 = 156, which is the seek the device
            // must log.
            api.seek_by_percent(50);
            dev.received("zone 1: seek 156");
            // At least 156 rather than exactly, since the elapsed time may already have moved past
            // the seek point.
            await(() -> api.get_player_elapsed_time_in_seconds() >= 156, 5000);

            api.SetVolume(30);
            await(() -> api.get_volume() == 30, 5000);
            // Sends a command through the raw values form; the test expects it to raise the volume
            // from 30 to 35.
            api.send_command_by_values(2, (int) '0', 26, null, null);
            await(() -> api.get_volume() == 35, 5000);

            // Replies come back as "section:key:value;", and a value set through setIniSetting or
            // setEcbSetting reads back the same way.
            assertEquals("SYSTEMINFO:ProductFamily:F4;", api.askForIniSetting("SYSTEMINFO:ProductFamily"));
            api.setIniSetting("SYSTEMINFO:Zone1Name:Hall");
            assertEquals("SYSTEMINFO:Zone1Name:Hall;", api.askForIniSetting("SYSTEMINFO:Zone1Name"));
            api.setEcbSetting("VOLUMES:LockVolume:1");
            assertEquals("VOLUMES:LockVolume:1;", api.askForEcbSetting("VOLUMES:LockVolume"));

            // Refreshing makes the device log a GUI resend, after which the per-zone maps from
            // getZoneInfo are checked by key.
            api.refresh();
            dev.received("zone 1: send GUI");
            assertEquals("Harbor Lights", api.getZoneInfo()[0].get("song"));
            assertEquals("Stopped", api.getZoneInfo()[1].get("state"));

            // Changing zone on a live connection makes later commands, down to the disconnect,
            // show up in the device log as zone 2.
            api.set_zone(2);
            api.execute_action("down");
            dev.received("zone 2: action down");
            await(() -> api.get_nav_cursor_position() == 1, 5000);
            api.disconnect_from_arq();
            dev.received("zone 2: disconnect");
            assertFalse(api.get_is_connected());
        } finally {
            // Stops the device process even when an assertion or wait above fails.
            dev.stop();
        }
    }

    /** Connects an arq_control to a device that sends exactly the given bytes in one write. */
    static arq_control receive(boolean zones, Recorder rec, int... bytes) throws Exception
    {
        // Port 0 asks for any free port; closing this listening socket at the end of the block
        // leaves the accepted link open, so the returned API stays connected.
        try (ServerSocket server = new ServerSocket(0)) {
            arq_control api = new arq_control(rec);
            if (zones) api.set_zone(1);
            assertTrue(api.connect_to_arq("127.0.0.1", server.getLocalPort()));
            Socket link = server.accept();
            byte[] b = new byte[bytes.length];
            // Each int is cast to its low 8 bits, so values such as 0xff can be written in the
            // argument list.
            for (int i = 0; i < b.length; i++) b[i] = (byte) bytes[i];
            // Gives the new connection 200 ms before the whole payload is written in one go.
            Thread.sleep(200);
            OutputStream out = link.getOutputStream();
            out.write(b);
            out.flush();
            return api;
        }
    }

    @Test
    void decodersKeepTheirPlaceInTheSingleZoneFraming() throws Exception
    {
        Recorder rec = new Recorder();
        // The message repeats a 20-character sentence 12 times and drops the final space, giving
        // 239 characters, which the dialog message getter must return whole.
        String head = "Scanning the music library on all drives", msg = "Found 20 new songs. ".repeat(12).trim();
        // a settings reply followed by a status in the same read
        arq_control api = receive(false, rec, IntStream.concat(IntStream.of('a', 0, 2, 'o', 'k', 0xff, 0xfa, '6', 0x64, 0, 0, 0, 0, 0, 0x32, 0xff, 0xfa,
            // an unknown message, then a song change and a title
            'X', 0xff, 0xfa, '9', 0xff, 0xfa, '2', 0x11, 0x0c, 'H', 'i', 0xff, 0xfa),
            // a timed dialog with a long title and message, then a muted status
            IntStream.concat(("8" + head + "\0" + msg + "\0").chars(), IntStream.of(0x88, 0x13, 0, 0, 0xff, 0xfa,
                '6', 0xf0, 0, 0, 0, 0, 0, 0xff, 0xff, 0xfa))).toArray());
        // The wait covers values from several messages of the one write; once they all hold, the
        // plain assertions below check what the other messages set.
        await(() -> "Hi".equals(api.get_player_song_title()) && api.get_timed_dialog_delay() == 5000 && api.get_state() == 240, 5000);
        assertEquals("ok", api.get_last_setting());
        // The write holds two status messages, and each must raise stat_state exactly once.
        assertEquals(2, Collections.frequency(rec.events, "stat_state"));
        assertTrue(rec.events.contains("player_song_update"));
        assertTrue(rec.events.contains("stat_volume"));
        assertEquals(head, api.get_timed_dialog_head());
        assertEquals(msg, api.get_timed_dialog_msg());
        // The muted status comes last in the write, so the volume reads -1 afterwards.
        assertEquals(-1, api.get_volume());
        assertEquals(1, api.get_mode_type());
        api.disconnect_from_arq();
    }

    @Test
    void otherZonesOnlyFillZoneInfoInTheZoneFraming() throws Exception
    {
        // Two titles come in for different zones; the test expects the one for the current zone to
        // reach the player fields and the other to reach only its entry in getZoneInfo.
        arq_control api = receive(true, new Recorder(), '2', 0x11, 0x0c, 'A', 0xf2, 0xff, 0xfb, '2', 0x11, 0x0c, 'B', 0xf1, 0xff, 0xfb,
            'a', 0, 2, 'o', 'k', 0xf1, 0xff, 0xfb, '6', 0x64, 0, 0, 0, 0, 0, 0x28, 0xf1, 0xff, 0xfb);
        await(() -> api.get_volume() == 40, 5000);
        assertEquals("B", api.get_player_song_title());
        assertEquals("A", api.getZoneInfo()[1].get("song"));
        assertEquals("ok", api.get_last_setting());
        api.disconnect_from_arq();
    }

    /** Sends a one-letter current song title in the single-zone framing. */
    static void sendTitle(OutputStream out, char title) throws Exception
    {
        out.write(new byte[] { '2', 0x11, 0x0c, (byte) title, (byte) 0xff, (byte) 0xfa });
    }

    @Test
    void twoConnectionsEachReadTheirOwnDevice() throws Exception
    {
        // Each instance gets its own listening socket, and each link is accepted right after its
        // connect so the titles go to the right client.
        try (ServerSocket one = new ServerSocket(0); ServerSocket two = new ServerSocket(0)) {
            arq_control first = new arq_control(new Recorder()), second = new arq_control(new Recorder());
            assertTrue(first.connect_to_arq("127.0.0.1", one.getLocalPort()));
            OutputStream toFirst = one.accept().getOutputStream();
            assertTrue(second.connect_to_arq("127.0.0.1", two.getLocalPort()));
            OutputStream toSecond = two.accept().getOutputStream();
            // Titles go out alternately, and "C" for the first connection checks that the second
            // connection's "B" did not replace the first's state.
            sendTitle(toFirst, 'A');
            await(() -> "A".equals(first.get_player_song_title()), 5000);
            sendTitle(toSecond, 'B');
            await(() -> "B".equals(second.get_player_song_title()), 5000);
            sendTitle(toFirst, 'C');
            await(() -> "C".equals(first.get_player_song_title()), 5000);
            first.disconnect_from_arq();
            second.disconnect_from_arq();
        }
    }

    @Test
    void aConnectionThatFailsLeavesItDisconnected() throws Exception
    {
        arq_control api = new arq_control(new Recorder());
        // freePort() closes its socket before returning, so most likely nothing listens there and
        // the connection is refused.
        assertFalse(api.connect_to_arq("127.0.0.1", freePort()));
        assertFalse(api.get_is_connected());
    }
}
