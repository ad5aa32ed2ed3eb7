/*
 * Untitled, transparent-backed dialog that shows the editor guide over a theme gradient, with a
 * checkbox mirroring a stored show-guide flag. The constructor inflates the layout, binds views
 * through ButterKnife, then paints the container. Close and back dismiss the dialog; the checkbox
 * flips the flag in GuidePrefs and re-reads it.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.theme.ThemeItem;
import com.free.music.youtube.player.nhacvang.ui.theme.ThemeManager;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

public class GuideDialog extends Dialog {
    private Context context;
    @BindView(R.id.check_show) CheckBox mCheckButton;

    public GuideDialog(Context context, boolean isHideCheckBox) {
        super(context);
        // The window feature must be requested before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_guide_editor);
        // Binding needs the content view in place, since it looks up views by id and fails when
        // one is missing.
        ButterKnife.bind(this);
        // Set before applyBackground, which reads context to build the gradient.
        this.context = context;
        applyBackground(findViewById(com.utility.R.id.container));
        if (isHideCheckBox) {
            mCheckButton.setVisibility(View.GONE);
        }
        // Shown checked only when the stored flag is true; it defaults to false.
        mCheckButton.setChecked(GuidePrefs.isShowGuide(this.context));
    }

    protected void applyBackground(View view) {
        if (view != null) {
            ThemeItem theme = ThemeManager.getInstance().getCurrentTheme();
            view.setBackground(AppUtils.createGradient(context, theme.leftColor, theme.rightColor));
        }
    }

    @OnClick({R.id.btn_close, R.id.btn_back}) public void onCancel(View view) {
        this.dismiss();
    }

    @OnClick(R.id.check_show) public void onCheck(View view) {
        if (GuidePrefs.isShowGuide(context)) {
            GuidePrefs.setShowGuide(context, false);
        } else {
            GuidePrefs.setShowGuide(context, true);
        }
        // Re-reading storage keeps the box equal to the saved flag, even though the box already
        // toggled itself on click.
        mCheckButton.setChecked(GuidePrefs.isShowGuide(context));
    }

    /**
     * Swallows clicks on the mask view.
     */
    @OnClick(R.id.fakeMask) public void onFakeView(View view) {

    }
}
