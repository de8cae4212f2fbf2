/*
 * STAND-IN for the ARQ networked music server (a hardware device that is not here). It is not the
 * device: it speaks the protocol exactly as com.rentarex.api.arq_control writes and reads it, keeps
 * the state that JRemote shows (navigator, player, status, LCD menu, settings, per zone), applies
 * each command to that state and sends back the fields that changed. It also serves album art and
 * a plain status page over HTTP. Start it with
 *
 *   java stubs/ARQDevice.java [--ctrl-port 5000] [--web-port 8080] [--name ARQ] [--family F4]
 *        [--firmware 1.9.0] [--zones Zone 1,Zone 2,Zone 3,Zone 4] [--library stubs/library.tsv]
 *        [--netsync 0] [--update 0]
 *
 * --family F<n> or S-Series selects the zone protocol (n zones, 4 for S-Series); an empty family or
 * any other value the old single-zone protocol. It prints one line per message it receives.
 */

import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class ARQDevice
{
    static final int NAVIGATOR = 100, PLAYER = 240, POWER_OFF = 101, DEVICE_MENU = 50;
    static final String[] HOME = { "CD", "All Songs", "Artists =>", "Albums =>", "Genres =>", "Now Playing", "Selected Songs" };
    static final String[] LOCKS = { "Volume Lock", "Shuffle Lock", "Repeat Lock" };
    static final String[] LOCK_KEYS = { "VOLUMES:LockVolume", "REQUESTPLAYER:ShuffleLock", "REQUESTPLAYER:RepeatLock" };

    /** The action byte (after '0') of each command this stand-in knows, as arq_control names them. */
    static final String CODES = "1 mode,2 menu,3 power_toggle,14 stop,15 pause_toggle,16 record,17 shuffle_toggle,"
        + "18 repeat_toggle,19 home,20 select_toggle,21 up,22 right,23 down,24 left,25 enter,26 volume_up,"
        + "27 volume_down,28 jump_up,29 jump_down,30 cd,31 all,32 artist,33 album,34 now_playing,60 discrete_continuous_on,"
        + "61 space,63 backspace,91 visuals,92 themes,94 info,95 intro_toggle,100 find,101 delete,102 copy,103 sort,"
        + "104 jukebox,105 discrete_jump_to_playlists,106 genre,107 discrete_previous_genre,108 discrete_next_genre,"
        + "115 discrete_power_on,116 discrete_power_off,118 discrete_deselect,120 delete_from_plist,"
        + "121 move_to_current_playing_genre,122 move_to_current_playing_playlist,125 edit,129 discrete_pause_off,"
        + "130 discrete_shuffle_off,131 discrete_repeat_off,132 discrete_pause_on,133 discrete_shuffle_on,"
        + "134 discrete_repeat_on,135 discrete_previous_song,136 discrete_fast_forward,137 discrete_next_song,"
        + "138 discrete_rewind,139 discrete_eject,140 discrete_play,142 discrete_goto_navigate,143 discrete_goto_player,"
        + "144 discrete_enter_no_flip,148 discrete_play_playlist1,149 discrete_play_playlist2,150 discrete_play_playlist3,"
        + "151 discrete_play_playlist4,152 discrete_play_playlist5,153 discrete_play_playlist6,154 discrete_play_playlist7,"
        + "155 discrete_play_playlist8,156 discrete_play_playlist9,157 discrete_play_playlist10,158 discrete_next_playlist,"
        + "159 discrete_previous_playlist,160 discrete_clear_now_playing,166 discrete_jump_to_selected_songs,"
        + "170 discrete_next_artist,171 discrete_previous_artist,172 discrete_next_album,173 discrete_previous_album,"
        + "174 play_now,176 repeat_cont_toggle,179 top_list,180 bottom_list,181 quick_line_in_play,183 reboot,"
        + "184 move_to_current_playing_song,185 move_to_current_playing_artist,186 move_to_current_playing_album";
    static final Map<Integer, String> ACTIONS = new HashMap<>();
    static {
        for (String pair : CODES.split(",")) {
            String[] p = pair.split(" ");
            ACTIONS.put(Integer.parseInt(p[0]), p[1]);
        }
        for (int c = 0; c < 26; c++) {
            ACTIONS.put(c == 25 ? 62 : 35 + c, String.valueOf((char) ('a' + c)));
            ACTIONS.put(65 + c, String.valueOf((char) ('A' + c)));
        }
        for (int d = 1; d <= 10; d++)
            ACTIONS.put(3 + d, String.valueOf(d % 10));
    }

    static class Song
    {
        int id, secs;
        String genre, artist, album, title, playlist;
        String path() { return "/art/" + album + "/" + id + ".png"; }
    }

    /** One navigator window: a home list, a list of group names, or a list of songs ("Songs"). */
    static class Window
    {
        String kind, key;
        int cursor, top;
        Window(String kind, String key) { this.kind = kind; this.key = key; }
    }

    static class Zone
    {
        int number, state = NAVIGATOR, volume = 50;
        boolean muted, searching, random, intro;
        String search = "";
        List<Window> windows = new ArrayList<>();
        List<Song> selected = new ArrayList<>();
        List<Song> nowPlaying = new ArrayList<>();
        String playlistName = "Now Playing";
        int current = 0, playState = 1, elapsed = 0, shuffle = 0, repeat = 0;
        int menuEntry = 0;
        boolean menuOpen = false;
        List<byte[]> dialogs = new ArrayList<>();
        Zone(int n) { number = n; windows.add(new Window("home", "")); }
        Window win() { return windows.get(windows.size() - 1); }
    }

    /** One client link: its framing, the zones it asked for, and what it was last sent per zone. */
    class Link
    {
        Socket sock;
        OutputStream out;
        boolean zoneProtocol;
        Map<Integer, Map<String, byte[]>> sent = new HashMap<>();
        int pathLength = -1;
        Link(Socket s) throws IOException { sock = s; out = s.getOutputStream(); }
    }

    final List<Song> library = new ArrayList<>();
    final Map<String, String> settings = new LinkedHashMap<>();
    final List<Zone> zones = new ArrayList<>();
    final List<Link> links = new CopyOnWriteArrayList<>();
    final Random rnd = new Random();
    String name = "ARQ";
    boolean power = true;
    int netsync, update;
    ServerSocket server;

    public static void main(String[] args) throws Exception
    {
        Map<String, String> o = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2)
            o.put(args[i], args[i + 1]);
        new ARQDevice().start(o);
    }

    void start(Map<String, String> o) throws Exception
    {
        name = o.getOrDefault("--name", "ARQ");
        String family = o.getOrDefault("--family", "F4");
        netsync = Integer.parseInt(o.getOrDefault("--netsync", "0"));
        update = Integer.parseInt(o.getOrDefault("--update", "0"));
        int n = 1;
        if (family.matches("F[0-9]")) n = Integer.parseInt(family.substring(1));
        else if (family.equals("S-Series")) n = 4;
        String[] zoneNames = o.getOrDefault("--zones", "Zone 1,Zone 2,Zone 3,Zone 4").split(",");
        settings.put("SYSTEMINFO:FirmwareVersion", o.getOrDefault("--firmware", "1.9.0"));
        settings.put("SYSTEMINFO:ProductFamily", family);
        for (int z = 1; z <= 4; z++)
            settings.put("SYSTEMINFO:Zone" + z + "Name", z <= zoneNames.length ? zoneNames[z - 1] : "Zone " + z);
        for (String k : LOCK_KEYS)
            settings.put(k, "0");
        for (int z = 1; z <= n; z++)
            zones.add(new Zone(z));
        int id = 1;
        for (String line : Files.readAllLines(Paths.get(o.getOrDefault("--library", "stubs/library.tsv")))) {
            String[] f = line.split("\t");
            if (line.startsWith("#") || f.length < 5)
                continue;
            Song s = new Song();
            s.id = id++;
            s.genre = f[0]; s.artist = f[1]; s.album = f[2]; s.title = f[3];
            s.secs = Integer.parseInt(f[4].trim());
            s.playlist = f.length > 5 ? f[5] : "";
            library.add(s);
        }
        startWeb(Integer.parseInt(o.getOrDefault("--web-port", "8080")));
        server = new ServerSocket(Integer.parseInt(o.getOrDefault("--ctrl-port", "5000")));
        System.out.println("ARQ stand-in '" + name + "' (" + family + ", " + n + " zone(s)) on control port "
            + server.getLocalPort() + ", web port " + o.getOrDefault("--web-port", "8080"));
        Thread clock = new Thread(this::tick);
        clock.setDaemon(true);
        clock.start();
        while (true) {
            Socket s = server.accept();
            Link l = new Link(s);
            links.add(l);
            new Thread(() -> serve(l)).start();
        }
    }

    // ---------------------------------------------------------------- reading

    /** Length of the message starting at b[i], or -1 while it is incomplete. */
    int length(byte[] b, int i, int n, Link l)
    {
        if (l.pathLength >= 0)
            return l.pathLength;
        int c = b[i] & 0xff;
        if (c == '[') return 1;
        if (c == '3') return i + 1 < n && b[i + 1] == 'b' ? 2 : 3;
        if (c == 'D') return 3;
        if (c == 'K') return 5;
        if (c == '`' || c == 'd' || c == 'b' || c == 'f') {
            if (i + 2 >= n) return -1;
            return 3 + (((b[i + 1] & 0xff) << 8) | (b[i + 2] & 0xff));
        }
        return 2;
    }

    void serve(Link l)
    {
        byte[] buf = new byte[65536];
        int n = 0;
        try (InputStream in = l.sock.getInputStream()) {
            while (true) {
                int r = in.read(buf, n, buf.length - n);
                if (r < 0) break;
                n += r;
                int i = 0;
                while (i < n) {
                    int len = length(buf, i, n, l);
                    if (len < 0 || i + len > n) break;
                    int end = i + len, zone = 0;
                    if (end < n && (buf[end] & 0xff) >= 0xf1 && (buf[end] & 0xff) <= 0xf4) {
                        if (end + 3 > n) break;
                        zone = (buf[end] & 0xff) - 0xf0;
                        end += 3;
                    }
                    byte[] msg = java.util.Arrays.copyOfRange(buf, i, i + len);
                    i = end;
                    synchronized (this) {
                        if (!handle(l, msg, zone)) return;
                        flush();
                    }
                }
                System.arraycopy(buf, i, buf, 0, n - i);
                n -= i;
            }
        } catch (IOException e) {
            // the link is gone
        } finally {
            close(l);
        }
    }

    void close(Link l)
    {
        links.remove(l);
        try { l.sock.close(); } catch (IOException e) { }
    }

    /** Applies one message; false ends the link. */
    boolean handle(Link l, byte[] m, int zoneByte) throws IOException
    {
        int z = zoneByte == 0 ? 1 : zoneByte;
        String prefix = zoneByte == 0 ? "" : "zone " + zoneByte + ": ";
        if (l.pathLength >= 0) {
            l.pathLength = -1;
            String path = new String(m, StandardCharsets.US_ASCII);
            System.out.println(prefix + "enqueue path " + path);
            for (Song s : library)
                if (s.path().equals(path)) enqueue(zone(z), List.of(s));
            return true;
        }
        int c = m[0] & 0xff;
        if (c == '`' || c == 'd' || c == 'b' || c == 'f') {
            String text = new String(m, 3, Math.max(0, m.length - 4), StandardCharsets.US_ASCII);
            String cmd = c == '`' ? "GETINI" : c == 'd' ? "GETECB" : c == 'b' ? "SETINI" : "SETECB";
            System.out.println(prefix + cmd + " " + text);
            if (c == 'b' || c == 'f') {
                for (String entry : text.split(";")) {
                    int colon = entry.indexOf(':', entry.indexOf(':') + 1);
                    if (colon > 0) settings.put(entry.substring(0, colon), entry.substring(colon + 1));
                }
                return true;
            }
            StringBuilder reply = new StringBuilder();
            for (String key : text.split(";"))
                if (!key.isEmpty()) reply.append(key).append(':').append(settings.getOrDefault(key, "")).append(';');
            byte[] r = ascii(reply.toString(), 65535);
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            b.write(c == '`' ? 'a' : 'e');
            b.write(r.length >> 8);
            b.write(r.length & 0xff);
            b.write(r);
            send(l, frame(l, zoneByte, b.toByteArray()));
            return true;
        }
        if (c == '_') {
            l.zoneProtocol = (m[1] & 0xff) == 0xa1;
            System.out.println("connect (" + (l.zoneProtocol ? "zone" : "single-zone") + " protocol)");
            if (!l.zoneProtocol) l.sent.put(1, new HashMap<>());
            return true;
        }
        if (c == '[') {
            System.out.println(prefix + "disconnect");
            close(l);
            return false;
        }
        if (z > zones.size()) {
            System.out.println(prefix + "ignored: this ARQ has " + zones.size() + " zone(s)");
            return true;
        }
        Zone zone = zone(z);
        if (c == '3') {
            String what = m.length == 2 ? "zone start" : m[1] == 'L' ? "send LCD" : m[1] == 'G' ? "send GUI"
                : m[1] == 's' ? "send status" : "send player";
            System.out.println(prefix + what);
            Map<String, byte[]> sent = l.sent.computeIfAbsent(z, k -> new HashMap<>());
            char group = m.length == 2 ? ' ' : m[1] == 'L' ? 'L' : m[1] == 's' ? 'S' : m[1] == 'm' ? 'P' : 'G';
            sent.keySet().removeIf(k -> group == 'G' ? k.charAt(0) == 'N' || k.charAt(0) == 'P' : k.charAt(0) == group);
            return true;
        }
        if (c == '0') {
            String action = ACTIONS.getOrDefault(m[1] & 0xff, "code " + (m[1] & 0xff));
            System.out.println(prefix + "action " + action);
            if (action.equals("reboot")) {
                for (Link other : links) close(other);
                return false;
            }
            action(zone, action);
            return true;
        }
        int v = m[1] & 0xff;
        if (c == '=' || c == ']' || c == '>') {
            String what = c == '=' ? "move_to_" : c == ']' ? "jump_to_" : "jump_to_no_flip_";
            System.out.println(prefix + what + (v + 1));
            Window w = zone.win();
            if (w.top + v < entries(zone, w).size()) {
                w.cursor = w.top + v;
                if (c != '=') enter(zone, c == ']');
            }
        } else if (c == 'D') {
            int secs = (v << 8) | (m[2] & 0xff);
            System.out.println(prefix + "seek " + secs);
            if (playing(zone) != null) zone.elapsed = Math.min(secs, Math.max(0, playing(zone).secs - 1));
        } else if (c == 'I') {
            System.out.println(prefix + "volume " + v);
            if (v == 255) zone.muted = true;
            else if (v == 254) zone.muted = false;
            else zone.volume = Math.min(100, v);
        } else if (c == 'K') {
            int id = v | (m[2] & 0xff) << 8 | (m[3] & 0xff) << 16 | (m[4] & 0xff) << 24;
            System.out.println(prefix + "enqueue song " + id);
            for (Song s : library)
                if (s.id == id) enqueue(zone, List.of(s));
        } else if (c == 'M') {
            System.out.println(prefix + "enqueue path of " + v + " characters");
            l.pathLength = v;
        } else if (c == 'E' || c == 'F') {
            System.out.println(prefix + (c == 'E' ? "page up " : "page down ") + v);
            move(zone, c == 'E' ? -v : v);
        } else if (c == 'J') {
            System.out.println(prefix + "get path " + v);
            Song s = v == 1 || v == 2 ? playing(zone) : cursorSong(zone);
            byte[] p = ascii(s == null ? "" : s.path(), 255);
            byte[] msg = new byte[p.length + 2];
            msg[0] = '7';
            msg[1] = (byte) v;
            System.arraycopy(p, 0, msg, 2, p.length);
            send(l, frame(l, l.zoneProtocol ? z : 0, msg));
        } else {
            System.out.println(prefix + "unknown message 0x" + Integer.toHexString(c));
        }
        return true;
    }

    Zone zone(int z) { return zones.get(Math.min(z, zones.size()) - 1); }

    // ---------------------------------------------------------------- commands

    void action(Zone z, String a)
    {
        boolean menu = z.state == DEVICE_MENU, player = z.state == PLAYER;
        if (a.equals("discrete_power_on") || a.equals("discrete_power_off") || a.equals("power_toggle")) {
            power = a.equals("discrete_power_on") || (a.equals("power_toggle") && !power);
            return;
        }
        if (z.searching && search(z, a))
            return;
        if (menu && menuAction(z, a))
            return;
        Song now = playing(z);
        switch (a) {
            case "mode": z.state = z.state == NAVIGATOR ? PLAYER : NAVIGATOR; break;
            case "menu": z.menuOpen = false; z.menuEntry = 0; z.state = DEVICE_MENU; break;
            case "discrete_goto_player": z.state = PLAYER; break;
            case "discrete_goto_navigate": z.state = NAVIGATOR; break;
            case "up": case "down":
                if (player) skip(z, a.equals("down") ? 1 : -1);
                else move(z, a.equals("down") ? 1 : -1);
                break;
            case "jump_up": case "jump_down":
                if (player) {
                    z.random = a.equals("jump_down");
                    z.playlistName = z.random ? "Jump Around" : "Now Playing";
                } else {
                    move(z, a.equals("jump_down") ? 100000 : -100000);
                }
                break;
            case "top_list": move(z, -100000); break;
            case "bottom_list": move(z, 100000); break;
            case "enter": case "discrete_enter_no_flip":
                if (player) pause(z);
                else enter(z, a.equals("enter"));
                break;
            case "right": if (!player) enter(z, true); break;
            case "left": if (z.windows.size() > 1) z.windows.remove(z.windows.size() - 1); break;
            case "home":
                z.windows.subList(1, z.windows.size()).clear();
                z.win().cursor = z.win().top = 0;
                z.state = NAVIGATOR;
                break;
            case "cd": open(z, "CD"); break;
            case "all": open(z, "All Songs"); break;
            case "artist": open(z, "Artists =>"); break;
            case "album": open(z, "Albums =>"); break;
            case "genre": open(z, "Genres =>"); break;
            case "now_playing": open(z, "Now Playing"); break;
            case "discrete_jump_to_selected_songs": open(z, "Selected Songs"); break;
            case "discrete_jump_to_playlists": open(z, "Playlists =>"); break;
            case "select_toggle": {
                Song s = cursorSong(z);
                if (s != null && !z.selected.remove(s)) z.selected.add(s);
                break;
            }
            case "discrete_deselect": z.selected.clear(); break;
            case "delete": {
                Song s = cursorSong(z);
                if (s != null) {
                    library.remove(s);
                    for (Zone each : zones) { each.selected.remove(s); removeFromList(each, s); }
                }
                break;
            }
            case "delete_from_plist": {
                Song s = cursorSong(z);
                if (s != null) removeFromList(z, s);
                break;
            }
            case "jukebox": enqueue(z, chosen(z)); break;
            case "play_now": play(z, chosen(z), 0, "Now Playing"); break;
            case "discrete_clear_now_playing": z.nowPlaying.clear(); z.current = 0; z.playState = 1; z.elapsed = 0; break;
            case "find":
                z.searching = true;
                z.search = "";
                dialog(z, "Search", "Search Mode Enabled", 2000);
                break;
            case "discrete_play": if (now != null) z.playState = 2; break;
            case "pause": case "pause_toggle": pause(z); break;
            case "discrete_pause_on": if (z.playState == 2) z.playState = 3; break;
            case "discrete_pause_off": if (z.playState == 3) z.playState = 2; break;
            case "stop": z.playState = 1; z.elapsed = 0; break;
            case "discrete_next_song": skip(z, 1); break;
            case "discrete_previous_song": skip(z, -1); break;
            case "discrete_fast_forward": if (now != null) z.elapsed = Math.min(z.elapsed + 10, Math.max(0, now.secs - 1)); break;
            case "discrete_rewind": z.elapsed = Math.max(0, z.elapsed - 10); break;
            case "shuffle_toggle": z.shuffle = 1 - z.shuffle; break;
            case "discrete_shuffle_on": z.shuffle = 1; break;
            case "discrete_shuffle_off": z.shuffle = 0; break;
            case "discrete_repeat_on": z.repeat = 1; break;
            case "discrete_repeat_off": z.repeat = 0; break;
            case "discrete_continuous_on": z.repeat = 2; break;
            case "repeat_toggle": z.repeat = z.repeat == 1 ? 0 : 1; break;
            case "repeat_cont_toggle": z.repeat = (z.repeat + 1) % 3; break;
            case "intro_toggle": z.intro = !z.intro; break;
            case "volume_up": z.volume = Math.min(100, z.volume + 5); break;
            case "volume_down": z.volume = Math.max(0, z.volume - 5); break;
            case "discrete_next_playlist": case "discrete_previous_playlist":
                playGroup(z, "playlist", now == null ? "" : now.playlist, a.contains("next") ? 1 : -1); break;
            case "discrete_next_genre": case "discrete_previous_genre":
                playGroup(z, "genre", now == null ? "" : now.genre, a.contains("next") ? 1 : -1); break;
            case "discrete_next_artist": case "discrete_previous_artist":
                playGroup(z, "artist", now == null ? "" : now.artist, a.contains("next") ? 1 : -1); break;
            case "discrete_next_album": case "discrete_previous_album":
                playGroup(z, "album", now == null ? "" : now.album, a.contains("next") ? 1 : -1); break;
            case "move_to_current_playing_song":
                if (now != null) { open(z, "Now Playing"); z.win().cursor = z.current; scroll(z.win()); }
                break;
            case "move_to_current_playing_artist": moveToGroup(z, "artist", now); break;
            case "move_to_current_playing_album": moveToGroup(z, "album", now); break;
            case "move_to_current_playing_genre": moveToGroup(z, "genre", now); break;
            case "move_to_current_playing_playlist": moveToGroup(z, "playlist", now); break;
            case "quick_line_in_play": {
                Song s = new Song();
                s.genre = ""; s.artist = ""; s.album = "Line In"; s.title = "Line In"; s.playlist = "";
                play(z, List.of(s), 0, "Line In");
                break;
            }
            default:
                if (a.startsWith("discrete_play_playlist")) {
                    List<String> lists = names("playlist");
                    int k = Integer.parseInt(a.substring(22));
                    if (k <= lists.size()) play(z, songs("playlist", lists.get(k - 1)), 0, lists.get(k - 1));
                    else dialog(z, "Playlists", "No playlist " + k, 2000);
                } else if (!a.matches("[a-zA-Z0-9]") && !a.equals("space") && !a.equals("backspace")) {
                    dialog(z, a, "Not available on this ARQ", 2000);
                }
        }
    }

    boolean search(Zone z, String a)
    {
        if (a.equals("find")) {
            z.searching = false;
            return true;
        }
        if (a.matches("[a-zA-Z0-9]") || a.equals("space")) z.search += a.equals("space") ? " " : a;
        else if (a.equals("backspace") && !z.search.isEmpty()) z.search = z.search.substring(0, z.search.length() - 1);
        else if (!a.equals("backspace")) return false;
        dialog(z, "Search", z.search, 1000);
        Window w = z.win();
        List<String> lines = lines(z, w);
        for (int i = 0; i < lines.size(); i++)
            if (lines.get(i).toLowerCase().startsWith(z.search.toLowerCase())) {
                w.cursor = i;
                scroll(w);
                break;
            }
        return true;
    }

    boolean menuAction(Zone z, String a)
    {
        boolean upDown = a.equals("up") || a.equals("down");
        if (z.menuOpen) {
            if (upDown || a.equals("left") || a.equals("right")) {
                String key = LOCK_KEYS[z.menuEntry];
                settings.put(key, settings.get(key).equals("0") ? "1" : "0");
            } else if (a.equals("enter") || a.equals("home")) {
                z.menuOpen = false;
            } else return false;
            return true;
        }
        if (upDown) z.menuEntry = Math.max(0, Math.min(LOCKS.length - 1, z.menuEntry + (a.equals("down") ? 1 : -1)));
        else if (a.equals("jump_up") || a.equals("jump_down")) z.menuEntry = a.equals("jump_up") ? 0 : LOCKS.length - 1;
        else if (a.equals("enter") || a.equals("right")) z.menuOpen = true;
        else if (a.equals("home")) z.state = NAVIGATOR;
        else return false;
        return true;
    }

    /** Opens that entry of the home list (or the playlists), with the home cursor on it. */
    void open(Zone z, String entry)
    {
        z.windows.subList(1, z.windows.size()).clear();
        z.win().cursor = Math.max(0, List.of(HOME).indexOf(entry));
        scroll(z.win());
        z.windows.add(child(entry));
        z.state = NAVIGATOR;
    }

    Window child(String entry)
    {
        switch (entry) {
            case "Artists =>": return new Window("artist", "");
            case "Albums =>": return new Window("album", "");
            case "Genres =>": return new Window("genre", "");
            case "Playlists =>": return new Window("playlist", "");
            default: return new Window("songs", entry);
        }
    }

    void enter(Zone z, boolean flip)
    {
        Window w = z.win();
        if (w.kind.equals("home")) {
            if (w.cursor < HOME.length) z.windows.add(child(HOME[w.cursor]));
        } else if (w.kind.equals("songs")) {
            List<Song> list = songs(z, w);
            if (w.cursor < list.size()) {
                play(z, list, w.cursor, w.key.startsWith("playlist:") ? w.key.substring(9) : "Now Playing");
                if (flip) z.state = PLAYER;
            }
        } else {
            List<String> names = names(w.kind);
            if (w.cursor < names.size()) z.windows.add(new Window("songs", w.kind + ":" + names.get(w.cursor)));
        }
    }

    void move(Zone z, int by)
    {
        Window w = z.win();
        int size = entries(z, w).size();
        w.cursor = Math.max(0, Math.min(size - 1, w.cursor + by));
        scroll(w);
    }

    static void scroll(Window w)
    {
        w.cursor = Math.max(0, w.cursor);
        if (w.cursor < w.top) w.top = w.cursor;
        if (w.cursor > w.top + 7) w.top = w.cursor - 7;
    }

    void moveToGroup(Zone z, String kind, Song now)
    {
        if (now == null) return;
        String value = group(now, kind);
        open(z, Character.toUpperCase(kind.charAt(0)) + kind.substring(1) + "s =>");
        z.win().cursor = Math.max(0, names(kind).indexOf(value));
        scroll(z.win());
    }

    void playGroup(Zone z, String kind, String from, int step)
    {
        List<String> names = names(kind);
        if (names.isEmpty()) return;
        int i = names.indexOf(from);
        String next = names.get(Math.floorMod(i < 0 ? 0 : i + step, names.size()));
        play(z, songs(kind, next), 0, kind.equals("playlist") ? next : "Now Playing");
    }

    void play(Zone z, List<Song> list, int from, String playlistName)
    {
        if (list.isEmpty()) return;
        z.nowPlaying = new ArrayList<>(list);
        z.current = from;
        z.elapsed = 0;
        z.playState = 2;
        z.random = false;
        z.playlistName = playlistName;
    }

    void enqueue(Zone z, List<Song> list)
    {
        z.nowPlaying.addAll(list);
    }

    void pause(Zone z)
    {
        if (playing(z) != null) z.playState = z.playState == 2 ? 3 : 2;
    }

    void skip(Zone z, int step)
    {
        if (z.nowPlaying.isEmpty()) return;
        if (z.random && step > 0) {
            Song s = library.get(rnd.nextInt(library.size()));
            z.nowPlaying.add(s);
            z.current = z.nowPlaying.size() - 1;
        } else if (z.shuffle == 1 && step > 0) {
            z.current = rnd.nextInt(z.nowPlaying.size());
        } else {
            z.current = Math.floorMod(z.current + step, z.nowPlaying.size());
        }
        z.elapsed = 0;
    }

    void removeFromList(Zone z, Song s)
    {
        int i = z.nowPlaying.indexOf(s);
        if (i < 0) return;
        z.nowPlaying.remove(i);
        if (i < z.current) z.current--;
        if (z.current >= z.nowPlaying.size()) { z.current = 0; z.playState = 1; z.elapsed = 0; }
    }

    List<Song> chosen(Zone z)
    {
        if (!z.selected.isEmpty()) return new ArrayList<>(z.selected);
        Window w = z.win();
        if (w.kind.equals("songs") || w.kind.equals("home")) {
            Song s = cursorSong(z);
            return s == null ? List.of() : List.of(s);
        }
        List<String> names = names(w.kind);
        return w.cursor < names.size() ? songs(w.kind, names.get(w.cursor)) : List.of();
    }

    void dialog(Zone z, String title, String message, int delay)
    {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        b.write('8');
        b.writeBytes(ascii(title, 32));
        b.write(0);
        b.writeBytes(ascii(message, 255));
        b.write(0);
        for (int i = 0; i < 4; i++) b.write(delay >> (8 * i));
        z.dialogs.add(b.toByteArray());
    }

    /** Each second: elapsed time of every playing zone, and the next song at the end. */
    void tick()
    {
        while (true) {
            try { Thread.sleep(1000); } catch (InterruptedException e) { return; }
            synchronized (this) {
                for (Zone z : zones) {
                    Song s = playing(z);
                    if (s == null || z.playState != 2 || !power) continue;
                    z.elapsed++;
                    int length = z.intro ? Math.min(10, s.secs) : s.secs;
                    if (s.secs > 0 && z.elapsed >= length) {
                        if (z.repeat == 1) z.elapsed = 0;
                        else if (z.current + 1 < z.nowPlaying.size() || z.repeat == 2 || z.random || z.shuffle == 1) skip(z, 1);
                        else { z.playState = 1; z.elapsed = 0; }
                    }
                }
                flush();
            }
        }
    }

    // ---------------------------------------------------------------- library

    Song playing(Zone z)
    {
        return z.current < z.nowPlaying.size() ? z.nowPlaying.get(z.current) : null;
    }

    static String group(Song s, String kind)
    {
        return kind.equals("artist") ? s.artist : kind.equals("album") ? s.album : kind.equals("genre") ? s.genre : s.playlist;
    }

    List<String> names(String kind)
    {
        TreeSet<String> set = new TreeSet<>();
        for (Song s : library)
            if (!group(s, kind).isEmpty()) set.add(group(s, kind));
        return new ArrayList<>(set);
    }

    List<Song> songs(String kind, String value)
    {
        List<Song> list = new ArrayList<>();
        for (Song s : library)
            if (group(s, kind).equals(value)) list.add(s);
        return list;
    }

    List<Song> songs(Zone z, Window w)
    {
        if (w.key.equals("All Songs")) return library;
        if (w.key.equals("Now Playing")) return z.nowPlaying;
        if (w.key.equals("Selected Songs")) return z.selected;
        if (w.key.equals("CD")) return List.of();
        int colon = w.key.indexOf(':');
        return songs(w.key.substring(0, colon), w.key.substring(colon + 1));
    }

    List<?> entries(Zone z, Window w)
    {
        if (w.kind.equals("home")) return List.of(HOME);
        if (w.kind.equals("songs")) return songs(z, w);
        return names(w.kind);
    }

    List<String> lines(Zone z, Window w)
    {
        List<String> lines = new ArrayList<>();
        for (Object o : entries(z, w))
            lines.add(o instanceof Song ? ((Song) o).title : (String) o);
        return lines;
    }

    Song cursorSong(Zone z)
    {
        Window w = z.win();
        List<?> e = entries(z, w);
        return w.kind.equals("songs") && w.cursor < e.size() ? (Song) e.get(w.cursor) : null;
    }

    // ---------------------------------------------------------------- writing

    static byte[] ascii(String s, int max)
    {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        return b.length > max ? java.util.Arrays.copyOf(b, max) : b;
    }

    static byte[] bytes(int... values)
    {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
        return b;
    }

    static byte[] join(byte[] head, byte[] tail)
    {
        byte[] b = java.util.Arrays.copyOf(head, head.length + tail.length);
        System.arraycopy(tail, 0, b, head.length, tail.length);
        return b;
    }

    static byte[] text(byte[] head, String s) { return join(head, ascii(s, 32)); }

    static byte[] le4(int v) { return bytes(v, v >> 8, v >> 16, v >> 24); }

    /** Every field the client shows for zone z, keyed by group (N, P, S, L) and name, without footers. */
    Map<String, byte[]> render(Zone z)
    {
        Map<String, byte[]> f = new LinkedHashMap<>();
        Window w = z.win();
        List<String> lines = lines(z, w);
        w.cursor = Math.min(w.cursor, lines.size() - 1);
        scroll(w);
        Song cs = cursorSong(z);
        f.put("N02", text(bytes('2', 0x12, 0x02), w.kind.equals("home") ? "Home" : w.kind.equals("songs") ? "Songs"
            : Character.toUpperCase(w.kind.charAt(0)) + w.kind.substring(1) + "s"));
        f.put("N01", bytes('2', 0x12, 0x01, w.cursor - w.top, 0));
        f.put("N03", bytes('2', 0x12, 0x03, w.top > 0 ? 1 : 0, w.top + 8 < lines.size() ? 1 : 0));
        byte[] flags = new byte[8];
        List<?> entries = entries(z, w);
        for (int i = 0; i < 8; i++) {
            int k = w.top + i;
            f.put("NL" + (i + 1), text(bytes('2', 0x12, 6 + i), k < lines.size() ? lines.get(k) : ""));
            flags[i] = (byte) (k < entries.size() && z.selected.contains(entries.get(k)) ? 1 : 0);
        }
        f.put("N05", join(bytes('2', 0x12, 0x05), flags));
        f.put("N0e", text(bytes('2', 0x12, 0x0e), cs == null ? "" : cs.artist));
        f.put("N0f", text(bytes('2', 0x12, 0x0f), cs == null ? "" : cs.album));
        f.put("N10", text(bytes('2', 0x12, 0x10), cs == null ? "" : cs.genre));
        f.put("N11", text(bytes('2', 0x12, 0x11), w.key.startsWith("playlist:") ? w.key.substring(9) : ""));
        int total = 0;
        for (Object o : entries) total += o instanceof Song ? ((Song) o).secs : 0;
        f.put("N12", join(bytes('2', 0x12, 0x12), le4(lines.size())));
        f.put("N13", join(bytes('2', 0x12, 0x13), le4(total)));
        f.put("N#", le4(cs == null ? -1 : cs.id));

        Song s = playing(z);
        int next = z.nowPlaying.isEmpty() ? 0 : (z.current + 1) % z.nowPlaying.size();
        Song ns = z.random || z.nowPlaying.isEmpty() ? null : z.nowPlaying.get(next);
        f.put("P01", text(bytes('2', 0x11, 0x01), z.playlistName));
        f.put("P02", bytes('2', 0x11, 0x02, z.shuffle));
        f.put("P03", bytes('2', 0x11, 0x03, z.repeat));
        f.put("P04", bytes('2', 0x11, 0x04, z.intro ? 1 : 0));
        f.put("P05", bytes('2', 0x11, 0x05, z.playState));
        f.put("P06", bytes('2', 0x11, 0x06, z.elapsed, z.elapsed >> 8, 0, 0));
        int secs = s == null ? 0 : s.secs;
        f.put("P07", bytes('2', 0x11, 0x07, secs, secs >> 8, 0, 0));
        f.put("P08", bytes('2', 0x11, 0x08, z.current));
        f.put("P0a", bytes('2', 0x11, 0x0a, next));
        f.put("P0b", text(bytes('2', 0x11, 0x0b), z.random ? "Random" : ns == null ? "" : ns.title));
        f.put("P0c", text(bytes('2', 0x11, 0x0c), s == null ? "" : s.title));
        f.put("P0d", text(bytes('2', 0x11, 0x0d), s == null ? "" : s.artist));
        f.put("P0e", text(bytes('2', 0x11, 0x0e), s == null ? "" : s.album));
        f.put("P0f", text(bytes('2', 0x11, 0x0f), s == null ? "" : s.genre));
        f.put("P10", join(bytes('2', 0x11, 0x10), le4(s == null ? 0 : z.current + 1)));
        f.put("P12", join(bytes('2', 0x11, 0x12), le4(z.nowPlaying.size())));
        f.put("P13", text(bytes('2', 0x11, 0x13), ns == null ? "" : ns.artist));
        f.put("P14", text(bytes('2', 0x11, 0x14), ns == null ? "" : ns.album));
        f.put("P15", text(bytes('2', 0x11, 0x15), ns == null ? "" : ns.genre));
        f.put("P#", le4(s == null ? -1 : s.id * 1000 + z.current));

        int status = power ? z.state : POWER_OFF;
        f.put("S", bytes('6', status, status >> 8, netsync, update, z.searching ? 1 : 0, 0, z.muted ? 255 : z.volume));

        String[] lcd = new String[4];
        int row = -1;
        if (z.state == DEVICE_MENU && z.menuOpen) {
            lcd = new String[] { LOCKS[z.menuEntry], settings.get(LOCK_KEYS[z.menuEntry]).equals("0") ? "Off" : "On", "", "" };
            row = 1;
        } else if (z.state == DEVICE_MENU) {
            lcd = new String[] { "Setup", LOCKS[0], LOCKS[1], LOCKS[2] };
            row = 1 + z.menuEntry;
        } else {
            lcd = new String[] { name, z.state == PLAYER ? "Player" : "Navigator", s == null ? "" : s.title, s == null ? "" : s.artist };
        }
        for (int i = 0; i < 4; i++)
            f.put("L" + (i + 1), join(bytes('1', i + 1), ascii(lcd[i], 80)));
        f.put("L0", bytes('1', 0, row < 0 ? -1 : 0, row));
        return f;
    }

    byte[] frame(Link l, int zone, byte[] msg)
    {
        return join(msg, l.zoneProtocol && zone > 0 ? bytes(0xf0 + zone, 0xff, 0xfb) : bytes(0xff, 0xfa));
    }

    void send(Link l, byte[] batch)
    {
        if (batch.length == 0) return;
        try {
            l.out.write(batch);
            l.out.flush();
        } catch (IOException e) {
            close(l);
        }
    }

    /** Sends every link the fields that changed since it was last sent them, then the zone's events. */
    void flush()
    {
        for (Zone z : zones) {
            Map<String, byte[]> now = render(z);
            for (Link l : links) {
                Map<String, byte[]> sent = l.sent.get(z.number);
                if (sent == null) continue;
                ByteArrayOutputStream batch = new ByteArrayOutputStream();
                int zone = l.zoneProtocol ? z.number : 0;
                for (Map.Entry<String, byte[]> e : now.entrySet()) {
                    byte[] old = sent.get(e.getKey());
                    if (old != null && java.util.Arrays.equals(old, e.getValue())) continue;
                    boolean known = old != null;
                    sent.put(e.getKey(), e.getValue());
                    if (e.getKey().endsWith("#")) {
                        if (known) batch.writeBytes(frame(l, zone, bytes(e.getKey().equals("P#") ? '9' : ':')));
                    } else {
                        batch.writeBytes(frame(l, zone, e.getValue()));
                    }
                }
                for (byte[] d : z.dialogs) batch.writeBytes(frame(l, zone, d));
                send(l, batch.toByteArray());
            }
            z.dialogs.clear();
        }
    }

    // ---------------------------------------------------------------- web

    void startWeb(int port) throws IOException
    {
        HttpServer web = HttpServer.create(new InetSocketAddress(port), 0);
        web.createContext("/", x -> {
            String path = x.getRequestURI().getPath();
            byte[] body;
            String type;
            if (path.startsWith("/art/")) {
                String album = path.substring(5, path.lastIndexOf('/') > 4 ? path.lastIndexOf('/') : path.length());
                body = art(album);
                type = "image/png";
            } else {
                StringBuilder page = new StringBuilder("<html><body><h1>" + name + "</h1>");
                synchronized (this) {
                    for (Zone z : zones) {
                        Song s = playing(z);
                        page.append("<p>").append(settings.get("SYSTEMINFO:Zone" + z.number + "Name")).append(": ")
                            .append(s == null || z.playState == 1 ? "stopped" : s.title + " - " + s.artist).append("</p>");
                    }
                }
                body = page.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
                type = "text/html";
            }
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        web.start();
    }

    static byte[] art(String album) throws IOException
    {
        BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(album.hashCode() & 0xffffff));
        g.fillRect(0, 0, 120, 120);
        try {
            g.setColor(Color.WHITE);
            g.drawString(album, 6, 64);
        } catch (Exception e) {
            // no fonts here: the colour alone tells the albums apart
        }
        g.dispose();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(img, "png", b);
        return b.toByteArray();
    }
}
