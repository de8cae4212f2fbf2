package com.rentarex.util;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.SwingUtilities;

public class Utils
{
    /**
     * The Frame that the component sits in, or null when it sits in none.
     */
    public static Frame getTopLevelFrame(Component c)
    {
        if (c instanceof Frame)
            return (Frame) c;
        return (Frame) SwingUtilities.getAncestorOfClass(Frame.class, c);
    }
}
