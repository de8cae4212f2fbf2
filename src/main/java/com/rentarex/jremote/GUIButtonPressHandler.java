/*
 * Callbacks through which the GUI reports commands, seeks and volume, and requests album-art URLs.
 */
package com.rentarex.jremote;

import java.net.MalformedURLException;
import java.net.URL;

public interface GUIButtonPressHandler
{
	public void GUIButtonPressed(String cmd);
	public void ProgressBarPressed(int time);
	public void SetVolume(int vol);
   public URL getSongPath(byte type) throws MalformedURLException;
}
