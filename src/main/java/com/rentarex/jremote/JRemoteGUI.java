/*
 * Owns one JRemoteFrame and four panels (browse, manage, player, menu) that share the same 580 by
 * 460 box, so only visibility decides which one shows. ChangeCurrentState picks the visible panel,
 * and the stored subState decides whether navigation updates go to the browse or the manage panel.
 * Most other setters pass values on to whichever panels display them, often several at once. Album
 * art loads on background threads that wait 500 ms before asking the handler for a URL, and each
 * new request interrupts the one before it. User input goes out through the shared
 * GUIButtonPressHandler, and a window close is sent as "exit".
 */
package com.rentarex.jremote;

import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class JRemoteGUI
{
	private JPanel browsePanel;
	private JPanel managePanel;
	private JPanel playerPanel;
	private JPanel menuPanel;
	private JRemoteFrame mainFrame;
	private GUIButtonPressHandler btnHandler;
	
	private int state;
	/**
	 * This starts at 0 until ChangeCurrentSubState runs, and the navigation setters compare it to
	 * BROWSE_SUBSTATE, so set the substate before sending navigation updates.
	 */
	private int subState;
	
	  /**
	   * These hold the latest worker wrappers so that a new request can interrupt one that is
	   * still pending.
	   */
	  private NavSongPathThread nav_thread = null;
	  private PlayerSongPathThread player_thread = null;
	
	public JRemoteGUI(GUIButtonPressHandler handler )
	{
		mainFrame = new JRemoteFrame(handler);
		
		// One listener instance is shared by the frame and all four panels, so keys reach the
		// handler whichever component has focus.
		KeyListener jremoteKeyListener   = new JRemoteKeyHandler( handler );
		btnHandler = handler;
		
		mainFrame.getContentPane().setLayout(new AbsoluteLayout());
		
		mainFrame.addWindowListener(
				new WindowAdapter(){
					public void windowActivated(WindowEvent evt)
					{
						// Each time the window is activated, the first key listener is removed and
						// a fresh JRemoteKeyHandler is added, which keeps the frame at one key
						// listener as long as nothing else adds one.
						KeyListener[] kls = mainFrame.getKeyListeners();
						if ( kls.length > 0 )
							mainFrame.removeKeyListener( kls[0] );
						mainFrame.addKeyListener( new JRemoteKeyHandler(btnHandler) );
					}
					// Closing the window only sends the "exit" command to the handler; the handler
					// decides what happens next.
					public void windowClosing(WindowEvent evt){ btnHandler.GUIButtonPressed("exit");}
		});
			
			
		mainFrame.addKeyListener( jremoteKeyListener );
		
		browsePanel = new BrowsePanel( handler );
		managePanel = new ManagePanel( handler );
		playerPanel = new PlayerPanel( handler );
		menuPanel   = new MenuPanel(   handler );
		
		browsePanel.addKeyListener( jremoteKeyListener );   
		managePanel.addKeyListener( jremoteKeyListener );
		playerPanel.addKeyListener( jremoteKeyListener );
		menuPanel.addKeyListener(   jremoteKeyListener );
		
		((BrowsePanel)browsePanel).setFrame( mainFrame );
		((PlayerPanel)playerPanel).setFrame( mainFrame );
		((MenuPanel)menuPanel).setFrame( mainFrame );
		((ManagePanel)managePanel).setFrame( mainFrame );
		
		
		// All panels start hidden, so nothing shows until ChangeCurrentState selects one.
		browsePanel.setVisible(false);
		managePanel.setVisible(false);
		playerPanel.setVisible(false);
		menuPanel.setVisible(false);
		
		// All four panels share the same box at the origin and overlap, so exactly one should be
		// visible at a time.
		mainFrame.getContentPane().add( browsePanel, new AbsoluteConstraints(0, 0, 580, 460));
		mainFrame.getContentPane().add( managePanel, new AbsoluteConstraints(0, 0, 580, 460));
		mainFrame.getContentPane().add( playerPanel, new AbsoluteConstraints(0, 0, 580, 460));
		mainFrame.getContentPane().add( menuPanel  , new AbsoluteConstraints(0, 0, 580, 460));

		
		mainFrame.pack();
		   mainFrame.setResizable( false );
		   
	}
	
	public void setVisible( boolean vis)
	{
      System.err.println("Setting GUI visible");
		// The frame is put into zone-choosing mode only when the GUI is shown, not when it is
		// hidden.
		if (vis)
        mainFrame.setChooseZone( true );
    
      mainFrame.setVisible( vis );
	}
	
	public void setARQName( String name, String ip )
	{
		// The title shows the name, then a colon, then the ip; the current zone name is read from
		// the frame for the browse and player panels.
		mainFrame.setTitle("JRemote - " + name + ": " + ip);
		((BrowsePanel)browsePanel).setConnectedInfo( name, ip, mainFrame.GetCurrentZoneName() );
		((ManagePanel)managePanel).setConnectedInfo( name, ip );
		((MenuPanel)menuPanel).setConnectedInfo( name, ip );
		((PlayerPanel)playerPanel).setConnectedInfo( name, ip, mainFrame.GetCurrentZoneName() );
      
	}

	// states: 0 = stopped (browse/manage), 1 = playing, 2 = menu
	public int ChangeCurrentState(int newState)
	{
		// The state is stored and returned even when it matches none of the three constants, and
		// in that case no visibility changes.
		state = newState;
		if (JRemoteStateMachine.PLAYER_STATE == newState)
		{
			browsePanel.setVisible(false);
			managePanel.setVisible(false);
			playerPanel.setVisible(true);
			menuPanel.setVisible(false);
		}
		else if (JRemoteStateMachine.NAV_STATE == newState)
		{
			playerPanel.setVisible(false);
			menuPanel.setVisible(false);
         
			// Any substate other than BROWSE_SUBSTATE shows the manage panel.
			if ( JRemoteStateMachine.BROWSE_SUBSTATE == subState )
			{
				managePanel.setVisible(false);
				browsePanel.setVisible(true);
			}
			else
			{
				browsePanel.setVisible(false);
				managePanel.setVisible(true);
			}
		}
		else if (JRemoteStateMachine.LCDONLY_STATE == newState)
		{
			browsePanel.setVisible(false);
			managePanel.setVisible(false);
			playerPanel.setVisible(false);
			menuPanel.setVisible(true);
		}
		
		return state;
	}
	
	public int ChangeCurrentSubState(int newSubState)
	{
		// This only records the substate; which navigation panel is visible changes at the next
		// ChangeCurrentState(NAV_STATE), while the navigation setters follow the new value at
		// once.
		subState = newSubState;
		return subState;
	}
	
	public void SetNavPosition(int pos)
	{
		// Same routing as the other navigation setters: browse when the substate is
		// BROWSE_SUBSTATE, manage otherwise.
		if (JRemoteStateMachine.BROWSE_SUBSTATE == subState) ((BrowsePanel)browsePanel).SetNavPosition( pos );
		else               ((ManagePanel)managePanel).SetNavPosition( pos );
	}

	public void SetNavWindowTitle(String title)
	{
		if ( JRemoteStateMachine.BROWSE_SUBSTATE == subState ) ((BrowsePanel)browsePanel).SetNavWindowTitle( title );
		else                 ((ManagePanel)managePanel).SetNavWindowTitle( title );
		
	}
		
	public void SetPlayerGenre(String name)
	{
		((PlayerPanel)playerPanel).SetPlayerGenre( name );
	}
	
	public void SetPlayerShuffleFlag(int flag)
	{
		((PlayerPanel)playerPanel).SetPlayerShuffleFlag( flag );
	}
	
	public void SetPlayerRepeatFlag(int flag)
	{
		((PlayerPanel)playerPanel).SetPlayerRepeatFlag( flag );
	}
	
	public void SetPlayerIntroFlag(int flag)
	{
		// Unlike the other player flags, the intro flag goes to the frame, not to the player
		// panel.
		mainFrame.SetPlayerIntroFlag( flag );
	}
	
	public void SetPlayerState(String state)
	{
		((PlayerPanel)playerPanel).SetPlayerState( state );
	}
	
	public void SetPlayerElapsedTimeInSeconds(int sec)
	{
		((PlayerPanel)playerPanel).SetPlayerElapsedTimeInSeconds( sec );
	}
	
	public void SetPlayerTotalTimeInSeconds(int sec)
	{
		((PlayerPanel)playerPanel).SetPlayerTotalTimeInSeconds( sec );
	}
	
	public void SetPlayerCurrentSongSelected(int selected)
	{
		((PlayerPanel)playerPanel).SetPlayerCurrentSongSelected( selected );
	}
	
	public void SetPlayerNextSongSelected(int selected)
	{
		((PlayerPanel)playerPanel).SetPlayerNextSongSelected( selected );
	}
	
	public void SetPlayerSongInfo(String genre, String artist, String album, String title)
	{
		((PlayerPanel)playerPanel).SetPlayerSongInfo( genre, artist, album, title );
	}
   
   public void SetPlayerTracks(int track, int max)
   {
      ((PlayerPanel)playerPanel).SetPlayerTracks( Integer.toString(track), Integer.toString(max) );
   }
	
	public void SetPlayerProgress(int value)
	{
		((PlayerPanel)playerPanel).SetProgressBar( value );
	}

	public void SetLCD_x(int x)
	{
		((MenuPanel)menuPanel).SetLCD_x( x );
	}
	
	public void SetLCD_y(int y)
	{
		((MenuPanel)menuPanel).SetLCD_y( y );
	}
	
	public void SetNavLine(int line, String data)
	{
		// Lines go to the browse or manage panel according to the current subState, using the same
		// rule as SetNavPosition.
		if (JRemoteStateMachine.BROWSE_SUBSTATE == subState) ((BrowsePanel)browsePanel).SetNavLine( line, data );
		else               ((ManagePanel)managePanel).SetNavLine( line, data );
	}

	public void SetNavLineSelected(int line, int selected)
	{
		if (JRemoteStateMachine.BROWSE_SUBSTATE == subState) ((BrowsePanel)browsePanel).SetNavLineSelected( line, selected );
		else               ((ManagePanel)managePanel).SetNavLineSelected( line, selected );

	}

	public void SetLCDLine(int line, String data)
	{
		((MenuPanel)menuPanel).SetLCDLine( line, data );
	}

	public JFrame GetFrame()
	{
		// Returns the JRemoteFrame typed as a plain JFrame.
		return mainFrame;
	}
	
	public void SetLocks(boolean vol, boolean shuff, boolean rep)
	{
		System.out.println("Setting Locks: " + vol + "," + shuff + "," + rep );
		((BrowsePanel)browsePanel).SetVolumeLock( vol );
		((ManagePanel)managePanel).SetVolumeLock( vol );
		((MenuPanel)menuPanel).SetVolumeLock( vol );
		((PlayerPanel)playerPanel).SetLocks( vol, shuff, rep );
	}

  public void UpdateNavSong()
  {
    // An interrupt that arrives during the worker's 500 ms sleep ends it without touching the art,
    // so several requests within half a second leave only the last one fetching.
    if ( nav_thread != null )
      nav_thread.interrupt();
    // The wrapper's constructor starts its thread, so creating it is enough to begin the fetch.
    nav_thread = new NavSongPathThread();
  }

  public void UpdatePlayerSong()
  {
    if ( player_thread != null )
      player_thread.interrupt();
    player_thread = new PlayerSongPathThread();
  }

  public class NavSongPathThread implements Runnable
  {
    private Thread t;
    /**
     * Each wrapper owns one thread and starts it in its constructor; interrupt only signals that
     * thread.
     */
    public NavSongPathThread(){ t = new Thread( this ); t.start(); }

    public void interrupt(){ t.interrupt(); }

    public void run()
    {
      try
      {
        // The delay acts as a debounce window in which a newer request can cancel this one.
        Thread.sleep(500);
        try
        {
          // art path type 5: navigation window
          URL url = btnHandler.getSongPath( (byte) 5 );
          // ImageIcon loads the image from the URL right here, so the download runs on this worker
          // thread and not on the caller's.
          ImageIcon icn = new ImageIcon( url );
          
          ((BrowsePanel)browsePanel).SetAlbumArt( icn );
          ((ManagePanel)managePanel).SetAlbumArt( icn );
        }
        catch ( MalformedURLException e )
        {
           // A malformed URL clears the art on both navigation panels, so no stale image stays.
           System.err.println( "Could Not Get Art: " + e.toString() );
           ((BrowsePanel)browsePanel).SetAlbumArt( null );
           ((ManagePanel)managePanel).SetAlbumArt( null );
        }
      }
      catch ( InterruptedException iE ) { }
      catch ( Exception e )  // any other failure only leaves the album art unchanged
      {
        System.err.println("AlbumArt Thread failed to fetch album art!");
      }

    }
  }

  public class PlayerSongPathThread implements Runnable
  {
    private Thread t;
    public PlayerSongPathThread(){ t = new Thread( this ); t.start(); }

    public void interrupt(){ t.interrupt(); }

    public void run()
    {
      try
      {
        // This uses the same 500 ms debounce as the navigation worker; here a malformed URL clears
        // the player art without logging.
        Thread.sleep(500);
        try
        {
          // art path type 2: player window
          URL url = btnHandler.getSongPath( (byte) 2 );
          ImageIcon icn = new ImageIcon( url );

          ((PlayerPanel)playerPanel).SetAlbumArt( icn );
        }
        catch ( MalformedURLException e )
        {
           ((PlayerPanel)playerPanel).SetAlbumArt( null );
        }
      }
      catch ( InterruptedException iE ) { }
      catch ( Exception e )  // any other failure only leaves the album art unchanged
      {
        System.err.println("AlbumArt Thread failed to fetch album art!");
      }

    }
  }

	/**
	 * The volume is broadcast to all four panels.
	 */
	public void SetVolume(byte vol)
	{ 
		((BrowsePanel)browsePanel).SetVolume( vol );
		((ManagePanel)managePanel).SetVolume( vol );
		((PlayerPanel)playerPanel).SetVolume( vol );
		((MenuPanel)menuPanel).SetVolume( vol );
	}
	/**
	 * The arrow flags go only to the two navigation panels.
	 */
	public void SetUpArrowFlag(int flag)
	{
		((BrowsePanel)browsePanel).SetUpArrowFlag( flag );
		((ManagePanel)managePanel).SetUpArrowFlag( flag );
	}
	public void SetDownArrowFlag(int flag)
	{
		((BrowsePanel)browsePanel).SetDownArrowFlag( flag );
		((ManagePanel)managePanel).SetDownArrowFlag( flag );
	}
	public void SetSearchFlag(byte flag)
	{
		((BrowsePanel)browsePanel).SetSearchFlag( flag );
		((ManagePanel)managePanel).SetSearchFlag( flag );
	}
	public void SetSearchString(String searchString)
	{
		((BrowsePanel)browsePanel).SetSearchString( searchString );
		((ManagePanel)managePanel).SetSearchString( searchString );
	}
	/**
	 * The same info text goes to both navigation panels whichever one is visible.
	 */
	public void SetInfoWindow(String info)
	{
		((BrowsePanel)browsePanel).SetInfoWindow( info );
		((ManagePanel)managePanel).SetInfoWindow( info );
  }
  public void SetPlayerNextInfo(String genre, String artist, String album, String title)
  {
    ((PlayerPanel)playerPanel).SetPlayerNextInfo( genre, artist, album, title );
  }

  public void SetRandom(boolean ran)
  {
    ((PlayerPanel)playerPanel).SetRandom( ran );
  }
  
  public void SetNavArtist(String artist)
  {
    ((BrowsePanel)browsePanel).SetNavArtist( artist );
    ((ManagePanel)managePanel).SetNavArtist( artist );
  }  

  public void SetNavAlbum(String album)
  {
   ((BrowsePanel)browsePanel).SetNavAlbum( album );
   ((ManagePanel)managePanel).SetNavAlbum( album );
  }
  
    public void SetNavGenre(String genre)
    {
      ((BrowsePanel)browsePanel).SetNavGenre( genre );
      ((ManagePanel)managePanel).SetNavGenre( genre );
    }
    
    /**
     * The sync flag reaches all four panels, and so does the firmware flag below.
     */
    public void SetNetSync(byte netsync)
    {
      ((BrowsePanel)browsePanel).SetNetSync(netsync);
      ((ManagePanel)managePanel).SetNetSync(netsync);
      ((MenuPanel)menuPanel).SetNetSync(netsync);
      ((PlayerPanel)playerPanel).SetNetSync(netsync);
    }
    
    public void SetFirmwareUpdate(byte update)
    {
      ((BrowsePanel)browsePanel).SetFirmwareUpdate(update);
      ((ManagePanel)managePanel).SetFirmwareUpdate(update);
      ((MenuPanel)menuPanel).SetFirmwareUpdate(update);
      ((PlayerPanel)playerPanel).SetFirmwareUpdate(update);
    }
    
    public void SetZone(int zone)
    {
		System.err.println("Setting JRemoteGUI Zone: " + zone );
		// The frame gets the zone first; then 1 and -1 both count as primary, while any other
		// value such as 3 calls SetNotPrimaryZone(3) on the browse and player panels only.
		mainFrame.SetCurrentZone(zone);
		if ((zone == 1) || (zone == -1)) {
			((BrowsePanel)browsePanel).SetPrimaryZone();
			((PlayerPanel)playerPanel).SetPrimaryZone();
		} else {
			((BrowsePanel)browsePanel).SetNotPrimaryZone(zone);
			((PlayerPanel)playerPanel).SetNotPrimaryZone(zone);
		}
    }

    public void SetZones(int zones) 
    {
    	mainFrame.SetZones(zones);
    	// Only a count of exactly 1 turns multizone off; any other value, including 0, turns it on
    	// for all four panels.
    	if (zones == 1) {
    		System.out.println("Setting multizone false");
			((BrowsePanel)browsePanel).setMultizone(false);
			((PlayerPanel)playerPanel).setMultizone(false);
			((MenuPanel)menuPanel).setMultizone(false);
			((ManagePanel)managePanel).setMultizone(false);
    	} else {
    		System.out.println("Setting multizone true");
			((BrowsePanel)browsePanel).setMultizone(true);
			((PlayerPanel)playerPanel).setMultizone(true);
			((MenuPanel)menuPanel).setMultizone(true);
			((ManagePanel)managePanel).setMultizone(true);
    	}
    }
    
	/**
	 * Clears the art on the three panels that show it; the menu panel is left alone.
	 */
	public void clearAlbumArt()
	{
		((BrowsePanel)browsePanel).SetAlbumArt(null);
		((PlayerPanel)playerPanel).SetAlbumArt(null);
		((ManagePanel)managePanel).SetAlbumArt(null);
	}
  
	public boolean isMinimized()
	{
		// A window that is visible but not focused also counts as minimized here, since only
		// isActive is checked.
		return !mainFrame.isActive();
	}

	public void setZoneName(int zone, String name) 
	{
		// The zone number and name are stored by the frame, which also supplies the zone name that
		// setARQName shows.
		mainFrame.setZoneName(zone,name);
		System.out.println("Setting Zone " + zone + " Name to " + name );
	}

}
