/*
 * A modal dialog for picking which of two or four zones to control, with a disconnect option. Each
 * zone row is a clickable button that shows the zone's play state, artist, album, song and album
 * art. The row sits over a skinned panel whose background image marks the highlighted zone. A
 * Swing timer polls the shared state machine every second to refresh the row text. When a zone's
 * song changes, a background thread fetches the new art. The chosen zone, or -1 after disconnect,
 * is left in zone_ for the caller to read through getZone once the dialog closes.
 */
package com.rentarex.jremote;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.util.HashMap;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * The dialog to select a zone to control.  
 */
public class ZonePickDialog extends javax.swing.JDialog {
    
    /**
     * Shared state machine singleton; it supplies the zone count, the per-zone info maps and the
     * album-art URLs.
     */
    private JRemoteStateMachine state_;
    /**
     * Polling timer. closeDialog stops it so refreshInfo no longer runs after the dialog is
     * disposed.
     */
    private Timer timer_;
    private JRemoteFrame mainframe_;
    /**
     * Last song title seen for each zone, indexed zone minus one. A change against this starts an
     * album-art fetch.
     */
    private String[] songs_;
    /** Creates a new JDialog to select a zone to control */
    public ZonePickDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // mainframe_ and zones_ must be set before initComponents, because it reads zone names
        // from the frame and sizes the layout from the zone count.
        mainframe_ = (JRemoteFrame)parent;
        state_ = JRemoteStateMachine.getInstance();
        zones_ = state_.getZones();
        initComponents();
        setLocationRelativeTo(parent);
        // songs_ has to exist before the first refreshInfo, which reads and writes it. All entries
        // start null, so any zone already reporting a song gets its art fetched on this first
        // pass.
        songs_ = new String[4];
        refreshInfo();
        
        // timer to update zone information
        int delay = 1000; //milliseconds
        ActionListener taskPerformer = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                refreshInfo();
            }
        };
        // javax.swing.Timer fires on the event dispatch thread, so refreshInfo updates the buttons
        // there, once per 1000 ms.
        timer_ = new Timer(delay, taskPerformer);
        timer_.start();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // The outer panel gets no label and only one background image. Its selectImage is never
        // changed, so it always paints that first image.
        jPanel1 = new SkinnedPanel(null);
        jPanel1.setFocusable(false);
        zone1Button = new JButton();
        zone2Button = new JButton();
        zone3Button = new JButton();
        zone4Button = new JButton();
        // Each zone panel paints its zone name from the main frame in its top right corner.
        zone1Panel = new SkinnedPanel(mainframe_.GetZoneName(1));
        zone1Panel.setFocusable(false);
        zone2Panel = new SkinnedPanel(mainframe_.GetZoneName(2));
        zone2Panel.setFocusable(false);
        zone3Panel = new SkinnedPanel(mainframe_.GetZoneName(3));
        zone3Panel.setFocusable(false);
        zone4Panel = new SkinnedPanel(mainframe_.GetZoneName(4));
        zone4Panel.setFocusable(false);
        disconnectButton = new javax.swing.JButton();

        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Zone Pick Dialog");
        setModal(true);
        setName("ZonePickDialog"); // NOI18N
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // A count of 1 or 2 uses the short two-row background; anything larger uses the four-row
        // one.
        if (zones_ <= 2) {
            jPanel1.setBackgroundImages(totalBgImage2, null, null);
        }
        else {
            jPanel1.setBackgroundImages(totalBgImage4, null, null);
        }

        zone1Button.setBorder(null);
        zone1Button.setBorderPainted(false);
        zone1Button.setOpaque(false);
        zone1Button.setContentAreaFilled(false);
        zone1Button.setFocusable(false);
        zone1Button.setHorizontalAlignment(SwingConstants.LEFT);
        // Buttons are transparent and borderless, so the panel beneath shows through. Only the
        // left-aligned icon and HTML text are drawn.
        zone1Button.setPreferredSize(new Dimension(529, 75));
        zone1Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zoneButtonActionPerformed(evt, 1);
            }
        });

        // The three images map to selectImage values 1, 2 and 3. setZone switches between 1
        // (normal) and 2 (highlighted).
        zone1Panel.setBackgroundImages(new ImageIcon(getClass().getResource("/com/rentarex/jremote/zoneselect/Zone1Box1.jpg")),
                new ImageIcon(getClass().getResource("/com/rentarex/jremote/zoneselect/Zone1Box2.jpg")),
                new ImageIcon(getClass().getResource("/com/rentarex/jremote/zoneselect/Zone1Box3.jpg")));

        zone2Button.setBorder(null);
        zone2Button.setBorderPainted(false);
        zone2Button.setOpaque(false);
        zone2Button.setContentAreaFilled(false);
        zone2Button.setFocusable(false);
        zone2Button.setHorizontalAlignment(SwingConstants.LEFT);
        zone2Button.setPreferredSize(new Dimension(529, 75));
        zone2Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zoneButtonActionPerformed(evt, 2);
            }
        });

        zone2Panel.setBackgroundImages(new ImageIcon(getClass().getResource("/com/rentarex/jremote/zoneselect/Zone1Box1.jpg")),
                new ImageIcon(getClass().getResource("/com/rentarex/jremote/zoneselect/Zone1Box2.jpg")),
                new ImageIcon(getClass().getResource("/com/rentarex/jremote/zoneselect/Zone1Box3.jpg")));

        zone3Button.setBorder(null);
        zone3Button.setBorderPainted(false);
        zone3Button.setOpaque(false);
        zone3Button.setContentAreaFilled(false);
        zone3Button.setFocusable(false);
        zone3Button.setHorizontalAlignment(SwingConstants.LEFT);
        zone3Button.setPreferredSize(new Dimension(529, 75));
        zone3Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zoneButtonActionPerformed(evt, 3);
            }
        });

        zone3Panel.setBackgroundImages(new ImageIcon(getClass().getResource("/com/rentarex/jremote/zoneselect/Zone1Box1.jpg")),
                new ImageIcon(getClass().getResource("/com/rentarex/jremote/zoneselect/Zone1Box2.jpg")),
                new ImageIcon(getClass().getResource("/com/rentarex/jremote/zoneselect/Zone1Box3.jpg")));

        zone4Button.setBorder(null);
        zone4Button.setBorderPainted(false);
        zone4Button.setOpaque(false);
        zone4Button.setContentAreaFilled(false);
        zone4Button.setFocusable(false);
        zone4Button.setHorizontalAlignment(SwingConstants.LEFT);
        zone4Button.setPreferredSize(new Dimension(529, 75));
        zone4Button.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                zoneButtonActionPerformed(evt, 4);
            }
        });

        zone4Panel.setBackgroundImages(new ImageIcon(getClass().getResource("/com/rentarex/jremote/zoneselect/Zone1Box1.jpg")),
                new ImageIcon(getClass().getResource("/com/rentarex/jremote/zoneselect/Zone1Box2.jpg")),
                new ImageIcon(getClass().getResource("/com/rentarex/jremote/zoneselect/Zone1Box3.jpg")));

        disconnectButton.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/zoneselect/ARQManager1.jpg")));
        disconnectButton.setPressedIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/zoneselect/ARQManager2.jpg")));
        disconnectButton.setSelectedIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/zoneselect/ARQManager2.jpg")));
        disconnectButton.setRolloverIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/zoneselect/ARQManager2.jpg")));
        disconnectButton.setRolloverSelectedIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/zoneselect/ARQManager2.jpg")));
        disconnectButton.setBorder(null);
        disconnectButton.setBorderPainted(false);
        disconnectButton.setContentAreaFilled(false);
        disconnectButton.setFocusable(false);
        disconnectButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                disconnectButtonActionPerformed(evt);
            }
        });

        // Buttons are added before the panels. A Swing container paints its earlier children on
        // top, so the buttons stay clickable above the skinned panels.
        jPanel1.add(zone1Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(29, 60, 529, 75));
        jPanel1.add(zone2Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 160, 529, 75));

        jPanel1.add(zone1Panel, new org.netbeans.lib.awtextra.AbsoluteConstraints(16, 50, 549, 94));
        jPanel1.add(zone2Panel, new org.netbeans.lib.awtextra.AbsoluteConstraints(16, 150, 549, 94));

        // Rows 3 and 4 are attached only for more than two zones. Their components still exist, so
        // refreshInfo and setZone can update them without null checks.
        if (zones_ > 2) {
            jPanel1.add(zone3Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 260, 529, 75));
            jPanel1.add(zone4Button, new org.netbeans.lib.awtextra.AbsoluteConstraints(30, 360, 529, 75));
            jPanel1.add(zone3Panel, new org.netbeans.lib.awtextra.AbsoluteConstraints(16, 250, 549, 94));
            jPanel1.add(zone4Panel, new org.netbeans.lib.awtextra.AbsoluteConstraints(16, 350, 549, 94));
        }

        // Every button starts with the blank art image until a fetch supplies real art.
        setZoneImage(1, null);
        setZoneImage(2, null);
        setZoneImage(3, null);
        setZoneImage(4, null);

        jPanel1.add(disconnectButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 12, -1, -1));

        // Height follows the row count: two rows at y 50 and 150 fit in 260, four rows up to y 350
        // fit in 460.
        if (zones_ <= 2) {
            getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 580, 260));
        }
        else {
            getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 580, 460));
        }
        // Arrow keys move the highlight around all four zones, regardless of how many are shown.
        // Any other released key just re-applies the current highlight.
        addKeyListener(new KeyAdapter() {
            
            public void keyReleased(KeyEvent e){

                if (e.getKeyCode() == KeyEvent.VK_UP){
                    System.out.print("VK_UP " + zone_);
                    // Wraps upward: 1→2, 2→3, 3→4, 4→1.
                    zone_ = zone_ % 4 + 1;
                }
                else if (e.getKeyCode() == KeyEvent.VK_DOWN){
                    System.out.print("VK_DOWN" + zone_);
                    // Wraps downward: 1 drops to 0, which is then turned into 4.
                    zone_ = zone_ - 1;
                    if (zone_ == 0) {
                        zone_ = 4;
                    }
                }
                setZone(zone_);
                System.out.print(" -> " + zone_);
            }
        });
        
        requestFocus();
        pack();
    }//GEN-END:initComponents

    private void zoneButtonActionPerformed(ActionEvent evt, int zone) {//GEN-FIRST:event_zoneButtonActionPerformed
        // A click both records and highlights the zone, then closes the dialog, so getZone returns
        // this zone.
        setZone(zone);
        closeDialog(null);
    }//GEN-LAST:event_zoneButtonActionPerformed
    
    /** Return which zone was selected */
    public int getZone() {
        // Holds the last zone set, starting at 1. It stays that value if the window is simply
        // closed, and is -1 after disconnect.
        return zone_;
    }
    
    /** Set the currently selected zone to hilight */
    public void setZone(int zone) {
        // Every panel is reset to image 1 first, so only one can be highlighted. A value outside
        // 1–4, such as -1, leaves none highlighted.
        zone_ = zone;
        zone1Panel.selectImage(1);
        zone2Panel.selectImage(1);
        zone3Panel.selectImage(1);
        zone4Panel.selectImage(1);
        switch(zone) {
        case 1:
            zone1Panel.selectImage(2);
            break;
        case 2:
            zone2Panel.selectImage(2);
            break;
        case 3:
            zone3Panel.selectImage(2);
            break;
        case 4:
            zone4Panel.selectImage(2);
            break;
        }
        // Repainting the outer panel also repaints the child panels, so the new highlight shows.
        jPanel1.repaint();
    }
    
    private void setZoneInfo(int zone, String mode, String artist, String album, String song) {
        JButton zb;
        // Zone numbers outside 1–4 are ignored.
        if (zone == 1) {
            zb = zone1Button;
        } else if (zone == 2) {
            zb = zone2Button;
        } else if (zone == 3) {
            zb = zone3Button;
        } else if (zone == 4) {
            zb = zone4Button;
        } else {
            return;
        }
        
        // HTML text lets the button show three lines: mode in large type, "artist - album" in
        // small type, then the song.
        zb.setText("<html><big>" + mode + "</big><br><small>" + artist + " - " + album + "</small><br>" + song + "</html>");
    }
    
    private void setZoneImage(int zone, ImageIcon art) {
        // A null art argument means "show the blank placeholder".
        if (art == null) art = blankArt;
        if (zone == 1) {
            zone1Button.setIcon(art);
        } else if (zone == 2) {
            zone2Button.setIcon(art);
        } else if (zone == 3) {
            zone3Button.setIcon(art);
        } else if (zone == 4) {
            zone4Button.setIcon(art);
        }
    }
    
    private void disconnectButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_disconnectButtonActionPerformed
        // -1 signals disconnect to whoever reads getZone after the dialog closes.
        zone_ = -1;
        closeDialog(null);
    }//GEN-LAST:event_disconnectButtonActionPerformed
    
    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        // Used for the close box, zone clicks and disconnect alike. Stopping the timer first keeps
        // refreshInfo from touching the dialog after dispose.
        timer_.stop();
        setVisible(false);
        dispose();
    }//GEN-LAST:event_closeDialog
    
    private boolean refreshInfo() {
        // The returned array is read as four maps, one per zone at index zone minus one, with
        // string values under "state", "artist", "album" and "song".
        HashMap[] zone_info = state_.getZoneInfo();
        boolean res = true;
        for (int i = 0; i < 4; i++) {
            String state = (String)zone_info[i].get("state");
            String artist = (String)zone_info[i].get("artist");
            String album = (String)zone_info[i].get("album");
            String song = (String)zone_info[i].get("song");
            
            // Art is fetched only when a non-null song differs from the last one seen. For
            // example, songs_[0] "A" then "B" starts a fetch for zone 1. A null song starts none
            // but still resets the stored title.
            if (song != null && !song.equals(songs_[i])) {
                new NavPathThread(i + 1);
            }
            songs_[i] = song;
            
            // The result is true only if every one of the four zones reports all four fields.
            res &= (state != null && artist != null && album != null && song != null);
            
            // Missing fields are shown as "Stopped" for the mode and empty strings for the rest,
            // so the HTML never contains "null".
            setZoneInfo((i + 1),
                    (state != null) ? state : "Stopped",
                     artist != null ? artist : "",
                     album != null ? album : "",
                     song != null ? song : "");
        }
        return res;
    }
    
    // fetches the album art of a zone's current song in the background
    private class NavPathThread implements Runnable {
        /**
         * Zone number 1–4, shadowing the dialog's selected zone inside this class.
         */
        private int zone_;
        private Thread t;
        public NavPathThread(int zone) {
            zone_ = zone;
            // The thread starts as soon as the object is built, so creating it is enough to begin
            // the fetch.
            t = new Thread(this);
            t.start();
        }
        
        public void interrupt() {
            t.interrupt();
        }
        
        public void run() {
            try {
                // The 100 ms pause happens before the URL request. An interrupt during it lands in
                // the catch below.
                Thread.sleep(100);
                URL url = state_.getSongPath(zone_, (byte) 2);
                if (url != null) {
                    ImageIcon icn = new ImageIcon(url);
                    // A height of 0 or less means the image could not be loaded, so the blank art
                    // is used. A null URL leaves the current icon as it is.
                    if (icn.getIconHeight() > 0) {
                        setZoneImage(zone_, icn);
                    } else {
                        setZoneImage(zone_, null);
                    }
                }
            } catch (Exception e) {
                System.err.println("AlbumArt Thread failed to fetch album art! ");
                e.printStackTrace();
            }
        }
    }
    
    public class SkinnedPanel extends JPanel {

        /**
         * The three backgrounds picked by img_: normal, highlighted and a third state.
         */
        private ImageIcon bgImage1_;
        private ImageIcon bgImage2_;
        private ImageIcon bgImage3_;
        private String zonelabel_;
        private Font f_;

        /**
         * Starts at 1, so a panel shows its normal background until setZone selects it.
         */
        private int img_ = 1;

        public SkinnedPanel(String zonelabel) {
            super();
            zonelabel_ = zonelabel;
            f_ = new Font("Arial", Font.BOLD, 24);
        }

        public void selectImage(int img) { img_ = img; }

        public void setBackgroundImages(ImageIcon bgImage1, ImageIcon bgImage2, ImageIcon bgImage3) {
            bgImage1_ = bgImage1;
            bgImage2_ = bgImage2;
            bgImage3_ = bgImage3;
        }

        public void paintComponent(Graphics graphics) {
            super.paintComponent(graphics);

            // Values other than 2 or 3 fall back to the first image.
            if (img_ == 3) {
                graphics.drawImage(bgImage3_.getImage(), 0, 0, this);
            } else if (img_ == 2) {
                graphics.drawImage(bgImage2_.getImage(), 0, 0, this);
            } else {
                graphics.drawImage(bgImage1_.getImage(), 0, 0, this);
            }

            if (zonelabel_ != null) {
                graphics.setColor(Color.black);
                graphics.setFont(f_);
                Rectangle2D r = graphics.getFontMetrics().getStringBounds(zonelabel_, graphics);
                // The label is right-aligned against the first image's width, 15 px in from the
                // edge. For example, a 549 px image and 100 px of text put it at x 434, with its
                // baseline at text height plus 5.
                graphics.drawString(zonelabel_, bgImage1_.getIconWidth() -
                        (int) r.getWidth() - 15, (int) r.getHeight() + 5);
            }
        }
    }
    // Variables declaration//GEN-BEGIN:variables
    
    private final ImageIcon totalBgImage4 =
      new ImageIcon(getClass().getResource("/com/rentarex/jremote/zoneselect/4ZoneSelectBackground.jpg"));
    /**
     * These fields are initialised when the object is created, before the constructor body runs,
     * so initComponents can already use them.
     */
    private final ImageIcon totalBgImage2 =
      new ImageIcon(getClass().getResource("/com/rentarex/jremote/zoneselect/2ZoneSelectBackground.jpg"));
    /**
     * Placeholder icon shown for any zone without loaded album art.
     */
    private final ImageIcon blankArt = 
      new ImageIcon(getClass().getResource("/com/rentarex/jremote/zoneselect/BlankArt.gif"));

    private javax.swing.JButton disconnectButton;
    private SkinnedPanel jPanel1;
    private JButton zone1Button;
    private JButton zone2Button;
    private JButton zone3Button;
    private JButton zone4Button;
    private SkinnedPanel zone1Panel;
    private SkinnedPanel zone2Panel;
    private SkinnedPanel zone3Panel;
    private SkinnedPanel zone4Panel;
    // End of variables declaration//GEN-END:variables
    
    int zone_ = 1;
    /**
     * Zone count read once from the state machine at construction. It decides the background and
     * whether rows 3 and 4 are shown.
     */
    private int zones_;
    
}
