/*
 * Fills ChangeThemeActivity's view fields for ButterKnife.bind by finding each view by id under
 * the given root; a view that is missing makes the lookup fail. unbind clears those fields and
 * then the base class's fields.
 */
package com.free.music.youtube.player.nhacvang.ui.theme;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseActivity_ViewBinding;

public class ChangeThemeActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ChangeThemeActivity target;

    public ChangeThemeActivity_ViewBinding(ChangeThemeActivity target, View view) {
        super(target, view);
        this.target = target;

        target.toolbarChangeTheme = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbarChangeTheme'", Toolbar.class);
        target.llBannerBottom = Utils.findRequiredViewAsType(view, R.id.ll_banner_bottom, "field 'llBannerBottom'", LinearLayout.class);
        // The container id comes from the com.utility R class, not the app's own R class.
        target.container = Utils.findRequiredView(view, com.utility.R.id.container, "field 'container'");
        target.rvThemes = Utils.findRequiredViewAsType(view, R.id.rv_themes, "field 'rvThemes'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChangeThemeActivity target = this.target;
        if (target == null) {
            // A second unbind call throws, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.toolbarChangeTheme = null;
        target.llBannerBottom = null;
        target.container = null;
        target.rvThemes = null;
        super.unbind();
    }
}
