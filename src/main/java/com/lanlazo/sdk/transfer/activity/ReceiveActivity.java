/*
 * Reads a key typed by the user and hands it to the transfer manager. A spinner shows and the
 * button is disabled while the receive runs, and dismissProgress undoes both. The progress and
 * state callbacks are built once per activity and held in fields, so the same objects serve every
 * attempt.
 */
package com.lanlazo.sdk.transfer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.core.R;
import app.core.TaskCommand;
import app.core.TransferTask;

import com.lanlazo.sdk.transfer.manager.SdkTransferManager;
import com.lanlazo.sdk.transfer.manager.TransferSdk;

/** Key entry screen: receives the files of the typed key, then opens the activity list; errors stay on screen. */
public class ReceiveActivity extends SdkBaseActivity {
    Button button;
    TaskCommand task;
    TextView errorText;
    View errorView, progressView;
    final TransferTask.TransferProgressListener progressListener = new ReturnToMainCallback(this);
    final TaskCommand.Listener stateListener = new ReceiveStatusCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_activity_receive);
        final EditText keyEdit = (EditText) findViewById(R.id.editKey);
        button = (Button) findViewById(R.id.buttonReceive);
        errorText = (TextView) findViewById(R.id.textError);
        errorView = findViewById(R.id.layoutError);
        progressView = findViewById(R.id.progress);
        // The enter key is handled by its own listener on the edit field.
        keyEdit.setOnKeyListener(new EnterKeyListener(this));
        button.setOnClickListener(v -> {
            // Surrounding spaces are trimmed. An empty key does nothing, and a task that is
            // already set also blocks a second start.
            String key = keyEdit.getText().toString().trim();
            if (key.isEmpty() || task != null) return;
            // An error from the previous attempt is hidden before the new one.
            errorView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            // The button stays disabled until dismissProgress, so repeated taps cannot start the
            // same receive twice.
            button.setEnabled(false);
            // stateListener receives this receive's command state changes.
            TransferSdk.getInstance().getTransferManager().startReceive(key, stateListener, SdkTransferManager.UiMode.UI_MODE_ACTIVITY);
        });
    }

    @Override
    public void applyTheme() {
        setTheme(TransferSdk.getInstance().getThemeResource());
    }

    void dismissProgress() {
        progressView.setVisibility(View.GONE);
        button.setEnabled(true);
    }
}
