/*
 * Binds FileSaveDialog's type spinner, filename field and clear button, and routes their events,
 * plus the save and cancel clicks, to the dialog through small listener classes. Each view that
 * has a listener is kept so unbind can detach it. unbind also nulls the dialog's three view fields
 * and throws if called twice. A missing id or a wrong view type makes construction throw.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

public class FileSaveDialog_ViewBinding implements Unbinder {
  private FileSaveDialog target;

  private View typeSpinnerView;

  private View filenameView;

  private TextWatcher filenameTextWatcher;

  private View clearButtonView;

  private View saveButtonView;

  private View cancelButtonView;

  public FileSaveDialog_ViewBinding(FileSaveDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ringtone_type, "field 'mTypeSpinner' and method 'onItemSelected'");
    target.mTypeSpinner = Utils.castView(view, R.id.ringtone_type, "field 'mTypeSpinner'", Spinner.class);
    typeSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new SpinnerItemSelectedListener(this, target));
    view = Utils.findRequiredView(source, R.id.filename, "field 'mFilename' and method 'onTextChanged'");
    target.mFilename = Utils.castView(view, R.id.filename, "field 'mFilename'", EditText.class);
    filenameView = view;
    // Only onTextChanged is forwarded to the dialog; the watcher's other callbacks do nothing.
    filenameTextWatcher = new FilenameTextWatcher(this, target);
    ((TextView) view).addTextChangedListener(filenameTextWatcher);
    view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onSave'");
    target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", ImageButton.class);
    clearButtonView = view;
    // The clear button is routed to onSave through SaveClickListener, which passes the clicked
    // view along.
    view.setOnClickListener(new SaveClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.save, "method 'onSave'");
    saveButtonView = view;
    view.setOnClickListener(new SaveClickListener2(this, target));
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancel'");
    cancelButtonView = view;
    view.setOnClickListener(new CancelClickListener(this, target));
  }

  @Override
  public void unbind() {
    FileSaveDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTypeSpinner = null;
    target.mFilename = null;
    target.btnClear = null;

    ((AdapterView<?>) typeSpinnerView).setOnItemSelectedListener(null);
    // Detaching the listeners drops the references they hold to the dialog.
    typeSpinnerView = null;
    ((TextView) filenameView).removeTextChangedListener(filenameTextWatcher);
    filenameTextWatcher = null;
    filenameView = null;
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
