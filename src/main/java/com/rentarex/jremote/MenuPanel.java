/*
 * Renders a remote-control panel with a four-line text display and sends every user action to a
 * GUIButtonPressHandler as a command string or volume code. Buttons, mouse clicks, the wheel, the
 * mute box and the volume slider each map to one or two handler calls. Callers push state in
 * through SetLCDLine, SetLCD_x/SetLCD_y, SetVolume, SetNetSync, SetFirmwareUpdate and
 * setMultizone. Two background threads started by the constructor share the line1..line4 strings,
 * the cursor position and the scroll counters with those setters. One thread blinks a cursor; the
 * other scrolls lines longer than 20 characters, and both write straight into the four display
 * text fields.
 */
package com.rentarex.jremote;

import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class MenuPanel extends javax.swing.JPanel {
    
    /**
     * Created in the constructor; its active flag is switched by setVisible, so the cursor blinks
     * only while the panel is shown.
     */
    private BlinkingCursorThread cursorBlink = null;
    /**
     * Only the reference is held here; the scroll thread starts inside its own constructor and
     * runs whether or not the panel is visible.
     */
    private LineScrollThread scrollThread = null;
    /**
     * line1..line4 keep the full text last passed to SetLCDLine, while the text fields may show a
     * scrolled window or a copy with the cursor mark, so both threads rebuild or restore the
     * fields from these strings.
     */
    private String line1 = ""; 
    private String line2 = ""; 
    private String line3 = "";
    private String line4 = "";
    /**
     * xPos is a column index into a line string and yPos a 0-based row (0..3); -1 in either one
     * leaves the blink thread idle.
     */
    private int xPos = -1;
    private int yPos = -1;
    /**
     * Each counter rises by one per scroll tick while its line is longer than 20 characters and is
     * reset to 0 by SetLCDLine; GetScrollString reduces it modulo the line length.
     */
    private int line1scrollPos = 0;
    private int line2scrollPos = 0;
    private int line3scrollPos = 0;
    private int line4scrollPos = 0;
    
    /**
     * Loaded once from the classpath and drawn by paintComponent under all child components, most
     * of which call setOpaque(false) so the image shows through.
     */
    private final ImageIcon bgImage = new ImageIcon(this.getClass().getResource("/com/rentarex/jremote/MenuBackground.jpg"));
    /**
     * Receives every command string and volume value this panel produces; none of the handlers
     * check it for null.
     */
    private GUIButtonPressHandler btnHandler;
        
    /** Creates new form MenuPanel */
    public MenuPanel(GUIButtonPressHandler handler) {
        initComponents();
        this.btnHandler = handler;
        cursorBlink = new BlinkingCursorThread();
        scrollThread = new LineScrollThread(); 
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        Up = new javax.swing.JButton();
        Down = new javax.swing.JButton();
        Enter = new javax.swing.JButton();
        Left = new javax.swing.JButton();
        Right = new javax.swing.JButton();
        Cancel = new javax.swing.JButton();
        Player = new javax.swing.JButton();
        Browse = new javax.swing.JButton();
        Manage = new javax.swing.JButton();
        Menu = new javax.swing.JButton();
        LCDLine1 = new javax.swing.JTextField();
        LCDLine2 = new javax.swing.JTextField();
        LCDLine3 = new javax.swing.JTextField();
        LCDLine4 = new javax.swing.JTextField();
        Connect = new javax.swing.JButton();
        PagePanel = new javax.swing.JPanel();
        PageDown = new javax.swing.JButton();
        PageUp = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        ConnectedLabel = new javax.swing.JLabel();
        VolumePanel = new javax.swing.JPanel();
        VolumeSlider = new javax.swing.JSlider();
        MuteCheckBox = new javax.swing.JCheckBox();
        VolumeLabel = new javax.swing.JLabel();
        NetSync1 = new javax.swing.JLabel();
        Firmware1 = new javax.swing.JLabel();
        NetSync2 = new javax.swing.JLabel();
        Firmware2 = new javax.swing.JLabel();

        // With AbsoluteLayout, each AbsoluteConstraints gives x, y, width and height, and -1 for
        // width or height means the component's preferred size.
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        setMaximumSize(new java.awt.Dimension(480, 400));
        setMinimumSize(new java.awt.Dimension(480, 400));
        setPreferredSize(new java.awt.Dimension(480, 400));
        // Only middle-button clicks on the panel background do anything; see PanelMouseClicked.
        addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                PanelMouseClicked(evt);
            }
        });

        // Wheel movement anywhere on the panel becomes repeated up or down commands.
        addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                PanelMouseWheelMoved(evt);
            }
        });

        // Each arrow button swaps between a normal and a pressed image and has no border;
        // setFocusable(false) stops a click from taking keyboard focus.
        Up.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Up1.jpg")));
        Up.setBorder(null);
        Up.setBorderPainted(false);
        Up.setFocusable(false);
        Up.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Up2.jpg")));
        Up.setOpaque(false);
        Up.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                UpActionPerformed(evt);
            }
        });

        // Up, Enter and Down are stacked at x=160 (y 260, 300, 340); Left at x=100 and Right at
        // x=220 share Enter's row.
        add(Up, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 260, 56, 40));

        Down.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Down1.jpg")));
        Down.setBorder(null);
        Down.setBorderPainted(false);
        Down.setFocusable(false);
        Down.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Down2.jpg")));
        Down.setOpaque(false);
        Down.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                DownActionPerformed(evt);
            }
        });

        add(Down, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 340, 56, 40));

        Enter.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Enter1.jpg")));
        Enter.setBorder(null);
        Enter.setBorderPainted(false);
        Enter.setFocusable(false);
        Enter.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Enter2.jpg")));
        Enter.setOpaque(false);
        Enter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                EnterActionPerformed(evt);
            }
        });

        add(Enter, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 300, 56, 40));

        Left.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Left1.jpg")));
        Left.setBorder(null);
        Left.setBorderPainted(false);
        Left.setFocusable(false);
        Left.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Left2.jpg")));
        Left.setOpaque(false);
        Left.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                LeftActionPerformed(evt);
            }
        });

        add(Left, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 300, 56, 40));

        Right.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Right1.jpg")));
        Right.setBorder(null);
        Right.setBorderPainted(false);
        Right.setFocusable(false);
        Right.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Right2.jpg")));
        Right.setOpaque(false);
        Right.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RightActionPerformed(evt);
            }
        });

        add(Right, new org.netbeans.lib.awtextra.AbsoluteConstraints(220, 300, 56, 40));

        Cancel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Cancel1.jpg")));
        Cancel.setBorder(null);
        Cancel.setBorderPainted(false);
        Cancel.setFocusable(false);
        Cancel.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Cancel2.jpg")));
        Cancel.setOpaque(false);
        Cancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                CancelActionPerformed(evt);
            }
        });

        add(Cancel, new org.netbeans.lib.awtextra.AbsoluteConstraints(360, 300, 56, 40));

        // The four mode buttons leave their content area unfilled so only the icon is drawn, and
        // none of them sets a pressed icon.
        Player.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Player1.jpg")));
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

        Browse.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Browse1.jpg")));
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

        Manage.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Manage1.jpg")));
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

        Menu.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Menu2.jpg")));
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

        // Read-only, unfocusable fields in a bold monospaced font, so each character is the same
        // width; only this class writes their text.
        LCDLine1.setEditable(false);
        LCDLine1.setFont(new java.awt.Font("Monospaced", 1, 20));
        LCDLine1.setBorder(null);
        LCDLine1.setFocusable(false);
        LCDLine1.setOpaque(false);
        add(LCDLine1, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 70, 240, -1));

        LCDLine2.setEditable(false);
        LCDLine2.setFont(new java.awt.Font("Monospaced", 1, 20));
        LCDLine2.setBorder(null);
        LCDLine2.setFocusable(false);
        LCDLine2.setOpaque(false);
        add(LCDLine2, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 125, 240, -1));

        LCDLine3.setEditable(false);
        LCDLine3.setFont(new java.awt.Font("Monospaced", 1, 20));
        LCDLine3.setBorder(null);
        LCDLine3.setFocusable(false);
        LCDLine3.setOpaque(false);
        add(LCDLine3, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 155, 240, -1));

        LCDLine4.setEditable(false);
        LCDLine4.setFont(new java.awt.Font("Monospaced", 1, 20));
        LCDLine4.setBorder(null);
        LCDLine4.setFocusable(false);
        LCDLine4.setOpaque(false);
        add(LCDLine4, new org.netbeans.lib.awtextra.AbsoluteConstraints(130, 185, 240, -1));

        // setMultizone later replaces both of these icons with either the ZoneManager pair or this
        // Connect pair.
        Connect.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Connect1.jpg")));
        Connect.setBorder(null);
        Connect.setBorderPainted(false);
        Connect.setContentAreaFilled(false);
        Connect.setFocusable(false);
        Connect.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Connect2.jpg")));
        Connect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ConnectActionPerformed(evt);
            }
        });

        add(Connect, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 5, 180, 40));

        // PageUp sits above PageDown inside this bordered sub-panel, which has its own absolute
        // layout.
        PagePanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        PagePanel.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.LineBorder(java.awt.Color.black), "PAGE", 2, 0, null, java.awt.Color.black));
        PagePanel.setFocusable(false);
        PagePanel.setMinimumSize(new java.awt.Dimension(66, 145));
        PagePanel.setPreferredSize(new java.awt.Dimension(66, 145));
        PagePanel.setOpaque(false);
        PageDown.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Down1.jpg")));
        PageDown.setBorder(null);
        PageDown.setBorderPainted(false);
        PageDown.setFocusable(false);
        PageDown.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Down2.jpg")));
        PageDown.setOpaque(false);
        PageDown.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PageDownActionPerformed(evt);
            }
        });

        PagePanel.add(PageDown, new org.netbeans.lib.awtextra.AbsoluteConstraints(8, 60, 56, 40));

        PageUp.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Up1.jpg")));
        PageUp.setBorder(null);
        PageUp.setBorderPainted(false);
        PageUp.setFocusable(false);
        PageUp.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Up2.jpg")));
        PageUp.setOpaque(false);
        PageUp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PageUpActionPerformed(evt);
            }
        });

        PagePanel.add(PageUp, new org.netbeans.lib.awtextra.AbsoluteConstraints(8, 20, 56, 40));

        add(PagePanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(280, 260, 70, 110));

        jLabel1.setText("Use Keyboard to Enter Text");
        add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(230, 240, -1, -1));

        ConnectedLabel.setFocusable(false);
        // Empty until setConnectedInfo fills it.
        add(ConnectedLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 6, -1, -1));

        VolumePanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        VolumePanel.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.LineBorder(java.awt.Color.black), "VOLUME", 2, 0, null, java.awt.Color.black));
        VolumePanel.setFocusable(false);
        VolumePanel.setMinimumSize(new java.awt.Dimension(66, 110));
        VolumePanel.setPreferredSize(new java.awt.Dimension(66, 110));
        VolumePanel.setOpaque(false);
        // Starts at 100, the top of a default JSlider range of 0 to 100.
        VolumeSlider.setOrientation(javax.swing.JSlider.VERTICAL);
        VolumeSlider.setValue(100);
        VolumeSlider.setFocusable(false);
        VolumeSlider.setOpaque(false);
        // The value is sent only on mouse release, so one drag sends one volume value instead of
        // one per step.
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

        VolumeLabel.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/VSlider1.jpg")));
        VolumePanel.add(VolumeLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(35, 17, -1, -1));

        add(VolumePanel, new org.netbeans.lib.awtextra.AbsoluteConstraints(487, 305, 70, 110));

        // These lamps are shown when the panel is built; SetNetSync and SetFirmwareUpdate then
        // show or hide each pair together.
        NetSync1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/GreenLight.gif")));
        add(NetSync1, new org.netbeans.lib.awtextra.AbsoluteConstraints(497, 437, -1, -1));

        Firmware1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/GreenLight.gif")));
        add(Firmware1, new org.netbeans.lib.awtextra.AbsoluteConstraints(67, 437, -1, -1));

        NetSync2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/netsync.gif")));
        add(NetSync2, new org.netbeans.lib.awtextra.AbsoluteConstraints(512, 440, -1, -1));

        Firmware2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Firmwareupdate.gif")));
        add(Firmware2, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 435, -1, -1));

    }//GEN-END:initComponents

    /**
     * Sends the fixed code 255 when the box becomes checked and 254 when it becomes unchecked,
     * over the same SetVolume call the slider uses.
     */
    private void MuteCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MuteCheckBoxActionPerformed
        if (MuteCheckBox.isSelected()) {
            btnHandler.SetVolume(255);
        } else {
            btnHandler.SetVolume(254);
        }
    }//GEN-LAST:event_MuteCheckBoxActionPerformed

    /**
     * Only mouse release triggers this, so SetVolume moving the slider from code sends nothing
     * back to the handler.
     */
    private void VolumeSliderMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_VolumeSliderMouseReleased
        btnHandler.SetVolume(VolumeSlider.getValue());
    }//GEN-LAST:event_VolumeSliderMouseReleased

    private void PanelMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_PanelMouseClicked
        // Left and right clicks on the panel background are ignored.
        if(evt.getButton() == java.awt.event.MouseEvent.BUTTON2)    //Middle button acts as enter
            btnHandler.GUIButtonPressed("enter");
    }//GEN-LAST:event_PanelMouseClicked

    /**
     * getWheelRotation counts notches and is negative for one direction and positive for the
     * other.
     */
    private void PanelMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_PanelMouseWheelMoved
        int amount = evt.getWheelRotation();
        // Integer division truncates toward zero: a rotation of 3 or 2 becomes 1, -3 becomes -1,
        // and 1 or -1 passes unchanged.
        if(amount > 1 || amount < -1)   //halve larger scroll amounts
            amount = amount / 2;
        // Negative amounts send that many "up" commands; positive ones send "down", and a rotation
        // of 0 sends nothing.
        if(amount < 0) {
            amount = -amount;
            for(int i=0;i<amount;i++)
                btnHandler.GUIButtonPressed("up"); 
        } else {
            for(int i=0;i<amount;i++)
                btnHandler.GUIButtonPressed("down");
        }
    }//GEN-LAST:event_PanelMouseWheelMoved

    /**
     * Page buttons send jump commands, unlike the single-step arrows.
     */
    private void PageDownActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_PageDownActionPerformed
        btnHandler.GUIButtonPressed("jump_down");
    }//GEN-LAST:event_PageDownActionPerformed

    private void PageUpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_PageUpActionPerformed
         btnHandler.GUIButtonPressed("jump_up");
    }//GEN-LAST:event_PageUpActionPerformed

    /**
     * In multizone mode a dialog is opened with zone 1 preselected. A zone above 0 becomes
     * "switch_to_zone_<n>", so choosing zone 2 sends "switch_to_zone_2", while 0 or less sends a
     * disconnect. Outside multizone mode the button always disconnects.
     */
    private void ConnectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ConnectActionPerformed
        //Disconnect or ZoneManager for multizone
        if(isMultizone_) {
            try {
                // frame_ comes from setFrame and is used as the dialog owner, so setFrame should
                // be called before this button can be pressed.
                ZonePickDialog zpd = new ZonePickDialog(frame_, true);
                zpd.setZone(1);
                zpd.setVisible(true); //Modal dialog, so the chosen zone can be read afterwards
                if(zpd.getZone() > 0 ) {
                    btnHandler.GUIButtonPressed("switch_to_zone_"+zpd.getZone());
                }else
                    btnHandler.GUIButtonPressed("disconnect_from_arq");
            } catch(Exception ex) {
                // Any exception from the dialog is printed and no command is sent for that press.
                System.out.println("Caugh ZPD Excpetion");
                ex.printStackTrace();
            }
        }else
            btnHandler.GUIButtonPressed("disconnect_from_arq");
    }//GEN-LAST:event_ConnectActionPerformed

    private void MenuActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_MenuActionPerformed
        btnHandler.GUIButtonPressed("menu");
    }//GEN-LAST:event_MenuActionPerformed

    private void ManageActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_ManageActionPerformed
        // Two commands are sent in this order: first the mode name, then the generic navigate
        // command. Browse does the same.
        btnHandler.GUIButtonPressed("Manage");
        btnHandler.GUIButtonPressed("discrete_goto_navigate");
    }//GEN-LAST:event_ManageActionPerformed

    private void BrowseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_BrowseActionPerformed
        btnHandler.GUIButtonPressed("Browse");
        btnHandler.GUIButtonPressed("discrete_goto_navigate");
    }//GEN-LAST:event_BrowseActionPerformed

    private void PlayerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_PlayerActionPerformed
        // Unlike Browse and Manage, the player view needs only the single goto command.
        btnHandler.GUIButtonPressed("discrete_goto_player");
    }//GEN-LAST:event_PlayerActionPerformed

    private void CancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_CancelActionPerformed
        btnHandler.GUIButtonPressed("cancel");
    }//GEN-LAST:event_CancelActionPerformed

    private void RightActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_RightActionPerformed
        btnHandler.GUIButtonPressed("right");
    }//GEN-LAST:event_RightActionPerformed

    private void DownActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_DownActionPerformed
        btnHandler.GUIButtonPressed("down");
    }//GEN-LAST:event_DownActionPerformed

    private void EnterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_EnterActionPerformed
        btnHandler.GUIButtonPressed("enter");
    }//GEN-LAST:event_EnterActionPerformed

    private void UpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_UpActionPerformed
        btnHandler.GUIButtonPressed("up");
    }//GEN-LAST:event_UpActionPerformed

    private void LeftActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_LeftActionPerformed
        btnHandler.GUIButtonPressed("left");
    }//GEN-LAST:event_LeftActionPerformed    
    

    /**
     * super.paintComponent runs first, then the background image is drawn at the origin, and Swing
     * paints the child components afterwards on top of it.
     */
    protected void paintComponent(Graphics graphics) {
        super.paintComponent(graphics);
        graphics.drawImage(bgImage.getImage(), 0, 0, this);
    }
    
    /**
     * Rows here are numbered 1 to 4, while the cursor row yPos counts from 0; any other line
     * number is ignored. The field is updated at once, and resetting the scroll counter makes long
     * new text start scrolling from its first character.
     */
    public void SetLCDLine(int line, String data) {
        if(line == 1) {
            line1 = data;
            line1scrollPos = 0; //reset scroller on string change
            LCDLine1.setText(data);
        }else if(line == 2) {
            line2 = data;
            line2scrollPos = 0; //reset scroller on string change
            LCDLine2.setText(data);
        } else if(line == 3) {
            line3 = data;
            line3scrollPos = 0; //reset scroller on string change
            LCDLine3.setText(data);
        } else if(line == 4) {
            line4 = data;
            line4scrollPos = 0; //reset scroller on string change
            LCDLine4.setText(data);
        }
    }
    
    /**
     * Read by the blink thread on its next cycle; the value is not checked against the line
     * length, because the thread pads the line instead.
     */
    public void SetLCD_x(int x) {
        xPos = x;
    }
    
    /**
     * Valid rows are 0 to 3; -1 or any value outside that range leaves the display without a
     * cursor.
     */
    public void SetLCD_y(int y) {
        yPos = y;
    }
    
    /**
     * The thread starts in the constructor and runs until it is interrupted; active is volatile so
     * a change made by setVisible on another thread is seen by the loop.
     */
    private class BlinkingCursorThread implements Runnable {
        public volatile boolean active = false;
        private Thread myThread;
        
        public BlinkingCursorThread(){
            myThread = new Thread(this);
            myThread.start();
        }
        
        public void interrupt() {
            myThread.interrupt();
        }
        
        /**
         * Each cycle with a valid cursor lasts about one second: the cursor is shown for 500 ms,
         * then the plain text for 500 ms.
         */
        public void run() {
            String lcdText;
            char[] tmp;
            int curX;
            int curY;
            while(!Thread.interrupted()) {
                try {
                    if(active) {
                        // The position is copied once so that a single cycle works on one
                        // consistent row and column even if the setters change them during it.
                        curX = xPos;
                        curY = yPos;
                        // With no cursor position the thread just polls again after one second.
                        if(curX == -1 || curY == -1) {
                            Thread.sleep(1000);
                        }else{
                            if(curY == 0) {
                                lcdText = line1;
                                // The text is padded with spaces until curX is a valid index. For
                                // example, line1 "ABC" with curX 5 becomes "ABC   " (6 chars), and
                                // the next step turns it into "ABC  _".
                                while(lcdText.length() <= curX)
                                    lcdText += " ";
                                tmp = lcdText.toCharArray();
                                tmp[curX] = '_';
                                LCDLine1.setText(String.valueOf(tmp));
                                Thread.sleep(500);
                                // The field is restored from line1 rather than from lcdText, so
                                // the padding added above never stays on screen.
                                LCDLine1.setText(line1);
                            } else if(curY == 1) {
                                lcdText = line2;
                                while(lcdText.length() <= curX)
                                    lcdText += " ";
                                tmp = lcdText.toCharArray();
                                tmp[curX] = '_';
                                LCDLine2.setText(String.valueOf(tmp));
                                Thread.sleep(500);
                                LCDLine2.setText(line2);
                            } else if(curY == 2) {
                                lcdText = line3;
                                while(lcdText.length() <= curX)
                                    lcdText += " ";
                                tmp = lcdText.toCharArray();
                                tmp[curX] = '_';
                                LCDLine3.setText(String.valueOf(tmp));
                                Thread.sleep(500);
                                LCDLine3.setText(line3);
                            } else if(curY == 3) {
                                lcdText = line4;
                                while(lcdText.length() <= curX)
                                    lcdText += " ";
                                tmp = lcdText.toCharArray();
                                tmp[curX] = '_';
                                LCDLine4.setText(String.valueOf(tmp));
                                Thread.sleep(500);
                                LCDLine4.setText(line4);
                            }
                            // This second half-second also runs when curY is outside 0..3, so an
                            // invalid row only wastes a cycle.
                            Thread.sleep(500);
                        }    
                    } else {
                        // While the panel is hidden, the thread checks the flag again once per
                        // second.
                        Thread.sleep(1000);
                    }
                } catch(Exception e) {
                    // Any exception is printed and the loop goes on to the next cycle.
                    System.err.println("Blinking cursor: "+e.toString());
                }
            }
        }
    }
    
    //Scrolls long line strings in the LCD screen
    private class LineScrollThread implements Runnable {
        /**
         * Starts its own thread as soon as it is constructed; MenuPanel's constructor is the only
         * caller.
         */
        public LineScrollThread() {
            new Thread(this).start();
        }
        /**
         * Every 500 ms each line longer than 20 characters moves one position. Lines of 20
         * characters or fewer are never touched here, so they keep exactly the text SetLCDLine
         * wrote. An exception ends this thread for good.
         */
        public void run(){
            try {
                while(!Thread.interrupted()) {
                    // SetLCDLine stores whatever string it is given, including null, so each line
                    // is checked before its length is read.
                    if(line1 != null) {
                        if(line1.length() > 20) {
                            LCDLine1.setText(GetScrollString(line1,line1scrollPos++));
                        }
                    }
                    if(line2 != null) {
                        if(line2.length() > 20) {
                            LCDLine2.setText(GetScrollString(line2,line2scrollPos++));
                        }
                    }
                    if(line3 != null) {
                        if(line3.length() > 20) {
                            LCDLine3.setText(GetScrollString(line3,line3scrollPos++));
                        }
                    }
                    if(line4 != null) {
                        if(line4.length() > 20) {
                            LCDLine4.setText(GetScrollString(line4,line4scrollPos++));
                        }
                    }
                    Thread.sleep(500);
                }
            } catch (Exception e) {
                System.err.println("Line Scroll Thread: "+e.toString());
            }
        }
        /**
         * Returns a 20-character window starting at pos modulo the length. When the window would
         * run past the end, it appends " - " and then wraps to the start of the text.
         */
        private String GetScrollString(String input, int pos) { 
            int len = input.length();
            int relPos = pos % len;
            // For a 25-char input and pos 10: relPos=10 and 25-10=15 < 20, so the result is chars
            // 10..24 (15 chars) + " - " = 18 chars, then i=2 adds input chars 0..1 to give 20.
            if(len - relPos < 20) {
                String ret;
                ret = input.substring(relPos, len);
                ret = ret + " - ";
                len = ret.length();
                // i is how many leading characters still fit into 20; near the end of the text it
                // can be 0 or less, and then the window is shorter than 20.
                int i = 20 - len;
                if(i > 0 )
                ret = ret+ input.substring(0, i);
                return ret;
            }else {
                // With pos 3 on the same 25-char input, 22 >= 20, so chars 3..22 are returned
                // unchanged.
                return input.substring(relPos, relPos + 20);
            }
        }
    }
    
    /**
     * Ties cursor blinking to visibility before the normal Swing behaviour runs; the scroll thread
     * is not affected.
     */
    public void setVisible(boolean vis) {
        cursorBlink.active = vis;
        super.setVisible(vis);
    }
    
    public void setConnectedInfo(String name, String ip) {
        // Shows the name and address exactly as given; nothing else in this class reads them.
        ConnectedLabel.setText("Connected to " + name + " at "+ip);
    }
    
    public void SetVolumeLock(boolean lock) {
        // Locking hides the whole volume block, including the slider, the mute box and the slider
        // icon.
        VolumePanel.setVisible(!lock);
    }
    
    /**
     * A value of -1 shows the slider at 0 and checks Mute; any other value sets the slider
     * directly and clears Mute. setSelected and setValue fire no ActionEvent or mouse release, so
     * nothing is sent back to btnHandler.
     */
    public void SetVolume(byte vol) {
        VolumeSlider.setValue(vol == -1 ?0:vol);
        if(vol == -1)
            MuteCheckBox.setSelected(true);
        else
            MuteCheckBox.setSelected(false);
    }
    
    public void SetNetSync(byte netsync) {
        // Any nonzero value shows both network-sync images; 0 hides both.
        NetSync1.setVisible(netsync != 0);
        NetSync2.setVisible(netsync != 0);
    }
    
    public void SetFirmwareUpdate(byte update) {
        // Any nonzero value shows both firmware-update images; 0 hides both.
        Firmware1.setVisible(update != 0);
        Firmware2.setVisible(update != 0);
    }
    
    /**
     * The flag decides which path ConnectActionPerformed takes, and the icon pair is switched to
     * match it.
     */
    public void setMultizone(boolean multizone) {
        isMultizone_ = multizone;
        if(isMultizone_) {
            Connect.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/ZoneManager1.jpg")));
            Connect.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/ZoneManager2.jpg")));
        } else {
            Connect.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Connect1.jpg")));
            Connect.setPressedIcon(new javax.swing.ImageIcon(getClass().getResource("/com/rentarex/jremote/Connect2.jpg")));
        }
    }
    
    /**
     * Stored only as the owner for the zone dialog opened by the Connect button.
     */
    public void setFrame(JFrame frame) {
        frame_ = frame;
    }
    
    /**
     * It defaults to true, so the Connect button opens the zone dialog until setMultizone(false)
     * is called, even though the initial icons are the Connect pair.
     */
    private boolean isMultizone_ = true;
    private JFrame frame_;
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton Browse;
    private javax.swing.JButton Cancel;
    private javax.swing.JButton Connect;
    private javax.swing.JLabel ConnectedLabel;
    private javax.swing.JButton Down;
    private javax.swing.JButton Enter;
    private javax.swing.JLabel Firmware1;
    private javax.swing.JLabel Firmware2;
    /**
     * The event handlers, callers of the setters and both background threads all call setText on
     * these four fields.
     */
    private javax.swing.JTextField LCDLine1;
    private javax.swing.JTextField LCDLine2;
    private javax.swing.JTextField LCDLine3;
    private javax.swing.JTextField LCDLine4;
    private javax.swing.JButton Left;
    private javax.swing.JButton Manage;
    private javax.swing.JCheckBox MuteCheckBox;
    private javax.swing.JButton Menu;
    private javax.swing.JLabel NetSync1;
    private javax.swing.JLabel NetSync2;
    private javax.swing.JPanel PagePanel;
    private javax.swing.JButton PageDown;
    private javax.swing.JButton PageUp;
    private javax.swing.JButton Player;
    private javax.swing.JButton Right;
    private javax.swing.JButton Up;
    private javax.swing.JLabel VolumeLabel;
    private javax.swing.JPanel VolumePanel;
    private javax.swing.JSlider VolumeSlider;
    private javax.swing.JLabel jLabel1;
    // End of variables declaration//GEN-END:variables
    
}
