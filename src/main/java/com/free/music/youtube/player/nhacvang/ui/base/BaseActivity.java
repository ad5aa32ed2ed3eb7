/*
 * Shared base for the app's activities. It wraps the context with the saved language, paints the
 * current theme gradient, manages a progress dialog and a message dialog, and hides the soft
 * keyboard on taps outside a focused text field. When the storage tree picker grants write access,
 * a stored SongAction is replayed, and every activity result also reaches a stored RingtoneSetter.
 * Lifecycle callbacks are forwarded to registered custom views through a lazily created
 * LifecycleDispatcher. Connectivity changes re-run the onResumed hook while the activity is
 * resumed. It also loads a banner ad from the saved network and rearranges the ad area on
 * rotation.
 */
package com.free.music.youtube.player.nhacvang.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.menu.RingtoneSetter;
import com.free.music.youtube.player.nhacvang.menu.SongAction;
import com.free.music.youtube.player.nhacvang.data.models.Album;
import com.free.music.youtube.player.nhacvang.data.models.Artist;
import com.free.music.youtube.player.nhacvang.data.models.Folder;
import com.free.music.youtube.player.nhacvang.data.models.Playlist;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicService;
import com.free.music.youtube.player.nhacvang.ui.base.lifecycle.BaseCustomView;
import com.free.music.youtube.player.nhacvang.ui.base.lifecycle.LifecycleDispatcher;
import com.free.music.youtube.player.nhacvang.ui.base.lifecycle.LifecycleEvent;
import com.free.music.youtube.player.nhacvang.ui.settings.LocaleContextWrapper;
import com.free.music.youtube.player.nhacvang.ui.theme.ThemeItem;
import com.free.music.youtube.player.nhacvang.ui.theme.ThemeManager;
import com.free.music.youtube.player.nhacvang.utils.AdMobBannerLoader;
import com.free.music.youtube.player.nhacvang.utils.AdViewWrapper;
import com.free.music.youtube.player.nhacvang.utils.AdsManager;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.free.music.youtube.player.nhacvang.utils.storage.StorageUtils;
import com.utility.DebugLog;
import com.utility.SharedPreference;

public abstract class BaseActivity extends AppCompatActivity implements BaseView, BaseFragment.Listener {
    /**
     * Created by the first addLifecycleComponent call; until then, lifecycle events are delivered
     * nowhere.
     */
    private LifecycleDispatcher lifecycleDispatcher;
    /**
     * progressDialog is built in onCreate, while messageDialog exists only after showMessage. Both
     * are dismissed and set to null in onDestroy.
     */
    private MaterialDialog progressDialog, messageDialog;
    /**
     * Operation replayed once the storage tree picker grants access, or reported as failed with a
     * toast when the picker returns without success.
     */
    private SongAction pendingAction;
    /** Ringtone request waiting for the write settings screen's result. */
    private RingtoneSetter pendingRingtone;

    /**
     * Last theme painted by applyTheme; repeat calls with an equal theme return early.
     */
    protected ThemeItem currentTheme;

    /**
     * These three views are bound optionally, so they stay null in layouts without an ad area.
     */
    @BindView(R.id.ll_ads_root)
    LinearLayout llAdsRoot;
    @BindView(R.id.ll_ads_msg)
    LinearLayout llAdsMsg;
    @BindView(R.id.fl_ads_area)
    FrameLayout flAdsArea;

    private int pendingCount = 0;

    private Disposable connectivityDisposable;

    public int pendingTabIndex = 0;

    /**
     * True from onResume until onPause; it gates the connectivity callback's call to onResumed.
     */
    public boolean resumed = false;

    private void createProgressDialog() {
        progressDialog = AppUtils.createProgressDialog(this);
    }

    /**
     * Slides the new screen in from the right while the previous one fades out; does nothing below
     * Lollipop.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void overrideEnterAnimation() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_out);
    }

    public void finishDelayed() {
        // The Handler uses the calling thread's looper, so finish runs 250 ms later on that
        // thread.
        Handler h = new Handler();
        h.postDelayed(() -> finish(), 250);
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void dismissMessageDialog() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
    }

    public boolean isMessageDialogShowing() {
        return messageDialog != null && messageDialog.isShowing();
    }

    /**
     * Relaunches the current screen with its own launch intent after sending MusicService the
     * quitservice action. Transitions are suppressed on both the finish and the start, so the
     * restart shows no animation.
     */
    public void restartApp() {
        Intent i = getIntent();
        overridePendingTransition(0, 0);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();

        Intent quitIntent = new Intent(BaseActivity.this, MusicService.class);
        quitIntent.setAction("com.free.music.youtube.player.nhacvang.mp3.mp3player.quitservice");
        startService(quitIntent);
        overridePendingTransition(0, 0);
        startActivity(i);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Replaces the base context before any resource lookup, so this activity's resources
        // resolve through the wrapper that LocaleContextWrapper returns.
        super.attachBaseContext(LocaleContextWrapper.applyDefaultLanguage(base));
    }

    public Context getActivityContext() {
        return this;
    }

    /**
     * While a message dialog is showing, its text is replaced in place, so repeated calls update
     * one dialog instead of stacking new ones. Otherwise an indeterminate progress dialog tinted
     * with main_color is shown, with its content limited to two lines. Any exception is logged and
     * not rethrown.
     */
    public void showMessage(String message) {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.setContent(message);
        } else {
            try {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                builder.content(message);
                builder.progress(true, 0);
                builder.widgetColor(ContextCompat.getColor(this, R.color.main_color));
                messageDialog = builder.show();
                messageDialog.getContentView().setMaxLines(2);
            } catch (Exception e) {
                DebugLog.loge(e);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, the keyboard is hidden if an EditText has focus and the touch falls
        // outside that field's visible rectangle. The event is always passed on afterwards, so the
        // tapped view still receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && (v instanceof EditText)) {
                Rect r = new Rect();
                v.getGlobalVisibleRect(r);
                if (!r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    AppUtils.setSoftInputVisible(this, false);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent resultData) {

        // Storage results are handled only on Lollipop and later, and only a tree that
        // StorageUtils.isTreeUriRoot accepts gets permissions kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 1006: result of the storage tree picker asking for write access
            if (requestCode == 1006) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri treeUri = resultData.getData();
                    DebugLog.loge("Handle treeUri : " + treeUri.toString());
                    // A tree that is not the root is ignored: no permission is kept, and the
                    // pending action is neither run nor reported.
                    if (StorageUtils.isTreeUriRoot(treeUri.toString())) {
                        getActivityContext().grantUriPermission(getActivityContext().getPackageName(), treeUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        // save access permissions.
                        getActivityContext().getContentResolver().takePersistableUriPermission(treeUri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        // Saved in shared preferences, so the granted tree URI remains available
                        // after this activity ends.
                        SharedPreference.setString(getActivityContext(), "com.free.music.youtube.player.nhacvang.mp3.mp3playerTREE_URI", treeUri.toString());

                        // Replays the operation that asked for access, now that read and write
                        // permission on the tree is held.
                        if (pendingAction != null) {
                            pendingAction.run(this);
                        }
                    }
                } else {
                    // Picker cancelled or failed: the toast names the failed operation, chosen by
                    // the action and by the type of its first argument. An argument of any other
                    // type, or any other action, shows no toast.
                    if (pendingAction != null) {
                        switch (pendingAction.action) {
                            case DELETE:
                                if (pendingAction.args[0] instanceof Song) {
                                    AppUtils.showToast(this, R.string.msg_delete_song_failed);
                                } else if (pendingAction.args[0] instanceof Song) {
                                    AppUtils.showToast(this, R.string.msg_delete_song_failed);
                                } else if (pendingAction.args[0] instanceof Album) {
                                    AppUtils.showToast(this, R.string.msg_delete_album_failed);
                                } else if (pendingAction.args[0] instanceof Artist) {
                                    AppUtils.showToast(this, R.string.msg_delete_artist_failed);
                                } else if (pendingAction.args[0] instanceof Playlist) {
                                    AppUtils.showToast(this, R.string.msg_delete_playlist_failed);
                                } else if (pendingAction.args[0] instanceof Folder) {
                                    AppUtils.showToast(this, R.string.msg_delete_folder_failed);
                                }
                                break;
                            case RENAME:
                                if (pendingAction.args[0] instanceof Song) {
                                    AppUtils.showToast(this, R.string.msg_rename_song_failed);
                                } else if (pendingAction.args[0] instanceof Album) {
                                    AppUtils.showToast(this, R.string.msg_rename_album_failure);
                                } else if (pendingAction.args[0] instanceof Artist) {
                                    AppUtils.showToast(this, R.string.msg_rename_artist_failure);
                                } else if (pendingAction.args[0] instanceof Playlist) {
                                    AppUtils.showToast(this, R.string.msg_rename_playlist_failure);
                                } else if (pendingAction.args[0] instanceof Folder) {
                                    AppUtils.showToast(this, R.string.msg_rename_folder_failure);
                                }
                                break;
                            case EDITAG:
                                AppUtils.showToast(this, R.string.edit_tag_fail);
                                break;
                        }
                    }
                }
            }
        }
        // The ringtone setter receives every result whatever its request code, after the storage
        // branch above has run.
        if (pendingRingtone != null) {
            pendingRingtone.onActivityResult(requestCode, resultCode, resultData);
        }
        super.onActivityResult(requestCode, resultCode, resultData);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LocaleContextWrapper.applyDefaultLanguage(this);

        // Runs only when the layout contains the ad root; llAdsMsg and flAdsArea are then expected
        // to be bound as well.
        if (llAdsRoot != null) {
            // Landscape places the message and the ad side by side, with zero widths and weights 1
            // and 2, so the ad area takes two thirds of the row and the message one third.
            // Portrait stacks them at full width with the weights cleared.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                llAdsRoot.setOrientation(LinearLayout.HORIZONTAL);
                ((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).width = 0;
                ((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).weight = 1;
                ((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).height = ViewGroup.LayoutParams.MATCH_PARENT;
                ((LinearLayout.LayoutParams) flAdsArea.getLayoutParams()).width = 0;
                ((LinearLayout.LayoutParams) flAdsArea.getLayoutParams()).weight = 2;
            } else {
                llAdsRoot.setOrientation(LinearLayout.VERTICAL);
                ((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;
                ((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).weight = 0;
                ((LinearLayout.LayoutParams) llAdsMsg.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ((LinearLayout.LayoutParams) flAdsArea.getLayoutParams()).width = ViewGroup.LayoutParams.MATCH_PARENT;
                ((LinearLayout.LayoutParams) flAdsArea.getLayoutParams()).weight = 0;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overrideEnterAnimation();
        createProgressDialog();

        // On each connectivity change, a task is posted to the main looper that calls onResumed if
        // the activity is resumed when the task runs. resumed is checked at run time, not when the
        // change arrives. The subscription is disposed in onDestroy.
        connectivityDisposable = ReactiveNetwork.observeInternetConnectivity().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isReady -> {
                    new Handler().post(() -> {
                        if (resumed) {
                            onResumed();
                        }
                    });
                });
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before their references are cleared. Registered components get
        // ON_DESTROY before super.onDestroy runs.
        if (connectivityDisposable != null) {
            connectivityDisposable.dispose();
        }
        dismissMessageDialog();
        dismissProgressDialog();
        progressDialog = null;
        messageDialog = null;
        notifyLifecycle(LifecycleEvent.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that connectivity callbacks arriving while paused do not call onResumed.
        resumed = false;
        notifyLifecycle(LifecycleEvent.ON_PAUSE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumed is set before onResumed runs, and onResumed runs before components receive
        // ON_RESUME.
        resumed = true;
        onResumed();
        notifyLifecycle(LifecycleEvent.ON_RESUME);
    }

    @Override
    protected void onStart() {
        super.onStart();
        notifyLifecycle(LifecycleEvent.ON_START);
    }

    @Override
    protected void onStop() {
        super.onStop();
        notifyLifecycle(LifecycleEvent.ON_STOP);
    }

    /**
     * Hook for subclasses, called from onResume and on each connectivity change while resumed;
     * empty by default.
     */
    protected void onResumed() {

    }

    /**
     * Hook for subclasses; empty here.
     */
    public void onBackgroundReady() {

    }

    /**
     * Holds the setter that receives every later onActivityResult call, replacing any earlier one.
     */
    public void setPendingRingtone(RingtoneSetter setter) {
        pendingRingtone = setter;
    }

    /**
     * Kept until a storage-access result arrives for request code 1006.
     */
    public void setPendingAction(SongAction action) {
        pendingAction = action;
    }

    /**
     * The dispatcher is created on first use; events raised before any component is added go
     * nowhere.
     */
    public void addLifecycleComponent(BaseCustomView component) {
        if (lifecycleDispatcher == null) {
            lifecycleDispatcher = new LifecycleDispatcher();
        }
        lifecycleDispatcher.addObserver(component);
    }

    private void notifyLifecycle(LifecycleEvent event) {
        if (lifecycleDispatcher != null) {
            lifecycleDispatcher.dispatch(event);
        }
    }

    /**
     * Returns early when an equal theme is already applied. A null root also returns without
     * recording the theme, so a later call with a real view still paints.
     */
    protected void applyTheme(View rootView) {
        ThemeItem theme = ThemeManager.getInstance().getCurrentTheme();
        if (currentTheme != null &&
                currentTheme.equals(theme)) {
            return;
        }

        if (rootView == null) {
            return;
        }

        currentTheme = theme;

        // The root and the toolbar get the same gradient built from the theme's left and right
        // colors, and the tab strip is made transparent over it. The status bar takes the right
        // color on Lollipop and later, after translucency is cleared and system bar drawing is
        // enabled.
        rootView.setBackground(AppUtils.createGradient(this, theme.leftColor, theme.rightColor));

        if (findViewById(R.id.toolbar) != null) {
            findViewById(R.id.toolbar).setBackground(AppUtils.createGradient(this, theme.leftColor, theme.rightColor));
        }
        if (findViewById(R.id.pager_tab) != null) {
            findViewById(R.id.pager_tab).setBackgroundColor(Color.TRANSPARENT);
        }

        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, theme.rightColor));
        }
    }

    /**
     * Banner loaders are kept in static AdsManager fields: the first activity creates one, and
     * later activities reuse it. Each call runs initBanner with this container, a primary unit ID
     * and two retry unit IDs. A network value without a case here loads no banner.
     */
    protected void loadBanner(ViewGroup flView) {
        switch (AppPreferences.getAdsNetwork(getActivityContext())) {
            case Google:
                AdMobBannerLoader mLoaderGoogle = AdsManager.adMobBannerLoader;
                if (mLoaderGoogle == null) {
                    mLoaderGoogle = new AdMobBannerLoader(this);
                    mLoaderGoogle.initBanner(flView, getString(R.string.banner_id), getString(R.string.banner_id_retry_1), getString(R.string.banner_id_retry_2));
                    AdsManager.adMobBannerLoader = mLoaderGoogle;
                } else {
                    mLoaderGoogle.initBanner(flView, getString(R.string.banner_id), getString(R.string.banner_id_retry_1), getString(R.string.banner_id_retry_2));
                }
                break;
            case Facebook:
                AdViewWrapper wrapperFacebook = AdsManager.adViewWrapper;
                if (wrapperFacebook == null) {
                    wrapperFacebook = new AdViewWrapper(this);
                    wrapperFacebook.initBanner(flView, getString(R.string.fb_banner_id), getString(R.string.fb_banner_id_retry_1), getString(R.string.fb_banner_id_retry_2));
                    AdsManager.adViewWrapper = wrapperFacebook;
                } else {
                    wrapperFacebook.initBanner(flView, getString(R.string.fb_banner_id), getString(R.string.fb_banner_id_retry_1), getString(R.string.fb_banner_id_retry_2));
                }
                break;
        }
    }
}
