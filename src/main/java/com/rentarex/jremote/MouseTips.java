/*
 * Modal Swing dialog that shows fixed text about what the mouse wheel, wheel click and left click
 * do in the browse, manage and player modes. Its components sit at absolute pixel positions. The
 * constructor builds everything in initComponents, which packs the dialog, then centres it on the
 * parent. The OK button and the window's close box both hide and dispose it.
 */
package com.rentarex.jremote;

/**
 * This is a dialog that's used to make clear what the mouse does in the JRemote app.
 */
public class MouseTips
    extends javax.swing.JDialog 
{
    /**
     * A single white panel holds every label and the button, and fills the 400 by 460 content
     * area.
     */
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JButton OkButton;
    
    /**
     * The modal argument goes to JDialog, but initComponents then calls setModal(true), so the
     * dialog ends up modal whatever value is passed.
     */
    public MouseTips(java.awt.Frame parent, boolean modal) 
    {
        super(parent, modal);
        initComponents();
        // Runs after initComponents because pack() must have set the dialog's size before it can
        // be centred over the parent.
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
        jLabel6 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        OkButton = new javax.swing.JButton();

        // AbsoluteLayout from the NetBeans form library puts each component at the x, y of its
        // AbsoluteConstraints; a width and height of -1 keep the component's preferred size.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("JRemote Mouse Tips");
        setModal(true);
        setName("MouseTipsDialog");
        setResizable(false);
        // The close box and the OK button lead to the same hide-and-dispose steps.
        addWindowListener(new java.awt.event.WindowAdapter() 
        {
            public void windowClosing(java.awt.event.WindowEvent evt) 
            {
                closeDialog(evt);
            }
        });

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        // Font style 1 is Font.BOLD; the title is 24 point and every other text 18 point.
        jLabel1.setFont(new java.awt.Font("Dialog", 1, 24));
        jLabel1.setText("Mouse Tips");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(110, 20, -1, -1));

        jLabel2.setFont(new java.awt.Font("Dialog", 1, 18));
        jLabel2.setText("In BROWSE or MANAGE mode:");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 80, -1, -1));

        jLabel3.setFont(new java.awt.Font("Dialog", 1, 18));
        jLabel3.setText("Wheel - Scrolls");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 110, -1, -1));

        jLabel4.setFont(new java.awt.Font("Dialog", 1, 18));
        jLabel4.setText("Wheel Click - Jump into Selection");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 140, -1, -1));

        jLabel5.setFont(new java.awt.Font("Dialog", 1, 18));
        jLabel5.setText("Left Click - Select");
        jPanel1.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 170, -1, -1));

        jLabel6.setFont(new java.awt.Font("Dialog", 1, 18));
        jLabel6.setText("In PLAYER mode:");
        jPanel1.add(jLabel6, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 230, -1, -1));

        jLabel7.setFont(new java.awt.Font("Dialog", 1, 18));
        jLabel7.setText("Wheel - Next/Previous Song");
        jPanel1.add(jLabel7, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 270, -1, -1));

        jLabel8.setFont(new java.awt.Font("Dialog", 1, 18));
        jLabel8.setText("Wheel Click - Pause");
        jPanel1.add(jLabel8, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 300, -1, -1));

        jLabel9.setFont(new java.awt.Font("Dialog", 1, 18));
        jLabel9.setText("Left Click on Progress Bar -");
        // The progress-bar tip is split over two labels, the second indented to x=80 so it reads
        // as a continuation.
        jPanel1.add(jLabel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 330, -1, -1));

        jLabel10.setFont(new java.awt.Font("Dialog", 1, 18));
        jLabel10.setText("Seeks to selected point");
        jPanel1.add(jLabel10, new org.netbeans.lib.awtextra.AbsoluteConstraints(80, 360, -1, -1));

        OkButton.setFont(new java.awt.Font("Dialog", 1, 18));
        OkButton.setText("OK");
        OkButton.addActionListener(new java.awt.event.ActionListener() 
        {
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                OkButtonActionPerformed(evt);
            }
        });

        jPanel1.add(OkButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(170, 410, -1, -1));

        // The panel's explicit 400 by 460 size is what pack() sizes the content area to, and
        // setResizable(false) keeps that size.
        getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 400, 460));

        pack();
    }
    
    private void OkButtonActionPerformed(java.awt.event.ActionEvent evt) 
    {
        // Hiding ends the modal display and returns control to the code that showed it; dispose
        // then releases the window's native resources.
        this.setVisible(false);
        this.dispose();
    }
        
    private void closeDialog(java.awt.event.WindowEvent evt) 
    {
        this.setVisible(false);
        this.dispose();
    }
       
    public static void main(String[] args) 
    {
        // Standalone preview: the JFrame parent is never made visible, and show() blocks here
        // until the modal dialog closes.
        new MouseTips(new javax.swing.JFrame(), true).show();
    }   
}
