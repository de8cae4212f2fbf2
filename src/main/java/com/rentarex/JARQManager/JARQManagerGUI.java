/*
 * Shows a modal, ownerless dialog that asks for an ARQ's name, address and two ports, prefilled
 * from the default that JARQManager keeps in the user's preferences. The caller constructs it and
 * then calls showDialog(), whose setVisible(true) blocks until a button or the window's close box
 * hides and disposes the dialog. Connect parses both ports, stores the new ARQInfo in the chosen
 * field and saves it as the default before closing. showDialog() then reads that field, so Cancel,
 * the close box or a refused entry all leave it null.
 */
package com.rentarex.JARQManager;

import com.rentarex.api.ARQInfo;

import javax.swing.JOptionPane;

/**
 * The ARQ Manager: a modal dialog that asks for the ARQ to connect to, filled in from the default.
 * Connect saves the entry as the default.
 */
public class JARQManagerGUI
    extends javax.swing.JDialog
{
    /**
     * Created in initComponents(); the text fields get component names there, so lookups by name
     * such as Harness.type can reach them.
     */
    private javax.swing.JPanel jPanel1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JTextField NameField;
    private javax.swing.JTextField AddressField;
    private javax.swing.JTextField CtrlPortField;
    private javax.swing.JTextField WebPortField;
    private javax.swing.JButton ConnectButton;
    private javax.swing.JButton CancelButton;

    /**
     * Stays null unless Connect is pressed with valid ports.
     */
    private ARQInfo chosen = null;

    public JARQManagerGUI()
    {
        // A null Frame owner with modal true makes setVisible(true) block the calling thread until
        // the dialog is hidden or disposed.
        super((java.awt.Frame) null, true);
        initComponents();
        // getDefault() returns null when no address was ever saved, and the fields then stay
        // empty; a saved entry without port keys reads as 0, so the field shows "0".
        ARQInfo def = JARQManager.getDefault();
        if (def != null)
        {
            NameField.setText(def.ARQName);
            AddressField.setText(def.IpAddr);
            CtrlPortField.setText(Integer.toString(def.CtrlPort));
            WebPortField.setText(Integer.toString(def.WebPort));
        }
        // With a null argument the dialog is centered on the screen; this must follow pack() in
        // initComponents so the final size is used.
        this.setLocationRelativeTo(null);
    }

    /**
     * Must run before the constructor fills the fields, since every component field is null until
     * it is created here.
     */
    private void initComponents()
    {
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        NameField = new javax.swing.JTextField();
        AddressField = new javax.swing.JTextField();
        CtrlPortField = new javax.swing.JTextField();
        WebPortField = new javax.swing.JTextField();
        ConnectButton = new javax.swing.JButton();
        CancelButton = new javax.swing.JButton();

        // AbsoluteConstraints take x, y, width and height in pixels, and -1 for a width or height
        // means the component's preferred size.
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Closing from the title bar disposes the dialog without touching chosen, so showDialog()
        // returns null.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("ARQ Manager");
        setName("ARQManagerDialog");
        setResizable(false);

        jPanel1.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel1.setBackground(new java.awt.Color(255, 255, 255));
        // Style 1 is Font.BOLD; the same style is used for every label and button below.
        jLabel1.setFont(new java.awt.Font("Dialog", 1, 24));
        jLabel1.setText("ARQ Manager");
        jPanel1.add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(100, 20, -1, -1));

        jLabel2.setFont(new java.awt.Font("Dialog", 1, 14));
        jLabel2.setText("Name:");
        jPanel1.add(jLabel2, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 80, -1, -1));
        NameField.setName("NameField");
        // The name and address fields are 200 pixels wide, the two port fields 100.
        jPanel1.add(NameField, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 78, 200, -1));

        jLabel3.setFont(new java.awt.Font("Dialog", 1, 14));
        jLabel3.setText("Address:");
        jPanel1.add(jLabel3, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 115, -1, -1));
        AddressField.setName("AddressField");
        jPanel1.add(AddressField, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 113, 200, -1));

        jLabel4.setFont(new java.awt.Font("Dialog", 1, 14));
        jLabel4.setText("Control Port:");
        jPanel1.add(jLabel4, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 150, -1, -1));
        CtrlPortField.setName("CtrlPortField");
        jPanel1.add(CtrlPortField, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 148, 100, -1));

        jLabel5.setFont(new java.awt.Font("Dialog", 1, 14));
        jLabel5.setText("Web Port:");
        jPanel1.add(jLabel5, new org.netbeans.lib.awtextra.AbsoluteConstraints(20, 185, -1, -1));
        WebPortField.setName("WebPortField");
        jPanel1.add(WebPortField, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 183, 100, -1));

        ConnectButton.setFont(new java.awt.Font("Dialog", 1, 18));
        ConnectButton.setText("Connect");
        ConnectButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                ConnectButtonActionPerformed(evt);
            }
        });
        jPanel1.add(ConnectButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(60, 240, -1, -1));

        CancelButton.setFont(new java.awt.Font("Dialog", 1, 18));
        CancelButton.setText("Cancel");
        CancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                CancelButtonActionPerformed(evt);
            }
        });
        jPanel1.add(CancelButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(210, 240, -1, -1));

        // The panel fills a fixed 380 by 300 area, and pack() then sizes the dialog around it;
        // setResizable(false) keeps that size.
        getContentPane().add(jPanel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 380, 300));

        pack();
    }

    /**
     * A port that is not a number is refused with a message and the dialog stays open.
     */
    private void ConnectButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Both ports are parsed in one try block, so a bad control port stops before the web port
        // is read and the same message covers either. Surrounding spaces are trimmed, so " 8080 "
        // gives 8080, while "", "80a" or a value beyond int range such as "99999999999" throws.
        // Any int is accepted, including 0 or a negative number.
        int ctrlPort, webPort;
        try {
            ctrlPort = Integer.parseInt(CtrlPortField.getText().trim());
            webPort = Integer.parseInt(WebPortField.getText().trim());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "The control port and the web port must be numbers.", "Invalid Port", JOptionPane.ERROR_MESSAGE);
            // Returning here keeps the dialog open and chosen unchanged, so the user can correct
            // the entry.
            return;
        }
        // Name and address are only trimmed; an empty name or address is accepted.
        chosen = new ARQInfo(NameField.getText().trim(), AddressField.getText().trim(), ctrlPort, webPort);
        // Saved before the dialog closes, so the next dialog opens with this entry.
        JARQManager.setDefault(chosen);
        // Hiding ends the blocking setVisible(true) in showDialog(), which then returns the chosen
        // value set above.
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Leaves chosen as it was, which is null because a successful Connect closes the dialog at
     * once.
     */
    private void CancelButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Blocks until the dialog closes. Returns the chosen ARQ, or null on Cancel or close.
     */
    public ARQInfo showDialog()
    {
        this.setVisible(true);
        // Runs only after the modal dialog has closed, so chosen holds the final result.
        return chosen;
    }
}
