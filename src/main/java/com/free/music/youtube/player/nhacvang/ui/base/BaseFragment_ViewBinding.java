/*
 * Binds and unbinds BaseFragment's three optional ad views. The constructor looks each id up under
 * source and stores either the view or null, if the id is absent, in the fragment's field. unbind
 * sets those fields to null and drops the fragment.
 */
package com.free.music.youtube.player.nhacvang.ui.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

public class BaseFragment_ViewBinding implements Unbinder {

    private BaseFragment fragment;

    public BaseFragment_ViewBinding(BaseFragment fragment, View source) {
        this.fragment = fragment;
        fragment.llAdsRoot = Utils.findOptionalViewAsType(source, R.id.ll_ads_root, "field 'llAdsRoot'", LinearLayout.class);
        fragment.llAdsMsg = Utils.findOptionalViewAsType(source, R.id.ll_ads_msg, "field 'llAdsMsg'", LinearLayout.class);
        fragment.flAdsArea = Utils.findOptionalViewAsType(source, R.id.fl_ads_area, "field 'flAdsArea'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        BaseFragment fragment = this.fragment;
        if (fragment == null) {
            // A second unbind finds the fragment already null and fails here instead of passing
            // silently.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.fragment = null;
            fragment.llAdsRoot = null;
            fragment.llAdsMsg = null;
            fragment.flAdsArea = null;
            return;
        }
    }
}
