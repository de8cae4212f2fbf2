/*
 * Builds a fixed-size Swing screen that shows a remote list eight lines at a time, with paging,
 * search, volume, zone and queue controls. Every widget listener forwards a short command string,
 * or a volume number, to the GUIButtonPressHandler given to the constructor, and the panel makes
 * no navigation decisions of its own. In the other direction, the caller pushes state back in
 * through the public Set methods: line text, the highlighted position, arrows, search, volume and
 * status lights. The highlighted line is kept in selectedLine and shown by making its label
 * opaque. Clicks read that opacity back to choose between jump and move commands.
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

public class BrowsePanel extends javax.swing.JPanel
{
	public BrowsePanel(GUIButtonPressHandler h)
	{
		super();
		// super() has returned and the field initializers have run by now, so selectedLine, the
		// empty nav strings and both background icons exist before any widget is built.
		initComponents ();

		// The handler is stored after the listeners are registered, which works because each
		// listener reads btnHandler only when an event fires, not when it is added.
		btnHandler = h;
	}

	/**
	 * Places every widget at fixed pixel positions. Each AbsoluteConstraints holds x, y, width and
	 * height, and -1 keeps the component's preferred size. Image buttons drop their border and
	 * fill so only the icon shows, and most switch to a second image while pressed. Each
	 * getResource path has to exist on the classpath, because a null URL makes the ImageIcon
	 * constructor throw and the panel then cannot be built.
	 */
	private void initComponents()
	{
		PagePanel = new JPanel();
		PageLeft = new JButton();
		PageDown = new JButton();
		PageUp = new JButton();
		GotoBottom = new JButton();
		GotoTop = new JButton();
		VolumePanel = new JPanel();
		VolumeSlider = new JSlider();
		MuteCheckBox = new JCheckBox();
		VolumeLabel = new JLabel();
		Home = new JButton();
		AddToJukebox = new JButton();
		StartsWithField = new JTextField();
		StartsWith = new JLabel();
		PlayNow = new JButton();
		BrowseLine1 = new JLabel();
		BrowseLine2 = new JLabel();
		BrowseLine3 = new JLabel();
		BrowseLine4 = new JLabel();
		BrowseLine5 = new JLabel();
		BrowseLine6 = new JLabel();
		BrowseLine7 = new JLabel();
		BrowseLine8 = new JLabel();
		Title = new JLabel();
		Player = new JButton();
		Browse = new JButton();
		Manage = new JButton();
		Menu = new JButton();
		Connect = new JButton();
		JukeboxPanel = new JPanel();
		ClearJukebox = new JButton();
		ViewJukebox = new JButton();
		ConnectedLabel = new JLabel();
		AlbumArtLabel = new JLabel();
		UpArrow = new JLabel();
		DownArrow = new JLabel();
		NetSync1 = new JLabel();
		Firmware1 = new JLabel();
		NetSync2 = new JLabel();
		Firmware2 = new JLabel();
		jLabel1 = new JLabel();
		FindButton = new JToggleButton();
		InfoWindow = new JLabel();
		// AbsoluteLayout uses exactly the coordinates given to each add call, so moving a widget
		// means editing its constraints.
		setLayout(new AbsoluteLayout());
// Focus is switched off here and on most children, so clicking the screen does not pull keyboard
// focus onto its widgets.
setFocusable(false);
		setMaximumSize(new Dimension(480, 400));
		setMinimumSize(new Dimension(480, 400));
		setPreferredSize(new Dimension(480, 400));
		// Clicks on empty panel space also go to BrowseLineMouseClicked. There the event source is
		// this panel rather than a JLabel, so only a middle click has any effect.
		addMouseListener(new MouseAdapter()
{
			public void mouseClicked(MouseEvent evt)
			{
				BrowseLineMouseClicked(evt);
			}
		});

		// Wheel turns anywhere over the panel become repeated up or down commands, scaled in
		// PanelMouseWheelMoved.
		addMouseWheelListener(new MouseWheelListener()
		{
			public void mouseWheelMoved(MouseWheelEvent evt)
			{
				PanelMouseWheelMoved(evt);
			}
		});

		PagePanel.setLayout(new AbsoluteLayout());
		// In TitledBorder, justification 2 is centred and position 0 is the default spot. This
		// gives a centred caption on the top edge of the black frame.
		PagePanel.setBorder(new TitledBorder(new LineBorder(Color.black), "PAGE", 2, 0, null, Color.black));
PagePanel.setFocusable(false);
		PagePanel.setMinimumSize(new Dimension(66, 145));
		PagePanel.setPreferredSize(new Dimension(66, 145));
		// Non-opaque, so the background image drawn in paintComponent shows through the group box.
		PagePanel.setOpaque(false);
		PageLeft.setIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/LeftBack1.jpg")));
		PageLeft.setBorder(null);
		PageLeft.setBorderPainted(false);
		PageLeft.setContentAreaFilled(false);
PageLeft.setFocusable(false);
		PageLeft.setPressedIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/LeftBack2.jpg")));
		// Each paging control forwards one fixed string: top_list, page_up_x, left, page_down_x or
		// bottom_list. UpArrow and DownArrow reuse page_up_x and page_down_x.
		PageLeft.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				PageLeftActionPerformed(evt);
			}
		});

		// Coordinates inside PagePanel are relative to that panel. Going down, the buttons sit at
		// y 9, 44, 85, 126 and 160: top, up, left, down, bottom.
		PagePanel.add(PageLeft, new AbsoluteConstraints(7, 85, 56, 40));

		PageDown.setIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/Down1.jpg")));
		PageDown.setBorder(null);
		PageDown.setBorderPainted(false);
		PageDown.setContentAreaFilled(false);
PageDown.setFocusable(false);
		PageDown.setPressedIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/Down2.jpg")));
		PageDown.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				PageDownActionPerformed(evt);
			}
		});

		PagePanel.add(PageDown, new AbsoluteConstraints(7, 126, 56, 40));

		PageUp.setIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/Up1.jpg")));
		PageUp.setBorder(null);
		PageUp.setBorderPainted(false);
		PageUp.setContentAreaFilled(false);
PageUp.setFocusable(false);
		PageUp.setPressedIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/Up2.jpg")));
		PageUp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				PageUpActionPerformed(evt);
			}
		});

		PagePanel.add(PageUp, new AbsoluteConstraints(7, 44, 56, 40));

		GotoBottom.setIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/BottomList1.jpg")));
		GotoBottom.setBorder(null);
		GotoBottom.setBorderPainted(false);
		GotoBottom.setContentAreaFilled(false);
GotoBottom.setFocusable(false);
		GotoBottom.setPressedIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/BottomList2.jpg")));
		GotoBottom.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				GotoBottomActionPerformed(evt);
			}
		});

		PagePanel.add(GotoBottom, new AbsoluteConstraints(7, 160, 56, 40));

		GotoTop.setIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/TopList1.jpg")));
		GotoTop.setBorder(null);
		GotoTop.setBorderPainted(false);
		GotoTop.setContentAreaFilled(false);
GotoTop.setFocusable(false);
		GotoTop.setPressedIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/TopList2.jpg")));
		GotoTop.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				GotoTopActionPerformed(evt);
			}
		});

		PagePanel.add(GotoTop, new AbsoluteConstraints(7, 9, 56, 40));

		// The explicit 70 by 199 here overrides the 66 by 145 preferred size set on PagePanel
		// above.
		add(PagePanel, new AbsoluteConstraints(15, 109, 70, 199));
		VolumePanel.setLayout(new AbsoluteLayout());
		VolumePanel.setBorder(new TitledBorder(new LineBorder(Color.black), "VOLUME", 2, 0, null, Color.black));
VolumePanel.setFocusable(false);
		VolumePanel.setMinimumSize(new Dimension(66, 110));
		VolumePanel.setPreferredSize(new Dimension(66, 110));
		VolumePanel.setOpaque(false);
		// 100 is the top of the slider's default range.
		VolumeSlider.setOrientation(JSlider.VERTICAL);
		VolumeSlider.setValue(100);
VolumeSlider.setFocusable(false);
		VolumeSlider.setOpaque(false);
		// The level goes to the handler only on mouse release, so a drag sends one final value
		// instead of every intermediate one.
		VolumeSlider.addMouseListener(new MouseAdapter()
		{
			public void mouseReleased(MouseEvent evt)
			{
				VolumeSliderMouseReleased(evt);
			}
		});

		VolumePanel.add(VolumeSlider, new AbsoluteConstraints(12, 15, -1, 70));
		MuteCheckBox.setText("Mute");
		MuteCheckBox.setContentAreaFilled(false);
MuteCheckBox.setFocusable(false);
		// Muting sends 255 and unmuting sends 254. Both are above the slider's 0 to 100 range, so
		// neither can be mistaken for a level.
		MuteCheckBox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				MuteCheckBoxActionPerformed(evt);
			}
		});

		VolumePanel.add(MuteCheckBox, new AbsoluteConstraints(5, 85, -1, -1));

		// Plain image label beside the slider, with no listener.
		VolumeLabel.setIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/VSlider1.jpg")));
		VolumePanel.add(VolumeLabel, new AbsoluteConstraints(35, 17, -1, -1));

		// SetVolumeLock shows or hides this whole box, with the slider and mute box inside it.
		add(VolumePanel, new AbsoluteConstraints(487, 305, 70, 110));
		Home.setIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/Home1.jpg")));
		Home.setBorder(null);
		Home.setBorderPainted(false);
		Home.setContentAreaFilled(false);
Home.setFocusable(false);
		Home.setPressedIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/Home2.jpg")));
		// Home forwards the single command home.
		Home.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				HomeActionPerformed(evt);
			}
		});

		add(Home, new AbsoluteConstraints(9, 50, 80, 60));
		AddToJukebox.setIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/AddtoJukebox1.jpg")));
		AddToJukebox.setBorder(null);
		AddToJukebox.setBorderPainted(false);
		AddToJukebox.setContentAreaFilled(false);
AddToJukebox.setFocusable(false);
		AddToJukebox.setPressedIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/AddtoJukebox2.jpg")));
		// Queue buttons: Add to Jukebox sends jukebox, and Play Now sends play_now.
		AddToJukebox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				AddToJukeboxActionPerformed(evt);
			}
		});

		add(AddToJukebox, new AbsoluteConstraints(307, 350, 140, 70));
		// The Starts With field is display only. It cannot take focus, and in the shown code only
		// SetSearchFlag and SetSearchString write its text.
		StartsWithField.setBackground(new Color(204, 204, 204));
StartsWithField.setFocusable(false);
		StartsWithField.setBorder(new LineBorder(Color.black));
		add(StartsWithField, new AbsoluteConstraints(17, 395, 110, -1));
		StartsWith.setText("Starts With:");
StartsWith.setFocusable(false);
		add(StartsWith, new AbsoluteConstraints(20, 376, -1, 20));
		PlayNow.setIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/PlayNow1.jpg")));
		PlayNow.setBorder(null);
		PlayNow.setBorderPainted(false);
		PlayNow.setContentAreaFilled(false);
PlayNow.setFocusable(false);
		PlayNow.setPressedIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/PlayNow2.jpg")));
		PlayNow.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				PlayNowActionPerformed(evt);
			}
		});

		add(PlayNow, new AbsoluteConstraints(148, 350, 150, 70));
		// Font style 1 is Font.BOLD. The green background set next is painted only while the label
		// is opaque, which is how SetNavPosition highlights the current line.
		BrowseLine1.setFont(new Font("Dialog", 1, 16));
BrowseLine1.setFocusable(false);
		BrowseLine1.setBackground(new Color(187, 218, 126));
		// All eight line labels share one click handler, which tells them apart by the event
		// source.
		BrowseLine1.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				BrowseLineMouseClicked(evt);
			}
		});

		add(BrowseLine1, new AbsoluteConstraints(110, 100, 340, 20));
		BrowseLine2.setFont(new Font("Dialog", 1, 16));
BrowseLine2.setFocusable(false);
		BrowseLine2.setBackground(new Color(187, 218, 126));
		BrowseLine2.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				BrowseLineMouseClicked(evt);
			}
		});

		add(BrowseLine2, new AbsoluteConstraints(110, 130, 340, 20));
		BrowseLine3.setFont(new Font("Dialog", 1, 16));
BrowseLine3.setFocusable(false);
		BrowseLine3.setBackground(new Color(187, 218, 126));
		BrowseLine3.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				BrowseLineMouseClicked(evt);
			}
		});

		add(BrowseLine3, new AbsoluteConstraints(110, 160, 340, 20));
		BrowseLine4.setFont(new Font("Dialog", 1, 16));
BrowseLine4.setFocusable(false);
		BrowseLine4.setBackground(new Color(187, 218, 126));
		BrowseLine4.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				BrowseLineMouseClicked(evt);
			}
		});

		add(BrowseLine4, new AbsoluteConstraints(110, 190, 340, 20));
		BrowseLine5.setFont(new Font("Dialog", 1, 16));
BrowseLine5.setFocusable(false);
		BrowseLine5.setBackground(new Color(187, 218, 126));
		BrowseLine5.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				BrowseLineMouseClicked(evt);
			}
		});

		add(BrowseLine5, new AbsoluteConstraints(110, 220, 340, 20));
		BrowseLine6.setFont(new Font("Dialog", 1, 16));
BrowseLine6.setFocusable(false);
		BrowseLine6.setBackground(new Color(187, 218, 126));
		BrowseLine6.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				BrowseLineMouseClicked(evt);
			}
		});

		add(BrowseLine6, new AbsoluteConstraints(110, 250, 340, 20));
		BrowseLine7.setFont(new Font("Dialog", 1, 16));
BrowseLine7.setFocusable(false);
		BrowseLine7.setBackground(new Color(187, 218, 126));
		BrowseLine7.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				BrowseLineMouseClicked(evt);
			}
		});

		add(BrowseLine7, new AbsoluteConstraints(110, 280, 340, 20));
		BrowseLine8.setFont(new Font("Dialog", 1, 16));
BrowseLine8.setFocusable(false);
		BrowseLine8.setBackground(new Color(187, 218, 126));
		BrowseLine8.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				BrowseLineMouseClicked(evt);
			}
		});

		add(BrowseLine8, new AbsoluteConstraints(110, 310, 340, 20));
		Title.setFont(new Font("Dialog", 1, 16));
Title.setFocusable(false);
		add(Title, new AbsoluteConstraints(110, 57, 200, 20));
		Player.setIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/Player1.jpg")));
		Player.setBorder(null);
		Player.setBorderPainted(false);
		Player.setContentAreaFilled(false);
Player.setFocusable(false);
		// Tab buttons: Player sends discrete_goto_player and Menu sends menu. Browse and Manage
		// each send two commands in a row.
		Player.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				PlayerActionPerformed(evt);
			}
		});

		add(Player, new AbsoluteConstraints(83, 428, 100, 30));
		// Browse gets its 2 image as the normal icon, while Player, Manage and Menu use their 1
		// images. None of the four tabs has a pressed icon.
		Browse.setIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/Browse2.jpg")));
		Browse.setBorder(null);
		Browse.setBorderPainted(false);
		Browse.setContentAreaFilled(false);
Browse.setFocusable(false);
		Browse.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				BrowseActionPerformed(evt);
			}
		});

		add(Browse, new AbsoluteConstraints(188, 428, 105, 30));
		Manage.setIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/Manage1.jpg")));
		Manage.setBorder(null);
		Manage.setBorderPainted(false);
		Manage.setContentAreaFilled(false);
Manage.setFocusable(false);
		Manage.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				ManageActionPerformed(evt);
			}
		});

		add(Manage, new AbsoluteConstraints(294, 428, 103, 30));
		Menu.setIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/Menu1.jpg")));
		Menu.setBorder(null);
		Menu.setBorderPainted(false);
		Menu.setContentAreaFilled(false);
Menu.setFocusable(false);
		Menu.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				MenuActionPerformed(evt);
			}
		});

		add(Menu, new AbsoluteConstraints(405, 428, 80, 30));
		Connect.setIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/Connect1.jpg")));
		Connect.setBorder(null);
		Connect.setBorderPainted(false);
		Connect.setContentAreaFilled(false);
Connect.setFocusable(false);
		Connect.setPressedIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/Connect2.jpg")));
		Connect.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				ConnectActionPerformed(evt);
			}
		});

		// setMultizone swaps this button's icons. A click either opens the zone picker or
		// disconnects, depending on isMultizone_.
		add(Connect, new AbsoluteConstraints(390, 5, 180, 40));
		JukeboxPanel.setLayout(new AbsoluteLayout());
		JukeboxPanel.setBorder(new TitledBorder(new LineBorder(Color.black), "PLAYING", 2, 0, null, Color.black));
JukeboxPanel.setFocusable(false);
		JukeboxPanel.setMinimumSize(new Dimension(66, 110));
		JukeboxPanel.setPreferredSize(new Dimension(66, 110));
		JukeboxPanel.setOpaque(false);
		ClearJukebox.setIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/ClearJukebox1.jpg")));
		ClearJukebox.setBorder(null);
		ClearJukebox.setBorderPainted(false);
		ClearJukebox.setContentAreaFilled(false);
ClearJukebox.setFocusable(false);
		ClearJukebox.setPressedIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/ClearJukebox2.jpg")));
		// Clear sends discrete_clear_now_playing, and View, added below, sends now_playing.
		ClearJukebox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				ClearJukeboxActionPerformed(evt);
			}
		});

		JukeboxPanel.add(ClearJukebox, new AbsoluteConstraints(0, 63, 68, 40));
		ViewJukebox.setIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/View1.jpg")));
		ViewJukebox.setBorder(null);
		ViewJukebox.setBorderPainted(false);
		ViewJukebox.setContentAreaFilled(false);
ViewJukebox.setFocusable(false);
		ViewJukebox.setPressedIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/View2.jpg")));
		ViewJukebox.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				ViewJukeboxActionPerformed(evt);
			}
		});

		JukeboxPanel.add(ViewJukebox, new AbsoluteConstraints(0, 19, 68, 40));

		add(JukeboxPanel, new AbsoluteConstraints(487, 192, 70, 110));
ConnectedLabel.setFocusable(false);
		add(ConnectedLabel, new AbsoluteConstraints(40, 6, -1, -1));
		AlbumArtLabel.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				AlbumArtLabelMouseClicked(evt);
			}
		});

		// A click on the album art opens the song info dialog for the highlighted line.
		add(AlbumArtLabel, new AbsoluteConstraints(483, 99, 75, 75));
		// Both arrows start visible and are shown or hidden later by SetUpArrowFlag and
		// SetDownArrowFlag.
		UpArrow.setIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/UpArrow.jpg")));
		UpArrow.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				UpArrowMouseClicked(evt);
			}
		});

		add(UpArrow, new AbsoluteConstraints(450, 98, -1, -1));
		DownArrow.setIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/DownArrow.jpg")));
		DownArrow.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				DownArrowMouseClicked(evt);
			}
		});

		add(DownArrow, new AbsoluteConstraints(450, 297, -1, -1));
		// A toggle whose selected icon matches its pressed icon, so an active search stays drawn
		// as held down.
		FindButton.setIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/Find1.jpg")));
		FindButton.setBorder(null);
		FindButton.setBorderPainted(false);
		FindButton.setContentAreaFilled(false);
FindButton.setFocusable(false);
		FindButton.setPressedIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/Find2.jpg")));
		FindButton.setSelectedIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/Find2.jpg")));
		// A click flips the toggle locally and sends find. SetSearchFlag can later overwrite that
		// local state.
		FindButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				FindButtonActionPerformed(evt);
			}
		});

		add(FindButton, new AbsoluteConstraints(10, 346, -1, -1));
		InfoWindow.setFont(new Font("Dialog", 1, 16));
		// The info text hugs the right edge of its 140-pixel box.
		InfoWindow.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
InfoWindow.setFocusable(false);
		add(InfoWindow, new AbsoluteConstraints(310, 57, 140, 20));
		// Each status light pairs an indicator with a caption image. SetNetSync and
		// SetFirmwareUpdate show or hide each pair together.
		NetSync1.setIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/GreenLight.gif")));
		add(NetSync1, new AbsoluteConstraints(497, 437, -1, -1));
		Firmware1.setIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/GreenLight.gif")));
		add(Firmware1, new AbsoluteConstraints(67, 437, -1, -1));
		NetSync2.setIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/netsync.gif")));
		add(NetSync2, new AbsoluteConstraints(512, 440, -1, -1));
		Firmware2.setIcon(new ImageIcon(getClass ().getResource("/com/rentarex/jremote/Firmwareupdate.gif")));
		add(Firmware2, new AbsoluteConstraints(5, 435, -1, -1));
		// Static caption placed just above the PLAYING box at y 192.
		jLabel1.setText("NOW");
		add(jLabel1, new AbsoluteConstraints(505, 182, -1, -1));
	}

	//==========================================================================
	private void DownArrowMouseClicked(MouseEvent evt)
	{
		//GEN-FIRST:event_DownArrowMouseClicked
		btnHandler.GUIButtonPressed("page_down_x");
	}
	//GEN-LAST:event_DownArrowMouseClicked
	//==========================================================================
	private void UpArrowMouseClicked(MouseEvent evt)
	{
		//GEN-FIRST:event_UpArrowMouseClicked
		btnHandler.GUIButtonPressed("page_up_x");
	}
	//GEN-LAST:event_UpArrowMouseClicked
	//==========================================================================
	private void AlbumArtLabelMouseClicked(MouseEvent evt)
	{
		//GEN-FIRST:event_AlbumArtLabelMouseClicked
		URL path;
		// A failed path lookup is not fatal. Any exception leaves path null, and the dialog still
		// opens with its text fields.
		try
		{
			path = btnHandler.getSongPath((byte) 4);
		} catch (Exception e)
		{
			path = null;
		}

		// name stays empty when no line is highlighted, that is, when selectedLine is 0 or outside
		// 1 to 8.
		String name = "";

		// selectedLine is the 1-based line stored by SetNavPosition. For example, position 2 from
		// the caller becomes 3 here and picks BrowseLine3's text.
		switch(selectedLine)
		{
		case 1:
		{
			name = BrowseLine1.getText();
			break;
		}
		case 2:
		{
			name = BrowseLine2.getText();
			break;
		}
			case 3:
			{
				name = BrowseLine3.getText();
				break;
			}
		case 4:
		{
			name = BrowseLine4.getText();
			break;
		}
		case 5:
		{
			name = BrowseLine5.getText();
			break;
		}
		case 6:
		{
			name = BrowseLine6.getText();
			break;
		}
		case 7:
		{
			name = BrowseLine7.getText();
			break;
		}
		case 8:
		{
			name = BrowseLine8.getText();
			break;
		}
		default:
		{
			break;
		}

		}

		// Artist, album and genre are the values last stored by SetNavArtist, SetNavAlbum and
		// SetNavGenre, and are empty strings until first set. The owner is whatever
		// Utils.getTopLevelFrame returns for this panel.
		SongInfoDialog dialog = new SongInfoDialog(
				Utils.getTopLevelFrame(this),
				false,
				name,
				nav_artist,
				nav_album,
				nav_genre,
				path);
		dialog.setVisible(true);
	}
	//GEN-LAST:event_AlbumArtLabelMouseClicked
	//==========================================================================
	private void GotoBottomActionPerformed(java.awt.event.ActionEvent evt)
	{
		//GEN-FIRST:event_GotoBottomActionPerformed
		btnHandler.GUIButtonPressed("bottom_list");
	}
	//GEN-LAST:event_GotoBottomActionPerformed
	//==========================================================================
	private void GotoTopActionPerformed(java.awt.event.ActionEvent evt)
	{
		//GEN-FIRST:event_GotoTopActionPerformed
		btnHandler.GUIButtonPressed("top_list");
	}
	//GEN-LAST:event_GotoTopActionPerformed
	//==========================================================================
	private void FindButtonActionPerformed(java.awt.event.ActionEvent evt)
	{
		//GEN-FIRST:event_FindButtonActionPerformed
		btnHandler.GUIButtonPressed("find");
	}
	//GEN-LAST:event_FindButtonActionPerformed
	//==========================================================================
	private void MuteCheckBoxActionPerformed(java.awt.event.ActionEvent evt)
	{
		//GEN-FIRST:event_MuteCheckBoxActionPerformed
		// 255 mutes, 254 unmutes
		if(MuteCheckBox.isSelected())
			btnHandler.SetVolume(255);
			else
			btnHandler.SetVolume(254);
	}
	//GEN-LAST:event_MuteCheckBoxActionPerformed
	//==========================================================================
	private void VolumeSliderMouseReleased(java.awt.event.MouseEvent evt)
	{
		//GEN-FIRST:event_VolumeSliderMouseReleased
		btnHandler.SetVolume(VolumeSlider.getValue());
	}
	//GEN-LAST:event_VolumeSliderMouseReleased
	//==========================================================================
	private void ViewJukeboxActionPerformed(java.awt.event.ActionEvent evt)
	{
		//GEN-FIRST:event_ViewJukeboxActionPerformed
		btnHandler.GUIButtonPressed("now_playing");
	}
	//GEN-LAST:event_ViewJukeboxActionPerformed
	//==========================================================================
	private void ConnectActionPerformed(java.awt.event.ActionEvent evt)
	{
		//GEN-FIRST:event_ConnectActionPerformed
		if(isMultizone_)
		{
			// The zone picker opens only in multizone mode. Otherwise Connect disconnects at once.
			try
			{
				// frame_ is the value last passed to setFrame, null until then, and it becomes the
				// picker's owner.
				ZonePickDialog zpd = new ZonePickDialog(frame_, true);
				// The picker is preset to currentZone_: 1 for the primary zone, or the number last
				// given to SetNotPrimaryZone.
				zpd.setZone(currentZone_);
				zpd.setVisible(true);

				// A zone above 0 becomes a switch command carrying its number, so zone 3 sends
				// switch_to_zone_3. A zone of 0 or less sends a disconnect.
				if (zpd.getZone() > 0)
					btnHandler.GUIButtonPressed("switch_to_zone_" + zpd.getZone());
				else
					btnHandler.GUIButtonPressed("disconnect_from_arq");
			} catch (Exception ex)
			{
				// Any exception while showing or reading the picker is printed, and no command
				// goes out.
				System.out.println("Caugh ZPD Excpetion");
				ex.printStackTrace();
			}
		}
		else
			btnHandler.GUIButtonPressed("disconnect_from_arq");
	}
	//GEN-LAST:event_ConnectActionPerformed

	//==========================================================================
	private void PanelMouseWheelMoved(MouseWheelEvent evt)
	{
	    // getWheelRotation counts notches: negative when the wheel turns up, away from the user,
	    // and positive when it turns toward the user.
	    int amount = evt.getWheelRotation();

	    // Turns of more than one notch are halved by integer division: 2 and 3 give 1, and -5
	    // gives -2. Single notches of 1 or -1 pass through unchanged.
	    if((amount > 1) || (amount < -1)) amount /= 2;

	    // A negative count sends that many up commands, so -5 ends as two ups. A count of 0 sends
	    // nothing, because the down loop then runs zero times.
	    if(amount < 0)
	    {
	        amount = -amount;

			for(int i=0; i<amount; i++)
				btnHandler.GUIButtonPressed("up");
	    }
	    else
		{
			for(int i=0; i<amount; i++)
				btnHandler.GUIButtonPressed("down");
	    }
	}
	//GEN-LAST:event_PanelMouseWheelMoved
	//==========================================================================
	private void MenuActionPerformed(java.awt.event.ActionEvent evt)
	{
		//GEN-FIRST:event_MenuActionPerformed
		btnHandler.GUIButtonPressed("menu");
	}
	//GEN-LAST:event_MenuActionPerformed
	//==========================================================================
	private void ManageActionPerformed(java.awt.event.ActionEvent evt)
	{
		//GEN-FIRST:event_ManageActionPerformed
		btnHandler.GUIButtonPressed("Manage");
		// Two commands go out in this order: the Manage string first, then the switch to the
		// navigate screen.
		btnHandler.GUIButtonPressed("discrete_goto_navigate");
	}
	//GEN-LAST:event_ManageActionPerformed
	//==========================================================================
	private void BrowseActionPerformed(java.awt.event.ActionEvent evt)
	{
		//GEN-FIRST:event_BrowseActionPerformed
		btnHandler.GUIButtonPressed("Browse");
		// Same two-step order as Manage, with the Browse string first.
		btnHandler.GUIButtonPressed("discrete_goto_navigate");
	}
	//GEN-LAST:event_BrowseActionPerformed
	//==========================================================================
	private void PlayerActionPerformed(java.awt.event.ActionEvent evt)
	{
		//GEN-FIRST:event_PlayerActionPerformed
		btnHandler.GUIButtonPressed("discrete_goto_player");
	}
	//GEN-LAST:event_PlayerActionPerformed
	//==========================================================================
	private void BrowseLineMouseClicked(java.awt.event.MouseEvent evt)
	{
		//GEN-FIRST:event_BrowseLineMouseClicked
		if(evt.getButton() == MouseEvent.BUTTON2)
		{
			// A middle click picks the first highlighted (opaque) line, whichever line or panel
			// spot was clicked, and sends nothing else.
			if (BrowseLine1.isOpaque())
				btnHandler.GUIButtonPressed("jump_to_1");
			else
				if(BrowseLine2.isOpaque())
				btnHandler.GUIButtonPressed("jump_to_2");
					else
				if(BrowseLine3.isOpaque())
					btnHandler.GUIButtonPressed("jump_to_3");
					else
				if(BrowseLine4.isOpaque())
					btnHandler.GUIButtonPressed("jump_to_4");
					else 
				if (BrowseLine5.isOpaque())
					btnHandler.GUIButtonPressed("jump_to_5");
					else
				if (BrowseLine6.isOpaque())
				   btnHandler.GUIButtonPressed("jump_to_6");
					else
				if (BrowseLine7.isOpaque())
					btnHandler.GUIButtonPressed("jump_to_7");
					else 
				if(BrowseLine8.isOpaque())
					btnHandler.GUIButtonPressed("jump_to_8");
			// The return keeps a middle click away from the per-label logic below. If no line is
			// opaque, nothing is sent at all.
			return;
		}

		// For a label's own listener the source is that label. For the panel's listener the source
		// is this panel, which the instanceof test rejects.
		Component theComp = evt.getComponent();

		if (!(theComp instanceof JLabel))
			return;

		JLabel comp = (JLabel) theComp;

		// Left and right clicks both reach here. A click on the highlighted, opaque line sends
		// jump_to_N, and a click on any other line sends move_to_N, where N is the 1-based line
		// number.
		if (comp.equals(BrowseLine1))
		{
			if (comp.isOpaque())
				btnHandler.GUIButtonPressed("jump_to_1");
			else btnHandler.GUIButtonPressed("move_to_1");
		}
		else if (comp.equals(BrowseLine2))
		{
			if (comp.isOpaque())
				btnHandler.GUIButtonPressed("jump_to_2");
			else btnHandler.GUIButtonPressed("move_to_2");
		}
		else if (comp.equals(BrowseLine3))
		{
			if (comp.isOpaque())
				btnHandler.GUIButtonPressed("jump_to_3");
			else btnHandler.GUIButtonPressed("move_to_3");
		}
		else if (comp.equals(BrowseLine4))
		{
			if (comp.isOpaque())
				btnHandler.GUIButtonPressed("jump_to_4");
			else btnHandler.GUIButtonPressed("move_to_4");
		}
		else if (comp.equals(BrowseLine5))
		{
			if (comp.isOpaque())
				btnHandler.GUIButtonPressed("jump_to_5");
			else btnHandler.GUIButtonPressed("move_to_5");
		}
		else if (comp.equals(BrowseLine6))
		{
			if (comp.isOpaque())
				btnHandler.GUIButtonPressed("jump_to_6");
			else btnHandler.GUIButtonPressed("move_to_6");
		}
		else if (comp.equals(BrowseLine7))
		{
			if (comp.isOpaque())
				btnHandler.GUIButtonPressed("jump_to_7");
			else btnHandler.GUIButtonPressed("move_to_7");
		}
		else if (comp.equals(BrowseLine8))
		{
			if (comp.isOpaque())
				btnHandler.GUIButtonPressed("jump_to_8");
			else btnHandler.GUIButtonPressed("move_to_8");
		}
	  }
	//GEN-LAST:event_BrowseLineMouseClicked
	//==========================================================================
	private void PageUpActionPerformed(java.awt.event.ActionEvent evt)
	{
		//GEN-FIRST:event_PageUpActionPerformed
		btnHandler.GUIButtonPressed("page_up_x");
	}
	//GEN-LAST:event_PageUpActionPerformed
	//==========================================================================
	private void PageLeftActionPerformed(java.awt.event.ActionEvent evt)
	{
		//GEN-FIRST:event_PageLeftActionPerformed
		btnHandler.GUIButtonPressed("left");
	}
	//GEN-LAST:event_PageLeftActionPerformed
	//==========================================================================
	private void PageDownActionPerformed(java.awt.event.ActionEvent evt)
	{
		//GEN-FIRST:event_PageDownActionPerformed
		btnHandler.GUIButtonPressed("page_down_x");
	}
	//GEN-LAST:event_PageDownActionPerformed
	//==========================================================================
	private void PlayNowActionPerformed(java.awt.event.ActionEvent evt)
	{
		//GEN-FIRST:event_PlayNowActionPerformed
		btnHandler.GUIButtonPressed("play_now");
	}
	//GEN-LAST:event_PlayNowActionPerformed
	//==========================================================================
	private void ClearJukeboxActionPerformed(java.awt.event.ActionEvent evt)
	{
		//GEN-FIRST:event_ClearJukeboxActionPerformed
		btnHandler.GUIButtonPressed("discrete_clear_now_playing");
	}
	//GEN-LAST:event_ClearJukeboxActionPerformed
	//==========================================================================
	private void AddToJukeboxActionPerformed(java.awt.event.ActionEvent evt)
	{
		//GEN-FIRST:event_AddToJukeboxActionPerformed
		btnHandler.GUIButtonPressed("jukebox");
	}
	//GEN-LAST:event_AddToJukeboxActionPerformed
	//==========================================================================
	private void HomeActionPerformed(java.awt.event.ActionEvent evt)
	{
		//GEN-FIRST:event_HomeActionPerformed
		btnHandler.GUIButtonPressed("home");
	}
	//GEN-LAST:event_HomeActionPerformed
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JButton AddToJukebox;
	private javax.swing.JPanel VolumePanel;
	private javax.swing.JButton Browse;
	private javax.swing.JLabel BrowseLine4;
	/**
	 * Holds the static NOW caption.
	 */
	private javax.swing.JLabel jLabel1;
	/**
	 * Right-aligned text box that shows whatever SetInfoWindow passes in.
	 */
	private javax.swing.JLabel InfoWindow;
	private javax.swing.JLabel BrowseLine3;
	private javax.swing.JPanel JukeboxPanel;
	private javax.swing.JButton PageUp;
	/**
	 * Shows the sentence built by setConnectedInfo.
	 */
	private javax.swing.JLabel ConnectedLabel;
	private javax.swing.JLabel BrowseLine6;
	private javax.swing.JButton Home;
	private javax.swing.JButton ClearJukebox;
	private javax.swing.JLabel NetSync2;
	private javax.swing.JButton Connect;
	/**
	 * Shows the level from SetVolume, or the user's drag until the next SetVolume call.
	 */
	private javax.swing.JSlider VolumeSlider;
	private javax.swing.JLabel AlbumArtLabel;
	private javax.swing.JButton Player;
	private javax.swing.JButton PlayNow;
	/**
	 * Its selected state is the search flag. SetSearchString writes the field only while this is
	 * selected.
	 */
	private javax.swing.JToggleButton FindButton;
	private javax.swing.JButton GotoBottom;
	private javax.swing.JButton Manage;
	private javax.swing.JLabel Firmware2;
	private javax.swing.JLabel BrowseLine7;
	private javax.swing.JLabel BrowseLine1;
	private javax.swing.JButton PageDown;
	private javax.swing.JLabel UpArrow;
	private javax.swing.JLabel BrowseLine8;
	private javax.swing.JButton GotoTop;
	private javax.swing.JButton PageLeft;
	private javax.swing.JLabel DownArrow;
	private javax.swing.JPanel PagePanel;
	private javax.swing.JLabel StartsWith;
	private javax.swing.JButton Menu;
	/**
	 * Shows the search prefix followed by an underscore, or an empty string when search is off.
	 */
	private javax.swing.JTextField StartsWithField;
	private javax.swing.JLabel BrowseLine2;
	private javax.swing.JLabel VolumeLabel;
	private javax.swing.JButton ViewJukebox;
	private javax.swing.JLabel NetSync1;
	private javax.swing.JLabel Title;
	private javax.swing.JLabel BrowseLine5;
	private javax.swing.JCheckBox MuteCheckBox;
	private javax.swing.JLabel Firmware1;
	// End of variables declaration//GEN-END:variables
	//==========================================================================
	public void paintComponent(Graphics g)
	{
		// The parent paints first and the image is drawn over it. Child widgets are painted after
		// this method, so labels and non-opaque boxes appear on top of the picture.
		super.paintComponent(g);

		// isZone, set by SetNotPrimaryZone and cleared by SetPrimaryZone, picks the background.
		// Neither setter calls repaint itself.
		if(isZone)
			g.drawImage(bgZoneImage.getImage(), 0, 0, this);
		else
			g.drawImage(bgImage.getImage(), 0, 0, this);
	}
	//==========================================================================
	public void SetNavPosition(int position)
	{
		// Callers pass a 0-based position, and adding one gives the labels' 1-based numbering. So
		// 0 highlights BrowseLine1 and 7 highlights BrowseLine8.
		position ++;
		// The old line is un-highlighted first, so at most one label is opaque at a time.
		// BrowseLineMouseClicked relies on this to choose jump or move.
		if(selectedLine > 0)
		{
			if(selectedLine == 1) BrowseLine1.setOpaque(false);
			else if(selectedLine == 2) BrowseLine2.setOpaque(false);
			else if(selectedLine == 3) BrowseLine3.setOpaque(false);
			else if(selectedLine == 4) BrowseLine4.setOpaque(false);
			else if(selectedLine == 5) BrowseLine5.setOpaque(false);
			else if(selectedLine == 6) BrowseLine6.setOpaque(false);
			else if(selectedLine == 7) BrowseLine7.setOpaque(false);
			else if(selectedLine == 8) BrowseLine8.setOpaque(false);
		}

		// Out-of-range positions are stored as given: -1 becomes 0 and 8 becomes 9. Every line
		// then stays plain, and the song info name is empty.
		selectedLine = position;

		if(selectedLine == 1) BrowseLine1.setOpaque(true);
		else if(selectedLine == 2) BrowseLine2.setOpaque(true);
		else if(selectedLine == 3) BrowseLine3.setOpaque(true);
		else if(selectedLine == 4) BrowseLine4.setOpaque(true);
		else if(selectedLine == 5) BrowseLine5.setOpaque(true);
		else if(selectedLine == 6) BrowseLine6.setOpaque(true);
		else if(selectedLine == 7) BrowseLine7.setOpaque(true);
		else if(selectedLine == 8) BrowseLine8.setOpaque(true);

		// One repaint of the whole panel redraws the old and new lines together.
		repaint();
	}
	//==========================================================================
	public void SetNavWindowTitle(String title)
	{
		// Sets the heading shown above the eight list lines.
		Title.setText(title);
	}
	//==========================================================================
	public void SetNavLine(int line, String label)
	{
		// The icon is looked up from the label text before the line check, so the lookup runs even
		// for line numbers that change nothing.
		ImageIcon icon = PlaylistIcons.getIcon(label);

		// Lines here are numbered 1 to 8, unlike the 0-based positions SetNavPosition receives.
		// Any other number is ignored.
		if(line == 1)
		{
			BrowseLine1.setText(label);
			BrowseLine1.setIcon(icon);
		}
		else if(line == 2)
		{
			BrowseLine2.setText(label);
			BrowseLine2.setIcon(icon);
		}
		else if(line == 3)
		{
			BrowseLine3.setText(label);
			BrowseLine3.setIcon(icon);
		}
		else if(line == 4)
		{
			BrowseLine4.setText(label);
			BrowseLine4.setIcon(icon);
		}
		else if(line == 5)
		{
			BrowseLine5.setText(label);
			BrowseLine5.setIcon(icon);
		}
		else if(line == 6)
		{
			BrowseLine6.setText(label);
			BrowseLine6.setIcon(icon);
		}
		else if(line == 7)
		{
			BrowseLine7.setText(label);
			BrowseLine7.setIcon(icon);
		}
		else if(line == 8)
		{
			BrowseLine8.setText(label);
			BrowseLine8.setIcon(icon);
		}
	}
	//==========================================================================
	public void SetNavLineSelected(int line, int selected)
	{
		// Marking changes only the text colour and is separate from the opaque highlight. The text
		// is blue when selected is positive and black for 0 or below.
		Color selColor = Color.blue;

		if(line == 1)
		{
			BrowseLine1.setForeground((selected > 0)?(selColor):(Color.BLACK));
		}
		else if(line == 2)
		{
			BrowseLine2.setForeground((selected > 0)?(selColor):(Color.BLACK));
		}
		else if(line == 3)
		{
			BrowseLine3.setForeground((selected > 0)?(selColor):(Color.BLACK));
		}
		else if(line == 4)
		{
			BrowseLine4.setForeground((selected > 0)?(selColor):(Color.BLACK));
		}
		else if(line == 5)
		{
			BrowseLine5.setForeground((selected > 0)?(selColor):(Color.BLACK));
		}
		else if(line == 6)
		{
			BrowseLine6.setForeground((selected > 0)?(selColor):(Color.BLACK));
		}
		else if(line == 7)
		{
			BrowseLine7.setForeground((selected > 0)?(selColor):(Color.BLACK));
		}
		else if(line == 8)
		{
			BrowseLine8.setForeground((selected > 0)?(selColor):(Color.BLACK));
		}
	}
	//==========================================================================
	public void setVisible(boolean vis)
	{
		// Only delegates to JPanel, with nothing added.
		super.setVisible(vis);
	}

	//==========================================================================
	private int selectedLine = 0;
	/**
	 * Receives every command string and volume number. It is set once, by the constructor.
	 */
	private GUIButtonPressHandler btnHandler;
	//==========================================================================
	public void setConnectedInfo(String name, String ip, String zoneInfo)
	{
		// With zoneInfo null the text reads Connected to N at I. With zoneInfo Z it reads
		// Connected to N, Z  at I, with two spaces before at.
		ConnectedLabel.setText("Connected to " + name +
													 ((zoneInfo != null)?(", " + zoneInfo + " "):"") + " at " + ip );
	}

	public void SetVolumeLock(boolean lock)
	{
		// Passing true hides the VOLUME box with its slider and mute box, and false shows it
		// again.
		VolumePanel.setVisible(!lock);
	}
	//==========================================================================
	public void SetAlbumArt(ImageIcon icn)
	{
		// The icon is shown as given. JLabel does not scale it to the 75 by 75 area.
		AlbumArtLabel.setIcon(icn);
	}
	//==========================================================================
	public void SetVolume(byte vol)
	{
		// -1 is the muted value: the slider drops to 0 and Mute is ticked. Any other byte is shown
		// as a level, so 40 puts the slider at 40 and clears Mute.
		VolumeSlider.setValue((vol==-1)?(0):(vol));
		if(vol==-1)
			MuteCheckBox.setSelected(true);
		else
			MuteCheckBox.setSelected(false);
	}
	//==========================================================================
	public void SetUpArrowFlag(int flag)
	{
		// Any nonzero flag shows the arrow, and 0 hides it.
		UpArrow.setVisible(flag != 0);
	}
	//==========================================================================
	public void SetDownArrowFlag(int flag)
	{
		// Same rule as the up arrow: nonzero shows it, 0 hides it.
		DownArrow.setVisible(flag != 0);
	}

	//==========================================================================
	public void SetSearchFlag(byte flag)
	{
		// With search on, an empty field gets a lone underscore and any existing text is kept.
		// With search off, the field is cleared.
		FindButton.setSelected(flag != 0);
		if(flag == 0)
			StartsWithField.setText("");
		else
			if(StartsWithField.getText().length() == 0)
				StartsWithField.setText("_");
	}
	//==========================================================================
	public void SetSearchString(String searchString)
	{
		if(FindButton.isSelected())
		{
			// The underscore goes after the prefix, so Ab shows as Ab_. Calls made while search is
			// off are ignored.
			StartsWithField.setText(searchString + "_");
		}
	}
	//==========================================================================
	public void SetInfoWindow(String text)
	{
		InfoWindow.setText(text);
	}

	//==========================================================================
	public void SetNavArtist(String ar)
	{
		// These three values are kept only for the song info dialog opened from the album art, and
		// storing them redraws nothing.
		nav_artist = ar;
	}
	//==========================================================================
	public void SetNavAlbum(String al)
	{
		nav_album = al;
	}
	//==========================================================================
	public void SetNavGenre(String ge)
	{
		nav_genre = ge;
	}

	//==========================================================================
	public void SetNetSync(byte netsync)
	{
		// Indicator and caption share one flag: nonzero shows both, and 0 hides both.
		NetSync1.setVisible(netsync != 0);
		NetSync2.setVisible(netsync != 0);
	}
	//==========================================================================
	public void SetFirmwareUpdate(byte update)
	{
		// Same pairing as the net sync lights, driven by the update flag.
		Firmware1.setVisible(update != 0);
		Firmware2.setVisible(update != 0);
	}

	//==========================================================================
	private String nav_artist = "";
	/**
	 * These strings start empty, so the info dialog has text even before the first SetNav call.
	 */
	private String nav_album = "";
	private String nav_genre = "";

 //===========================================================================
 private final ImageIcon bgImage = new ImageIcon(getClass().getResource("/com/rentarex/jremote/BrowseBackground.jpg"));
  /**
   * Both backgrounds load in field initializers, before initComponents runs, so a missing image
   * makes construction fail.
   */
  private final ImageIcon bgZoneImage = new ImageIcon(getClass().getResource("/com/rentarex/jremote/BrowseBackgroundZone.jpg"));

  /**
   * false until SetNotPrimaryZone is called. paintComponent uses it to choose between the two
   * backgrounds.
   */
  private boolean isZone = false;
	//==========================================================================
	public void SetNotPrimaryZone(int zone)
	{
		// A non-primary zone loses Manage and Menu, which are both disabled and hidden. The zone
		// background is then used, and the zone number is kept as the picker's preset.
		Manage.setEnabled(false);
		Menu.setEnabled(false);
		Menu.setVisible(false);
		Manage.setVisible(false);

		isZone = true;
		currentZone_ = zone;
	}
	//==========================================================================
	public void SetPrimaryZone()
	{
		// Restores both buttons and the main background, and the primary zone counts as zone 1.
		Manage.setEnabled(true);
		Menu.setEnabled(true);
		Menu.setVisible(true);
		Manage.setVisible(true);

		isZone = false;
		currentZone_ = 1;
	}
	public void setFrame(JFrame f)
	{
		// Stored for use as the zone picker's owner frame.
		frame_ = f;
	}

	/**
	 * Switches Connect between the zone-manager images and the plain connect images. The same flag
	 * decides whether a Connect click opens the picker or disconnects.
	 */
	public void setMultizone(boolean zones) {
		isMultizone_ = zones;
		if(isMultizone_) {
			Connect.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/ZoneManager1.jpg")));
			Connect.setPressedIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/ZoneManager2.jpg")));
		} else {
			Connect.setIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Connect1.jpg")));
			Connect.setPressedIcon(new ImageIcon(getClass().getResource("/com/rentarex/jremote/Connect2.jpg")));
		}
	}

	/**
	 * Starts at 1, the primary zone, matching what SetPrimaryZone sets.
	 */
	private int currentZone_ = 1;
	private JFrame frame_;
	/**
	 * Starts true, so a Connect click opens the zone picker unless setMultizone(false) has been
	 * called.
	 */
	private boolean isMultizone_ = true;
}
