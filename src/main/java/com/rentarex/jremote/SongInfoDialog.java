/*
 * Shows a dialog with a song's title, artist, album, genre and album art, plus three clickable
 * labels that open Amazon pages through BrowserLauncher. The constructor creates the widgets in
 * initComponents, fills them from its arguments, and then builds the "similar music" link from the
 * URL-encoded artist. The OK button and the window's close box both hide and dispose the dialog.
 */
package com.rentarex.jremote;

import com.rentarex.util.BrowserLauncher;

import java.awt.Frame;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

public class SongInfoDialog extends JDialog
{
    
    /** Creates new form SongInfoDialog */
    public SongInfoDialog(Frame parent, boolean modal, String title, String artist, String album, String genre, URL icn)
    {
        super(parent, modal);
        // Must run before the setText calls below, because the labels are created there and are
        // null until then.
        initComponents ();

        Title.setText(title);
        Artist.setText(artist);
        Album.setText(album);
        Genre.setText(genre);
        
        // The image is read from the given URL and shown in the bordered 170 by 170 box.
        AlbumArt.setIcon(new ImageIcon(icn));
        
        try
        {
           // Encoding lets the artist go into a query parameter. For example, "Simon & Garfunkel"
           // becomes "Simon+%26+Garfunkel", so the ampersand does not split the query.
           artist = java.net.URLEncoder.encode(artist, "utf-8");
        }
        catch (Exception e)
        {
            // If encoding fails, artist keeps its raw text and goes into the link unencoded.
            System.err.println("SongInfoDialog Exception: " + e.toString());
        }
        // The link is built only once, here. Later clicks on "Similar Music" reuse this stored
        // string.
        similar = "http://www.amazon.com/exec/obidos/external-search?tag=YOUR_ASSOCIATE_TAG&keyword=" + artist + "&mode=music";
        
        // Runs after pack() in initComponents, so the dialog's final size is known when it is
        // centred over the parent.
        setLocationRelativeTo(parent);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents () {
        jPanel1 = new javax.swing.JPanel();
        AlbumArt = new javax.swing.JLabel();
        Title = new javax.swing.JLabel();
        Artist = new javax.swing.JLabel();
        Album = new javax.swing.JLabel();
        Genre = new javax.swing.JLabel();
        OkButton = new javax.swing.JButton();
        AmazonLogo = new javax.swing.JLabel();
        SimilarMusic = new javax.swing.JLabel();
        Top100 = new javax.swing.JLabel();

        // Every child is placed at a fixed x, y, width and height. A width or height of -1 means
        // the component's preferred size is used.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Both this setting and the listener below dispose the window on close. The listener also
        // hides it first.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Song Info");
        setBackground(java.awt.Color.white);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing (java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        AlbumArt.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)));

        // Centred horizontally: 60 + 170 / 2 = 145, which is half of the panel's 290-pixel width.
        jPanel1.add(AlbumArt, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 10, 170, 170));

        Title.setFont(new java.awt.Font("Dialog", 1, 16));
        Title.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The text labels span x 15 to 275 and are centre-aligned, so their text sits on the same
        // centre line (145) as the artwork.
        jPanel1.add(Title, new org.netbeans.lib.awtextra.AbsoluteConstraints(15, 190, 260, -1));

        Artist.setFont(new java.awt.Font("Dialog", 1, 16));
        Artist.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jPanel1.add(Artist, new org.netbeans.lib.awtextra.AbsoluteConstraints(15, 220, 260, -1));

        Album.setFont(new java.awt.Font("Dialog", 1, 16));
        Album.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jPanel1.add(Album, new org.netbeans.lib.awtextra.AbsoluteConstraints(15, 250, 260, -1));

        Genre.setFont(new java.awt.Font("Dialog", 1, 16));
        Genre.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jPanel1.add(Genre, new org.netbeans.lib.awtextra.AbsoluteConstraints(15, 280, 260, -1));

        OkButton.setText("OK");
        OkButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                OkButtonActionPerformed(evt);
            }
        });

        // The width is -1, so the button takes its preferred width. Its left edge is fixed at x =
        // 120.
        jPanel1.add(OkButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(120, 310, -1, 30));

        // Loaded from the classpath next to this class. Clicking it opens the store's home link.
        AmazonLogo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/amazonlogo.gif")));
        AmazonLogo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                AmazonLogoMouseClicked(evt);
            }
        });

        jPanel1.add(AmazonLogo, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 350, 100, 50));

        SimilarMusic.setForeground(new java.awt.Color(0, 51, 255));
        SimilarMusic.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        SimilarMusic.setText("Similar Music");
        SimilarMusic.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                SimilarMusicMouseClicked(evt);
            }
        });

        // The two blue text labels act as links. They stack at y 360 and 380, to the right of the
        // logo.
        jPanel1.add(SimilarMusic, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 360, 90, -1));

        Top100.setForeground(new java.awt.Color(0, 51, 255));
        Top100.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        Top100.setText("Top 100 CDs");
        Top100.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                Top100MouseClicked(evt);
            }
        });

        jPanel1.add(Top100, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 380, 90, -1));

        // The panel's fixed 290 by 410 size is what pack() uses to size the dialog.
        getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 290, 410));

        pack();
    }

    private void Top100MouseClicked (java.awt.event.MouseEvent evt)
    {
        // Opens the fixed top-100 link in the system browser.
        BrowserLauncher.openURL(top100);
    }

    private void SimilarMusicMouseClicked (java.awt.event.MouseEvent evt)
    {
        // Uses the link built in the constructor from the encoded artist name.
        BrowserLauncher.openURL(similar);
    }

    private void AmazonLogoMouseClicked (java.awt.event.MouseEvent evt)
    {
        BrowserLauncher.openURL(amazon);
    }

    /**
     * Hiding before disposing releases the window's native resources once it is off screen.
     */
    private void OkButtonActionPerformed (java.awt.event.ActionEvent evt)
    {
        setVisible (false);
        dispose ();
    }
    
    /** Closes the dialog */
    private void closeDialog (java.awt.event.WindowEvent evt)
    {
        setVisible (false);
        dispose ();
    }
    
    
    private javax.swing.JLabel Album;
    private javax.swing.JLabel AlbumArt;
    private javax.swing.JLabel AmazonLogo;
    private javax.swing.JLabel Artist;
    private javax.swing.JLabel Genre;
    private javax.swing.JButton OkButton;
    private javax.swing.JLabel SimilarMusic;
    private javax.swing.JLabel Title;
    private javax.swing.JLabel Top100;
    private javax.swing.JPanel jPanel1;
    
    /**
     * These links are fixed. Only similar depends on the song.
     */
    String top100 = "http://www.amazon.com/exec/obidos/redirect?tag=YOUR_ASSOCIATE_TAG&path=tg/browse/-/538588";
    String amazon = "http://www.amazon.com/exec/obidos/redirect-home/YOUR_ASSOCIATE_TAG";
    String similar = "";
}
