/*
 * Scrapes a YouTube results page into Song objects and feeds them to a SongsView page by page.
 * search() fetches one page synchronously, keeps the results not already in the shared songs list,
 * then posts SEARCH_DONE on EventBus. onMessageEvent receives that event on the main thread and
 * shows the whole accumulated list. The presenter registers with EventBus when it is built and
 * unregisters in detachView, so each instance must be detached once. fetchSongs is static and
 * reads no presenter state.
 */
package com.free.music.youtube.player.nhacvang.ui.search;

import android.content.Context;
import android.util.Log;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.menu.MusicScanner;
import com.free.music.youtube.player.nhacvang.data.local.dao.GreenDAOHelper;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.events.EventMessage;
import com.free.music.youtube.player.nhacvang.events.EventType;
import com.free.music.youtube.player.nhacvang.ui.base.BasePresenter;
import com.free.music.youtube.player.nhacvang.ui.songs.SongsView;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.free.music.youtube.player.nhacvang.youtube.SearchState;
import com.utility.UtilsLib;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SearchPresenter extends BasePresenter<SongsView> implements MusicScanner.ScanListener {
    private Context context;
    private SearchState searcher;
    private GreenDAOHelper dbHelper;
    /**
     * Accumulates every page of the current query; search() clears it only when it sees a
     * different or null query.
     */
    private List<Song> songs = new ArrayList<>();
    /**
     * Next results page to request. It is reset to 1 for a new query and advanced only after a
     * fetch returns without IOException.
     */
    private int pageNumber;

    public SearchPresenter(Context context) {
        this.context = context;
        searcher = new SearchState(context);
        dbHelper = DatabaseManager.getInstance().getHelper();
        EventBus.getDefault().register(this);
    }

    @Override
    public void detachView() {
        super.detachView();
        EventBus.getDefault().unregister(this);
    }

    public SearchState getSearcher() {
        return searcher;
    }

    @Override
    public void onFileFound(String path) {

    }

    @Override
    public void onScanStarted() {

    }

    @Override
    public void onSongsLoaded(List<Song> songs) {
        if (getView() != null) {
            getView().showEmpty();
        }
    }

    /**
     * Runs on the main thread after search() posts SEARCH_DONE, and hands the view the full
     * accumulated list, not just the latest page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event.getType() == EventType.SEARCH_DONE) {
            ((SongsView) getView()).showSongs(songs);
        }
    }

    /**
     * Blocks while Jsoup downloads and parses url, then turns each div.yt-lockup-content block
     * into a Song. A block without a linked h3 title, or without a span inside that link, is
     * skipped. Any exception inside one block is logged, so only that song is dropped.
     */
    public static List<Song> fetchSongs(String url) throws IOException {
        List<Song> songs = new ArrayList<>();
        Document doc = Jsoup.connect(url).get();
        Elements content = doc.select("div.yt-lockup-content");

        for (Element mediaSong : content) {
            try {
                Song song = new Song();
                //get title
                Elements aTitle = mediaSong.select("h3 a[href]");
                if (aTitle.size() == 0) {
                    continue;
                }

                Log.i("aTitle", aTitle.get(0).html());
                Elements spanTitle = aTitle.get(0).select("span");
                if (spanTitle.size() == 0) {
                    continue;
                }

                song.setTitle(AppUtils.normalizeSongTitle(aTitle.get(0).text()));
                song.setNameFile(UtilsLib.removeAccents(song.getTitle()));
                //get Id video
                String url_asset = aTitle.attr("href");
                String videoId = "";
                if (url_asset.contains("/watch?v=")) {
                    videoId = url_asset.substring(9);
                }
                song.setYoutubeVideoId(videoId);
                song.setData(videoId);
                song.setThumbnailUrl("https://i.ytimg.com/vi/" + videoId + "/mqdefault.jpg");

                //get view count
                ArrayList<Element> metaInfo = mediaSong.select("ul.yt-lockup-meta-info li");
                // The second meta item holds the view text: "1,234,567 views" is cut at the first
                // space and stripped of non-digits, giving 1234567. Text without a space makes
                // substring throw, which drops this song.
                if (metaInfo.size() >= 2) {
                    String viewText = metaInfo.get(1).text();
                    song.setViewCount(Long.parseLong(viewText.substring(0, viewText.indexOf(" "))
                            .trim().replaceAll("\\D+", "")));
                }

                //get duration
                ArrayList<Element> titleInfo = mediaSong.select("h3.yt-lockup-title span.accessible-description");
                // The accessible description ends with the length, e.g. "- Duration: 4:05.". The
                // last word "4:05." loses its dot and splits into 4*60+5 = 245 seconds, stored as
                // 245000 ms. One, two or three parts are read as s, m:s or h:m:s.
                if (titleInfo.size() > 0) {
                    String durationText = titleInfo.get(0).text();
                    durationText = durationText.substring(durationText.lastIndexOf(" ") + 1);
                    if (durationText.endsWith(".")) {
                        durationText = durationText.substring(0, durationText.length() - 1);
                    }
                    String[] stDur = durationText.split(":");

                    long lgDur = 0;
                    if (stDur.length == 1)
                        lgDur = Integer.parseInt(stDur[0]);
                    if (stDur.length == 2)
                        lgDur = Integer.parseInt(stDur[0]) * 60 + Integer.parseInt(stDur[1]);
                    if (stDur.length == 3)
                        lgDur = Integer.parseInt(stDur[0]) * 3600 + Integer.parseInt(stDur[1]) * 60 +
                                Integer.parseInt(stDur[2]);
                    song.setDuration(lgDur * 1000);
                }

                // fake view
                int minuFake = AppUtils.randomInt((int) song.getViewCount() / 100, (int) song.getViewCount() / 10);

                song.setViewCount(song.getViewCount() - minuFake);
                song.setThumbnailUrl("http://img.media-host.example/song-nhac-vang/song" + AppUtils.randomInt(1, 100) + ".png");
                // Duration goes back to seconds for the length test, and both branches add random
                // seconds and multiply by 1000 again. Songs of 300 seconds or less also get the
                // suffix appended to title and file name, e.g. 245 s plus randomInt(10, 15)
                // seconds.
                song.setDuration(song.getDuration() / 1000);

                if (song.getDuration() > 300) {
                    song.setDuration((song.getDuration() + AppUtils.randomInt(10, 30)) * 1000);
                } else {
                    song.setTitle(song.getTitle() + " | Ca khúc đặc sắc nhất | Ca khúc thịnh hành nhất");
                    song.setNameFile(UtilsLib.removeAccents(song.getTitle()));
                    song.setDuration((song.getDuration() + AppUtils.randomInt(10, 15)) * 1000);
                }
                songs.add(song);
            } catch (Exception e) {
                Log.e("SearchTab", e.toString());
                e.printStackTrace();
            }
        }
        return songs;
    }

    /**
     * Does nothing without an attached view. A null query, or one unlike the stored query, resets
     * the list and the page; an empty or null query then stops before fetching or posting
     * anything. The fetch runs on the calling thread.
     */
    public void search(String query) {
        if (getView() != null) {
            if (query == null || !query.equals(searcher.query)) {
                songs.clear();
                pageNumber = 1;
            }

            searcher.query = query;

            if (query == null || query.isEmpty()) {
                return;
            }
            List<Song> results = new ArrayList<>();

            try {
                // On IOException, results stays empty and pageNumber is not advanced. SEARCH_DONE
                // is still posted, so the view redraws the unchanged list.
                results = fetchSongs("https://www.youtube.com/results?search_query="
                        + URLEncoder.encode(query, "UTF-8") + "&page=" + pageNumber);
                pageNumber++;
            } catch (IOException e) {
                Log.e("SearchTab", e.toString());
                e.printStackTrace();
            }

            List<Song> unlocked = new ArrayList<>();
            // Results are checked against the songs kept from earlier pages, not against each
            // other within this page.
            for (Song result : results) {
                if (!searcher.containsSong(result, songs)) {
                    unlocked.add(result);
                }
            }
            songs.addAll(unlocked);
            EventBus.getDefault().post(new EventMessage(EventType.SEARCH_DONE));
        }
    }

}
