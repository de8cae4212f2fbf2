package com.rentarex.api;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import javax.naming.TimeLimitExceededException;

/**
 * Client for one ARQ over TCP. Commands are written from the calling thread; a receive_message
 * thread reads replies, decodes them into the fields below and calls the event handler with the
 * changed field's name. In zone mode (zone_ >= 0) every outgoing and incoming message ends with a
 * zone footer, and replies from other zones are collected in zone_info.
 */
public class arq_control {

    // public objects needed for socket communications
    private Socket sock;
    /**
     * Set by connect_to_arq() and cleared when the socket cannot be opened.
     */
    private OutputStream out;
    /**
     * Called for every setter call below; for decoded values that happens on the receive_message
     * thread.
     */
    private ARQAPIEventHandler evtHandler;


    // input stream, read by the receive_message thread
    private InputStream in;

    // Zone setting, -1 by default (non-zone)
    private int zone_ = -1;
    /**
     * Bytes after each message's payload: 2 in non-zone mode (0xff 0xfa), 3 in zone mode (zone
     * byte, 0xff, 0xfb). set_zone() keeps it in step with zone_, and every decoder adds it to step
     * past the footer.
     */
    private int footer_length = 2;

    //  this is a thread - started in connect_to_arq()
    private receive_message rec_messages = null;

    // if debug mode is set to true, then debugging messages are sent to System.err 
    private boolean debug_mode = false;

    // the LCD is marked as 'dirty' if the LCD data changed at any time
    private boolean lcd_dirty = false;

    // timeout is set to 10 seconds by default - this is used in the
    // socket.setSoTimeout() function - use set_timeout() to alter this value
    private int timeout = 10000;

    // the IP and port of the ARQ machine - set by connect_to_arq()
    private String IP = "";
    /**
     * -1 until the first connect; disconnect_sockets() sets it to 0.
     */
    private int port = -1;

    // is_connected is a flag that is set to true only when connected to an ARQ
    private boolean is_connected = false;

    // These are used to block server from disconnecting more than once
    private boolean is_disconnecting = false;

    // same as ARQ lcd, mode_type 1 = GUI mode, 2 = LCD mode
    private int mode_type = -1;

    // LCD position (X,Y)
    private int lcd_x = -1;
    private int lcd_y = -1;

    // LCD line data - each "line" is a String
    private String [] lcd_line = new String[5];

    // These are the messages that need to be sent to ARQ for the API to function

    // sent to ARQ each time after connecting to ARQ
    // it asks ARQ to send a full GUI update
    private byte [] protocol_send_gui_data = {(byte)51,(byte)71,(byte)99};

    /**
     * Sent after protocol_send_gui_data in each start-up sequence.
     */
    private byte [] protocol_send_status_data = {(byte)51,(byte)115,(byte)43};

    // sent to ARQ right before "protocol_send_gui_data" after
    // connecting to ARQ. It tells ARQ to send a full LCD update
    private byte [] protocol_send_lcd_data = {(byte)51,(byte)76,(byte)99};

    private byte [] protocol_send_stop_feedback = {(byte)51,(byte)110};

    // sent to each zone after connecting in zone mode to ask for player data
    private byte [] protocol_send_player_data = {(byte)51,(byte)109,(byte)43};
 
    // ARQ Player info
    private String player_playlist_name = "";
    /**
     * -1 and "" mean nothing decoded yet. Decoders call a setter only when the new value differs,
     * so a decoded value equal to the default sends no notification.
     */
    private int player_shuffle_flag = -1;
    private int player_repeat_flag = -1;
    private int player_intro_flag = -1;
    private String player_state = "";
    private int player_elapsed_time_in_seconds = -1;
    private int player_elapsed_time_minute = -1;
    private int player_elapsed_time_second = -1;
    private int player_total_time_in_seconds = -1;
    private int player_total_time_minute = -1;
    private int player_total_time_second = -1;
    private int player_current_song_selected = -1;
    private int player_next_song_selected = -1;
    private String player_next_song_title = "";
    private String player_song_title = "";
    private String player_artist_name = "";
    private String player_album_name = "";
    private String player_genre_name = "";
    private int player_track = -1;
    private int player_total_tracks = -1;
    private String player_next_artist = "";
    private String player_next_album = "";
    private String player_next_genre = "";

    // GUI info
    private int nav_cursor_position = -1;
    private String nav_window_title = "";
    private int nav_up_arrow_flag = -1;
    private int nav_down_arrow_flag = -1;
    /**
     * Indexed by line number 1 to 8; slot 0 is never written by the decoders. Entries stay null
     * until their line is first decoded.
     */
    private String [] nav_gui_line = new String[9];
    /**
     * Indexed by line number minus one, unlike nav_gui_line.
     */
    private int [] nav_line_selected = new int[8];
    private String nav_artist = "";
    private String nav_album = "";
    private String nav_genre = "";
    private String nav_playlist = "";
    private int nav_listcount = -1;
    private int nav_total_time = -1;

    /**
     * Starts at 100, which decode_message() treats as LCD mode.
     */
    private short stat_state = 100;
    private byte stat_netsync = 0;
    private byte stat_search = 0;
    private byte stat_softwareupdate = 0;
    private byte stat_screensaver = 0;
    private byte stat_volume = 100;

    private String timedDialog_head = "";
    private String timedDialog_msg = "";
    private int timedDialog_delay = -1;

    private String remote_setting = "";
    /**
     * Cleared by askForSetting() before each request and set by the receive thread when a GETINI
     * or GETECB reply is decoded; waitForSetting() polls it.
     */
    private boolean received_remote_setting = false;
	
	/**
	 * Byte path type to path String. A null value marks a request still waiting for its reply.
	 * Synchronized, since the receive thread stores the reply that the caller's thread polls for.
	 */
	private Map pathsMap = Collections.synchronizedMap(new HashMap());

    /**
     * Command name to the byte sent after '0' by execute_action().
     */
    private Hashtable commands_hashed = new Hashtable();

    /**
     * One map per zone, zone z at index z-1, with keys "song", "artist", "album", "state" and
     * "path". Filled from the receive thread and emptied by disconnect_from_arq().
     */
    private HashMap [] zone_info = new HashMap[4];

    /**
     * First byte of a message; decode_message() dispatches on it and the request methods start
     * outgoing messages with it.
     */
    private byte CMD_LCDDATA = '1';
    private byte CMD_GUIDATA = '2';
    private byte CMD_GETINI = '`';
    private byte CMD_GETINI_RESP = 'a';
    private byte CMD_SETINI = 'b';
    private byte CMD_GETECB = 'd';
    private byte CMD_GETECB_RESP = 'e';
    private byte CMD_SETECB = 'f';
    private byte CMD_STATUSDATA = '6';
    private byte CMD_PATHSDATA = '7';
    private byte CMD_TIMEDDIALOGDATA = '8';
    private byte CMD_PLAYERSONGUPDATE = '9';
    private byte CMD_NAVSONGUPDATE = ':';
    private byte CMD_PING = 'G';
    private byte CMD_GETPATH = 'J';
    

    /**
     * Every setter calls _evtHandler, so it must not be null.
     */
    public arq_control(ARQAPIEventHandler _evtHandler) {

        // this will be our event handler
        evtHandler = _evtHandler;

        initialize_hash_table_for_commands();

        // initialize some HashMaps: one for each zone        
        for (int i=0; i<zone_info.length; i++)
            zone_info[i] = new HashMap();
    }


    /**
     * Runs on the thread that changed the value; for decoded data that is the receive thread,
     * which decodes nothing further until the handler returns.
     */
    private void send_message_to_main_control(String str) {
        evtHandler.HandleAPIEvent(str);
    }

    private void send_message_to_main_control(String str,int line_number) {
        evtHandler.HandleAPIEvent(str,line_number);
    }

    /**
     * Returning false makes connect_to_arq() drop the new connection.
     */
    private boolean call_connect_callback() {
        return evtHandler.ConnectCallback();
    }


    // Use to set debug mode - on or off (by default off)
    public void set_debug_mode(boolean temp) {
        debug_mode = temp;
    }


    // Method to set a timeout by passing an ARQ timeout in milliseconds
    public void set_timeout(int temp) throws SocketException {
        // A read timeout in the receive thread only prints a dot; it does not end the connection.
        timeout = temp;
        // without a socket the value is used by the next connect_to_arq()
        if(sock!=null)
            sock.setSoTimeout(timeout);
    }


    // sets the IP of the ARQ
    private void set_IP(String temp) {
        // Notifies even when the value is unchanged.
        IP = temp;
        send_message_to_main_control("IP");
    }

    // returns the IP address of the ARQ
    public String get_IP() {
        return IP;
    }


    // sets the port of the ARQ
    private void set_port(int temp) {
        port = temp;
        send_message_to_main_control("port");
    }

    // returns the port of the ARQ
    public int get_port() {
        return port;
    }

    // is_connected = true only if connected to an ARQ; the main control is
    // only notified when the value changes
    private void set_is_connected(boolean temp) {
        if(is_connected==temp) return;
        is_connected = temp;
        send_message_to_main_control("is_connected");
    }

   
    // return whether we are connected to an ARQ
    public boolean get_is_connected() {
        return is_connected;
    } 


    // is the ARQ an LCD allow mode or GUI mode?
    private void set_mode_type(int temp) {
        mode_type = temp;
        send_message_to_main_control("mode_type");
    }

    // if in LCD mode, this function returns 2, if in GUI mode it returns 1
    // otherwise, it returns -1.
    public int get_mode_type() {
        return mode_type;
    }


    // lcd x position (cursor location)
    private void set_lcd_x(int temp) {
        lcd_x = temp;
        send_message_to_main_control("lcd_x");
    }

    // returns the lcd x position
    public int get_lcd_x() {
        return lcd_x;
    }


    // lcd y position (cursor location)
    private void set_lcd_y(int temp) {
        lcd_y = temp;
        send_message_to_main_control("lcd_y");
    }

    // returns the lcd y position
    public int get_lcd_y() {
        return lcd_y;
    }


    // set the lcd's line Strings
    private void set_lcd_line(int line,String temp) {
        // line is 1 to 4 from decode_lcd_message(); slot 0 is never written by it.
        lcd_line[line] = temp;
        send_message_to_main_control("lcd_line",line);
    }

    // returns the lcd line String for the given line number
    public String get_lcd_line(int line) {
        // Valid lines are 1 to 4; a line not yet received returns null.
        return lcd_line[line];
    }

    /**
     * Text of the latest GETINI or GETECB reply; "" until one arrives or when it was empty.
     */
    public String get_last_setting() {
        return remote_setting;
    }

    /**
     * Lets a caller of askForSetting() with a negative wait check later whether the reply has
     * arrived.
     */
    public boolean has_received_setting() {
        return received_remote_setting;
    }
        

    // player playlist name String
    private void set_player_playlist_name(String temp) {
        player_playlist_name = temp;
        send_message_to_main_control("player_playlist_name");
    }

    // returns the current playlist's name.
    public String get_player_playlist_name() {
        return player_playlist_name;
    }


    // player shuffle flag int set to 0 or 1
    private void set_player_shuffle_flag(int temp) {
        player_shuffle_flag = temp;
        send_message_to_main_control("player_shuffle_flag");
    }

    // returns the shuffle flag (0=shuffle off, 1=shuffle on).
    public int get_player_shuffle_flag() {
        return player_shuffle_flag;
    }


    // player repeat flag int set to 0 or 1
    private void set_player_repeat_flag(int temp) {
        player_repeat_flag = temp;
        send_message_to_main_control("player_repeat_flag");
    }

    // returns the repeat flag (0=repeat off, 1=repeat on).
    public int get_player_repeat_flag() {
        return player_repeat_flag;
    }


    // player intro flag int set to 0 or 1
    private void set_player_intro_flag(int temp) {
        player_intro_flag = temp;
        send_message_to_main_control("player_intro_flag");
    }

    // returns the intro flag (0=intro off, 1=intro on).
    public int get_player_intro_flag() {
        return player_intro_flag;
    }


    // player state string 'STOP','PLAY', or 'PAUSE'
    private void set_player_state(String temp) {
        player_state = temp;
        send_message_to_main_control("player_state");
    }

    // returns the player state: stopped, playing, or paused.
    public String get_player_state() {
        return player_state;
    }


    // player elapsed playback time in seconds
    private void set_player_elapsed_time_in_seconds(int temp) {
        player_elapsed_time_in_seconds = temp;
        send_message_to_main_control("player_elapsed_time_in_seconds");
    }

    // returns the number of seconds currently elapsed for the current song
    public int get_player_elapsed_time_in_seconds() {
        return player_elapsed_time_in_seconds;
    }


    // player elapsed playback time minute
    private void set_player_elapsed_time_minute(int temp) {
        player_elapsed_time_minute = temp;
        send_message_to_main_control("player_elapsed_time_minute");
    }

    // returns the number of minutes currently elapsed for the current song
    public int get_player_elapsed_time_minute() {
        return player_elapsed_time_minute;
    }


    // player elapsed playback time second
    private void set_player_elapsed_time_second(int temp) {
        player_elapsed_time_second = temp;
        send_message_to_main_control("player_elapsed_time_second");
    }

    // returns the seconds part of the elapsed time for the current song
    public int get_player_elapsed_time_second() {
        return player_elapsed_time_second;
    }


    // player total playback time in seconds
    private void set_player_total_time_in_seconds(int temp) {
        player_total_time_in_seconds = temp;
        send_message_to_main_control("player_total_time_in_seconds");
    }

    // returns the total number of seconds of the current song
    public int get_player_total_time_in_seconds() {
        return player_total_time_in_seconds;
    }


    // player total playback time minute
    private void set_player_total_time_minute(int temp) {
        player_total_time_minute = temp;
        send_message_to_main_control("player_total_time_minute");
    }

    // returns the total number of minutes of the current song
    public int get_player_total_time_minute() {
        return player_total_time_minute;
    }


    // player total playback time second
    private void set_player_total_time_second(int temp) {
        player_total_time_second = temp;
        send_message_to_main_control("player_total_time_second");
    }

    // returns the seconds part of the total time of the current song
    public int get_player_total_time_second() {
        return player_total_time_second;
    }


    // the current song that is playing's position in the list
    private void set_player_current_song_selected(int temp) {
        player_current_song_selected = temp;
        send_message_to_main_control("player_current_song_selected");
    }

    // returns the position of the currently playing song in the list.
    public int get_player_current_song_selected() {
        return player_current_song_selected;
    }


    // this is the next song to play based on the current song's position in
    // the list
    private void set_player_next_song_selected(int temp) {
        player_next_song_selected = temp;
        send_message_to_main_control("player_next_song_selected");
    }

    // returns the position of the next song in the list.
    public int get_player_next_song_selected() {
        return player_next_song_selected;
    }


    // set the next song's title (the name of the song to play after the
    // current song)
    private void set_player_next_song_title(String temp) {
        player_next_song_title = temp;
        send_message_to_main_control("player_next_song_title");
    }

    // returns the next song's title.
    public String get_player_next_song_title() {
        return player_next_song_title;
    }


    // set the song's title.
    private void set_player_song_title(String temp) {
        player_song_title = temp;
        send_message_to_main_control("player_song_title");
    }

    // returns the song's title.
    public String get_player_song_title() {
        return player_song_title;
    }


    // set the song's artist name.
    private void set_player_song_artist(String temp) {
        player_artist_name = temp;
        send_message_to_main_control("player_artist_name");
    }

    // returns the song's artist name.
    public String get_player_song_artist() {
        return player_artist_name;
    }


    // set the song's album name.
    private void set_player_song_album(String temp) {
        player_album_name = temp;
        send_message_to_main_control("player_album_name");
    }

    // returns the song's album name.
    public String get_player_song_album() {
        return player_album_name;
    }


    // set the song's genre name.
    private void set_player_song_genre(String temp) {
        player_genre_name = temp;
        send_message_to_main_control("player_genre_name");
    }

    // returns the song's genre name.
    public String get_player_song_genre() {
        return player_genre_name;
    }


    // set the current song track number (given the current playlist)
    private void set_player_track(int temp) {
        player_track = temp;
        send_message_to_main_control("player_track");
    }

    // returns the current song track number (given the current playlist)
    public int get_player_track() {
        return player_track;
    }


    // set the total number of tracks in the current playlist.
    private void set_player_total_tracks(int temp) {
        player_total_tracks = temp;
        send_message_to_main_control("player_total_tracks");
    }

    // returns the total number of tracks in the current playlist.
    public int get_player_total_tracks() {
        return player_total_tracks;
    }


    // set the next song's artist name
    private void set_player_next_artist(String temp) {
        player_next_artist = temp;
        send_message_to_main_control("player_next_artist");
    }

    // returns the next song's artist name.
    public String get_player_next_artist() {
        return player_next_artist;
    }


    // set the next song's album name
    private void set_player_next_album(String temp) {
        player_next_album = temp;
        send_message_to_main_control("player_next_album");
    }

    // returns the next song's album name.
    public String get_player_next_album() {
        return player_next_album;
    }


    // set the next song's genre name
    private void set_player_next_genre(String temp) {
        player_next_genre = temp;
        send_message_to_main_control("player_next_genre");
    }

    // returns the next song's genre name.
    public String get_player_next_genre() {
        return player_next_genre;
    }


    // the navigator list cursor position
    private void set_nav_cursor_position(int temp) {
        nav_cursor_position = temp;
        send_message_to_main_control("nav_cursor_position");
    }

    // returns the navigator list cursor position
    public int get_nav_cursor_position() {
        return nav_cursor_position;
    }


    // the navigator list window title
    private void set_nav_window_title(String temp) {
        nav_window_title = temp;
        send_message_to_main_control("nav_window_title");
    }

    // returns the navigator list window title
    public String get_nav_window_title() {
        return nav_window_title;
    }


    // the navigator list up arrow flag
    private void set_nav_up_arrow_flag(int temp) {
        nav_up_arrow_flag = temp;
        send_message_to_main_control("nav_up_arrow_flag");
    }

    // returns the navigator list up arrow flag
    public int get_nav_up_arrow_flag() {
        return nav_up_arrow_flag;
    }


    // the navigator list down arrow flag
    private void set_nav_down_arrow_flag(int temp) {
        nav_down_arrow_flag = temp;
        send_message_to_main_control("nav_down_arrow_flag");
    }

    // returns the navigator list down arrow flag
    public int get_nav_down_arrow_flag() {
        return nav_down_arrow_flag;
    }


    // the navigator menu line strings
    private void set_nav_gui_line(int line,String temp) {
        nav_gui_line[line] = temp;
        send_message_to_main_control("nav_gui_line",line);
    }

    // returns the navigator menu line string
    public String get_nav_gui_line(int line) {
        // Valid lines are 1 to 8; a line not yet received returns null.
        return nav_gui_line[line];
    }


    // the navigator GUI line selected flags - this lets you know what lines
    // are selected in the GUI. there may be multiple selection lines at once
    private void set_nav_line_selected(int line,int selected) {
        if(debug_mode)
            System.err.println("Setting line "+line+" selected ("+selected+")");
        // Unlike the other setters, this one notifies only on a change. line is 1-based, and the
        // decoder passes one per flag byte, so a ninth flag falls outside the array.
        if(nav_line_selected[line-1] != selected) {
            nav_line_selected[line-1] = selected;
            send_message_to_main_control("nav_line_selected",line);
        }
    }

    // the navigator GUI line selected flags - this lets you know what lines
    // are selected in the GUI. there may be multiple selection lines at once
    public int get_nav_line_selected(int line) {
        // line is 1-based, 1 to 8.
        return nav_line_selected[line-1];
    }

    // this is the artist name when in the artist album list view or album
    // track list view
    private void set_nav_artist(String temp) {
        nav_artist = temp;
        send_message_to_main_control("nav_artist");
    }

    // returns the artist name when in the artist album list view or album
    // track list view.
    public String get_nav_artist() {
        return nav_artist;
    }


    // this is the album name when in the album track list view
    private void set_nav_album(String temp) {
        nav_album = temp;
        send_message_to_main_control("nav_album");
    }

    // returns the album name when in the album track list view.
    public String get_nav_album() {
        return nav_album;
    }


    // this is the genre name when in the genre track list view
    private void set_nav_genre(String temp) {
        nav_genre = temp;
        send_message_to_main_control("nav_genre");
    }

    // returns the genre name when in the genre track list view.
    public String get_nav_genre() {
        return nav_genre;
    }


    // this is the playlist name when in the playlist track list view
    private void set_nav_playlist(String temp) {
        nav_playlist = temp;
        send_message_to_main_control("nav_playlist");
    }

    // returns the playlist name when in the playlist track list view.
    public String get_nav_playlist() {
        return nav_playlist;
    }


    // this is the navigation listcount
    private void set_nav_listcount(int temp) {
        nav_listcount = temp;
        send_message_to_main_control("nav_listcount");
    }

    // returns the nav_listcount.
    public int get_nav_listcount() {
        return nav_listcount;
    }


    // this is the navigation total_time - a Navigator GUI value
    private void set_nav_total_time(int temp) {
        nav_total_time = temp;
        send_message_to_main_control("nav_total_time");
    }

    // returns the navigation total_time
    public int get_nav_total_time() {
        return nav_total_time;
    }

    /**
     * State word from the status packet; decode_message() derives mode_type from it.
     */
    private void set_state(short i) {
        stat_state = i;
        send_message_to_main_control("stat_state");
    }

    public short get_state() {
        return stat_state;
    }

    private void set_netsync(byte i) {
        stat_netsync = i;
        send_message_to_main_control("stat_netsync");
    }

    public byte get_netsync() {
        return stat_netsync;
    }

    private void set_search(byte i) {
        stat_search = i;
        send_message_to_main_control("stat_search");
    }

    public byte get_search() {
        return stat_search;
    }

    private void set_softwareupdate(byte i) {
        stat_softwareupdate = i;
        send_message_to_main_control("stat_softwareupdate");
    }

    public byte get_softwareupdate() {
        return stat_softwareupdate;
    }

    private void set_screensaver(byte i) {
        stat_screensaver = i;
        send_message_to_main_control("stat_screensaver");
    }

    public byte get_screensaver() {
        return stat_screensaver;
    }

    /**
     * Signed byte; wire values above 127 come back negative.
     */
    private void set_volume(byte i) {
        stat_volume = i;
        send_message_to_main_control("stat_volume");
    }

    public byte get_volume() {
        return stat_volume;
    }

    
    /**
     * Head, message and delay are replaced together and reported with a single "timed_dialog"
     * notification.
     */
    private void SetTimedDialog(String head,String msg,int delay) {
        timedDialog_head = head;
        timedDialog_msg = msg;
        timedDialog_delay = delay;

        send_message_to_main_control("timed_dialog");
    }

    public String get_timed_dialog_head() {
        return timedDialog_head;
    }

    public String get_timed_dialog_msg() {
        return timedDialog_msg;
    }

    public int get_timed_dialog_delay() {
        return timedDialog_delay;
    }

    /**
     * Opens a new connection and sends the start-up requests. Returns false when the socket cannot
     * be opened, ConnectCallback() returns false, or a start-up write fails; only full success
     * sets is_connected. IP and port are set, with notifications, before any attempt.
     */
    public boolean connect_to_arq(String IP_,int port_) {

        // An existing connection is closed first; this also empties zone_info.
        if(is_connected)
            disconnect_from_arq();

        // set the IP and port of the ARQ to connect to
        set_IP(IP_);

        // set the port
        set_port(port_);

        // Next we setup the sockets 
        
        try {
            sock = new Socket();

            // timeout bounds both the connect below and every read in the receive thread.
            sock.setSoTimeout(timeout);
            // With OOBINLINE set, TCP urgent data arrives in the normal input stream instead of
            // being discarded.
            sock.setOOBInline(true);

            // A host name is resolved here; an unresolved one makes connect() throw, which is
            // caught below.
            InetSocketAddress socketAddress = new InetSocketAddress(IP,port);
            sock.connect(socketAddress,timeout);

            out = sock.getOutputStream();
            in = sock.getInputStream();
        } catch(Exception e) {
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: connection failed at "+IP+" - "+port);
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE EXCEPTION: "+e+" (arq_control->connect_to_arq)");
            // set input, output and socket to null so that no stale
            // objects are used afterwards
            out = null;
            in = null;
            sock = null;
           return false;
        }

        // start the receiving thread before sending the connect sequence
        rec_messages = new receive_message();
        rec_messages.start();
        // A false return drops the connection before anything is written to the ARQ.
        if(!call_connect_callback()) {
            disconnect_sockets();
            return false;
        }

        try {

            System.err.println("Connecting to zone "+zone_);

	    byte [] protocol_connect = new byte[2];
	    protocol_connect[0] = '_';
	    // The second byte is 0xa0 in non-zone mode and 0xa1 in zone mode.
	    protocol_connect[1] = (byte) 0xa0;
	    if (zone_>=0)
		protocol_connect[1] = (byte) (protocol_connect[1]+1);
	    // Zone -1 sends these bytes without a zone footer, even in zone mode.
	    writeMessage(-1,protocol_connect);

          
            if (zone_>=0) {

		// Zones 1 to 4 match the four zone_info maps and the footer bytes 0xf1 to 0xf4.
		for (int z=1; z<=4; z++) {
		
		    // Each zone gets this two-byte message before its update requests.
		    writeMessage(z,new byte [] {(byte)'3',(byte)'b'});
 
		    writeMessage(z,protocol_send_lcd_data);
		    writeMessage(z,protocol_send_gui_data);
		    writeMessage(z,protocol_send_status_data);
		    writeMessage(z,protocol_send_player_data);
		}
	     } else {

	        // zone_ is negative here, so these go out without a footer.
	        writeMessage(protocol_send_lcd_data);
	        writeMessage(protocol_send_gui_data);
	        writeMessage(protocol_send_status_data);
	     }
        } catch(IOException eexcept) {

                if(debug_mode)
                    System.err.println("DEBUG ARQCONTROL MESSAGE IOEXCEPTION: "+eexcept+" (arq_control->lconnect_to_arq)");

                // is_connected is still false, so this failure sends no is_connected notification.
                disconnect_sockets();

                return false;

            
        }

        // finally, we must set is_connected to true to indicate that we are
        // connected with a status of connected
        set_is_connected(true);

        if(debug_mode)
            System.err.println("DEBUG ARQCONTROL MESSAGE: connected at "+IP+" - "+port);

        // return connected since this was a successful connection
        return true;
    }


    /**
     * Sends the disconnect byte '[', closes the socket and stops the receive thread; it also
     * resets IP to "" and port to 0, each with a notification. It does not change is_connected;
     * callers do that.
     */
    private void disconnect_sockets() {

        // set IP and port to default when disconnecting
        set_IP("");
        // After a disconnect the port reads 0, not the initial -1.
        set_port(0);

        try {
            // Goes through writeMessage(byte), so in zone mode it carries the current zone's
            // footer. A failed write is only logged and the socket is still shut down.
            writeMessage((byte)'[');

        } catch(Exception e) {
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: failed to send disconnect sequence");
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE EXCEPTION: "+e+" (arq_control->disconnect_from_arq)");
        }
        try {
            // Shutting down input makes the blocked read in the receive thread return -1;
            // interrupt() below does not wake a blocking socket read by itself.
            sock.shutdownInput();
            sock.shutdownOutput();
            sock.close();
        } catch(Exception e) {
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: failed to shutdown and close socket");
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE EXCEPTION: "+e+" (arq_control->disconnect_from_arq)");
        }

        // if the thread is open to the ARQ, we should interrupt it so that it
        // can close gracefully
        if(rec_messages!=null)
            rec_messages.interrupt();

        // A later connect_to_arq() starts a fresh receive_message thread.
        rec_messages = null;

        
    }


    // this function disconnects from the ARQ.
    public void disconnect_from_arq() {

        // When disconnect_sockets() shuts the socket down, the receive thread's read ends and the
        // thread may call this method itself while is_connected is still true; the flag makes that
        // overlapping call return at once.
        if(is_disconnecting) return;
        is_disconnecting = true;

        // Sockets are only torn down when connected; otherwise only zone_info is cleared.
        if(is_connected) {
            disconnect_sockets();
            // and set is_connected to false since we are now disconnected
            set_is_connected(false);
        }

        System.err.println("Disconnecting from arq");

        is_disconnecting = false;

    	    // zone_info is emptied on every call, connected or not.
    	    for (int i=0; i<zone_info.length; i++) zone_info[i].clear();
        
    }


    // decode_message is the master message decoding function - it decodes all
    // information 
    // decode_message receives a message object (an array of bytes) and an
    // integer representing the length of the message. It is called by
    // the receive_message thread
    private void decode_message(byte [] mess2decode,int length) {

        int i=0;

        if(debug_mode)
           System.err.println("DEBUG ARQCONTROL decode_message of length: "+length);

        // Each call sees only the bytes of one read(); no state is kept between calls.
        // Sub-decoders return the index just past their footer, or -1 for an unknown sub-type,
        // which ends this loop and drops the rest of the buffer.
        while(i<length && i!=-1) {

             if (zone_>=0) {

                 // In zone mode every message ends with a three-byte footer whose first byte
                 // carries the zone, so the footer is located first to learn which zone the
                 // message belongs to.
                 int i2 = i;
                 while (!is_footer(mess2decode,i2) && i2<length) i2++;
                 // If no footer is found before length, z stays 1 and the message is handled as
                 // the current zone's.
                 int z=1;

                 if (is_footer(mess2decode,i2)) {

                     // The zone is the footer's first byte minus 0xf0, e.g. 0xf2 gives zone 2.
                     z = (mess2decode[i2]&0xff) - 0xf0;

                     // Messages from other zones only update zone_info; the player, navigator and
                     // LCD fields are fed only from zone_'s messages.
                     if (z!=zone_) {

                         try {
                             checkForZoneInfo(z,mess2decode,i,i2-i);
                         }
                         catch(Exception ee) { ee.printStackTrace(); }
                         
                         // Jump past the other zone's message and its footer; footer_length is 3
                         // in zone mode.
                         i=i2+footer_length;
                         continue;
                     }
                 }

                 // The current zone's message also goes into zone_info, before the normal decoders
                 // below read it.
                 try {
                     checkForZoneInfo(z,mess2decode,i,i2-i);
                 }
                 catch(Exception ee) { ee.printStackTrace(); }

             }

             if (i<0) {
                 break;
             }

            // CMD_GUIDATA is followed by a group byte: 0x11 for player fields, 0x12 for navigator
            // fields. The sub-decoders get the index of the sub-type byte after it.
            if(mess2decode[i]==CMD_GUIDATA && mess2decode[i+1]==(byte)0x11) {

                // send to decode_player_message to diseminate those messages
                i = decode_player_message(mess2decode,i+2);
            } else if(mess2decode[i]==CMD_GUIDATA && mess2decode[i+1]==(byte)0x12) {

                // send to decode_navigator_message to diseminate those messages
                i = decode_navigator_message(mess2decode,i+2);
            } else if(mess2decode[i]==CMD_LCDDATA) {
                lcd_dirty = true;
                i = decode_lcd_message(mess2decode,i+1);
            } else if(mess2decode[i]==CMD_GETINI_RESP||mess2decode[i]==CMD_GETECB_RESP) {
                System.err.println("DEBUG ARQCONTROL MESSAGE: GET ini response");
                // The index of the command byte itself is passed, because the response decoder
                // reads the length at +1 and +2.
                i = decode_ini_settings_response(mess2decode,i);
            } else if(mess2decode[i]==CMD_STATUSDATA) {
                i = decode_status_packet(mess2decode,i+1);
                // mode_type is written directly here without a notification; set_mode_type() after
                // the loop sends one per buffer. 100 means LCD mode (2), 240 or 241 GUI mode (1);
                // any other state leaves mode_type as it was.
                if(stat_state==100)
                    mode_type=2;
                else if(stat_state==240||stat_state==241)
                    mode_type=1;
            } else if(mess2decode[i]==CMD_TIMEDDIALOGDATA) {
                i = decode_timeddialog_message(mess2decode,i+1);
            } else if(mess2decode[i]==CMD_PLAYERSONGUPDATE) {
                send_message_to_main_control("player_song_update");
                // These two messages carry no payload: the command byte, then the footer.
                i+=1+footer_length;
            } else if(mess2decode[i]==CMD_NAVSONGUPDATE) {
                send_message_to_main_control("nav_song_update");
                i+=1+footer_length;
            } else if(mess2decode[i]==CMD_PATHSDATA) {
                i = decode_path_message(mess2decode,i+1);
            } else if(mess2decode[i]==CMD_PING) {
                if(debug_mode)
                    System.err.println("DEBUG ARQCONTROL: PONG!");
                i+=1+footer_length;
            } else {
                // unknown message type
                int start=i;
                while(!is_footer(mess2decode,i)&&i<length) i++;  // skip to the next footer to recover

                // An unknown command with no footer left in this buffer cannot be skipped, so
                // decoding of this buffer stops.
                if(i>=length) {
                    System.err.println("OOPS! decode_message() has found a message of an unknown type (BAD AUDIOREQUEST) - breaking loop!");
                    break;
                }
                                                                    
                // bytesToString() takes an end index, so this prints the bytes from start up to
                // the footer.
                System.err.println("Skipping Unknown Message: "+bytesToString(mess2decode,start,i));

                // skip past the footer
                i=i+footer_length;
            }
        }
        // Sent after every buffer, even when mode_type did not change.
        set_mode_type(mode_type);
    }

    /**
     * Decodes a path reply: one type byte, then up to 256 characters up to the footer. The result
     * replaces pathsMap's entry for that type, which getPath(byte) polls for.
     */
    private int decode_path_message(byte [] data,int index) {

        int i=0;
        char [] data2 = new char[256];

        byte type = data[index++];
        for (;!is_footer(data,index)&&i<data2.length;) {
            data2[i++] = (char) data[index++];
        }
        // Unused slots of data2 are '\0'; trim() removes every leading and trailing char at or
        // below U+0020, so the padding vanishes. The string decoders below rely on the same rule.
        String newPath = String.valueOf(data2).trim();

        if(debug_mode)
            System.err.println("DEBUG ARQCONTROL decode_path_message: Path (type="+type+"): "+newPath);

        pathsMap.put(new Byte(type),newPath);

        // remember the path of type 2 for the current zone
        if (type==2&&zone_>=0) {
            // Only type 2 is mirrored into zone_info, under the current zone; getPath(int,byte)
            // waits on that entry.
            zone_info[zone_-1].put("path",newPath);
        }


        // index now sits on the footer.
        return index+footer_length;
    }


    // decodes the status packet: a two-byte little-endian state followed by
    // netsync, software update, search, screensaver and volume bytes
    private int decode_status_packet(byte [] data,int index) {

        short state=0;

        // Two-byte little-endian state, e.g. 0xf0 0x00 gives 240 and 0x64 0x00 gives 100. It is
        // kept in a short, so values above 32767 come out negative.
        state |=  ( (data[index]&0xff) | ((data[index+1]&0xff) << 8));
        
        set_state(state);
        // The remaining bytes are stored as signed Java bytes; a volume of 200 reads back from
        // get_volume() as -56.
        set_netsync(data[index+2]);
        set_softwareupdate(data[index+3]);
        set_search(data[index+4]);
        set_screensaver(data[index+5]);
        set_volume(data[index+6]);
        
        // Fixed payload of seven bytes: two for state, five single bytes.
        index+=7;

        return index+footer_length;
    }

    /**
     * Decodes a timed dialog: a NUL-terminated title, a NUL-terminated message, then a four-byte
     * little-endian delay, followed by the footer.
     */
    private int decode_timeddialog_message(byte [] data,int index) {
        int i=0;
        // Sized to the buffer, so a title or message of any length fits.
        char [] data2 = new char[data.length];

        // The title stops at its NUL terminator.
        while(data[index]!=0) {
            data2[i++] = (char) data[index++];
        }
        String title=String.valueOf(data2).trim();

        // i is not reset, so the message is stored from slot i onward; the slots before it stay
        // '\0' and trim() removes them.
        data2 = new char[data.length];
        while(true) {
            // Incrementing first steps over the NUL that ended the title; the loop leaves index on
            // the message's NUL.
            index++;
            if(data[index]==0)
                break;
            data2[i++] = (char) data[index];
        }
        String msg = String.valueOf(data2).trim();

        // Step over the message's NUL to the first delay byte.
        index++;
        int delay = 0;
        for (i=index; i<(index+4); i++) {

            // Little-endian, e.g. 0x88 0x13 0x00 0x00 gives 5000.
            delay |= (data[i]&0xff)<<(i-index)*8;
        }

        index+=4;

        SetTimedDialog(title,msg,delay);

        return index+footer_length;
    }


    // decode_ini_received_message() decodes the ini value that was returned
    // from the initialization file of the ARQ - it gets a value that was
    // previously requested
    // THIS METHOD IS NO LONGER USED

    // it gets a GETINI reply message from the ARQ, and decodes it filling
    // the remote_setting variable with the ini information returned (atleast
    // when a data-length of > 0 was returned back)
    private int decode_ini_received_message(byte [] mess2decode,int current_byte) {

        int reply_data_length = 0;
        int reply_temp_int1 = 0;
        int reply_temp_int2 = 0;

        // get the reply_data_length by bitshifting part of it up 8 bits
        reply_temp_int1 = mess2decode[current_byte+1];
        reply_temp_int2 = mess2decode[current_byte+2];

        // and the rest of the length of the field so as to not sign-extend
        // negatives that may be returned accidentally
        // do this by anding 0xff and the byte
        reply_data_length = reply_temp_int1 << 8;
        reply_data_length += reply_temp_int2 & 0xff;

        if(reply_data_length>0) {
            // fill the temp array with characters received from the message
            char [] temparray = new char[reply_data_length+1];
            for(int i=0;i<reply_data_length;i++) {
                temparray[i] = (char) mess2decode[current_byte+i+3];
            }
            // NULL termination of the char array:
            temparray[reply_data_length] = '\0';
            // and finally the complete remote_setting String returned
            remote_setting = String.valueOf(temparray).trim();
        } else {
            remote_setting = "";
        }
        received_remote_setting = true;
        if(debug_mode)
            System.err.println("DEBUG ARQCONTROL MESSAGE: received ini setting "+remote_setting);

        // return the number of bytes processed off the message
        return current_byte+reply_data_length+1+footer_length;
    }

    /**
     * Decodes a GETINI or GETECB reply: command byte, two-byte big-endian length, then that many
     * characters. Every reply, empty or not, marks the setting as received and sends
     * "received_ini_response".
     */
    private int decode_ini_settings_response(byte [] mess2decode,int current_byte) {

        int reply_data_length = 0;
        int reply_temp_int1 = 0;
        int reply_temp_int2 = 0;

        // get the reply_data_length by bitshifting part of it up 8 bits
        reply_temp_int1 = mess2decode[current_byte+1];
        reply_temp_int2 = mess2decode[current_byte+2];

        // and the rest of the length of the field so as to not sign-extend
        // negatives that may be returned accidentally
        // do this by anding 0xff and the byte
        reply_data_length = reply_temp_int1 << 8;
        // e.g. 0x00 0x0c gives 12. Only the low byte is masked, so a high byte of 0x80 or more
        // gives a negative length.
        reply_data_length += reply_temp_int2 & 0xff;

        // A length of zero or below leaves remote_setting empty.
        if(reply_data_length>0) {
            // fill the temp array with characters received from the message
            char [] temparray = new char[reply_data_length];
            for(int i=0;i<reply_data_length;i++) {
                temparray[i] = (char) mess2decode[current_byte+i+3];
            }
            // and finally the complete remote_setting String returned
            remote_setting = String.valueOf(temparray).trim();
        } else {
            remote_setting = "";
        }
        // Set only after remote_setting holds the new value, because waitForSetting() returns as
        // soon as it sees this flag and askForSetting() then reads remote_setting on the calling
        // thread.
        received_remote_setting = true;
        if(debug_mode)
            System.err.println("DEBUG ARQCONTROL MESSAGE: received setting response "+remote_setting);

        // let the main control class know that we've received the reply
        send_message_to_main_control("received_ini_response");

        // return the number of bytes processed off the message
        return current_byte+reply_data_length+3+footer_length;
    }


    // decode_navigator_message() parses the message that is intended for the
    // navigator portion of the GUI. guidata1 (the byte that tells the type of
    // message) has already been detected.
    private int decode_navigator_message(byte [] mess2decode,int current_byte) {
       
         // check the first byte and send the substring to the appropriate
        // function to have its subsequent bytes decoded
        if(mess2decode[current_byte]==(byte) 0x01) {
            // we have cursor position
            return decode_nav_cursor_position(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte) 0x02) {
            // we have window title
            return decode_nav_window_title(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte) 0x03) {
            // we have arrow flags
            return decode_nav_arrow_flags(mess2decode,current_byte+1);
        // 4 is not handled
        } else if(mess2decode[current_byte]==(byte) 0x05) {
            // we have the line selected flags
            return decode_nav_line_selected(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte) 0x06) {
            // we have nav line 1
            return decode_nav_line(mess2decode,current_byte+1,1);
        } else if(mess2decode[current_byte]==(byte) 0x07) {
            // we have nav line 2
            return decode_nav_line(mess2decode,current_byte+1,2);
        } else if(mess2decode[current_byte]==(byte) 0x08) {
            // we have nav line 3
            return decode_nav_line(mess2decode,current_byte+1,3);
        } else if(mess2decode[current_byte]==(byte) 0x09) {
            // we have nav line 4
            return decode_nav_line(mess2decode,current_byte+1,4);
        } else if(mess2decode[current_byte]==(byte) 0x0a){
            // we have nav line 5
            return decode_nav_line(mess2decode,current_byte+1,5);
        } else if(mess2decode[current_byte]==(byte) 0x0b){
            // we have nav line 6
            return decode_nav_line(mess2decode,current_byte+1,6);
        } else if(mess2decode[current_byte]==(byte) 0x0c){
            // we have nav line 7
            return decode_nav_line(mess2decode,current_byte+1,7);
        } else if(mess2decode[current_byte]==(byte) 0x0d){
            // we have nav line 8
            return decode_nav_line(mess2decode,current_byte+1,8);
        } else if(mess2decode[current_byte]==(byte) 0x0e) {
            // we have artist
            return decode_nav_artist(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte) 0x0f) {
            // we have album
            return decode_nav_album(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte) 0x10) {
            // we have genre
            return decode_nav_genre(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte) 0x11) {
            // we have playlist
            return decode_nav_playlist(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte) 0x12) {
            // we have listcount
            return decode_nav_listcount(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte) 0x13) {
            // we have total time
            return decode_nav_total_time(mess2decode,current_byte+1);
        } else
            return -1;
    }

    // this function decodes the cursor position from the ARQ - the byte at
    // current_byte holds the position, two bytes are skipped
    private int decode_nav_cursor_position(byte [] mess2decode,int current_byte) {

        if(debug_mode)
            System.err.println("SEtting cursor pos: "+mess2decode[current_byte]);
        
        // One signed byte holds the position; the following byte of the two skipped is not read.
        if(nav_cursor_position!=mess2decode[current_byte]) {
            set_nav_cursor_position(mess2decode[current_byte]);
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI nav message cursor position: "+nav_cursor_position);
        }
        // two bytes significant, plus the footer
        return current_byte+2+footer_length;
    }

    // this function decodes the window title string from the ARQ player -
    // bytes past current_byte represent the navigator list's window title
    private int decode_nav_window_title(byte [] mess2decode,int current_byte) {
        int i=0;
        char [] temp_window_title = new char[32];

        while(!is_footer(mess2decode,current_byte) && i<temp_window_title.length)
            temp_window_title[i++] = (char) mess2decode[current_byte++];
        // Notifies only when the trimmed text differs from the stored one.
        if(nav_window_title.compareTo(String.valueOf(temp_window_title).trim())!=0) {
            set_nav_window_title(String.valueOf(temp_window_title).trim());
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI nav message window title: "+nav_window_title);
        }
        return current_byte+footer_length;
    }

    // this function decodes the artist string from the ARQ player - bytes
    // past current_byte represent the navigator list's artist
    private int decode_nav_artist(byte [] mess2decode,int current_byte) {
        int i=0;
        char [] temp = new char[32];

        while(!is_footer(mess2decode,current_byte) && i<32)
            temp[i++] = (char) mess2decode[current_byte++];
        if(nav_artist.compareTo(String.valueOf(temp).trim())!=0) {
            set_nav_artist(String.valueOf(temp).trim());
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI nav message artist: "+nav_artist);
        }
        return current_byte+footer_length;
    }

    // this function decodes the album string from the ARQ player - bytes
    // past current_byte represent the navigator list's album
    private int decode_nav_album(byte [] mess2decode,int current_byte) {
        int i=0;
        char [] temp = new char[32];

        while(!is_footer(mess2decode,current_byte) && i<32)
            temp[i++] = (char) mess2decode[current_byte++];
        if(nav_album.compareTo(String.valueOf(temp).trim())!=0) {
            set_nav_album(String.valueOf(temp).trim());
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI nav message album: "+nav_album);
        }
        return current_byte+footer_length;
    }

    // this function decodes the genre string from the ARQ player - bytes
    // past current_byte represent the navigator list's genre
    private int decode_nav_genre(byte [] mess2decode,int current_byte) {
        int i=0;
        char [] temp = new char[32];

        while(!is_footer(mess2decode,current_byte) && i<32)
            temp[i++] = (char) mess2decode[current_byte++];
        if(nav_genre.compareTo(String.valueOf(temp).trim())!=0) {
            set_nav_genre(String.valueOf(temp).trim());
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI nav message genre: "+nav_genre);
        }
        return current_byte+footer_length;
    }

    // this function decodes the playlist string from the ARQ player - bytes
    // past current_byte represent the navigator list's playlist
    private int decode_nav_playlist(byte [] mess2decode,int current_byte) {
        int i=0;
        char [] temp = new char[32];

        while(!is_footer(mess2decode,current_byte) && i<32)
            temp[i++] = (char) mess2decode[current_byte++];
        if(nav_playlist.compareTo(String.valueOf(temp).trim())!=0) {
            set_nav_playlist(String.valueOf(temp).trim());
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI nav message playlist: "+nav_playlist);
        }
        return current_byte+footer_length;
    }


    // this function decodes the listcount from the ARQ - the four bytes
    // past current_byte are a little-endian int
    private int decode_nav_listcount(byte [] mess2decode,int current_byte) {

        int tmp = 0;

        // Little-endian, e.g. 0x10 0x27 0x00 0x00 gives 10000.
        for (int i=current_byte; i<(current_byte+4); i++)
                tmp |= (mess2decode[i]&0xff)<<(i-current_byte)*8;

        if (nav_listcount!=tmp) {

        	set_nav_listcount(tmp);
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI nav message listcount: "+nav_listcount);
        }

        return current_byte+4+footer_length;
    }

    // this function decodes the nav_total_time from the ARQ - the four bytes
    // past current_byte are a little-endian int
    private int decode_nav_total_time(byte [] mess2decode,int current_byte) {

        int tmp = 0;

        for (int i=current_byte; i<(current_byte+4); i++)
                tmp |= (mess2decode[i]&0xff)<<(i-current_byte)*8;

        if (nav_total_time!=tmp) {

        	set_nav_total_time(tmp);

        	if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI nav message total time: "+nav_total_time);
        }

        return current_byte+4+footer_length;
    }

    // this function decodes the up and down arrows flags from the ARQ
    // navigator list - bytes past current_byte represent the two arrow flags
    // (0=not lit up, 1=lit up)
    private int decode_nav_arrow_flags(byte [] mess2decode,int current_byte) {
    
        // Flags are read as signed bytes and each is notified separately, only on change.
        if(nav_up_arrow_flag!=mess2decode[current_byte]) {
            set_nav_up_arrow_flag(mess2decode[current_byte]);
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI nav message up arrow: "+nav_up_arrow_flag);
        }

        if(nav_down_arrow_flag!=mess2decode[current_byte+1]) {
            set_nav_down_arrow_flag(mess2decode[current_byte+1]);
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI nav message down arrow: "+nav_down_arrow_flag);
        }

        // two bytes significant, plus the footer
        return current_byte+2+footer_length;
    }

    // this function decodes the line selected flags from the ARQ navigator
    // list - each byte up to the footer is the flag of the next line
    private int decode_nav_line_selected(byte [] mess2decode,int current_byte) {
        int n = 1;
        while(!is_footer(mess2decode,current_byte)) {

        	// n starts at 1 because set_nav_line_selected() is 1-based; one flag per byte until
        	// the footer.
        	set_nav_line_selected(n++,mess2decode[current_byte++]);
        	
        }
        return current_byte+footer_length;
    }

    // this function decodes the navigator line from the ARQ navigator list -
    // bytes past current_byte represent the line String - line_num 
    // (1-8) represents the line that is being decoded
    private int decode_nav_line(byte [] mess2decode,int current_byte,int line_num) {
        int i=0;
        boolean bNullFlag = false;
        char [] temp_line = new char[32];

        while(!is_footer(mess2decode,current_byte) && i<32)
            temp_line[i++] = (char) mess2decode[current_byte++];

        // A line never set before is null and cannot be compared, so bNullFlag sends it to the
        // unconditional set in finally.
        try {
            // the line may not have been set yet
            if(nav_gui_line[line_num]==null)
                bNullFlag = true;
            else if(nav_gui_line[line_num].compareTo(String.valueOf(temp_line).trim())!=0) {
                set_nav_gui_line(line_num,String.valueOf(temp_line).trim());
                if(debug_mode)
                    System.err.println("DEBUG ARQCONTROL MESSAGE: nav message line "+line_num+": "+nav_gui_line[line_num]);
            }
        } catch(java.lang.NullPointerException npe2) {
            bNullFlag = true;
        } finally {
            if(bNullFlag) {
                set_nav_gui_line(line_num,String.valueOf(temp_line).trim());
                if(debug_mode)
                    System.err.println("DEBUG ARQCONTROL MESSAGE: nav message line "+line_num+": "+nav_gui_line[line_num]);
            }
        }

        // return position where we finished decoding message
        return current_byte+footer_length;
    }



    // decode_player_message is a helper function that decodes the messages
    // for the player as soon as decode_message() determines that something
    // in the player specifically has changed
    private int decode_player_message(byte [] mess2decode,int current_byte) {

        // check the first byte and send the substring to the appropriate
        // function to have its subsequent bytes decoded
        if(mess2decode[current_byte]==(byte) 0x01) {
            // we have playlist name
            return decode_player_playlist_name(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte) 0x02) {
            // we have shuffle flag
            return decode_player_shuffle_flag(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte) 0x03) {
            // we have repeat flag
            return decode_player_repeat_flag(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte) 0x04) {
            // we have intro flag
            return decode_player_intro_flag(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte) 0x05) {
            // we have player state
            return decode_player_state(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte) 0x06) {
            // we have player time elapsed
            return decode_player_time_elapsed(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte) 0x07) {
            // we have player time total
            return decode_player_time_total(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte) 0x08) {
            // we have current song selected position
            return decode_player_current_song_selected(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte) 0x0a) {
            // we have next song selected position
            return decode_player_next_song_selected(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte) 0x0b) {
            // we have the next song's title
            return decode_player_next_song_title(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte) 0x0c) {
            // we have current song's title
            return decode_player_song_title(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte) 0x0d) {
            // we have current song's artist name
            return decode_player_artist_name(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte) 0x0e) {
            // we have current song's album name
            return decode_player_album_name(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte) 0x0f) {
            // we have current song's genre name
            return decode_player_genre_name(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte) 0x10) {
            // we have the track (given the current playlist)
            return decode_player_track(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte) 0x12) {
            // we have the total tracks
            return decode_player_total_tracks(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte) 0x13) {
            // we have the next song's artist name
            return decode_player_next_artist(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte) 0x14) {
            // we have the next song's album name
            return decode_player_next_album(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte) 0x15) {
            // we have the next song's genre name
            return decode_player_next_genre(mess2decode,current_byte+1);
        } else 
            return -1;
    }

    // this function decodes the playlist name string from the ARQ player -
    // bytes past current_byte represent the playlist name
    private int decode_player_playlist_name(byte [] mess2decode,int current_byte) {
        int i=0;
        char [] temp_playlist_name = new char[32];

        while(!is_footer(mess2decode,current_byte) && i<32)
            temp_playlist_name[i++] = (char) mess2decode[current_byte++];
        if(player_playlist_name.compareTo(String.valueOf(temp_playlist_name).trim())!=0) {
            set_player_playlist_name(String.valueOf(temp_playlist_name).trim());
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI player message playlist name: "+player_playlist_name);
        }
        return current_byte+footer_length;
    }

    // this function decodes the shuffle flag from the ARQ player - the byte
    // past current_byte represents the shuffle flag
    private int decode_player_shuffle_flag(byte [] mess2decode,int current_byte) {
    
        if(player_shuffle_flag!=mess2decode[current_byte]) {
            set_player_shuffle_flag(mess2decode[current_byte]);
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI player message shuffle flag: "+player_shuffle_flag);
        }
        return current_byte+1+footer_length;
    }

    // this function decodes the repeat flag from the ARQ player -  the byte
    // past current_byte represents the repeat flag
    private int decode_player_repeat_flag(byte [] mess2decode,int current_byte) {
    
        if(player_repeat_flag!=mess2decode[current_byte]) {
            set_player_repeat_flag(mess2decode[current_byte]);
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI player message repeat flag: "+player_repeat_flag);
        }
        return current_byte+1+footer_length;
    }

    // this function decodes the intro flag from the ARQ player - the byte
    // past current_byte represents the intro flag
    private int decode_player_intro_flag(byte [] mess2decode,int current_byte) {
    
        if(player_intro_flag!=mess2decode[current_byte]) {
            set_player_intro_flag(mess2decode[current_byte]);
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI player message intro flag: "+player_intro_flag);
        }
        return current_byte+1+footer_length;
    }

    // this function decodes the player state from the ARQ player - current
    // byte past the message type represents the player state (1: STOP, 2:
    // PLAY, 3: PAUSE)
    private int decode_player_state(byte [] mess2decode,int current_byte) {
        String temp_player_state = "";
        if(mess2decode[current_byte]==(byte)0x01) temp_player_state="STOP";
        if(mess2decode[current_byte]==(byte)0x02) temp_player_state="PLAY";
        if(mess2decode[current_byte]==(byte)0x03) temp_player_state="PAUSE";
        // An unknown state byte gives "", which is stored and notified if it differs.
        if(player_state.compareTo(temp_player_state)!=0) {
            set_player_state(temp_player_state);
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI player message state: "+player_state);
        }
        return current_byte+1+footer_length;
    }

    private int decode_player_time_elapsed(byte [] mess2decode,int current_byte) {

        // The time is two bytes, low byte first. The low byte is made unsigned below; the high
        // byte stays signed.
        int time1=mess2decode[current_byte];
        int time2=mess2decode[current_byte+1];

        if (time1<0)
            time1 = 256+time1;

        // e.g. 0x2c 0x01 gives 300 seconds, 5 minutes 0 seconds; 0xc8 0x00 gives 200 seconds, 3
        // minutes 20 seconds.
        int total_time = (time2*256)+time1;
        int minutes    = total_time/60;
        int seconds    = (total_time-(minutes*60));
    
        if(player_elapsed_time_in_seconds!=total_time) {
            set_player_elapsed_time_in_seconds(total_time);
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI player message elapsed time in seconds: "+player_elapsed_time_in_seconds);
        }
        if(player_elapsed_time_minute!=minutes) {
            set_player_elapsed_time_minute(minutes);
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI player message elapsed time minute: "+player_elapsed_time_minute);
        }
        if(player_elapsed_time_second!=seconds) {
            set_player_elapsed_time_second(seconds);
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI player message elapsed time second: "+player_elapsed_time_second);
        }
        // The payload is four bytes; only the first two are read.
        return current_byte+4+footer_length;
    }
    

    private int decode_player_time_total(byte [] mess2decode,int current_byte) {

        int time1=mess2decode[current_byte];
        int time2=mess2decode[current_byte+1];
    
        if (time1<0)
            time1 = 256+time1;
    
        // Same layout as the elapsed time, e.g. 0x2c 0x01 gives 300 seconds.
        int total_time = (time2*256)+time1;
        int minutes    = total_time/60;
        int seconds    = (total_time-(minutes*60));
    
        if(player_total_time_in_seconds!=total_time) {
            set_player_total_time_in_seconds(total_time);
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI player message total time in seconds: "+player_total_time_in_seconds);
        }
        if(player_total_time_minute!=minutes) {
            set_player_total_time_minute(minutes);
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI player message total time minute: "+player_total_time_minute);
        }
        if(player_total_time_second!=seconds) {
            set_player_total_time_second(seconds);
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI player message total time second: "+player_total_time_second);
        }

        return current_byte+4+footer_length;
    }


    // this method decodes the position of the current song (the song that is
    // currently playing) from the ARQ player - current byte past the message
    // type represents the position of the current song
    private int decode_player_current_song_selected(byte [] mess2decode,int current_byte) {
    
        // One signed byte, so positions above 127 read negative.
        if(player_current_song_selected!=mess2decode[current_byte]) {
            set_player_current_song_selected(mess2decode[current_byte]);
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI player message current song selected: "+player_current_song_selected);
        }
        return current_byte+1+footer_length;
    }

    // this method decodes the position of the next song in the ARQ player
    // list - current byte past the message type represents the position of
    // the next song
    private int decode_player_next_song_selected(byte [] mess2decode,int current_byte) {
    
        if(player_next_song_selected!=mess2decode[current_byte]) {
            set_player_next_song_selected(mess2decode[current_byte]);
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI player message next song selected: "+player_next_song_selected);
        }
        return current_byte+1+footer_length;
    }

    // this function decodes the next song title string from the ARQ player -
    // bytes past current_byte represent the next song title
    private int decode_player_next_song_title(byte [] mess2decode,int current_byte) {
        int i=0;
        char [] temp_next_song_title = new char[32];

        while(!is_footer(mess2decode,current_byte) && i<32)
            temp_next_song_title[i++] = (char) mess2decode[current_byte++];
        if(player_next_song_title.compareTo(String.valueOf(temp_next_song_title).trim())!=0) {
            set_player_next_song_title(String.valueOf(temp_next_song_title).trim());
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI player message next song title: "+player_next_song_title);
        }
        return current_byte+footer_length;
    }

    // this function decodes the song title string from the ARQ player - bytes
    // past current_byte represent the song title
    private int decode_player_song_title(byte [] mess2decode,int current_byte) {
        int i=0;
        char [] temp_song_title = new char[32];

        while(!is_footer(mess2decode,current_byte) && i<32)
            temp_song_title[i++] = (char) mess2decode[current_byte++];
        if(player_song_title.compareTo(String.valueOf(temp_song_title).trim())!=0) {
            set_player_song_title(String.valueOf(temp_song_title).trim());
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI player message song title: "+player_song_title);
        }
        return current_byte+footer_length;
    }

    // this function decodes the song's artist name string from the ARQ player - bytes
    // past current_byte represent the song's artist name
    private int decode_player_artist_name(byte [] mess2decode,int current_byte) {
        int i=0;
        char [] temp_artist_name = new char[32];

        while(!is_footer(mess2decode,current_byte) && i<32)
            temp_artist_name[i++] = (char) mess2decode[current_byte++];
        if(player_artist_name.compareTo(String.valueOf(temp_artist_name).trim())!=0) {
            set_player_song_artist(String.valueOf(temp_artist_name).trim());
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI player message artist name: "+player_artist_name);
        }
        return current_byte+footer_length;
    }

    // this function decodes the song's album name string from the ARQ player - bytes
    // past current_byte represent the song's album name
    private int decode_player_album_name(byte [] mess2decode,int current_byte) {
        int i=0;
        char [] temp_album_name = new char[32];

        while(!is_footer(mess2decode,current_byte) && i<32)
            temp_album_name[i++] = (char) mess2decode[current_byte++];
        if(player_album_name.compareTo(String.valueOf(temp_album_name).trim())!=0) {
            set_player_song_album(String.valueOf(temp_album_name).trim());
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI player message album name: "+player_album_name);
        }
        return current_byte+footer_length;
    }

    // this function decodes the song's genre name string from the ARQ player - bytes
    // past current_byte represent the song's genre name
    private int decode_player_genre_name(byte [] mess2decode,int current_byte) {
        int i=0;
        char [] temp = new char[32];

        while(!is_footer(mess2decode,current_byte) && i<32)
            temp[i++] = (char) mess2decode[current_byte++];
        if(player_genre_name.compareTo(String.valueOf(temp).trim())!=0) {
            set_player_song_genre(String.valueOf(temp).trim());
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI player message genre name: "+player_genre_name);
        }
        return current_byte+footer_length;
    }


    // this function decodes the song track number for the current song from
    // the ARQ player - bytes past current_byte represent the song track
    // # (given the current playlist)
    private int decode_player_track(byte [] mess2decode,int current_byte) {

        int tmp = 0;

        // Four bytes little-endian, as in decode_nav_listcount().
        for (int i=current_byte; i<(current_byte+4); i++)
                tmp |= (mess2decode[i]&0xff)<<(i-current_byte)*8;

        if (player_track!=tmp) {

        	set_player_track(tmp);

        	if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI player message track: "+player_track);
        }

        return current_byte+4+footer_length;
    }

    // this function decodes the total tracks for the current play list from
    // the ARQ player - bytes past current_byte represent the total number
    // of tracks
    private int decode_player_total_tracks(byte [] mess2decode,int current_byte) {

        int tmp = 0;

        for (int i=current_byte; i<(current_byte+4); i++)
                tmp |= (mess2decode[i]&0xff)<<(i-current_byte)*8;

        if (player_total_tracks!=tmp) {

        	set_player_total_tracks(tmp);

        	if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI player message total tracks: "+player_total_tracks);
        }

        return current_byte+4+footer_length;
    }

    // this function decodes the next song's artist name string from the ARQ player -
    // bytes past current_byte represent the song's artist name
    private int decode_player_next_artist(byte [] mess2decode,int current_byte) {
        int i=0;
        char [] temp = new char[32];

        while(!is_footer(mess2decode,current_byte) && i<32)
            temp[i++] = (char) mess2decode[current_byte++];
        if(player_next_artist.compareTo(String.valueOf(temp).trim())!=0) {
            set_player_next_artist(String.valueOf(temp).trim());
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI player message next artist name: "+player_next_artist);
        }
        return current_byte+footer_length;
    }

    // this function decodes the next song's album name string from the ARQ player - bytes
    // past current_byte represent the song's album name
    private int decode_player_next_album(byte [] mess2decode,int current_byte) {
        int i=0;
        char [] temp = new char[32];

        while(!is_footer(mess2decode,current_byte) && i<32)
            temp[i++] = (char) mess2decode[current_byte++];
        if(player_next_album.compareTo(String.valueOf(temp).trim())!=0) {
            set_player_next_album(String.valueOf(temp).trim());
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI player message next album name: "+player_next_album);
        }
        return current_byte+footer_length;
    }

    // this function decodes the next song's genre name string from the ARQ player - bytes
    // past current_byte represent the song's genre name
    private int decode_player_next_genre(byte [] mess2decode,int current_byte) {
        int i=0;
        char [] temp = new char[32];

        while(!is_footer(mess2decode,current_byte) && i<32)
            temp[i++] = (char) mess2decode[current_byte++];
        if(player_next_genre.compareTo(String.valueOf(temp).trim())!=0) {
            set_player_next_genre(String.valueOf(temp).trim());
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: GUI player message next genre name: "+player_next_genre);
        }
        return current_byte+footer_length;
    }

    // decode_lcd_message() decodes the LCD message bytes and fills the lcd-
    // specific fields in the ARQ class based on the LCD
    // NOTE: ONLY LCD DATA SHOULD BEGIN WITH THIS FUNCTION AS THE FIRST CHAR
    private int decode_lcd_message(byte [] mess2decode,int current_byte) {
        
        // check the first byte and send the substring to the appropriate
        // function to have its subsequent bytes decoded
        if(mess2decode[current_byte]==(byte)0x00) {
            // we have XY position
            return decode_lcd_xy_position(mess2decode,current_byte+1);
        } else if(mess2decode[current_byte]==(byte)0x01) {
            // we have line 1
            return decode_lcd_line(mess2decode,current_byte+1,1);
        } else if(mess2decode[current_byte]==(byte)0x02) {
            // we have line 2
            return decode_lcd_line(mess2decode,current_byte+1,2);
        } else if(mess2decode[current_byte]==(byte)0x03) {
            // we have line 3
            return decode_lcd_line(mess2decode,current_byte+1,3);
        } else if(mess2decode[current_byte]==(byte)0x04) {
            // we have line 4
            return decode_lcd_line(mess2decode,current_byte+1,4);
        }
        // An unknown LCD sub-type returns -1, which ends decode_message()'s loop for this buffer.
        return -1;
    }

    // coordinates of cursor position (can be used to determine what field the
    // cursor is on
    private int decode_lcd_xy_position(byte [] mess2decode,int current_byte) {
        // Column and row are single signed bytes, each notified only on change.
        if(lcd_x!=mess2decode[current_byte]) {
            set_lcd_x(mess2decode[current_byte]);
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: LCD message x position: "+lcd_x);
        }
        if(lcd_y!=mess2decode[current_byte+1]) {
            set_lcd_y(mess2decode[current_byte+1]);
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: LCD message y position: "+lcd_y);
        }
        // two bytes significant, plus the footer
        return current_byte+2+footer_length;
    }

    // this function decodes a single line of the display receiving the line
    // String and the line number. Note that line numbers in this application
    // start at line_num = 1
    private int decode_lcd_line(byte [] mess2decode,int current_byte,int line_num) {
        int end_string_index=-1;
        int i=0;
        char [] temp_line = new char[80];

        // Reads up to 80 characters, stopping at the footer.
        while(!is_footer(mess2decode,current_byte) && i<temp_line.length) {

            temp_line[i] = (char) mess2decode[current_byte++];
            if(temp_line[i++] > 0) // remember the position after the last non-null char
                end_string_index = i;
        }

        String temp_string_line = String.valueOf(temp_line);
        // Unlike the GUI strings, the LCD line is cut at the last byte read and not trimmed, so
        // spaces keep their column positions and any '\0' bytes inside the line stay in it.
        temp_string_line = temp_string_line.substring(0,i);

        // replace the special chars 3 through 7 on line 3 and char 2 on line 4
        if(line_num==3) {
            temp_string_line=temp_string_line.replace((char)3,'R'); 
            temp_string_line=temp_string_line.replace((char)4,'S'); 
            temp_string_line=temp_string_line.replace((char)5,(char)16); 
            temp_string_line=temp_string_line.replace((char)6,(char)58); 
            temp_string_line=temp_string_line.replace((char)7,(char)219); 
        }

        if(line_num==4) {
            temp_string_line=temp_string_line.replace((char)2,'*');
        }
        

        try {
            // lcd_line entries are null until first set, so the first line received for a slot
            // lands in the catch and is set there.
            if(lcd_line[line_num].compareTo(temp_string_line)!=0) {
                set_lcd_line(line_num,temp_string_line);
                if(debug_mode)
                    System.err.println("DEBUG ARQCONTROL MESSAGE: LCD message line "+line_num+": "+lcd_line[line_num]);
            }
        } catch(java.lang.NullPointerException npe2) {
            set_lcd_line(line_num,temp_string_line);
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL MESSAGE: LCD message line "+line_num+": "+lcd_line[line_num]);
        }

        // return position where we finished decoding message
        return current_byte+footer_length;
    }


    // the receive message class is a multithreaded receiver class that will
    // receive messages in a seperate thread and respond accordingly. It takes
    // no arguments (it works off the shared input stream) and decodes
    // whatever the ARQ sends
    private class receive_message extends Thread {

        /**
         * Reused for every read; decode_message() is given num_bytes so only the fresh bytes
         * count.
         */
        byte data[] = new byte[65535];
        int ping=0;

        // read from the socket until it is closed by either side of the
        // connection
        public void run() {

            // Ends on interrupt, on end of stream, or on any exception other than a read timeout.
            while (!Thread.interrupted()) {    // keep reading

                try {

		    // Blocks up to timeout ms; returns -1 once the peer closes or input is shut down.
		    int num_bytes = in.read(data);
                    ping=0;

                    if (num_bytes >=0) {

                        if (debug_mode)
            		    System.err.println("Received (0x"+bytesToString(data,0,num_bytes)+")");


                        decode_message(data,num_bytes);

                    } else
                        break;

                } catch (SocketTimeoutException e_timeout) {

                    if(debug_mode)
                        System.err.println("DEBUG ARQCONTROL MESSAGE EXCEPTION: "+e_timeout+" (arq_control->receive_message->run)");
		   // A timeout only means the ARQ sent nothing for timeout ms; reading continues.
		   System.err.print(".");

		} catch (Exception e) {

                    e.printStackTrace();

                    if(debug_mode)
                        System.err.println("DEBUG ARQCONTROL MESSAGE EXCEPTION: "+e+" (arq_control->receive_message->run)");
                    // Any other failure, including an exception escaping decode_message(), ends
                    // the thread.
                    break;
                }
            }

            // If is_connected is still true the connection is torn down from this thread; a call
            // that overlaps a disconnect already running returns at once.
            if(is_connected)
                disconnect_from_arq();
        }
    }

    //commands_hashed hash table is used to assosciate commands with bytes
    private void initialize_hash_table_for_commands() {

        // execute_action() sends a '0' before that byte
        commands_hashed.put("mode",new Integer(1));
        commands_hashed.put("menu",new Integer(2));
        commands_hashed.put("power_toggle",new Integer(3));
        commands_hashed.put("stop",new Integer(14));
        commands_hashed.put("pause_toggle",new Integer(15));
        commands_hashed.put("record",new Integer(16));
        commands_hashed.put("shuffle_toggle",new Integer(17));
        commands_hashed.put("repeat_toggle",new Integer(18));
        commands_hashed.put("cancel",new Integer(19));
        // Several names are aliases for one byte, e.g. cancel and home both send 19.
        commands_hashed.put("home",new Integer(19));
        commands_hashed.put("select_toggle",new Integer(20));
        commands_hashed.put("previous",new Integer(21));
        commands_hashed.put("up",new Integer(21));
        commands_hashed.put("forward",new Integer(22));
        commands_hashed.put("right",new Integer(22));
        commands_hashed.put("next",new Integer(23));
        commands_hashed.put("down",new Integer(23));
        commands_hashed.put("rewind",new Integer(24));
        commands_hashed.put("left",new Integer(24));
        commands_hashed.put("enter",new Integer(25));
        // enter, pause and play_pause_toggle all send 25.
        commands_hashed.put("pause",new Integer(25));
        commands_hashed.put("play_pause_toggle",new Integer(25));
        commands_hashed.put("volume_up",new Integer(26));
        commands_hashed.put("volume_down",new Integer(27));
        commands_hashed.put("jump_up",new Integer(28));
        commands_hashed.put("jump_down",new Integer(29));

        commands_hashed.put("cd",new Integer(30));
	    commands_hashed.put("all",new Integer(31));
	    commands_hashed.put("artist",new Integer(32));
	    commands_hashed.put("album",new Integer(33));
	    commands_hashed.put("now_playing",new Integer(34));

	    commands_hashed.put("delete",new Integer(101));
	    commands_hashed.put("delete_from_plist",new Integer(120));

        commands_hashed.put("shift",new Integer(60));
	    commands_hashed.put("space",new Integer(61));
	    commands_hashed.put("backspace",new Integer(63));

	    commands_hashed.put("visuals",new Integer(91));
	    commands_hashed.put("themes",new Integer(92));
	    commands_hashed.put("info",new Integer(94));
	    commands_hashed.put("intro_toggle",new Integer(95));
	    commands_hashed.put("copy",new Integer(102));
	    commands_hashed.put("sort",new Integer(103));
	    commands_hashed.put("jukebox",new Integer(104));
        commands_hashed.put("edit",new Integer(125));

        // Values above 127 are sent as their low byte, e.g. 174 goes out as 0xae.
        commands_hashed.put("play_now", new Integer(174));
        commands_hashed.put("find", new Integer(100));
        commands_hashed.put("genre", new Integer(106));

        commands_hashed.put("1",new Integer(4));
        commands_hashed.put("2",new Integer(5));
        commands_hashed.put("3",new Integer(6));
        commands_hashed.put("4",new Integer(7));
        commands_hashed.put("5",new Integer(8));
        commands_hashed.put("6",new Integer(9));
        commands_hashed.put("7",new Integer(10));
        commands_hashed.put("8",new Integer(11));
        commands_hashed.put("9",new Integer(12));
        commands_hashed.put("0",new Integer(13));
        commands_hashed.put("@",new Integer(105));
        // "#", "genre" and "discrete_jump_to_genres" all send 106; "@" and
        // "discrete_jump_to_playlists" both send 105.
        commands_hashed.put("#",new Integer(106));
        commands_hashed.put("$",new Integer(107));
        commands_hashed.put("*",new Integer(108));
        commands_hashed.put("/",new Integer(109));
        commands_hashed.put("(",new Integer(110));
        commands_hashed.put(")",new Integer(111));
        commands_hashed.put("_",new Integer(112));
        commands_hashed.put("-",new Integer(113));
        commands_hashed.put("+",new Integer(114));


        commands_hashed.put("a",new Integer(35));
        commands_hashed.put("b",new Integer(36));
        commands_hashed.put("c",new Integer(37));
        commands_hashed.put("d",new Integer(38));
        commands_hashed.put("e",new Integer(39));
        commands_hashed.put("f",new Integer(40));
        commands_hashed.put("g",new Integer(41));
        commands_hashed.put("h",new Integer(42));
        commands_hashed.put("i",new Integer(43));
        commands_hashed.put("j",new Integer(44));
        commands_hashed.put("k",new Integer(45));
        commands_hashed.put("l",new Integer(46));
        commands_hashed.put("m",new Integer(47));
        commands_hashed.put("n",new Integer(48));
        commands_hashed.put("o",new Integer(49));
        commands_hashed.put("p",new Integer(50));
        commands_hashed.put("q",new Integer(51));
        commands_hashed.put("r",new Integer(52));
        commands_hashed.put("s",new Integer(53));
        commands_hashed.put("t",new Integer(54));
        commands_hashed.put("u",new Integer(55));
        commands_hashed.put("v",new Integer(56));
        commands_hashed.put("w",new Integer(57));
        commands_hashed.put("x",new Integer(58));
        commands_hashed.put("y",new Integer(59));
        commands_hashed.put("z",new Integer(62));

        // These punctuation codes share bytes with other names, e.g. "~" and "discrete_power_on"
        // both send 115, "&" and "delete_from_plist" both send 120.
        commands_hashed.put("~",new Integer(115));
        commands_hashed.put(":",new Integer(116));
        commands_hashed.put("\"",new Integer(117));
        commands_hashed.put("'", new Integer(118));
        commands_hashed.put("=",new Integer(119));
        commands_hashed.put("&",new Integer(120));
        commands_hashed.put("!",new Integer(121));
        commands_hashed.put("?",new Integer(122));
        commands_hashed.put(",",new Integer(123));
        commands_hashed.put(".",new Integer(124));


        commands_hashed.put("A",new Integer(65));
        commands_hashed.put("B",new Integer(66));
        commands_hashed.put("C",new Integer(67));
        commands_hashed.put("D",new Integer(68));
        commands_hashed.put("E",new Integer(69));
        commands_hashed.put("F",new Integer(70));
        commands_hashed.put("G",new Integer(71));
        commands_hashed.put("H",new Integer(72));
        commands_hashed.put("I",new Integer(73));
        commands_hashed.put("J",new Integer(74));
        commands_hashed.put("K",new Integer(75));
        commands_hashed.put("L",new Integer(76));
        commands_hashed.put("M",new Integer(77));
        commands_hashed.put("N",new Integer(78));
        commands_hashed.put("O",new Integer(79));
        commands_hashed.put("P",new Integer(80));
        commands_hashed.put("Q",new Integer(81));
        commands_hashed.put("R",new Integer(82));
        commands_hashed.put("S",new Integer(83));
        commands_hashed.put("T",new Integer(84));
        commands_hashed.put("U",new Integer(85));
        commands_hashed.put("V",new Integer(86));
        commands_hashed.put("W",new Integer(87));
        commands_hashed.put("X",new Integer(88));
        commands_hashed.put("Y",new Integer(89));
        commands_hashed.put("Z",new Integer(90));


        commands_hashed.put("discrete_power_on",new Integer(115));
        commands_hashed.put("discrete_power_off",new Integer(116));
        commands_hashed.put("discrete_deselect",new Integer(118));
        commands_hashed.put("discrete_random_in",new Integer(128));
        commands_hashed.put("discrete_random_out",new Integer(127));
        commands_hashed.put("discrete_pause_on",new Integer(132));
        commands_hashed.put("discrete_pause_off",new Integer(129));
        commands_hashed.put("discrete_shuffle_on",new Integer(133));
        commands_hashed.put("discrete_shuffle_off",new Integer(130));
        commands_hashed.put("discrete_repeat_on",new Integer(134));
        commands_hashed.put("discrete_repeat_off",new Integer(131));
        // 60 is also "shift".
        commands_hashed.put("discrete_continuous_on",new Integer(60));

        commands_hashed.put("discrete_previous_song",new Integer(135));
        commands_hashed.put("discrete_next_song",new Integer(137));
        commands_hashed.put("discrete_fast_forward",new Integer(136));
        commands_hashed.put("discrete_rewind",new Integer(138));
        commands_hashed.put("discrete_eject",new Integer(139));
        commands_hashed.put("discrete_play",new Integer(140));
        commands_hashed.put("discrete_goto_navigate",new Integer(142));
        commands_hashed.put("discrete_goto_player",new Integer(143));
        commands_hashed.put("discrete_enter_no_flip",new Integer(144));
        commands_hashed.put("discrete_auto_rip_on",new Integer(146));
        commands_hashed.put("discrete_auto_rip_off",new Integer(147));

        commands_hashed.put("discrete_play_playlist1",new Integer(148));
        commands_hashed.put("discrete_play_playlist2",new Integer(149));
        commands_hashed.put("discrete_play_playlist3",new Integer(150));
        commands_hashed.put("discrete_play_playlist4",new Integer(151));
        commands_hashed.put("discrete_play_playlist5",new Integer(152));
        commands_hashed.put("discrete_play_playlist6",new Integer(153));
        commands_hashed.put("discrete_play_playlist7",new Integer(154));
        commands_hashed.put("discrete_play_playlist8",new Integer(155));
        commands_hashed.put("discrete_play_playlist9",new Integer(156));
        commands_hashed.put("discrete_play_playlist10",new Integer(157));
        commands_hashed.put("discrete_next_playlist",new Integer(158));
        commands_hashed.put("discrete_previous_playlist",new Integer(159));

        commands_hashed.put("discrete_start_tv_out",new Integer(119));
        commands_hashed.put("discrete_clear_now_playing",new Integer(160));
        // 144 is also "discrete_enter_no_flip".
        commands_hashed.put("discrete_record_no_edit",new Integer(144));
        commands_hashed.put("discrete_jump_to_selected_songs",new Integer(166));
        commands_hashed.put("discrete_create_empty_playlist",new Integer(167));
        commands_hashed.put("discrete_create_now_playing_playlist",new Integer(168));
        commands_hashed.put("discrete_create_selected_songs_playlist",new Integer(169));

	    commands_hashed.put("discrete_jump_to_playlists",new Integer(105));
	    commands_hashed.put("discrete_jump_to_genres",new Integer(106));

	    commands_hashed.put("discrete_previous_genre",new Integer(107));
	    commands_hashed.put("discrete_next_genre",new Integer(108));
	    commands_hashed.put("discrete_next_artist",new Integer(170));
        commands_hashed.put("discrete_previous_artist",new Integer(171));
        commands_hashed.put("discrete_next_album",new Integer(172));
        commands_hashed.put("discrete_previous_album",new Integer(173));

	    commands_hashed.put("repeat_cont_toggle",new Integer(176));

	    commands_hashed.put("top_list",new Integer(179));
        commands_hashed.put("bottom_list",new Integer(180));
        commands_hashed.put("quick_line_in_play",new Integer(181));
        commands_hashed.put("quick_line_in_rec",new Integer(182));
        commands_hashed.put("reboot",new Integer(183));

	    commands_hashed.put("move_to_current_playing_genre",new Integer(121));
	    commands_hashed.put("move_to_current_playing_playlist",new Integer(122));
	    commands_hashed.put("move_to_current_playing_song",new Integer(184));
	    commands_hashed.put("move_to_current_playing_artist",new Integer(185));
	    commands_hashed.put("move_to_current_playing_album",new Integer(186));
    }


    // This allows you to execute actions by passing the string version of
    // the action on the ARQ you'd like to execute.
    public void execute_action(String str) {

        // Sends a two-byte command: '0' plus a table byte, or '=', ']' or '>' plus a line index
        // 0x00 to 0x07 for move_to_N, jump_to_N and jump_to_N_no_flip. An unknown name sends
        // nothing and reports nothing.
        byte [] tosend = new byte[2];

        try {
            Integer value_of_hashtable = (Integer) commands_hashed.get(str);
            if(value_of_hashtable!=null) {
                tosend[0] = (byte) '0';
                // byteValue() keeps the low eight bits.
                tosend[1] = value_of_hashtable.byteValue();
                writeMessage(tosend);
                if(debug_mode)
                    System.err.println("\n------------\nDEBUG ARQCONTROL EXECUTE ACTION: command: "+str+" was sent\n------------\n");
            } else {
                // not in the table - check if we've got a moveto
                tosend[1]=-1;
                // -1 in tosend[1] means no match; the line codes are 0x00 to 0x07, so none equals
                // it. move_to_N sends N-1, e.g. move_to_3 sends 0x02.
                tosend[0] = (byte) '=';
                if(str.equals("move_to_1")) tosend[1]=(byte)0x00;
                if(str.equals("move_to_2")) tosend[1]=(byte)0x01;
                if(str.equals("move_to_3")) tosend[1]=(byte)0x02;
                if(str.equals("move_to_4")) tosend[1]=(byte)0x03;
                if(str.equals("move_to_5")) tosend[1]=(byte)0x04;
                if(str.equals("move_to_6")) tosend[1]=(byte)0x05;
                if(str.equals("move_to_7")) tosend[1]=(byte)0x06;
                if(str.equals("move_to_8")) tosend[1]=(byte)0x07;
                if(tosend[1]!=-1) {
                    writeMessage(tosend);
                    if(debug_mode)
                        System.err.println("\n------------\nDEBUG ARQCONTROL EXECUTE ACTION: command: "+str+" was sent\n------------\n");
                } else {
                    // if this is the case we checked for a moveto and it wasn't
                    // one - we'll now check for a jumpto
                    tosend[0] = (byte) ']';
                    // tosend[1] is still -1 here, so it again marks no match for the jump_to
                    // names.
                    if(str.equals("jump_to_1")) tosend[1]=(byte)0x00;
                    if(str.equals("jump_to_2")) tosend[1]=(byte)0x01;
                    if(str.equals("jump_to_3")) tosend[1]=(byte)0x02;
                    if(str.equals("jump_to_4")) tosend[1]=(byte)0x03;
                    if(str.equals("jump_to_5")) tosend[1]=(byte)0x04;
                    if(str.equals("jump_to_6")) tosend[1]=(byte)0x05;
                    if(str.equals("jump_to_7")) tosend[1]=(byte)0x06;
                    if(str.equals("jump_to_8")) tosend[1]=(byte)0x07;
                    if(tosend[1]!=-1) {
                        writeMessage(tosend);
                        if(debug_mode)
                            System.err.println("\n------------\nDEBUG ARQCONTROL EXECUTE ACTION: command: "+str+" was sent\n------------\n");
                    } else {
                        // finally check for a jumpto without flip
                        tosend[0] = (byte) '>';
                        if(str.equals("jump_to_1_no_flip")) tosend[1]=(byte)0x00;
                        if(str.equals("jump_to_2_no_flip")) tosend[1]=(byte)0x01;
                        if(str.equals("jump_to_3_no_flip")) tosend[1]=(byte)0x02;
                        if(str.equals("jump_to_4_no_flip")) tosend[1]=(byte)0x03;
                        if(str.equals("jump_to_5_no_flip")) tosend[1]=(byte)0x04;
                        if(str.equals("jump_to_6_no_flip")) tosend[1]=(byte)0x05;
                        if(str.equals("jump_to_7_no_flip")) tosend[1]=(byte)0x06;
                        if(str.equals("jump_to_8_no_flip")) tosend[1]=(byte)0x07;
                        if(tosend[1]!=-1) {

                            writeMessage(tosend);
                            if(debug_mode)
                                System.err.println("\n------------\nDEBUG ARQCONTROL EXECUTE ACTION: command: "+str+" was sent\n------------\n");
                        }
                    }
                }
            }
        } catch(IOException e) {
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL EXECUTE ACTION: command: "+str+" was NOT sent");
        }
    }


    //Some useful commands for ARQ class follow

    public byte getHighByteOfTwo(int datatocompute) {

        // e.g. 300 gives 1 here and 44 (0x2c) from getLowByteOfTwo().
        int high_order=0;
        high_order=datatocompute/256;
        high_order=0xff&high_order;

        return (byte) high_order;
    }

    // high order bytes always go first
    public byte getLowByteOfTwo(int datatocompute) {

        int low_order=0;
        low_order=0xff&datatocompute;

        return (byte) low_order;
    }

    // seeks to the given percentage of the current song's total time
    public void seek_by_percent(int percent_to_see) {

        byte [] bytes2send = new byte[3];

        float tmpFloat = percent_to_see/100f;
        // Uses the last decoded total time, e.g. 50 percent of 240 seconds gives 120. Before any
        // total time is decoded that field is -1.
        int seconds_to_seek = (int)((tmpFloat)*player_total_time_in_seconds);
        Integer temp_byte1=new Integer(seconds_to_seek/256);
        Integer temp_byte2=new Integer(seconds_to_seek-(256*temp_byte1.intValue()));

        // The offset is big-endian, unlike Enqueue(int): 120 seconds goes out as 'D', 0x00, 0x78.
        // Write failures are ignored.
        bytes2send[0] = (byte)'D';
        bytes2send[1] = temp_byte1.byteValue();
        bytes2send[2] = temp_byte2.byteValue();
        try {
            writeMessage(bytes2send);
        } catch (IOException eee) {}
    }

    // sends the first numberofcomm (1-4) of the given values as a raw command
    public void send_command_by_values(int numberofcomm,Integer cmd_byte1,Integer cmd_byte2,Integer cmd_byte3,Integer cmd_byte4) {
	// Only the first numberofcomm Integers are read, so the rest may be null; a count outside 1 to
	// 4 sends nothing. Each value is cut to its low byte and write failures are ignored.
	if (numberofcomm==1) {
	    try {
		writeMessage(cmd_byte1.byteValue());
	    } catch (IOException xx) {}
            return;
        }
	else if (numberofcomm==2) {
	    byte [] bytes2send = new byte[2];
	    bytes2send[0] = cmd_byte1.byteValue();
	    bytes2send[1] = cmd_byte2.byteValue();
	    try {
		writeMessage(bytes2send);
	    } catch (IOException xx) {}
            return;
        }
	else if (numberofcomm==3) {
	    byte [] bytes2send = new byte[3];
	    bytes2send[0] = cmd_byte1.byteValue();
	    bytes2send[1] = cmd_byte2.byteValue();
	    bytes2send[2] = cmd_byte3.byteValue();
	    try {
		writeMessage(bytes2send);
	    } catch (IOException xx) {}
            return;
        }
	else if (numberofcomm==4) {
	    byte [] bytes2send = new byte[4];
	    bytes2send[0] = cmd_byte1.byteValue();
	    bytes2send[1] = cmd_byte2.byteValue();
	    bytes2send[2] = cmd_byte3.byteValue();
	    bytes2send[3] = cmd_byte4.byteValue();
	    try {
		writeMessage(bytes2send);
	    } catch (IOException xx) {}
            return;
        }
    }
    

    /**
     * Waits 10000 ms for the reply and throws TimeLimitExceededException if none arrives.
     */
    public String askForEcbSetting(String sectionAndKey) throws IOException, TimeLimitExceededException {

        return askForSetting(CMD_GETECB,sectionAndKey,10000);
    }

    public String askForEcbSetting(String sectionAndKey,int maxTimeToWaitMilliseconds) throws IOException, TimeLimitExceededException {

        return askForSetting(CMD_GETECB,sectionAndKey,maxTimeToWaitMilliseconds);
    }

    public String askForIniSetting(String sectionAndKeyList) throws IOException, TimeLimitExceededException {

        return askForSetting(CMD_GETINI,sectionAndKeyList,10000);
    }

    public String askForIniSetting(String sectionAndKeyList,int maxTimeToWaitMilliseconds) throws IOException, TimeLimitExceededException {

        return askForSetting(CMD_GETINI,sectionAndKeyList,maxTimeToWaitMilliseconds);
    }

    // Asks for a setting; returns null without waiting if the wait time
    // is negative
    // @param section section and Key of Ini setting
    private String askForSetting(byte command,String sectionAndKeyList,int maxTimeToWaitMilliseconds) throws IOException, TimeLimitExceededException {

        // first, set received setting to false until the reply arrives
        received_remote_setting = false;

        String resultString = "";
        boolean result = false;

        // Request layout: command, length high byte, length low byte, the characters, then a NUL;
        // the length counts the NUL. E.g. "ab" goes out as command, 0x00, 0x03, 'a', 'b', 0x00.
        int commandLength = sectionAndKeyList.length();
        int commandLengthWithNull = commandLength + 1;
        byte [] protocol_to_send_get_ini = new byte[commandLengthWithNull+3];
        protocol_to_send_get_ini[0] = command;
        protocol_to_send_get_ini[1] = getHighByteOfTwo(commandLengthWithNull);
        protocol_to_send_get_ini[2] = getLowByteOfTwo(commandLengthWithNull);
        // Each char is cut to its low eight bits.
        for (int i=0;i<commandLength;i++)
            protocol_to_send_get_ini[i+3] = (byte) sectionAndKeyList.charAt(i);
        protocol_to_send_get_ini[3+commandLength] = 0;

	int z =-1;
	// While connected the request goes out with zone 1's footer, whatever zone_ is; when not
	// connected it has no footer.
	if (is_connected) z=1;

        // received_remote_setting was cleared before this write, so a reply to an earlier request
        // cannot end the wait below.
        writeMessage(z,protocol_to_send_get_ini,0,commandLengthWithNull+3);

        // With a negative wait the reply is still decoded when it arrives; has_received_setting()
        // and get_last_setting() report it.
        if (maxTimeToWaitMilliseconds<0)
            return null;

        if(debug_mode)
            System.err.println("\n------------\nDEBUG ARQCONTROL ask_for_setting "+sectionAndKeyList+" was sent\n------------\n");

        // wait for reply - this can throw a TimeLimitExceededException
        waitForSetting(maxTimeToWaitMilliseconds);

        // Print the results
        if(debug_mode)
            System.err.println("\n------------\nDEBUG ARQCONTROL ask_for_setting returned:"+remote_setting+"\n------------\n");

        // finally, return the received setting
        return remote_setting;
    }


    // The wait_for_setting() command sits and waits for the ARQ to respond
    // back with the ini setting for the setting it was just sent.
    // TimeLimitExceededExceptions will be thrown here so that the calling
    // function will have to catch it or be marked with "throws
    // TimeLimitExceededException" in the function definition in order to
    // compile properly...
    private void waitForSetting(int timeToWait) throws TimeLimitExceededException {

        // Polls every 100 ms, so a reply is seen up to 100 ms late. A wait of 0 throws at once
        // without checking the flag.
        Date timeOfRequest = new Date();
        Date timeNow = timeOfRequest;
        while((timeNow.getTime()-timeOfRequest.getTime()) < timeToWait) {
        
            // if we indeed have received the ini setting in our receipt thread then return
            if(received_remote_setting) return;

            timeNow = new Date();

            try {
		Thread.sleep(100);
	    } catch (Exception e) {}
        }

        // if we get here, we've reached the time limit - we have to throw an exception
        throw new TimeLimitExceededException("Time out waiting for reply from CMD_GETINI or CMD_GETECB");

    }


    // Sets an Ini Setting
    // @param section section and Key of Ini setting, and new value
    // for it
    public void setIniSetting(String sectionAndKeyAndData) {

        // Same layout as askForSetting(), e.g. "ab" goes out as CMD_SETINI, 0x00, 0x03, 'a', 'b',
        // 0x00. No reply is awaited.
        int commandLength = sectionAndKeyAndData.length();
        int commandLengthWithNull = commandLength + 1;
        byte [] protocol_to_send_set_ini = new byte[commandLengthWithNull+3];
        protocol_to_send_set_ini[0] = CMD_SETINI;
        protocol_to_send_set_ini[1] = getHighByteOfTwo(commandLengthWithNull);
        protocol_to_send_set_ini[2] = getLowByteOfTwo(commandLengthWithNull);
        for (int i=0;i<commandLength;i++)
            protocol_to_send_set_ini[i+3] = (byte) sectionAndKeyAndData.charAt(i);
        protocol_to_send_set_ini[3+commandLength] = 0;

        try {
        // write the message to the ARQ
	    int z =-1;
	    // As in askForSetting(), zone 1's footer while connected, none otherwise.
	    if (is_connected) z=1;
            writeMessage(z,protocol_to_send_set_ini,0,commandLengthWithNull+3);

            if(debug_mode)
                System.err.println("\n------------\nDEBUG ARQCONTROL SET INI "+sectionAndKeyAndData+" was sent\n------------\n");
        } catch(IOException e) {
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL SET INI: "+sectionAndKeyAndData+" was sent");
        }
    }

    // Sets an ECB setting
    // @param section and data, sent to the current zone
    public void setEcbSetting(String sectionAndDataList) {

        // Same layout as setIniSetting(), but sent with zone_, so in non-zone mode it has no
        // footer.
        int commandLength = sectionAndDataList.length();
        int commandLengthWithNull = commandLength + 1;
        byte [] protocol_to_send_set_ecb = new byte[commandLengthWithNull+3];
        protocol_to_send_set_ecb[0] = CMD_SETECB;
        protocol_to_send_set_ecb[1] = getHighByteOfTwo(commandLengthWithNull);
        protocol_to_send_set_ecb[2] = getLowByteOfTwo(commandLengthWithNull);
        for (int i=0;i<commandLength;i++)
            protocol_to_send_set_ecb[i+3] = (byte) sectionAndDataList.charAt(i);
        protocol_to_send_set_ecb[3+commandLength] = 0;

        try {
        // write the message to the ARQ
            writeMessage(zone_,protocol_to_send_set_ecb,0,commandLengthWithNull+3);

            if(debug_mode)
                System.err.println("\n------------\nDEBUG ARQCONTROL SET ECB "+sectionAndDataList+" was sent\n------------\n");
        } catch(IOException e) {
            if(debug_mode)
                System.err.println("DEBUG ARQCONTROL SET ECB: "+sectionAndDataList+" was sent");
        }
    }
    
    /**
     * _zone must be 1 to 4, or negative for zone_, since zone_info is indexed by _zone-1. Only
     * type 2 paths are written into zone_info, so for any other type this returns null after the
     * wait.
     */
    public String getPath(int _zone, byte type) {
        
        if (_zone<0) _zone = zone_;
        
        pathsMap.put(new Byte(type),null);
        byte[] msg = new byte[] { CMD_GETPATH, type };
        // Cleared first so an older path is not returned.
        zone_info[_zone-1].put("path",null);
        try { writeMessage(_zone,msg); }
        catch(IOException e) {if(debug_mode) System.err.println("DEBUG ARQCONTROL getPath() IOException caught!");}
        Object path = zone_info[_zone-1].get("path");
        // Up to 100 sleeps of 10 ms, about one second; still null means no reply arrived.
        for (int i=0;path==null&&i++<100;path = zone_info[_zone-1].get("path")) { try { Thread.sleep(10); } catch (Exception z) {} }
        return (String) path;
    }

    

    // requests the path of the given type and waits about a second for the reply
    public String getPath(byte type) {

        // Setting the entry to null first makes the loop below wait for a new reply instead of
        // returning the stored one.
        Object path = pathsMap.put(new Byte(type),null);
        byte[] msg = new byte[] { CMD_GETPATH, type };
	if(debug_mode)
            System.err.println("DEBUG ARQCONTROL getPath() type = "+type);
        try { writeMessage(msg); }
        catch(IOException e) {if(debug_mode) System.err.println("DEBUG ARQCONTROL getPath() IOException caught!");}
        path = pathsMap.get(new Byte(type));
        // About one second, as in getPath(int,byte); null on timeout.
        for (int i=0;path==null&&i++<100;path=pathsMap.get(new Byte(type))) { try { Thread.sleep(10); } catch (Exception z) {} }
        return (String) path;
    }

    public void SetVolume(int volume) {
        // Only the low eight bits of volume are sent.
        byte[] commandString = { 'I', (byte)volume };

	try {
	    writeMessage(commandString);
	}
	catch (Exception e) {
	if(debug_mode)
            System.err.println("DEBUG ARQ CONTROL SetVolume Exception: "+e.toString());
	}
    }

    public void refresh() {
        byte[] commandString = { 'H' };
	
	if(debug_mode)
            System.err.println("DEBUG ARQ CONTROL refresh sent");

        commandString = protocol_send_gui_data;

	try {
	    writeMessage(commandString);
	}
	catch (Exception e) {
	if(debug_mode)
            System.err.println("DEBUG ARQ CONTROL refresh Exception: "+e.toString());
	}
    }


    public void Enqueue(int songid) {
        byte[] commandString = { 'K', 0x00, 0x00, 0x00, 0x00 };

	// Song id as four bytes, low byte first, e.g. 1000 goes out as 'K', 0xe8, 0x03, 0x00, 0x00.
	commandString[1] = (byte)(songid & 0xFF);
	commandString[2] = (byte)((songid >> 8) & 0xFF);
	commandString[3] = (byte)((songid >> 16) & 0xFF);
	commandString[4] = (byte)((songid >> 24) & 0xFF);

	if(debug_mode)
            System.err.println("DEBUG ARQ CONTROL enqueue sent");
	try {
	    writeMessage(commandString);
	}
	catch (Exception e) {
	if(debug_mode)
            System.err.println("DEBUG ARQ CONTROL enqueue Exception: "+e.toString());
	}
    }

    public void Enqueue(String songpath) {
	try {
	    // The length is a single byte, so only the low eight bits of the path length are sent.
	    byte[] commandString = { 'M', (byte)songpath.length() }, commandString2;

	    // Characters outside US-ASCII become '?', one byte each, so the byte count matches
	    // length().
	    commandString2 = songpath.getBytes("US-ASCII");

	if(debug_mode)
            System.err.println("DEBUG ARQ CONTROL enqueue sent");
	    // Two separate writes; in zone mode each gets its own zone footer.
	    writeMessage(commandString);
	    writeMessage(commandString2);
	}
	catch (Exception e) {
            System.err.println("DEBUG ARQ CONTROL enqueue Exception: "+e.toString());
	}
    }



    /**
     * Sends 'F' followed by the count byte x.
     */
    public void PageDownX(byte x) {
	try {
            byte[] commandString = { 'F', x };

	if(debug_mode)
            System.err.println("DEBUG ARQ CONTROL page down x sent");

	    writeMessage(commandString);
	}
	catch (Exception e) {
	if(debug_mode)
            System.err.println("DEBUG ARQ CONTROL page down x Exception: "+e.toString());
	}
    }

    /**
     * Sends 'E' followed by the count byte x.
     */
    public void PageUpX(byte x) {
	try {
            byte[] commandString = { 'E', x };

	if(debug_mode)
            System.err.println("DEBUG ARQ CONTROL page up x sent");

	    writeMessage(commandString);
	}
	catch (Exception e) {
	if(debug_mode)
            System.err.println("DEBUG ARQ CONTROL page up x Exception: "+e.toString());
	}
    }

    private void writeMessage(int data) throws IOException {

	// Only the low eight bits of data are sent.
	writeMessage(zone_,new byte[] {(byte)data});

    }

    private void writeMessage(byte data) throws IOException {

	writeMessage(zone_,new byte[] {data});

    }

    private void writeMessage(int zone,byte[] data,int offset,int length) throws IOException {

	byte [] array = new byte[length];
	// Copies data[offset..offset+length) so the footer is appended to exactly that slice.
	System.arraycopy(data,offset,array,0,length);

	writeMessage(zone,array);
    }

    private void writeMessage(byte[] data) throws IOException {

	writeMessage(zone_,data);
    }

    // in zone mode the zone footer is appended to the message
    private void writeMessage(int zone,byte[] data) throws IOException {

	// A negative zone sends the bytes unchanged; callers pass -1 to bypass the footer even in zone
	// mode.
	if (zone>=0) {

	    // e.g. zone 2 gives 0xf2 0xff 0xfb.
	    byte [] zoneFooter = new byte[] { (byte)(0xf0+zone), (byte)0xff, (byte)0xfb };

	    byte [] newData = new byte[data.length+zoneFooter.length];
	    System.arraycopy(data,0,newData,0,data.length);
	    System.arraycopy(zoneFooter,0,newData,data.length,zoneFooter.length);

            if (debug_mode)
                System.err.println("Sending ("+newData.length+") to zone "+zone+" ["+bytesToString(newData)+"] ");

	    out.write(newData);


	} else {

	    if(debug_mode)
	       System.err.println("Sending "+bytesToString(data));

	    out.write(data);
	}
    }

    private String bytesToString(byte[] data) {

	return bytesToString(data,0,data.length);
    }

    /**
     * length is used as an end index, not a count.
     */
    private String bytesToString(byte[] data, int start, int length) {

        String result = "0x";
        for (int i=start; i<length; i++) {
            String nb = Integer.toHexString(data[i] & 0xff);
            if (nb.length()==1) result = result+"0";
            result = result + nb;
        }
        return result;
    }

    /**
     * Switches framing: zone >= 0 selects zone mode with 3-byte footers, a negative zone non-zone
     * mode with 2-byte footers. Nothing is sent to the ARQ, even while connected; the zone
     * start-up sequence runs only in the next connect_to_arq().
     */
    public void set_zone(int zone) {

	if (debug_mode)
		 System.err.println("Setting to ZONE "+zone+" from "+zone_);

	 if (zone>=0) {

		footer_length = 3;

		if (is_connected) {

			System.err.println("Turning off feedback for zone: "+zone_);

			zone_ = zone;

			System.err.println("Intializing zone: "+zone_);
		} else {

			zone_ = zone;

			System.err.println("Setting to zone "+zone_+" offline");
		}

	} else {

		footer_length = 2;
		zone_ = zone;
	}
    }

    // Used to determine if we have reached the end of a message given a
    // starting index.  
    // @param message is the array of bytes that contains our message
    // @param index is the index where we want to check to see if we have
    // reached the end of the message. 
    private boolean is_footer(byte [] message,int index) {

        // The non-zone footer is 0xff 0xfa; the zone footer is a zone byte 0xf0 to 0xf4 followed
        // by 0xff 0xfb. As signed bytes the zone range is -16 to -12, which is what the
        // comparisons test. A footer cut off by the end of the array is not reported.
        if (zone_<0) return (index+1<message.length && message[index]==(byte)0xff && message[index+1]==(byte)0xfa);
        else return (index+2<message.length && message[index]>=(byte)0xf0 &&
            message[index]<=(byte)0xf4 && message[index+1]==(byte)0xff && message[index+2]==(byte)0xfb);
    }

    /**
     * Returns the live array; the receive thread keeps writing into these maps.
     */
    public HashMap[] getZoneInfo() {

        return zone_info;
    }

    /**
     * Copies the song, artist, album, state and type 2 path of a message from zone z (1 to 4) into
     * zone_info[z-1]; any other message is ignored.
     */
    private void checkForZoneInfo(int z,byte [] msg,int i,int len) {

        // is this a GUI Data Message?
        if (msg[i]==CMD_GUIDATA && msg[i+1]==0x11) {

	    String key = "";

            // is this the GUIDATA for the current song playing?
            if (msg[i+2]==0x0c) key = "song";
            // is this the GUIDATA for the current artist playing?
            else if (msg[i+2]==0x0d) key = "artist";
            // is this the GUIDATA for the current album playing?
            else if (msg[i+2]==0x0e) key = "album";
            // is this the GUIDATA for the player state?
            else if (msg[i+2]==0x05) {

                // Same state bytes as decode_player_state(), but stored as "Stopped", "Playing"
                // and "Paused" rather than STOP, PLAY and PAUSE.
                if (msg[i+3]==0x01) zone_info[z-1].put("state","Stopped");
                else if (msg[i+3]==0x02) zone_info[z-1].put("state","Playing");
                else if (msg[i+3]==0x03) zone_info[z-1].put("state","Paused");

                return;
            }

            // none of the above
            else return;

            String val = "";
            // Starting at i+2 takes in the sub-type byte too; 0x0c, 0x0d and 0x0e are all below
            // 0x20, so trim() drops it together with any padding.
            for (i+=2; !is_footer(msg,i);) val += (char)msg[i++];
            zone_info[z-1].put(key,val.trim());

	}
	    else if (msg[i]==CMD_PATHSDATA && msg[i+1]==2) {
		    String val = "";
		    // Likewise the type byte 2 is collected first and removed again by trim().
		    for (i++; !is_footer(msg,i); ) val += (char)msg[i++];
		    zone_info[z-1].put("path",val.trim());
	    }

    }

} // end of the class
