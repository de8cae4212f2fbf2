/*
 * Shows an undecorated 580-pixel-wide message strip just below a parent frame, holds it for a
 * clamped time, then shrinks it away and disposes it. A Swing Timer ticking every 50 ms drives
 * everything: scrollDown and scrollUp change height_ by 2 pixels per tick, and updateLabel redraws
 * the header and message into an offscreen image shown in jLabel1. The drawing is offset by
 * height_, so the content stays pinned to the window's bottom edge as it changes size. The
 * constructor starts the timer, through initComponents, before it positions and shows the dialog.
 */
package com.rentarex.jremote;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.Timer;

public class TimedDialog extends javax.swing.JDialog {
    
    /**
     * The current window height in pixels, between 2 and 120. It also sets the vertical drawing
     * offset in updateLabel.
     */
    private int height_ = 120;
    private Rectangle mainFrameBounds_;
    private JFrame frame_;
    private Timer timer_;
    /**
     * The number of 50 ms ticks still to hold at full height. Zero means the strip is not holding.
     */
    private int wait_ = 0;
    private boolean goingDown_ = true;
    private int delay_ = 50;
    
    private BufferedImage canvas_;
    private Image bgImage_;
    private Font headerFont_;
    private Font msgFont_;
    private String header_;
    private String msg_;
    

    /** Creates new form TimedDialog */
    public TimedDialog(JFrame parent, boolean modal, String head, String mess, int delay)
    {
        // The owner is a fresh hidden JDialog rather than parent. closeDialog() disposes that
        // owner as well.
        super(new JDialog(), modal);
        header_ = head;
        msg_ = mess;
        delay_ = delay;
        
        // Clamps the hold time to 500..15000 ms. For example, 200 becomes 500 and 20000 becomes
        // 15000.
        if (delay_ < 500) delay_ = 500;
        if (delay_ > 15000) delay_ = 15000;
        
        System.err.println("DELAY: " + delay_);
        initComponents();
        frame_ = parent;
        
        // getBounds returns a copy, so the x adjustment below does not move the parent.
        mainFrameBounds_ = parent.getBounds();
        
        // Uses the height set by pack() in initComponents. With yOff equal to 120, the dialog's
        // top lands on the parent's bottom edge.
        int yPos = mainFrameBounds_.y + mainFrameBounds_.height - getBounds().height;
        int yOff = height_;
        
        pack();
        // Shifts right by the parent's left border, so the strip lines up with the parent's
        // content area.
        mainFrameBounds_.x += frame_.getInsets().left;
        setLocation(mainFrameBounds_.x, yPos + yOff);
         
        // When modal is true, this call returns only after the dialog closes.
        show();
    }
    
    /** Closes the dialog */
    private void closeDialog(java.awt.event.WindowEvent evt) {
        setVisible(false);
        dispose();
    }
    
    private void closeDialog() {
        // The timer is stopped first, so no further tick resizes or repaints a disposed window.
        timer_.stop();
        setVisible(false);
        dispose();
        // The hidden owner made in the constructor goes too, with its native resources.
        getOwner().dispose();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setBackground(java.awt.Color.gray);
        setFocusCycleRoot(false);
        // Not focusable, so the popup does not take keyboard focus from the window the user is
        // working in.
        setFocusable(false);
        setFocusableWindowState(false);
        setForeground(java.awt.Color.blue);
        setResizable(false);
        // Without decorations, the window height is the drawn strip alone, which scrollDown and
        // scrollUp set directly.
        setUndecorated(true);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        headerFont_ = new Font("Dialog", Font.BOLD,20);
        msgFont_ = new Font("Dialog", Font.PLAIN,18);

        // The canvas has the label's full 580 by 120 size. The window crops it as height_ shrinks.
        canvas_ = new BufferedImage(580, 120, BufferedImage.TYPE_INT_RGB);

        bgImage_ = new ImageIcon(getClass().getResource("/com/rentarex/jremote/TimedDialogBackground.jpg")).getImage();

        jLabel1 = new javax.swing.JLabel();
        getContentPane().setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        getContentPane().add(jLabel1, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 580, 120));

        pack();

        // Draws the first frame before the timer starts, so the label is not empty when shown.
        updateLabel();     
        
        // The tick period. The hold count below divides by the same 50 ms, so delay_ ms of holding
        // equals delay_ / 50 ticks.
        int delay = 50; 
        
        // Slide down, hold for delay_ ms, then slide up and close
        ActionListener taskPerformer = new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // Hold phase. When the count reaches zero, the strip switches to shrinking on the
                // next tick.
                if (wait_ > 0)
                {
                    wait_--;
                    if (wait_ <= 0)
                        goingDown_ = false;
                }
                else if (goingDown_)
                {
                    // height_ starts at 120, so the first tick's scrollDown returns false at once
                    // and starts the hold. For example, delay 3000 gives 60 ticks.
                    if (!scrollDown())
                        wait_ = delay_ / 50; 
                }
                else
                {
                    // Shrinking from 120 to 2 takes 59 ticks, about 3 seconds. The next tick
                    // closes the dialog.
                    if (!scrollUp())
                    {
                        closeDialog();
                        return;
                    }
                }
                
                updateLabel();                        
            }
        };
        
        timer_ = new Timer(delay, taskPerformer);
        timer_.start();
    }
    
    private void updateLabel()
    {
        Graphics g = canvas_.getGraphics();
        g.setColor(Color.black);
        g.fillRect(0, 0, canvas_.getWidth(), canvas_.getHeight());
        // Draws the background at y = height_ - 120, so its bottom stays on the window's bottom
        // edge. At height_ 60, the image starts at -60 and only its lower half shows.
        g.drawImage(bgImage_, 0, height_ - 120, null);
        
        g.setColor(Color.black);
        g.setFont(headerFont_);
        
        int swid = (int)g.getFontMetrics().getStringBounds(header_, g).getWidth();
        // Centres the header on x = 280, with its baseline 40 pixels down the full-height image.
        g.drawString(header_, 280 - (swid / 2), height_ - 120 + 40);
        
        g.setFont(msgFont_);
        swid = (int)g.getFontMetrics().getStringBounds(msg_, g).getWidth();
        
        // Messages wider than 260 pixels are split into two centred lines.
        if (swid > 260)
        {
            // Too wide for one line: split at the first space after the middle
            int middle = msg_.length() / 2;
            // Scans forward from the middle to the first space. If there is none, it ends at
            // msg_.length().
            while (middle < msg_.length() && msg_.charAt(middle) != ' ')
                middle++;
            // If the space lies past three quarters of the text, or there is no space, the split
            // falls back to the exact middle. For example, in a 40-character text with its first
            // space at 32, the split goes back to 20.
            if (middle > (0.75 * msg_.length())) middle = msg_.length() / 2;
            String line1 = msg_.substring(0, middle);
            // Skips the character at the split point when it is a space; in the fallback case a
            // character there starts the second line.
            String line2 = msg_.substring(msg_.charAt(middle) == ' ' ? middle + 1 : middle, msg_.length());
            
            Rectangle2D l1 = g.getFontMetrics().getStringBounds(line1, g);
            Rectangle2D l2 = g.getFontMetrics().getStringBounds(line2, g);
        
            g.drawString(line1, 280 - ((int)l1.getWidth() / 2), height_ - 120 + 60);
        
            // The second baseline sits one line height plus 3 pixels below the first.
            g.drawString(line2, 280 - ((int)l2.getWidth() / 2), height_ - 120 + 60 + (int)l1.getHeight() + 3);
        
        }
        else
        {
            g.drawString(msg_, 280 - (swid / 2), height_ - 120 + 60);
        }
        
        g.dispose();
        
        // Wrapping the canvas in a new ImageIcon each time makes the label repaint with the
        // updated pixels.
        jLabel1.setIcon(new ImageIcon(canvas_));
        
    }
    
    /**
     * Sleeps for its delay, calls scrollDown every millisecond until it returns false, then makes
     * a single scrollUp call. An exception, such as an interrupt, skips straight to that scrollUp.
     */
    private class TimedDialogTimer implements Runnable
    {
        private int delay_ = 0;
        public TimedDialogTimer(int delay)
        {
            delay_ = delay;
        }
                
        
        public void run()
        {
            try
            {
                Thread.sleep(delay_);
            
                while (!scrollDown())
                {
                    Thread.sleep(1);
                }
            }
            catch (Exception e)
            {}
            
            scrollUp();                    
        }
        
    }
    
    
    
    /**
     * Grows the window by 2 pixels, up to 120, keeping its top-left corner. At 120 or more it
     * changes nothing and returns false.
     */
    private boolean scrollDown()
    {
        if (height_ >= 120)
            return false;
        
        height_+=2;
        
        setBounds(getX(), getY(), 580, height_);
        return true;
    }    
        
    /**
     * Shrinks the window by 2 pixels with the top edge fixed, so the bottom edge rises. At 2 or
     * less it returns false, which ends the animation.
     */
    private boolean scrollUp()
    {
        if (height_ <= 2)
            return false;
        
        height_ -= 2;
        
        setBounds(getX(), getY(), 580, height_);
        return true;
    }
    
    /**
     * Shows the canvas image. It is placed at 0, 0 with a size of 580 by 120.
     */
    private javax.swing.JLabel jLabel1;
    
}
