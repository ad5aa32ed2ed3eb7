/*
 * Builds and shows the overflow menu for one song as a PopupWindow placed above or below the
 * tapped view, then wires each row to a listener object that receives this menu and the song.
 * showSongMenu inflates the layout, shows the window, themes it, and decides from the anchor
 * view's Long tag which playlist and delete rows appear. Listeners reach back through the
 * package-visible fields to dismiss the window or use the ringtone helper. Two more methods build
 * MaterialDialog dialogs, one for a song's properties and one to confirm a delete.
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

import com.afollestad.materialdialogs.MaterialDialog;

import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.tageditor.DialogEditTagSong;
import com.free.music.youtube.player.nhacvang.ui.theme.ThemeItem;
import com.free.music.youtube.player.nhacvang.ui.theme.ThemeManager;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.free.music.youtube.player.nhacvang.utils.storage.StorageUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Per-item popup menu for a song. It keeps the open window so every listener can dismiss it and a
 * new menu replaces the old one.
 */
public class LocalSongPopupMenu {
    /**
     * Must be an Activity: showPopupWindow casts it to reach the window manager, and a plain
     * Context throws ClassCastException.
     */
    final Context context;
    private SendAnywhereNotifier sendAnywhereNotifier;
    private FragmentManager fragmentManager;
    /**
     * Package-visible, so listener classes in this package can reach it.
     */
    final RingtoneSetter ringtoneSetter;
    private String text = "";
    /**
     * Null until the first menu is shown; afterwards it holds the most recent window, dismissed or
     * not.
     */
    PopupWindow popupWindow;

    public LocalSongPopupMenu(Context context, FragmentManager fm) {
        this.context = context;
        this.ringtoneSetter = new RingtoneSetter(context);
        this.sendAnywhereNotifier = new SendAnywhereNotifier(context);
        this.fragmentManager = fm;
    }

    private void showPopupWindow(View anchorView, View contentView) {
        // Wrap-content size in both directions; the transparent background together with
        // outside-touchable makes taps outside close the popup.
        this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setOutsideTouchable(true);
        AppUtils.setPopupTouchModal(this.popupWindow, false);
        // Being focusable lets the popup take key events, so the back key closes it rather than
        // the activity.
        this.popupWindow.setFocusable(true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        ImageView arrowUp = (ImageView) contentView.findViewById(R.id.pw_song_arrow_up);
        ImageView arrowDown = (ImageView) contentView.findViewById(R.id.pw_song_arrow_down);
        // getLocationOnScreen fills in the x and y of the anchor's top-left corner in screen
        // pixels, which together with the view's size gives its on-screen bounds.
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        Rect anchorRect = new Rect();
        anchorRect.left = location[0];
        anchorRect.top = location[1];
        anchorRect.right = anchorRect.left + anchorView.getWidth();
        anchorRect.bottom = anchorRect.top + anchorView.getHeight();
        // Screen height is needed to turn the anchor's top edge into an offset from the bottom of
        // the screen.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Room for six menu rows; less space above the anchor than this flips the popup below it.
        int threshold = ((int) this.context.getResources().getDimension(R.dimen.dp_popup_threshold_one_item)) * 6;
        // The arrow height is used as the overlap between popup and anchor in both branches.
        int arrowHeight = (int) this.context.getResources().getDimension(R.dimen.dp_popup_arrow);
        // Not enough room above the anchor: show the popup below it
        if (anchorRect.top < anchorView.getHeight() + threshold) {
            arrowDown.setVisibility(View.GONE);
            arrowUp.setVisibility(View.VISIBLE);
            // Right/top gravity: the y offset is measured from the top, so the popup starts just
            // under the anchor, overlapping by the arrow height.
            this.popupWindow.showAtLocation(anchorView, Gravity.RIGHT | Gravity.TOP, anchorView.getWidth() / 2, anchorRect.bottom - arrowHeight);
            return;
        }
        // Example: on a 1920 px screen with the anchor top at 1000 and an arrow of 20, the bottom
        // offset is 900, so the popup ends at 1020, overlapping the anchor by the arrow height.
        arrowDown.setVisibility(View.VISIBLE);
        arrowUp.setVisibility(View.GONE);
        // Right/bottom gravity with the y offset taken from the bottom (screen height
        // minus anchor top), so the popup sits above the anchor.
        this.popupWindow.showAtLocation(anchorView, Gravity.RIGHT | Gravity.BOTTOM, anchorView.getWidth() / 2, dm.heightPixels - anchorRect.top - arrowHeight);
    }

    /**
     * position is passed, together with songs, only to the play row's listener; the other rows use
     * song alone.
     */
    public void showSongMenu(View anchorView, Song song, int position, ArrayList<Song> songs) {
        // Closes any earlier popup so only one is open and the field points at the current window.
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Inflated with no parent, so the popup window supplies the layout size.
        View contentView = inflater.inflate(R.layout.popup_more_song, null);
        // The window must exist before any listener is attached, because every listener dismisses
        // it.
        showPopupWindow(anchorView, contentView);
        ThemeItem currentTheme = ThemeManager.getInstance().getCurrentTheme();
        // The container gets the current theme's colour; each row then gets a white background of
        // its own.
        contentView.findViewById(com.utility.R.id.container).setBackgroundResource(currentTheme.leftColor);

        LinearLayout playSong = (LinearLayout) contentView.findViewById(R.id.pw_song_play);
        playSong.setBackgroundResource(R.color.white);
        // Unlike the other rows, this listener receives the whole list and the song's position in
        // it rather than just the song.
        playSong.setOnClickListener(new PlaySongClickListener(this, songs, position));

        LinearLayout playNext = (LinearLayout) contentView.findViewById(R.id.pw_song_play_next);
        playNext.setBackgroundResource(R.color.white);
        playNext.setOnClickListener(new PlayNextClickListener3(this, song));

        LinearLayout addSongToQueue = (LinearLayout) contentView.findViewById(R.id.pw_add_song_to_queue);
        addSongToQueue.setBackgroundResource(R.color.white);
        addSongToQueue.setOnClickListener(new AddToQueueClickListener2(this, song));

        LinearLayout makeRingtone = (LinearLayout) contentView.findViewById(R.id.pw_make_ringtone);
        makeRingtone.setBackgroundResource(R.color.white);
        makeRingtone.setOnClickListener(new MakeRingtoneClickListener(this, song));

        LinearLayout setRingtone = (LinearLayout) contentView.findViewById(R.id.pw_set_as_ringtone);
        setRingtone.setBackgroundResource(R.color.white);
        setRingtone.setOnClickListener(new SetRingtoneClickListener(this, song));

        LinearLayout shareSong = (LinearLayout) contentView.findViewById(R.id.pw_share_song);
        // Share is built and wired but hidden.
        shareSong.setVisibility(View.GONE);
        shareSong.setBackgroundResource(R.color.white);
        shareSong.setOnClickListener(new ShareSongClickListener(this, song));

        // The anchor's tag holds a playlist id; a positive one means the song is listed inside a playlist
        LinearLayout addPlaylist = (LinearLayout) contentView.findViewById(R.id.pw_song_add_playlist);
        addPlaylist.setBackgroundResource(R.color.white);
        // The anchor tag must be a non-null Long; a null tag throws when unboxed.
        if (((Long) anchorView.getTag()).longValue() > 0) {
            TextView tv = (TextView) contentView.findViewById(R.id.tv_song_add_playlist);
            ImageButton imageButton = (ImageButton) contentView.findViewById(R.id.ib_add_song_to_playlist);
            tv.setText(R.string.mi_remove_from_playlist);
            imageButton.setImageResource(R.drawable.ic_more_sub);
            addPlaylist.setOnClickListener(new RemoveFromPlaylistClickListener2(this, song, anchorView));
        } else {
            // A tag of 0 or below offers add-to-playlist instead; the row's default text and icon
            // come from the layout.
            addPlaylist.setOnClickListener(new AddToPlaylistClickListener2(this, song));
        }

        LinearLayout addFavorite = (LinearLayout) contentView.findViewById(R.id.pw_song_add_favorite);
        addFavorite.setBackgroundResource(R.color.white);
        addFavorite.setOnClickListener(new AddFavoriteClickListener(this, song));

        LinearLayout rename = (LinearLayout) contentView.findViewById(R.id.pw_song_rename);
        rename.setBackgroundResource(R.color.white);
        rename.setOnClickListener(new RenameClickListener2(this, song));

        LinearLayout deleteSong = (LinearLayout) contentView.findViewById(R.id.pw_song_delete);
        View divider = contentView.findViewById(R.id.spDeleteSong);
        deleteSong.setBackgroundResource(R.color.white);
        // A negative tag hides delete and its divider; zero or positive shows them.
        if (((Long) anchorView.getTag()).longValue() < 0) {
            deleteSong.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            deleteSong.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            // Only the delete row gets SongOptionClickListener; when hidden, it gets no listener
            // at all.
            deleteSong.setOnClickListener(new SongOptionClickListener(this, song));
        }

        LinearLayout properties = (LinearLayout) contentView.findViewById(R.id.pw_song_properties);
        properties.setBackgroundResource(R.color.white);
        properties.setOnClickListener(new SongPropertiesClickListener(this, song));

        // Only a song stored with a file path has tags to edit; a video id has none.
        if (song.getData() != null && song.getData().startsWith("/")) {
            View editTag = contentView.findViewById(R.id.pw_song_edit_tag);
            editTag.setBackgroundResource(R.color.white);
            // The row is made visible only here, so for other songs it keeps the visibility set in
            // the layout.
            editTag.setVisibility(View.VISIBLE);
            editTag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // The popup is dismissed first, then the tag editor dialog opens through the
                    // stored FragmentManager under the tag "edit_tag".
                    DialogEditTagSong.newInstance(song).show(fragmentManager, "edit_tag");
                }
            });
        }
    }

    /**
     * Static so it works without a menu instance.
     */
    public static void showSongProperties(Context context, Song song) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent because the dialog's custom view slot takes the view.
        View customView = inflater.inflate(R.layout.dialog_properties_song, null);

        TextView tvSongLink = (TextView) customView.findViewById(R.id.tv_song_name);
        TextView tvViewCount = (TextView) customView.findViewById(R.id.tv_view_count);
        TextView tvDuration = (TextView) customView.findViewById(R.id.tv_duration);

        LinearLayout fileSize = (LinearLayout) customView.findViewById(R.id.ll_file_size);
        TextView tvFileSize = (TextView) customView.findViewById(R.id.tv_file_size);

        LinearLayout fileType = (LinearLayout) customView.findViewById(R.id.ll_file_type);
        TextView tvFileType = (TextView) customView.findViewById(R.id.tv_file_type);

        tvSongLink.setText(song.title);
        // Grouped digits; for example, 1234567 shows as "1,234,567".
        tvViewCount.setText(String.format("%,d", song.getViewCount()));
        // Duration is passed raw to AppUtils.formatDuration, in whatever unit Song.duration holds.
        tvDuration.setText(AppUtils.formatDuration(song.getDuration()));

        // Size and type rows are shown only for a local file that exists, so streamed songs show
        // just title, views and duration.
        if (song.getData() == null || !new File(song.getData()).exists()) {
            fileSize.setVisibility(View.GONE);
            fileType.setVisibility(View.GONE);
        } else {
            fileSize.setVisibility(View.VISIBLE);
            fileType.setVisibility(View.VISIBLE);
            // Reads song.data directly, the same field that getData returned in the existence
            // check.
            tvFileSize.setText(StorageUtils.formatFileSize(new File(song.data).length()));
            tvFileType.setText(StorageUtils.getMimeType(song.data));
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.tt_file_properties);
        // The second argument asks the dialog to wrap the custom view in a scroll view.
        builder.customView(customView, true);
        builder.positiveText(R.string.ok);
        // show builds and displays the dialog in one step; the dialog is not kept, so nothing here
        // can dismiss it later.
        builder.show();
    }

    /**
     * Delete happens only through the positive action; cancel just closes the dialog.
     */
    public void showDeleteConfirm(Song song) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this.context);
        builder.content(R.string.confirm_delete_song);
        builder.negativeText(R.string.msg_cancel);
        builder.positiveText(R.string.mi_delete);
        // The listener is handed this menu and the song; the dialog itself holds no other state.
        builder.onPositive(new DeleteConfirmListener(this, song));
        // Unlike showSongProperties, this builds the dialog explicitly before showing it, and the
        // result is not stored.
        builder.build().show();
    }
}
