/*
 * Shows the current song's artwork in a circular view that spins while music plays, and fills an
 * ad container on the same screen. The hosting PlayerActivity calls the PlaybackListener methods
 * between onResume and onPause: meta and queue changes reload the artwork, and play-state changes
 * start or stop the spin. The rotation object is rebuilt on every layout change. When the fragment
 * becomes visible, it loads or reuses a medium banner held statically in AdsManager, picking the
 * network from saved preferences, and the two ad listener classes show or hide the artwork as
 * loading ends.
 */
package com.free.music.youtube.player.nhacvang.ui.player.fragments.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.facebook.ads.AdListener;
import com.free.music.youtube.player.nhacvang.data.models.Song;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.pservices.MusicPlayerRemote;
import com.free.music.youtube.player.nhacvang.pservices.PlaybackListener;
import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment;
import de.hdodenhof.circleimageview.CircleImageView;
import com.free.music.youtube.player.nhacvang.ui.player.PlayerActivity;
import com.free.music.youtube.player.nhacvang.utils.AdMobBannerLoader;
import com.free.music.youtube.player.nhacvang.utils.AdViewWrapper;
import com.free.music.youtube.player.nhacvang.utils.AdsManager;
import com.free.music.youtube.player.nhacvang.utils.AppState;
import com.free.music.youtube.player.nhacvang.utils.AppUtils;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.BuildFlags;
import com.free.music.youtube.player.nhacvang.events.EventTypeHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayingPlayerFragment extends BaseFragment implements PlaybackListener {
    /**
     * Facebook banner callbacks, created in onCreateView and passed to AdViewWrapper.
     */
    private AdListener adListener;
    /**
     * Holds the Google Mobile Ads listener that is passed to AdMobBannerLoader; set in
     * onCreateView.
     */
    private com.google.android.gms.ads.AdListener adView;
    /**
     * Endless spin for the avatar, replaced by setupAvatarRotation on every layout change and null
     * until the first layout.
     */
    private RotateAnimation avatarRotation;
    /**
     * Cached in onCreate and cast to PlayerActivity in onPause and onResume, so the fragment must
     * be hosted by that activity.
     */
    private Context context;
    @BindView(R.id.iv_song_avatar)
    CircleImageView ivSongAvatar;
    @BindView(R.id.ll_ads_container_empty)
    LinearLayout llAdsContainerEmpty;
    /**
     * Set by ButterKnife.bind; unbinding in onDestroyView nulls the bound views, which is why
     * later callbacks check ivSongAvatar for null.
     */
    private Unbinder unbinder;

    /**
     * Attaches an empty arguments bundle; this class reads no arguments.
     */
    public static PlayingPlayerFragment newInstance() {
        Bundle args = new Bundle();
        PlayingPlayerFragment fragment = new PlayingPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupAvatarRotation() {
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5f and 0.5f make the view spin around
        // its own centre.
        this.avatarRotation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        // One full turn every 30000 ms; a repeat count of -1 is Animation.INFINITE, and the linear
        // interpolator keeps the speed constant from turn to turn.
        this.avatarRotation.setDuration(30000);
        this.avatarRotation.setRepeatCount(-1);
        this.avatarRotation.setInterpolator(new LinearInterpolator());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_playing_player, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so it matches the view's lifetime;
        // EventBus needs the @Subscribe method onMessageEvent before register succeeds.
        EventBus.getDefault().register(this);
        // Runs on every layout pass, so the animation is rebuilt and restarted after size changes;
        // updateAvatarAnimation clears the old one first.
        view.addOnLayoutChangeListener((view1, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            PlayingPlayerFragment.this.setupAvatarRotation();
            PlayingPlayerFragment.this.refreshAvatarAnimation();
        });
        // Both listeners keep a reference to this fragment and read ivSongAvatar directly.
        this.adView = new PlayingFragmentAdListener(this);
        this.adListener = new BannerAdListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call, ivSongAvatar and llAdsContainerEmpty are null until the next
        // onCreateView.
        this.unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getContext();
    }

    @Override
    public void onPause() {
        // Stops playback callbacks while paused; onResume adds the listener back.
        super.onPause();
        ((PlayerActivity) this.context).removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((PlayerActivity) this.context).addListener(this);
        // Reloads the artwork on return, because meta changes made while paused were not
        // delivered.
        showSongAvatar(MusicPlayerRemote.getCurrentSong());
    }

    @Override
    public void onServiceDisconnected() {
        // Stops the spin at once and schedules no restart.
        updateAvatarAnimation(false);
    }

    @Override
    public void onPlayingMetaChanged() {
        showSongAvatar(MusicPlayerRemote.getCurrentSong());
    }

    @Override
    public void onQueueChanged() {
        showSongAvatar(MusicPlayerRemote.getCurrentSong());
    }

    @Override
    public void onServiceConnected() {
    }

    @Override
    public void onRepeatModeChanged() {
    }

    @Override
    public void onPlayStateChanged() {
        // Starts or stops the spin to match MusicPlayerRemote.isPlaying.
        refreshAvatarAnimation();
    }

    @Override
    public void onShuffleModeChanged() {
    }

    @Override
    public void onMediaStoreChanged() {
    }

    /**
     * Always clears the current animation first. With true, it posts a restart 200 ms later on the
     * calling thread's looper, and that task checks again that music is playing and the avatar is
     * bound and VISIBLE, so a pause or unbind within those 200 ms stops it from starting. With
     * false, or while unbound, the avatar stays still.
     */
    public void updateAvatarAnimation(boolean boo) {
        if (this.ivSongAvatar != null) {
            this.ivSongAvatar.clearAnimation();
            if (boo) {
                new Handler().postDelayed(() -> {
                    if (MusicPlayerRemote.isPlaying() && PlayingPlayerFragment.this.ivSongAvatar != null && PlayingPlayerFragment.this.ivSongAvatar.getVisibility() == View.VISIBLE) {
                        PlayingPlayerFragment.this.ivSongAvatar.startAnimation(PlayingPlayerFragment.this.avatarRotation);
                    }
                }, 200);
            }
        }
    }

    /**
     * Empty subscriber; it exists so that EventBus accepts this fragment at register.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventTypeHolder s) {
    }

    @Override
    public void onBecameVisible() {
        super.onBecameVisible();
        try {
            // Ads load only when BuildFlags.testMode is set, ads are not disabled in AppState and
            // the fragment is added; otherwise the avatar is simply made visible.
            if (BuildFlags.testMode && !AppState.adsDisabled && isAdded()) {
                // The network comes from saved preferences; any other value leaves the container
                // and the avatar untouched.
                switch (AppPreferences.getAdsNetwork(getContext())) {
                    case Google:
                        // With no cached Google banner, it creates a loader with the main id and
                        // two retry ids and caches it in AdsManager, so later visits take the
                        // branches below.
                        if (AdsManager.adMobMediumBanner == null || AdsManager.adMobMediumBanner.getAdView() == null) {
                            AdMobBannerLoader banner = new AdMobBannerLoader(this.context);
                            banner.initMediumBannerWithListener(this.llAdsContainerEmpty, this.adView,
                                    v -> PlayingPlayerFragment.this.ivSongAvatar.setVisibility(0),
                                    new String[]{getString(R.string.banner_medium_id_player_page), getString(R.string.banner_medium_id_player_page_retry_1), getString(R.string.banner_medium_id_player_page_retry_2)});
                            AdsManager.adMobMediumBanner = banner;
                        } else if (AdsManager.adMobMediumBanner == null || AdsManager.adMobMediumBanner.getAdView() == null || AdsManager.adMobMediumBanner.getAdView().getVisibility() != 0) {
                            this.ivSongAvatar.setVisibility(0);
                        } else {
                            // A cached, visible banner is given this fragment's container and
                            // listener with an empty id array.
                            AdsManager.adMobMediumBanner.initMediumBannerWithListener(this.llAdsContainerEmpty, this.adView,
                                    v -> PlayingPlayerFragment.this.ivSongAvatar.setVisibility(0), new String[0]);
                        }
                        break;
                    case Facebook:
                        // Makes the same three-way choice for the Facebook banner, with two ids
                        // and the Facebook listener.
                        if (AdsManager.facebookMediumBanner == null || AdsManager.facebookMediumBanner.getAdView() == null) {
                            AdViewWrapper adsWrapper = new AdViewWrapper(this.context);
                            adsWrapper.initMediumBannerWithListener(this.llAdsContainerEmpty, this.adListener,
                                    v -> PlayingPlayerFragment.this.ivSongAvatar.setVisibility(0),
                                    new String[]{getString(R.string.fb_banner_medium_id_player_page), getString(R.string.fb_banner_medium_id_player_page_retry_1)});
                            AdsManager.facebookMediumBanner = adsWrapper;
                        } else if (AdsManager.facebookMediumBanner == null || AdsManager.facebookMediumBanner.getAdView() == null || AdsManager.facebookMediumBanner.getAdView().getVisibility() != 0) {
                            this.ivSongAvatar.setVisibility(0);
                        } else {
                            AdsManager.facebookMediumBanner.initMediumBannerWithListener(this.llAdsContainerEmpty, this.adListener,
                                    v -> PlayingPlayerFragment.this.ivSongAvatar.setVisibility(0), new String[0]);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                this.ivSongAvatar.setVisibility(0);
            }
        } catch (Exception e) {
            // Any failure, such as a null avatar after unbind, is only logged, and the avatar's
            // visibility stays as it was.
            e.printStackTrace();
        }
    }

    /**
     * Matches the spin to the player state at call time; it is called on layout changes and from
     * onPlayStateChanged.
     */
    public void refreshAvatarAnimation() {
        if (MusicPlayerRemote.isPlaying()) {
            updateAvatarAnimation(true);
        } else {
            updateAvatarAnimation(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The views are bound by now, so the artwork loads and the ad container is filled on first
        // creation.
        super.onViewCreated(view, savedInstanceState);
        showSongAvatar(MusicPlayerRemote.getCurrentSong());
        onBecameVisible();
    }

    /**
     * Artwork priority is a non-empty localAvaSong path, then getThumbnailUrl, and for a null song
     * the default drawable. For example, a song whose localAvaSong is null or empty loads its
     * thumbnail URL. R.drawable.ic_img_song_default_big goes to AppUtils.loadImage in every case.
     */
    public void showSongAvatar(Song song) {
        if (song != null) {
            String thumb = song.getThumbnailUrl();
            String thumLocal = song.localAvaSong;
            if (thumLocal == null || "".equals(thumLocal)) {
                AppUtils.loadImage(getContext(), thumb, R.drawable.ic_img_song_default_big, this.ivSongAvatar);
                return;
            } else {
                AppUtils.loadImage(getContext(), song.localAvaSong, R.drawable.ic_img_song_default_big, this.ivSongAvatar);
                return;
            }
        }
        // With no current song, the default image is loaded from its own resource id, boxed to
        // Integer.
        AppUtils.loadImage(getContext(), Integer.valueOf(R.drawable.ic_img_song_default_big), R.drawable.ic_img_song_default_big, this.ivSongAvatar);
    }
}
