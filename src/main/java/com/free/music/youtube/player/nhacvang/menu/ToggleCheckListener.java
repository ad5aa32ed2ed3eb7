package com.free.music.youtube.player.nhacvang.menu;

import android.view.View;
import android.widget.CheckBox;

/**
 * Flips the owner's shared downloaded flag rather than reading the checkbox, so the box is set
 * from the flag afterwards.
 */
class ToggleCheckListener implements View.OnClickListener {

  final SortPopupMenu owner;
  final CheckBox checkBox;
  final String fragmentTag;

  ToggleCheckListener(SortPopupMenu owner, CheckBox checkBox, String fragmentTag) {
    this.owner = owner;
    this.checkBox = checkBox;
    this.fragmentTag = fragmentTag;
  }

  @Override
  public void onClick(View view) {
    owner.downloaded = !owner.downloaded;
    checkBox.setChecked(owner.downloaded);
    // The flipped flag is saved under the same fragment tag that picks which sort event is posted.
    owner.saveSongDownloaded(fragmentTag, owner.downloaded);
    owner.sortEventPublisher.postSortByFragmentTag(fragmentTag);
    owner.popupWindow.dismiss();
  }
}
