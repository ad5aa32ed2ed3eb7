/*
 * Binds ChooseContactActivity's fields and listeners from the given source view after the base
 * class binds its own, and releases them in unbind. One TextWatcher on the search box serves both
 * text callbacks. Each listener is kept alongside its view so unbind can detach it.
 * Utils.findRequiredView and findRequiredViewAsType throw when an id is missing from the layout or
 * a view has the wrong type.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;
import com.free.music.youtube.player.nhacvang.ui.base.BaseActivity_ViewBinding;

public class ChooseContactActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChooseContactActivity target;

  private View searchFilterView;

  private TextWatcher searchFilterTextWatcher;

  private View deleteButtonView;

  public ChooseContactActivity_ViewBinding(ChooseContactActivity target, View source) {
    // The base binding runs first, and unbind calls super last, so the base bindings outlive this
    // class's bindings.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_filter, "field 'mEditText', method 'onTextChanged', and method 'afterTextChanged'");
    target.mEditText = Utils.castView(view, R.id.search_filter, "field 'mEditText'", AutoCompleteTextView.class);
    searchFilterView = view;
    // This single watcher feeds both onTextChanged and afterTextChanged, which is why the search
    // box's lookup description names both methods.
    searchFilterTextWatcher = new SearchTextWatcher(this, target);
    ((TextView) view).addTextChangedListener(searchFilterTextWatcher);
    target.mLayoutSearch = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'mLayoutSearch'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_delete_search, "field 'mDeleteBtn' and method 'onClick'");
    target.mDeleteBtn = Utils.castView(view, R.id.btn_delete_search, "field 'mDeleteBtn'", ImageView.class);
    deleteButtonView = view;
    view.setOnClickListener(new ClearSearchClickListener(this, target));
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", Toolbar.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ChooseContactActivity target = this.target;
    // Unbinding twice throws; the activity's view fields are nulled before the listeners are
    // detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mLayoutSearch = null;
    target.mDeleteBtn = null;
    target.mToolbar = null;
    target.mListView = null;

    ((TextView) searchFilterView).removeTextChangedListener(searchFilterTextWatcher);
    searchFilterTextWatcher = null;
    searchFilterView = null;

    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;

    super.unbind();
  }
}
