/*
 * Shows an eight-line list screen on a fixed-size panel drawn over a background image, with
 * paging, editing, volume and status controls. Every click, wheel turn and slider release becomes
 * a command string, or a volume value, passed to the GUIButtonPressHandler given to the
 * constructor. The public Set methods carry updates the other way: list text and icons, the
 * highlight, search text, volume, arrows and indicators. The highlighted row is kept twice: in
 * selectedLine, and as the one row label that is opaque, since only an opaque label paints its
 * green background. Row clicks read the opaque flags to choose between a move and a jump command,
 * while the album-art click reads selectedLine and the artist, album and genre strings stored
 * earlier by the SetNav setters.
 */
package com.rentarex.jremote;

import com.rentarex.util.Utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Extends JPanel so paintComponent can draw the background image beneath the children. Its
 * absolute layout places every control at fixed pixel coordinates, so moving or resizing a control
 * means editing its constraints below.
 */
public class ManagePanel extends javax.swing.JPanel
{

    /**
     * Groups the slider, the mute box and the slider image, so SetVolumeLock can hide or show all
     * three with one call.
     */
    private JPanel VolumePanel;
    private JButton Copy;
    private JButton Browse;
    /**
     * ManageLine1 to ManageLine8 are the list rows, top to bottom. Row n is filled by
     * SetNavLine(n, ...), coloured by SetNavLineSelected(n, ...) and highlighted when
     * SetNavPosition receives n - 1; its opaque flag marks that highlight.
     */
    private JLabel ManageLine1;
    private JLabel InfoWindow;
    private JLabel ManageLine6;
    private JButton PageUp;
    private JLabel ConnectedLabel;
    private JButton Delete;
    private JButton Edit;
    private JButton DelFromPlaylist;
    private JButton Home;
    private JLabel NetSync2;
    private JButton Connect;
    private JLabel ManageLine3;
    /**
     * Not focusable, so it can only be moved with the mouse, and its level is sent only when the
     * mouse button is released.
     */
    private JSlider VolumeSlider;
    private JLabel AlbumArtLabel;
    private JButton Player;
    private JLabel ManageLine4;
    /**
     * Its selected state gates SetSearchString: search text is shown only while this toggle is on.
     */
    private JToggleButton FindButton;
    private JButton GotoBottom;
    private JButton Manage;
    private JLabel Firmware2;
    private JButton Select;
    private JLabel ManageLine5;
    private JButton PageDown;
    private JLabel UpArrow;
    private JButton GotoTop;
    private JButton Info;
    private JLabel ManageLine2;
    private JButton PageLeft;
    private JLabel ManageLine7;
    private JLabel DownArrow;
    private JPanel PagePanel;
    private JLabel StartsWith;
    /**
     * Not focusable, so the user cannot type into it; its text comes only from SetSearchString and
     * is cleared by SetSearchFlag(0).
     */
    private JTextField StartsWithField;
    private JButton Menu;
    private JLabel VolumeLabel;
    private JLabel ManageLine8;
    private JLabel NetSync1;
    private JLabel Title;
    private JCheckBox MuteCheckBox;
    private JLabel Firmware1;
    private JButton DeselectAll;
    /**
     * Constructor
     */
    public ManagePanel(GUIButtonPressHandler h)
    {
        // The controls are built before btnHandler is stored, but the listeners read the field
        // only when an event arrives, not when they are registered. Field initializers such as the
        // background image load have already run before this body starts.
        initComponents();
        btnHandler = h;
    }
    /**
     * Builds and lays out the panel's components.
     */
    private void initComponents()
    {
        Home = new JButton();
        ManageLine1 = new JLabel();
        ManageLine2 = new JLabel();
        ManageLine3 = new JLabel();
        ManageLine4 = new JLabel();
        ManageLine5 = new JLabel();
        ManageLine6 = new JLabel();
        ManageLine7 = new JLabel();
        ManageLine8 = new JLabel();
        Title = new JLabel();
        Info = new JButton();
        Edit = new JButton();
        Copy = new JButton();
        Delete = new JButton();
        DelFromPlaylist = new JButton();
        Select = new JButton();
        Player = new JButton();
        Browse = new JButton();
        Manage = new JButton();
        Menu = new JButton();
        Connect = new JButton();
        DeselectAll = new JButton();
        StartsWithField = new JTextField();
        StartsWith = new JLabel();
        ConnectedLabel = new JLabel();
        AlbumArtLabel = new JLabel();
        PagePanel = new JPanel();
        PageLeft = new JButton();
        PageDown = new JButton();
        PageUp = new JButton();
        GotoBottom = new JButton();
        GotoTop = new JButton();
        FindButton = new JToggleButton();
        VolumePanel = new JPanel();
        VolumeSlider = new JSlider();
        MuteCheckBox = new JCheckBox();
        VolumeLabel = new JLabel();
        UpArrow = new JLabel();
        DownArrow = new JLabel();
        InfoWindow = new JLabel();
        NetSync1 = new JLabel();
        Firmware1 = new JLabel();
        NetSync2 = new JLabel();
        Firmware2 = new JLabel();

        // AbsoluteLayout places each child at the x, y, width and height in its
        // AbsoluteConstraints; a width or height of -1 lets the child take its preferred size.
        setLayout(new AbsoluteLayout());

        // Minimum, preferred and maximum sizes are set to the same 480 by 400, so a surrounding
        // layout has no room to stretch or shrink the panel.
        setMaximumSize(new Dimension(480, 400));
        setMinimumSize(new Dimension(480, 400));
        setPreferredSize(new Dimension(480, 400));
        // The wheel listener sits on the panel itself rather than on the rows, and
        // PanelMouseWheelMoved turns rotation into repeated up or down commands.
        addMouseWheelListener(new MouseWheelListener() {
            public void mouseWheelMoved(MouseWheelEvent evt)
            {
                PanelMouseWheelMoved(evt);
            }
        });

        // Every image button follows this pattern. With border and content fill off, only the icon
        // is drawn. The button is not focusable, so a click leaves keyboard focus where it was. A
        // second image is shown while the button is held down.
        Home.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Home1.jpg")));
        Home.setBorder(null);
        Home.setBorderPainted(false);
        Home.setContentAreaFilled(false);
        Home.setFocusable(false);
        Home.setPressedIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Home2.jpg")));
        // Each listener only forwards to a private handler method below, and each of those sends a
        // fixed command string.
        Home.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                HomeActionPerformed(evt);
            }
        });

        add(Home, new AbsoluteConstraints(9, 50, 80, 60));

        // Style 1 is Font.BOLD. The green background set below is painted only while the label is
        // opaque, which is how SetNavPosition shows the highlight without changing colours.
        ManageLine1.setFont(new Font("Dialog", 1, 16));
        ManageLine1.setFocusable(false);
        ManageLine1.setBackground(new Color(187, 218, 126));
        // All eight rows share ManageLineMouseClicked, which tells them apart by comparing the
        // event's source with each row field.
        ManageLine1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt)
            {
                ManageLineMouseClicked(evt);
            }
        });

        // Rows are 30 pixels apart, from y 100 for row 1 to y 310 for row 8, each 340 by 20 at x
        // 110.
        add(ManageLine1, new AbsoluteConstraints(110, 100, 340, 20));

        ManageLine2.setFont(new Font("Dialog", 1, 16));
        ManageLine2.setFocusable(false);
        ManageLine2.setBackground(new Color(187, 218, 126));
        ManageLine2.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt)
            {
                ManageLineMouseClicked(evt);
            }
        });

        add(ManageLine2, new AbsoluteConstraints(110, 130, 340, 20));

        ManageLine3.setFont(new Font("Dialog", 1, 16));
        ManageLine3.setBackground(new Color(187, 218, 126));
        ManageLine3.setFocusable(false);
        ManageLine3.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt)
            {
                ManageLineMouseClicked(evt);
            }
        });

        add(ManageLine3, new AbsoluteConstraints(110, 160, 340, 20));

        ManageLine4.setFont(new Font("Dialog", 1, 16));
        ManageLine4.setFocusable(false);
        ManageLine4.setBackground(new Color(187, 218, 126));
        ManageLine4.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt)
            {
                ManageLineMouseClicked(evt);
            }
        });

        add(ManageLine4, new AbsoluteConstraints(110, 190, 340, 20));

        ManageLine5.setFont(new Font("Dialog", 1, 16));
        ManageLine5.setFocusable(false);
        ManageLine5.setBackground(new Color(187, 218, 126));
        ManageLine5.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt)
            {
                ManageLineMouseClicked(evt);
            }
        });

        add(ManageLine5, new AbsoluteConstraints(110, 220, 340, 20));

        ManageLine6.setFont(new Font("Dialog", 1, 16));
        ManageLine6.setFocusable(false);
        ManageLine6.setBackground(new Color(187, 218, 126));
        ManageLine6.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt)
            {
                ManageLineMouseClicked(evt);
            }
        });

        add(ManageLine6, new AbsoluteConstraints(110, 250, 340, 20));

        ManageLine7.setFont(new Font("Dialog", 1, 16));
        ManageLine7.setFocusable(false);
        ManageLine7.setBackground(new Color(187, 218, 126));
        ManageLine7.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt)
            {
                ManageLineMouseClicked(evt);
            }
        });

        add(ManageLine7, new AbsoluteConstraints(110, 280, 340, 20));

        ManageLine8.setFont(new Font("Dialog", 1, 16));
        ManageLine8.setFocusable(false);
        ManageLine8.setBackground(new Color(187, 218, 126));
        ManageLine8.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt)
            {
                ManageLineMouseClicked(evt);
            }
        });

        add(ManageLine8, new AbsoluteConstraints(110, 310, 340, 20));

        Title.setFont(new Font("Dialog", 1, 16));
        Title.setFocusable(false);
        // Title and InfoWindow share the strip above the list: Title covers x 110 to 310, and
        // InfoWindow starts at x 310.
        add(Title, new AbsoluteConstraints(110, 57, 200, 20));

        Info.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Info1.jpg")));
        Info.setBorder(null);
        Info.setBorderPainted(false);
        Info.setContentAreaFilled(false);
        Info.setFocusable(false);
        Info.setPressedIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Info2.jpg")));
        Info.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                InfoActionPerformed(evt);
            }
        });

        add(Info, new AbsoluteConstraints(480, 212, 80, 30));

        Edit.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Edit1.jpg")));
        Edit.setBorder(null);
        Edit.setBorderPainted(false);
        Edit.setContentAreaFilled(false);
        Edit.setFocusable(false);
        Edit.setPressedIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Edit2.jpg")));
        Edit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                EditActionPerformed(evt);
            }
        });

        add(Edit, new AbsoluteConstraints(480, 252, 80, 30));

        Copy.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Copy1.jpg")));
        Copy.setBorder(null);
        Copy.setBorderPainted(false);
        Copy.setContentAreaFilled(false);
        Copy.setFocusable(false);
        Copy.setPressedIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Copy2.jpg")));
        Copy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                CopyActionPerformed(evt);
            }
        });

        add(Copy, new AbsoluteConstraints(260, 355, 80, 30));

        Delete.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Delete1.jpg")));
        Delete.setBorder(null);
        Delete.setBorderPainted(false);
        Delete.setContentAreaFilled(false);
        Delete.setFocusable(false);
        Delete.setPressedIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Delete2.jpg")));
        Delete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                DeleteActionPerformed(evt);
            }
        });

        add(Delete, new AbsoluteConstraints(260, 385, 80, 30));

        DelFromPlaylist.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/DelPlaylist1.jpg")));
        DelFromPlaylist.setBorder(null);
        DelFromPlaylist.setBorderPainted(false);
        DelFromPlaylist.setContentAreaFilled(false);
        DelFromPlaylist.setFocusable(false);
        DelFromPlaylist.setPressedIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/DelPlaylist2.jpg")));
        DelFromPlaylist.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                DelFromPlaylistActionPerformed(evt);
            }
        });

        // DelFromPlaylist and DeselectAll are 110 by 70 and sit on either side of the 80 by 30
        // Copy and Delete pair.
        add(DelFromPlaylist, new AbsoluteConstraints(340, 350, 110, 70));

        Select.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Select1.jpg")));
        Select.setBorder(null);
        Select.setBorderPainted(false);
        Select.setContentAreaFilled(false);
        Select.setFocusable(false);
        Select.setPressedIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Select2.jpg")));
        Select.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                SelectActionPerformed(evt);
            }
        });

        add(Select, new AbsoluteConstraints(9, 313, 80, 30));

        Player.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Player1.jpg")));
        Player.setBorder(null);
        Player.setBorderPainted(false);
        Player.setContentAreaFilled(false);
        Player.setFocusable(false);
        // Player, Browse, Manage and Menu get no pressed image, so they show the same icon while
        // held down.
        Player.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                PlayerActionPerformed(evt);
            }
        });

        add(Player, new AbsoluteConstraints(83, 428, 100, 30));

        Browse.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Browse1.jpg")));
        Browse.setBorder(null);
        Browse.setBorderPainted(false);
        Browse.setContentAreaFilled(false);
        Browse.setFocusable(false);
        Browse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                BrowseActionPerformed(evt);
            }
        });

        add(Browse, new AbsoluteConstraints(188, 428, 105, 30));

        Manage.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Manage2.jpg")));
        Manage.setBorder(null);
        Manage.setBorderPainted(false);
        Manage.setContentAreaFilled(false);
        Manage.setFocusable(false);
        Manage.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                ManageActionPerformed(evt);
            }
        });

        add(Manage, new AbsoluteConstraints(294, 428, 103, 30));

        Menu.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Menu1.jpg")));
        Menu.setBorder(null);
        Menu.setBorderPainted(false);
        Menu.setContentAreaFilled(false);
        Menu.setFocusable(false);
        Menu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                MenuActionPerformed(evt);
            }
        });

        add(Menu, new AbsoluteConstraints(405, 428, 80, 30));

        // These Connect images are replaced by the zone-manager images when setMultizone(true) is
        // called, and restored by setMultizone(false).
        Connect.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Connect1.jpg")));
        Connect.setBorder(null);
        Connect.setBorderPainted(false);
        Connect.setContentAreaFilled(false);
        Connect.setFocusable(false);
        Connect.setPressedIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Connect2.jpg")));
        Connect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                ConnectActionPerformed(evt);
            }
        });

        add(Connect, new AbsoluteConstraints(390, 5, 180, 40));

        DeselectAll.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/DeselectAll1.jpg")));
        DeselectAll.setBorder(null);
        DeselectAll.setBorderPainted(false);
        DeselectAll.setContentAreaFilled(false);
        DeselectAll.setFocusable(false);
        DeselectAll.setPressedIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/DeselectAll2.jpg")));
        DeselectAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                DeselectAllActionPerformed(evt);
            }
        });

        add(DeselectAll, new AbsoluteConstraints(150, 350, 110, 70));

        StartsWithField.setBackground(new Color(204, 204, 204));
        StartsWithField.setBorder(new LineBorder(Color.black));
        StartsWithField.setFocusable(false);
        // Width 110 with height -1, so the field takes its preferred height under the "Starts
        // With:" label.
        add(StartsWithField, new AbsoluteConstraints(17, 395, 110, -1));

        StartsWith.setText("Starts With:");
        StartsWith.setFocusable(false);
        add(StartsWith, new AbsoluteConstraints(20, 376, -1, 20));

        ConnectedLabel.setFocusable(false);
        add(ConnectedLabel, new AbsoluteConstraints(40, 6, -1, -1));

        // Any mouse button opens the song info dialog for the highlighted row; the label shows
        // whatever image SetAlbumArt last supplied.
        AlbumArtLabel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt)
            {
                AlbumArtLabelMouseClicked(evt);
            }
        });

        add(AlbumArtLabel, new AbsoluteConstraints(483, 99, 75, 75));

        // PagePanel has its own absolute layout, so the coordinates of the five paging buttons
        // below are relative to this group, not to ManagePanel.
        PagePanel.setLayout(new AbsoluteLayout());

        // Justification 2 is TitledBorder.CENTER and position 0 is DEFAULT_POSITION, so "PAGE"
        // sits centred on the top edge of a black line border; the null font means the default
        // title font.
        PagePanel.setBorder(new TitledBorder(new LineBorder(Color.black), "PAGE", 2, 0, null, Color.black));
        PagePanel.setFocusable(false);
        PagePanel.setMinimumSize(new Dimension(66, 145));
        PagePanel.setPreferredSize(new Dimension(66, 145));
        // Not opaque, so the background image drawn by paintComponent shows through the paging
        // group.
        PagePanel.setOpaque(false);
        PageLeft.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/LeftBack1.jpg")));
        PageLeft.setBorder(null);
        PageLeft.setBorderPainted(false);
        PageLeft.setContentAreaFilled(false);
        PageLeft.setFocusable(false);
        PageLeft.setPressedIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/LeftBack2.jpg")));
        PageLeft.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                PageLeftActionPerformed(evt);
            }
        });

        PagePanel.add(PageLeft, new AbsoluteConstraints(7, 85, 56, 40));

        PageDown.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Down1.jpg")));
        PageDown.setBorder(null);
        PageDown.setBorderPainted(false);
        PageDown.setContentAreaFilled(false);
        PageDown.setFocusable(false);
        PageDown.setPressedIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Down2.jpg")));
        PageDown.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                PageDownActionPerformed(evt);
            }
        });

        PagePanel.add(PageDown, new AbsoluteConstraints(7, 126, 56, 40));

        PageUp.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Up1.jpg")));
        PageUp.setBorder(null);
        PageUp.setBorderPainted(false);
        PageUp.setContentAreaFilled(false);
        PageUp.setFocusable(false);
        PageUp.setPressedIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Up2.jpg")));
        PageUp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                PageUpActionPerformed(evt);
            }
        });

        PagePanel.add(PageUp, new AbsoluteConstraints(7, 44, 56, 40));

        GotoBottom.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/BottomList1.jpg")));
        GotoBottom.setBorder(null);
        GotoBottom.setBorderPainted(false);
        GotoBottom.setContentAreaFilled(false);
        GotoBottom.setFocusable(false);
        GotoBottom.setPressedIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/BottomList2.jpg")));
        GotoBottom.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                GotoBottomActionPerformed(evt);
            }
        });

        PagePanel.add(GotoBottom, new AbsoluteConstraints(7, 160, 56, 40));

        GotoTop.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/TopList1.jpg")));
        GotoTop.setBorder(null);
        GotoTop.setBorderPainted(false);
        GotoTop.setContentAreaFilled(false);
        GotoTop.setFocusable(false);
        GotoTop.setPressedIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/TopList2.jpg")));
        GotoTop.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                GotoTopActionPerformed(evt);
            }
        });

        PagePanel.add(GotoTop, new AbsoluteConstraints(7, 9, 56, 40));

        // The paging group is 70 by 199 at x 15, y 109, to the left of the list rows.
        add(PagePanel, new AbsoluteConstraints(15, 109, 70, 199));

        FindButton.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Find1.jpg")));
        FindButton.setBorder(null);
        FindButton.setBorderPainted(false);
        FindButton.setContentAreaFilled(false);
        FindButton.setFocusable(false);
        FindButton.setPressedIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Find2.jpg")));
        // The selected icon matches the pressed icon, so while search mode is on the Find button
        // keeps its held-down look.
        FindButton.setSelectedIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Find2.jpg")));
        FindButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                FindButtonActionPerformed(evt);
            }
        });

        add(FindButton, new AbsoluteConstraints(10, 346, -1, -1));

        VolumePanel.setLayout(new AbsoluteLayout());

        // Same border layout as the PAGE group: a centred "VOLUME" title on a black line.
        VolumePanel.setBorder(new TitledBorder(new LineBorder(Color.black), "VOLUME", 2, 0, null, Color.black));
        VolumePanel.setFocusable(false);
        VolumePanel.setMinimumSize(new Dimension(66, 110));
        VolumePanel.setPreferredSize(new Dimension(66, 110));
        VolumePanel.setOpaque(false);
        // The slider keeps its default 0..100 range and starts at 100.
        VolumeSlider.setOrientation(JSlider.VERTICAL);
        VolumeSlider.setValue(100);
        VolumeSlider.setFocusable(false);
        VolumeSlider.setOpaque(false);
        // Only mouseReleased is handled, so a drag ends in one SetVolume call instead of one call
        // per step; setValue from SetVolume does not trigger it.
        VolumeSlider.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt)
            {
                VolumeSliderMouseReleased(evt);
            }
        });

        // Height 70 with its preferred width at x 12, leaving the slider image at x 35 beside it.
        VolumePanel.add(VolumeSlider, new AbsoluteConstraints(12, 15, -1, 70));

        MuteCheckBox.setText("Mute");
        MuteCheckBox.setContentAreaFilled(false);
        MuteCheckBox.setFocusable(false);
        MuteCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt)
            {
                MuteCheckBoxActionPerformed(evt);
            }
        });

        VolumePanel.add(MuteCheckBox, new AbsoluteConstraints(5, 85, -1, -1));

        VolumeLabel.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/VSlider1.jpg")));
        VolumePanel.add(VolumeLabel, new AbsoluteConstraints(35, 17, -1, -1));

        add(VolumePanel, new AbsoluteConstraints(487, 305, 70, 110));

        // UpArrow and DownArrow are clickable images. SetUpArrowFlag and SetDownArrowFlag show or
        // hide them, and a click sends the same command as the PAGE up or down button.
        UpArrow.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/UpArrow.jpg")));
        UpArrow.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt)
            {
                UpArrowMouseClicked(evt);
            }
        });

        add(UpArrow, new AbsoluteConstraints(450, 98, -1, -1));

        DownArrow.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/DownArrow.jpg")));
        DownArrow.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt)
            {
                DownArrowMouseClicked(evt);
            }
        });

        add(DownArrow, new AbsoluteConstraints(450, 297, -1, -1));

        InfoWindow.setFont(new Font("Dialog", 1, 16));
        // Keeps the info text against the right edge of its area.
        InfoWindow.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        InfoWindow.setFocusable(false);
        add(InfoWindow, new AbsoluteConstraints(310, 57, 140, 20));

        // Each status indicator is a pair of labels, a green light plus an image. SetNetSync and
        // SetFirmwareUpdate show or hide each pair together, and both pairs stay visible until
        // those setters hide them.
        NetSync1.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/GreenLight.gif")));
        add(NetSync1, new AbsoluteConstraints(497, 437, -1, -1));

        Firmware1.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/GreenLight.gif")));
        add(Firmware1, new AbsoluteConstraints(67, 437, -1, -1));

        NetSync2.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/netsync.gif")));
        add(NetSync2, new AbsoluteConstraints(512, 440, -1, -1));

        Firmware2.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Firmwareupdate.gif")));
        add(Firmware2, new AbsoluteConstraints(5, 435, -1, -1));

    }

    private void DownArrowMouseClicked(MouseEvent evt)
    {
        // Sends "page_down_x", the same command as the PageDown button, so the arrow and the
        // button behave alike.
        btnHandler.GUIButtonPressed("page_down_x");
    }

    private void UpArrowMouseClicked(MouseEvent evt)
    {
        btnHandler.GUIButtonPressed("page_up_x");
    }

    /**
     * Gathers what the song info dialog shows. The title is the text of the highlighted row,
     * chosen by selectedLine. Artist, album and genre are the last values passed to SetNavArtist,
     * SetNavAlbum and SetNavGenre, each "" until set.
     */
    private void AlbumArtLabelMouseClicked(MouseEvent evt)
    {
        // The title stays empty when no row is highlighted (selectedLine 0) or when SetNavPosition
        // stored a value above 8, because no switch case below matches.
        String title = "";
        URL url;
        try
        {
            // Any exception from getSongPath is caught and replaced by a null URL, so a failed
            // lookup still opens the dialog with the other fields.
            url = btnHandler.getSongPath((byte) 4);
        }
        catch (Exception ex)
        {
            url = null;
        }
        //! Find the song title
        switch (selectedLine)
        {
            case 1:
                title = ManageLine1.getText();
                break;
            case 2:
                title = ManageLine2.getText();
                break;
            case 3:
                title = ManageLine3.getText();
                break;
            case 4:
                title = ManageLine4.getText();
                break;
            case 5:
                title = ManageLine5.getText();
                break;
            case 6:
                title = ManageLine6.getText();
                break;
            case 7:
                title = ManageLine7.getText();
                break;
            case 8:
                title = ManageLine8.getText();
                break;
        }
        //! Show the Song Info Dialog
        new SongInfoDialog(Utils.getTopLevelFrame(this), false,
                title, nav_artist, nav_album, nav_genre, url).show();
    }
//! Move to bottom of list
    private void GotoBottomActionPerformed(ActionEvent evt)
    {
        btnHandler.GUIButtonPressed("bottom_list");
    }
//! Move to Top of List
    private void GotoTopActionPerformed(java.awt.event.ActionEvent evt)
    {
        btnHandler.GUIButtonPressed("top_list");
    }
//! Handle Mute Checkbox
    private void MuteCheckBoxActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Mute
        if (MuteCheckBox.isSelected())
        {
            // 255 is the same value SetVolume(byte) on this panel treats as mute (byte 0xFF): it
            // shows the slider at 0 with the box ticked.
            btnHandler.SetVolume(255);
        }
        // UnMute
        else
        {
            // Unchecking sends 254 rather than the slider's level, so the slider position is not
            // resent from here.
            btnHandler.SetVolume(254);
        }
    }
//! Sets Volume when Volume Slider is released
    private void VolumeSliderMouseReleased(java.awt.event.MouseEvent evt)
    {
        // The slider keeps its default 0..100 range, so the level is passed on directly; for
        // example, a slider released at 40 calls SetVolume(40).
        btnHandler.SetVolume(VolumeSlider.getValue());
    }
//! Handle Find Button Toggle
    private void FindButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // The toggle has already flipped its own selected state when this runs. The handler
        // receives only "find", and SetSearchFlag can later set the button to match.
        btnHandler.GUIButtonPressed("find");
    }
//! Move Left in List
    private void PageLeftActionPerformed(java.awt.event.ActionEvent evt)
    {
        btnHandler.GUIButtonPressed("left");
    }
//! Move down in list
    private void PageDownActionPerformed(java.awt.event.ActionEvent evt)
    {
        btnHandler.GUIButtonPressed("page_down_x");
    }
//! Move up in list
    private void PageUpActionPerformed(java.awt.event.ActionEvent evt)
    {
        btnHandler.GUIButtonPressed("page_up_x");
    }
//! Handles Deselect All button
    private void DeselectAllActionPerformed(java.awt.event.ActionEvent evt)
    {
        // *** MUST pass the quote char ***
        btnHandler.GUIButtonPressed("'");
    }
//! Picks a zone in multizone mode, otherwise disconnects from the Arq
    private void ConnectActionPerformed(java.awt.event.ActionEvent evt)
    {
        // In multizone mode the button acts as a zone manager: the picker opens with zone 1
        // preset, and its result chooses between switching zone and disconnecting. isMultizone_
        // starts true, so this path runs until setMultizone(false) is called.
        if(isMultizone_){
            try{
                int zone;
                ZonePickDialog zpd =
                      new ZonePickDialog(frame_, true);
                zpd.setZone(1);
                zpd.setVisible(true);
                // A positive zone builds the command from its number, so zone 3 sends
                // "switch_to_zone_3". Zero or a negative value sends the disconnect command
                // instead.
                if(zpd.getZone() > 0){
                    zone = zpd.getZone();
                    btnHandler.GUIButtonPressed("switch_to_zone_" + zone);
                }
                else {
                    btnHandler.GUIButtonPressed("disconnect_from_arq");
                }
             }catch(Exception ex){
                // Any exception from creating or showing the picker is printed to standard output,
                // and no command is sent for this click.
                System.out.println("Caugh ZPD Excpetion");
                ex.printStackTrace();
            }
         }else {
            // Outside multizone mode the button only disconnects, with no dialog.
            btnHandler.GUIButtonPressed("disconnect_from_arq");
         }
    }
//! Handles Select Toggle button
    private void SelectActionPerformed(java.awt.event.ActionEvent evt)
    {
        btnHandler.GUIButtonPressed("select_toggle");
    }
//! Deletes item from playlist
    private void DelFromPlaylistActionPerformed(java.awt.event.ActionEvent evt)
    {
        btnHandler.GUIButtonPressed("delete_from_plist");
    }
//! Delete
    private void DeleteActionPerformed(java.awt.event.ActionEvent evt)
    {
        btnHandler.GUIButtonPressed("delete");
    }
//! Copy
    private void CopyActionPerformed(java.awt.event.ActionEvent evt)
    {
        btnHandler.GUIButtonPressed("copy");
    }
//! Edit
    private void EditActionPerformed(java.awt.event.ActionEvent evt)
    {
        btnHandler.GUIButtonPressed("edit");
    }
//! Info
    private void InfoActionPerformed(java.awt.event.ActionEvent evt)
    {
        btnHandler.GUIButtonPressed("info");
    }
//! Movers to root menu
    private void HomeActionPerformed(java.awt.event.ActionEvent evt)
    {
        btnHandler.GUIButtonPressed("home");
    }
    /**
     * Clicking a line moves to it, clicking the highlighted line does its
     * Action. A middle click also does the Action of the highlighted line.
     */
    private void ManageLineMouseClicked(java.awt.event.MouseEvent evt)
    {
        // Middle Mouse button
        if (evt.getButton() == MouseEvent.BUTTON2)
        {
            //! Do the Action of the selected line
            // Find the selected line
            if (ManageLine1.isOpaque())
            {
                // The first opaque row wins. SetNavPosition is the only code that sets a row
                // opaque and it clears the previous one first, so at most one row matches; if none
                // does, nothing is sent.
                btnHandler.GUIButtonPressed("jump_to_1");
            }
            else if (ManageLine2.isOpaque())
            {
                btnHandler.GUIButtonPressed("jump_to_2");
            }
            else if (ManageLine3.isOpaque())
            {
                btnHandler.GUIButtonPressed("jump_to_3");
            }
            else if (ManageLine4.isOpaque())
            {
                btnHandler.GUIButtonPressed("jump_to_4");
            }
            else if (ManageLine5.isOpaque())
            {
                btnHandler.GUIButtonPressed("jump_to_5");
            }
            else if (ManageLine6.isOpaque())
            {
                btnHandler.GUIButtonPressed("jump_to_6");
            }
            else if (ManageLine7.isOpaque())
            {
                btnHandler.GUIButtonPressed("jump_to_7");
            }
            else if (ManageLine8.isOpaque())
            {
                btnHandler.GUIButtonPressed("jump_to_8");
            }
            // Returning here keeps a middle click from also being handled as a click on the row
            // under the pointer.
            return;
        }

        // Left, right and any other non-middle button fall through to here and act on the row that
        // was clicked.
        Component theComp = evt.getComponent();

        // The mouse listeners are attached only to the eight row labels, and this check guards the
        // cast below.
        if (!(theComp instanceof JLabel))
        {
            return;
        }
        JLabel comp = (JLabel) theComp;

        // Which Line Number ???
        if (comp.equals(ManageLine1))
        {
            // Do Action on number line
            if (comp.isOpaque())
            {
                // Clicking the row that is already highlighted sends jump_to_n, and any other row
                // sends move_to_n. For example, with row 3 highlighted, a click on row 3 sends
                // "jump_to_3" and a click on row 5 sends "move_to_5".
                btnHandler.GUIButtonPressed("jump_to_1");
            }
            // Move to number line
            else
            {
                btnHandler.GUIButtonPressed("move_to_1");
            }
        }
        else if (comp.equals(ManageLine2))
        {
            // Do Action on number line
            if (comp.isOpaque())
            {
                btnHandler.GUIButtonPressed("jump_to_2");
            }
            // Move to number line
            else
            {
                btnHandler.GUIButtonPressed("move_to_2");
            }
        }
        else if (comp.equals(ManageLine3))
        {
            // Do Action on number line
            if (comp.isOpaque())
            {
                btnHandler.GUIButtonPressed("jump_to_3");
            }
            // Move to number line
            else
            {
                btnHandler.GUIButtonPressed("move_to_3");
            }
        }
        else if (comp.equals(ManageLine4))
        {
            // Do Action on number line
            if (comp.isOpaque())
            {
                btnHandler.GUIButtonPressed("jump_to_4");
            }
            // Move to number line
            else
            {
                btnHandler.GUIButtonPressed("move_to_4");
            }
        }
        else if (comp.equals(ManageLine5))
        {
            // Do Action on number line
            if (comp.isOpaque())
            {
                btnHandler.GUIButtonPressed("jump_to_5");
            }
            // Move to number line
            else
            {
                btnHandler.GUIButtonPressed("move_to_5");
            }
        }
        else if (comp.equals(ManageLine6))
        {
            // Do Action on number line
            if (comp.isOpaque())
            {
                btnHandler.GUIButtonPressed("jump_to_6");
            }
            // Move to number line
            else
            {
                btnHandler.GUIButtonPressed("move_to_6");
            }
        }
        else if (comp.equals(ManageLine7))
        {
            // Do Action on number line
            if (comp.isOpaque())
            {
                btnHandler.GUIButtonPressed("jump_to_7");
            }
            // Move to number line
            else
            {
                btnHandler.GUIButtonPressed("move_to_7");
            }
        }
        else if (comp.equals(ManageLine8))
        {
            // Do Action on number line
            if (comp.isOpaque())
            {
                btnHandler.GUIButtonPressed("jump_to_8");
            }
            // Move to number line
            else
            {
                btnHandler.GUIButtonPressed("move_to_8");
            }
        }
    }
    /**
     * Handles Mouse Wheel Movement.
     */
    private void PanelMouseWheelMoved(java.awt.event.MouseWheelEvent evt)
    {
        // Rotation is counted in notches, negative when the wheel is rolled away from the user,
        // which is treated as up.
        int amount = evt.getWheelRotation();

        // Rotations of more than one notch are halved with integer division: 2 or 3 gives 1, 5
        // gives 2, and -3 gives -1. A single notch in either direction is kept as is.
        if (amount > 1 || amount < -1)
        {
            amount = amount / 2;
        }

        // Up
        if (amount < 0)
        {
            // Negated so the loop can count up; for example, -2 sends "up" twice.
            amount = -amount;
            for (int i = 0; i < amount; i++)
            {
                btnHandler.GUIButtonPressed("up");
            }
        }
        // Down
        else
        {
            // A rotation of 0 lands in this branch, and the loop sends nothing.
            for (int i = 0; i < amount; i++)
            {
                btnHandler.GUIButtonPressed("down");
            }
        }
    }
//! Handle Button for going to Player Panel
    private void PlayerActionPerformed(java.awt.event.ActionEvent evt)
    {
        btnHandler.GUIButtonPressed("discrete_goto_player");
    }
//! Handle Button for Manage
    private void ManageActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Stay in this menu
        btnHandler.GUIButtonPressed("Manage");
        // Go to Navigate Menu
        btnHandler.GUIButtonPressed("discrete_goto_navigate");
    }
//! Handle Button for Browse
    private void BrowseActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Stay in this menu
        btnHandler.GUIButtonPressed("Browse");
        // Go to Navigate Menu
        btnHandler.GUIButtonPressed("discrete_goto_navigate");
    }
//! Handle Menu Button
    private void MenuActionPerformed(java.awt.event.ActionEvent evt)
    {
        btnHandler.GUIButtonPressed("menu");
    }
    /**
     *	Overridden paintComponent to draw the background image.
     */
    public void paintComponent(Graphics g)
    {
        // The UI delegate paints first, then the background image is drawn at the top-left corner.
        // Swing paints child components after this method, so every control lands on top of the
        // image.
        super.paintComponent(g);
        // bgImage is loaded once, when the panel is created, and reused on every repaint.
        g.drawImage(bgImage.getImage(), 0, 0, this);
    }
    /**
     * Sets the highlighted line of the Navigation List
     * @param pos The line to highlight. Counting from 0.
     */
    public void SetNavPosition(int pos)
    {
        // It comes as 0 based. This is used as 1 based.
        pos++;

        // Turn off the old number hightlight
        if (selectedLine > 0)
        {
            // Only the previously highlighted row is cleared, not all eight. This is enough
            // because no other code in this class changes a row's opaque flag.
            if (selectedLine == 1)
            {
                ManageLine1.setOpaque(false);
            }
            else if (selectedLine == 2)
            {
                ManageLine2.setOpaque(false);
            }
            else if (selectedLine == 3)
            {
                ManageLine3.setOpaque(false);
            }
            else if (selectedLine == 4)
            {
                ManageLine4.setOpaque(false);
            }
            else if (selectedLine == 5)
            {
                ManageLine5.setOpaque(false);
            }
            else if (selectedLine == 6)
            {
                ManageLine6.setOpaque(false);
            }
            else if (selectedLine == 7)
            {
                ManageLine7.setOpaque(false);
            }
            else if (selectedLine == 8)
            {
                ManageLine8.setOpaque(false);
            }
        }

        // The value is stored even outside 1..8: pos 8 becomes 9 and pos -1 becomes 0. No row is
        // then highlighted, middle clicks send nothing, and the album-art dialog gets an empty
        // title.
        selectedLine = pos;

        // Highlight the number
        if (selectedLine == 1)
        {
            ManageLine1.setOpaque(true);
        }
        else if (selectedLine == 2)
        {
            ManageLine2.setOpaque(true);
        }
        else if (selectedLine == 3)
        {
            ManageLine3.setOpaque(true);
        }
        else if (selectedLine == 4)
        {
            ManageLine4.setOpaque(true);
        }
        else if (selectedLine == 5)
        {
            ManageLine5.setOpaque(true);
        }
        else if (selectedLine == 6)
        {
            ManageLine6.setOpaque(true);
        }
        else if (selectedLine == 7)
        {
            ManageLine7.setOpaque(true);
        }
        else if (selectedLine == 8)
        {
            ManageLine8.setOpaque(true);
        }

        // Changing the opaque flag does not redraw the rows by itself. The repaint makes the old
        // row drop its green background and the new row show it.
        repaint();
    }
    /**
     * Sets the Navigation List Title
     * @param title The title to appear on top of the Navigation List.
     */
    public void SetNavWindowTitle(String title)
    {
        Title.setText(title);
    }
    /**
     * Sets the text for a specified line in the Navigation List
     * 
     * @param line The line number to set the text for. Line 1 is the top
     * line. This is 1 based, not 0 based like some things.
     * @param data The text to set
     */
    public void SetNavLine(int line, String data)
    {
        // The icon is looked up from the row text before the line number is checked, so a line
        // outside 1..8 still causes the lookup but changes no row.
        ImageIcon icon = PlaylistIcons.getIcon(data);
        if (line == 1)
        {
            // Text and icon are replaced together, so a row's earlier icon never stays beside new
            // text.
            ManageLine1.setText(data);
            ManageLine1.setIcon(icon);
        }
        else if (line == 2)
        {
            ManageLine2.setText(data);
            ManageLine2.setIcon(icon);
        }
        else if (line == 3)
        {
            ManageLine3.setText(data);
            ManageLine3.setIcon(icon);
        }
        else if (line == 4)
        {
            ManageLine4.setText(data);
            ManageLine4.setIcon(icon);
        }
        else if (line == 5)
        {
            ManageLine5.setText(data);
            ManageLine5.setIcon(icon);
        }
        else if (line == 6)
        {
            ManageLine6.setText(data);
            ManageLine6.setIcon(icon);
        }
        else if (line == 7)
        {
            ManageLine7.setText(data);
            ManageLine7.setIcon(icon);
        }
        else if (line == 8)
        {
            ManageLine8.setText(data);
            ManageLine8.setIcon(icon);
        }
    }
    /**
     * Sets whether a line in the Navigation List is selected or not
     * @param line The line number of the Navigation List to set. This is 1
     * based. Line 1 is the top line.
     * @param selected If 0 the line will not be selected, otherwise it will
     * be selected.
     */
    public void SetNavLineSelected(int line, int selected)
    {
        // Only a positive value of selected marks the row: blue text above 0, black for 0 and for
        // negatives. Line numbers outside 1..8 are ignored.
        Color selColor = Color.blue;

        // Turn On/Off Selected letter
        if (line == 1)
        {
            ManageLine1.setForeground(selected > 0 ? selColor : Color.BLACK);
        }
        else if (line == 2)
        {
            ManageLine2.setForeground(selected > 0 ? selColor : Color.BLACK);
        }
        else if (line == 3)
        {
            ManageLine3.setForeground(selected > 0 ? selColor : Color.BLACK);
        }
        else if (line == 4)
        {
            ManageLine4.setForeground(selected > 0 ? selColor : Color.BLACK);
        }
        else if (line == 5)
        {
            ManageLine5.setForeground(selected > 0 ? selColor : Color.BLACK);
        }
        else if (line == 6)
        {
            ManageLine6.setForeground(selected > 0 ? selColor : Color.BLACK);
        }
        else if (line == 7)
        {
            ManageLine7.setForeground(selected > 0 ? selColor : Color.BLACK);
        }
        else if (line == 8)
        {
            ManageLine8.setForeground(selected > 0 ? selColor : Color.BLACK);
        }
    }
    /**
     * Sets the information about the Arq the r.eQuest is connected to.
     * @param name The name of the Arq that the r.eQuest is connected to.
     * @param ip The ip address of the Arq the r.eQuest is connected to.
     */
    public void setConnectedInfo(String name, String ip)
    {
        // Produces "Connected to X at Y". A null argument appears as the text null, through string
        // concatenation.
        ConnectedLabel.setText("Connected to " + name + " at " + ip);
    }
    /**
     * Shows or hides the Volume controls.
     * @param lock If true the volume controls will be hidden.
     */
    public void SetVolumeLock(boolean lock)
    {
        // Hiding the group keeps the slider and mute values, and SetVolume still updates them
        // while they are hidden.
        VolumePanel.setVisible(!lock);
    }

    /**
     * Sets the image for the Album Art icon
     * @param icn The image of the album art.
     */
    public void SetAlbumArt(ImageIcon icn)
    {
        AlbumArtLabel.setIcon(icn);
    }

    /**
     * Sets the volume.
     * @param vol The volume to set from 0 to 100 or 255 for mute.
     */
    public void SetVolume(byte vol)
    {
        // Update the GUI
        VolumeSlider.setValue(vol == (byte) 0xFF ? 0 : vol);
        // byte is signed, so the mute value 255 arrives as -1 and is matched as (byte) 0xFF; the
        // slider has just been set to 0. setSelected here does not fire the box's action listener,
        // so this update sends nothing back to the handler.
        if (vol == (byte) 0xFF)
        {
            MuteCheckBox.setSelected(true);
        }
        else
        {
            MuteCheckBox.setSelected(false);
        }
    }

    /**
     * Turn On or Off the Up Arrow that indicates there might be more
     * navigation lines available above the top line in the Navigation List.
     * @param flag if 0 the Arrow will not be displayed.
     */
    public void SetUpArrowFlag(int flag)
    {
        // Any non-zero flag, positive or negative, shows the arrow.
        UpArrow.setVisible(flag == 0 ? false : true);
    }
    /**
     * Turn On or Off the Down Arrow that indicates there might be more
     * navigation lines available below the bottom line in the Navigation List.
     * @param flag if 0 the Arrow will not be displayed.
     */
    public void SetDownArrowFlag(int flag)
    {
        DownArrow.setVisible(flag == 0 ? false : true);
    }
    /**
     * Sets whether the Search button is on or off. Turning it off clears
     * the Search box.
     * @param flag If the search is on (Search button toggled ON) this will be
     * non-0, if it's not on this will be 0.
     */
    public void SetSearchFlag(byte flag)
    {
        // Turning search off also empties the field, so old text is not shown when search is next
        // turned on.
        FindButton.setSelected(flag == 0 ? false : true);
        if (flag == 0)
        {
            StartsWithField.setText("");
        }
    }
    /**
     * Sets the Search string.
     * @param searchString The Search string. The Search box will display this
     * string while the Search button is on.
     */
    public void SetSearchString(String searchString)
    {
        // A string that arrives while search is off is dropped, not kept for later, so search must
        // be turned on through SetSearchFlag before its string arrives.
        if (FindButton.isSelected())
        {
            StartsWithField.setText(searchString);
        }
    }

    /**
     * Sets the information window which can display such feedback as 'playing'
     * 'stopped', 'caching', 'copying', etc.
     * @param info A contraction of the info message so it can fit in the window.
     */
    public void SetInfoWindow(String info)
    {
        InfoWindow.setText(info);
    }

    /**
     * Set the artist name of the currently selected navigation line.
     */
    public void SetNavArtist(String artist)
    {
        // Only stored; nothing is redrawn. The value is read when the album art is clicked.
        nav_artist = artist;
    }
    /**
     * Set the album name of the currently selected navigation line.
     */
    public void SetNavAlbum(String album)
    {
        nav_album = album;
    }
    /**
     * Set the genre name of the currently selected navigation line.
     */
    public void SetNavGenre(String genre)
    {
        nav_genre = genre;
    }
    
    /**
     * Sets whether the netsync indicators on the toolbar are visible or not.
     * @param netsync If non-0 the netsync indicators will be visible.
     */
    public void SetNetSync(byte netsync)
    {
        // Both labels follow the same flag, so the light and its image are always shown or hidden
        // together.
        NetSync1.setVisible(netsync != 0);
        NetSync2.setVisible(netsync != 0);
    }

    /**
     * Sets whether the firmware update indicators on the toolbar are visible
     * or not.
     * @param update If non-0 the firmware update indicators will be visible.
     */
    public void SetFirmwareUpdate(byte update)
    {
        Firmware1.setVisible(update != 0);
        Firmware2.setVisible(update != 0);
    }
    /**
     * Besides swapping the Connect images, this flag decides what ConnectActionPerformed does on
     * the next click.
     */
    public void setMultizone(boolean multizone){
        isMultizone_ = multizone;
        if (isMultizone_){
            Connect.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/ZoneManager1.jpg")));
            Connect.setPressedIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/ZoneManager2.jpg")));
        } else {
            Connect.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Connect1.jpg")));
            Connect.setPressedIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Connect2.jpg")));
        }
    }
    /**
     * The frame is passed to the zone picker that the Connect button opens in multizone mode.
     */
    public void setFrame(JFrame frame){
        frame_ = frame;
    }
    
    // -----------------------------------------------------------------------
    // ****************************** Variables ******************************
    // -----------------------------------------------------------------------
    /// The currently selected line of the Navigation list
    private int selectedLine = 0;
    /// The currently selected artist of the Navigation list
    private String nav_artist = "";
    /// The currently selected album of the Navigation list
    private String nav_album = "";
    /// The currently selected genre of the Navigation list
    private String nav_genre = "";
    /// Our Handler for everything to do with Button presses or GUI requests
    private GUIButtonPressHandler btnHandler;
    /// The Background image
    private final ImageIcon bgImage = new ImageIcon(getClass().getResource("/com/rentarex/jremote/ManageBackground.jpg"));
    // Multizone support
    private boolean isMultizone_ = true;
    /**
     * Stays null until setFrame is called, and is passed to ZonePickDialog as it stands.
     */
    private JFrame frame_;
    
    
    


}// end class
