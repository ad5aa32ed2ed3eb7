/*
 * Presenter for the main screen that also listens to the music scanner; of the scan callbacks,
 * only the finished song list has an effect, posting a SONG_LIST_CHANGED event on the default
 * EventBus while a view is attached.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import android.annotation.SuppressLint;
import android.content.Context;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.events.EventMessage;
import com.free.music.youtube.player.nhacvang.events.EventType;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.menu.MusicScanner;
import com.free.music.youtube.player.nhacvang.ui.base.BasePresenter;
import com.free.music.youtube.player.nhacvang.youtube.SearchState;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainPresenter extends BasePresenter<MainView> implements MusicScanner.ScanListener {
  private final Context context;
  private final GreenDAOHelper daoHelper;
  /**
   * Static, so each new presenter replaces the instance all readers share.
   */
  public static SearchState searchState;

  MainPresenter(Context context) {
    this.context = context;
    daoHelper = DatabaseManager.getInstance().getHelper();
    searchState = new SearchState(context);
  }

  @SuppressLint("CheckResult")
  void subscribeEvents() {}

  @Override
  public void onScanStarted() {}

  @Override
  public void onFileFound(String file) {}

  @Override
  public void onSongsLoaded(List<Song> songs) {
    // With no attached view nothing is posted; the song list itself is not passed on, only the
    // change notice.
    if (getView() != null) {
      EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
    }
  }
}
