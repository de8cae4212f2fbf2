/*
 * Maps a fixed set of playlist label strings to icons loaded once from JPEG resources on the
 * classpath. getIcon builds the single private instance on its first call, and that instance's
 * field initializers load all seven images at once. A null label or one with no match returns
 * null.
 */
package com.rentarex.jremote;

import javax.swing.ImageIcon;

public class PlaylistIcons
{
   private PlaylistIcons()
   {
   }

   public static ImageIcon getIcon(String data)
   {
      // Created on first use, so the images load only when an icon is first asked for, not when
      // the class loads.
      if (instance == null)
         instance = new PlaylistIcons();

      if (data == null)
         return null;

      // Matching is exact and case-sensitive, and it includes the trailing " =>" on the artist,
      // album and genre labels.
      if (data.equals("CD"))
         return instance.CDIcon;
      if (data.equals("All Songs"))
         return instance.AllSongsIcon;
      if (data.equals("Artists =>"))
         return instance.ArtistsIcon;
      if (data.equals("Albums =>"))
         return instance.AlbumsIcon;
      if (data.equals("Genres =>"))
         return instance.GenreIcon;
      if (data.equals("Now Playing"))
         return instance.NowPlayingIcon;
      if (data.equals("Selected Songs"))
         return instance.SelectedSongsIcon;

      // Any other text, such as "Artists" without the arrow, falls through to here.
      return null;
   }

   private final ImageIcon CDIcon = new ImageIcon(getClass().getResource("/com/rentarex/jremote/CD.jpg"));
   private final ImageIcon AllSongsIcon = new ImageIcon(getClass().getResource("/com/rentarex/jremote/AllSongs.jpg"));
   private final ImageIcon ArtistsIcon = new ImageIcon(getClass().getResource("/com/rentarex/jremote/Artists.jpg"));
   private final ImageIcon AlbumsIcon = new ImageIcon(getClass().getResource("/com/rentarex/jremote/Albums.jpg"));
   private final ImageIcon GenreIcon = new ImageIcon(getClass().getResource("/com/rentarex/jremote/Genre.jpg"));
   private final ImageIcon SelectedSongsIcon = new ImageIcon(getClass().getResource("/com/rentarex/jremote/SelectedSongs.jpg"));
   private final ImageIcon NowPlayingIcon = new ImageIcon(getClass().getResource("/com/rentarex/jremote/NowPlaying.jpg"));
   /**
    * Stays null until the first getIcon call replaces it.
    */
   private static PlaylistIcons instance = null;
}
