/*
 * Runs a command as a loop of one or more BaseTask passes and relays each task's state events to
 * registered listeners. execute() marks the object used and submits runLoop() to the executor, or
 * runs it on the calling thread when the executor is null. Each pass asks the subclass for a task
 * through createTask(), applies credentials or the shared default source, attaches the shared
 * TaskEventProxy and waits for the task's worker. Task events come back through handleTaskEvent,
 * which records the state and branches by state code into text, result or error dispatch.
 * onStarted and onFinished are posted to the main looper, and finish() then clears every listener
 * list, so a command runs once.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.transfer.AuthenticatedUploadTask.AuthCredentials;
import app.transfer.BaseTask;
import app.util.DeviceUtils;
import app.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Subclasses supply createTask() and may hook onLoopStart, onTaskComplete and onLoopEnd; a second
 * execute() on the same instance throws ReuseException.
 */
public abstract class TaskCommand {
  /**
   * Read by isRunning() and isFinished(); it moves to Running in markRunning() and to Finished in
   * finish(), and both of those are posted to the main thread.
   */
  public static enum Status {
    Ready,
    Running,
    Finished,
  }

  /**
   * Called from notifyStateChanged with the detailed code and argument of each result event, after
   * the listeners have been told.
   */
  public interface Callback {
    void onResult(int result, Object object);
  }

  /**
   * All methods are empty so a subclass overrides only what it needs; event methods are called on
   * whatever thread the task reports its state from, while onStarted and onFinished arrive on the
   * main thread.
   */
  public static abstract class Listener {
    public void onStarted(TaskCommand command) {}

    public void onTextEvent(TaskCommand command, int type, Object arg) {}

    public void onEventDetailed(TaskCommand command, int stateType, int detailedType, Object arg) {
    }

    public void onFinished(TaskCommand command) {}

    public void onEvent(TaskCommand command, int type, Object arg) {}

    public void onTaskCreated(TaskCommand command, BaseTask task) {}

    public void onDetailChanged(TaskCommand command, int detailedState, Object arg) {}
  }

  public static abstract class TextListener {
    public void onTextAdded(TaskCommand command, String text) {}

    public void onTextRemoved(TaskCommand command, String text) {}
  }

  /**
   * Copy-on-write lists let the loop thread iterate while other threads add or remove listeners,
   * with no lock and no ConcurrentModificationException.
   */
  protected List<StateListener> stateListeners = new CopyOnWriteArrayList<>();

  protected List<Listener> listeners = new CopyOnWriteArrayList<>();

  protected List<TextListener> textListeners = new CopyOnWriteArrayList<>();

  private Params params = new Params();

  private Status status = Status.Ready;

  private long activatedTime;

  private long deactivatedTime;

  /**
   * The head is the current task; onTaskResult drops the head only while a newer task is queued
   * behind it.
   */
  private Queue<BaseTask> tasks;

  private Runnable loopRunnable;

  private Future taskFuture;

  private AuthCredentials credentials;

  private ExecutorService executor;

  private boolean initialized = false;

  private int passCount;

  /**
   * Set before the first pass and cleared at the start of each one, so another pass with a fresh
   * task happens only if requestRepeat() is called during the current pass.
   */
  private boolean repeatRequested;

  /**
   * Set by signal() and cleared only at the start of a pass; volatile so the loop thread sees a
   * write made on another thread.
   */
  private volatile boolean waiting;

  private TaskEventProxy eventProxy;

  /**
   * Written by cancelAll() from another thread and read by the loop between steps, hence volatile.
   */
  private volatile boolean canceled = false;

  private int state;
  private int detailedState;
  private int lastError;
  private int resultCode = 0;
  private Callback callback;

  protected Context context;

  /**
   * Static, so one value is shared by every command that has no credentials of its own.
   */
  private static BaseTask.ResultSource defaultSource = null;

  /** Options (server, credentials) for the tasks of commands given none; the SDK sets its settings at start. */
  public static void setDefaultSource(BaseTask.ResultSource source) {
    defaultSource = source;
  }

  protected void notifyFinished() {
    for (Listener l : listeners)
      l.onFinished(this);
  }

  protected void notifyStarted() {
    for (Listener l : listeners)
      l.onStarted(this);
  }

  protected void notifyTaskCreated() {
    for (Listener l : listeners)
      l.onTaskCreated(this, getCurrentTask());
  }

  public static class StateListener {
    public void onCompleted(TaskCommand command) {}

    public void onConnected(TaskCommand command) {}

    public void onConnecting(TaskCommand command) {}

    public void onFailed(TaskCommand command) {}

    public void onRetrying(TaskCommand command) {}
  }

  public static class Params extends HashMap<String, Object> {}

  public class ReuseException extends Exception {
    public ReuseException() {
      super("Do not reuse Command.");
    }
  }

  public class BusyException extends Exception {
    public BusyException() {
      super("Task is busy. Already running.");
    }
  }

  /**
   * One TaskEventProxy serves every task this command creates, and loopRunnable is what submit()
   * hands to the executor.
   */
  public TaskCommand() {
    tasks = new ConcurrentLinkedQueue<>();
    eventProxy = new TaskEventProxy();
    loopRunnable = new Runnable() {
      @Override
      public void run() {
        runLoop();
      }
    };
  }

  /**
   * initialized is set before the busy check, so a BusyException still leaves the command used.
   * With a null executor the whole loop runs before this method returns.
   */
  public TaskCommand execute(Context context, ExecutorService executor) throws ReuseException, BusyException {
    this.context = context;

    if (initialized) {
      throw new ReuseException();
    }

    initialized = true;

    if (getCurrentTask() != null) {
      throw new BusyException();
    }

    this.executor = executor;
    submit();
    return this;
  }

  /**
   * Reads from the head of the queue, which after the loop is the last task still kept there.
   */
  public Object getResultOr(int code, Object defVal) {
    BaseTask task = getCurrentTask();
    return (task != null) ? task.getResult(code) : defVal;
  }

  public Object getParam(String key) {
    return params.get(key);
  }

  /**
   * Uses containsKey, so a key stored with a null value returns null rather than defVal.
   */
  public Object getParam(String key, Object defVal) {
    return params.containsKey(key) ? params.get(key) : defVal;
  }

  /**
   * One code gets fixed text without asking a task; every other code is named by the current task,
   * so with no task the result is null.
   */
  public String getDetailName(int detailedState) {
    if (detailedState == -16777215)
      return "Creating Task Failed.";
    BaseTask task = getCurrentTask();
    return (task == null) ? null : task.getStatusName(detailedState);
  }

  /**
   * The old future is cleared first; awaitCompletion() waits only when a future exists, so with no
   * executor it returns at once.
   */
  protected void submit() {
    taskFuture = null;
    if (executor != null)
      taskFuture = executor.submit(loopRunnable);
    else
      loopRunnable.run();
  }

  protected void setState(int state, int detailedState) {
    this.state = state;
    this.detailedState = detailedState;
  }

  /**
   * Stores the detailed code as lastError, read by hasError() and getLastErrorName(); resetState()
   * clears it at the start of each pass.
   */
  protected void setError(int state, int detailedState, Object arg) {
    lastError = detailedState;
    dispatchState(state, detailedState, arg);
  }

  public void setCredentials(AuthCredentials credentials) {
    this.credentials = credentials;
  }

  protected void onTaskComplete(BaseTask task) {}

  protected void onLoopStart() {}

  public void addListener(Listener l) {
    listeners.add(l);
  }

  public void addTextListener(TextListener l) {
    textListeners.add(l);
  }

  /**
   * Runs on the main thread after the loop; cleanup() comes last so listeners still receive
   * onFinished before the lists are emptied.
   */
  protected void finish()
  {
    deactivatedTime = System.currentTimeMillis();
    status = Status.Finished;
    notifyFinished();
    cleanup();
  }

  /**
   * Every Listener gets onEvent; StateListeners get a callback only for the five detailed codes in
   * the switch, and any other code reaches Listeners alone.
   */
  protected void dispatchState(int state, int detailedState, Object arg)
  {
    for (Listener l : listeners) {
      l.onEvent(this, detailedState, arg);
    }
    switch (detailedState) {
    case 515:
      for (StateListener l : stateListeners)
        l.onConnecting(this);
      break;
    case 518:
      for (StateListener l : stateListeners)
        l.onConnected(this);
      break;
    case 517:
      for (StateListener l : stateListeners)
        l.onCompleted(this);
      break;
    case 513:
      for (StateListener l : stateListeners)
        l.onRetrying(this);
      break;
    case 514:
      for (StateListener l : stateListeners) {
        l.onFailed(this);
      }
    }
  }

  public void removeListener(Listener l) {
    listeners.remove(l);
  }

  public void removeTextListener(TextListener l) {
    textListeners.remove(l);
  }

  public void setParam(String key, Object value) {
    params.put(key, value);
  }

  public boolean hasParam(String key) {
    return params.containsKey(key);
  }

  protected void markRunning() {
    status = Status.Running;
    notifyStarted();
  }

  protected void dispatchExtra(int state, int detailedState, Object arg)
  {
    dispatchText(state, detailedState, arg);
  }

  protected void onTaskCreated() {
    notifyTaskCreated();
  }

  /**
   * Listeners hear the change first, then the callback; a local copy is taken so a concurrent
   * cleanup() that nulls the field cannot cause a null call.
   */
  protected void notifyStateChanged(int state, int detailedState, Object arg) {
    for (Listener l : listeners) {
      l.onDetailChanged(this, detailedState, arg);
    }
    Callback callback = this.callback;
    if (callback != null) {
      callback.onResult(detailedState, arg);
    }
  }

  protected void requestRepeat() {
    repeatRequested = true;
  }

  protected void notifyEvent(int state, int detailedState, Object arg) {
    for (Listener l : listeners) {
      l.onEventDetailed(this, state, detailedState, arg);
    }
  }

  protected void onLoopEnd() {}

  /**
   * arg is cast to String for the two text codes, so events carrying those codes must pass a
   * String.
   */
  protected void dispatchText(int state, int detailedState, Object arg)
  {
    for (Listener l : listeners) {
      l.onTextEvent(this, detailedState, arg);
    }
    switch (detailedState) {
      case 2562:
        for (TextListener tl : textListeners) {
          tl.onTextAdded(this, (String) arg);
        }
        break;
      case 2561:
        for (TextListener tl : textListeners) {
          tl.onTextRemoved(this, (String) arg);
        }
        break;
    }
  }

  /**
   * resultCode keeps the latest result across passes because resetState() does not clear it.
   * Example: with task A at the head and task B queued, a result drops A and B becomes current;
   * with one task queued nothing is removed.
   */
  protected void onTaskResult(int state, int detailedState, Object arg)
  {
    resultCode = detailedState;
    notifyStateChanged(state, detailedState, arg);
    if (tasks.size() > 1) {
      tasks.poll();
    }
  }

  /**
   * Run at the start of every pass, so state, detailedState and lastError describe only the
   * current pass.
   */
  protected void resetState()
  {
    setState(0, 0);
    lastError = 0;
  }

  /**
   * Reached through TaskEventProxy after the task was queued, so getCurrentTask() is not null
   * here. Every event goes to notifyEvent; then state 10 goes to text dispatch, 1 to result
   * handling, 2 to error handling, and any other state stops here.
   */
  protected void handleTaskEvent(int state, int detailedState, Object arg)
  {
    setState(state, detailedState);

    BaseTask currentTask = getCurrentTask();

    String stateName = currentTask.getStatusName(state), detailName = currentTask.getStatusName(detailedState);
    Logger.logCommand(this, "%s: %s, %s, %s", this.getClass().getSimpleName(), stateName, detailName,
        (arg == null) ? "null" : arg.getClass().getName());
    notifyEvent(state, detailedState, arg);
    switch (state) {
    case 10:
      dispatchExtra(state, detailedState, arg);
      break;
    case 1:
      onTaskResult(state, detailedState, arg);
      break;
    case 2:
      setError(state, detailedState, arg);
      break;
    }
  }

  protected void runLoop() {

    Logger.logTask(this, "Starting TaskLoop.");

    onLoopStart();

    activatedTime = System.currentTimeMillis();
    passCount = 0;

    // Posting to the main looper puts onStarted and onFinished on the main thread; if the loop
    // itself runs on the main thread, both posts run only after runLoop returns, still in order.
    final Handler handler = new Handler(Looper.getMainLooper());

    handler.post(new Runnable() {

      @Override
      public void run() {
        markRunning();
      }

    });

    // Set true so the loop makes its first pass.
    repeatRequested = true;
    while (!canceled && repeatRequested) {
      //시도 횟수
      Logger.logTask(this, "%dst Pass", passCount + 1);
      resetState();
      waiting = false;
      repeatRequested = false;

      // A null task skips the rest of the pass; repeatRequested was already cleared, so the loop
      // ends unless a repeat is requested inside createTask().
      BaseTask task = createTask();
      if (task != null)
        Logger.logTask(this, "Task created.(%s)", task.toString());
      else
        Logger.logTask(this, "Task is null");
      if (task != null) {
        tasks.add(task);
        Logger.logTask(this, "Task added to queue. Total count is %d", tasks.size());

        // Per-command credentials take precedence over the shared default source; with neither
        // set, the task keeps its own options.
        if (credentials != null) {
          Logger.logTask(this, "Setting option values");
          task.applyOptions(credentials);
        } else if (defaultSource != null) {
          Logger.logTask(this, "Setting default option values");
          task.applyOptions(defaultSource);
        }

        onTaskCreated();

        // Checked again because cancelAll() may run while the task is being created; a canceled
        // pass sets state and detailedState directly and sends no listener event.
        if (!canceled) {
          task.setStateListener(eventProxy);
          Logger.logTask(this, "Task starting");
          task.start2();
          Logger.logTask(this, "Task awaiting");
          task.waitForWorker();
          Logger.logTask(this, "Task finished");
          onTaskComplete(task);
        } else {
          state = 1;
          detailedState = 258;
        }

        Logger.logTask(this, "Begin task waiting Loop");
        // Holds the pass open while waiting is set, polling every 500 ms. Since waiting is cleared
        // only at the start of a pass, a signal() during a pass keeps the loop here until
        // cancelAll() sets canceled.
        while (!canceled && waiting) {
          try {
            Thread.sleep(500);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
        Logger.logTask(this, "End task waiting Loop");
      }
      passCount += 1;
      Logger.logTask(this, "Incrementing passCount: %d", passCount);
    }

    Logger.logTask(this, "All finished");
    // finish(), and with it cleanup(), is posted after the markRunning post, so on the main thread
    // onFinished always follows onStarted.
    handler.post(new Runnable() {

      @Override
      public void run() {
        finish();
      }

    });

    onLoopEnd();
    Logger.logTask(this, "Finishing TaskLoop.");
  }

  /**
   * Adapts the task's state callback to handleTaskEvent; one instance is attached to each task in
   * turn.
   */
  private class TaskEventProxy implements BaseTask.StateListener {

    @Override
    public void onStateChanged(int state, int detailedState, Object arg) {
      handleTaskEvent(state, detailedState, arg);
    }

  }

  protected abstract BaseTask createTask();

  public boolean isAborted() {
    return !canceled && resultCode == 258;
  }

  public boolean isRunning() {
    return status == Status.Running;
  }

  /**
   * Sets waiting, which holds the current pass in the sleep loop of runLoop.
   */
  public void signal() {
    waiting = true;
  }

  /**
   * Blocks the caller until runLoop ends on the executor; interruption and failures inside the
   * loop are printed, not rethrown.
   */
  public void awaitCompletion() {
    if (taskFuture != null && !taskFuture.isDone()) {
      try {
        taskFuture.get();
      } catch (InterruptedException e) {
        e.printStackTrace();
      } catch (ExecutionException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Cancels every task still in the queue, including an older head kept from a previous pass; the
   * loop sees canceled between its steps.
   */
  public void cancelAll() {
    canceled = true;
    for (BaseTask task : tasks) {
      task.cancel();
    }

  }

  /**
   * After this no listener or callback is reached and the context and executor references are
   * dropped; a new run is already barred by initialized.
   */
  public void cleanup() {
    stateListeners.clear();
    listeners.clear();
    textListeners.clear();
    callback = null;
    executor = null;
    context = null;
  }

  public void clearParams() {
    params.clear();
  }

  public long getStartTime() {
    return activatedTime;
  }

  /**
   * element() throws on an empty queue, which is returned here as null.
   */
  public BaseTask getCurrentTask() {
    try {
      return tasks.element();
    } catch (NoSuchElementException e) {
      return null;
    }
  }

  public long getFinishTime() {
    return deactivatedTime;
  }

  public int getDetailedState() {
    return detailedState;
  }

  public String getDetailedStateName() {
    return getDetailName(detailedState);
  }

  /**
   * Zero means no error in this pass, so null is returned instead of asking for a name.
   */
  public String getLastErrorName() {
    return lastError != 0 ? getDetailName(lastError) : null;
  }

  /**
   * Builds a multi-line dump of timing, codes and status; names come from getDetailName(), so with
   * no task the code lines read null.
   */
  @Override
  public String toString() {
    final String DEL = "\n";
    StringBuilder sb = new StringBuilder(super.toString());
    BaseTask task = getCurrentTask();
    return sb.append(DEL)
        .append("activatedTime : ")
        .append(DeviceUtils.formatDate(activatedTime))
        .append(DEL)
        .append("deactivatedTime : ")
        .append(DeviceUtils.formatDate(deactivatedTime))
        .append(DEL)
        .append("detailedState : ")
        .append(getDetailName(detailedState))
        .append(DEL)
        .append("canceled : ")
        .append((canceled) ? "Yes" : "No")
        .append(DEL)
        .append("lastError : ")
        .append(getDetailName(lastError))
        .append(DEL)
        .append("status : ")
        .append(status.name())
        .append(DEL)
        .append("state : ")
        .append(getStateName())
        .append(DEL)
        .append("task : ")
        .append((task != null) ? task.getClass().getSimpleName() : "null")
        .append(DEL).toString();
  }

  /** The end result: 257 done, 258 cancelled, 259 failed; 0 while running. */
  public int getResultCode() {
    return resultCode;
  }

  public int getLastErrorCode() {
    return lastError;
  }

  public Params getParams() {
    return params;
  }

  public String getStateName() {
    return getDetailName(state);
  }

  public boolean hasError() {
    return lastError != 0;
  }

  public boolean isCanceled() {
    return canceled;
  }

  public boolean isFinished() {
    return status == Status.Finished;
  }
}
