/*
 * Pairs an AsyncTask with a progress dialog that subclasses build in createDialog. The dialog is
 * shown in onPreExecute, either at once or after delayMillis. It is refreshed through updateDialog
 * on each progress update and dismissed when the task finishes or is cancelled. Context and dialog
 * are held only weakly, and the dismissed flag stops a delayed show that fires after the task has
 * ended.
 */
package com.free.music.youtube.player.nhacvang.ui.tageditor;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import java.lang.ref.WeakReference;

public abstract class ProgressDialogTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private final int delayMillis;

    private WeakReference<Context> contextRef;
    /**
     * Set once the task ends and never cleared. For example, with delayMillis 500 and a task
     * finishing at 200 ms, the show at 500 ms sees the flag and skips.
     */
    private boolean dismissed;
    private WeakReference<Dialog> dialogRef;


    public ProgressDialogTask(Context context) {
        this(context, 0);
    }

    public ProgressDialogTask(Context context, int delayMillis) {
        this.delayMillis = delayMillis;
        contextRef = new WeakReference<>(context);
        dialogRef = new WeakReference<>(null);
    }

    private void showDialog() {
        Context context = getContext();
        // The task may already be finished when a delayed show runs
        if (!dismissed && context != null) {
            Dialog dialog = createDialog(context);
            dialogRef = new WeakReference<Dialog>(dialog);
            dialog.show();
        }
    }

    private void dismissDialog() {
        dismissed = true;
        try {
            final Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            // Failures while dismissing are logged, not thrown, so onPostExecute and onCancelled
            // still complete.
            e.printStackTrace();
        }
    }

    protected Context getContext() {
        return contextRef.get();
    }

    protected Dialog getDialog() {
        return dialogRef.get();
    }

    protected abstract Dialog createDialog(Context context);

    @Override
    protected void onCancelled(Result result) {
        super.onCancelled(result);

        dismissDialog();
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);

        dismissDialog();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (delayMillis > 0) {
            // The Handler binds to the calling thread's looper, which is the UI thread for
            // onPreExecute, so the delayed show runs there.
            new Handler().postDelayed(this::showDialog, delayMillis);
        } else {
            showDialog();
        }
    }

    @Override
    protected void onProgressUpdate(Progress... values) {
        super.onProgressUpdate(values);

        Dialog dialog = getDialog();
        if (dialog != null) {
            updateDialog(dialog, values);
        }
    }

    protected void updateDialog(Dialog dialog, Progress... values) {
    }

}
