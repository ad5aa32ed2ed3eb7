/*
 * Posts sort-change notices on the default EventBus, each as an EventMessage built from an event
 * type alone. Song, album, artist and playlist sorts each have their own type. The From variants
 * differ only in name: each song variant posts SONG_SORT and each artist variant posts
 * ARTIST_SORT, so the variant a caller picks changes nothing that subscribers receive.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.content.Context;
import android.util.Log;

import com.free.music.youtube.player.nhacvang.events.EventMessage;
import com.free.music.youtube.player.nhacvang.events.EventType;

import org.greenrobot.eventbus.EventBus;

public class SortEventPublisher {

  private Context context;

  public SortEventPublisher(Context context) {
    this.context = context;
  }

  public void postArtistSortFromMenu() {
    EventBus.getDefault().post(new EventMessage(EventType.ARTIST_SORT));
  }

  public void postArtistSortFromTab() {
    EventBus.getDefault().post(new EventMessage(EventType.ARTIST_SORT));
  }

  public void postArtistSortFromDialog() {
    EventBus.getDefault().post(new EventMessage(EventType.ARTIST_SORT));
  }

  public void postArtistSortFromHeader() {
    EventBus.getDefault().post(new EventMessage(EventType.ARTIST_SORT));
  }

  public void postAlbumSort() {
    EventBus.getDefault().post(new EventMessage(EventType.ALBUM_SORT));

  }

  public void postArtistSortFromToolbar() {
    EventBus.getDefault().post(new EventMessage(EventType.ARTIST_SORT));

  }

  public void postSongSortFromMenu() {
    EventBus.getDefault().post(new EventMessage(EventType.SONG_SORT));
  }
  public void postSongSortFromTab() {
    EventBus.getDefault().post(new EventMessage(EventType.SONG_SORT));
  }

  public void postSongSortFromDialog() { EventBus.getDefault().post(new EventMessage(EventType.SONG_SORT));
  }

  public void postSongSortFromHeader() {
    EventBus.getDefault().post(new EventMessage(EventType.SONG_SORT));

  }public void postSongSortFromToolbar() {
    EventBus.getDefault().post(new EventMessage(EventType.SONG_SORT));

  }

  /**
   * Tags match case-sensitively, and each tag matches at most one branch, so one call posts at
   * most one event. An unknown tag posts nothing, and a null tag throws NullPointerException at
   * the first equals. The debug log runs for every non-null tag.
   */
  public void postSortByFragmentTag (String fragmentTag){
    if (fragmentTag.equals("SONG")) {
      EventBus.getDefault().post(new EventMessage(EventType.SONG_SORT));
    }
    Log.d("devuser", "fragmentTAg :: " + fragmentTag);
    if (fragmentTag.equals("ALBUM")) {
      EventBus.getDefault().post(new EventMessage(EventType.ALBUM_SORT));
    }
    if (fragmentTag.equals("ARTIST")) {
      EventBus.getDefault().post(new EventMessage(EventType.ARTIST_SORT));
    }
    if (fragmentTag.equals("PLAYLIST")) {
      EventBus.getDefault().post(new EventMessage(EventType.PLAYLIST_SORT));
    }
  }
}
