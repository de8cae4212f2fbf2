/*
 * Builds a fixed-size player screen from image buttons, toggles, labels, a progress bar and a
 * volume slider, and turns the user's clicks, wheel turns and slider releases into calls on the
 * GUIButtonPressHandler given to the constructor, mostly as command strings passed to
 * GUIButtonPressed. Traffic the other way goes through the public Set... methods, which push
 * player state such as song info, flags, times, volume and zone into the widgets without sending
 * anything back. Elapsed and total seconds and the next song title are kept in fields, so
 * UpdateTime and UpdateNextSong can rebuild both time texts whenever any of them changes. The zone
 * fields set by SetPrimaryZone, SetNotPrimaryZone and setMultizone decide which background
 * paintComponent draws and what the Connect button does.
 */
package com.rentarex.jremote;

import com.rentarex.util.Utils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class PlayerPanel extends javax.swing.JPanel {
    /** Creates new form PlayerPanel */
    public PlayerPanel(GUIButtonPressHandler bh) {
        // Only registers listeners; they read btnHandler when they fire, not while being
        // registered, so the handler can be stored afterwards.
        initComponents();
        // Every handler below calls this without a null check, so a non-null handler is required
        // before any user input reaches the panel.
        btnHandler = bh;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The eight items of QuickPlayPopup are created here and wired below; the popup itself is
        // never added to the panel and appears only when QuickPlayActionPerformed shows it.
        QuickPlayPopup = new javax.swing.JPopupMenu();
        NextGenre = new javax.swing.JMenuItem();
        PrevGenre = new javax.swing.JMenuItem();
        NextPlaylist = new javax.swing.JMenuItem();
        PrevPlaylist = new javax.swing.JMenuItem();
        NextArtist = new javax.swing.JMenuItem();
        PrevArtist = new javax.swing.JMenuItem();
        NextAlbum = new javax.swing.JMenuItem();
        PrevAlbum = new javax.swing.JMenuItem();
        QuickPlay = new javax.swing.JButton();
        Rew = new javax.swing.JButton();
        Fwd = new javax.swing.JButton();
        NextSongLabel = new javax.swing.JLabel();
        CurrentSongLabel = new javax.swing.JLabel();
        ArtistLabel = new javax.swing.JLabel();
        AlbumLabel = new javax.swing.JLabel();
        GenreLabel = new javax.swing.JLabel();
        TrackLabel = new javax.swing.JLabel();
        TotalTracksLabel = new javax.swing.JLabel();
        TimeLabel = new javax.swing.JLabel();
        Shuffle = new javax.swing.JToggleButton();
        Player = new javax.swing.JButton();
        Browse = new javax.swing.JButton();
        Manage = new javax.swing.JButton();
        Menu = new javax.swing.JButton();
        SongProgress = new javax.swing.JProgressBar();
        Connect = new javax.swing.JButton();
        TransportPanel = new javax.swing.JPanel();
        Play = new javax.swing.JToggleButton();
        Pause = new javax.swing.JToggleButton();
        Stop = new javax.swing.JToggleButton();
        Prev = new javax.swing.JButton();
        Next = new javax.swing.JButton();
        ModePanel = new javax.swing.JPanel();
        Repeat = new javax.swing.JToggleButton();
        Continuous = new javax.swing.JToggleButton();
        ConnectedLabel = new javax.swing.JLabel();
        AlbumArtLabel = new javax.swing.JLabel();
        VolumePanel = new javax.swing.JPanel();
        VolumeSlider = new javax.swing.JSlider();
        MuteCheckBox = new javax.swing.JCheckBox();
        VolumeLabel = new javax.swing.JLabel();
        Random = new javax.swing.JToggleButton();
        NetSync1 = new javax.swing.JLabel();
        Firmware1 = new javax.swing.JLabel();
        NetSync2 = new javax.swing.JLabel();
        Firmware2 = new javax.swing.JLabel();
        SongButton = new javax.swing.JButton();
        ArtistButton = new javax.swing.JButton();
        AlbumButton = new javax.swing.JButton();
        GenreButton = new javax.swing.JButton();
        NextSongButton = new javax.swing.JButton();

        // Each popup item forwards to a one-line handler that sends a discrete_next_ or
        // discrete_previous_ command for genres, playlists, artists or albums.
        NextGenre.setText("Next Genre");
        NextGenre.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                NextGenreActionPerformed(evt);
            }
        });
        QuickPlayPopup.add(NextGenre);

        PrevGenre.setText("Previous Genre");
        PrevGenre.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PrevGenreActionPerformed(evt);
            }
        });
        QuickPlayPopup.add(PrevGenre);

        NextPlaylist.setText("Next Playlist");
        NextPlaylist.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                NextPlaylistActionPerformed(evt);
            }
        });
        QuickPlayPopup.add(NextPlaylist);

        PrevPlaylist.setText("Previous Playlist");
        PrevPlaylist.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PrevPlaylistActionPerformed(evt);
            }
        });
        QuickPlayPopup.add(PrevPlaylist);

        NextArtist.setText("Next Artist");
        NextArtist.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                NextArtistActionPerformed(evt);
            }
        });
        QuickPlayPopup.add(NextArtist);

        PrevArtist.setText("Previous Artist");
        PrevArtist.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PrevArtistActionPerformed(evt);
            }
        });
        QuickPlayPopup.add(PrevArtist);

        NextAlbum.setText("Next Album");
        NextAlbum.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                NextAlbumActionPerformed(evt);
            }
        });
        QuickPlayPopup.add(NextAlbum);

        PrevAlbum.setText("Previous Album");
        PrevAlbum.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PrevAlbumActionPerformed(evt);
            }
        });
        QuickPlayPopup.add(PrevAlbum);

        // AbsoluteLayout places each child at the x, y, width and height given in its
        // AbsoluteConstraints, with -1 meaning the child's preferred size, so nothing moves or
        // stretches with the panel.
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Minimum, maximum and preferred sizes are pinned to the same value, so a parent layout
        // has no room to stretch or shrink this panel.
        setMaximumSize(new java.awt.Dimension(480, 400));
        setMinimumSize(new java.awt.Dimension(480, 400));
        setPreferredSize(new java.awt.Dimension(480, 400));
        // Clicks reach this listener only when no child with its own mouse handling, such as a
        // button or one of the clickable labels, is under the pointer.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                PanelMouseClicked(evt);
            }
        });
        addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                PanelMouseWheelMoved(evt);
            }
        });

        // Image buttons follow one pattern: no border and no painted content area, so only the
        // icon shows, with one image at rest and a second while pressed; every image path named
        // here must be on the classpath for construction to succeed.
        QuickPlay.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/QuickPlay1.jpg"))); // NOI18N
        QuickPlay.setBorder(null);
        QuickPlay.setBorderPainted(false);
        QuickPlay.setContentAreaFilled(false);
        // A non-focusable button never takes keyboard focus, so Space cannot trigger it and no
        // focus ring is drawn over the image.
        QuickPlay.setFocusable(false);
        QuickPlay.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/QuickPlay2.jpg"))); // NOI18N
        QuickPlay.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                QuickPlayActionPerformed(evt);
            }
        });
        add(QuickPlay, new org.netbeans.lib.awtextra.AbsoluteConstraints(470, 195, 100, 60));

        Rew.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Rew1.jpg"))); // NOI18N
        Rew.setBorder(null);
        Rew.setBorderPainted(false);
        Rew.setContentAreaFilled(false);
        Rew.setFocusable(false);
        Rew.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Rew2.jpg"))); // NOI18N
        Rew.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RewActionPerformed(evt);
            }
        });
        add(Rew, new org.netbeans.lib.awtextra.AbsoluteConstraints(26, 275, 30, 18));

        Fwd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Fwd1.jpg"))); // NOI18N
        Fwd.setBorder(null);
        Fwd.setBorderPainted(false);
        Fwd.setContentAreaFilled(false);
        Fwd.setFocusable(false);
        Fwd.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Fwd2.jpg"))); // NOI18N
        Fwd.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                FwdActionPerformed(evt);
            }
        });
        add(Fwd, new org.netbeans.lib.awtextra.AbsoluteConstraints(342, 275, 30, 18));
        // Font style 1 is Font.BOLD; the five song-info labels share this 16-point bold font, and
        // each forwards clicks to the matching button handler further down.
        NextSongLabel.setFont(new java.awt.Font("Dialog", 1, 16));
        NextSongLabel.setFocusable(false);
        NextSongLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                NextSongLabelMouseClicked(evt);
            }
        });

        add(NextSongLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(112, 230, 330, 22));
        CurrentSongLabel.setFont(new java.awt.Font("Dialog", 1, 16));
        CurrentSongLabel.setFocusable(false);
        CurrentSongLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                CurrentSongLabelMouseClicked(evt);
            }
        });

        add(CurrentSongLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(112, 62, 330, 22));
        ArtistLabel.setFont(new java.awt.Font("Dialog", 1, 16));
        ArtistLabel.setFocusable(false);
        ArtistLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                ArtistLabelMouseClicked(evt);
            }
        });

        add(ArtistLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(112, 103, 330, 22));
        AlbumLabel.setFont(new java.awt.Font("Dialog", 1, 16));
        AlbumLabel.setFocusable(false);
        AlbumLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                AlbumLabelMouseClicked(evt);
            }
        });

        add(AlbumLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(112, 147, 330, 22));
        GenreLabel.setFont(new java.awt.Font("Dialog", 1, 16));
        GenreLabel.setFocusable(false);
        GenreLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                GenreLabelMouseClicked(evt);
            }
        });

        add(GenreLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(112, 189, 330, 22));

        // The track labels take height -1, their preferred height, and show the strings passed to
        // SetPlayerTracks without any parsing.
        TrackLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        TrackLabel.setFocusable(false);
        add(TrackLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 52, 50, -1));

        TotalTracksLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        TotalTracksLabel.setFocusable(false);
        add(TotalTracksLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(510, 72, 50, -1));

        // A monospaced font keeps every digit the same width, so the right-aligned text from
        // UpdateTime does not shift sideways as the seconds change.
        TimeLabel.setFont(new java.awt.Font("Monospaced", 1, 16));
        TimeLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        TimeLabel.setFocusable(false);
        add(TimeLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(370, 272, 180, 25));

        // Toggle buttons use a selected icon rather than a pressed icon, so the second image stays
        // while the button is selected, whether by a click or by a setter such as
        // SetPlayerShuffleFlag.
        Shuffle.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Shuffle1.jpg"))); // NOI18N
        Shuffle.setBorder(null);
        Shuffle.setBorderPainted(false);
        Shuffle.setContentAreaFilled(false);
        Shuffle.setFocusable(false);
        Shuffle.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Shuffle2.jpg"))); // NOI18N
        Shuffle.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ShuffleActionPerformed(evt);
            }
        });
        add(Shuffle, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 310, 90, 32));

        // The navigation buttons Player, Browse, Manage and Menu share one row; Manage and Menu
        // are hidden and disabled by SetNotPrimaryZone and restored by SetPrimaryZone.
        Player.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Player2.jpg"))); // NOI18N
        Player.setToolTipText("");
        Player.setBorder(null);
        Player.setBorderPainted(false);
        Player.setContentAreaFilled(false);
        Player.setFocusable(false);
        Player.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PlayerActionPerformed(evt);
            }
        });
        add(Player, new org.netbeans.lib.awtextra.AbsoluteConstraints(83, 428, 100, 30));

        Browse.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Browse1.jpg"))); // NOI18N
        Browse.setToolTipText("");
        Browse.setBorder(null);
        Browse.setBorderPainted(false);
        Browse.setContentAreaFilled(false);
        Browse.setFocusable(false);
        Browse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                BrowseActionPerformed(evt);
            }
        });
        add(Browse, new org.netbeans.lib.awtextra.AbsoluteConstraints(188, 428, 105, 30));

        Manage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Manage1.jpg"))); // NOI18N
        Manage.setToolTipText("");
        Manage.setBorder(null);
        Manage.setBorderPainted(false);
        Manage.setContentAreaFilled(false);
        Manage.setFocusable(false);
        Manage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ManageActionPerformed(evt);
            }
        });
        add(Manage, new org.netbeans.lib.awtextra.AbsoluteConstraints(294, 428, 103, 30));

        Menu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Menu1.jpg"))); // NOI18N
        Menu.setToolTipText("");
        Menu.setBorder(null);
        Menu.setBorderPainted(false);
        Menu.setContentAreaFilled(false);
        Menu.setFocusable(false);
        Menu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MenuActionPerformed(evt);
            }
        });
        add(Menu, new org.netbeans.lib.awtextra.AbsoluteConstraints(405, 428, 80, 30));

        // The bar keeps JProgressBar's default range of 0 to 100, the scale SetProgressBar writes
        // in and SongProgressMouseClicked reports back in.
        SongProgress.setBackground(new java.awt.Color(255, 255, 255));
        SongProgress.setForeground(new java.awt.Color(187, 218, 126));
        SongProgress.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));
        SongProgress.setFocusable(false);
        SongProgress.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                SongProgressMouseClicked(evt);
            }
        });

        add(SongProgress, new org.netbeans.lib.awtextra.AbsoluteConstraints(64, 275, 270, 18));

        // This first Connect image pair is replaced by setMultizone, which picks either the
        // zone-manager pair or this connect pair.
        Connect.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Connect1.jpg"))); // NOI18N
        Connect.setBorder(null);
        Connect.setBorderPainted(false);
        Connect.setContentAreaFilled(false);
        Connect.setFocusable(false);
        Connect.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Connect2.jpg"))); // NOI18N
        Connect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ConnectActionPerformed(evt);
            }
        });
        add(Connect, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 5, 180, 40));

        // TransportPanel, ModePanel and VolumePanel are transparent groups with a centred title
        // (justification 2 is TitledBorder.CENTER, position 0 the default), so the background from
        // paintComponent shows through them.
        TransportPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        TransportPanel.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.LineBorder(java.awt.Color.black), "TRANSPORT", 2, 0, null, java.awt.Color.black));
        TransportPanel.setFocusable(false);
        TransportPanel.setMinimumSize(new java.awt.Dimension(66, 110));
        TransportPanel.setPreferredSize(new java.awt.Dimension(66, 110));
        TransportPanel.setOpaque(false);

        // Play, Pause and Stop are independent toggles outside any ButtonGroup, so SetPlayerState
        // sets all three explicitly to keep one of them selected.
        Play.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Play1.jpg"))); // NOI18N
        Play.setBorder(null);
        Play.setBorderPainted(false);
        Play.setFocusable(false);
        Play.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Play2.jpg"))); // NOI18N
        Play.setOpaque(false);
        Play.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PlayActionPerformed(evt);
            }

        });
        TransportPanel.add(Play, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 20, 56, 40));

        Pause.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Pause1.jpg"))); // NOI18N
        Pause.setBorder(null);
        Pause.setBorderPainted(false);
        Pause.setFocusable(false);
        Pause.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Pause2.jpg"))); // NOI18N
        Pause.setOpaque(false);

        Pause.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PauseActionPerformed(evt);
            }
        });
        TransportPanel.add(Pause, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 20, 56, 40));

        Stop.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Stop1.jpg"))); // NOI18N
        Stop.setBorder(null);
        Stop.setBorderPainted(false);
        Stop.setFocusable(false);
        Stop.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Stop2.jpg"))); // NOI18N
        Stop.setOpaque(false);
        Stop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                StopActionPerformed(evt);
            }
        });
        TransportPanel.add(Stop, new org.netbeans.lib.awtextra.AbsoluteConstraints(70, 60, 56, 40));

        Prev.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Prev1.jpg"))); // NOI18N
        Prev.setBorder(null);
        Prev.setBorderPainted(false);
        Prev.setFocusable(false);
        Prev.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Prev2.jpg"))); // NOI18N
        Prev.setOpaque(false);
        Prev.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PrevActionPerformed(evt);
            }
        });
        TransportPanel.add(Prev, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 60, 56, 40));

        Next.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Next1.jpg"))); // NOI18N
        Next.setBorder(null);
        Next.setBorderPainted(false);
        Next.setFocusable(false);
        Next.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Next2.jpg"))); // NOI18N
        Next.setOpaque(false);
        Next.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                NextActionPerformed(evt);
            }
        });
        TransportPanel.add(Next, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 60, 56, 40));

        add(TransportPanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 305, 200, 110));

        ModePanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        ModePanel.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.LineBorder(java.awt.Color.black), "MODE", 2, 0, null, java.awt.Color.black));
        ModePanel.setFocusable(false);
        ModePanel.setMinimumSize(new java.awt.Dimension(66, 110));
        ModePanel.setPreferredSize(new java.awt.Dimension(66, 110));
        ModePanel.setOpaque(false);

        // Repeat and Continuous are also ungrouped; SetPlayerRepeatFlag keeps at most one of them
        // selected when the player reports its mode.
        Repeat.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Repeat1.jpg"))); // NOI18N
        Repeat.setBorder(null);
        Repeat.setBorderPainted(false);
        Repeat.setFocusable(false);
        Repeat.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Repeat2.jpg"))); // NOI18N
        Repeat.setOpaque(false);
        Repeat.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RepeatActionPerformed(evt);
            }
        });
        ModePanel.add(Repeat, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 20, 90, 32));

        Continuous.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Cont1.jpg"))); // NOI18N
        Continuous.setBorder(null);
        Continuous.setBorderPainted(false);
        Continuous.setFocusable(false);
        Continuous.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Cont2.jpg"))); // NOI18N
        Continuous.setOpaque(false);
        Continuous.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ContinuousActionPerformed(evt);
            }
        });
        ModePanel.add(Continuous, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 20, 120, 32));

        add(ModePanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(240, 350, 240, 65));

        // Width and height -1 let the label take the preferred size of whatever text
        // setConnectedInfo writes into it.
        ConnectedLabel.setFocusable(false);
        add(ConnectedLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 6, -1, -1));

        // The album-art label starts with no icon; SetAlbumArt fills it, and a click opens the
        // song-information dialog.
        AlbumArtLabel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                AlbumArtLabelMouseClicked(evt);
            }
        });

        add(AlbumArtLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(483, 99, 75, 75));

        VolumePanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        VolumePanel.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.LineBorder(java.awt.Color.black), "VOLUME", 2, 0, null, java.awt.Color.black));
        VolumePanel.setFocusable(false);
        VolumePanel.setMinimumSize(new java.awt.Dimension(66, 110));
        VolumePanel.setPreferredSize(new java.awt.Dimension(66, 110));
        VolumePanel.setOpaque(false);

        // The slider keeps JSlider's default range of 0 to 100 and starts at the top value of 100.
        VolumeSlider.setOrientation(javax.swing.JSlider.VERTICAL);
        VolumeSlider.setValue(100);
        VolumeSlider.setFocusable(false);
        VolumeSlider.setOpaque(false);
        // Volume is sent only on mouse release, so a drag gives one SetVolume call with the final
        // value instead of one per step; the slider takes no focus, so the keyboard cannot move it
        // without sending.
        VolumeSlider.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                VolumeSliderMouseReleased(evt);
            }
        });
        VolumePanel.add(VolumeSlider, new org.netbeans.lib.awtextra.AbsoluteConstraints(12, 15, -1, 70));

        MuteCheckBox.setText("Mute");
        MuteCheckBox.setContentAreaFilled(false);
        MuteCheckBox.setFocusable(false);
        MuteCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MuteCheckBoxActionPerformed(evt);
            }
        });

        VolumePanel.add(MuteCheckBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 85, -1, -1));

        // A static image beside the slider with no listener attached.
        VolumeLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/VSlider1.jpg"))); // NOI18N
        VolumePanel.add(VolumeLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(35, 17, -1, -1));

        add(VolumePanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(487, 305, 70, 110));

        Random.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Random1.jpg"))); // NOI18N
        Random.setBorder(null);
        Random.setBorderPainted(false);
        Random.setContentAreaFilled(false);
        Random.setFocusable(false);
        Random.setSelectedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Random2.jpg"))); // NOI18N
        Random.setOpaque(false);
        Random.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RandomActionPerformed(evt);
            }
        });
        add(Random, new org.netbeans.lib.awtextra.AbsoluteConstraints(350, 310, 120, 32));

        // Each indicator is a pair of labels, a light plus an icon, whose visibility SetNetSync or
        // SetFirmwareUpdate switches together; all four start visible until one of those setters
        // is called.
        NetSync1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/GreenLight.gif"))); // NOI18N
        add(NetSync1, new org.netbeans.lib.awtextra.AbsoluteConstraints(497, 437, -1, -1));

        Firmware1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/GreenLight.gif"))); // NOI18N
        add(Firmware1, new org.netbeans.lib.awtextra.AbsoluteConstraints(67, 437, -1, -1));

        NetSync2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/netsync.gif"))); // NOI18N
        add(NetSync2, new org.netbeans.lib.awtextra.AbsoluteConstraints(512, 440, -1, -1));

        Firmware2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Firmwareupdate.gif"))); // NOI18N
        add(Firmware2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 435, -1, -1));

        // These five buttons sit left of the song-info labels at matching heights; four send a
        // move_to_current_playing_ command, while NextSongButton sends discrete_next_song.
        SongButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Song1.jpg"))); // NOI18N
        SongButton.setBorder(null);
        SongButton.setBorderPainted(false);
        SongButton.setContentAreaFilled(false);
        SongButton.setFocusable(false);
        SongButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Song2.jpg"))); // NOI18N
        SongButton.setOpaque(false);
        SongButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                SongButtonActionPerformed(evt);
            }
        });
        add(SongButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 56, 98, 34));

        ArtistButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Artist1.jpg"))); // NOI18N
        ArtistButton.setBorder(null);
        ArtistButton.setBorderPainted(false);
        ArtistButton.setContentAreaFilled(false);
        ArtistButton.setFocusable(false);
        ArtistButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Artist2.jpg"))); // NOI18N
        ArtistButton.setOpaque(false);
        ArtistButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ArtistButtonActionPerformed(evt);
            }
        });
        add(ArtistButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 98, 98, 34));

        AlbumButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Album1.jpg"))); // NOI18N
        AlbumButton.setBorder(null);
        AlbumButton.setBorderPainted(false);
        AlbumButton.setContentAreaFilled(false);
        AlbumButton.setFocusable(false);
        AlbumButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Album2.jpg"))); // NOI18N
        AlbumButton.setOpaque(false);
        AlbumButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AlbumButtonActionPerformed(evt);
            }
        });
        add(AlbumButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 140, 98, 34));

        GenreButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Genre1.jpg"))); // NOI18N
        GenreButton.setBorder(null);
        GenreButton.setBorderPainted(false);
        GenreButton.setFocusable(false);
        GenreButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Genre2.jpg"))); // NOI18N
        GenreButton.setOpaque(false);
        GenreButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                GenreButtonActionPerformed(evt);
            }
        });
        add(GenreButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 182, 98, 34));

        NextSongButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/NextSong1.jpg"))); // NOI18N
        NextSongButton.setBorder(null);
        NextSongButton.setBorderPainted(false);
        NextSongButton.setContentAreaFilled(false);
        NextSongButton.setFocusable(false);
        NextSongButton.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/NextSong2.jpg"))); // NOI18N
        NextSongButton.setOpaque(false);
        NextSongButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                NextSongButtonActionPerformed(evt);
            }
        });
        add(NextSongButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 223, 98, 34));
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Clicking a song-info label acts like its button: a synthetic ActionEvent with id 0 and an
     * empty command is passed, and the handlers never read the event, so its contents do not
     * matter.
     */
    private void NextSongLabelMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_NextSongLabelMouseClicked
        NextSongButtonActionPerformed(new ActionEvent(this, 0, ""));
    }//GEN-LAST:event_NextSongLabelMouseClicked

    private void GenreLabelMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_GenreLabelMouseClicked
        GenreButtonActionPerformed(new ActionEvent(this, 0, ""));
    }//GEN-LAST:event_GenreLabelMouseClicked

    private void AlbumLabelMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_AlbumLabelMouseClicked
        AlbumButtonActionPerformed(new ActionEvent(this, 0, ""));
    }//GEN-LAST:event_AlbumLabelMouseClicked

    private void ArtistLabelMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_ArtistLabelMouseClicked
        ArtistButtonActionPerformed(new ActionEvent(this, 0, ""));
    }//GEN-LAST:event_ArtistLabelMouseClicked

    private void CurrentSongLabelMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_CurrentSongLabelMouseClicked
        SongButtonActionPerformed(new ActionEvent(this, 0, ""));
    }//GEN-LAST:event_CurrentSongLabelMouseClicked

    /**
     * Sends the same command as the Next transport button and as one downward wheel notch.
     */
    final void NextSongButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_NextSongButtonActionPerformed
        btnHandler.GUIButtonPressed("discrete_next_song");
    }//GEN-LAST:event_NextSongButtonActionPerformed

    final void GenreButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_GenreButtonActionPerformed
        btnHandler.GUIButtonPressed("move_to_current_playing_genre");
    }//GEN-LAST:event_GenreButtonActionPerformed

    final void AlbumButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_AlbumButtonActionPerformed
        btnHandler.GUIButtonPressed("move_to_current_playing_album");
    }//GEN-LAST:event_AlbumButtonActionPerformed

    private void ArtistButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ArtistButtonActionPerformed
        btnHandler.GUIButtonPressed("move_to_current_playing_artist");
    }//GEN-LAST:event_ArtistButtonActionPerformed

    private void SongButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_SongButtonActionPerformed
        btnHandler.GUIButtonPressed("move_to_current_playing_song");
    }//GEN-LAST:event_SongButtonActionPerformed

    private void AlbumArtLabelMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_AlbumArtLabelMouseClicked
        // The song path is requested from the handler with the argument 1; any exception from that
        // call leaves url null, and the dialog still opens without it.
        URL url = null;
        try {
            url = btnHandler.getSongPath((byte) 1);
        } catch (Exception e) {
            url = null;
        }

        // Title, artist and album are read back from the labels, but the genre comes from
        // songGenre, the value last given to SetPlayerSongInfo, not from GenreLabel, which
        // SetPlayerGenre fills separately; the owner window comes from Utils.getTopLevelFrame and
        // false is the second argument.
        SongInfoDialog info = new SongInfoDialog(Utils.getTopLevelFrame(this), false, CurrentSongLabel.getText(),
                ArtistLabel.getText(),
                AlbumLabel.getText(),
                songGenre,
                url);

        // Nothing keeps a reference to the dialog; each click builds and shows a new one.
        info.setVisible(true);
    }//GEN-LAST:event_AlbumArtLabelMouseClicked

    /**
     * Swing flips the toggle before the action fires, so this reads the new state: a click that
     * selects Random sends jump_down and a click that clears it sends jump_up.
     */
    private void RandomActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_RandomActionPerformed
        if (Random.isSelected()) {
            btnHandler.GUIButtonPressed("jump_down");
        } else {
            btnHandler.GUIButtonPressed("jump_up");
        }
    }//GEN-LAST:event_RandomActionPerformed

    /**
     * Also reads the new state: checking Mute sends 255 and clearing it sends 254, both outside
     * the slider's 0 to 100 range; SetVolume below maps an incoming 0xFF byte back to a checked
     * box.
     */
    private void MuteCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MuteCheckBoxActionPerformed
        if (MuteCheckBox.isSelected()) {
            btnHandler.SetVolume(255);
        } else {
            btnHandler.SetVolume(254);
        }
    }//GEN-LAST:event_MuteCheckBoxActionPerformed

    private void VolumeSliderMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_VolumeSliderMouseReleased
        // Sends the slider's integer value, 0 to 100, unchanged.
        btnHandler.SetVolume(VolumeSlider.getValue());
    }//GEN-LAST:event_VolumeSliderMouseReleased

    private void PanelMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_PanelMouseWheelMoved
        // Negative rotations mean the wheel turned away from the user and map to previous-song
        // steps; positive ones map to next-song steps.
        int i = evt.getWheelRotation();

        // Larger wheel rotations are halved.
        if (i > 1 || i < -1) {
            // Integer division truncates toward zero: 2 or 3 notches become 1, 5 becomes 2 and -4
            // becomes -2, while a single notch of 1 or -1 is kept.
            i = i / 2;
        }

        // A negative count is flipped into a positive repeat count, and a rotation of 0 sends
        // nothing because both loops run zero times; for example, -5 becomes -2 and then two
        // discrete_previous_song calls.
        if (i < 0) {
            i = -i;
            for (int counter = 0; counter < i; counter++) {
                btnHandler.GUIButtonPressed("discrete_previous_song");
            }
        } else {
            for (int counter = 0; counter < i; counter++) {
                btnHandler.GUIButtonPressed("discrete_next_song");
            }
        }
    }//GEN-LAST:event_PanelMouseWheelMoved

    /**
     * In multizone mode the button opens a zone picker preset to currentZone_; otherwise, and also
     * when the picker returns 0 or less, it sends the disconnect command.
     */
    private void ConnectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ConnectActionPerformed
        if (this.isMultizone_) {
            try {
                // frame_ is whatever setFrame last stored, null before any call; true is passed as
                // the dialog's second argument, and getZone is read only after setVisible returns.
                ZonePickDialog zpd = new ZonePickDialog(frame_, true);

                zpd.setZone(this.currentZone_);
                zpd.setVisible(true);

                if (zpd.getZone() > 0) {
                    // The zone number is appended to the command text, so zone 3 gives
                    // switch_to_zone_3.
                    btnHandler.GUIButtonPressed("switch_to_zone_" + zpd.getZone());
                } else {
                    btnHandler.GUIButtonPressed("disconnect_from_arq");
                }

            } catch (Exception ex) {
                // An exception while building or showing the picker is printed and swallowed, and
                // in that case no command is sent.
                System.out.println("Caugh ZPD Excpetion");
                ex.printStackTrace();
            }
        } else {
            btnHandler.GUIButtonPressed("disconnect_from_arq");
        }

    }//GEN-LAST:event_ConnectActionPerformed

    private void PanelMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_PanelMouseClicked
        // A middle-click anywhere on the bare panel sends pause.
        if (evt.getButton() == java.awt.event.MouseEvent.BUTTON2) {
            // BUTTON2 is the middle button; left and right clicks on the background are ignored.
            btnHandler.GUIButtonPressed("pause");
        }
    }//GEN-LAST:event_PanelMouseClicked

    private void PrevPlaylistActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_PrevPlaylistActionPerformed
        btnHandler.GUIButtonPressed("discrete_previous_playlist");
    }//GEN-LAST:event_PrevPlaylistActionPerformed

    private void NextPlaylistActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_NextPlaylistActionPerformed
        btnHandler.GUIButtonPressed("discrete_next_playlist");
    }//GEN-LAST:event_NextPlaylistActionPerformed

    private void PrevAlbumActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_PrevAlbumActionPerformed
        btnHandler.GUIButtonPressed("discrete_previous_album");
    }//GEN-LAST:event_PrevAlbumActionPerformed

    private void NextAlbumActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_NextAlbumActionPerformed
        btnHandler.GUIButtonPressed("discrete_next_album");
    }//GEN-LAST:event_NextAlbumActionPerformed

    private void PrevArtistActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_PrevArtistActionPerformed
        btnHandler.GUIButtonPressed("discrete_previous_artist");
    }//GEN-LAST:event_PrevArtistActionPerformed

    private void NextArtistActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_NextArtistActionPerformed
        btnHandler.GUIButtonPressed("discrete_next_artist");
    }//GEN-LAST:event_NextArtistActionPerformed

    private void PrevGenreActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_PrevGenreActionPerformed
        btnHandler.GUIButtonPressed("discrete_previous_genre");
    }//GEN-LAST:event_PrevGenreActionPerformed

    private void NextGenreActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_NextGenreActionPerformed
        btnHandler.GUIButtonPressed("discrete_next_genre");
    }//GEN-LAST:event_NextGenreActionPerformed

    private void SongProgressMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_SongProgressMouseClicked
        // Turns the click's x offset into a percentage of the bar width with integer arithmetic:
        // on the 270-pixel bar x 135 gives 13500 / 270 = 50, and the last pixel, 269, gives 99, so
        // the handler receives 0 to 99.
        btnHandler.ProgressBarPressed((evt.getX() * 100) / SongProgress.getWidth());
    }//GEN-LAST:event_SongProgressMouseClicked

    private void ContinuousActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ContinuousActionPerformed
        // Sends a toggle command only; the toggles are set again from the player's reply through
        // SetPlayerRepeatFlag.
        btnHandler.GUIButtonPressed("continuous_toggle");
    }//GEN-LAST:event_ContinuousActionPerformed

    private void RepeatActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_RepeatActionPerformed
        btnHandler.GUIButtonPressed("repeat_toggle");
    }//GEN-LAST:event_RepeatActionPerformed

    private void ShuffleActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ShuffleActionPerformed
        btnHandler.GUIButtonPressed("shuffle_toggle");
    }//GEN-LAST:event_ShuffleActionPerformed

    private void QuickPlayActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_QuickPlayActionPerformed
        // Shows the popup with its top-left corner at the button's own top-left corner.
        QuickPlayPopup.show(QuickPlay, 0, 0);
    }//GEN-LAST:event_QuickPlayActionPerformed

    private void StopActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_StopActionPerformed
        btnHandler.GUIButtonPressed("stop");
        // Clicking an already selected Stop would deselect it, so forcing it back keeps Stop lit;
        // Pause has no such line and flips with each click until SetPlayerState sets it.
        Stop.setSelected(true);
    }//GEN-LAST:event_StopActionPerformed

    private void PauseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_PauseActionPerformed
        btnHandler.GUIButtonPressed("pause");
    }//GEN-LAST:event_PauseActionPerformed

    private void PlayActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_PlayActionPerformed
        btnHandler.GUIButtonPressed("discrete_play");
        // Same reason as for Stop: Play stays selected even when clicked while already selected.
        Play.setSelected(true);
    }//GEN-LAST:event_PlayActionPerformed

    private void NextActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_NextActionPerformed
        // Same command as NextSongButton and one downward wheel notch.
        btnHandler.GUIButtonPressed("discrete_next_song");
    }//GEN-LAST:event_NextActionPerformed

    private void PrevActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_PrevActionPerformed
        // Same command as one upward wheel notch.
        btnHandler.GUIButtonPressed("discrete_previous_song");
    }//GEN-LAST:event_PrevActionPerformed

    private void FwdActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_FwdActionPerformed
        btnHandler.GUIButtonPressed("discrete_fast_forward");
    }//GEN-LAST:event_FwdActionPerformed

    private void RewActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_RewActionPerformed
        btnHandler.GUIButtonPressed("discrete_rewind");
    }//GEN-LAST:event_RewActionPerformed

    private void MenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenuActionPerformed
        btnHandler.GUIButtonPressed("menu");
    }//GEN-LAST:event_MenuActionPerformed

    private void ManageActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ManageActionPerformed
        // Two commands in fixed order, the section name first and then discrete_goto_navigate;
        // Browse does the same with its own name.
        btnHandler.GUIButtonPressed("Manage");
        btnHandler.GUIButtonPressed("discrete_goto_navigate");
    }//GEN-LAST:event_ManageActionPerformed

    private void BrowseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_BrowseActionPerformed
        btnHandler.GUIButtonPressed("Browse");
        btnHandler.GUIButtonPressed("discrete_goto_navigate");
    }//GEN-LAST:event_BrowseActionPerformed

    private void PlayerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_PlayerActionPerformed
        btnHandler.GUIButtonPressed("discrete_goto_player");
    }//GEN-LAST:event_PlayerActionPerformed

    public void paintComponent(Graphics g) {
        // The opaque background is filled first; the image is then drawn at the origin at its
        // natural size, and child widgets paint afterwards on top of it, with this as the
        // ImageObserver so the panel repaints if the image finishes loading later.
        super.paintComponent(g);

        // isZone is set by SetNotPrimaryZone and cleared by SetPrimaryZone, and picks the zone
        // background.
        if (isZone) {
            g.drawImage(bgZoneImage.getImage(), 0, 0, this);
        } else {
            g.drawImage(bgImage.getImage(), 0, 0, this);
        }
    }

    public void SetPlayerGenre(String genre) {
        GenreLabel.setText(genre);
    }

    public void SetPlayerShuffleFlag(int flag) {
        // Any non-zero flag selects Shuffle; setSelected fires no ActionEvent, so
        // ShuffleActionPerformed does not run and nothing is sent back.
        Shuffle.setSelected(flag != 0);
    }

    public void SetPlayerRepeatFlag(int flag) {
        // 0 clears both modes, 1 selects Repeat only and 2 selects Continuous only; any other
        // value leaves both toggles as they were.
        if (flag == 0) {
            Repeat.setSelected(false);
            Continuous.setSelected(false);
        } else if (flag == 1) {
            Repeat.setSelected(true);
            Continuous.setSelected(false);
        } else if (flag == 2) {
            Repeat.setSelected(false);
            Continuous.setSelected(true);
        }
    }

    public void SetPlayerIntroFlag(int flag) {
    }

    public void SetPlayerState(String state) {
        // Exact, case-sensitive matches on PLAY, PAUSE and STOP each leave exactly one toggle
        // selected; any other string changes nothing, and state must not be null because equals is
        // called on it.
        if (state.equals("PLAY")) {
            Play.setSelected(true);
            Pause.setSelected(false);
            Stop.setSelected(false);
        } else if (state.equals("PAUSE")) {
            Play.setSelected(false);
            Pause.setSelected(true);
            Stop.setSelected(false);
        }

        if (state.equals("STOP")) {
            Play.setSelected(false);
            Pause.setSelected(false);
            Stop.setSelected(true);
        }
    }

    public void SetPlayerTracks(String currentTrack, String totalTracks) {
        TrackLabel.setText(currentTrack);
        TotalTracksLabel.setText(totalTracks);
    }

    public void SetPlayerElapsedTimeInSeconds(int seconds) {
        // Each time setter stores its value and rebuilds both the time text and the countdown, so
        // callers may set elapsed and total in either order, with the text briefly mixing old and
        // new values between the two calls.
        elapsedTime = seconds;
        UpdateTime();
    }

    public void SetPlayerTotalTimeInSeconds(int seconds) {
        totalTime = seconds;
        UpdateTime();
    }

    public void SetPlayerCurrentSongSelected(int flag) {
        // Non-zero highlights the label in blue; zero restores black.
        CurrentSongLabel.setForeground(flag != 0 ? Color.BLUE : Color.BLACK);
    }

    public void SetPlayerNextSongSelected(int flag) {
        NextSongLabel.setForeground(flag != 0 ? Color.BLUE : Color.BLACK);
    }

    public void SetPlayerSongInfo(String genre, String artist, String album, String title) {
        // Title, artist and album go straight to their labels; the genre is only stored, and the
        // genre label's text is left to SetPlayerGenre.
        CurrentSongLabel.setText(title);
        ArtistLabel.setText(artist);
        AlbumLabel.setText(album);

        songGenre = genre;

        // One combined tooltip in title, artist, album, genre order, such as "Song - Band - Record
        // - Rock", goes on all four info labels; a null argument appears as the text null.
        String tooltip = title + " - " + artist + " - " + album + " - " + genre;
        CurrentSongLabel.setToolTipText(tooltip);
        ArtistLabel.setToolTipText(tooltip);
        AlbumLabel.setToolTipText(tooltip);
        GenreLabel.setToolTipText(tooltip);
    }
    
    public void SetProgressBar(int position) {
        // The bar's model clamps values outside 0 to 100 to the nearest end, so callers pass a
        // percentage.
        SongProgress.setValue(position);
    }

    private void UpdateTime() {
        String timeStr;
        // Splits seconds into whole minutes and leftover seconds; for non-negative values the
        // subtraction equals totalTime % 60.
        int totalmin = totalTime / 60;
        int totalsec = totalTime - (totalmin * 60);

        int elapsedmin = elapsedTime / 60;
        int elapsedsec = elapsedTime - (elapsedmin * 60);

        // Seconds below 10 get a leading zero, so elapsed 125 and total 245 give "2:05 / 4:05";
        // minutes are not padded, so 600 seconds shows as 10:00.
        timeStr = new String(elapsedmin + ":" + (elapsedsec < 10 ? "0" : "") + elapsedsec + " / " + totalmin + ":" + (totalsec < 10 ? "0" : "") + totalsec);

        TimeLabel.setText(timeStr);
        // Refreshing the countdown here keeps it in step with every elapsed or total change.
        UpdateNextSong();
    }

    private void UpdateNextSong() {
        // Works on the remaining time, total minus elapsed: with total 245 and elapsed 125, the
        // 120 seconds left give " (In: 2:00)".
        int elapsedmin = (totalTime - elapsedTime) / 60;
        int elapsedsec = (totalTime - elapsedTime) - (elapsedmin * 60);

        String timeStr = new String(" (In: " + elapsedmin + ":" +
                (elapsedsec < 10 ? "0" : "") + elapsedsec + ")");

        // nextSong is the title from SetPlayerNextInfo and is empty until then, so before that the
        // label shows only the countdown.
        NextSongLabel.setText(nextSong + timeStr);
    }

    public void setConnectedInfo(String arqName, String ip, String currentZone) {
        // The zone part is added only when currentZone is non-null: name A, zone Z and host h give
        // "Connected to A, Z  at h" with two spaces before at, and with no zone "Connected to A at
        // h".
        ConnectedLabel.setText("Connected to " + arqName + (currentZone != null ? ", " + currentZone + " " : "") + " at " + ip);
    }

    public void SetLocks(boolean volume, boolean shuffle, boolean repeat) {
        // Each true flag hides its control: volume hides the whole volume group, shuffle only the
        // Shuffle toggle, and repeat the group holding Repeat and Continuous; hidden controls are
        // still updated by the setters.
        VolumePanel.setVisible(!volume);
        Shuffle.setVisible(!shuffle);
        ModePanel.setVisible(!repeat);
    }

    public void SetAlbumArt(ImageIcon albumArt) {
        // A null icon clears the picture.
        AlbumArtLabel.setIcon(albumArt);
    }

    public void SetVolume(byte volume) {
        // The byte is signed, so (byte) 0xFF is -1 and shows as slider 0 with Mute checked; other
        // values go to the slider as given, so 40 shows 40, and the slider model clamps anything
        // outside 0 to 100, so other negative bytes show 0 with Mute cleared.
        VolumeSlider.setValue(volume == (byte) 0xFF ? 0 : volume);
        if (volume == (byte) 0xFF) {
            MuteCheckBox.setSelected(true);
        } else {
            MuteCheckBox.setSelected(false);
        }
    }

    public void SetPlayerNextInfo(String genre, String artist, String album, String title) {
        // Only the title appears in the label text; the other three fields go into its tooltip.
        nextSong = title;
        NextSongLabel.setToolTipText(title + " - " + artist + " - " + album + " - " + genre);
        // Rebuilt at once, so the new title shows with the current countdown without waiting for
        // the next time update.
        UpdateNextSong();
    }

    public void SetRandom(boolean flag) {
        // Sets the toggle only; no jump command is sent, because setSelected fires no ActionEvent.
        Random.setSelected(flag);
    }

    public void SetNetSync(byte flag) {
        // Any non-zero byte, negative ones included, shows both parts of the indicator.
        NetSync1.setVisible(flag != 0);
        NetSync2.setVisible(flag != 0);
    }

    public void SetFirmwareUpdate(byte flag) {
        Firmware1.setVisible(flag != 0);
        Firmware2.setVisible(flag != 0);
    }

    public void SetNotPrimaryZone(int zone) {
        // Hides and disables Manage and Menu, switches paintComponent to the zone background, and
        // stores the zone number that the zone picker is later preset to.
        Manage.setEnabled(false);
        Manage.setVisible(false);
        Menu.setVisible(false);
        Menu.setEnabled(false);
        isZone = true;
        currentZone_ = zone;
    }

    public void SetPrimaryZone() {
        Manage.setEnabled(true);
        Menu.setEnabled(true);
        Manage.setVisible(true);
        Menu.setVisible(true);
        isZone = false;
        // The primary zone is recorded as zone 1, so the picker opens on 1.
        currentZone_ = 1;
    }

    public void setFrame(JFrame frame) {
        // Owner window passed to the zone picker that ConnectActionPerformed opens.
        frame_ = frame;
    }

    public void setMultizone(boolean isMultizone) {
        // Only the Connect images change at once; ConnectActionPerformed reads the flag later to
        // choose between the zone picker and a plain disconnect.
        isMultizone_ = isMultizone;
        if (isMultizone_) {
            Connect.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/ZoneManager1.jpg")));
            Connect.setPressedIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/ZoneManager2.jpg")));
        } else {
            Connect.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Connect1.jpg")));
            Connect.setPressedIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Connect2.jpg")));
        }


    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel AlbumArtLabel;
    private javax.swing.JLabel AlbumLabel;
    private javax.swing.JButton AlbumButton;
    private javax.swing.JLabel ArtistLabel;
    private javax.swing.JButton ArtistButton;
    private javax.swing.JButton Connect;
    private javax.swing.JLabel ConnectedLabel;
    private javax.swing.JToggleButton Continuous;
    private javax.swing.JLabel CurrentSongLabel;
    private javax.swing.JButton Browse;
    private javax.swing.JLabel Firmware1;
    private javax.swing.JLabel Firmware2;
    private javax.swing.JButton Fwd;
    private javax.swing.JLabel GenreLabel;
    private javax.swing.JButton GenreButton;
    private javax.swing.JToggleButton Stop;
    private javax.swing.JLabel NetSync1;
    private javax.swing.JLabel NetSync2;
    private javax.swing.JMenuItem NextAlbum;
    private javax.swing.JMenuItem NextArtist;
    private javax.swing.JMenuItem NextGenre;
    private javax.swing.JMenuItem NextPlaylist;
    private javax.swing.JLabel NextSongLabel;
    private javax.swing.JButton Next;
    private javax.swing.JButton NextSongButton;
    private javax.swing.JPanel ModePanel;
    private javax.swing.JCheckBox MuteCheckBox;
    private javax.swing.JButton Manage;
    private javax.swing.JButton Menu;
    private javax.swing.JToggleButton Pause;
    private javax.swing.JToggleButton Play;
    private javax.swing.JLabel TrackLabel;
    private javax.swing.JPopupMenu QuickPlayPopup;
    private javax.swing.JButton Player;
    private javax.swing.JMenuItem PrevAlbum;
    private javax.swing.JMenuItem PrevArtist;
    private javax.swing.JMenuItem PrevGenre;
    private javax.swing.JMenuItem PrevPlaylist;
    private javax.swing.JButton Prev;
    private javax.swing.JButton QuickPlay;
    private javax.swing.JToggleButton Random;
    private javax.swing.JToggleButton Repeat;
    private javax.swing.JButton Rew;
    private javax.swing.JButton SongButton;
    private javax.swing.JProgressBar SongProgress;
    private javax.swing.JToggleButton Shuffle;
    private javax.swing.JLabel TimeLabel;
    private javax.swing.JPanel TransportPanel;
    private javax.swing.JLabel TotalTracksLabel;
    private javax.swing.JPanel VolumePanel;
    private javax.swing.JLabel VolumeLabel;
    private javax.swing.JSlider VolumeSlider;
    // End of variables declaration//GEN-END:variables
    private boolean isZone = false;
    // The time variables (in seconds)
    private int elapsedTime = 0;
    /**
     * Read together with elapsedTime by UpdateTime and UpdateNextSong, so after the first setter
     * call the other value still shows as 0:00.
     */
    private int totalTime = 0;
    private String nextSong = "";
    /**
     * Genre of the current song, kept apart from GenreLabel's text; only AlbumArtLabelMouseClicked
     * reads it.
     */
    private String songGenre = "";
    private GUIButtonPressHandler btnHandler;
    /**
     * Field initializers run before the constructor body, so both backgrounds are loaded before
     * initComponents and before any paint.
     */
    private final ImageIcon bgImage = new ImageIcon(getClass().getResource("/com/rentarex/jremote/PlayerBackground.jpg"));
    private final ImageIcon bgZoneImage = new ImageIcon(getClass().getResource("/com/rentarex/jremote/PlayerZoneBackground.jpg"));
    /**
     * Zero until SetPrimaryZone or SetNotPrimaryZone is called; it is used only to preset the zone
     * picker.
     */
    private int currentZone_;
    private JFrame frame_;
    /**
     * Defaults to true, so the Connect button takes the zone-picker path until setMultizone(false)
     * is called.
     */
    private boolean isMultizone_ = true;
}
