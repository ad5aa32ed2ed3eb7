/*
 * Adds per-file transfer tracking to the task loop: it reads the file list a task reports, follows
 * each file's start, end, pause and connection-mode events, and turns byte counts into a progress
 * value on the progressScale range. handleTaskEvent lets the base class dispatch first, then
 * resets totals when a new file list arrives and passes state-100 events to handleFileEvent.
 * handleFileEvent updates activeFiles, sizeTransferred and finishedCount and then calls
 * updateFileProgress, which computes progress and notifies. Progress, state and text events go to
 * three listener kinds, and the transfer-specific ones are picked out of the base lists with
 * instanceof.
 */
package app.core;

import app.core.TransferMode;
import app.core.TransferType;
import app.transfer.BaseTask;
import app.transfer.TransferTask.FileEntry;
import app.util.DeviceUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import static app.transfer.TransferTask.ERROR_FILE_BY_PEER;
import static app.transfer.TransferTask.ERROR_FILE_NETWORK;
import static app.transfer.TransferTask.ERROR_FILE_WRONG_PROTOCOL;
import static app.transfer.TransferTask.SERVICE_PREPARING_REQUEST_KEY;
import static app.transfer.TransferTask.SERVICE_PREPARING_REQUEST_MODE;
import static app.transfer.TransferTask.SERVICE_PREPARING_UPDATED_FILE_LIST;
import static app.transfer.TransferTask.SERVICE_PREPARING_UPDATED_KEY;
import static app.transfer.TransferTask.SERVICE_PREPARING_UPDATED_MODE;
import static app.transfer.TransferTask.SERVICE_PREPARING_WAIT_NETWORK;
import static app.transfer.TransferTask.SERVICE_TRANSFERRING_ACTIVE;
import static app.transfer.TransferTask.SERVICE_TRANSFERRING_END_FILE;
import static app.transfer.TransferTask.SERVICE_TRANSFERRING_PASSIVE;
import static app.transfer.TransferTask.SERVICE_TRANSFERRING_PAUSE;
import static app.transfer.TransferTask.SERVICE_TRANSFERRING_RESUME;
import static app.transfer.TransferTask.SERVICE_TRANSFERRING_SERVER;
import static app.transfer.TransferTask.SERVICE_TRANSFERRING_START_NEW_FILE;

/**
 * Subclasses still supply createTask(); setTransferMode() decides isPersistent() and is printed by
 * toString().
 */
public abstract class TransferTask extends TaskCommand {

  public static enum ConnectionMode {
    ACTIVE, PASSIVE, SERVER
  }

  /**
   * onProgress receives both progress and the scale, so the fraction done is progress divided by
   * progressTotal.
   */
  public static abstract class TransferProgressListener {

    public void onAllFilesDone(TransferTask task) {
    }

    public void onFileDone(TransferTask task, int fileIndex, int count,
        FileEntry file) {
    }

    public void onFileStarted(TransferTask task, int fileIndex, int count,
        FileEntry file) {
    }

    public void onFileStateChanged(TransferTask task, ConnectionMode mode,
        long bytesReceived, long size, int fileIndex, FileEntry file) {
    }

    public void onProgress(TransferTask task, int progress, int progressTotal,
        int fileIndex, FileEntry file) {
    }

    public void onProgressStart(TransferTask task) {
    }
  }

  public static abstract class TransferStateListener extends StateListener {
    public void onModeChanged(TransferTask task) {}

    public void onResumed(TransferTask task) {}

    public void onSuspended(TransferTask task) {}
  }

  public static abstract class TransferEventListener extends TextListener {

    public void onComplete(TransferTask task) {}

    public void onError(TransferTask task) {}

    public void onFilesReady(TransferTask task, FileEntry[] files) {}

    public void onFinished(TransferTask task) {}

    public void onMessage(TransferTask task, String message) {}

    public void onTransferStart(TransferTask task) {}
  }

  protected static int activeCount;

  private boolean progressStarted;

  /**
   * Full progress; with 10000 as the top, each step is one hundredth of a percent.
   */
  protected static int progressScale = 10000;

  /**
   * Ten minutes, in seconds; getExpireTime turns it into milliseconds when the task gives no
   * value.
   */
  public static long defaultExpireSeconds = 10 * 60;

  /**
   * Random UUID string; each instance takes its own sessionId from it when it is constructed.
   */
  public static String generateId() {
    return UUID.randomUUID().toString();
  }

  public static int getProgressScale() {
    return progressScale;
  }

  protected List<TransferProgressListener> progressListeners = new CopyOnWriteArrayList<>();

  private int progress;

  private boolean filesReady;

  private ConnectionMode currentMode;

  private int fileCount = 0;

  private int finishedCount;

  private long sizeToTransfer = 0;

  private long sizeTransferred = 0;

  /**
   * Rebuilt from each new file list; it is null until the first list arrives, and while it is null
   * handleFileEvent ignores file events.
   */
  private HashMap<FileEntry, Integer> indexMap;

  private FileEntry fileArray[];

  private boolean suspended;

  private long expireTime;

  private String sessionId = TransferTask.generateId();

  private TransferMode transferMode;

  /**
   * Files that started but have not finished; their live byte counts are added on top of
   * sizeTransferred.
   */
  private HashSet<FileEntry> activeFiles;

  /**
   * Sums the live bytes of unfinished files; returns 0 before any file list has been seen.
   */
  private long sumActiveBytes() {
    long active = 0;
    if (activeFiles != null)
      for (FileEntry file : activeFiles) {
        active += file.getBytesReceived();
      }
    return active;
  }

  /**
   * Equal entries share one key, so for a duplicate entry the later index wins.
   */
  private HashMap<FileEntry, Integer> buildIndexMap(FileEntry[] fileArray) {
    HashMap<FileEntry, Integer> map = new HashMap<>(fileArray.length);
    for (int i = 0; i < fileArray.length; i++) {
      map.put(fileArray[i], i);
    }
    return map;
  }

  /**
   * Clears progressStarted for each new task so onProgressStart can fire again in a repeated pass.
   */
  @Override
  protected void notifyTaskCreated() {
    progressStarted = false;
    super.notifyTaskCreated();
  }

  /**
   * -1, set in markRunning(), means no explicit value: the task's result is used, or
   * defaultExpireSeconds. Example: with no task, 600 * 1000 gives 600000 ms. A value set through
   * setExpireTime is returned unscaled.
   */
  public long getExpireTime() {
    return expireTime != -1 ? expireTime : (Long)getResultOr(259,
        defaultExpireSeconds) * 1000;
  }

  public int getFileCount() {
    return fileCount;
  }

  public FileEntry[] getFiles() {
    return fileArray;
  }

  public String getKey() {
    return (String)getResultOr(256, null);
  }

  public int getProgress() {
    return progress;
  }

  public long getSizeToTransfer() {
    return sizeToTransfer;
  }

  /**
   * Finished file sizes plus the live bytes of files still in progress.
   */
  public long getSizeTransferred() {
    return sizeTransferred + sumActiveBytes();
  }

  /** The peer device the task reports (result 258); FileUploadTask first gives the id its send was started for. */
  public String getPeerDeviceId() {
    return (String) getResultOr(258, null);
  }

  /** An upload to the server keeps its key and link after the task ends, so its record stays. */
  public boolean isPersistent() {
    return transferMode == TransferMode.UPLOAD_TO_SERVER;
  }

  public boolean isCancelByOpponent() {
    return getLastErrorCode() == ERROR_FILE_BY_PEER;
  }

  public String getSessionId() {
    return sessionId;
  }

  public TransferMode getTransferMode() {
    return transferMode;
  }

  /**
   * Reads the transfer-layer mode from the current task's result and maps it; no task or no result
   * gives UNKNOWN.
   */
  public TransferType getTransferType() {
    BaseTask baseTask = getCurrentTask();
    if (baseTask != null) {
      app.transfer.TransferTask.TransferMode taskMode = (app.transfer.TransferTask.TransferMode)baseTask
          .getResult(260);
      return taskMode == null ? TransferType.UNKNOWN : TransferType.from(taskMode);
    } else {
      return TransferType.UNKNOWN;
    }
  }

  public boolean isFilesReady() {
    return filesReady;
  }

  public boolean isProgressStarted() {
    return progressStarted;
  }

  public String getServerUrl() {
    return (String)getResultOr(258, "");
  }

  protected void notifyFileProgress(int index, FileEntry file) {
    for (TransferProgressListener l : progressListeners) {
      l.onProgress(this, progress, getProgressScale(), index, file);
    }
  }

  protected void setExpireTime(long t) {
    expireTime = t;
  }

  public void setTransferMode(TransferMode tm) {
    transferMode = tm;
  }

  protected void notifyFileStateChanged(ConnectionMode mode, int index,
      FileEntry file) {
    for (TransferProgressListener l : progressListeners) {
      l.onFileStateChanged(this, mode, file.getBytesReceived(), file.getSize(), index, file);
    }
  }

  public void addProgressListener(TransferProgressListener l) {
    progressListeners.add(l);
  }

  /**
   * Long arithmetic before the divide keeps large byte counts from overflowing. Example: 50 of 200
   * bytes gives 50 * 10000 / 200 = 2500; a total of zero shows as full scale.
   */
  protected void updateFileProgress(ConnectionMode mode, int index, FileEntry file) {
    currentMode = mode;
    long activeSum = sumActiveBytes();
    long totalTransferred = sizeTransferred + activeSum;
    progress = sizeToTransfer == 0 ?
        getProgressScale() :
        (int)(totalTransferred * getProgressScale() / sizeToTransfer);
    notifyFileProgress(index, file);
    notifyFileStateChanged(mode, index, file);
  }

  public void removeProgressListener(TransferProgressListener l) {
    progressListeners.remove(l);
  }

  /**
   * Runs super first, so onStarted fires before these flags are reset; expireTime -1 makes
   * getExpireTime fall back to the task result.
   */
  @Override
  protected void markRunning() {
    super.markRunning();
    filesReady = false;
    progressStarted = false;
    suspended = false;
    expireTime = -1;
  }

  // transfer events
  @Override
  protected void dispatchState(int state, int detailedState, Object arg) {
    // Base dispatch runs first; then listeners registered as TransferStateListener also get one of
    // three extra callbacks, chosen by the detailed code.
    super.dispatchState(state, detailedState, arg);

    for (StateListener sl : stateListeners) {
      if (sl instanceof TransferStateListener) {
        TransferStateListener tl = (TransferStateListener)sl;
        switch (detailedState) {
        case ERROR_FILE_BY_PEER:
          tl.onModeChanged(this);
          break;
        case ERROR_FILE_NETWORK:
          tl.onResumed(this);
          break;
        case ERROR_FILE_WRONG_PROTOCOL:
          tl.onSuspended(this);
          break;
        }
      }
    }
  }

  /**
   * Reached only for state-10 events through the base handleTaskEvent; the base text dispatch,
   * including onFilesReady, runs before filesReady is set.
   */
  @Override
  protected void dispatchExtra(int state, int detailedState, Object arg) {
    super.dispatchExtra(state, detailedState, arg);
    switch (detailedState) {
    // file list created
    case SERVICE_PREPARING_UPDATED_FILE_LIST:
      filesReady = true;
      break;
    }
  }

  /**
   * Called from the base dispatchExtra; TransferEventListener instances get the callback matching
   * the code, and arg is cast to String or FileEntry[] to match that code.
   */
  @Override
  protected void dispatchText(int state, int detailedState, Object arg) {
    super.dispatchText(state, detailedState, arg);
    for (TextListener textListener : textListeners) {
      if (textListener instanceof TransferEventListener) {
        TransferEventListener te = (TransferEventListener)textListener;
        switch (detailedState) {
        case SERVICE_PREPARING_REQUEST_KEY:
          te.onTransferStart(this);
          break;
        case SERVICE_PREPARING_UPDATED_KEY:
          te.onMessage(this, (String)arg);
          break;
        case SERVICE_PREPARING_UPDATED_FILE_LIST:
          te.onFilesReady(this, (FileEntry[])arg);
          break;
        case SERVICE_PREPARING_REQUEST_MODE:
          te.onFinished(this);
          break;
        case SERVICE_PREPARING_UPDATED_MODE:
          te.onComplete(this);
          break;
        case SERVICE_PREPARING_WAIT_NETWORK:
          te.onError(this);
          break;
        }
      }
    }
  }

  /**
   * super runs first, so listener callbacks for this same event still see the previous fileArray
   * and totals; the new array reaches onFilesReady only as its argument.
   */
  @Override
  protected void handleTaskEvent(int state, int detailedState, Object arg) {
    super.handleTaskEvent(state, detailedState, arg);
    // A new file list resets all progress totals. Skipped files are left out of the size and
    // count, but they still count toward fileArray.length.
    if (detailedState == SERVICE_PREPARING_UPDATED_FILE_LIST) {
      //파일 목록이 만들어 졌을 때 진행상황 초기화
      fileArray = (FileEntry[])arg;
      // Each file-list event replaces the map and clears activeFiles, so files started under the
      // old list no longer count.
      indexMap = buildIndexMap(fileArray);
      activeFiles = new HashSet<>();
      sizeToTransfer = 0;
      fileCount = 0;
      finishedCount = 0;
      for (FileEntry file : fileArray) {
        if (!file.isSkipped()) {
          sizeToTransfer += file.getSize();
          fileCount += 1;
        }
      }
      sizeTransferred = 0;
    }
    // A result event also clears the suspended flag.
    if (state == 1) {
      this.suspended = false;
    }
    //파일별 전송 이벤트 발생시
    if (state == 100) {
      handleFileEvent(state, detailedState, arg);
    }
  }

  /**
   * arg must be an entry of the latest file list. Start, pause, resume and unknown codes return
   * without updating progress; end and the three connection-mode codes fall through to
   * updateFileProgress.
   */
  protected void handleFileEvent(int state, int detailedState, Object arg) {
    ConnectionMode mode;
    FileEntry file = (FileEntry)arg;
    if (indexMap != null) {
      // The Integer from the map is unboxed, so the file has to be a key in indexMap.
      int index = indexMap.get(file);
      switch (detailedState) {
      // file started
      case SERVICE_TRANSFERRING_START_NEW_FILE:
        // Fires for every file started while no file has finished yet.
        if (sizeTransferred == 0) {
          progressStarted = true;
          for (TransferProgressListener l : progressListeners) {
            l.onProgressStart(this);
          }
        }
        activeFiles.add(file);
        for (TransferProgressListener l : progressListeners) {
          l.onFileStarted(this, index, fileArray.length, file);
        }
        return;

      // file completed
      case SERVICE_TRANSFERRING_END_FILE:
        // Listeners are told before the totals change, so during onFileDone the finished file
        // still counts as active.
        for (TransferProgressListener l : progressListeners) {
          l.onFileDone(this, index, fileArray.length, file);
        }
        activeFiles.remove(file);
        sizeTransferred += file.getSize();
        finishedCount += 1;

        // Completion is measured against the files not skipped. Snapping to
        // sizeToTransfer hides any rounding or partial counts.
        if (finishedCount == fileCount) {
          // Example: three files with one skipped gives fileCount 2, so the second end event
          // triggers this, while listeners still receive fileArray.length, 3.
          activeFiles.clear();
          sizeTransferred = sizeToTransfer;
          for (TransferProgressListener l : progressListeners) {
            l.onAllFilesDone(this);
          }
        }

        // The end event carries no mode, so the last mode seen is reused; it is null if no mode
        // event came first.
        mode = this.currentMode;
        break;

      // Pause and resume only flip suspended; progress and listeners are left as they are.
      case SERVICE_TRANSFERRING_PAUSE:
        this.suspended = true;
        return;

      case SERVICE_TRANSFERRING_RESUME:
        this.suspended = false;
        return;

      case SERVICE_TRANSFERRING_ACTIVE:
        mode = TransferTask.ConnectionMode.ACTIVE;
        break;

      case SERVICE_TRANSFERRING_PASSIVE:
        mode = TransferTask.ConnectionMode.PASSIVE;
        break;

      case SERVICE_TRANSFERRING_SERVER:
        mode = ConnectionMode.SERVER;
        break;

      default:
        return;
      }
      // Reached only for end-of-file and the three connection-mode codes.
      updateFileProgress(mode, index, file);
    }
  }

  /**
   * Also empties progressListeners, which the base cleanup() does not know about.
   */
  @Override
  public void cleanup() {
    super.cleanup();
    progressListeners.clear();
  }

  @Override
  public String toString() {
    final String DEL = "\n";
    StringBuilder sb = new StringBuilder(super.toString());
    sb.append("expireTime : ")
        .append(DeviceUtils
            .formatDate(expireTime))
        .append(DEL)
        .append("transferMode : ")
        .append(transferMode
            .name())
        .append(DEL)
        .append("finishedFilesCount : ")
        .append(finishedCount)
        .append(DEL)
        .append("fileCountToTransfer : ")
        .append(fileCount)
        .append(DEL)
        .append("sizeToTransfer : ")
        .append(sizeToTransfer)
        .append(DEL)
        .append("sizeTransferred : ")
        .append(sizeTransferred)
        .append(DEL)
        .append("key : ");
    // Any exception from reading the key is written as Error so the rest of the dump still
    // completes.
    try {
      sb.append(getKey());
    } catch (Exception e) {
      sb.append("Error");
    }
    return sb.append(DEL)
        .toString();
  }
}
