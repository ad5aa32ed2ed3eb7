/*
 * Album list screen whose search bar switches between a title and an input row. A click on the
 * search icon or the title opens the row. The clear button empties the text and closes the row,
 * and each text change swaps the input's bottom drawable. The bound fields are usable only while
 * the view binding is in place.
 */
package com.free.music.youtube.player.nhacvang.ui.album.list;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment;

public class AlbumFragment extends BaseFragment implements AlbumView {
    @BindView(R.id.rv_albums)
    RecyclerView rvAlbums;
    @BindView(R.id.swipe_refresh_albums)
    SwipeRefreshLayout swipeRefreshAlbums;
    @BindView(R.id.iv_no_data)
    ImageView ivAlbumNoAlbum;
    @BindView(R.id.tv_no_data)
    TextView tvAlbumNoAlbum;
    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmptyAlbum;
    @BindView(R.id.ib_song_search)
    ImageView ibAlbumSearch;
    @BindView(R.id.txt_search_title)
    TextView tvAlbumSearchTitle;
    @BindView(R.id.actv_song_search_track)
    AutoCompleteTextView actvAlbumSearch;
    @BindView(R.id.rl_song_search)
    RelativeLayout rlAlbumSearch;
    @BindView(R.id.box_search)
    View boxAlbumSearch;
    @BindView(R.id.btn_sort_list)
    View btnSortList;
    @BindView(R.id.btn_view_type)
    View btnViewType;

    @OnClick({R.id.ib_song_search, R.id.txt_search_title})
    void onAlbumSearch() {
        // Shows the input row and hides the title, so only one of the two is visible after this
        // call.
        rlAlbumSearch.setVisibility(View.VISIBLE);
        tvAlbumSearchTitle.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_clear_search_text)
    void onClearAlbumSearch() {
        actvAlbumSearch.setText("");
        // INVISIBLE rather than GONE keeps the row's layout space while the title comes back.
        rlAlbumSearch.setVisibility(View.INVISIBLE);
        tvAlbumSearchTitle.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_sort_list)
    void sortListAlbum() {

    }

    @OnTextChanged(R.id.actv_song_search_track)
    void onAlbumTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text sets ic_close_orange_24dp as the bottom drawable and any other text sets
        // bg_search_song_edt. The three zeros leave the other sides without a drawable.
        actvAlbumSearch.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                actvAlbumSearch.getText().length() == 0 ? R.drawable.ic_close_orange_24dp : R.drawable.bg_search_song_edt);
    }

    public AlbumFragment() {

    }

}
