/*
 * Holds the folder-list screen's views. These are the folder list with its refresh layout, the
 * empty-state image, text and ad container, and frames for the folder tree and folder details.
 * They also include a show-root switch and a search box. FolderFragment_ViewBinding fills these
 * fields and routes the switch's touches and the box's clicks to the two handlers below.
 */
package com.free.music.youtube.player.nhacvang.ui.folder.list;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment;

public class FolderFragment extends BaseFragment implements FolderListView {

	@BindView(R.id.rv_folders)
	RecyclerView rvFolders;
	@BindView(R.id.swipe_refresh_folders)
	SwipeRefreshLayout swipeRefreshFolders;
	@BindView(R.id.iv_no_data)
	ImageView ivNoFolders;
	@BindView(R.id.ll_ads_container_empty)
	LinearLayout llAdsContainerEmptyFolder;
	@BindView(R.id.tv_no_data)
	TextView tvNoFolders;
	@BindView(R.id.fr_tree_folder)
	FrameLayout frTreeFolder;
	@BindView(R.id.fr_folder_details)
	FrameLayout frfolderDetail;
	@BindView(R.id.btn_show_root)
	SwitchCompat swShowRoot;
	@BindView(R.id.box_search)
	View rootOnAccess;

	@OnTouch(R.id.btn_show_root)
	public boolean switchStatus(SwitchCompat sw, MotionEvent me) {
		// Returning false leaves the touch unconsumed, so the switch still receives the event and
		// processes it itself.
		return false;
	}
	@OnClick(R.id.box_search)
	public void fakeClick(View view) {
	}
}
