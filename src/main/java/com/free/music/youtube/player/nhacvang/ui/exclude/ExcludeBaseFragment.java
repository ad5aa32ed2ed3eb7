/*
 * Abstract base for this package's fragments that adds only an empty constructor to BaseFragment.
 */
package com.free.music.youtube.player.nhacvang.ui.exclude;

import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment;

public abstract class ExcludeBaseFragment extends BaseFragment {



    public ExcludeBaseFragment() {
        // Required empty public constructor
    }


}
