/*
 * Builds a Swing frame whose menu bar is the whole user interface: each menu item either becomes a
 * fixed command string passed to the GUIButtonPressHandler given at construction or, for the Help
 * items, opens a dialog owned by the frame. Zone state (how many zones, the current one and their
 * display names) is pushed in from outside through the public setters, and the Zone menu is
 * rebuilt from that state each time it is opened. On the first window activation while more than
 * one zone exists, a zone-picking dialog runs and its result becomes either a switch_to_zone_N or
 * a disconnect_from_arq command. Reboot asks for confirmation before sending its command, and
 * closing the window ends the process.
 */
package com.rentarex.jremote;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.event.MenuEvent;

/**
 * JRemoteFrame is the top-level frame for the JRemote app. This frame contains
 * the menus from which virtually all interaction with the remote ARQ takes place.
 * 
 */
public class JRemoteFrame extends JFrame {
    
    /** Creates new form JRemoteFrame */
    public JRemoteFrame(GUIButtonPressHandler bph) {
        // The menus are built before the handler is stored; this works because the listeners only
        // read btnHandler when a user event fires, which cannot happen before the frame is shown
        // after the constructor returns.
        initComponents();
        btnHandler = bph;
        // The window icon is loaded from a classpath resource next to this class, so the image
        // file must be packaged with the class files.
        this.setIconImage(new ImageIcon(this.getClass().getResource("/com/rentarex/jremote/jremoteicon16.jpg")).getImage());
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        MenuBar = new javax.swing.JMenuBar();
        ConnectMenu = new javax.swing.JMenu();
        NewConnection = new javax.swing.JMenuItem();
        Reconnect = new javax.swing.JMenuItem();
        Web = new javax.swing.JMenuItem();
        Reboot = new javax.swing.JMenuItem();
        PlayerMenu = new javax.swing.JMenu();
        IntroMode = new javax.swing.JCheckBoxMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        Play = new javax.swing.JMenuItem();
        Pause = new javax.swing.JMenuItem();
        Stop = new javax.swing.JMenuItem();
        QuickLineIn = new javax.swing.JMenuItem();
        QuickPlayMenu = new javax.swing.JMenu();
        NextGenre = new javax.swing.JMenuItem();
        PrevGenre = new javax.swing.JMenuItem();
        NextPlaylist = new javax.swing.JMenuItem();
        PrevPlaylist = new javax.swing.JMenuItem();
        NextArtist = new javax.swing.JMenuItem();
        PrevArtist = new javax.swing.JMenuItem();
        NextAlbum = new javax.swing.JMenuItem();
        PrevAlbum = new javax.swing.JMenuItem();
        PlaylistsMenu = new javax.swing.JMenu();
        Playlist1 = new javax.swing.JMenuItem();
        Playlist2 = new javax.swing.JMenuItem();
        Playlist3 = new javax.swing.JMenuItem();
        Playlist4 = new javax.swing.JMenuItem();
        Playlist5 = new javax.swing.JMenuItem();
        Playlist6 = new javax.swing.JMenuItem();
        Playlist7 = new javax.swing.JMenuItem();
        Playlist8 = new javax.swing.JMenuItem();
        Playlist9 = new javax.swing.JMenuItem();
        Playlist10 = new javax.swing.JMenuItem();
        NavMenu = new javax.swing.JMenu();
        Home = new javax.swing.JMenuItem();
        CD = new javax.swing.JMenuItem();
        AllSongs = new javax.swing.JMenuItem();
        Artists = new javax.swing.JMenuItem();
        Albums = new javax.swing.JMenuItem();
        Genres = new javax.swing.JMenuItem();
        NowPlaying = new javax.swing.JMenuItem();
        HelpMenu = new javax.swing.JMenu();
        AboutJRemote = new javax.swing.JMenuItem();
        KeyboardCommands = new javax.swing.JMenuItem();
        MouseTips = new javax.swing.JMenuItem();
        ZoneMenu = new javax.swing.JMenu();

        // No component is added to the content pane in this class; every control lives in the menu
        // bar, so the absolute layout only governs an empty pane.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // The window listener does two jobs: closing ends the process, and activation may trigger
        // the one-time zone picker.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }

            public void windowActivated(java.awt.event.WindowEvent evt) {
                // Runs the picker only when several zones exist and the flag is still armed; the
                // flag is cleared after selectZone returns, so later activations skip it until
                // setChooseZone(true) re-arms it.
                if (zones > 1 && chooseZone) {
                    selectZone();
                    chooseZone = false;
                }
            }

        });

        ConnectMenu.setText("Connect");
        // The item labelled as the manager sends the same disconnect command that a cancelled zone
        // pick sends, handing control back to whatever handles that command.
        NewConnection.setText("ARQ Manager");
        NewConnection.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                NewConnectionActionPerformed(evt);
            }
        });

        ConnectMenu.add(NewConnection);

        Reconnect.setText("Reconnect");
        Reconnect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ReconnectActionPerformed(evt);
            }
        });

        ConnectMenu.add(Reconnect);

        Web.setText("Web");
        Web.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                WebActionPerformed(evt);
            }
        });

        ConnectMenu.add(Web);

        // Reboot is the only command routed through a confirmation dialog; see
        // RebootActionPerformed.
        Reboot.setText("Reboot AudioReQuest");
        Reboot.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RebootActionPerformed(evt);
            }
        });

        ConnectMenu.add(Reboot);

        MenuBar.add(ConnectMenu);

        PlayerMenu.setText("Player");
        // Intro Mode is a checkbox: clicking flips its own tick and sends a toggle command, while
        // SetPlayerIntroFlag sets the tick from the player's reported state.
        IntroMode.setText("Intro Mode");
        IntroMode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                IntroModeActionPerformed(evt);
            }
        });

        PlayerMenu.add(IntroMode);

        // The separator divides the intro toggle from the transport commands below it.
        PlayerMenu.add(jSeparator1);

        Play.setText("Play");
        Play.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PlayActionPerformed(evt);
            }
        });

        PlayerMenu.add(Play);

        Pause.setText("Pause");
        Pause.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PauseActionPerformed(evt);
            }
        });

        PlayerMenu.add(Pause);

        Stop.setText("Stop");
        Stop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                StopActionPerformed(evt);
            }
        });

        PlayerMenu.add(Stop);

        QuickLineIn.setText("Quick Line-In Play");
        QuickLineIn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                QuickLineInActionPerformed(evt);
            }
        });

        PlayerMenu.add(QuickLineIn);

        // QuickPlay holds paired next/previous items for genre, playlist, artist and album, each
        // mapped to its own discrete command.
        QuickPlayMenu.setText("QuickPlay");
        NextGenre.setText("Next Genre");
        NextGenre.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                NextGenreActionPerformed(evt);
            }
        });

        QuickPlayMenu.add(NextGenre);

        PrevGenre.setText("Previous Genre");
        PrevGenre.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PrevGenreActionPerformed(evt);
            }
        });

        QuickPlayMenu.add(PrevGenre);

        NextPlaylist.setText("Next Playlist");
        NextPlaylist.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                NextPlaylistActionPerformed(evt);
            }
        });

        QuickPlayMenu.add(NextPlaylist);

        PrevPlaylist.setText("Previous Playlist");
        PrevPlaylist.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PrevPlaylistActionPerformed(evt);
            }
        });

        QuickPlayMenu.add(PrevPlaylist);

        NextArtist.setText("Next Artist");
        NextArtist.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                NextArtistActionPerformed(evt);
            }
        });

        QuickPlayMenu.add(NextArtist);

        PrevArtist.setText("Previous Artist");
        PrevArtist.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PrevArtistActionPerformed(evt);
            }
        });

        QuickPlayMenu.add(PrevArtist);

        NextAlbum.setText("Next Album");
        NextAlbum.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                NextAlbumActionPerformed(evt);
            }
        });

        QuickPlayMenu.add(NextAlbum);

        PrevAlbum.setText("Previous Album");
        PrevAlbum.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PrevAlbumActionPerformed(evt);
            }
        });

        QuickPlayMenu.add(PrevAlbum);

        PlayerMenu.add(QuickPlayMenu);

        // Ten fixed playlist items; item N sends discrete_play_playlistN, so the count here is set
        // by the menu, not by any data read from the player.
        PlaylistsMenu.setText("Playlists");
        Playlist1.setText("Playlist 1");
        Playlist1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Playlist1ActionPerformed(evt);
            }
        });

        PlaylistsMenu.add(Playlist1);

        Playlist2.setText("Playlist 2");
        Playlist2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Playlist2ActionPerformed(evt);
            }
        });

        PlaylistsMenu.add(Playlist2);

        Playlist3.setText("Playlist 3");
        Playlist3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Playlist3ActionPerformed(evt);
            }
        });

        PlaylistsMenu.add(Playlist3);

        Playlist4.setText("Playlist 4");
        Playlist4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Playlist4ActionPerformed(evt);
            }
        });

        PlaylistsMenu.add(Playlist4);

        Playlist5.setText("Playlist 5");
        Playlist5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Playlist5ActionPerformed(evt);
            }
        });

        PlaylistsMenu.add(Playlist5);

        Playlist6.setText("Playlist 6");
        Playlist6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Playlist6ActionPerformed(evt);
            }
        });

        PlaylistsMenu.add(Playlist6);

        Playlist7.setText("Playlist 7");
        Playlist7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Playlist7ActionPerformed(evt);
            }
        });

        PlaylistsMenu.add(Playlist7);

        Playlist8.setText("Playlist 8");
        Playlist8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Playlist8ActionPerformed(evt);
            }
        });

        PlaylistsMenu.add(Playlist8);

        Playlist9.setText("Playlist 9");
        Playlist9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Playlist9ActionPerformed(evt);
            }
        });

        PlaylistsMenu.add(Playlist9);

        Playlist10.setText("Playlist 10");
        Playlist10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Playlist10ActionPerformed(evt);
            }
        });

        PlaylistsMenu.add(Playlist10);

        PlayerMenu.add(PlaylistsMenu);

        MenuBar.add(PlayerMenu);

        NavMenu.setText("Navigator");
        Home.setText("Home");
        Home.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                HomeActionPerformed(evt);
            }
        });

        NavMenu.add(Home);

        CD.setText("CD");
        CD.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CDActionPerformed(evt);
            }
        });

        NavMenu.add(CD);

        AllSongs.setText("All Songs");
        AllSongs.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AllSongsActionPerformed(evt);
            }
        });

        NavMenu.add(AllSongs);

        Artists.setText("Artists");
        Artists.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ArtistsActionPerformed(evt);
            }
        });

        NavMenu.add(Artists);

        Albums.setText("Albums");
        Albums.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AlbumsActionPerformed(evt);
            }
        });

        NavMenu.add(Albums);

        Genres.setText("Genres");
        Genres.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                GenresActionPerformed(evt);
            }
        });

        NavMenu.add(Genres);

        NowPlaying.setText("Now Playing");
        NowPlaying.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                NowPlayingActionPerformed(evt);
            }
        });

        NavMenu.add(NowPlaying);

        MenuBar.add(NavMenu);

        HelpMenu.setText("Help");
        AboutJRemote.setText("About JRemote...");
        AboutJRemote.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AboutJRemoteActionPerformed(evt);
            }
        });

        HelpMenu.add(AboutJRemote);

        KeyboardCommands.setText("Keyboard Commands...");
        KeyboardCommands.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                KeyboardCommandsActionPerformed(evt);
            }
        });

        HelpMenu.add(KeyboardCommands);

        MouseTips.setText("Mouse Tips...");
        MouseTips.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MouseTipsActionPerformed(evt);
            }
        });

        HelpMenu.add(MouseTips);

        MenuBar.add(HelpMenu);

        ZoneMenu.setText("Zone");
        // The Zone menu starts hidden even though zones defaults to 4; only SetZones decides
        // whether it is shown.
        ZoneMenu.setVisible(false);
        // Only menuSelected does work: the item list is rebuilt each time the menu opens, so
        // changes made through SetZones, SetCurrentZone or setZoneName appear on the next opening
        // without any other refresh.
        ZoneMenu.addMenuListener(new javax.swing.event.MenuListener() {
            public void menuSelected(javax.swing.event.MenuEvent evt) {
                ZoneMenuSelected(evt);
            }

            public void menuDeselected(javax.swing.event.MenuEvent evt) {
            }

            public void menuCanceled(javax.swing.event.MenuEvent evt) {
            }

        });

        MenuBar.add(ZoneMenu);

        setJMenuBar(MenuBar);
    }//GEN-END:initComponents

    /**
     * Sends reboot only when the user picks Yes; choosing No or closing the dialog returns a
     * different option value, and nothing is sent.
     */
    private void RebootActionPerformed(ActionEvent evt) {//GEN-FIRST:event_RebootActionPerformed
        int n = JOptionPane.showConfirmDialog(this,
                "Are you sure you want to reboot the AudioReQuest?",
                "Are You Sure?",
                JOptionPane.YES_NO_OPTION);

        if (n == JOptionPane.YES_OPTION) {
            btnHandler.GUIButtonPressed("reboot");
        }
    }//GEN-LAST:event_RebootActionPerformed

    /**
     * Sends quick_line_in_play with no confirmation or local state change.
     */
    private void QuickLineInActionPerformed(ActionEvent evt) {//GEN-FIRST:event_QuickLineInActionPerformed
        btnHandler.GUIButtonPressed("quick_line_in_play");
    }//GEN-LAST:event_QuickLineInActionPerformed

    /**
     * Each Help item builds a new dialog with this frame as owner and true as the second argument
     * on every click; nothing is cached between clicks.
     */
    private void MouseTipsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MouseTipsActionPerformed
        MouseTips mt = new MouseTips(this, true);
        mt.show();
    }//GEN-LAST:event_MouseTipsActionPerformed

    private void KeyboardCommandsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_KeyboardCommandsActionPerformed
        KeyboardDialog kd = new KeyboardDialog(this, true);
        kd.show();
    }//GEN-LAST:event_KeyboardCommandsActionPerformed

    private void AboutJRemoteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_AboutJRemoteActionPerformed
        AboutDialog dialog = new AboutDialog(this, true);
        dialog.show();
    }//GEN-LAST:event_AboutJRemoteActionPerformed

    /**
     * The Navigator handlers each send one fixed command: now_playing, genre, album, artist, all,
     * cd or home.
     */
    private void NowPlayingActionPerformed(ActionEvent evt) {//GEN-FIRST:event_NowPlayingActionPerformed
        btnHandler.GUIButtonPressed("now_playing");
    }//GEN-LAST:event_NowPlayingActionPerformed

    private void GenresActionPerformed(ActionEvent evt) {//GEN-FIRST:event_GenresActionPerformed
        btnHandler.GUIButtonPressed("genre");
    }//GEN-LAST:event_GenresActionPerformed

    private void AlbumsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_AlbumsActionPerformed
        btnHandler.GUIButtonPressed("album");
    }//GEN-LAST:event_AlbumsActionPerformed

    private void ArtistsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ArtistsActionPerformed
        btnHandler.GUIButtonPressed("artist");
    }//GEN-LAST:event_ArtistsActionPerformed

    private void AllSongsActionPerformed(ActionEvent evt) {//GEN-FIRST:event_AllSongsActionPerformed
        btnHandler.GUIButtonPressed("all");
    }//GEN-LAST:event_AllSongsActionPerformed

    private void CDActionPerformed(ActionEvent evt) {//GEN-FIRST:event_CDActionPerformed
        btnHandler.GUIButtonPressed("cd");
    }//GEN-LAST:event_CDActionPerformed

    private void HomeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_HomeActionPerformed
        btnHandler.GUIButtonPressed("home");
    }//GEN-LAST:event_HomeActionPerformed

    /**
     * Playlist handlers differ only in the trailing number of discrete_play_playlistN, from 1 to
     * 10.
     */
    private void Playlist10ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_Playlist10ActionPerformed
        btnHandler.GUIButtonPressed("discrete_play_playlist10");
    }//GEN-LAST:event_Playlist10ActionPerformed

    private void Playlist9ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_Playlist9ActionPerformed
        btnHandler.GUIButtonPressed("discrete_play_playlist9");
    }//GEN-LAST:event_Playlist9ActionPerformed

    private void Playlist8ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_Playlist8ActionPerformed
        btnHandler.GUIButtonPressed("discrete_play_playlist8");
    }//GEN-LAST:event_Playlist8ActionPerformed

    private void Playlist7ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_Playlist7ActionPerformed
        btnHandler.GUIButtonPressed("discrete_play_playlist7");
    }//GEN-LAST:event_Playlist7ActionPerformed

    private void Playlist6ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_Playlist6ActionPerformed
        btnHandler.GUIButtonPressed("discrete_play_playlist6");
    }//GEN-LAST:event_Playlist6ActionPerformed

    private void Playlist5ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_Playlist5ActionPerformed
        btnHandler.GUIButtonPressed("discrete_play_playlist5");
    }//GEN-LAST:event_Playlist5ActionPerformed

    private void Playlist4ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_Playlist4ActionPerformed
        btnHandler.GUIButtonPressed("discrete_play_playlist4");
    }//GEN-LAST:event_Playlist4ActionPerformed

    private void Playlist3ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_Playlist3ActionPerformed
        btnHandler.GUIButtonPressed("discrete_play_playlist3");
    }//GEN-LAST:event_Playlist3ActionPerformed

    private void Playlist2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_Playlist2ActionPerformed
        btnHandler.GUIButtonPressed("discrete_play_playlist2");
    }//GEN-LAST:event_Playlist2ActionPerformed

    private void Playlist1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_Playlist1ActionPerformed
        btnHandler.GUIButtonPressed("discrete_play_playlist1");
    }//GEN-LAST:event_Playlist1ActionPerformed

    /**
     * The QuickPlay handlers send discrete_next_X or discrete_previous_X, where X is playlist,
     * album, artist or genre.
     */
    private void PrevPlaylistActionPerformed(ActionEvent evt) {//GEN-FIRST:event_PrevPlaylistActionPerformed
        btnHandler.GUIButtonPressed("discrete_previous_playlist");
    }//GEN-LAST:event_PrevPlaylistActionPerformed

    private void NextPlaylistActionPerformed(ActionEvent evt) {//GEN-FIRST:event_NextPlaylistActionPerformed
        btnHandler.GUIButtonPressed("discrete_next_playlist");
    }//GEN-LAST:event_NextPlaylistActionPerformed

    private void PrevAlbumActionPerformed(ActionEvent evt) {//GEN-FIRST:event_PrevAlbumActionPerformed
        btnHandler.GUIButtonPressed("discrete_previous_album");
    }//GEN-LAST:event_PrevAlbumActionPerformed

    private void NextAlbumActionPerformed(ActionEvent evt) {//GEN-FIRST:event_NextAlbumActionPerformed
        btnHandler.GUIButtonPressed("discrete_next_album");
    }//GEN-LAST:event_NextAlbumActionPerformed

    private void PrevArtistActionPerformed(ActionEvent evt) {//GEN-FIRST:event_PrevArtistActionPerformed
        btnHandler.GUIButtonPressed("discrete_previous_artist");
    }//GEN-LAST:event_PrevArtistActionPerformed

    private void NextArtistActionPerformed(ActionEvent evt) {//GEN-FIRST:event_NextArtistActionPerformed
        btnHandler.GUIButtonPressed("discrete_next_artist");
    }//GEN-LAST:event_NextArtistActionPerformed

    private void PrevGenreActionPerformed(ActionEvent evt) {//GEN-FIRST:event_PrevGenreActionPerformed
        btnHandler.GUIButtonPressed("discrete_previous_genre");
    }//GEN-LAST:event_PrevGenreActionPerformed

    private void NextGenreActionPerformed(ActionEvent evt) {//GEN-FIRST:event_NextGenreActionPerformed
        btnHandler.GUIButtonPressed("discrete_next_genre");
    }//GEN-LAST:event_NextGenreActionPerformed

    private void StopActionPerformed(ActionEvent evt) {//GEN-FIRST:event_StopActionPerformed
        btnHandler.GUIButtonPressed("stop");
    }//GEN-LAST:event_StopActionPerformed

    /**
     * Pause sends a toggle, so pressing it twice asks the player to pause and then resume, while
     * Play and Stop send fixed commands.
     */
    private void PauseActionPerformed(ActionEvent evt) {//GEN-FIRST:event_PauseActionPerformed
        btnHandler.GUIButtonPressed("pause_toggle");
    }//GEN-LAST:event_PauseActionPerformed

    private void PlayActionPerformed(ActionEvent evt) {//GEN-FIRST:event_PlayActionPerformed
        btnHandler.GUIButtonPressed("discrete_play");
    }//GEN-LAST:event_PlayActionPerformed

    /**
     * The command is a toggle, so the tick shown in the menu stays in step with the player only if
     * SetPlayerIntroFlag is later called with the state the player reports.
     */
    private void IntroModeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_IntroModeActionPerformed
        btnHandler.GUIButtonPressed("intro_toggle");
    }//GEN-LAST:event_IntroModeActionPerformed

    private void WebActionPerformed(ActionEvent evt) {//GEN-FIRST:event_WebActionPerformed
        btnHandler.GUIButtonPressed("web");
    }//GEN-LAST:event_WebActionPerformed

    private void ReconnectActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ReconnectActionPerformed
        btnHandler.GUIButtonPressed("reconnect");
    }//GEN-LAST:event_ReconnectActionPerformed

    private void NewConnectionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_NewConnectionActionPerformed
        btnHandler.GUIButtonPressed("disconnect_from_arq");
    }//GEN-LAST:event_NewConnectionActionPerformed

    /**
     * Ends the whole process with status 0 from the window-closing event; the handler is not sent
     * any command first.
     */
    private void exitForm(WindowEvent evt) {//GEN-FIRST:event_exitForm
        System.exit(0);
    }//GEN-LAST:event_exitForm

    /**
     * Rebuilds the Zone menu from the zones, zone and zoneNames fields. Example: with zones = 6,
     * zone = 2 and the four default names, it adds items labelled Zone 1 to Zone 4, then 5 and 6,
     * with only the second item ticked.
     */
    private void ZoneMenuSelected(MenuEvent evt) {
        // Clearing first stops each opening from appending a second copy of every item.
        ZoneMenu.removeAll();
        for (int z = 1; z <= zones; z++) {
            ZoneMenuItem zmi = new ZoneMenuItem(z);
            if (z == zone) {
                zmi.setSelected(true);
            } else {
                zmi.setSelected(false);
            }
            // Zone z uses slot z - 1 of zoneNames; zones beyond the array fall back to their bare
            // number.
            if (z <= zoneNames.length) {
                zmi.setText(zoneNames[z - 1]);
            } else {
                zmi.setText(Integer.toString(z));
            }
            // Each item gets its own listener, and no other component is given
            // ZoneMenuItemActionPerformed, which makes the cast in that method hold.
            zmi.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent evt) {
                    ZoneMenuItemActionPerformed(evt);
                }
            });
            ZoneMenu.add(zmi);
        }
    }

    /**
     * Sends switch_to_zone_N only when the picked zone differs from the stored one. It does not
     * change the zone field itself; that changes only through SetCurrentZone. The tick that Swing
     * flips on click is discarded when the menu is rebuilt on its next opening.
     */
    private void ZoneMenuItemActionPerformed(ActionEvent evt) {
        ZoneMenuItem zmi = (ZoneMenuItem) evt.getSource();
        if (zone != zmi.getZone()) {
            btnHandler.GUIButtonPressed("switch_to_zone_" + zmi.getZone());
        }
    }

    /**
     * Any nonzero flag ticks the checkbox and zero clears it. Calling setSelected does not fire an
     * action event, so updating the tick from the player's state does not send intro_toggle again.
     */
    public void SetPlayerIntroFlag(int flag) {
        IntroMode.setSelected(flag != 0);
    }

    /**
     * Stores the zone count and shows the Zone menu only when there is more than one zone. The
     * assert is checked only when assertions are enabled; otherwise a zero or negative count is
     * stored, the menu is shown, and opening it adds no items.
     */
    public void SetZones(int zones) {
        assert zones > 0;
        this.zones = zones;
        if (zones == 1) {
            ZoneMenu.setVisible(false);
        } else {
            ZoneMenu.setVisible(true);
        }
    }

    public void SetCurrentZone(int zone) {
        // The bound is checked against the count stored now, so when the count shrinks, SetZones
        // must be called before SetCurrentZone.
        assert zone > 0 && zone <= zones;
        this.zone = zone;
    }

    public int GetCurrentZone() {
        return this.zone;
    }

    /**
     * Shows the zone picker preset to the current zone and reads its choice after setVisible
     * returns, so it relies on that call returning only once the user has closed the dialog.
     */
    private void selectZone() {
        try {
            ZonePickDialog zpd = new ZonePickDialog(this, true);
            zpd.setZone(zone);
            zpd.setVisible(true);

            // A positive result is taken as a chosen zone and sent as switch_to_zone_N. Zero or
            // below is taken as no choice and sends a disconnect, even if the picked zone equals
            // the current one.
            if (zpd.getZone() > 0) {
                btnHandler.GUIButtonPressed("switch_to_zone_" + zpd.getZone());
            } else {
                btnHandler.GUIButtonPressed("disconnect_from_arq");
            }
        } catch (Exception ex) {
            System.out.println("Caugh ZPD Excpetion");
            ex.printStackTrace();
        }
    }

    /**
     * Re-arms or disarms the one-time picker; the check only happens on the next window
     * activation, and only if zones is above 1 at that moment.
     */
    public void setChooseZone(boolean choose) {
        chooseZone = choose;
    }

    /**
     * Stores a display name at array index z, growing the array when z is past its end; negative
     * indexes are ignored.
     */
    public void setZoneName(int z, String name) {
        if (z < 0) {
            return;
        }
        if (z >= zoneNames.length) // need to expand?
        {
            // Growth makes the array exactly z + 1 long. Example: with four names and z = 6, the
            // new array has 7 slots: 0 to 3 are copied, 4 and 5 become "5" and "6", and slot 6 is
            // left for the assignment below.
            String[] newNames = new String[z + 1];
            // The loop stops one short of the new length because the last slot, index z, is always
            // written right after the loop.
            for (int i = 0; i < newNames.length - 1; i++) {
                if (i < zoneNames.length) {
                    newNames[i] = zoneNames[i];
                } else {
                    newNames[i] = Integer.toString(i + 1);
                }
            }
            zoneNames = newNames;
        }

        // When z already fits in the array this simply overwrites that slot with no growth.
        zoneNames[z] = name;
    }

    /**
     * Reads the name for one-based zone z from slot z - 1, so z must be at least 1. Past the end
     * of the array it returns null. Example: with the four default names, 4 gives "Zone 4" and 5
     * gives null, whereas GetCurrentZoneName would give "5".
     */
    public String GetZoneName(int z) {
        if (z > zoneNames.length) {
            return null;
        } else {
            return zoneNames[z - 1];
        }
    }

    /**
     * Returns an empty string when no positive zone is set. Otherwise it reads the slot for the
     * current one-based zone number; a zone past the end of the array gives its bare number, as
     * in the Zone menu.
     */
    public String GetCurrentZoneName() {
        if (GetCurrentZone() <= 0) {
            return "";
        }
        if (GetCurrentZone() > zoneNames.length) {
            return Integer.toString(GetCurrentZone());
        }
        return zoneNames[GetCurrentZone() - 1];
    }

    /**
     * A menu checkbox that carries its zone number, so the click handler can learn which zone was
     * picked without parsing the label text.
     */
    private class ZoneMenuItem extends JCheckBoxMenuItem {

        /**
         * The default of 1 is always replaced by the constructor argument.
         */
        private int zone = 1;

        public ZoneMenuItem(int z) {
            zone = z;
        }

        public int getZone() {
            return zone;
        }
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JMenuItem AboutJRemote;
    private javax.swing.JMenuItem Playlist9;
    private javax.swing.JMenuItem CD;
    private javax.swing.JMenuItem PrevAlbum;
    private javax.swing.JMenu PlayerMenu;
    private javax.swing.JMenu HelpMenu;
    private javax.swing.JMenuItem Albums;
    private javax.swing.JMenuItem PrevGenre;
    private javax.swing.JMenuItem Playlist10;
    private javax.swing.JMenu ConnectMenu;
    private javax.swing.JMenuItem Home;
    private javax.swing.JMenuItem NextAlbum;
    private javax.swing.JMenuItem Play;
    private javax.swing.JMenuItem NextGenre;
    private javax.swing.JMenuItem Playlist3;
    private javax.swing.JMenuItem NowPlaying;
    private javax.swing.JMenuItem NewConnection;
    private javax.swing.JMenuItem Playlist1;
    private javax.swing.JMenuItem PrevArtist;
    private javax.swing.JMenuItem Playlist5;
    private javax.swing.JMenuItem Reboot;
    private javax.swing.JMenuItem Pause;
    private javax.swing.JMenuItem AllSongs;
    private javax.swing.JMenuItem Stop;
    private javax.swing.JMenuItem Reconnect;
    private javax.swing.JMenuItem Playlist2;
    private javax.swing.JMenuItem QuickLineIn;
    private javax.swing.JMenuItem MouseTips;
    private javax.swing.JMenu PlaylistsMenu;
    private javax.swing.JMenuItem Web;
    private javax.swing.JMenuBar MenuBar;
    private javax.swing.JMenuItem Artists;
    private javax.swing.JMenuItem KeyboardCommands;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JMenuItem Playlist8;
    private javax.swing.JMenuItem PrevPlaylist;
    private javax.swing.JMenuItem Playlist7;
    private javax.swing.JMenuItem Playlist4;
    private javax.swing.JMenuItem Genres;
    private javax.swing.JMenu QuickPlayMenu;
    private javax.swing.JMenuItem Playlist6;
    private javax.swing.JMenuItem NextArtist;
    private javax.swing.JMenuItem NextPlaylist;
    /**
     * Intro Mode is the only checkbox item declared among these fields; the zone checkboxes are
     * built at run time and never stored in fields.
     */
    private javax.swing.JCheckBoxMenuItem IntroMode;
    private javax.swing.JMenu NavMenu;
    /**
     * Its items are not kept in fields; ZoneMenuSelected removes and recreates them on every
     * opening.
     */
    private javax.swing.JMenu ZoneMenu;
    // End of variables declaration//GEN-END:variables
    private int zone = 1;
    /**
     * The default count of 4 matches the four default names; SetZones replaces it.
     */
    private int zones = 4;
    /**
     * Starts armed, so the first activation of a multi-zone frame runs the zone picker.
     */
    private boolean chooseZone = true;
    /**
     * Holds one name per zone for the readers, with slot 0 for zone 1; setZoneName can add entries
     * as well as replace them.
     */
    private String[] zoneNames = {"Zone 1", "Zone 2", "Zone 3", "Zone 4"};
    /**
     * Every command in this frame reaches the outside through this handler's GUIButtonPressed, as
     * a plain string.
     */
    private GUIButtonPressHandler btnHandler;
}
