/*
 * Shows a fixed-size, non-resizable modal information window made of one white panel that holds an
 * HTML label and two buttons. The constructor builds everything through initComponents and then
 * centers the dialog over its parent. The OK button and the window-close event both hide and
 * dispose the dialog. The other button passes a fixed web address to BrowserLauncher and leaves
 * the dialog open. main shows the dialog by itself over a new frame, which is only used as an
 * owner.
 */
package com.rentarex.jremote;

import com.rentarex.util.BrowserLauncher;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class AboutDialog extends JDialog {
    /** Creates new form AboutDialog */
    public AboutDialog(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // This must run after initComponents, because pack there sets the size that centering
        // uses; called earlier, the dialog would be centered at zero size and end up off-center.
        setLocationRelativeTo(parent);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
	private void initComponents(){
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel6 = new JLabel();
        jLabel8 = new JLabel();
        ReQuestButton = new JButton();
        jLabel7 = new JLabel();
        jLabel5 = new JLabel();
        jLabel4 = new JLabel();
        jLabel2 = new JLabel();
        jTextArea1 = new JTextArea();
        jLabel3 = new JLabel();
        OkButton = new JButton();
        
        // AbsoluteLayout places each child in the pixel box given by its AbsoluteConstraints (x,
        // y, width, height), where -1 means the component's preferred size.
        getContentPane().setLayout(new AbsoluteLayout());
        
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        
        setTitle("About JavaRemote");
        setBackground(Color.white);
        setForeground(Color.white);
        // This runs after super(parent, modal), so the dialog ends up modal even when the
        // constructor gets false.
        setModal(true);
        setName("AboutDialog");
        setResizable(false);
        // This listener hides and disposes the dialog through closeDialog, which repeats what
        // DISPOSE_ON_CLOSE already does.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });
        
        jPanel1.setLayout(new AbsoluteLayout());
        jPanel1.setBackground(new Color(255, 255, 255));
        jLabel1.setFont(new Font("Dialog", 1, 24));
        
        // HTML markup lets one JLabel show centered, bold and multi-line text; explicit <br> tags
        // set the line breaks because a JLabel does not wrap its text.
        jLabel6.setText(  
        		    "<html>"+
					"<center><big>About JavaRemote</big><br>"+
					            "Version 5.1<br><br>"+
					"<b>Developer Credits:</b><br>"+
					"Alan Porter<br>"+
					"Ben Ruiz<br>"+
					"Carl Simms<br>"+
					"and Dana Lowe<br><br>"+
					"<b>Original JavaRemote Concept:</b><br>"+
					"Evan Marsh<br></center><br>"+
					"JavaRemote can control any AudioReQuest<br>"+
					"over a network. It can be installed on<br>"+
					"any system that supports Java 1.42 or later.<br><br>"+
					"JavaRemote requires ARQ Firmware 1.9.32 or later"+
					"</html>");

        // The label fills x 30 to 300 and y 5 to 325 of the 330-wide panel, leaving room for the
        // button row at y 345.
        jPanel1.add(jLabel6, new AbsoluteConstraints(30, 5, 270, 320));
        
        ReQuestButton.setFont(new Font("Dialog", 1, 18));
        ReQuestButton.setText("audio-vendor.example");
        ReQuestButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ReQuestButtonActionPerformed(evt);
            }
        });
        
        // This sits on the same row as OkButton, 90 pixels further right, at its preferred size.
        jPanel1.add(ReQuestButton, new AbsoluteConstraints(130, 345, -1, -1));
        
        OkButton.setFont(new Font("Dialog", 1, 18));
        OkButton.setText("OK");
        OkButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                OkButtonActionPerformed(evt);
            }
        });
        
        jPanel1.add(OkButton, new AbsoluteConstraints(40, 345, -1, -1));
        
        // The panel fills a 330 by 400 box at the origin, and pack then sizes the dialog to fit
        // it.
        getContentPane().add(jPanel1, new AbsoluteConstraints(0, 0, 330, 400));
        
        pack();
    }
    
    private void ReQuestButtonActionPerformed(ActionEvent evt) {
        // Only opens the address in a browser; the dialog stays open.
        BrowserLauncher.openURL("www.audio-vendor.example");
    }

    private void OkButtonActionPerformed(ActionEvent evt) {
        // Hiding and then disposing releases the window's native resources, so the dialog cannot
        // be shown again.
        setVisible(false);
        dispose();
    }

    private void closeDialog(WindowEvent evt) {
        setVisible(false);
        dispose();
    }

    public static void main(String args[]) {
        // The new JFrame is never shown; it only acts as the owner that the dialog is centered on.
        AboutDialog ab = new AboutDialog(new JFrame(), true);
        ab.setVisible(true);
    }


	private JButton OkButton;
	private JLabel jLabel4;
	private JLabel jLabel8;
	private JLabel jLabel1;
	private JLabel jLabel3;
	private JLabel jLabel2;
	private JButton ReQuestButton;
	private JLabel jLabel7;
	private JTextArea jTextArea1;
	private JPanel jPanel1;
	private JLabel jLabel6;
	private JLabel jLabel5;
    
}
