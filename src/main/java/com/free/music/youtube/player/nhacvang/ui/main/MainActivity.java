/*
 * Hosts the main screen: it binds views with Butter Knife, builds the tabbed pager and a
 * presenter, shows a timed splash overlay while an opening interstitial loads, and preloads medium
 * banners into static AdsManager slots on resume. On launch, onCreate ends by starting the splash
 * countdown. When showSplashAd later runs, it either shows a loaded interstitial or calls
 * proceedAfterAd, which subscribes the presenter to events. The stopped, adShown, splashAdShown
 * and exitAdShown flags are shared between the splash path and the back-press path, where
 * onBackPressed picks a child fragment, a rating prompt, an exit interstitial or the exit dialog.
 * EventBus, the connectivity receiver and the presenter are attached in onCreate and released in
 * onDestroy, so those two methods must stay paired.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.InterstitialAd;
import com.free.lib.LanguageHelper;
import com.free.lib.RateHelper;
import com.free.music.youtube.player.nhacvang.BuildFlags;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.events.EventMessage;
import com.free.music.youtube.player.nhacvang.events.EventType;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment;
import com.free.music.youtube.player.nhacvang.ui.base.PlaybackActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.free.music.youtube.player.nhacvang.ui.lockscreen.LockScreenManager;
import com.free.music.youtube.player.nhacvang.ui.search.SearchFragment;
import com.free.music.youtube.player.nhacvang.ui.settings.LocaleContextWrapper;
import com.free.music.youtube.player.nhacvang.utils.AdHelper;
import com.free.music.youtube.player.nhacvang.utils.AdMobBannerLoader;
import com.free.music.youtube.player.nhacvang.utils.AdProvider;
import com.free.music.youtube.player.nhacvang.utils.AdViewWrapper;
import com.free.music.youtube.player.nhacvang.utils.AdsManager;
import com.free.music.youtube.player.nhacvang.utils.AppLinkHelper;
import com.free.music.youtube.player.nhacvang.utils.AppState;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.free.music.youtube.player.nhacvang.utils.DownloadCoverImageService;
import com.free.music.youtube.player.nhacvang.utils.NetworkStateReceiver;
import com.free.music.youtube.player.nhacvang.utils.SongDataImporter;
import com.free.music.youtube.player.nhacvang.utils.storage.StorageUtils;
import com.free.music.youtube.player.nhacvang.youtube.UpdateYTBVideoInfoService;
import com.github.clans.fab.FloatingActionMenu;
import com.utility.DebugLog;
import com.utility.RuntimePermissions;
import com.utility.SharedPreference;
import com.utility.UtilsLib;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends PlaybackActivity implements MainView, NetworkStateReceiver.NetworkListener {
    /**
     * Base splash length in milliseconds; startSplashCountdown adds 5000 ms to it outside debug
     * builds and also passes it to the timer on its own.
     */
    private static int splashDuration = 2000;
    @BindView(R.id.app_bar)
    public AppBarLayout appBarLayout;
    @BindView(R.id.fab_create_playlist)
    public FloatingActionMenu fabCreatePlaylist;
    /**
     * True between onStop and the next onResume; showSplashAd reads it so it does not show an
     * interstitial while the activity is not in the foreground.
     */
    public boolean stopped = false;
    final String logTag = MainActivity.class.getSimpleName();
    int counter = 0;
    private NetworkStateReceiver connectivityReceiver;
    private Context context;
    @BindView(R.id.fr_player_controls)
    FrameLayout frPlayerControls;
    Handler handler;
    @BindView(R.id.ll_banner_bottom)
    RelativeLayout llBannerBottom;
    @BindView(R.id.progress_loading)
    FrameLayout mProgressLoading;
    @BindView(R.id.main_screen)
    View mainScreen;
    CountDownTimer splashTimer;
    private MainPresenter mainPresenter;
    private int showCounter = 0;
    /**
     * Set once an interstitial has been shown through showInterstitialEveryFifthTime;
     * overrideEnterAnimation then shows the exit dialog instead of a second interstitial.
     */
    private volatile boolean adShown = false;
    @BindView(R.id.pager_main)
    ViewPager pagerMain;
    @BindView(R.id.pager_tab)
    SmartTabLayout pagerTab;
    private PlayerSongView playerSongView;
    @BindView(R.id.rl_internet_down)
    RelativeLayout rlInternetDown;
    @BindView(R.id.rl_network_available)
    RelativeLayout rlNetworkAvailable;
    @BindView(R.id.rl_splash)
    RelativeLayout rlSplash;
    /**
     * Set just before the splash interstitial is shown; volatile because ad callbacks may read it
     * off the main thread.
     */
    volatile boolean splashAdShown = false;
    /**
     * Set just before the exit interstitial is shown from overrideEnterAnimation, marking that the
     * back press was turned into an ad.
     */
    volatile boolean exitAdShown = false;
    private MenuItem searchMenuItem;
    SearchView searchView;
    /**
     * Posted by scheduleBackPressReset after a rating prompt has handled the back press.
     */
    Runnable exitConfirmRunnable = new ExitCheckRunnable(this);
    /**
     * At most one of the two interstitial fields is assigned per launch, chosen by the ads network
     * stored in AppPreferences.
     */
    InterstitialAd facebookInterstitial;
    com.google.android.gms.ads.InterstitialAd admobInterstitial;

    private MainPagerAdapter fragmentAdapter;

    /**
     * Creates the Handler lazily on first use, then posts exitConfirmRunnable 100 ms later.
     */
    private void scheduleBackPressReset() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.postDelayed(exitConfirmRunnable, 100);
    }

    /**
     * Continues start-up when no splash interstitial is shown: runs the pro-version counter, then
     * subscribes the presenter after 250 ms, skipping that step if the presenter is null.
     */
    final void proceedAfterAd() {
        checkProVersionPrompt();
        new Handler().postDelayed(() -> {
            if (mainPresenter != null) {
                mainPresenter.subscribeEvents();
            }
        }, 250);
    }

    /**
     * Skipped in debug builds. After 500 ms, and only while the disable flag is false, it reads
     * the stored open counter, adds one and writes the result back, then clears the first-open
     * flag. For example, a stored 2 becomes i = 3, which enters the i == 3 branch, and 3 is
     * written at the end.
     */
    private void checkProVersionPrompt() {
        if (BuildFlags.debugMode) {
            return;
        }
        new Handler().postDelayed(() -> {
            if (!SharedPreference.getBoolean(getActivityContext(),
                    "com.free.music.youtube.player.nhacvang.mp3.mp3playerGET_PRO_APP_VERSION_DISABLE", false)) {
                int i = SharedPreference.getInt(getActivityContext(),
                        "com.free.music.youtube.player.nhacvang.mp3.mp3playerGET_PRO_APP_VERSION", 0) + 1;
                if (i > 0) {
                    if (i == 3 || i % 5 == 0) {
                        boolean isFirstAppOpened = AppPreferences.isFirstAppOpened(context);
                        if (!isFirstAppOpened) {
                            if (i == 3) {
                                SharedPreference.setInt(getActivityContext(),
                                        "com.free.music.youtube.player.nhacvang.mp3.mp3playerGET_PRO_APP_VERSION", 5);
                            }
                        }
                    }
                }
                if (AppPreferences.isFirstAppOpened(context)) {
                    SharedPreference.setInt(getActivityContext(),
                            "com.free.music.youtube.player.nhacvang.mp3.mp3playerGET_PRO_APP_VERSION", 1);
                }
                AppPreferences.setFirstAppOpened(context, false);
                SharedPreference.setInt(getActivityContext(),
                        "com.free.music.youtube.player.nhacvang.mp3.mp3playerGET_PRO_APP_VERSION", i);
            }
        }, 500);
    }

    /**
     * Only runs in test mode with a network connection. Google loads through loadInterstitial with
     * a main unit ID and two retry IDs, while Facebook builds its ad through AdHelper with a
     * listener bound to this activity.
     */
    private void loadInterstitialAd() {
        if (BuildFlags.testMode) {
            if (UtilsLib.isNetworkConnect(getActivityContext())) {
                switch (AppPreferences.getAdsNetwork(getActivityContext())) {
                    case Google:
                        loadInterstitial(getActivityContext(),
                                getString(R.string.interstitial_open_app),
                                getString(R.string.interstitial_open_app_retry_hf),
                                getString(R.string.interstitial_open_app_retry_mf)
                        );
                        break;
                    case Facebook:
                        facebookInterstitial = AdHelper.createOpenAppInterstitialAd(getActivityContext(), new MainInterstitialAdListener(this));
                        break;
                }
            }
        }
    }

    private void initSettings() {
        try {
            // Any exception while applying the stored language is logged and swallowed, so
            // start-up goes on with the current locale.
            LanguageHelper.setLanguage(LocaleContextWrapper.applyDefaultLanguage(this));
        } catch (Exception e) {
            DebugLog.loge(e);
        }
    }

    /**
     * Returns true when the selected network has no interstitial object at all, or when its object
     * reports loaded. For example, with Google selected and admobInterstitial still null, the
     * result is true.
     */
    final boolean isInterstitialReady() {
        if (AppPreferences.getAdsNetwork(getActivityContext()).equals(AdProvider.Google)) {
            return admobInterstitial == null || (admobInterstitial != null && admobInterstitial.isLoaded());
        } else {
            return facebookInterstitial == null || (facebookInterstitial != null && facebookInterstitial.isAdLoaded());
        }
    }

    /**
     * Test mode only: it casts the adapter item at the pager's current index to BaseFragment and
     * calls onBecameVisible on it.
     */
    final void refreshCurrentFragment() {
        if (BuildFlags.testMode) {
            if (fragmentAdapter != null) {
                ((BaseFragment) fragmentAdapter.getItem(pagerMain.getCurrentItem())).onBecameVisible();
            }
        }
    }

    /**
     * Takes the ad path only if either interstitial is loaded, the activity is not stopped, and
     * the RESOURCE_V0.3 flag is false (it reads as true when unset). In every other case it calls
     * proceedAfterAd instead. The splash and loading overlays are hidden on both paths.
     */
    final void showSplashAd() {
        boolean isFirstAppAudio1 = SharedPreference.getBoolean(context, "RESOURCE_V0.3", true);
        if ((admobInterstitial != null && admobInterstitial.isLoaded()) || (facebookInterstitial != null && facebookInterstitial.isAdLoaded())) {
            if (stopped || isFirstAppAudio1) {
                proceedAfterAd();
                mProgressLoading.setVisibility(android.view.View.GONE);
            } else {
                splashAdShown = true;
                if (admobInterstitial != null) {
                    admobInterstitial.show();
                }
                // The Facebook ad is shown only when it has not been invalidated, in addition to
                // the loaded check above.
                if (facebookInterstitial != null && !facebookInterstitial.isAdInvalidated()) {
                    facebookInterstitial.show();
                }
            }
        } else {
            proceedAfterAd();
            mProgressLoading.setVisibility(android.view.View.GONE);
        }
        rlSplash.setVisibility(android.view.View.GONE);
        mProgressLoading.setVisibility(android.view.View.GONE);
        // While the RESOURCE_V0.3 flag reads true, each call starts a SongDataImporter update.
        if (isFirstAppAudio1) {
            SongDataImporter songDataImporter = new SongDataImporter(this);
            songDataImporter.startUpdate();
        }
    }

    /**
     * Removes any dialog already attached under the dialogExitApp tag before showing a new one, so
     * back presses do not stack duplicates; the transaction is added to the back stack.
     */
    final void showExitDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialogExitApp");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        DialogExitFragment newFragment = DialogExitFragment.newInstance();
        newFragment.show(ft, "dialogExitApp");
    }

    private void startSplashCountdown() {
        rlSplash.setVisibility(android.view.View.VISIBLE);
        mProgressLoading.setVisibility(android.view.View.VISIBLE);
        // Outside debug builds this is 2000 + 5000 = 7000 ms; in debug builds it is 2000 ms. The
        // timer ticks every 100 ms.
        long countdown = splashDuration + (BuildFlags.debugMode ? 0 : 5000);
        splashTimer = new SplashCountDownTimer(this, countdown, 100, countdown, splashDuration);
        splashTimer.start();
    }

    /**
     * Loads the bottom banner, then fills each static AdsManager banner slot for the selected
     * network only while that slot is still null, so later resumes reuse the loaders that already
     * exist.
     */
    @Override
    protected void onResumed() {
        loadBanner(llBannerBottom);

        AdMobBannerLoader adMobBannerLoader;
        AdViewWrapper fbAdLoader;
        switch (AppPreferences.getAdsNetwork(getActivityContext())) {
            // Each Google slot gets a main ID plus two retry IDs.
            case Google:
                if (AdsManager.googleExitDialogBanner == null) {
                    adMobBannerLoader = new AdMobBannerLoader(this);
                    adMobBannerLoader.initMediumBanner(
                            null,
                            getString(R.string.banner_medium_id_exit_dialog),
                            getString(R.string.banner_medium_id_exit_dialog_retry_1),
                            getString(R.string.banner_medium_id_exit_dialog_retry_2)
                    );
                    AdsManager.googleExitDialogBanner = adMobBannerLoader;
                }

                if (AdsManager.googleEmptyPageBanner == null) {
                    adMobBannerLoader = new AdMobBannerLoader(this);
                    adMobBannerLoader.initMediumBanner(
                            null,
                            getString(R.string.banner_medium_id_empty_page),
                            getString(R.string.banner_medium_id_empty_page_retry_1),
                            getString(R.string.banner_medium_id_empty_page_retry_2)
                    );
                    AdsManager.googleEmptyPageBanner = adMobBannerLoader;
                }

                // The player-page banner goes through the listener variant, with its IDs passed as
                // an array instead of separate arguments.
                if (AdsManager.googlePlayerPageBanner == null) {
                    adMobBannerLoader = new AdMobBannerLoader(this);
                    adMobBannerLoader.initMediumBannerWithListener(
                            null, null, null,
                            new String[]{
                                    getString(R.string.banner_medium_id_player_page),
                                    getString(R.string.banner_medium_id_player_page_retry_1),
                                    getString(R.string.banner_medium_id_player_page_retry_2)
                            }
                    );
                    AdsManager.googlePlayerPageBanner = adMobBannerLoader;
                }
                break;
            // Each Facebook slot gets a main ID plus one retry ID.
            case Facebook:
                if (AdsManager.facebookExitDialogBanner == null) {
                    fbAdLoader = new AdViewWrapper(this);
                    fbAdLoader.initMediumBanner(
                            null,
                            getString(R.string.fb_banner_medium_id_exit_dialog),
                            getString(R.string.fb_banner_medium_id_exit_dialog_retry_1)
                    );
                    AdsManager.facebookExitDialogBanner = fbAdLoader;
                }

                if (AdsManager.facebookEmptyPageBanner == null) {
                    fbAdLoader = new AdViewWrapper(this);
                    fbAdLoader.initMediumBanner(
                            null,
                            getString(R.string.fb_banner_medium_id_empty_page),
                            getString(R.string.fb_banner_medium_id_empty_page_retry_1)
                    );
                    AdsManager.facebookEmptyPageBanner = fbAdLoader;
                }

                if (AdsManager.facebookPlayerPageBanner == null) {
                    fbAdLoader = new AdViewWrapper(this);
                    fbAdLoader.initMediumBannerWithListener(
                            null, null, null,
                            new String[]{
                                    getString(R.string.fb_banner_medium_id_player_page),
                                    getString(R.string.fb_banner_medium_id_player_page_retry_1)
                            }
                    );
                    AdsManager.facebookPlayerPageBanner = fbAdLoader;
                }
                break;
        }
    }

    /**
     * Test mode only. An ad is tried when showCounter is 0, 5, 10 and so on, and the counter
     * increases on every call whether or not an ad was ready. For example, calls 1 through 6 see
     * counter values 0 to 5, so calls 1 and 6 try to show an ad.
     */
    public void showInterstitialEveryFifthTime() {
        if (BuildFlags.testMode) {
            if (showCounter % 5 == 0) {
                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                    adShown = true;
                }
                if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
                    if (!facebookInterstitial.isAdInvalidated()) {
                        facebookInterstitial.show();
                        adShown = true;
                    }
                }
            }
            showCounter++;
        }
    }

    /**
     * Used for the exit back press. If an interstitial is ready and none has been shown through
     * the every-fifth path, it shows the interstitial and sets exitAdShown; otherwise it opens the
     * exit dialog.
     */
    public void overrideEnterAnimation() {
        if ((admobInterstitial != null && admobInterstitial.isLoaded()) || (facebookInterstitial != null && facebookInterstitial.isAdLoaded() && !facebookInterstitial.isAdInvalidated())) {
            if (!adShown) {
                exitAdShown = true;
                if (admobInterstitial != null) {
                    admobInterstitial.show();
                }
                if (facebookInterstitial != null) {
                    facebookInterstitial.show();
                }
            } else {
                showExitDialog();
            }
        } else {
            showExitDialog();
        }
    }

    /**
     * This empty handler makes the loading overlay clickable, so taps on it are consumed and do
     * not reach the views underneath.
     */
    @OnClick({R.id.progress_loading})
    void fakeClickProgress() {
    }

    /**
     * Shows the tab strip and narrows the toolbar to the tab_width dimension so both fit in the
     * collapsing layout; hideTabs reverses this.
     */
    public void showTabs() {
        pagerTab.setVisibility(View.VISIBLE);
        CollapsingToolbarLayout.LayoutParams params;
        Toolbar toolbar = findViewById(R.id.z_toolbar);
        params = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        params.width = (int) getResources().getDimension(R.dimen.tab_width);
        toolbar.setLayoutParams(params);
    }

    /**
     * Builds a fresh adapter each time it is called, including on MAIN_TAB_CHANGE events. It uses
     * the context field, so context must be assigned before the first call.
     */
    public void setupViewPager() {
        fabCreatePlaylist.setClosedOnTouchOutside(true);
        fragmentAdapter = new MainPagerAdapter(getSupportFragmentManager(), context);
        pagerMain.setAdapter(fragmentAdapter);
        // Keeps up to six pages on each side of the current page alive instead of recreating them.
        pagerMain.setOffscreenPageLimit(6);
        pagerTab.setViewPager(pagerMain);
        applyTheme(mainScreen);
        pagerMain.addOnPageChangeListener(new MainPageChangeListener(this));
    }

    public void hideTabs() {
        pagerTab.setVisibility(View.GONE);
        CollapsingToolbarLayout.LayoutParams params;
        Toolbar toolbar = findViewById(R.id.z_toolbar);
        params = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        // Gives the toolbar the full width once the tab strip is gone.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        toolbar.setLayoutParams(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result for request code 12 counts one step toward the every-fifth interstitial.
        if (requestCode == 12) {
            showInterstitialEveryFifthTime();
        }
        // Request code 1234 notifies subscribers that the song list changed, but only when the
        // result is RESULT_OK.
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            EventBus.getDefault().post(new EventMessage(EventType.SONG_LIST_CHANGED));
        }

        // result of the overlay permission request
        if (requestCode == 1002) {
            // Keeps the settings lock-screen switch in line with whether overlay permission was
            // actually granted. The preference and the receiver are enabled only on success.
            if (!RuntimePermissions.checkOverlayPermission(context)) {
                UtilsLib.showToast(getActivityContext(), getString(R.string.msg_overlay_permission_denied));
                if (fragmentAdapter != null && fragmentAdapter.getSettingsFragment() != null) {
                    fragmentAdapter.getSettingsFragment().uncheckLockScreen();
                }
            } else {
                if (fragmentAdapter != null && fragmentAdapter.getSettingsFragment() != null) {
                    fragmentAdapter.getSettingsFragment().checkLockScreen();
                }
                AppPreferences.setPlayLockscreenOn(context, true);
                LockScreenManager.registerLockScreenReceiver(getApplicationContext());
            }
        }
    }

    /**
     * Each check runs only if the previous one did not consume the press: first a child fragment
     * that handles back, then a rating prompt, then the exit preference.
     */
    @Override
    public void onBackPressed() {
        if (BaseFragment.childHandlesBack(getSupportFragmentManager())) {
            return;
        }

        boolean shown = RateHelper.saveFeedbackAndShowRate(this, 1,
                AppLinkHelper.appLink, getString(com.utility.R.string.app_name));
        if (shown) {
            scheduleBackPressReset();
            return;
        }

        // When the .EXIT_APP_PREF flag is false (the default), the exit interstitial or dialog
        // runs; when it is true, the activity finishes directly.
        if (!SharedPreference.getBoolean(getActivityContext(), ".EXIT_APP_PREF", false)) {
            overrideEnterAnimation();
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes to the player controls view, which exists only after the
        // playback service has connected.
        if (playerSongView != null) {
            playerSongView.onConfigurationChanged(newConfig);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which resolves the @BindView fields from
        // it.
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.z_toolbar);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);

        // Assigned before setupViewPager, because the adapter and later code read this field.
        context = getActivityContext();
        UtilsLib.preventCrashError(getApplicationContext());

        mainPresenter = new MainPresenter(this);
        mainPresenter.attachView(this);

        rlSplash.setVisibility(View.VISIBLE);
        setupViewPager();
        initSettings();

        // The presenter subscribes here only if storage access is already granted; otherwise
        // proceedAfterAd subscribes it later.
        if (RuntimePermissions.checkAccessStoragePermission(getActivityContext())) {
            new Handler().postDelayed(() -> {
                if (mainPresenter != null) {
                    mainPresenter.subscribeEvents();
                }
            }, 250);
        }

        // Must be matched by the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        new Thread(() -> runOnUiThread(() -> loadInterstitialAd())).run();
        startSplashCountdown();

        startService(new Intent(getApplicationContext(), DownloadCoverImageService.class));
        startService(new Intent(getApplicationContext(), UpdateYTBVideoInfoService.class));

        // The receiver calls back onNetworkConnected and onNetworkDisconnected; it is unregistered
        // in onDestroy.
        connectivityReceiver = new NetworkStateReceiver();
        connectivityReceiver.addListener(this);
        registerReceiver(connectivityReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));

        new FetchCommandTask(getActivityContext()).execute();

    }

    /**
     * Styles the search field's text and hint, tints its plate, and attaches listeners for
     * suggestion clicks, query submission and expand or collapse. The field and plate are looked
     * up by IDs from com.utility.R and are null-checked before use.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_toolbar, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) searchMenuItem.getActionView();
        SearchView.SearchAutoComplete searchAutoComplete = searchView.findViewById(com.utility.R.id.search_src_text);
        if (searchAutoComplete != null) {
            searchAutoComplete.setTextColor(Color.WHITE);
            searchAutoComplete.setTextSize(14);
            searchAutoComplete.setHint(R.string.title_search_online);
            searchAutoComplete.setHintTextColor(getResources().getColor(R.color.lightGray2));
            searchAutoComplete.setOnItemClickListener(new SearchSuggestionClickListener(this, searchAutoComplete));
        }
        View searchPlate = searchView.findViewById(com.utility.R.id.search_plate);
        if (searchPlate != null) {
            searchPlate.getBackground().setColorFilter(getResources().getColor(R.color.lightGray2), PorterDuff.Mode.MULTIPLY);
        }
        searchView.setOnQueryTextListener(new SearchQueryListener(this, searchAutoComplete));
        searchMenuItem.setOnActionExpandListener(new MainSearchExpandListener(this));
        return true;
    }

    /**
     * Releases, in order, what onCreate registered, then destroys the Facebook interstitial before
     * calling super.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(MainActivity.this);
        mainPresenter.detachView();
        connectivityReceiver.removeListener(this);
        unregisterReceiver(connectivityReceiver);
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread: a tab change rebuilds the pager, a permission request shows
     * the SD card introduction, and a theme change re-applies the theme to the main screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventType event) {
        if (event == EventType.MAIN_TAB_CHANGE) {
            setupViewPager();
        }
        if (event == EventType.REQUEST_PERMISSION) {
            StorageUtils.showSdCardIntroduction(this);
        }
        if (event == EventType.CHANGE_THEME) {
            applyTheme(mainScreen);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage messageEvent) {
        // An APP_UNSUPPORT message runs FetchCommandTask again, as is done once in onCreate.
        if (messageEvent.getType() == EventType.APP_UNSUPPORT) {
            new FetchCommandTask(getActivityContext()).execute();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.updateActivityState(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared here so a splash ad can be shown once the activity is back in the foreground.
        stopped = false;
        try {
            // Any exception from setting the soft input mode is printed and ignored.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppUtils.updateActivityState(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopped = true;
    }

    @Override
    public void onNetworkConnected() {
        // Acts only when the internet-down banner is showing: it swaps to the network-available
        // banner and schedules HideNetworkBannerRunnable 3000 ms later.
        if (rlInternetDown.getVisibility() == View.VISIBLE) {
            rlInternetDown.setVisibility(View.GONE);
            rlNetworkAvailable.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new HideNetworkBannerRunnable(this), 3000);
        }
    }

    @Override
    public void onNetworkDisconnected() {
        rlInternetDown.setVisibility(View.VISIBLE);
        rlNetworkAvailable.setVisibility(View.GONE);
    }

    /**
     * Every SearchFragment found in the fragment manager receives the query, runs the search and
     * gets its search box shown, while the toolbar search view collapses and the tabs come back.
     * The pager then moves to the adapter's search page if it is not already there.
     */
    void applySearchQuery(String query) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchFragment) {
                SearchFragment searchFragment = (SearchFragment) fragment;
                searchFragment.setSearchText(query);
                searchFragment.performSearch();
                searchFragment.restoreSearchText();
                searchView.onActionViewCollapsed();
                searchMenuItem.collapseActionView();
                showTabs();
                searchFragment.showSearchBox();
            }
        }
        if (pagerMain != null) {
            // The search tab is the page this method switches to after a search query is applied.
            if (pagerMain.getCurrentItem() != fragmentAdapter.getSearchPage()) {
                pagerMain.setCurrentItem(fragmentAdapter.getSearchPage());
            }
        }
    }

    /**
     * Hides the player controls and stops them from receiving playback callbacks, but keeps the
     * view instance.
     */
    @Override
    public void onServiceDisconnected() {
        super.onServiceDisconnected();
        if (playerSongView != null) {
            DebugLog.logd("onServiceDisconnected  gone mPlayerSongView");
            playerSongView.setVisibility(View.GONE);
            removeListener(playerSongView);
        }
    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();

        // The player controls view is created only on the first connection, then added to the
        // frame and registered as a listener and a lifecycle component.
        if (playerSongView == null) {
            DebugLog.logd("onServiceConnected  init mPlayerSongView");
            playerSongView = new PlayerSongView(context);
            frPlayerControls.addView(playerSongView);
            addListener(playerSongView);
            addLifecycleComponent(playerSongView);
        }
    }

    /**
     * The first ID is used for the first load, and the full array goes to the listener. At least
     * one ID is required: an empty call throws ArrayIndexOutOfBoundsException at adUnitId[0].
     */
    void loadInterstitial(Context context, String... adUnitId) {
        admobInterstitial = AppState.loadAdMobInterstitial(context, new MainAdLoadListener(this, adUnitId, context), adUnitId[0]);
    }
}
