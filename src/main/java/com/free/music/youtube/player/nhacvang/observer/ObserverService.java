/*
 * Keeps a FileObserver on every visible folder of primary external storage and of the SD card path
 * StorageUtils finds, and asks for a media scan when a visible audio file is created or finished
 * writing. PathObserver reports events back by starting this service with an action Intent, and
 * onStartCommand routes each action. The observer map, the observing flag and the tree walk are
 * touched only on the single worker thread. startObserving must run before addPath does any work,
 * and a separate untracked list stops scans of given files until it is cleared.
 */
package com.free.music.youtube.player.nhacvang.observer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.FileObserver;
import android.os.IBinder;

import com.free.music.youtube.player.nhacvang.ui.settings.LocaleContextWrapper;
import com.free.music.youtube.player.nhacvang.utils.storage.FileUtils;
import com.free.music.youtube.player.nhacvang.utils.storage.StorageUtils;
import com.utility.DebugLog;
import com.utility.RuntimePermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ObserverService extends Service {

    /**
     * Set by startObserving and cleared by stopObserving; while it is false, addPath starts a walk
     * instead of handling its path.
     */
    private boolean observing = false;
    /** Every observer-map change and the tree walk run here, one at a time, off the main thread. */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * Maps each observed folder path to its watcher; created by the first walk and emptied, but
     * kept, by stopObserving.
     */
    private HashMap<String, FileObserver> observers;
    /**
     * Files that addPath must not scan; filled by the untrack action and emptied by the
     * remove-untrack action, both on the thread that delivers the intent.
     */
    private List<String> untrackedPaths = new ArrayList<>();
    /**
     * Any path containing a slash followed by a dot lies under a hidden entry, so the walk skips
     * it.
     */
    String hiddenMarker = "/.";

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(LocaleContextWrapper.applyDefaultLanguage(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    /**
     * Runs on the service's worker thread so file checks and scans stay off the main thread; if
     * observing has not started yet, the path is dropped and observing is started instead.
     */
    private void addPath(final String path) {
        worker.execute(() -> {
            if (observing) {
                if (path != null) {
                    File file = new File(path);
                    // A new folder gets its own watcher at once, built on the application context;
                    // a file is scanned only if it is visible audio and not untracked.
                    if (file.isDirectory()) {
                        DebugLog.loge("addObserve : " + path);
                        FileObserver observer = new PathObserver(getApplicationContext(), path);
                        observer.startWatching();
                        observers.put(path, observer);
                    } else {
                        if (!isUntracked(path) && StorageUtils.isVisibleAudioFile(file)) {
                            FileUtils.scanFile(getApplicationContext(), path);
                        }
                    }
                }
            } else {
                startObserving();
            }
        });

    }

    /**
     * Adds a path once; repeated requests leave a single entry.
     */
    private void untrackPath(String path) {
        DebugLog.loge("ACTION_UNTRACK_PATH:" + path);
        if (!untrackedPaths.contains(path)) {
            untrackedPaths.add(path);
        }
    }

    private boolean isUntracked(String path) {
        return untrackedPaths.contains(path);
    }

    private void removePath(String path) {
        // Null or unknown paths, or a call before any walk has created the map, are ignored; a
        // known watcher is stopped before it is dropped so it delivers no more events.
        if (path != null && observers != null && observers.containsKey(path)) {
            observers.get(path).stopWatching();
            observers.remove(path);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queue the stop before shutdown: shutdown still runs tasks already queued, while anything
        // submitted afterwards would be rejected.
        worker.execute(this::stopObserving);
        worker.shutdown();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent counts as a start request; with START_STICKY the system may recreate the
        // service after killing it and call this with no intent, so watching resumes.
        String action = (intent == null) ? "com.free.filemanager.start_observe" : intent.getAction();
        if ("com.free.filemanager.start_observe".equals(action)) {
            worker.execute(this::startObserving);
        } else if ("com.free.filemanager.stop_observe".equals(action)) {
            worker.execute(this::stopObserving);
        } else if ("com.free.filemanager.add_path".equals(action)) {
            String tmp = intent.getStringExtra("path");
            addPath(tmp);
        } else if ("com.free.filemanager.remove_path".equals(action)) {
            String tmp = intent.getStringExtra("path");
            worker.execute(() -> removePath(tmp));
        } else if ("com.free.filemanager.untrack_path".equals(action)) {
            String tmp = intent.getStringExtra("path");
            // Unlike the map actions, untracking and clearing the list run right here rather than
            // on the worker.
            untrackPath(tmp);
        } else if ("com.free.filemanager.remove_untrack_path".equals(action)) {
            if (untrackedPaths != null)
                untrackedPaths.clear();
        }
        return START_STICKY;
    }

    private void stopObserving() {
        DebugLog.loge("stopObserve");
        observing = false;
        if (observers != null) {
            for (FileObserver fileObserver : observers.values()) {
                fileObserver.stopWatching();
            }
            observers.clear();
        }
    }

    private void startObserving() {
        // A repeated start does not walk the tree again until stopObserving has run.
        if (observing) {
            return;
        }
        // Without storage permission the flag stays false, so the next start or add request tries
        // again.
        if (!RuntimePermissions.checkAccessStoragePermission(this)) {
            return;
        }
        DebugLog.loge("startFileObserve");
        observing = true;
        if (observers == null) {
            observers = new HashMap<>();
        }
        String sdCardPath = StorageUtils.findSdCardPath(this);

        String extPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        Stack<String> stack = new Stack<>();

        // The stack makes the walk depth-first: the root pushed last, the SD card when present, is
        // visited first.
        stack.push(extPath);
        if (sdCardPath != null) {
            stack.push(sdCardPath);
        }
        List<String> noMediaFilePaths = new ArrayList<>();
        String path;
        // Walk the storage tree and create one observer per visible folder.
        do {
            path = stack.pop();
            if (path.endsWith("Screenshot")) {
                DebugLog.logd("Track Screenshot Vivo6.0.1!");
            }
            // Observers are only created here and started after the walk, so if a path is reached
            // twice the replaced observer was never started.
            observers.put(path, new PathObserver(this, path));
            File file = new File(path);
            try {
                // listFiles returns null for an unreadable folder, which keeps its observer but
                // adds no children; any exception is logged and the walk goes on with the next
                // stacked path.
                if (file.listFiles() != null) {
                    for (File fileChild : file.listFiles()) {
                        String tmpPath = fileChild.getAbsolutePath();
                        // Only visible, non-hidden subfolders are considered; plain files never
                        // enter the stack.
                        if (!tmpPath.contains(hiddenMarker) && fileChild.isDirectory() && StorageUtils.isVisibleDirectory(fileChild)) {
                            // A subfolder for which hasNoMediaFile is true is recorded in
                            // noMediaFilePaths and not descended into, so neither it nor anything
                            // below it gets an observer.
                            if (!noMediaFilePaths.contains(noMediaFilePaths) && !StorageUtils.hasNoMediaFile(fileChild)) {
                                stack.push(tmpPath);
                            } else {
                                noMediaFilePaths.add(tmpPath);
                            }
                        }
                    }
                }
            }catch (Exception e){
                DebugLog.loge(e);
            }

        } while (!stack.isEmpty());
        for (FileObserver fileObserver : observers.values()) {
            fileObserver.startWatching();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only driven by start intents.
        return null;
    }

    public static void start(Context context) {
        // On Android O and later this does nothing, so from here the service starts only on older
        // releases.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent intent = new Intent(context, ObserverService.class);
            intent.setAction("com.free.filemanager.start_observe");
            context.startService(intent);
        }
    }
}
