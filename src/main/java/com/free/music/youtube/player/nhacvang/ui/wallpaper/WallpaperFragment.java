/*
 * Shows the available background images in a swipeable pager and lets the user pick one as the
 * player background. In onCreate it creates and attaches a WallpaperPresenter. Then onViewCreated
 * builds the pager adapter over the shared wallpaperIds list, asks the presenter to load the
 * images (which fills that list through showWallpapers) and sets the arrow and button visibility.
 * Page changes reach updateNavigation through WallpaperPageListener. Choosing a wallpaper posts a
 * BACKGROUND_CHANGED event, saves the choice through the presenter and closes the screen.
 */
package com.free.music.youtube.player.nhacvang.ui.wallpaper;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.free.music.youtube.player.nhacvang.events.BackgroundEvent;
import com.free.music.youtube.player.nhacvang.events.BackgroundEventType;
import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class WallpaperFragment extends BaseFragment implements WallpaperView {

    @BindView(R.id.view_paper_wallpaper)
    ViewPager viewPaperWallpaper;
    @BindView(R.id.iv_pre_bg)
    AppCompatImageView ivPreBg;
    @BindView(R.id.iv_next_bg)
    AppCompatImageView ivNextBg;
    @BindView(R.id.btn_set_wallpaper)
    AppCompatButton btnSetWallpaper;


    private Context context;
    private Unbinder unbinder;
    private WallpaperPresenter presenter;
    private WallpaperPagerAdapter adapter;
    /**
     * The pager adapter reads this same list instance, so it is updated in place and never
     * replaced.
     */
    private List<Integer> wallpaperIds = new ArrayList<>();

    /**
     * Hides the set button and both arrows when there is nothing to show; otherwise shows all
     * three and hides any arrow that would leave the list. With 5 wallpapers, position 0 hides the
     * previous arrow and position 4 hides the next arrow; with 1 wallpaper both arrows are hidden.
     */
    void updateNavigation(int position) {
        if (wallpaperIds.isEmpty()) {
            btnSetWallpaper.setVisibility(View.GONE);
            ivNextBg.setVisibility(View.GONE);
            ivPreBg.setVisibility(View.GONE);
        } else {
            btnSetWallpaper.setVisibility(View.VISIBLE);
            ivNextBg.setVisibility(View.VISIBLE);
            ivPreBg.setVisibility(View.VISIBLE);
            if (position == 0) {
                ivPreBg.setVisibility(View.GONE);
            }
            if (position == wallpaperIds.size() - 1) {
                ivNextBg.setVisibility(View.GONE);
            }
        }
    }

    public static WallpaperFragment newInstance() {
        Bundle args = new Bundle();
        WallpaperFragment fragment = new WallpaperFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupViewPager() {
        adapter = new WallpaperPagerAdapter(getChildFragmentManager(), wallpaperIds);
        viewPaperWallpaper.setAdapter(adapter);
        viewPaperWallpaper.addOnPageChangeListener(new WallpaperPageListener(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and their click listeners before the presenter lets go of this
        // view.
        unbinder.unbind();
        presenter.detachView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        presenter = new WallpaperPresenter(context);
        // Attached here so the presenter already has its view when onViewCreated calls
        // loadWallpapers.
        presenter.attachView(this);
    }

    @Override
    public void showWallpapers(List<Integer> wallpaperIds) {
        // A null list is ignored and the current images stay; otherwise the list is refilled in
        // place and the adapter is told to recount.
        if (wallpaperIds != null) {
            this.wallpaperIds.clear();
            this.wallpaperIds.addAll(wallpaperIds);
            adapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.iv_wallpaper_back)
    void onBack(){
        getBaseActivity().onBackPressed();
    }

    @OnClick(R.id.iv_next_bg)
    void onNextWallpaper() {
        if (!wallpaperIds.isEmpty() && viewPaperWallpaper.getCurrentItem() < wallpaperIds.size() - 1) {
            viewPaperWallpaper.setCurrentItem(viewPaperWallpaper.getCurrentItem() + 1);
        }
    }

    @OnClick(R.id.iv_pre_bg)
    void onPrevWallpaper() {
        if (!wallpaperIds.isEmpty() && viewPaperWallpaper.getCurrentItem() > 0) {
            viewPaperWallpaper.setCurrentItem(viewPaperWallpaper.getCurrentItem() - 1);
        }
    }

    @OnClick(R.id.btn_set_wallpaper)
    void onSetWallpaper(){
        // This needs a non-empty list; updateNavigation hides this button when there are no
        // wallpapers.
        int currentBackground = wallpaperIds.get(viewPaperWallpaper.getCurrentItem());

        EventBus.getDefault().post(new BackgroundEvent(BackgroundEventType.BACKGROUND_CHANGED, currentBackground));

        presenter.setBackground(currentBackground);

        onBack();
    }

    // Swallows clicks on the root container so they don't reach views underneath.
    @OnClick(R.id.root_container)
    void fakeClick() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_choose_wallpaper, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before loadWallpapers runs, because showWallpapers notifies it
        // synchronously; navigation is then set for the first page.
        setupViewPager();
        presenter.loadWallpapers();
        updateNavigation(0);
    }
}
