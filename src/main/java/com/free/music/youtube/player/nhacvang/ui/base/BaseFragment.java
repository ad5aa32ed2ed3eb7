/*
 * Base fragment that themes its view, fits an optional ad layout to the screen orientation and
 * routes back presses into nested fragments. onAttach keeps the host when it is a BaseActivity.
 * onResume then paints the theme gradient, and onViewCreated clears the remembered theme so each
 * new view gets painted. handleBackPressed and childHandlesBack recurse through visible child
 * BaseFragments before popping the child back stack. notifyWhenIdle holds back adapter refreshes
 * through a Handler until the RecyclerView has finished its layout.
 */
package com.free.music.youtube.player.nhacvang.ui.base;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.player.fragments.player.PlayingPlayerFragment;
import com.free.music.youtube.player.nhacvang.ui.player.fragments.playing.PlayingListFragment;
import com.free.music.youtube.player.nhacvang.ui.theme.ThemeItem;
import com.free.music.youtube.player.nhacvang.ui.theme.ThemeManager;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;

public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * Optional ad views filled by BaseFragment_ViewBinding. Each stays null when the layout lacks
     * that id, which onConfigurationChanged checks through llAdsRoot.
     */
    @BindView(R.id.ll_ads_root) LinearLayout llAdsRoot;
    @BindView(R.id.ll_ads_msg)  LinearLayout llAdsMsg;
    @BindView(R.id.fl_ads_area) FrameLayout flAdsArea;
    /**
     * Host activity, set only in onAttach and only when the context is a BaseActivity; otherwise
     * it is null, which onDestroy and hideAds check for.
     */
    private BaseActivity activity;
    /**
     * Theme last painted on the current view. Null means the next applyTheme paints whatever the
     * theme is.
     */
    private ThemeItem currentTheme;
    /**
     * Bound to the Looper of the thread that creates the fragment; notifyWhenIdle posts its
     * retries here.
     */
    private Handler handler = new Handler();

    public BaseFragment() {
    }

    @Override
    public void onDestroy() {
        // Closes the host's progress and message dialogs so they do not outlive this fragment.
        if (activity != null) {
            activity.dismissProgressDialog();
        }
        if (activity != null) {
            activity.dismissMessageDialog();
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            this.activity = (BaseActivity) context;
            this.activity.onBackgroundReady();
        }
    }

    /**
     * Paints the current theme's gradient on the root view, and on the toolbar and box_search
     * children when they exist. It does nothing when the theme equals the last one painted, when
     * view is null, or for PlayingListFragment and PlayingPlayerFragment, which are left
     * untouched.
     */
    protected void applyTheme(View view) {
        ThemeItem newTheme = ThemeManager.getInstance().getCurrentTheme();
        if ((this.currentTheme == null || !newTheme.equals(this.currentTheme)) && view != null
                && !(this instanceof PlayingListFragment || this instanceof PlayingPlayerFragment)) {
            this.currentTheme = newTheme;
            view.setBackground(AppUtils.createGradient(this.activity, newTheme.leftColor, newTheme.rightColor));
            if(view.findViewById(R.id.toolbar) != null){
                view.findViewById(R.id.toolbar)
                .setBackground(AppUtils.createGradient(this.activity, newTheme.leftColor, newTheme.rightColor));
            }

            if(view.findViewById(R.id.box_search) != null){
                view.findViewById(R.id.box_search)
                .setBackground(AppUtils.createGradient(this.activity, newTheme.leftColor, newTheme.rightColor));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    public void showMessage(String message) {
        this.activity.showMessage(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        applyTheme(getView());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a change to visible runs the hook; becoming hidden calls nothing.
        if(isVisibleToUser){
            this.onBecameVisible();
        }
    }

    /**
     * Hook run each time setUserVisibleHint reports visible; it does nothing here.
     */
    public void onBecameVisible() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(llAdsRoot != null){
            // In landscape the message gets width 0 and weight 1 and the ad area gets width 0 and
            // weight 2, so the row splits one third to two thirds. Every other orientation stacks
            // them vertically at full width with no weight.
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    llAdsRoot.setOrientation(LinearLayout.HORIZONTAL);
                    ((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).width = 0;
                    ((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).weight = 1;
                    ((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).height = LinearLayout.LayoutParams.MATCH_PARENT;
                    ((LinearLayout.LayoutParams) flAdsArea.getLayoutParams()).width = 0;
                    ((LinearLayout.LayoutParams) flAdsArea.getLayoutParams()).weight = 2;
                    break;
                default:
                    llAdsRoot.setOrientation(LinearLayout.VERTICAL);
                    ((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).width = LinearLayout.LayoutParams.MATCH_PARENT;
                    ((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).weight = 0;
                    ((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    ((LinearLayout.LayoutParams) flAdsArea.getLayoutParams()).width = LinearLayout.LayoutParams.MATCH_PARENT;
                    ((LinearLayout.LayoutParams) flAdsArea.getLayoutParams()).weight = 0;
                    break;
            }
        }
    }

    public BaseActivity getBaseActivity() {
        return this.activity;
    }

    public void hideAds() {
        if (this.activity != null) {
            this.activity.dismissMessageDialog();
        }
    }

    /**
     * Returns true when the back press was used. A visible child BaseFragment gets the first
     * chance, recursively; otherwise the top entry of the child back stack is popped at once.
     */
    protected boolean handleBackPressed() {
        FragmentManager childFm = getChildFragmentManager();
        if (childHandlesBack(childFm)) {
            return true;
        }
        // Returns false when the fragment is not added or the child back stack is empty, so the host handles
        // back.
        if (!isAdded() || childFm.getBackStackEntryCount() <= 0) {
            return false;
        }
        childFm.popBackStackImmediate();
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clearing this makes the new view get themed on the next onResume even if the theme has
        // not changed.
        this.currentTheme = null;
    }

    /**
     * Returns true at the first visible BaseFragment in fm that uses the back press. Null entries
     * and other fragment types are skipped, and an empty or null list gives false.
     */
    public static boolean childHandlesBack(FragmentManager fm) {
        if (fm.getFragments() != null) {
            for (Fragment fragment : fm.getFragments()) {
                if (fragment != null && fragment.isVisible() && (fragment instanceof BaseFragment) && ((BaseFragment) fragment).handleBackPressed()) {
                    return true;
                }
            }
        }
        return false;
    }

    // Posts the adapter refresh, retrying while the RecyclerView is busy.
    protected void notifyWhenIdle(RecyclerView view, final RecyclerView.Adapter adapter) {
        // RecyclerView throws if it is notified while computing a layout, so each run that finds
        // it busy posts itself again until a run finds it idle.
        handler.post(() -> {
            if (!view.isComputingLayout()) {
                adapter.notifyDataSetChanged();
            } else {
                notifyWhenIdle(view, adapter);
            }
        });
    }

    public interface Listener {
    }
}
