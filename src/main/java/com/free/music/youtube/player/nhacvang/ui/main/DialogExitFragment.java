/*
 * Exit-confirmation dialog fragment: it inflates its layout, binds views with ButterKnife, fills
 * the ad container with a banner picked by the configured ad network, and sizes itself to its
 * content on resume. The exit button asks the host activity to finish with a delay, cancel only
 * dismisses, and the checkbox stores its state in shared preferences. Banners are cached in static
 * AdsManager fields, so they outlive any one dialog.
 */
package com.free.music.youtube.player.nhacvang.ui.main;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.b.a.a.AppPreferences;
import com.free.music.youtube.player.nhacvang.ui.base.BaseActivity;
import com.free.music.youtube.player.nhacvang.utils.AdMobBannerLoader;
import com.free.music.youtube.player.nhacvang.utils.AdViewWrapper;
import com.free.music.youtube.player.nhacvang.utils.AdsManager;
import com.utility.SharedPreference;

public class DialogExitFragment extends DialogFragment {
  /**
   * Set in onCreateView and used in onDestroyView; the bound fields are null after that.
   */
  private Unbinder unbinder;
  @BindView(R.id.ll_ads_container_exit)
  RelativeLayout llAdsContainerExit;

  public static DialogExitFragment newInstance() {
    Bundle args = new Bundle();
    DialogExitFragment fragment = new DialogExitFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

  }

  private void setupAds() {
    // Only the Facebook and Google values do anything; any other network leaves the container
    // empty.
    switch (AppPreferences.getAdsNetwork(getContext())) {
      case Facebook:
        AdViewWrapper facebookBanner = AdsManager.facebookExitDialogBanner;
        // First dialog: a wrapper is built with a null first argument and cached, with no
        // loadBanner call on this dialog's container; later dialogs reuse the cached wrapper and
        // load it into their own container.
        if (facebookBanner == null) {
          AdViewWrapper adViewWrapper = new AdViewWrapper(getActivity());
          adViewWrapper.initMediumBanner(
              null,
              getString(R.string.fb_banner_medium_id_exit_dialog),
              getString(R.string.fb_banner_medium_id_exit_dialog_retry_1));
          AdsManager.facebookExitDialogBanner = adViewWrapper;
        } else {
          facebookBanner.loadBanner(llAdsContainerExit);
        }
        break;
      case Google:
        AdMobBannerLoader admobBanner = AdsManager.googleExitDialogBanner;
        if (admobBanner == null) {
          AdMobBannerLoader adMobBannerLoader = new AdMobBannerLoader(getActivity());
          adMobBannerLoader.initMediumBanner(
              null,
              getString(R.string.banner_medium_id_exit_dialog),
              getString(R.string.banner_medium_id_exit_dialog_retry_1),
              getString(R.string.banner_medium_id_exit_dialog_retry_2));
          AdsManager.googleExitDialogBanner = adMobBannerLoader;
        } else {
          admobBanner.loadBanner(llAdsContainerExit);
        }
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_exit_app, container, false);
    // Requested here, before the dialog's content is set, because a window feature cannot be
    // requested after that.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    unbinder = ButterKnife.bind(this, view);

    return view;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Runs after onCreateView has bound llAdsContainerExit, which setupAds needs.
    setupAds();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the bound fields and listeners as the view is torn down; the next onCreateView binds
    // again.
    unbinder.unbind();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    // size the dialog to its content and center it
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    // Copying the current attributes first keeps the other window settings; only size and gravity
    // change.
    params.copyFrom(getDialog().getWindow().getAttributes());
    params.width = WindowManager.LayoutParams.WRAP_CONTENT;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    params.gravity = Gravity.CENTER;
    getDialog().getWindow().setAttributes(params);
  }

  @OnCheckedChanged(R.id.cb_never_show_again)
  void onCheckedChanged(boolean checked) {
    // Each toggle writes the new state under the .EXIT_APP_PREF key, so unchecking undoes an
    // earlier check.
    SharedPreference.setBoolean(getContext(), ".EXIT_APP_PREF", checked);
  }

  @OnClick(R.id.tv_exit)
  void onExitApp() {
    ((BaseActivity) getActivity()).finishDelayed();
    getDialog().dismiss();
  }

  @OnClick(R.id.tv_cancel)
  void onCancel() {
    getDialog().dismiss();
  }
}
