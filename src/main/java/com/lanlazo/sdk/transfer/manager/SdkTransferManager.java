/*
 * Starts and tracks the SDK's file transfers: uploads to a device, to a server or directly, and
 * receives from a link. Each request passes through startTransfer, which tags it with a UI mode
 * and SettingsProvider credentials and hands it to the bound TransferService; tasks started before
 * the service connects wait in pendingTasks and run in onServiceConnected. TransferStateListener
 * keeps the transfers list and the registered TransferListeners current, and on success calls
 * handleTransferEnd and scanMedia. onAttach must run before any transfer because it sets the
 * history store and executor; onDetach unbinds the service, stops publishing and deletes the cache
 * directory.
 */
package com.lanlazo.sdk.transfer.manager;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.core.StringIds;
import app.core.CallbackTask;
import app.core.FileUploadTask;
import app.core.KeyTask;
import app.core.LinkTask;
import app.core.MessageTask;
import app.core.SimpleTask;
import app.core.TaskManager;
import app.core.ThumbnailTask;
import app.core.TaskCommand;
import app.core.TransferTask;
import app.core.TransferHelper;
import app.notification.NotificationHelper;
import app.core.TransferMode;
import app.util.UriPathResolver;
import app.util.UriUtils;
import app.transfer.AuthenticatedUploadTask;
import app.transfer.TransferTask.FileEntry;
import app.transfer.MultiFileUpload;
import app.transfer.PushTask;
import app.transfer.ReceiveTask;

import com.lanlazo.sdk.transfer.manager.a.Component;
import com.lanlazo.sdk.transfer.service.TransferService;

import java.io.File;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public class SdkTransferManager extends Component {
    /** Action of an intent that closes the send screen without sending. */
    public static final String ACTION_FINISH = String.format("%s.ACTION_FINISH", TransferSdk.class.getSimpleName());
    /**
     * This is the action of the notification's tap intent, and NotificationIntentService reacts
     * only to it.
     */
    public static final String ACTION_START_ACTIVITY_NAME = String.format("%s.ACTION_START_ACTIVITY", TransferSdk.class.getSimpleName());
    /**
     * Used as the profile name when the settings give no device name.
     */
    private static String appName = "Sample Share Kit";
    /**
     * <p>UI mode stored with a transfer under the "SDK_UI_MODE" key.</p>
     */
    public enum UiMode {
        UI_MODE_ACTIVITY,
        UI_MODE_DIALOG
    }

    /**
     * TransferStateListener calls onTransferAdded when a transfer starts, and onTransferRemoved
     * after it finishes, whatever the result.
     */
    public interface TransferListener {
        void onTransferAdded(TransferTask task);
        void onTransferRemoved(TransferTask task);
    }

    /**
     * handleTransferEnd checks RECORD_TRANSFER_HISTORY first, so with both options set, device
     * history is not written.
     */
    public static enum HistoryOption {
        RECORD_TRANSFER_HISTORY,
        RECORD_DEVICE_HISTORY,
    }

    /**
     * Starts empty, so until addOption is called only server uploads are saved to history.
     */
    private EnumSet<HistoryOption> options = EnumSet.noneOf(HistoryOption.class);

    /**
     * Null until onServiceConnected and again after a disconnect or onDetach; while it is null,
     * startTransfer queues tasks.
     */
    private TransferService.LocalBinder service;
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True from the first publish until stopPublishingNearby; onDetach checks it to decide whether
     * to send the stop message.
     */
    private boolean running;
    /**
     * Non-null from the first bind until a disconnect or onDetach, which keeps startTransfer from
     * binding a second time while the bind is in progress.
     */
    private ServiceConnection connection;
    private TransferManager historyStore;
    /**
     * Created on first need and set back to null once onServiceConnected has run the queued tasks.
     */
    private List<TransferTask> pendingTasks;
    /**
     * The CommandManager pool set in onAttach. Key, message, push and media-scan work runs on it,
     * while transfers run on the Command pool.
     */
    ExecutorService executor;

    /**
     * Newest first, because TransferStateListener inserts each started task at index 0.
     */
    List<TransferTask> transfers = new LinkedList<>();
    /**
     * Copy-on-write, so a listener can add or remove itself while the start or finish callbacks
     * iterate.
     */
    List<TransferListener> listeners = new CopyOnWriteArrayList<>();

    SettingsProvider settingsProvider = new SettingsProvider();

    public int getTransferCount() {
        return transfers.size();
    }
    public TransferTask getTransfer(int index) {
        // An index at or past the size returns null instead of throwing.
        return transfers != null && transfers.size() > index ? transfers.get(index) : null;
    }
    
    public SdkTransferManager() {
        super(true);
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        // Fails fast when the SDK is not initialised, since the next steps read its database and
        // executors.
        if (TransferSdk.getInstance() == null)
            throw new IllegalStateException();

        historyStore = TransferSdk.getInstance().getDatabaseManager();
        executor = TaskManager.getInstance().getExecutor(TaskManager.PoolType.CommandManager);
        // Makes SettingsProvider the default credentials source for task commands.
        TaskCommand.setDefaultSource(settingsProvider);
    }

    @Override
    protected void onDetach() {
        super.onDetach();
        // Passing null removes every callback and message queued on this handler.
        handler.removeCallbacksAndMessages(null);
        if (running)
            stopPublishingNearby(null);
        if (connection != null) {
            context.unbindService(connection);
            connection = null;
            service = null;
        }

        // Deletes the directory that TransferFile copies content into; a failure during the delete
        // is ignored.
        File file = getCacheDirFile(context);
        if (file != null && file.exists() && file.isDirectory()) {
            try {
                UriUtils.deleteRecursively(file);
            } catch (Exception e) {
            }
        }
    }

    /**
     * This cache subdirectory is named after TransferHelper. TransferFile copies files into it and
     * onDetach removes it.
     */
    private static File getCacheDirFile(Context context) {
        return new File(context.getCacheDir() , TransferHelper.class.getName());
    }

    private Runnable keepAliveTask = new KeepAliveRunnable(this);

    public void addListener(TransferListener l) {
        listeners.add(l);
    }
    public void removeListener(TransferListener l) {
        listeners.remove(l);
    }

    /**
     * 전송을 기록할 대상을 설정합니다.
     * @param opt 기록할 대상이 들어갑니다.
     * @see HistoryOption
     */
    public void addOption(HistoryOption opt) {
        options.add(opt);
    }

    /**
     * Mode, credentials and listeners are attached before the task can run, so they see its first
     * events. There are three cases: with no service and no connection, the task is queued and a
     * bind starts; with a bind still pending, it is only queued; with a bound service, it runs at
     * once on the Command pool.
     */
    private void startTransfer(TransferTask task, UiMode mode) {
        task.setParam("SDK_UI_MODE", mode);
        task.setCredentials(settingsProvider);

        task.addListener(transferListener);
        // TransferMonitor uses this value as its timeout in milliseconds, so zero or below leaves
        // transfers without that watchdog.
        if (TransferSdk.getInstance().getSettings().getMaxSize() > 0)
            task.addListener(new TransferMonitor());

        if (service == null) {
            if (pendingTasks == null)
                pendingTasks = new CopyOnWriteArrayList<>();
            pendingTasks.add(task);
        }
        if (service == null && connection == null) {
            connection = new TransferServiceConnection();
            Intent intent = new Intent(context, TransferService.class);
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } else if (service != null) {
            service.executeCommand(task, TaskManager.getInstance().getExecutor(TaskManager.PoolType.Command));
        }
    }

    /**
     * <p>수신자를 직접 지정하여 파일을 전송합니다.
     *
     * @param deviceId 대상 장치 id
     * @param list 전송할 파일
     * @param l 전송 결과를 받을 콜백입니다.
     * @param mode 전송에 사용할 UI 모드입니다.
     */
    public void startUploadToDevice(String deviceId, List<MultiFileUpload.UploadSource> list, TaskCommand.Listener l, UiMode mode) {
        FileUploadTask task = new FileUploadTask();
        if (l != null)
            task.addListener(l);

        // Each time the task reports a key, PushKeyCallback sends that key in a push addressed to
        // this device id.
        task.addTextListener(new PushKeyCallback(deviceId));
        task.setFileList(list, app.transfer.TransferTask.TransferMode.HYBRID);
        task.setTransferMode(TransferMode.UPLOAD_TO_DEVICE);
        task.setPeerDeviceId(deviceId);
        startTransfer(task, mode);
    }

    /**
     * <p>파일을 파일 서버에 전송합니다.
     *
     * @param list 전송할 file
     * @param l 전송 결과를 받을 콜백입니다.
     * @param mode 전송에 사용할 UI 모드입니다.
     */
    public void uploadToServer(List<MultiFileUpload.UploadSource> list, TaskCommand.Listener l, UiMode mode) {
        FileUploadTask task = new FileUploadTask();
        if (l != null)
            task.addListener(l);

        // UPLOAD_TO_SERVER transfers are saved to history by handleTransferEnd, whatever options
        // are set.
        task.setFileList(list, app.transfer.TransferTask.TransferMode.UPLOAD);
        task.setTransferMode(TransferMode.UPLOAD_TO_SERVER);
        startTransfer(task, mode);
    }

    /**
     * <p>파일을 직접 전송합니다.
     *
     * @param list 전송할 file
     * @param l 전송 결과를 받을 콜백입니다.
     * @param mode 전송에 사용할 UI 모드입니다.
     */
    public void sendDirect(List<MultiFileUpload.UploadSource> list, TaskCommand.Listener l, UiMode mode) {
        FileUploadTask task = new FileUploadTask();
        if (l != null)
            task.addListener(l);

        // A successful direct send is recorded only as the history options allow.
        task.setFileList(list, app.transfer.TransferTask.TransferMode.DIRECT);
        task.setTransferMode(TransferMode.SEND_DIRECTLY);
        startTransfer(task, mode);
    }

    /**
     * <p>주어진 키로 키 작업을 실행합니다.
     *
     * @param key 파일 열쇠입니다.
     */
    public void deleteKey(String key) {
        // A null key does nothing. Otherwise the key task runs on the manager's executor without
        // the transfer service, and busy or reuse errors are only printed.
        if (key == null)
            return;
        KeyTask task = new KeyTask();
        task.setKey(key);
        task.setCredentials(settingsProvider);
        try {
            task.execute(context, executor);
        } catch (TaskCommand.BusyException e) {
            e.printStackTrace();
        } catch (TaskCommand.ReuseException e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>링크에 해당되는 파일 정보를 받습니다.
     *
     * @param link 파일 링크입니다.
     * @param listener 결과를 받을 콜백입니다.
     */
    public void startReceive(String link, TaskCommand.Listener listener, UiMode mode) {
        LinkTask task = new LinkTask();
        if (listener != null)
            task.addListener(listener);
        // With a filename pattern in the settings, the link is set together with it; otherwise it
        // is set alone.
        Pattern pattern = TransferSdk.getInstance().getSettings().getFilenamePattern();
        if (pattern == null)
            task.setLink(link);
        else
            task.setPattern(link, pattern);
        task.setTransferMode(TransferMode.RECEIVE);
        startTransfer(task, mode);
    }

    /**
     * 완료된 전송을 목록에서 제거합니다.
     */
    public void removeCompleted() {
        if (transfers != null) {
            // Finished tasks are gathered first and removed in a second loop, because removing
            // from a LinkedList inside its own for-each throws ConcurrentModificationException.
            List<TransferTask> completed = new LinkedList<>();
            for (TransferTask task : transfers) {
                if (task.isFinished())
                    completed.add(task);
            }
            for (TransferTask task : completed) {
                transfers.remove(task);
            }
        }
    }

    /**
     * 진행 중인 전송을 취소하고 목록에서 제거합니다.
     * @param task 취소할 전송
     */
    public void removeTransfer(TransferTask task) {
        // Only a running task that is the same instance gets cancelled, cleaned up and removed; a
        // finished or unknown task stays listed. The break right after remove stops the for-each
        // before it touches the changed list again.
        for (TransferTask t : transfers) {
            if (t.isRunning() && t == task) {
                t.cancelAll();
                t.cleanup();
                transfers.remove(task);
                break;
            }
        }
    }

    /**
     * Busy and reuse errors are swallowed, so a failed send simply waits for the next keep-alive
     * call.
     */
    void startPublishingNearby(ExecutorService executor) {
        MessageTask task = new MessageTask();
        // The running flag is set before start, so onDetach still calls stopPublishingNearby even
        // if start throws Busy or Reuse.
        running = true;
        task.setCredentials(settingsProvider);
        try {
            task.execute(context, executor);
        } catch (TaskCommand.BusyException e) {
        } catch (TaskCommand.ReuseException e) {
        }
    }

    /**
     * The keep-alive is removed before the stop message is sent, so no later publish follows the
     * stop.
     */
    private void stopPublishingNearby(ExecutorService executor) {
        handler.removeCallbacks(keepAliveTask);
        running = false;
        SimpleTask task = new SimpleTask();
        task.setCredentials(settingsProvider);
        try {
            task.execute(context, executor);
        } catch (TaskCommand.BusyException e) {
        } catch (TaskCommand.ReuseException e) {
        }
    }

    private Runnable scanTask = new ServiceStartRunnable(this);

    /**
     * Called with the device id as pushMsg and the reported key as name, together with the
     * localized push-key text; start errors are dropped.
     */
    private void sendPushKey(String pushMsg, String name) {
        ThumbnailTask task = new ThumbnailTask();
        task.setFields(name, pushMsg, context.getResources().getString(StringIds.message_push_key), null);

        try {
            task.execute(context, executor);
        } catch (TaskCommand.BusyException e) {
        } catch (TaskCommand.ReuseException e) {
        }
    }

    /**
     * A single object serves as receive options, upload options, push config and credentials for
     * every task this manager creates. Values read from the SDK settings fall back to null,
     * appName or the Downloads directory when the SDK or its settings are absent; the remaining
     * values are fixed.
     */
    class SettingsProvider implements ReceiveTask.ReceiveOptions, MultiFileUpload.UploadOptions, PushTask.PushConfig {

        private SettingsProvider() {
        }

        @Override
        public String getServerUrl() {
            // The server URL is the settings alias, and null once the SDK instance is gone.
            return TransferSdk.getInstance() != null ? TransferSdk.getInstance().getSettings().getAlias() : null;
        }

        /** The push server's base URL; null keeps the built-in one. A run can point it elsewhere with -Dtransfer.push.url. */
        @Override
        public String getBaseUrl() {
            return System.getProperty("transfer.push.url");
        }

        @Override
        public boolean isUseFileTime() {
            return true;
        }

        @Override
        public String getPushId() {
            return null;
        }

        @Override
        public String getOneSignalId() {
            return null;
        }

        @Override
        public String getRegion() {
            return null;
        }

        @Override
        public String getLauncherPackageName() {
            return null;
        }

        @Override
        public int getTimeoutSeconds() {
            return 0;
        }

        @Override
        public String getLauncherLinkUrl() {
            return null;
        }

        @Override
        public int getSecureMode() {
            return 0;
        }

        @Override
        public String getProfileName() {
            // Order: the device name from the settings, then appName.
            String deviceName = null;
            if (TransferSdk.getInstance() != null && TransferSdk.getInstance().getSettings() != null) {
                deviceName = TransferSdk.getInstance().getSettings().getDeviceName();
            }

            if (deviceName == null) {
                deviceName = appName;
            }
            return deviceName;
        }

        private Uri getDownloadsUri() {
            return Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS));
        }

        @Override
        public Uri getSaveUri() {
            Uri uri = null;
            if (TransferSdk.getInstance() != null && TransferSdk.getInstance().getSettings() != null) {
                File file = TransferSdk.getInstance().getSettings().getSavePath();
                if (file != null) {
                    uri = Uri.fromFile(file);
                }
            }

            if (uri == null) {
                uri = getDownloadsUri();
            }

            return uri;
        }

        @Override
        public boolean isWatch() {
            return false;
        }

        @Override
        public boolean isCheckDuplicates() {
            // Duplicate checking is on only for the RENAME conflict policy.
            return TransferSdk.getInstance() != null && TransferSdk.getInstance().getSettings().getConflictPolicy() == TransferHelper.ConflictPolicy.RENAME;
        }

        @Override
        public boolean isSkipSameSize() {
            return true;
        }

        @Override
        public boolean isParallelTransfer() {
            return true;
        }

    }

    /**
     * Judges the type by the path's extension, not by the file's content. It returns null for a
     * null or missing file, or for a path with no extension.
     */
    static String getMimeType(File file) {
        String value = null;
        if (file != null && file.exists()) {
            String ext = UriUtils.getExtension(file.getPath());
            if (ext != null) {
                String mime = UriUtils.getMimeType(ext);
                value = mime;
            }
        }
        return value;
    }

    /**
     * Target of the notification's tap intent. onHandleIntent runs on the IntentService worker
     * thread, so it posts NotificationLauncher to the main looper.
     */
    public static class NotificationIntentService extends IntentService {
        public NotificationIntentService() {
            super(NotificationIntentService.class.getSimpleName());
        }

        @Override
        protected void onHandleIntent(Intent intent) {
            if (intent.getAction().equals(ACTION_START_ACTIVITY_NAME)) {
                new Handler(Looper.getMainLooper()).post(new NotificationLauncher(this));
            }
        }
    }

    /**
     * Sets up the service notification's title, small icon, large icon and tap intent, then runs
     * the queued tasks. An icon from the settings wins over the NotificationHelper default.
     */
    private class TransferServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = (TransferService.LocalBinder)binder;
            service.setContentTitle(context.getString(StringIds.notification_title_service));
            TransferHelper.TransferConfig config = TransferSdk.getInstance().getSettings();
            if (config.getNotificationId() != null)
                service.setSmallIcon(config.getNotificationId());
            else
                service.setSmallIcon(NotificationHelper.getSmallIconResource());

            if (config.getIcon() != null)
                service.setLargeIcon(config.getIcon());
            else
                service.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), NotificationHelper.getNotificationIcon()));

            Intent intent = new Intent(context, NotificationIntentService.class);
            intent.setAction(ACTION_START_ACTIVITY_NAME);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across repeated
            // binds.
            PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            service.setContentIntent(pendingIntent);

            // Queued tasks run only after the notification is set up. Nulling the list makes
            // startTransfer create a fresh queue the next time the service is missing.
            if (pendingTasks != null) {
                for(TransferTask task : pendingTasks) {
                    service.executeCommand(task, TaskManager.getInstance().getExecutor(TaskManager.PoolType.Command));
                }
                pendingTasks = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing connection as well lets the next startTransfer bind again rather than queue
            // tasks that nothing would run.
            service = null;
            connection = null;
        }
    };

    /**
     * A watchdog added to a transfer when the max size setting is positive. On start it attaches
     * TransferActivityListener to the transfer and derives its timeout and check interval; on
     * finish it cancels the pending check.
     */
    class TransferMonitor extends TaskCommand.Listener {
        final SdkTransferManager manager = SdkTransferManager.this;
        TransferTask transfer;
        Runnable checkTask = new TimeoutChecker(this);
        long lastUpdate;
        long delayMillis;
        long timeoutMillis;
        boolean timedOut = false;

        private TransferTask.TransferProgressListener progressListener = new TransferActivityListener(this);

        private TransferMonitor() {
        }

        @Override
        public void onStarted(TaskCommand task) {
            super.onStarted(task);
            transfer = (TransferTask)task;
            transfer.addProgressListener(progressListener);
            timeoutMillis = TransferSdk.getInstance().getSettings().getMaxSize();
            // The check interval is half the timeout, held between 1 and 5 seconds: a timeout of
            // 3000 gives 1500, 1000 gives 1000 (500 raised), and 20000 gives 5000 (10000 capped).
            delayMillis = Math.min(Math.max(timeoutMillis / 2, 1000), 5000);
            timedOut = false;
        }

        @Override
        public void onFinished(TaskCommand task) {
            super.onFinished(task);
            // Removing the checker keeps it from firing after the task has ended.
            handler.removeCallbacks(checkTask);
        }
    }

    private class PushKeyCallback extends TransferTask.TransferEventListener {
        private String pushMessage;
        public PushKeyCallback(String message) {
            pushMessage = message;
        }

        @Override
        public void onMessage(TransferTask task, String key) {
            sendPushKey(pushMessage, key);
        }
    }

    /**
     * Called only for successful transfers. With transfer history, or for any server upload, the
     * task leaves the list and its state is saved in the history store. With device history only,
     * HistoryRecordRunnable is queued on the Database pool and the task stays listed. With no
     * option set, nothing is saved and the task stays listed.
     */
    void handleTransferEnd(TransferTask task) {
        TaskManager manager = TaskManager.getInstance();
        if (manager == null)
            return;
        if (options.contains(HistoryOption.RECORD_TRANSFER_HISTORY) || task.getTransferMode() == TransferMode.UPLOAD_TO_SERVER) {
            transfers.remove(task);
            historyStore.saveTransferState(task);
        } else if (options.contains(HistoryOption.RECORD_DEVICE_HISTORY)) {
            manager.getExecutor(TaskManager.PoolType.Database).execute(new HistoryRecordRunnable(this, task));
        }
    }

    private TaskCommand.Listener transferListener = new TransferStateListener(this);

    final void scanMedia(TransferTask task) {
        // Before KitKat, a remount broadcast for the whole external storage triggers a rescan.
        // From KitKat on, apps may not send that broadcast, so only the transferred files are
        // scanned, on the executor.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            Uri uri = null;
            try {
                uri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
                context.sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_MOUNTED, uri));
            } catch (SecurityException e) {
                e.printStackTrace();
            }

        } else {
            // The scan gets its own copy of the array, taken before it moves to another thread.
            FileEntry[] array = task.getFiles().clone();
            Runnable run = new MediaScanRunnable(this, array);
            executor.execute(run);
        }
    }

    /**
     * Returns the same SettingsProvider that every transfer uses, typed as credentials.
     */
    public AuthenticatedUploadTask.AuthCredentials getSettings() {
        return settingsProvider;
    }

    /**
     * An upload source over a local file. The Uri constructor resolves the Uri to a file, copying
     * it into the cache directory if needed, and cancel can stop the copy. When no existing file
     * results, the object stays invalid, and isValid has to be checked first because the other
     * getters read the file.
     */
    public static class TransferFile implements MultiFileUpload.UploadSource {
        private Uri uri;
        private String fileName;
        private File file;
        public TransferFile(Context context, Uri uri, AtomicBoolean cancel) {
            File cacheDir = getCacheDirFile(context);
            StringBuilder nameBuffer = new StringBuilder();
            uri = UriPathResolver.resolveOrCopyFile(context, uri, cacheDir, null, nameBuffer, cancel);

            if (uri != null) {
                File file = new File(uri.getPath());
                if (file.exists()) {
                    this.uri = uri;
                    this.file = file;
                    String name = nameBuffer.toString();
                    // A resolved display name wins; an empty buffer leaves fileName null, so
                    // getFileName falls back to the file's own name.
                    if (name != null && !name.isEmpty()) {
                        this.fileName = name;
                    }
                }
            }
        }

        public TransferFile(File file) {
            this.file = file;
            this.uri = Uri.parse(file.toURI().toString());
        }

        @Override
        public long getDigest() {
            // The digest is the modification time in whole seconds, so 1500 ms gives 1.
            return file.lastModified() / 1000;
        }

        public boolean isValid() {
            return uri != null && file != null;
        }

        @Override
        public String getFileName() {
            return fileName == null ? file.getName() : fileName;
        }

        @Override
        public long getLength() {
            return file.length();
        }

        @Override
        public Uri getUri() {
            return uri;
        }
    }
}
