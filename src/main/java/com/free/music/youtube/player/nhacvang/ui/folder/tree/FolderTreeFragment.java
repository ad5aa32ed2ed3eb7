package com.free.music.youtube.player.nhacvang.ui.folder.tree;

import com.free.music.youtube.player.nhacvang.pservices.PlaybackListener;
import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment;

/**
 * fragment Folder
 */

/**
 * Khai báo Class kế thừa base fragment
 */
public class FolderTreeFragment extends BaseFragment implements PlaybackListener {



}
