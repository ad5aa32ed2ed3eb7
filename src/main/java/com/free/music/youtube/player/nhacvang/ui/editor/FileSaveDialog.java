/*
 * Builds the save form from its layout and keeps a default name, the original name plus the type's
 * label, in step with the spinner. The result goes back by filling and sending the caller's
 * Message, so the caller's Handler runs the save. Cancel, or dismissing the dialog any other way,
 * sends nothing.
 */
package com.free.music.youtube.player.nhacvang.ui.editor;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.OnTextChanged;

import com.free.music.youtube.player.nhacvang.mp3.mp3player.R;

import java.util.ArrayList;

/**
 * Asks for the saved file's name and type (music, alarm, notification, ringtone, in ContentTypeList's order) and
 * sends them through the Message it was given: the name in obj, the type's position in arg1.
 */
public class FileSaveDialog extends Dialog {
    @BindView(R.id.ringtone_type) Spinner mTypeSpinner;
    @BindView(R.id.filename) EditText mFilename;
    @BindView(R.id.btnClear) ImageButton btnClear;
    private final ArrayList<String> mTypes;
    private final String mOriginalName;
    private final Message mResponse;
    /**
     * Index into mTypes and the spinner; 3 starts the dialog on ringtone.
     */
    private int mType = 3;

    public FileSaveDialog(Context context, String originalName, Message response) {
        super(context);
        // Must come before setContentView, which is why it is the first call after super.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.file_save);
        // Binding needs the content view in place, so it follows setContentView.
        ButterKnife.bind(this);
        mOriginalName = originalName;
        mResponse = response;
        mTypes = new ContentTypeList(this, context);
        mTypeSpinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, mTypes));
        // The spinner may report this first selection to onItemSelected; with mType already 3 the
        // name check matches and the same text is written back.
        mTypeSpinner.setSelection(mType);
        mFilename.setText(originalName + " " + mTypes.get(mType));
    }

    /** A name still made from the original one follows the new type's label; a typed name stays. */
    @OnItemSelected(R.id.ringtone_type)
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Example: with original "Song" and the old label X, a field reading "Song X" becomes
        // "Song" plus the new label; a field the user changed to "Mine" stays "Mine".
        if (mFilename.getText().toString().equals(mOriginalName + " " + mTypes.get(mType))) {
            mFilename.setText(mOriginalName + " " + mTypes.get(position));
        }
        // Updated after the comparison, which needs the previous type's label.
        mType = position;
    }

    @OnTextChanged(R.id.filename)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button shows only while there is text to clear.
        btnClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /** The clear button empties the name; save sends a non-empty name with the type. */
    @OnClick({R.id.btnClear, R.id.save})
    public void onSave(View view) {
        if (view.getId() == R.id.btnClear) {
            mFilename.setText("");
        } else if (mFilename.length() > 0) {
            mResponse.obj = mFilename.getText().toString();
            mResponse.arg1 = mType;
            // A Message can be sent only once, and the dialog is dismissed straight after, so it
            // never sends twice.
            mResponse.sendToTarget();
            dismiss();
        }
    }

    @OnClick(R.id.cancel)
    public void onCancel(View view) {
        dismiss();
    }
}
