/*
 * Uploads or sends a fixed set of local files through the transfer service. Constructors turn
 * UploadSource objects or File trees into FileEntry records. requestKey renames duplicate names
 * and posts the list to key/create or key/update, and createTask gives the same ordered list to
 * the transfer task. sendTask polls the server's state and rebuilds the inherited files array by
 * index from the server's per-file data. In hybrid mode, mergeHybrid runs two tasks side by side
 * and keeps the result of whichever finishes usefully first.
 */
package app.transfer;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.transfer.http.CertificateStore;
import app.transfer.util.ImageDownloader;
import app.media.transfer.TransferWorker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Upload task built from a fixed list of local files. localFiles holds the local side and keeps its
 * order; the server's per-file list is matched to it by index.
 */
public class MultiFileUpload extends TransferTask {

    /**
     * Read as a whole by applyOptions. setOption keys 4097 to 4102 set the same fields one at a
     * time.
     */
    public interface UploadOptions extends TransferObserver {
        int getTimeoutSeconds();
        String getRegion();
        String getLauncherPackageName();
        String getLauncherLinkUrl();
        boolean isWatch();
        int getSecureMode();
    }

    public interface UploadSource {
        String getFileName();
        long getLength();
        long getDigest();
        Uri getUri();
    }

    /**
     * Local description of one file. fileName can change after construction, because requestKey
     * renames duplicates through setFileName.
     */
    protected final class FileEntry implements UploadSource {

        private Uri uri;
        String fileName;
        private long length;
        private long digest;

        public FileEntry(Context context, File file, String path) {
            Uri url = Uri.fromFile(file);
            // For File-based entries the digest slot holds the last-modified time in seconds. For
            // example, 5000 ms becomes 5.
            setFields(url, path, FileStore.getSize(context, url), FileStore.getLastModified(context, url) / 1000L);
        }

        public FileEntry(Uri uri, String fileName, long length, long digest) {
            setFields(uri, fileName, length, digest);
        }

        public FileEntry(UploadSource source) {
            this(source.getUri(), source.getFileName(), source.getLength(), source.getDigest());
        }

        private synchronized void setFields(Uri url, String path, long length, long digest) {
            uri = url;
            // A null path falls back to the URI's last path segment, so a top-level file keeps its
            // own name.
            fileName = path == null ? url.getLastPathSegment() : path;
            this.length = length;
            this.digest = digest;
        }

        @Override
        public final long getDigest() {
            return digest;
        }

        public final synchronized void setFileName(String name) {
            this.fileName = name;
        }

        @Override
        public final String getFileName() {
            return fileName;
        }

        @Override
        public final long getLength() {
            return length;
        }

        @Override
        public final Uri getUri() {
            return uri;
        }
    }

    protected List<FileEntry> localFiles;

    /**
     * Defaults to 86400 seconds, one day. It is only sent when positive and the mode is UPLOAD.
     */
    private int timeoutSeconds = 24 * 60 * 60;
    private int secureMode;
    private String region;
    private String launcherPackageName;
    private String launcherLinkUrl;
    private boolean watch;

    private String uploadLink;
    private long createdTime;

    /**
     * Only uploaded when the key reply includes a thumbnail_url.
     */
    byte[] thumbnailData;

    public MultiFileUpload(final Context context, List<? extends UploadSource> files) {
        this(context, files, TransferMode.DIRECT);
    }

    public MultiFileUpload(final Context context, List<? extends UploadSource> files, TransferMode mode) {
        this(context, files, mode, (byte[]) null);
    }

    public MultiFileUpload(final Context context, List<? extends UploadSource> files, TransferMode mode, Uri thumbnailUri) {
        this(context, files, mode, ImageDownloader.download(context, thumbnailUri), null);
    }

    public MultiFileUpload(final Context context, List<? extends UploadSource> files, TransferMode mode, Uri thumbnailUri, String key) {
        this(context, files, mode, ImageDownloader.download(context, thumbnailUri), key);
    }

    public MultiFileUpload(final Context context, List<? extends UploadSource> files, TransferMode mode, byte[] thumbnailData) {
        this(context, files, mode, thumbnailData, null);
    }

    /**
     * Empty names are rejected before anything is stored. Each source is copied into a new
     * FileEntry, so later renames change only these copies.
     */
    public MultiFileUpload(final Context context, List<? extends UploadSource> files, TransferMode mode, byte[] thumbnailData, String key) {
        super(context);
        super.mode = mode;
        List<FileEntry> entries = new ArrayList<>(files.size());
        for (UploadSource upload : files) {
            if (TextUtils.isEmpty(upload.getFileName())) {
                throw new IllegalArgumentException("FileName cannot be empty");
            }
            entries.add(new FileEntry(upload));
        }
        this.localFiles = entries;
        this.thumbnailData = thumbnailData;
        this.key = key;
    }

    public MultiFileUpload(Context context, File[] files) {
        this(context, files, TransferMode.DIRECT);
    }

    public MultiFileUpload(Context context, File[] files, TransferMode mode) {
        this(context, files, mode, (byte[]) null);
    }

    public MultiFileUpload(Context context, File[] files, TransferMode mode, Uri thumbnailUri) {
        this(context, files, mode, ImageDownloader.download(context, thumbnailUri), null);
    }

    public MultiFileUpload(Context context, File[] files, TransferMode mode, Uri thumbnailUri, String key) {
        this(context, files, mode, ImageDownloader.download(context, thumbnailUri), key);
    }

    public MultiFileUpload(Context context, File[] files, TransferMode mode, byte[] thumbnailData) {
        this(context, files, mode, thumbnailData, null);
    }

    /**
     * Directories are flattened recursively through collectFiles, so one File argument can yield
     * many entries.
     */
    public MultiFileUpload(Context context, File[] files, TransferMode mode, byte[] thumbnailData, String key) {
        super(context);
        super.mode = mode;
        List<FileEntry> entries = new ArrayList<>();
        for (File file : files) {
            entries.addAll(collectFiles(context, file, null));
        }
        this.localFiles = entries;
        this.thumbnailData = thumbnailData;
        this.key = key;
    }

    /**
     * Builds names relative to the top directory. For a directory "photos" holding "a.jpg" and a
     * subdirectory "b" with "c.txt", the entries are "photos/a.jpg" and "photos/b/c.txt". A
     * top-level plain file gets a null prefix and so keeps its URI name.
     */
    protected final List<FileEntry> collectFiles(Context context, File file, String prefix) {
        List<FileEntry> entries = new ArrayList<>();
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // Only when the listing succeeded and was empty. A ".empty" file is created so that
            // the empty directory still appears as one entry.
            if (children != null && children.length == 0) {
                try {
                    new File(file, ".empty").createNewFile();
                    file.listFiles();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Lists again after any creation. A null listing, for example from an unreadable
            // directory, is treated as having no children.
            children = file.listFiles();
            for (File child : children != null ? children : new File[0]) {
                entries.addAll(collectFiles(context, child,
                        (prefix != null ? prefix : file.getName()) + '/'
                                + child.getName()));
            }
        } else {
            entries.add(new FileEntry(context, file, prefix));
        }
        return entries;
    }

    @Override
    protected final void reportError(int status, int error) {
        if (error != 258 || (files != null && (files.length == 0 || files[0].getBytesReceived() != 0))) {
            super.reportError(status, error);
        }
    }

    @Override
    public void setOption(int what, Object value) {
        super.setOption(what, value);
        switch (what) {
            case 4097:
                timeoutSeconds = (int) value;
                break;
            case 4099:
                region = (String) value;
                break;
            case 4098:
                secureMode = (int) value;
                break;
            case 4100:
                launcherPackageName = (String) value;
                break;
            case 4101:
                launcherLinkUrl = (String) value;
                break;
            case 4102:
                watch = (boolean) value;
                break;
        }
    }

    @Override
    protected final void transferFile(TransferWorker worker, URL url, TransferTask.FileEntry file, long offset) throws TransferWorker.ResponseCodeException {
        worker.upload(file.getUri(), offset, file.getSize(), file.fileTime, url);
    }

    @Override
    public void applyOptions(ResultSource taskInfo) {
        super.applyOptions(taskInfo);
        if (taskInfo instanceof UploadOptions) {
            UploadOptions options = (UploadOptions) taskInfo;
            timeoutSeconds = options.getTimeoutSeconds();
            secureMode = options.getSecureMode();
            region = options.getRegion();
            launcherPackageName = options.getLauncherPackageName();
            launcherLinkUrl = options.getLauncherLinkUrl();
            watch = options.isWatch();
        }
    }

    @Override
    protected final void finishFile(TransferTask.FileEntry file) {
    }

    @Override
    protected final boolean mergeHybrid(final net.obderia.task.TransferTask parentTask, final net.obderia.task.TransferTask childTask) {
        Future<Boolean> childTaskAsync = Executors.newSingleThreadExecutor().submit(new TaskCallable(this, childTask));
        Future<Boolean> parentTaskAsync = Executors.newSingleThreadExecutor().submit(new AltTaskCallable(this, parentTask));
        Boolean parentResult = null, childResult = null;
        long parentTime = 0;
        while (!cancelled.get()) {
            // Check if the parent task finished
            if (parentResult != null) {
                if (childTask.worker == null) {
                    // If child task has not started more than 3 seconds later from parent task then stop the task
                    if (System.currentTimeMillis() - parentTime > 3000) {
                        childTask.pause();
                        try {
                            childTaskAsync.get(5, TimeUnit.SECONDS);
                        } catch (Exception e) {
                        }
                        return parentResult;
                    }
                } else if (childResult == Boolean.FALSE) {
                    // Child task has already finished with a false result
                    return parentResult;
                }
            } else {
                try {
                    // A zero timeout only polls. parentTime records when the parent result first
                    // arrived, which starts the 3000 ms wait.
                    parentResult = parentTaskAsync.get(0, TimeUnit.SECONDS);
                    parentTime = System.currentTimeMillis();
                } catch (TimeoutException e) {
                } catch (Exception e) {
                    parentResult = false;
                }
            }
            // Check if the child task finished
            if (childResult == null) {
                try {
                    // The one-second wait also paces the loop, so each pass takes about a second
                    // while the child runs.
                    childResult = childTaskAsync.get(1, TimeUnit.SECONDS);
                    if (childResult == Boolean.TRUE) {
                        // Stop the parent task if the upload has completed
                        parentTask.pause();
                        try {
                            parentTaskAsync.get(5, TimeUnit.SECONDS);
                        } catch (Exception e) {
                        }
                        return childResult;
                    }
                } catch (TimeoutException e) {
                } catch (Exception e) {
                    childResult = false;
                }
            }
        }
        return false;
    }

    @Override
    protected final boolean sendTask(net.obderia.task.TransferTask task, String state, CertificateStore certificates) throws IOException, JSONException {
        boolean initialize;
        int prevLength, serverFileCount;
        // Repeat while the server answers "no_request", within the key's lifetime
        long startTime = System.currentTimeMillis();
        // At most 10 polls. It stops early on any state other than "no_request", or once the
        // elapsed ms passes (expiresTime - createdTime) * 1000. Example: expires 1000 and created
        // 400 allow 600 s.
        for (int count = 0; count < 10 && !cancelled.get(); ++count) {
            task.sendState(state, null, certificates);
            if (!"no_request".equals(task.state) || System.currentTimeMillis() - startTime > (expiresTime - createdTime) * 1000) {
                break;
            }
        }
        // Captured before resizing, so the return value can tell the first fill from later calls.
        prevLength = files == null ? 0 : files.length;
        serverFileCount = task.fileCount();
        // A count of zero or less leaves files unchanged.
        if (serverFileCount > 0) {
            // A count mismatch is only logged. The loop below calls localFiles.get(i) up to the
            // server count, so a larger server count throws IndexOutOfBoundsException.
            if (serverFileCount != localFiles.size()) {
                Log.e(MultiFileUpload.class.getName(), String.format("Wrong file count %s != %s", serverFileCount, localFiles.size()));
            }
            // Create or resize the files array
            if (files != null) {
                if (files.length != serverFileCount) {
                    // Arrays.copyOf keeps existing TransferTask.FileEntry objects and pads with null. The
                    // padded slots are then created below rather than re-initialised.
                    files = Arrays.copyOf(files, serverFileCount);
                }
            } else {
                files = new TransferTask.FileEntry[serverFileCount];
            }
            // Apply current data to each TransferTask.FileEntry
            for (int i = 0, l = serverFileCount; i < l; ++i) {
                net.obderia.task.TransferTask.FileInfo remoteFile = task.getFile(i);
                // The local URI and name are paired with the server's sent bytes, size and time
                // for the same index.
                FileEntry localFile = localFiles.get(i);
                if (files[i] == null) {
                    files[i] = new TransferTask.FileEntry(context, localFile.getUri(), localFile.fileName, remoteFile.sentBytes, remoteFile.size, remoteFile.time);
                } else {
                    files[i].initialize(context, localFile.getUri(), localFile.fileName, remoteFile.sentBytes, remoteFile.size, remoteFile.time);
                }
            }
        }
        // True only the first time files goes from absent or empty to filled. For example, 0
        // before and 3 from the server gives true, and a later call with 3 and 3 gives false.
        initialize = prevLength == 0 && serverFileCount > 0;
        return initialize;
    }

    @Override
    protected net.obderia.task.TransferTask createTask(String key) {
        // Passes the local list in its current order, after any renames made by requestKey.
        return new net.obderia.task.TransferTask(context, key, buildFileInfos());
    }

    @Override
    public Object getResult(int type) {
        switch (type) {
            case 4096:
                return uploadLink;
            case 4097:
                return createdTime;
            case 4098:
                return expiresTime == 0 ? 0 : expiresTime - createdTime;
        }
        return super.getResult(type);
    }

    @Override
    protected String getTaskName() {
        // DIRECT maps to "send", and both UPLOAD and HYBRID map to "upload".
        return mode == TransferMode.DIRECT ? "send" : "upload";
    }

    @Override
    public String getStatusName(int status) {
        switch (status) {
            case 532:
                return "ERROR_NO_REQUEST";
        }
        return super.getStatusName(status);
    }

    @Override
    final void reportResult(String state) {
        // Adds error 532 before the base class reports the state.
        if ("no_request".equals(state)) {
            postState(2, 532);
        }
        super.reportResult(state);
    }

    @Override
    protected void requestKey() throws TaskException, IOException, JSONException {
        String url = null;

        if (files == null) {
            for (int i = 0; i < localFiles.size(); ++i) {
                FileEntry file = localFiles.get(i);
                int count = 0;
                String name = file.fileName, postfix = "", basename;
                int dot = name.lastIndexOf('.');
                // dot > 0 means a name starting with a dot, such as ".cfg", has no extension and
                // becomes ".cfg-1".
                if (dot > 0) {
                    basename = name.substring(0, dot);
                    postfix = name.substring(dot);
                } else {
                    basename = name;
                }
                while (count < 100) {
                    String newName = count == 0 ? name : String.format("%s-%d%s", basename, count, postfix);
                    boolean foundDuplicated = false;
                    for (int j = 0; j < i; ++j) {
                        FileEntry file2 = localFiles.get(j);
                        if (newName.equals(file2.fileName)) {
                            foundDuplicated = true;
                            break;
                        }
                    }
                    if (!foundDuplicated) {
                        if (count > 0) {
                            file.setFileName(newName);
                        }
                        break;
                    }
                    ++count;
                }
            }
        }

        JSONObject json = new JSONObject();
        if (this.key != null) {
            json.put("key", this.key);
        }
        json.put("region", region);
        if (launcherPackageName != null) {
            json.put("launcher_package_name", launcherPackageName);
        }
        if (launcherLinkUrl != null) {
            json.put("launcher_link_url", launcherLinkUrl);
        }
        json.put("watch", watch);

        String modeString = null;
        switch (super.mode) {
            case DIRECT:
                modeString = "direct";
                break;
            case UPLOAD:
                modeString = "upload";
                break;
            case HYBRID:
                modeString = "hybrid";
                break;
        }
        json.put("mode", modeString);
        // The timeout is only sent in UPLOAD mode.
        if (timeoutSeconds > 0 && super.mode == TransferMode.UPLOAD) {
            json.put("timeout", timeoutSeconds);
        }
        if (secureMode > 0) {
            json.put("secure", secureMode);
        }

        JSONArray array = new JSONArray();
        for (FileEntry file : localFiles) {
            JSONObject o = new JSONObject();
            o.put("name", file.fileName);
            o.put("size", file.getLength());
            array.put(o);
        }
        json.put("file", array);

        // With a key from the constructor or an earlier reply, the existing key is updated.
        // Otherwise a new one is created.
        if (this.key != null) {
            url = "key/update/" + URLEncoder.encode(this.key, "UTF-8");
        } else {
            url = "key/create";
        }
        JSONObject response = session.requestWithHooks(new URL(baseUrl, url), json);
        // Put server data
        this.key = response.optString("key", null);
        region = response.optString("region", null);
        uploadLink = response.optString("link", null);
        server = response.optString("server", null);
        // getResult and sendTask read the expiry time back from here.
        expiresTime = response.optLong("expires_time", 0);
        createdTime = response.optLong("created_time", 0);
        if (this.key == null) {
            throw new TaskException(514);
        }
        // Upload thumbnail
        String thumbnailUrl = response.optString("thumbnail_url", null);
        if (thumbnailUrl != null && thumbnailData != null) {
            // The thumbnail goes up on a separate thread that is not awaited, so requestKey
            // returns without its outcome.
            new Thread(new UrlFetchRunnable(this, thumbnailUrl)).start();
        }
    }

    /**
     * Same order as localFiles, so index i on the server matches localFiles.get(i).
     */
    protected final net.obderia.task.TransferTask.FileRecord[] buildFileInfos() {
        // Conversion local file data to upload server data
        net.obderia.task.TransferTask.FileRecord[] fileInfos = new net.obderia.task.TransferTask.FileRecord[localFiles.size()];
        for (int i = 0; i < fileInfos.length; ++i) {
            FileEntry file = localFiles.get(i);
            // Carries the FileEntry digest, which for File-based entries is the last-modified time
            // in seconds.
            fileInfos[i] = new net.obderia.task.TransferTask.FileRecord(file.fileName, file.getLength(), file.getDigest());
        }
        return fileInfos;
    }

    @Override
    public void run() {
        // Only delegates, so the whole run sequence comes from the base class.
        super.run();
    }

}
