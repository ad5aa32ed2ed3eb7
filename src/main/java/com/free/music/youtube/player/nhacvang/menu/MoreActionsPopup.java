/*
 * Builds and shows the more-actions popup for one media item, choosing which rows appear by the
 * item's type (Artist, Playlist, Folder) and attaching a small click listener to each row. Each
 * listener keeps a reference back to this object and reads its popupWindow, context and
 * actionHandler when clicked, dismissing the window before it acts. The window is created and
 * shown first, and the rows are then configured on the view already on screen.
 */
package com.free.music.youtube.player.nhacvang.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.data.models.Artist;
import com.free.music.youtube.player.nhacvang.data.models.Folder;
import com.free.music.youtube.player.nhacvang.data.models.Playlist;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.theme.ThemeItem;
import com.free.music.youtube.player.nhacvang.ui.theme.ThemeManager;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public class MoreActionsPopup {

    /**
     * Must be an Activity, since positionPopup casts it to read the display size; any other
     * Context throws ClassCastException there.
     */
    final Context context;
    /**
     * One handler per popup object, shared by every row listener that forwards an action.
     */
    final MediaItemActionHandler actionHandler;
    /**
     * Replaced on each show call; listeners read this field when clicked, so they dismiss
     * whichever window is current.
     */
    PopupWindow popupWindow;

    public MoreActionsPopup(Context context) {
        this.context = context;
        actionHandler = new MediaItemActionHandler(context);
    }

    //show more action dialog
    public void show(View view, Object item) {
        // Closes any window left from an earlier show so only one popup from this object is on
        // screen.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        // An Artist item ends with the queue, playlist, rename and delete rows hidden further
        // down.
        boolean isArtist = false;
        if (item instanceof Artist) {
            isArtist = true;
        }

        View v = LayoutInflater.from(context).inflate(R.layout.popup_more, null);
        // Creates and shows the window before any row is configured; the steps below change the
        // view that is already displayed.
        positionPopup(view, v);

        //update background
        ThemeItem theme = ThemeManager.getInstance().getCurrentTheme();
        v.findViewById(com.utility.R.id.container).setBackgroundResource(theme.leftColor);

        //play now
        LinearLayout btnPlayNow = (LinearLayout) v.findViewById(R.id.pw_play);
        btnPlayNow.setBackgroundResource(R.color.white);
        btnPlayNow.setOnClickListener(new PlayClickListener(this, item));

        //shuffle all
        LinearLayout btnShuffle = (LinearLayout) v.findViewById(R.id.pw_shuffle_all);
        btnShuffle.setBackgroundResource(R.color.white);
        btnShuffle.setOnClickListener(new ShuffleClickListener(this, item));

        //play next
        LinearLayout btnPlayNext = (LinearLayout) v.findViewById(R.id.pw_play_next);
        btnPlayNext.setBackgroundResource(R.color.white);
        btnPlayNext.setOnClickListener(new PlayNextClickListener(this, item));

        //add to queue
        LinearLayout btnAddQueue = (LinearLayout) v.findViewById(R.id.pw_add_to_queue);
        if (isArtist) {
            btnAddQueue.setVisibility(View.GONE);
        } else {
            btnAddQueue.setVisibility(View.VISIBLE);
        }
        btnAddQueue.setBackgroundResource(R.color.white);
        btnAddQueue.setOnClickListener(new AddToQueueListener(this, item));

        //share
        LinearLayout btnShare = (LinearLayout) v.findViewById(R.id.pw_share);
        btnShare.setBackgroundResource(R.color.white);
        btnShare.setOnClickListener(new ShareListener(this, item));

        //add to playlist
        LinearLayout btnAddPlaylist = (LinearLayout) v.findViewById(R.id.pw_add_playlist);
        if (isArtist) {
            btnAddPlaylist.setVisibility(View.GONE);
        } else {
            btnAddPlaylist.setVisibility(View.VISIBLE);
        }
        btnAddPlaylist.setBackgroundResource(R.color.white);
        btnAddPlaylist.setOnClickListener(new AddToPlaylistListener(this, item));

        //add to favorite
        LinearLayout btnAddFavorite = (LinearLayout) v.findViewById(R.id.pw_add_favorite);
        if (isArtist) {
            btnAddFavorite.setVisibility(View.GONE);
        } else {
            btnAddFavorite.setVisibility(View.VISIBLE);
        }
        View splitLineAddPlaylist = v.findViewById(R.id.spAddPlaylist);
        btnAddFavorite.setBackgroundResource(R.color.white);
        // A Playlist already marked favorite gets neither the favorite row nor its divider, and no
        // favorite listener is attached.
        if (item instanceof Playlist) {
            if (!((Playlist) item).getFavorite()) {
                btnAddFavorite.setVisibility(View.VISIBLE);
                splitLineAddPlaylist.setVisibility(View.VISIBLE);
                btnAddFavorite.setOnClickListener(new AddToFavoritesListener(this, item));
            } else {
                btnAddFavorite.setVisibility(View.GONE);
                splitLineAddPlaylist.setVisibility(View.GONE);
            }
        } else {
            btnAddFavorite.setVisibility(View.VISIBLE);
            splitLineAddPlaylist.setVisibility(View.VISIBLE);
            btnAddFavorite.setOnClickListener(new AddToFavoritesListener(this, item));
        }

        //add to blacklist
        LinearLayout btnBlackList = (LinearLayout) v.findViewById(R.id.pw_add_blacklist);
        if (isArtist) {
            btnBlackList.setVisibility(View.GONE);
        } else {
            btnBlackList.setVisibility(View.VISIBLE);
        }

        View splitLineBlackList = v.findViewById(R.id.sp_blacklist);
        TextView txtBlackList = (TextView) v.findViewById(R.id.tv_blacklist);
        ImageButton imbBlackList = (ImageButton) v.findViewById(R.id.ib_blacklist);
        btnBlackList.setBackgroundResource(R.color.white);

        // For a Folder the row toggles: if the database helper already lists the folder's id as
        // excluded it offers removal through ShowFolderListener, otherwise exclusion through
        // HideFolderListener; other item types hide the row and its divider.
        if (item instanceof Folder) {
            btnBlackList.setVisibility(View.VISIBLE);
            splitLineBlackList.setVisibility(View.VISIBLE);
            if (DatabaseManager.getInstance().getHelper().isExcludeFolder(((Folder) item).getId())) {
                imbBlackList.setImageResource(R.drawable.ic_remove_blacklist);
                txtBlackList.setText(R.string.s_remove_from_blacklist);
                btnBlackList.setOnClickListener(new ShowFolderListener(this, item));
            } else {
                imbBlackList.setImageResource(R.drawable.ic_blacklist);
                txtBlackList.setText(R.string.s_add_to_blacklist);
                btnBlackList.setOnClickListener(new HideFolderListener(this, item));
            }
        } else {
            btnBlackList.setVisibility(View.GONE);
            splitLineBlackList.setVisibility(View.GONE);
        }
        //end add to blacklist

        //add to rename
        LinearLayout btnRename = (LinearLayout) v.findViewById(R.id.pw_rename);
        btnRename.setBackgroundResource(R.color.white);
        View splitLineRename = v.findViewById(R.id.sp_rename);
        // Playlists get rename only when not favorite and the id is at least 0; for example a
        // playlist with id -1 shows neither rename nor, below, delete.
        if (item instanceof Playlist) {
            if (!((Playlist) item).getFavorite() && ((Playlist) item).getId() >= 0) {
                btnRename.setVisibility(View.VISIBLE);
                splitLineRename.setVisibility(View.VISIBLE);
                btnRename.setOnClickListener(new RenameClickListener(this, item));
            } else {
                btnRename.setVisibility(View.GONE);
                splitLineRename.setVisibility(View.GONE);
            }
        } else {
            btnRename.setVisibility(View.VISIBLE);
            splitLineRename.setVisibility(View.VISIBLE);
            btnRename.setOnClickListener(new RenameClickListener(this, item));
        }

        // The branch above makes rename visible for every non-Playlist item, so this later check
        // is what hides it for an Artist.
        if (isArtist) {
            btnRename.setVisibility(View.GONE);
        }
        //end add to rename

        //delete
        LinearLayout btnDelete = (LinearLayout) v.findViewById(R.id.pw_delete);
        btnDelete.setBackgroundResource(R.color.white);
        if (item instanceof Playlist) {
            if (((Playlist) item).getId() >= 0) {
                btnDelete.setVisibility(View.VISIBLE);
            } else {
                btnDelete.setVisibility(View.GONE);
            }
        } else {
            btnDelete.setVisibility(View.VISIBLE);
        }

        // Same ordering as rename: the check above shows delete for any non-Playlist item, so an
        // Artist is hidden only here.
        if (isArtist) {
            btnDelete.setVisibility(View.GONE);
        }
        // The listener is attached whether or not the row is visible; a hidden row receives no
        // clicks.
        btnDelete.setOnClickListener(new DeleteClickListener(this, item));
        //end delete
    }

    //position popup next to the anchor view
    private void positionPopup(View triggerView, View popup) {
        // The fourth argument makes the window focusable; together with outside-touchable and a
        // non-null background, a touch outside the popup dismisses it.
        popupWindow = new PopupWindow(popup, WRAP_CONTENT, WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final ImageView arrowUp = popup.findViewById(R.id.pw_arrow_up);

        final ImageView arrowDown = popup.findViewById(R.id.pw_arrow_down);

        // Anchor bounds in screen coordinates, because the window is placed against the whole
        // screen rather than a parent view.
        int[] location = new int[2];
        triggerView.getLocationOnScreen(location);

        Rect anchorRect = new Rect();
        anchorRect.left = location[0];
        anchorRect.top = location[1];
        anchorRect.right = anchorRect.left + triggerView.getWidth();
        anchorRect.bottom = anchorRect.top + triggerView.getHeight();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The threshold is nine times the one-item dimension; when the anchor's top is less than
        // threshold plus its own height from the screen top, the popup opens below it with the up
        // arrow, otherwise above it with the down arrow.
        int threshold = (int) context.getResources().getDimension(R.dimen.dp_popup_threshold_one_item) * 9;
        int arrowSize = (int) context.getResources().getDimension(R.dimen.dp_popup_arrow);

        if (anchorRect.top < threshold + triggerView.getHeight()) {
            arrowDown.setVisibility(View.GONE);
            arrowUp.setVisibility(View.VISIBLE);

            // Gravity.RIGHT makes x an offset from the right edge, here half the anchor width; y
            // is the anchor's bottom less arrowSize, e.g. bottom 300 and arrow 24 give y = 276
            // from the top.
            popupWindow.showAtLocation(triggerView, Gravity.RIGHT | Gravity.TOP, triggerView.getWidth() / 2, anchorRect.bottom - arrowSize);
        } else {
            // Example: screen height 2000, anchor top 1500 and arrow 24 give y = 476, counted up
            // from the bottom edge.
            arrowDown.setVisibility(View.VISIBLE);
            arrowUp.setVisibility(View.GONE);
            // Uses BOTTOM in this branch, so y shifts the popup up from the screen's bottom edge.
            popupWindow.showAtLocation(triggerView, Gravity.RIGHT | Gravity.BOTTOM, triggerView.getWidth() / 2, displayMetrics.heightPixels - anchorRect.top - arrowSize);
        }
    }

}
