/*
 * A singleton that links a device-control API object to the remote-control GUI. The API reports
 * changes as event names to the two HandleAPIEvent overloads, which read the current value back
 * from api_ and push it into gui_. GUI presses reach GUIButtonPressed, which turns them into API
 * actions, zone switches, disconnects or exit. The instance tracks the device state (nav, player
 * or LCD-only), the nav sub-state, the zone, and the lock flags parsed from settings replies. When
 * the API reports no connection, the event handler runs a blocking loop that picks a device and
 * connects to it.
 */
package com.rentarex.jremote;

import com.rentarex.JARQManager.JARQManager;
import com.rentarex.JARQManager.JARQManagerGUI;
import com.rentarex.api.ARQAPIEventHandler;
import com.rentarex.api.ARQInfo;
import com.rentarex.api.arq_control;
import com.rentarex.util.BrowserLauncher;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Receives API events through ARQAPIEventHandler and button presses through GUIButtonPressHandler,
 * and is the only place where the two sides meet.
 */
public class JRemoteStateMachine implements ARQAPIEventHandler, GUIButtonPressHandler 
{
    /**
     * These values go to gui_.ChangeCurrentState; HandleAPIEvent maps stat_state 100 to NAV_STATE,
     * 240 and 241 to PLAYER_STATE, and every other code except 101 to LCDONLY_STATE.
     */
    public static final int NAV_STATE = 0;
    public static final int PLAYER_STATE = 1;
    public static final int LCDONLY_STATE = 2;

    /**
     * Nav sub-states, chosen by the "Browse" and "Manage" buttons through changeSubState_.
     */
    public static final int BROWSE_SUBSTATE = 0;
    public static final int MANAGE_SUBSTATE = 1;

    /**
     * Created lazily by getInstance; creating it builds the API and GUI and can block in the
     * connect loop.
     */
    private static JRemoteStateMachine instance_ = null;

    /**
     * Time in milliseconds of the last accepted scroll press. Page and up/down presses share it,
     * so a press within repeatRate of any other scroll press is dropped; for example, presses at
     * 1000 and 1150 ms keep only the first, and one at 1201 ms is accepted.
     */
    private long     lastScroll = 0L;
    private int      repeatRate = 200;

    /**
     * Synchronized so that concurrent first calls cannot build two instances, each with its own
     * GUI and connection.
     */
    public static synchronized JRemoteStateMachine getInstance()
    {
        if ( instance_ == null )
        {
            instance_ = new JRemoteStateMachine();
        }
        return instance_;
    }

    public void set_debug_mode( boolean debug )
    {
        api_.set_debug_mode( debug );
    }

    /**
     * "-debug" is applied only after getInstance returns, so it is set after the constructor's
     * connect loop, which turns debug mode off before each attempt.
     */
    public static void main(String[] args) 
    {
        JRemoteStateMachine jrs = JRemoteStateMachine.getInstance();
          
        if ( args.length >= 1 )
        {
            if ( args[0].equals( "-debug" ) )
            {
                jrs.set_debug_mode( true );
            }
        }
    }

    /**
     * zone_ is 1-based, or -1 under the old single-zone protocol; zones_ is the zone count; both
     * are reset by ConnectCallback from the product family.
     */
    private int zone_       = 1;
    private int zones_      = 4;
    /**
     * While exitState_ is true, both HandleAPIEvent overloads ignore every event; startState_
     * makes only the first connect pass try JARQManager.getDefault() before falling back to the
     * picker dialog.
     */
    private boolean exitState_   = false;
    private boolean startState_ = true;

    /**
     * isConnecting_ stops stat_state 101 from disconnecting during the connect loop; navDataValid_
     * is only ever set to true, so api_.refresh runs on the first entry into NAV_STATE and not
     * after.
     */
    private boolean isConnecting_ = false;
    private boolean navDataValid_ = false;

    /**
     * The value "0" means unlocked and any other string means locked; ConnectCallback and
     * updateLocks set these values.
     */
    private String volumeLock;
    private String shuffleLock;
    private String repeatLock;

    private String lastLcdTitle_ = "";

    /**
     * The selected device; it is null before the first connection, during each connect attempt,
     * and after a disconnect.
     */
    private ARQInfo arq_;

    /**
     * api_ and gui_ must exist before the is_connected event, because the handler uses both; if
     * the API reports no connection, that call runs the blocking connect loop before the
     * constructor returns.
     */
    private JRemoteStateMachine()
    {
        api_  = new arq_control( this );
        gui_  = new JRemoteGUI( this );

        currentState_ = NAV_STATE;
        subState_ = BROWSE_SUBSTATE;

        // Fire off initial event to get proper state initialized
        HandleAPIEvent( "is_connected" );
        gui_.SetZones (zones_);
        gui_.SetZone (zone_);

        // Actions dropped by the default branch of GUIButtonPressed when zone_ is greater than 1.
        auxZoneStoppedButtons_ = new Vector();
        auxZoneStoppedButtons_.add("move_to_current_playing_artist");
        auxZoneStoppedButtons_.add("move_to_current_playing_album");
        auxZoneStoppedButtons_.add("move_to_current_playing_genre");
    }

    /**
     * Builds an http URL on the device's web port from the API's path for playType, encoded by
     * encode_; arq_ must be set.
     */
    public URL getSongPath( byte playType ) throws java.net.MalformedURLException
    {
        URL ret = new URL("http", arq_.IpAddr, arq_.WebPort, encode_(api_.getPath(playType)));
        return ret;
    }
    /**
     * Returns null when the API has no path for that zone and play type, instead of building a
     * URL.
     */
    public URL getSongPath( int zone, byte playType ) throws java.net.MalformedURLException
    {
        String path = api_.getPath(zone, playType);
        if (path == null)
            return null;
            
        URL ret = new URL("http", arq_.IpAddr, arq_.WebPort, encode_(path));
        return ret;
    }

    public int getState()
    {
        return(currentState_);
    }
  
    /**
     * Sends one settings request for firmware, locks, product family and zone names, then parses
     * it. Returns false if the request throws or the firmware is too old; on success it sets the
     * zone protocol and the GUI locks.
     */
    public boolean ConnectCallback ()
    {
        String settings;
        try
        {
           settings = api_.askForIniSetting("SYSTEMINFO:FirmwareVersion;VOLUMES:LockVolume;REQUESTPLAYER:ShuffleLock;REQUESTPLAYER:RepeatLock;SYSTEMINFO:ProductFamily;SYSTEMINFO:Zone1Name;SYSTEMINFO:Zone2Name;SYSTEMINFO:Zone3Name;SYSTEMINFO:Zone4Name");
        } catch ( Exception e ) {
            return(false);
        }
               
        // For a segment like "SYSTEMINFO:FirmwareVersion:2.1.5;", the first token is the section
        // and is discarded, the second is the key, and the third, read up to ';', is ":2.1.5"; it
        // keeps the ':' because ':' is no longer a delimiter, so substring(1) is applied.
        StringTokenizer strtok = new StringTokenizer( settings );
        String key, value;
        // Defaults used when a key is missing from the reply: version "0.0.0" packs to 0 and is
        // rejected, and each lock "0" means unlocked.
        String ver = new String( "0.0.0" );

        volumeLock = new String( "0" );
        shuffleLock = new String( "0" );
        repeatLock = new String( "0" );
        String productFamily = "";

        while(strtok.hasMoreTokens())
        {
           strtok.nextToken (":");
           key = strtok.nextToken (":");
           value = strtok.nextToken (";");
           if (key.equals ("FirmwareVersion"))
           {
              ver = value.substring (1);
           } else if (key.equals ("LockVolume")) {
              volumeLock = value.substring (1);
           } else if (key.equals ("ShuffleLock")) {
              shuffleLock = value.substring (1);
           } else if (key.equals ("RepeatLock")) {
              repeatLock = value.substring (1);
           } else if (key.equals ("ProductFamily")) {
              productFamily = value.substring (1);
           }
        }
        System.err.println ("Firmware Version: " + ver);
        System.err.println ("Volume Lock: " + volumeLock);
        System.err.println ("Shuffle Lock: " + shuffleLock);
        System.err.println ("Repeat Lock: " + repeatLock);
        System.err.println ("Product Family: " + productFamily);
        
        //Decide between single-producer and multi-producer protocol
        if (productFamily.matches ("F[0-9]")) {
           System.err.println ("Parse zones " + zone_ + ", switching to multizone protocol");
           zones_ = Integer.parseInt (productFamily.substring(1));
           zone_ = 1;
        } else if (productFamily.matches ("S.Series")) {
           System.err.println ("Parse zones " + zone_ + ", switching to multizone protocol");
           zones_ = 4;
           zone_ = 1;
        } else {
           System.err.println ("Old Protocol");
           zones_ = 1;
           zone_ = -1;
        }
        // The API gets the zone before the GUI, so later requests go to the right zone.
        api_.set_zone (zone_);
        gui_.SetZone(zone_);
        gui_.SetZones(zones_);

        // If ver is empty, the "0" defaults remain; a non-empty version needs three dot-separated
        // numeric parts, or nextToken or parseInt throws.
        strtok = new StringTokenizer( ver );

        String maj = new String( "0" );
        String min = new String( "0" );
        String rev = new String( "0" );
        if( strtok.hasMoreTokens() )
        {
            maj = strtok.nextToken( "." );
            min = strtok.nextToken( "." );
            rev = strtok.nextToken( "." );
        }

        // Packs the parts by shifting. For example, "2.1.5" gives 8192 + 256 + 5 = 8453 and
        // passes, while "1.2.3" gives 4096 + 512 + 3 = 4611 and is rejected because it is below
        // 6207.
        int numericalVer = (Integer.parseInt( maj ) << 12) + (Integer.parseInt( min ) << 8) + (Integer.parseInt( rev ));
        if( numericalVer < 6207 )
        {
            // The GUI is hidden before the modal error, and the false result tells the caller that
            // the connection is refused.
            gui_.setVisible( false );
            JOptionPane.showMessageDialog( null, "AudioReQuest Firmware must be 1.9.0 or higher!\n\nPlease upgrade the AudioReQuest either online or through a CD update.\nVisit www.vendor.example or call Support at 555-0100 for more information.", "Connection Failed", JOptionPane.ERROR_MESSAGE );

            return(false);
        }
        gui_.SetLocks (!volumeLock.equals("0"), !shuffleLock.equals("0"), !repeatLock.equals("0"));
        return(true);
   }
   /**
    * Dispatches on the event name by exact string match: each branch reads the current value from
    * api_ and pushes it to gui_. Names with no branch are logged to stderr, and nothing runs while
    * exitState_ is set.
    */
   public void HandleAPIEvent( String evt )
   {
        if( exitState_ )
            return;

        if( evt.equals( "stat_state" ) )
        {
        // State 101 disconnects unless a connect is in progress; every code not listed falls to
        // LCDONLY_STATE.
        short state = api_.get_state();
        switch( state )
        {
            case 100:
                {
                    if( !navDataValid_ )
                        api_.refresh();

                    changeCurrentState_( NAV_STATE );
                    navDataValid_   = true;
                    break;
                }
            case 101:
                {
                    // Without the isConnecting_ check, a status arriving mid-connect would hide
                    // the GUI and clear arq_ during the loop.
                    if( !isConnecting_ )
                        GUIButtonPressed( "disconnect_from_arq" );
                    break;
                    }
            case 240:
            case 241:
                {
                    changeCurrentState_( PLAYER_STATE );
                    break;
                }
            default:
                {
                    changeCurrentState_( LCDONLY_STATE );
                }
        }
        }
        else if( evt.equals( "stat_volume" ) )
        gui_.SetVolume( api_.get_volume() );
        else if( evt.equals( "stat_search" ) )
        gui_.SetSearchFlag( api_.get_search() );
        else if( evt.equals( "stat_netsync" ) )
        gui_.SetNetSync( api_.get_netsync() );
        else if( evt.equals( "stat_softwareupdate" ) )
        gui_.SetFirmwareUpdate( api_.get_softwareupdate() );
        else if( evt.equals( "stat_screensaver") )
        {
        // nothing to do here
        }
        else if( evt.equals("timed_dialog") )
        {
            String head = api_.get_timed_dialog_head();
            String msg = api_.get_timed_dialog_msg();
            int delay = api_.get_timed_dialog_delay();
            // A "Search" head updates the search string, except for the "Search Mode Enabled"
            // notice; a "Search" head never opens a dialog, and any other head shows a TimedDialog
            // only while the window is not minimized.
            if ( head.equals("Search") && !msg.equals("Search Mode Enabled") )
            {
                gui_.SetSearchString(msg);
            } else {
            if ( !head.equals("Search") && !gui_.isMinimized() ) // Don't pop up errors if iconified
                new TimedDialog(gui_.GetFrame(), false, head, msg, delay);
        }
        }
        else if( evt.equals( "nav_playlist" ) )
        {
        // do nothing here, window title, list count and total song time will cover this
        }
        else if( evt.equals( "nav_listcount" ) )
        {   
            String title = api_.get_nav_window_title();
            // Action events can create navigation data that is non-compliant with the list count
            // We can protect against most of these problems here by making sure the implied
            // list count window is not 'Songs' before listening to the list count.
            if( title != null && !title.equals("Songs") )
        {
        int cnt = api_.get_nav_listcount();
        // A negative count is shown as 0.
        gui_.SetInfoWindow( "Total: " + ((cnt >= 0 ) ? cnt : 0) );
        }
        }
        else if( evt.equals( "nav_total_time" ) )
        {   
            String title = api_.get_nav_window_title();
            // Only show the total time when the current window is 'Songs'
            if( title != null && title.equals("Songs") )
            {
                String tmp;
                int sec = api_.get_nav_total_time();
                // Formats seconds as minutes:seconds with only the seconds padded; for example,
                // 754 gives "12:34", 65 gives "1:05", and 3725 gives "62:05".
                int min = sec / 60;
                         sec = sec % 60;
                         tmp = Integer.toString( min ) + ":" + ( sec < 10 ? "0":"" ) + Integer.toString( sec );
                gui_.SetInfoWindow( tmp );
            }
        }
        else if( evt.equals( "nav_artist" ) )
        gui_.SetNavArtist( api_.get_nav_artist() );
        else if( evt.equals( "nav_album" ) )
        gui_.SetNavAlbum( api_.get_nav_album() );
        else if( evt.equals( "nav_genre" ) )
        gui_.SetNavGenre( api_.get_nav_genre() );
        else if( evt.equals( "nav_cursor_position" ) )
        gui_.SetNavPosition( api_.get_nav_cursor_position() );
        else if( evt.equals( "nav_window_title" ) )
        {
        // The info-window event runs before the title is set, so the GUI gets the total time or
        // count for the new window first.
        String title = api_.get_nav_window_title();
        // 'Songs' windows show the total time, all others the list count
        if( title.equals( "Songs" ) ) HandleAPIEvent( "nav_total_time" );
        else                          HandleAPIEvent( "nav_listcount" );
        gui_.SetNavWindowTitle( title );
        }
        else if( evt.equals( "nav_up_arrow_flag" ) )
        gui_.SetUpArrowFlag( api_.get_nav_up_arrow_flag() );
        else if( evt.equals( "nav_down_arrow_flag" ) )
        gui_.SetDownArrowFlag( api_.get_nav_down_arrow_flag() );
        else if( evt.equals( "player_next_artist" ) )
        {
            // Each of the next-artist, next-album and next-genre events resends all four next-song
            // fields, so a change to any one of them refreshes the whole block.
            gui_.SetPlayerNextInfo (api_.get_player_next_genre(), api_.get_player_next_artist(), api_.get_player_next_album(), api_.get_player_next_song_title() );
        }
        else if( evt.equals( "player_next_album" ) )
        {
            gui_.SetPlayerNextInfo (api_.get_player_next_genre(), api_.get_player_next_artist(), api_.get_player_next_album(), api_.get_player_next_song_title() );
        }
        else if( evt.equals( "player_next_genre" ) )
        {
            gui_.SetPlayerNextInfo (api_.get_player_next_genre(), api_.get_player_next_artist(), api_.get_player_next_album(), api_.get_player_next_song_title() );
        }
        else if( evt.equals( "player_playlist_name" ) )
        {
        String playlist = api_.get_player_playlist_name();
        // Random is shown only for the "Jump Around" playlist with a next title of "Random";
        // player_next_song_title applies the same rule, so whichever event arrives last decides.
        if ( playlist.equals("Jump Around") && api_.get_player_next_song_title().equals("Random") )
        {
            gui_.SetRandom( true );
        } else {
            gui_.SetRandom( false );
        }
        }
        else if( evt.equals( "player_shuffle_flag" ) )
        gui_.SetPlayerShuffleFlag( api_.get_player_shuffle_flag() );
        else if( evt.equals( "player_repeat_flag" ) )
        gui_.SetPlayerRepeatFlag( api_.get_player_repeat_flag() );
        else if( evt.equals( "player_intro_flag" ) )
        gui_.SetPlayerIntroFlag( api_.get_player_intro_flag() );
        else if( evt.equals( "player_state" ) )
        gui_.SetPlayerState( api_.get_player_state() );
        else if( evt.equals( "player_elapsed_time_in_seconds" ) )
        {
            int elapsed = api_.get_player_elapsed_time_in_seconds();
            int total = api_.get_player_total_time_in_seconds();
            // Integer percent; for example, 90 of 240 seconds gives 9000 / 240 = 37. A total of 0
            // skips the progress update to avoid dividing by zero, but the elapsed time is still
            // shown.
            if( total > 0 )
                gui_.SetPlayerProgress( (elapsed * 100) / total );
            gui_.SetPlayerElapsedTimeInSeconds( elapsed );
        }
        else if( evt.equals( "player_elapsed_time_minute" ) || evt.equals( "player_elapsed_time_second" ) )
        {
        // nothing to do here
        }
        else if( evt.equals( "player_total_time_in_seconds" ) )
        {
            int elapsed = api_.get_player_elapsed_time_in_seconds();
            int total = api_.get_player_total_time_in_seconds();
            if( total > 0 )
                gui_.SetPlayerProgress( (elapsed * 100) / total );
            gui_.SetPlayerTotalTimeInSeconds( api_.get_player_total_time_in_seconds() );
        }
        else if( evt.equals( "player_total_time_minute" ) || evt.equals( "player_total_time_second" ) )
        {
        // nothing to do here
        }
        else if( evt.equals( "player_current_song_selected" ) )
        {
        gui_.SetPlayerCurrentSongSelected(api_.get_player_current_song_selected());
        }
        else if( evt.equals( "player_next_song_selected" ) )
        {
        gui_.SetPlayerNextSongSelected(api_.get_player_next_song_selected());
        }
        else if (evt.equals( "player_next_song_title")) 
        {
            String title = api_.get_player_next_song_title();
            gui_.SetPlayerNextInfo (api_.get_player_next_genre(), api_.get_player_next_artist(), api_.get_player_next_album(), title );
            
            if (api_.get_player_playlist_name().equals("Jump Around") && title.equals("Random"))
            {
               gui_.SetRandom( true );
            } else {
               gui_.SetRandom( false );
            }
        }
        else if( evt.equals( "player_song_title") )
        {
            // Each song-field event resends all four current-song fields; only the genre event
            // also updates the separate genre display.
            gui_.SetPlayerSongInfo (api_.get_player_song_genre(), api_.get_player_song_artist(), api_.get_player_song_album(), api_.get_player_song_title());
        }
        else if( evt.equals( "player_artist_name") )
        {
            gui_.SetPlayerSongInfo (api_.get_player_song_genre(), api_.get_player_song_artist(), api_.get_player_song_album(), api_.get_player_song_title());
        }
        else if( evt.equals( "player_album_name") )
        {
            gui_.SetPlayerSongInfo (api_.get_player_song_genre(), api_.get_player_song_artist(), api_.get_player_song_album(), api_.get_player_song_title());
        }
        else if( evt.equals( "player_genre_name") )
        {
            gui_.SetPlayerSongInfo (api_.get_player_song_genre(), api_.get_player_song_artist(), api_.get_player_song_album(), api_.get_player_song_title());
            gui_.SetPlayerGenre(api_.get_player_song_genre());
        }
        else if( evt.equals( "mode_type" ) )
        {   
        }
        else if( evt.equals( "lcd_x" ) )
        {
        gui_.SetLCD_x( api_.get_lcd_x() );
        }
        else if( evt.equals( "lcd_y" ) )
        {
        gui_.SetLCD_y( api_.get_lcd_y() );
        }
        else if( evt.equals( "is_connected" ) )
        {
        // On disconnect, a drop notice appears only if a device was connected. Every 500 ms the
        // loop tries the default device on the first pass only, otherwise opens the picker; a
        // cancelled picker ends the process. A failed attempt hides the GUI and reports the
        // failure.
        if( api_.get_is_connected() )
        {
            System.err.println( "Connected" );
        }
        else
        {
            System.err.println( "Disconnected" );
            if ( arq_ != null )
            {
            JOptionPane.showMessageDialog( null, "Connection dropped to " + arq_.ARQName + "!", "Connection Failed", JOptionPane.ERROR_MESSAGE );
            gui_.setVisible(false);
            }
            try {
            while(true)
            {
            Thread.sleep( 500 );
            // Cleared each pass so that every attempt uses a freshly chosen device.
            arq_ = null;
                    if( startState_ == true)
                    {
                           
                           arq_ = JARQManager.getDefault();
                           startState_ = false;
                    }
            if( arq_ == null )
                   arq_ = new JARQManagerGUI().showDialog();
            if( arq_ == null )
                    System.exit(0);

            api_.set_debug_mode( false );
            isConnecting_ = true;
            // isConnecting_ stays true from here until after the power-on, so stat_state 101
            // cannot disconnect mid-attempt.
            boolean successful = api_.connect_to_arq( arq_.IpAddr, arq_.CtrlPort );
            if( successful )
            {
                break;
            }
            gui_.setVisible(false);
            JOptionPane.showMessageDialog( null, "Failed to connect to " + arq_.ARQName + "!", "Connection Failed", JOptionPane.ERROR_MESSAGE );
            }
            // hack, power on
            api_.execute_action( "discrete_power_on" );
            isConnecting_ = false;
            // make sure we have the correct data
            gui_.setARQName( arq_.ARQName, arq_.IpAddr );
            gui_.setVisible( true );
            // Forces a full redraw of the nav and player songs for the new connection.
            HandleAPIEvent( "nav_song_update" );
            HandleAPIEvent( "player_song_update" );
        } catch ( Exception e ) {
                System.err.println ("Exception caught trying to connect: " + e.toString());
            e.printStackTrace();
            // Any exception in the loop is logged and the is_connected event is raised again,
            // which starts the loop over if the API still reports no connection.
            HandleAPIEvent( "is_connected" );   
            }
        }
        } else if ( evt.equals( "port") ) {
        } else if ( evt.equals( "IP") ) {
        } else if ( evt.equals( "nav_song_update" ) ) {
            gui_.UpdateNavSong();
        }
        else if( evt.equals( "player_song_update" ) )
            gui_.UpdatePlayerSong();
        else if( evt.equals( "player_track" ) )
        gui_.SetPlayerTracks( api_.get_player_track(), api_.get_player_total_tracks() );
        else if( evt.equals( "player_total_tracks" ) )
        gui_.SetPlayerTracks( api_.get_player_track(), api_.get_player_total_tracks() );
        else if( evt.equals( "received_ini_response" ) ) {
           System.err.println("Getting Last Setting");
           // Parses the API's last settings reply for locks and zone names.
           updateLocks(api_.get_last_setting());
        }
        else
            System.err.println( "No event handler for " + evt );
    }
    public void HandleAPIEvent( String evt, int i )
    {
        if( exitState_ )
            return;

    if( evt.equals( "nav_gui_line" ) )
        gui_.SetNavLine( i, api_.get_nav_gui_line(i) );
    else if( evt.equals( "nav_line_selected") )
        gui_.SetNavLineSelected( i, api_.get_nav_line_selected(i) );
    else if( evt.equals( "lcd_line" ) )
        {
      gui_.SetLCDLine( i, api_.get_lcd_line(i) );
      if( i == 1 )
      {
         String lcd_title = api_.get_lcd_line(i);
         if( lastLcdTitle_.matches(".*Lock.*") && !(lcd_title.equals(lastLcdTitle_)) )
         {
            System.out.println("Refreshing Locks");
            refreshLocks();
            gui_.SetLocks (!volumeLock.equals("0"), !shuffleLock.equals("0"), !repeatLock.equals("0"));
         }
         lastLcdTitle_ = lcd_title;
      }
        }
    else
        System.err.println( "No event handler for " + evt );
    }

  /**
   * Exact names are checked first, then the "switch_to_zone_" prefix, then any name beginning with
   * "up" or "down", which is throttled whatever follows. Every other name is sent to the API as an
   * action, except the blocked ones on an auxiliary zone.
   */
  public void GUIButtonPressed( String button )
    {
    if( button.equals( "Browse" ) )
        changeSubState_( BROWSE_SUBSTATE );
    else if( button.equals( "Manage" ) )
        changeSubState_( MANAGE_SUBSTATE );
    else if( button.equals( "repeat_toggle" ) )
        {
        // A repeat flag other than 1 turns repeat on; for continuous_toggle the flag 2 plays the
        // same role. Both buttons turn off through "discrete_repeat_off".
        int state = api_.get_player_repeat_flag();
        if( state != 1 )
        api_.execute_action( "discrete_repeat_on" );
        else
        api_.execute_action( "discrete_repeat_off" );
        }
    else if( button.equals( "continuous_toggle" ) )
        {
        int state = api_.get_player_repeat_flag();
        if( state != 2 )
        api_.execute_action( "discrete_continuous_on" );
        else
        api_.execute_action( "discrete_repeat_off" );
        }
    else if( button.equals( "discrete_power_off" ) )
        {
        // shut down the GUI, issue the disconnect in a separate thread to make it non-blocking
        gui_.setVisible(false);
        api_.execute_action( button );
        // The disconnect branch hides the GUI again and clears arq_.
        GUIButtonPressed( "disconnect_from_arq" );
        }
    else if( button.equals( "disconnect_from_arq" ) )
    {
        gui_.setVisible(false);
        arq_ = null;
        // issue disconnect in seperate thread to make it non-blocking
        (new Thread( new Runnable() {
            public void run()
            {
                api_.disconnect_from_arq();
            }
        } )).start();
    }
    else if( button.equals( "reconnect" ) )
        {
        // hack, disconnect, reconnect, power on
        exitState_ = true;
        api_.disconnect_from_arq();
        exitState_ = false;
            api_.set_zone(zone_);
        api_.connect_to_arq( arq_.IpAddr, arq_.CtrlPort );
        api_.execute_action( "discrete_power_on" );
        gui_.setARQName( arq_.ARQName, arq_.IpAddr );
        }
    else if( button.equals( "web" ) )
    {
        try {
            // Browser failures are only logged.
            BrowserLauncher.openURL( arq_.getURLString() );
        } catch ( Exception e ) {
            System.err.println( "BrowserLauncher: " + e.toString() );
        }
    }
    else if( button.equals( "exit" ) )
        {
        // disconnect issued in a blocking mode to make sure it completes
        exitState_ = true;
        api_.disconnect_from_arq();
        System.exit(0);
        }
    else if( button.equals( "page_down_x" ) )
    {
        // Uses the same throttle as the up/down branch, through the shared lastScroll.
        if( (System.currentTimeMillis() - lastScroll) > repeatRate )
        {
        api_.PageDownX( (byte)8 );
        lastScroll = System.currentTimeMillis();
        }
    }
    else if( button.equals( "page_up_x" ) )
    {
        if( (System.currentTimeMillis() - lastScroll) > repeatRate )
        {
        api_.PageUpX( (byte)8 );
        lastScroll = System.currentTimeMillis();
        }
    }
        else if ( button.startsWith("switch_to_zone_"))
    {
        // The prefix is 15 characters long, so "switch_to_zone_3" gives 3; a non-numeric suffix
        // throws NumberFormatException to the caller. The zone is set in the GUI and the API
        // before the refresh, so the refreshed data belongs to the new zone.
        zone_ = Integer.parseInt(button.substring(15));
        gui_.SetZone(zone_);
            api_.set_zone(zone_);
            
        gui_.clearAlbumArt();
            System.out.println( "Sending Refresh" );
            api_.refresh();
            
            gui_.SetPlayerShuffleFlag( api_.get_player_shuffle_flag() );
            gui_.SetPlayerRepeatFlag( api_.get_player_repeat_flag() );
            gui_.UpdateNavSong();
            gui_.UpdatePlayerSong();
            gui_.setARQName( arq_.ARQName, arq_.IpAddr );
            
           // With several zones, the GUI is sent back to the nav browse view unless it is in the
           // player or already there. This calls gui_ directly, so currentState_ and subState_ are
           // not updated here.
           if ( zones_ > 1 && currentState_ != PLAYER_STATE && ( currentState_ != NAV_STATE || subState_ != BROWSE_SUBSTATE ) )
            {
               gui_.ChangeCurrentSubState(BROWSE_SUBSTATE);
               gui_.ChangeCurrentState( NAV_STATE );
            }
            // On zones above 1 the volume is always shown locked, whatever volumeLock holds.
            if (zone_ > 1)
            {
               gui_.SetLocks(true, !shuffleLock.equals("0"), !repeatLock.equals("0"));
            } else {
               gui_.SetLocks (!volumeLock.equals("0"), !shuffleLock.equals("0"), !repeatLock.equals("0"));
            }
    }
    else if( button.startsWith("up") || button.startsWith("down"))
    {
        // Any press within repeatRate ms of the last page or up/down press is dropped.
        if( (System.currentTimeMillis() - lastScroll) > repeatRate )
        {
        api_.execute_action( button );
        lastScroll = System.currentTimeMillis();
        }

    }
    else
        {
        // Zone -1 under the old protocol, and zone 1, forward every action. Zones above 1 drop the
        // move-to-current-playing actions.
        if (zone_ > 1)
        {
            if (!auxZoneStoppedButtons_.contains(button))
            {
                api_.execute_action(button);
            }
        } else {
            api_.execute_action(button);
        }
        }
    }

    public void ProgressBarPressed( int value )
    {
        // The percent from the progress bar is passed through unchanged.
        api_.seek_by_percent(value);
    }

    public void SetVolume(int value)
    {
        api_.SetVolume(value);
    }

    private int changeCurrentState_(int newState)
    {
    // Stores the state the GUI reports back, which may differ from the one requested.
    currentState_ = gui_.ChangeCurrentState( newState );
    return(currentState_);
    }

    private int changeSubState_(int newSubState)
    {
    subState_ = gui_.ChangeCurrentSubState( newSubState );
    HandleAPIEvent( "nav_cursor_position" );
    HandleAPIEvent( "nav_window_title" );
    HandleAPIEvent( "nav_up_arrow_flag" );
    HandleAPIEvent( "nav_down_arrow_flag" );
    for( int i = 1; i <= 8; ++i )
        HandleAPIEvent( "nav_gui_line", i );
    for( int i = 1; i <= 8; ++i )
        HandleAPIEvent( "nav_line_selected", i );

    if( currentState_ == NAV_STATE )
        {
        // refresh the entire NAV interface
        gui_.ChangeCurrentState( NAV_STATE );
        }

    return(subState_);
    }

    private String encode_(String url)
    {
    String ret = "";
    for(int i = 0; i < url.length(); i++)
    {
            // Character.isLetterOrDigit also accepts non-ASCII letters, so those pass through
            // unescaped along with the listed punctuation.
            if( Character.isLetterOrDigit(url.charAt(i)) ||
            url.charAt(i) == '/' ||
            url.charAt(i) == ':' ||
            url.charAt(i) == '&' ||
            url.charAt(i) == '-' ||
            url.charAt(i) == '_' ||
            url.charAt(i) == '*' ||
            url.charAt(i) == '.' ||
            url.charAt(i) == '=' ||
            url.charAt(i) == '?'
           )
        {
        ret += url.charAt(i);
        continue;  
        }

    // low byte of the character as two hex digits
    int c = url.charAt(i) & 0xFF;
    // A space (0x20) becomes "%20", a tab (0x09) is padded to "%09", and '%' itself becomes "%25";
    // the hex digits come out lowercase.
    ret += "%";
    if( c < 16 ) ret += "0";
    ret += Integer.toHexString( c );
    }
    return( ret );
    }
    
    /**
     * Requests the lock and zone-name settings without the firmware and product keys, passing -1
     * as the second argument. The return value is discarded, and a failure is only printed.
     */
    private void refreshLocks ()
    {
      try 
      {
         api_.askForIniSetting ("VOLUMES:LockVolume;REQUESTPLAYER:ShuffleLock;REQUESTPLAYER:RepeatLock;SYSTEMINFO:Zone1Name;SYSTEMINFO:Zone2Name;SYSTEMINFO:Zone3Name;SYSTEMINFO:Zone4Name", -1);
      } catch ( Exception e )
      {
         System.out.println (e);
      }
    }
    /**
     * Parses the same "section:key:value;" format as ConnectCallback. Zone names have a leading
     * ':' removed and go to GUI indexes 0 to 3. Keys missing from the reply keep their previous
     * lock values. The final SetLocks uses volumeLock even on zones above 1.
     */
    private void updateLocks (String locks)
    {
      System.err.println ("Updating Locks: " + locks);
      StringTokenizer strtok = new StringTokenizer (locks);
      String key, value;
      
      while (strtok.hasMoreTokens ())
      {
         strtok.nextToken(":");
         key = strtok.nextToken(":");
         value = strtok.nextToken(";");
         if (key.equals ("LockVolume"))
         {
            volumeLock = value.substring (1);
         } else if (key.equals ("ShuffleLock")) {
            shuffleLock = value.substring (1);
         } else if (key.equals ("RepeatLock")) {
            repeatLock = value.substring (1);
         } else if (key.equals ("Zone1Name")) {
            gui_.setZoneName (0, value.replaceAll("^:",""));
         } else if (key.equals ("Zone2Name")) {
            gui_.setZoneName (1, value.replaceAll("^:",""));
         } else if (key.equals ("Zone3Name")) {
            gui_.setZoneName (2, value.replaceAll("^:",""));
         } else if (key.equals ("Zone4Name")) {
            gui_.setZoneName (3, value.replaceAll("^:",""));
         }
      }
      
      gui_.SetLocks (!volumeLock.equals("0"), !shuffleLock.equals("0"), !repeatLock.equals("0"));

    }

    public HashMap[] getZoneInfo() {
         // Passes the API's per-zone maps through unchanged.
         return api_.getZoneInfo();
    }

    public URL getSongPathFromPath(String path) throws java.net.MalformedURLException
    {
        // Same as getSongPath, but for a path supplied by the caller; arq_ must be set.
        URL ret = new URL("http", arq_.IpAddr, arq_.WebPort, encode_(path));
        return ret;
    }

    public int getZones ()
    {
      return zones_;
    }
  /**
   * Both are assigned only in the constructor.
   */
  private arq_control     api_;
  private JRemoteGUI      gui_;

  private int             currentState_;
  private int             subState_;
  /**
   * Raw Vector of action names, compared with contains, so matches must be exact.
   */
  private Vector                    auxZoneStoppedButtons_;


}
