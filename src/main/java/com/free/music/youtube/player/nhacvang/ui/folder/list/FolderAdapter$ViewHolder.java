/*
 * Holds the views of one row in the folder list: avatar, title, path, creation text, a more button
 * and the row layout. FolderAdapter$ViewHolder_ViewBinding fills these package-visible fields from
 * the row view and nulls them on unbind, so they hold views only between those two calls.
 */
package com.free.music.youtube.player.nhacvang.ui.folder.list;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseViewHolder;

public class FolderAdapter$ViewHolder extends BaseViewHolder {

	@BindView(R.id.iv_item_folder_avatar)
	ImageView ivItemFolderAvatar;
	@BindView(R.id.tv_item_folder_title)
	TextView tvItemFolderTitle;
	@BindView(R.id.tv_item_folder_path)
	TextView tvItemFolderPath;
	@BindView(R.id.tv_item_folder_created)
	TextView tvItemFolderCreated;
	@BindView(R.id.ib_item_folder_more)
	ImageButton ibItemFolderMore;
	@BindView(R.id.rl_folder)
	RelativeLayout rlFolder;

	@Override
	protected void onBind() {
		throw new AbstractMethodError();
	}

	protected FolderAdapter$ViewHolder() {
		super(null);
	}
}
