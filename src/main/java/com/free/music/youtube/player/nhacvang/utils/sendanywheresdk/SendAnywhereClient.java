/*
 * Wraps the SDK's ReceiveTask behind SendAnywhereTransfer. The constructor fixes the key and the
 * destination, setOnTransferListener translates events, and start runs the task. The listener
 * should therefore be set before start is called.
 */
package com.free.music.youtube.player.nhacvang.utils.sendanywheresdk;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import app.transfer.ReceiveTask;
import app.transfer.TransferTask;

import java.io.File;

/**
 * Receives the files of a key into the SendAnywhere folder of external storage, the folder the app gives the SDK
 * at start. A run can point the SDK's tasks at another API server with -Dtransfer.api.url.
 */
public class SendAnywhereClient implements SendAnywhereTransfer {
    private final ReceiveTask task;

    public SendAnywhereClient(Context context, String key) {
        // The application context is used so that the task does not keep an activity alive.
        task = new ReceiveTask(context.getApplicationContext(), key,
                Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "SendAnywhere")));
        String server = System.getProperty("transfer.api.url");
        // The option is set only when the system property exists; otherwise the task keeps its
        // default.
        if (server != null) task.setOption(1, server);
    }

    @Override
    public void setOnTransferListener(final OnTransferListener listener) {
        // Only file entries are wrapped into TransferFile, and any other data reaches the listener
        // unchanged.
        task.setStateListener((type, code, data) -> listener.onTransfer(type, code,
                data instanceof TransferTask.FileEntry ? new TransferFile((TransferTask.FileEntry) data) : data));
    }

    @Override
    public void start() {
        task.start2();
    }
}
