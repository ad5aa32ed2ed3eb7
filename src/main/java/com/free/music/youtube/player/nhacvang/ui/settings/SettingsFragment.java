/*
 * Shows the app's settings screen: when the view is created, stored preferences are read into the
 * switches, and each toggle writes its value back and triggers follow-up work such as EventBus
 * posts, player-remote calls, lock-screen receiver registration or clearing saved positions.
 * Tapping a row flips its switch and then calls the same handler the switch itself uses. Changing
 * the language first resolves a country code, from telephony and then from a network lookup, off
 * the main thread, then builds a single-choice dialog and restarts the app when the choice
 * changes. A rescan takes a snapshot of the stored song list first, and the MusicScanner callbacks
 * report progress and then a toast that counts songs missing from that snapshot. The fragment is
 * registered on EventBus only between onCreateView and onDestroyView.
 */
package com.free.music.youtube.player.nhacvang.ui.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTouch;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;

import com.free.music.youtube.player.nhacvang.AppConfig;
import com.free.music.youtube.player.nhacvang.b.DatabaseManager;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.events.EventMessage;
import com.free.music.youtube.player.nhacvang.events.EventType;
import com.free.music.youtube.player.nhacvang.menu.MusicScanner;
import com.free.music.youtube.player.nhacvang.menu.SendAnywhereNotifier;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.ui.base.BaseActivity;
import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment;
import com.free.music.youtube.player.nhacvang.ui.exclude.ExcludeSongActivity;
import com.free.music.youtube.player.nhacvang.ui.lockscreen.LockScreenManager;
import com.free.music.youtube.player.nhacvang.ui.player.SleepTimerDialogFragment;
import com.free.music.youtube.player.nhacvang.ui.theme.ChangeThemeActivity;
import com.free.music.youtube.player.nhacvang.utils.AppLinkHelper;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.google.android.gms.ads.InterstitialAd;
import com.utility.RuntimePermissions;

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the MusicScanner listener for rescans it starts itself, so the scan callbacks below
 * drive the progress dialog and the result toast.
 */
public class SettingsFragment extends BaseFragment implements MusicScanner.ScanListener {

    @BindView(R.id.ll_settings_shake_change_song)
    View llSettingShakeChangeSong;
    @BindView(R.id.ll_settings_fade_volume)
    View llSettingFadeVolume;
    @BindView(R.id.tv_settings_version)
    TextView tvSettingsVersion;
    @BindView(R.id.tv_settings_language)
    TextView tvSettingLanauge;
    @BindView(R.id.tg_album_type)
    SwitchCompat swAlbumType;
    @BindView(R.id.tg_play_lockscreen)
    SwitchCompat swLockScreen;
    @BindView(R.id.tg_fade_volume)
    SwitchCompat swFadeVolume;
    @BindView(R.id.tg_shake_change_song)
    SwitchCompat swShakeHand;
    @BindView(R.id.sw_remember_played_position)
    SwitchCompat swRememberPlayedPosition;
    @BindView(R.id.sw_hide_song)
    SwitchCompat sw_hide_song;
    @BindView(R.id.tv_hide_short_time)
    TextView tv_hide_short_time;
    @BindView(R.id.ll_settings_gift)
    RelativeLayout rlGift;
    @BindView(R.id.ll_settings_get_pro_version)
    LinearLayout llGetProVersion;

    /**
     * Taken from getContext() in onCreate, so it is set before any view callback, click handler or
     * scan callback uses it.
     */
    private Context context;
    private int lastHideDuration = 0;
    private int lastAlbumSize = 0;
    /**
     * Wall-clock millis at which the scanning dialog was shown; onSongsLoaded uses it to keep that
     * dialog up for at least five seconds.
     */
    private long lastScanTime = 0;
    private Unbinder unbinder;
    /**
     * The gift row shows this ad only when it is non-null and already loaded.
     */
    private InterstitialAd interstitialAd;
    /**
     * Created with the activity in onCreateView and handed to the smart-share dialog.
     */
    private SendAnywhereNotifier sendAnywhereNotifier;
    private UrlReader urlReader;
    /**
     * Snapshot of the database song list taken just before a rescan; it is the baseline for
     * counting new songs in the result toast.
     */
    private List<Song> songList = new ArrayList<>();

    /**
     * Attaches an empty argument bundle, so the fragment needs no parameters.
     */
    public static SettingsFragment newInstance() {

        Bundle args = new Bundle();

        SettingsFragment fragment = new SettingsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // Country code from the SIM card, or from the network on non-CDMA phones.
    private Observable<String> detectCountryCode() {
        // Emits at most one non-empty two-letter code, lowercased with Locale.US, for example "VN"
        // becomes "vn". If neither source qualifies it emits nothing and only completes, so the
        // concat in onChangeLanague moves on to the network lookup.
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String countryCode = telephonyManager.getSimCountryIso();
                if (countryCode != null && countryCode.length() == 2) {
                    emitter.onNext(countryCode.toLowerCase(Locale.US));
                } else if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                    String network = telephonyManager.getNetworkCountryIso();
                    if (network != null && network.length() == 2) {
                        emitter.onNext(network.toLowerCase(Locale.US));
                    }
                }
            } catch (Exception e) {
                // A failure emits an empty string, which the filter downstream drops, so it
                // behaves like no result.
                emitter.onNext("");
            }
            emitter.onComplete();
        });
    }

    private void bindSettingValues() {
        tvSettingsVersion.setText(context.getString(R.string.lbl_app_version) + " 2.6");
        swAlbumType.setChecked(AppPreferences.isGridAlbum(context));
        swFadeVolume.setChecked(AppPreferences.isFadeVolumeOn(context));
        swShakeHand.setChecked(AppPreferences.isShakeHandOn(context));
        swLockScreen.setChecked(AppPreferences.isPlayLockscreenOn(context));
        // Re-applies the stored lock-screen state. If it is on but overlay permission is missing,
        // this requests the permission instead of registering the receiver.
        setLockScreen(swLockScreen.isChecked());
        // The connectivity probe runs on the io scheduler and delivers its result on the main
        // thread.
        ReactiveNetwork.checkInternetConnectivity().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((io.reactivex.functions.Consumer<Boolean>) value -> {
            // the result is not used
        });
        sw_hide_song.setChecked(AppPreferences.isHideSongOn(context));
        // Runs after the hide-song switch is set, so the duration label's visibility matches the
        // stored flag.
        updateHideShortTimeText(AppPreferences.getDurationHideSong(context));
        swRememberPlayedPosition.setChecked(AppPreferences.isSavePlayedSong(context));

    }

    /**
     * The dialog cannot be dismissed by the user. After 3000 ms it is closed and the app restarts,
     * which requires the context to be a BaseActivity because of the cast.
     */
    private void showRestartDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.content(R.string.s_restart_to_change_config);
        builder.cancelable(false);
        builder.canceledOnTouchOutside(false);
        MaterialDialog dialog = builder.show();
        new Handler().postDelayed(() -> {
            dialog.dismiss();
            ((BaseActivity) context).restartApp();
        }, 3000);
    }

    /**
     * Builds this list: index 0 is Auto, index 1 is English, then the language mapped from
     * countryCode when it is supported and not "en", then every supported non-English language,
     * sorted, each named in its own language. With keys {"en","fr","vi"} and a code mapping to
     * "vi", the list is [Auto, English, vi name, then fr and vi names in sorted order], so the
     * detected language appears at the top and also in its sorted place.
     */
    private void showLanguageDialog(String countryCode) {
        int checkedPosition = 0;
        String[] keysSupport = context.getResources().getStringArray(R.array.key_language_support);
        List<String> arrLanguageSupport = new ArrayList<>();
        // Stays equal to the Auto label unless the saved key matches a supported key, so a saved
        // "auto", or an unknown saved value, preselects index 0.
        String lanCurrent = context.getString(R.string.auto);
        String split = AppUtils.getCountryLanguageCode(context, countryCode);
        boolean flyDudesCurrentSplitCountryCodeIsHere = false;
        for (String key : keysSupport) {
            Locale locale;
            // A key such as "pt-BR" becomes a language-plus-country Locale, while a key without a
            // hyphen becomes a language-only Locale.
            String[] keySplit = key.split("-");
            if (keySplit.length > 1) {
                locale = new Locale(keySplit[0], keySplit[1]);
            } else {
                locale = new Locale(key);
            }
            if (key.equalsIgnoreCase(LocaleContextWrapper.getSavedLanguage(context))) lanCurrent = locale.getDisplayName(locale);
            // English is skipped here because it is inserted separately at index 1 below.
            if (!key.equalsIgnoreCase("en")){
                if (key.equalsIgnoreCase(split)) {
                    flyDudesCurrentSplitCountryCodeIsHere = true;
                }
                arrLanguageSupport.add(AppUtils.toTitleCase(locale.getDisplayName(locale)));
            }
        }
        // Sorting happens before the fixed top entries are inserted, so only the language entries
        // are ordered alphabetically.
        Collections.sort(arrLanguageSupport);
        if (!(split.equalsIgnoreCase("en"))) {
            if (flyDudesCurrentSplitCountryCodeIsHere) {
                arrLanguageSupport.add(0, AppUtils.toTitleCase(new Locale(split).getDisplayName(new Locale(split))));
            }
        }
        arrLanguageSupport.add(0, AppUtils.toTitleCase(new Locale("en").getDisplayName(new Locale("en"))));
        String auto = context.getString(R.string.auto);
        arrLanguageSupport.add(0, AppUtils.toTitleCase(auto));
        int i = 0;
        // Finds the first entry equal to the current language, ignoring case, so the title-cased
        // list text still matches the raw display name; if nothing matches, position 0 stays
        // preselected.
        while (i < arrLanguageSupport.size()) {
            String languageDisplay = arrLanguageSupport.get(i);
            if (languageDisplay.equalsIgnoreCase(lanCurrent)) {
                checkedPosition = i;
                break;
            }
            i++;
        }
        LocaleContextWrapper.getSavedLanguage(context);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.tt_select_language);
        builder.items(arrLanguageSupport);
        int finalCheckedPosition = checkedPosition;
        // Accepts every selection as it is made; the choice is applied only when OK is pressed.
        builder.itemsCallbackSingleChoice(checkedPosition, (dialog, view, which, text) -> true);
        builder.positiveText(R.string.ok);
        builder.onPositive((dialog, which) -> {
            int position = dialog.getSelectedIndex();
            // Choosing the entry that was already preselected changes nothing and does not restart
            // the app.
            if (position != finalCheckedPosition) {
                if (dialog.getSelectedIndex() == 0) {
                    LocaleContextWrapper.setLanguage(context, "auto");
                    showRestartDialog();
                } else {
                    // Maps the chosen text back to its key by rebuilding each key's native display
                    // name and comparing without case. The first matching key is saved, and
                    // English resolves through the "en" key in the array. If no key matches,
                    // nothing is saved and there is no restart.
                    String language = arrLanguageSupport.get(dialog.getSelectedIndex());
                    for (String key : keysSupport) {
                        Locale locale;
                        String[] keySplit = key.split("-");
                        if (keySplit.length > 1) {
                            locale = new Locale(keySplit[0], keySplit[1]);
                        } else {
                            locale = new Locale(key);
                        }
                        if (language.equalsIgnoreCase(locale.getDisplayName(locale))) {
                            LocaleContextWrapper.setLanguage(context, key);
                            showRestartDialog();
                            break;
                        }
                    }

                }
            }
        });
        builder.show();
    }

    /**
     * Builds a message like "found 103 songs including 3 new songs" when the snapshot had 100
     * songs and 3 scanned paths were missing from it. A count of 0 or 1 uses the singular label.
     */
    private void showScanResult(List<Song> songList) {
        hideAds();
        StringBuilder message = new StringBuilder();
        // Show message when rescan done
        AppUtils.showToast(context, R.string.lbl_rescan_audio_done);
        message.append(context.getString(R.string.lbl_found)).append(" ").append(songList.size()).
                append(" ").append(context.getString(R.string.s_song_total_including)).append(" ").
                append(countNewSongs(songList, this.songList)).append(" ");
        if (countNewSongs(songList, this.songList) <= 1) {
            message.append(context.getString(R.string.lbl_new_song));
        } else {
            message.append(context.getString(R.string.lbl_new_songs));
        }
        AppUtils.showToast(context, message.toString());
    }

    /**
     * Checks for null because it may be called while no view is bound.
     */
    public void uncheckLockScreen() {
        if (swLockScreen != null) {
            swLockScreen.setChecked(false);
        }
    }

    public void checkLockScreen() {
        if (swLockScreen != null) {
            swLockScreen.setChecked(true);
        }
    }

    /**
     * Makes the whole album-type row act like its switch and persists the new state through the
     * same handler.
     */
    @OnClick(R.id.ll_top_album_type)
    public void onClick(View view) {
        swAlbumType.setChecked(!swAlbumType.isChecked());
        onCheckedChanged(swAlbumType, swAlbumType.isChecked());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings,container,false);
        // The binding is undone in onDestroyView; the bound views must not be touched after that.
        unbinder = ButterKnife.bind(this, view);
        sendAnywhereNotifier = new SendAnywhereNotifier(getActivity());
        urlReader = new UrlReader();
        // Paired with the unregister in onDestroyView, so each new view registers again exactly
        // once.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
    }

    @Override
    public void onScanStarted() {
        // Skips the progress dialog when one is already showing, and in that case lastScanTime is
        // not updated. With its initial 0, the elapsed time is huge, so the result appears at
        // once.
        if (getBaseActivity().isMessageDialogShowing())
            return;
        // Show dialog
        showMessage(context.getString(R.string.lbl_scanning));
        lastScanTime = System.currentTimeMillis();
    }

    @Override
    public void onSongsLoaded(List<Song> songs) {
        // Keeps the scanning dialog up for at least five seconds: if the scan started at t=1000
        // and the songs arrive at t=3000, the result is posted after 5000-3000+1000 = 3000 ms, at
        // t=6000.
        if (System.currentTimeMillis() - lastScanTime < 5000) {
            new Handler().postDelayed(() -> showScanResult(songs), 5000 - System.currentTimeMillis() + lastScanTime);
        } else {
            showScanResult(songs);
        }
    }

    @Override
    public void onFileFound(String file) {
        // Appends each found path directly to the scanning label, replacing the previous message.
        showMessage(context.getString(R.string.lbl_scanning) + file);
    }

    /**
     * Turning the feature on needs overlay permission; without it, only the permission request is
     * made, and the switch, preference and receiver stay as they were. The receiver is registered
     * on the application context so it is not tied to this fragment.
     */
    public void setLockScreen(boolean isLike) {
        if (isLike) {
            if (!RuntimePermissions.checkOverlayPermission(context)) {
                RuntimePermissions.requestOverlayPermission(context);
            } else {
                swLockScreen.setChecked(true);
                AppPreferences.setPlayLockscreenOn(context, true);
                LockScreenManager.registerLockScreenReceiver(getContext().getApplicationContext());
            }
        } else {
            swLockScreen.setChecked(false);
            AppPreferences.setPlayLockscreenOn(context, false);
            LockScreenManager.unregisterLockScreenReceiver(getContext().getApplicationContext());
        }
    }

    /**
     * Counts scanned songs whose data value matches no song in the snapshot, in a nested O(n*m)
     * scan. With a snapshot {a,b} and a scan {a,b,c,c}, the result is 2: duplicates count each
     * time, and removed songs are not counted.
     */
    private int countNewSongs(List<Song> songList, List<Song> currentListSong) {
        int newSongs = 0;
        for (Song song : songList) {
            boolean found = false;
            for (Song item : currentListSong) {
                if (item.data.equals(song.data)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                newSongs++;
            }
        }
        return newSongs;
    }

    /**
     * Visibility follows the stored hide-song flag, not the duration. Milliseconds are shown as
     * whole seconds by integer division, so 30500 is shown as 30.
     */
    private void updateHideShortTimeText(long duration) {
        if(AppPreferences.isHideSongOn(context))
            tv_hide_short_time.setVisibility(View.VISIBLE);
        else
            tv_hide_short_time.setVisibility(View.GONE);
        String text = getResources().getString(R.string.lbl_hide_song_small) + " " + duration / 1000 + " " + getResources().getString(R.string.lbl_seconds);
        tv_hide_short_time.setText(text);
    }

    @OnClick(R.id.ll_settings_change_language)
    void onChangeLanague() {
        // concat subscribes to the sources in order, and first() takes the first non-empty code
        // and then disposes, so the network lookup runs only when telephony gives no usable code.
        // "US" is used when both yield nothing or on error. All of this runs on the io scheduler
        // because of the network call.
        Observable.concat(
                detectCountryCode(),
                fetchStoreCountry()
        ).filter(code -> !TextUtils.isEmpty(code))
                .first("US")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(code -> showLanguageDialog(code), (e) ->
                        showLanguageDialog("US")
                );
    }

    @OnClick(R.id.ll_settings_change_theme)
    void onChangeThemes() {
        Intent intent = new Intent(context, ChangeThemeActivity.class);
        startActivity(intent);
    }

    @OnCheckedChanged(R.id.tg_shake_change_song)
    public void onCheckedChangeShakeSong(CompoundButton buttonView, boolean isChecked) {
        // Saves the choice and also pushes it to the running player through MusicPlayerRemote.
        AppPreferences.setShakeHandOn(this.context, isChecked);
        MusicPlayerRemote.setShakeToChangeSong(isChecked);
    }

    @OnCheckedChanged(R.id.tg_album_type)
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The GRID_VIEWS post also reaches this fragment's own onMessageEvent, which reloads the
        // switch from the value just stored.
        AppPreferences.setGridAlbum(context, isChecked);
        EventBus.getDefault()
                .post(new EventMessage(EventType.GRID_VIEWS));
    }

    @OnCheckedChanged(R.id.tg_fade_volume)
    public void onCheckedChangedFadeVolume(CompoundButton buttonView, boolean isChecked) {
        AppPreferences.setFadeVolumeOn(context, isChecked);
    }

    @OnCheckedChanged(R.id.sw_remember_played_position)
    public void onCheckedRememberLocation(CompoundButton buttonView, boolean isChecked) {
        AppPreferences.setSavePlayedSong(context, isChecked);
        // Reads the value back; turning the option off also deletes the saved played positions
        // from the database.
        if (!AppPreferences.isSavePlayedSong(context)){
            DatabaseManager.getInstance().getHelper().clearSongInPlayedPosition();
        }
    }

    @OnClick(R.id.ll_settings_fade_volume)
    public void onClickFadeVolume() {
        swFadeVolume.setChecked(!swFadeVolume.isChecked());
        onCheckedChangedFadeVolume(swFadeVolume, swFadeVolume.isChecked());
    }

    @OnClick(R.id.ll_settings_play_on_lock_screen)
    public void onClickPlayOnScreen() {
        swLockScreen.setChecked(!swLockScreen.isChecked());
        setLockScreen(swLockScreen.isChecked());
    }

    @OnClick(R.id.ll_settings_shake_change_song)
    public void onClickShakeHand() {
        swShakeHand.setChecked(!swShakeHand.isChecked());
        onCheckedChangeShakeSong(swShakeHand, swShakeHand.isChecked());
    }

    @OnClick(R.id.ll_settings_duration_hide_song)
    public void onDurationHideSong() {
        ChooseTimeToHideSongDialog dialog = new ChooseTimeToHideSongDialog();
        // OK turns hide-song on and shows the duration from the clicked view's tag, which must be
        // a Long in milliseconds because of the cast. Cancel turns it off. Both switch changes are
        // applied 50 ms later, while the preference is written at once. SONG_LIST_CHANGED is
        // posted for any view passed to the callback.
        dialog.setCallback(v -> {
            int id = v.getId();
            if(id == R.id.btn_ok){
                new Handler().postDelayed(() -> {
                    if(!sw_hide_song.isChecked())
                        sw_hide_song.setChecked(true);
                },50);
                AppPreferences.setHideSongOn(getActivity(), true);
                Object duration = v.getTag();
                updateHideShortTimeText((long) duration);
            } else if (id == R.id.btn_cancel){
                new Handler().postDelayed(() -> {
                    sw_hide_song.setChecked(false);
                    tv_hide_short_time.setVisibility(View.GONE);
                },50);
                AppPreferences.setHideSongOn(getActivity(), false);
                tv_hide_short_time.setVisibility(View.GONE);
            }
            EventBus.getDefault()
                    .post(new EventMessage(EventType.SONG_LIST_CHANGED));

        });
        dialog.show(getChildFragmentManager(), "choose_duration");
    }

    @OnClick(R.id.ll_settings_scan_music)
    void onScanMusic() {
        // The snapshot must be taken before rescan() so countNewSongs compares against the list as
        // it was before the scan.
        songList = DatabaseManager.getInstance().getHelper().getSongList();
        MusicScanner musicScanner = new MusicScanner(context, this);
        musicScanner.rescan();
    }

    @OnClick(R.id.ll_settings_feedback)
    void onFeedback() {
        AppLinkHelper.sendFeedback(context);
    }

    @OnClick(R.id.ll_settings_rate_us)
    void onRateUs() {
        AppLinkHelper.rateApp(context);
    }

    @OnClick(R.id.ll_settings_share_app)
    void onShareApp() {
        AppLinkHelper.shareApp(context);
    }

    @OnClick(R.id.ll_settings_smart_share)
    void onSmartShare() {
        SmartShareDialog.newInstance(sendAnywhereNotifier).show(getChildFragmentManager(), "smart_share");
    }

    @OnClick(R.id.ll_settings_get_pro_version)
    void onGetProVersion() {
        AppLinkHelper.openProVersion(context);
    }

    @OnClick({R.id.ll_settings_gift})
    void onOpenGift() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    /**
     * Runs on the main thread and keeps the album switch in step with any GRID_VIEWS post,
     * including its own.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event.getType() == EventType.GRID_VIEWS) {
            swAlbumType.setChecked(AppPreferences.isGridAlbum(context));
        }
    }

    @OnClick(R.id.ll_settings_show_remember_notice)
    void onShowRememberNote() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.content(R.string.s_remember_position_detail);
        builder.positiveText(R.string.ok);
        builder.show();
    }

    @OnClick(R.id.ll_settings_sleep_timer)
    public void onSleepTimer() {
        SleepTimerDialogFragment sleepTimerDialog = new SleepTimerDialogFragment();
        sleepTimerDialog.setTimerListener(new HideTimeBridge(this));
        sleepTimerDialog.show(getChildFragmentManager(), "dialog");
    }

    @OnClick(R.id.ll_settings_hiden_tabs)
    void onHidenTabs() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(R.string.title_hiden_tab);
        builder.items(R.array.titles);
        // Preselects the stored tab indices. The callback rejects any change that would leave
        // exactly one tab selected and shows a toast instead.
        builder.itemsCallbackMultiChoice(AppPreferences.getTabsShowed(context), (dialog, integers, sequences) -> {
            if (dialog.getSelectedIndices().length == 1) {
                AppUtils.showToast(context, R.string.s_number_tab_need_greater_1);
                return false;
            }
            return true;
        });
        // Items at indices 4 and 6 cannot be toggled by the user.
        builder.itemsDisabledIndices(new Integer[]{4, 6});
        // Makes the veto above run on every toggle rather than only on confirmation.
        builder.alwaysCallMultiChoiceCallback();
        builder.positiveText(R.string.ok);
        builder.onPositive((dialog, which) -> {
            // Compares the selections by their array text, so the new set is saved only when the
            // selected indices differ.
            if (!Arrays.toString(dialog.getSelectedIndices()).equals(Arrays.toString(AppPreferences.getTabsShowed(context)))) {
                AppPreferences.setShowedTabs(context, dialog.getSelectedIndices());
                // Posts the bare EventType value, not an EventMessage, so onMessageEvent in this
                // class does not receive it.
                EventBus.getDefault()
                        .post(EventType.MAIN_TAB_CHANGE);
            }
        });
        builder.show();
    }

    /**
     * Consumes every touch by returning true, so the switch never toggles itself, and acts only on
     * ACTION_DOWN. A checked switch is turned off at once; an unchecked one opens the duration
     * dialog, whose OK button sets the switch on.
     */
    @OnTouch(R.id.sw_hide_song)
    public boolean onSwitchHideSong(SwitchCompat compat, MotionEvent event){
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            if(sw_hide_song.isChecked()){
                sw_hide_song.setChecked(false);
                AppPreferences.setHideSongOn(getActivity(),false);
                EventBus.getDefault()
                        .post(new EventMessage(EventType.SONG_LIST_CHANGED));
                tv_hide_short_time.setVisibility(View.GONE);
            } else {
                onDurationHideSong();
                tv_hide_short_time.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }

    /**
     * Consumes touches so only setLockScreen changes the switch. Turning it on without overlay
     * permission leaves it unchecked.
     */
    @OnTouch(R.id.tg_play_lockscreen)
    public boolean onSwitchLockScreen(SwitchCompat compat, MotionEvent event){
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            setLockScreen(!swLockScreen.isChecked());
        }
        return true;
    }

    @OnClick({R.id.ll_settings_exclude_audios})
    void onExcludeSongs() {
        Intent intent = new Intent(context, ExcludeSongActivity.class);
        startActivity(intent);
    }

    /**
     * Hides the upgrade and gift rows only in pro builds; otherwise their visibility is left as
     * inflated.
     */
    public void hideProFeatures() {
        if (AppConfig.isPro) {
            llGetProVersion.setVisibility(View.GONE);
            rlGift.setVisibility(View.GONE);
        }
    }

    // Country code reported by the store service; an empty value is always emitted as well.
    public Observable<String> fetchStoreCountry() {
        // Downloads the lookup response and lowercases it. Any failure is swallowed, and the empty
        // string that follows is dropped by the filter in onChangeLanague.
        return Observable.create((ObservableOnSubscribe<String>) emitter -> {
            try {
                emitter.onNext(urlReader.download("http://gsp1.apple.com/pep/gcc").toLowerCase());
                emitter.onComplete();
            } catch (Exception ignored) {
            }
            emitter.onNext("");
            emitter.onComplete();
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after ButterKnife has bound the views in onCreateView, so the switches exist when
        // their stored values are applied.
        bindSettingValues();
        hideProFeatures();
        // Shows the current default locale's name written in that locale's own language.
        tvSettingLanauge.setText(context.getString(R.string.lb_st_language) + " - " + Locale.getDefault().getDisplayName(Locale.getDefault()));
    }
}
