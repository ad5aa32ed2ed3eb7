/*
 * Shows a popup of actions for one song next to the tapped view. showSongMenu dismisses any
 * earlier popup, inflates the layout, places it above or below the anchor, applies the theme, and
 * gives each row a listener holding this menu and the song. Those listeners read context and
 * popupWindow from this object when clicked, so both fields are package-visible, and popupWindow
 * refers to the popup shown most recently.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.theme.ThemeItem;
import com.free.music.youtube.player.nhacvang.ui.theme.ThemeManager;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

import java.util.ArrayList;

public class SongPopupMenu {
    /**
     * Must be an Activity, because positionPopup casts it to read the display size.
     */
    final Context context;
    private final RingtoneSetter helper;
    PopupWindow popupWindow;
    private String label ;
    private SendAnywhereNotifier sendAnywhereNotifier;
    private FragmentManager fragmentManager;

    public SongPopupMenu(Context context, FragmentManager fragmentManager ) {
        this.label = "";
        this.context = context;
        this.helper = new RingtoneSetter(context);
        this.sendAnywhereNotifier = new SendAnywhereNotifier(context);
        this.fragmentManager = fragmentManager;
    }
    /**
     * Builds the popup and shows it at once, so popupWindow is set before any row listener can
     * run. The anchor's screen rectangle decides the side: below with the up arrow when there is
     * too little room above, otherwise above with the down arrow.
     */
    private void positionPopup(View view, View contentView) {
        // WRAP_CONTENT in both directions.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches and focus let a tap elsewhere or the back key close the popup. The
        // background is fully transparent.
        popupWindow.setOutsideTouchable(true);
        AppUtils.setPopupTouchModal(popupWindow, false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        ImageView arrowUpView = (ImageView) contentView.findViewById(R.id.pw_song_arrow_up);
        ImageView arrowDownView = (ImageView) contentView.findViewById(R.id.pw_song_arrow_down);
        int as[] = new int[2];
        view.getLocationOnScreen(as);
        Rect rect = new Rect();
        rect.left = as[0];
        rect.top = as[1];
        rect.right = rect.left + view.getWidth();
        rect.bottom = rect.top + view.getHeight();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context)
                .getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        // The room needed above the anchor is six menu rows at the one-item size. Example: 48 px
        // rows need 288 px, and with a 60 px anchor a top at 300 px is under 348, so the popup
        // opens below.
        int sizeOfContentToShow = (int) context.getResources().getDimension(R.dimen.dp_popup_threshold_one_item);
        sizeOfContentToShow *= 6;
        int triangleSize = (int) context.getResources().getDimension(R.dimen.dp_popup_arrow);
        if (rect.top < sizeOfContentToShow + view.getHeight()) {
            arrowDownView.setVisibility(View.GONE);
            arrowUpView.setVisibility(View.VISIBLE);
            // TOP|RIGHT gravity, with y just under the anchor minus the arrow size.
            popupWindow.showAtLocation(view, Gravity.RIGHT | Gravity.TOP, view.getWidth() / 2, rect.bottom - triangleSize);
        } else {
            arrowDownView.setVisibility(View.VISIBLE);
            arrowUpView.setVisibility(View.GONE);
            // BOTTOM|RIGHT gravity. Here y is the distance from the screen bottom
            // to the anchor top.
            popupWindow.showAtLocation(view, Gravity.RIGHT | Gravity.BOTTOM, view.getWidth() / 2, displayMetrics.heightPixels - rect.top - triangleSize);
        }
    }
    /**
     * position indexes data and is where Play starts. The anchor's tag must hold a Long, because
     * its value chooses between adding to and removing from a playlist.
     */
    public void showSongMenu(View view, Song song, int position, ArrayList<Song> data) {
        // Only one popup is kept open, so a new menu replaces the old one.
        if (popupWindow != null)
            popupWindow.dismiss();

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View contentView = layoutInflater.inflate(R.layout.popup_more_search, null);

        positionPopup(view, contentView);

        ThemeItem theme = ThemeManager.getInstance().getCurrentTheme();
        View container = contentView.findViewById(com.utility.R.id.container);
        // The frame takes the current theme's left color, while each row gets a white background.
        container.setBackgroundResource(theme.leftColor);
        LinearLayout menuPlay = (LinearLayout) contentView.findViewById(R.id.pw_song_play);
        menuPlay.setBackgroundResource(R.color.white);
        menuPlay.setOnClickListener(new PlayAllClickListener(this, data, position));

        LinearLayout menuPlayNext = (LinearLayout) contentView.findViewById(R.id.pw_song_play_next);
        menuPlayNext.setBackgroundResource(R.color.white);
        menuPlayNext.setOnClickListener(new PlayNextClickListener2(this, song));

        LinearLayout playOnYoutube = (LinearLayout) contentView.findViewById(R.id.pw_song_play_on_youtube);
        playOnYoutube.setBackgroundResource(R.color.white);
        playOnYoutube.setOnClickListener(new PlayOnYoutubeClickListener(this, song));

        LinearLayout addToQueue = (LinearLayout) contentView.findViewById(R.id.pw_add_song_to_queue);
        addToQueue.setBackgroundResource(R.color.white);
        addToQueue.setOnClickListener(new AddToQueueClickListener(this, song));

        LinearLayout addToPlaylist = (LinearLayout) contentView.findViewById(R.id.pw_song_add_playlist);
        addToPlaylist.setBackgroundResource(R.color.white);
        // A positive tag marks a playlist ID, so the row becomes a remove action with its own icon
        // and text. Zero or a negative value keeps the add action.
        if ((long) view.getTag() > 0) {
            TextView mi_playlist_add_text = (TextView) contentView.findViewById(R.id.tv_song_add_playlist);
            ImageButton mi_playlist_add_image = (ImageButton) contentView.findViewById(R.id.ib_add_song_to_playlist);
            mi_playlist_add_image.setImageResource(R.drawable.ic_more_sub);
            mi_playlist_add_text.setText(R.string.mi_remove_from_playlist);
            addToPlaylist.setOnClickListener(new RemoveFromPlaylistClickListener(this, song, view));
        } else
            addToPlaylist.setOnClickListener(new AddToPlaylistClickListener(this, song));

        LinearLayout setAsFavorite = (LinearLayout) contentView.findViewById(R.id.pw_song_add_favorite);
        setAsFavorite.setBackgroundResource(R.color.white);
        setAsFavorite.setOnClickListener(new FavoriteClickListener(this, song));

        LinearLayout shareLayout = (LinearLayout) contentView.findViewById(R.id.pw_share_song);
        shareLayout.setBackgroundResource(R.color.white);
        shareLayout.setOnClickListener(new ShareClickListener(this, song));

        // Unlike the playlist row, this saves the song to the local list directly without opening
        // another screen.
        LinearLayout songlistLayout = (LinearLayout) contentView.findViewById(R.id.pw_song_add_song_list);
        songlistLayout.setBackgroundResource(R.color.white);
        songlistLayout.setOnClickListener(new AddToSongListClickListener(this, song));
    }
}
