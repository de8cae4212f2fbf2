/*
 * Shows a modal help dialog that lists the keyboard commands as fixed HTML text in four labels on
 * a white panel with absolute positions. Nothing is read back from it. The OK button and the
 * window's close box both hide and dispose the dialog, and its position is taken from the parent
 * passed to the constructor.
 */
package com.rentarex.jremote;

/**
 * This is a dialog that lists the keys JRemoteKeyHandler sends to the ARQ.
 */
public class KeyboardDialog
    extends javax.swing.JDialog 
{
    /**
     * Created and placed in initComponents(); none of them changes after that.
     */
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JButton OkButton;
    
    public KeyboardDialog(java.awt.Frame parent, boolean modal) 
    {
        // The modal argument reaches JDialog here, but initComponents() then calls setModal(true),
        // so the dialog ends up modal whatever is passed.
        super(parent, modal);
        initComponents();
        // Runs after initComponents() has packed the dialog, so the centering uses its final size;
        // a null parent centers it on the screen.
        this.setLocationRelativeTo(parent);
    }
    
    private void initComponents() 
    {        
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        OkButton = new javax.swing.JButton();

        // AbsoluteConstraints give x, y, width and height in pixels, with -1 meaning the
        // component's preferred size.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Besides this close operation, the windowClosing listener also hides and disposes the
        // dialog, so the close box and OK end the same way.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("JRemote Keyboard Commands");
        setModal(true);
        setName("KeyboardDialog");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() 
        {
            public void windowClosing(java.awt.event.WindowEvent evt) 
            {
                closeDialog(evt);
            }
        });

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        // Style 1 is Font.BOLD; the title is 24 point, the lists 12 point.
        jLabel1.setFont(new java.awt.Font("Dialog", 1, 24));
        jLabel1.setText("Keyboard Commands");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(160, 20, -1, -1));

        jLabel2.setFont(new java.awt.Font("Dialog", 1, 12));
        // The text is HTML, so "&" must be written as "&amp;" to show as a plain ampersand, and
        // "<br>" breaks lines inside the one label.
        jLabel2.setText("<html>Letters a-z (Shift or Caps Lock: A-Z)<br>Digits 0-9<br>"
            + "Symbols ! @ # $ % ^ &amp; * ( ) - _ = + ' \" / ? , . ~ :</html>");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 70, -1, -1));

        jLabel3.setFont(new java.awt.Font("Dialog", 1, 12));
        jLabel3.setText("<html>F1 - Help<br>F2 - Mode<br>F3 - Menu<br>F4 - Power Off<br>F5 - Stop<br>"
            + "F6 - Pause<br>F7 - Record<br>F8 - Shuffle<br>F9 - Repeat / Continuous<br>"
            + "F10 - Intro<br>F11 - Jukebox<br>F12 - Select</html>");
        // The plain function keys sit in a column at x 20 and their Shift variants beside them at
        // x 200, both starting at y 140.
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 140, -1, -1));

        jLabel4.setFont(new java.awt.Font("Dialog", 1, 12));
        jLabel4.setText("<html>Shift+F1 - CD<br>Shift+F2 - All Songs<br>Shift+F3 - Artists<br>"
            + "Shift+F4 - Albums<br>Shift+F5 - Now Playing<br>Shift+F6 - Visuals<br>"
            + "Shift+F7 - Themes<br>Shift+F8 - EQ<br>Shift+F9 - Info<br>Shift+F10 - Sort<br>"
            + "Shift+F11 - Find<br>Shift+F12 - Edit</html>");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(200, 140, -1, -1));

        jLabel5.setFont(new java.awt.Font("Dialog", 1, 12));
        // The two "&nbsp;" entries indent the continuation of the Page Up / Page Down line; plain
        // spaces would be collapsed by the HTML rendering.
        jLabel5.setText("<html>Arrows - Up / Down / Left / Right<br>"
            + "Page Up / Page Down - Page (Browse, Manage)<br>&nbsp;&nbsp;or Jump Up / Down (other screens)<br>"
            + "Home / End - Volume Up / Down<br>Enter - Enter<br>Backspace - Backspace<br>"
            + "Space - Space<br>Delete - Delete<br>Insert - Copy<br>Esc - Cancel</html>");
        jPanel1.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 350, -1, -1));

        OkButton.setFont(new java.awt.Font("Dialog", 1, 18));
        OkButton.setText("OK");
        OkButton.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                OkButtonActionPerformed(evt);
            }
        });

        // The OK button sits near the bottom of the fixed 560 by 590 panel added below.
        jPanel1.add(OkButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(250, 540, -1, -1));

        getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 560, 590));

        pack();
    }
    
    /**
     * OK and the window's close box run the same two steps.
     */
    private void OkButtonActionPerformed(java.awt.event.ActionEvent evt) 
    {
        this.setVisible(false);
        this.dispose();
    }
        
    private void closeDialog(java.awt.event.WindowEvent evt) 
    {
        this.setVisible(false);
        this.dispose();
    }
}
