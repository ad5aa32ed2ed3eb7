package app.transfer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import net.obderia.task.JsonHttpClient;

/**
 * Base class for file-transfer tasks performed in the background. These tasks
 * perform blocking IO operations and should not be run on the UI thread.
 */
public abstract class BaseTask implements Runnable {
	private static AnalyticsListener analyticsListener;
	private static EventListener eventListener;

	private Object lastPayload;
	/** Thread running the task */
	protected Thread worker;
	/** Relays state, analytics and event reports to the main thread. */
	protected Handler handler;
	/** detail code of the last error state */
	private int errorCode = 0;
	/** last reported detail code */
	private int lastStatus;
	protected long startTime;
	/** Set when the task is cancelled. */
	protected AtomicBoolean cancelled = new AtomicBoolean();
	protected JsonHttpClient session;
	protected Context context;
	protected StateListener stateListener;
	/** Base URL of the API server */
	protected URL baseUrl;
	protected static String apiKey;

	/**
	 * Create a new task using the default API server.
	 *
	 * @param c
	 */
	public BaseTask(Context c) {
		context = c;
		setServerUrl("https://api.sharing.example/api/v1/");
	}

	/**
	 * Configure the API key; tasks fail to start without one.
	 *
	 * @param key
	 */
	public static void setApiKey(String key) {
		apiKey = key;
	}

	/**
	 * Set the listeners that receive every task's analytics and event reports.
	 */
	public static void setReportListeners(AnalyticsListener analytics, EventListener events) {
		analyticsListener = analytics;
		eventListener = events;
	}

	/**
	 * Determine whether it is worth trying the task again later.
	 */
	public boolean isRetryable() {
		return false;
	}

	/**
	 * The result can be a key, contacts/calendar information, etc.
	 *
	 * @return
	 */
	public Object getResult(int resultId) {
		return null;
	}

	protected abstract String getTaskName();

	public String getStatusName(int code) {
		switch (code) {
		case 257:
			return "FINISHED_SUCCESS";
		case 258:
			return "FINISHED_CANCEL";
		case 259:
			return "FINISHED_ERROR";
		case 1:
			return "FINISHED";
		case 0:
			return "UNKNOWN";
		case 515:
			return "ERROR_SERVER_NETWORK";
		case 514:
			return "ERROR_SERVER_WRONG_PROTOCOL";
		case 513:
			return "ERROR_WRONG_API_KEY";
		case 2:
			return "ERROR";
		default:
			return null;
		}
	}

	public int getErrorCode() {
		return errorCode;
	}

	protected void postState(int state, final int detailedState) {
		updateState(state, detailedState, null);
	}

	protected void updateState(int state, int detailedState, Object payload) {
		if (detailedState != lastStatus || payload != lastPayload) {
			lastStatus = detailedState;
			lastPayload = payload;
		}
		if (state == 2) {
			errorCode = detailedState;
		}
		handler.obtainMessage(1,
				new Object[] { state, detailedState, payload }).sendToTarget();
		reportError(state, detailedState);
	}

	public void setOption(int what, Object payload) {
		if (what == 1) {
			setServerUrl((String) payload);
		}
	}

	/**
	 * Check whether an error occurred based on the supplied status code and if
	 * so, post error reports for the task.
	 *
	 * @param code
	 * @param value
	 */
	protected void reportError(int code, int value) {
		if (code != 2)
			return;
		String task = getTaskName();
		trackAnalytics(task, "task_error", getStatusName(value).toLowerCase());
		Map<String, String> map = new HashMap<String, String>();
		map.put("error", getStatusName(value).toLowerCase());
		logEvent(task, map);
	}

	public String getErrorName(int code) {
		switch (code) {
		case 0:
			return "RETRY_EXCEEDED";
		case 514:
			return "PROTOCOL_ERROR";
		default:
			return null;
		}
	}

	protected void setSession(JsonHttpClient session) {
		this.session = session;
		session.paprikaKey = apiKey;
		session.taskTime = startTime;
	}

	public void applyOptions(ResultSource result) {
		if (result.getServerUrl() != null)
			setServerUrl(result.getServerUrl());
	}

	public static interface ResultSource {
		public String getServerUrl();
	}

	public static interface EventListener {
		public void onEvent(String eventName, Map<String, String> parameters);
	}

	public static interface AnalyticsListener {
		public void onAnalyticsEvent(String category, String action,
				String label, long value);
	}

	/**
	 * A listener for state-change events in the task. It is called on the UI
	 * thread.
	 *
	 */
	public static interface StateListener {
		/**
		 * Report a state-change event in the task.
		 *
		 * @param payload
		 *            extra information relative to the state change, can be null
		 */
		public void onStateChanged(int state, int detailedState, Object payload);
	}

	/**
	 * Add a listener that will receive state-change notifications from this
	 * task.
	 *
	 * @param listener
	 */
	public void setStateListener(StateListener listener) {
		stateListener = listener;
	}

	/**
	 * Set the base URL of the API server.
	 */
	public void setServerUrl(String url) {
		try {
			baseUrl = new URL(url);
		} catch (MalformedURLException ex) {
			ex.printStackTrace();
		}
	}

	protected final void trackAnalytics(String category, String action,
			String label) {
		trackAnalyticsEvent(category, action, label, 0L);
	}

	protected final void trackAnalyticsEvent(String category, String action,
			String label, long value) {
		handler.obtainMessage(2,
				new Object[] { category, action, label, value })
				.sendToTarget();
	}

	protected final void logEvent(String name, Map<String, String> params) {
		handler.obtainMessage(3, new Object[] { name, params })
				.sendToTarget();
	}

	/**
	 * Call a task and try it up to three times upon failures, waiting three
	 * seconds between attempts.
	 *
	 * @param call
	 * @throws Exception
	 *             the last exception thrown by the call, rethrown unchanged.
	 */
	protected final void runWithRetry(Callable<Void> call) throws Exception {
		int retries = 1;
		while (!cancelled.get()) {
			try {
				call.call();
				return;
			} catch (TaskException te) {
				throw BaseTask.<RuntimeException>sneakyThrow(te);
			} catch (Exception ex) {
				if (retries >= 3 || cancelled.get())
					throw BaseTask.<RuntimeException>sneakyThrow(ex);
				sleepSeconds(3);
				retries++;
				continue;
			}
		}
	}

	/** Rethrows a checked exception without declaring it. */
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws E {
		throw (E) thrown;
	}

	protected final Context getContext() {
		return context;
	}

	/**
	 * Cancel the task and close its network connection.
	 */
	public void cancel() {
		cancelled.set(true);
		if (session != null) {
			Thread t = new Thread(new TaskJoiner(this));
			t.start();
		}
	}

	/**
	 * Sleep for a given number of seconds or until the task is cancelled
	 * (whichever comes first).
	 *
	 * @param seconds
	 *            the duration
	 */
	protected final void sleepSeconds(int seconds) {
		for (int i = 0; i < seconds && !cancelled.get(); i++)
			try {
				Thread.sleep(1000);
			} catch (InterruptedException ex) {
				ex.printStackTrace();
			}
	}

	protected final boolean hasPendingUpdate() {
		return handler.hasMessages(1);
	}

	/**
	 * Wait for the worker thread to close. This should only be called from the
	 * UI thread, since blocking in worker threads is not advisable.
	 *
	 */
	public void waitForWorker() {
		if (worker == null)
			return;
		try {
			worker.join();
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
		worker = null;
	}

	/**
	 * This static class is stored along with the UI thread's main looper in a
	 * Handler object. Its only purpose is to relay messages posted to the
	 * handler to the appropriate method on the listeners.
	 *
	 * Events are posted to the handler through the Handler.obtainMessage
	 * methods. Each message carries an Object[] instance as payload.
	 *
	 */
	static final class MessageHandler extends Handler {
		private StateListener stateListener;
		private AnalyticsListener analyticsListener;

		MessageHandler(Looper looper, StateListener stateListener,
				AnalyticsListener analyticsListener) {
			super(looper);
			this.stateListener = stateListener;
			this.analyticsListener = analyticsListener;
		}

		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (stateListener != null) {
					Object[] payload = (Object[]) msg.obj;
					if (payload.length >= 3) {
						int state = (Integer) payload[0],
						detailedState = (Integer) payload[1];
						stateListener.onStateChanged(state, detailedState,
								payload[2]);
					}
				}
				break;
			case 2:
				if (analyticsListener != null) {
					Object[] payload = (Object[]) msg.obj;
					if (payload.length >= 4) {
						String category = (String) payload[0],
								action = (String) payload[1],
								label = (String) payload[2];
						long value = (Long) payload[3];
						analyticsListener.onAnalyticsEvent(category, action,
								label, value);
					}
				}
				break;
			case 3:
				if (eventListener != null) {
					Object[] payload = (Object[]) msg.obj;
					if (payload.length >= 2) {
						String eventName = (String) payload[0];
						@SuppressWarnings("unchecked")
						Map<String, String> parameters = (Map<String, String>) payload[1];
						eventListener.onEvent(eventName, parameters);
					}
				}
				break;
			}
		}
	}

	protected final class TaskException extends Exception {
		int code;

		TaskException(int code) {
			this.code = code;
		}

		TaskException(int code, String s) {
			super(s);
			this.code = code;
		}
	}

	/**
	 * Start the task on a new worker thread. Reports an error if the task is
	 * already running or no API key has been set.
	 */
	public void start2() {
		Looper looper = Looper.getMainLooper();
		if (worker != null) {
			postState(1, 259);
			return;
		}
		handler = new MessageHandler(looper, stateListener, analyticsListener);
		cancelled.set(false);

		boolean key = apiKey != null;
		if (key) {
			startTime = System.currentTimeMillis();
			if (session == null)
				setSession(new JsonHttpClient());
			worker = new Thread(this);
			worker.start();
		} else {
			postState(2, 513);
			postState(1, 259);
		}
	}

}
