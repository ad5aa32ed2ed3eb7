/*
 * Runs a keyed multi-file transfer over two net.obderia.task.TransferTask sessions. executeUpload
 * waits for a network and calls the base executeUpload, whose doUpload step here is requestKey. It
 * then creates a direct-mode primary session and a fallback session that share start time,
 * credentials, parallel flag and server URL. run either merges both sessions (HYBRID mode off a
 * mobile network) or drives the fallback through runWithRetries, then posts 257 complete, 258
 * cancel or 259 fail. Each executeTask round reports the session state via sendTask and queues
 * unfinished files via transferFiles, whose worker events FileProgressListener maps back to
 * FileEntry objects through urlIndexMap.
 */
package app.transfer;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import app.transfer.http.CertificateStore;
import app.media.transfer.QueuedTransfer;
import app.media.transfer.TransferWorker;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;

public abstract class TransferTask extends AuthenticatedUploadTask {
	// Parameters
	protected String key;

	/**
	 * Set by option 257 or by a TransferObserver in applyOptions, then copied into both sessions
	 * by executeUpload.
	 */
	private boolean parallelTransfer;

	// Returns
	protected FileEntry[] files;
	/**
	 * When non-null, replaces each session's URL in executeUpload.
	 */
	protected String server;
	/**
	 * First choice for getResult(258), ahead of the sessions' own peer ids.
	 */
	protected String peerDeviceId;

	protected long expiresTime;

	// Result value.
	protected TransferMode mode = TransferMode.DIRECT;

	// Internal states
	protected final Map<URL, Integer> urlIndexMap = new HashMap<>();

	public TransferTask(Context c) {
		super(c);
	}

	/**
	 * Picks the 1024-based unit from the logarithm ratio and rounds half up, e.g. 1536 gives ratio
	 * 1.06, group 1, 1.5 + 0.5 = 2, so "2 kB"; zero or negative sizes give "0".
	 */
	private static String formatSize(long bytesDone) {
		if (bytesDone <= 0) return "0";
		final String[] units = new String[] { "B", "kB", "MB", "GB", "TB" };
		int digitGroups = (int) (Math.log10(bytesDone)/Math.log10(1024));
		return String.valueOf((int) (bytesDone / Math.pow(1024, digitGroups) + 0.5))
				+ " " + units[digitGroups];
	}

	// Keeps only the leading digit, e.g. 1234 -> 1000, 1750 -> 2000
	private static String roundSize(long size) {
		if (size <= 0) {
			return "0";
		}

		// Rounding up can add a digit: 9600 gives pow 1000, 9.6 + 0.5 = 10, so "10000".
		double pow = Math.pow(10, (int) Math.log10(size));
		return String.valueOf((int) (size / pow + 0.5) * (int) pow);
	}

	@Override
	public String getErrorName(int errorCode) {
		// These names become the cause sent with the "fail" state in runWithRetries; other codes
		// use the base names.
		switch (errorCode) {
			case ERROR_FILE_NETWORK:
				return "SERVER_FILE_ERROR";
			case ERROR_FILE_WRONG_PROTOCOL:
				return "PROTOCOL_ERROR";
			case ERROR_FILE_BY_PEER:
				return "USER_CANCELED";
			default:
				return super.getErrorName(errorCode);
		}
	}

	// Sends analytics events for errors and for the final transfer result
	@Override
	protected void reportError(int state, int code) {
		String taskName = getTaskName();
		Map<String, String> params = new HashMap<>();
		// State 2 is an error: it is tracked and logged with the lowercased status name and
		// nothing else is reported.
		if (state == 2) {
			trackAnalytics(taskName, "task_error", getStatusName(code).toLowerCase());
			params.put("error", getStatusName(code).toLowerCase());
			logEvent(taskName, params);
			return;
		}
		// Only state 1, which carries the 257/258/259 result codes, reaches the statistics below.
		if (state != 1) {
			return;
		}

		// Any code other than 257, 258 or 259 keeps the success action but adds no result entry.
		String action = "transfer_success";
		switch (code) {
			case 257:
				params.put("result", "success");
				break;
			case 258:
				params.put("result", "cancel");
				action = "transfer_cancel";
				break;
			case 259:
				params.put("result", "fail");
				action = "transfer_fail";
				break;
			default:
				break;
		}

		// Statistics come from the primary session if it has a worker, else from the fallback if
		// it has one, else from none, in which case the log event at the end is not written.
		net.obderia.task.TransferTask session = primaryTask;
		if (session == null || session.worker == null) {
			session = fallbackTask;
			if (session == null || session.worker == null) {
				session = null;
			}
		}

		if (files != null) {
			trackAnalyticsEvent(taskName, action, "transfer_file_number", files.length);
			params.put("number", Integer.toString(files.length));

			Map<String, Integer> fileTypes = new HashMap<>();
			long totalSize = 0;
			for (FileEntry file : files) {
				totalSize += file.getSize();
				// The extension is the lowercased text after the last dot; a name without a dot,
				// or whose only dot is first such as ".profile", counts under the empty extension.
				String extension = "";
				int dot = file.getFileName().lastIndexOf('.');
				if (dot > 0) {
					extension = file.getFileName().substring(dot + 1).toLowerCase(Locale.getDefault());
				}
				fileTypes.put(extension, fileTypes.containsKey(extension) ? fileTypes.get(extension) + 1 : 1);
			}

			trackAnalyticsEvent(taskName, action, "transfer_file_size", totalSize);
			params.put("size", Long.toString(totalSize));
			params.put("size_readable", formatSize(totalSize));
			params.put("size_round", roundSize(totalSize));

			String typeList = "";
			for (Map.Entry<String, Integer> entry : fileTypes.entrySet()) {
				trackAnalyticsEvent(taskName, action, "transfer_file_type_" + entry.getKey(), entry.getValue());
				// Builds a list such as "jpg:2,pdf:1"; the order follows the HashMap and is not
				// fixed.
				typeList = (!typeList.isEmpty() ? typeList + "," : typeList) + entry.getKey() + ":" + entry.getValue();
			}
			params.put("type", typeList);

			if (session != null && session.durationMillis > 0) {
				long transferred = 0;
				for (FileEntry file : files) {
					transferred += file.getBytesReceived();
				}
				// Bytes per second: 5,000,000 bytes over 2000 ms give 2,500,000, readable "2
				// MB/s", rounded "3000000"; the duration check above keeps this from dividing by
				// zero.
				long speed = transferred * 1000 / session.durationMillis;
				trackAnalyticsEvent(taskName, action, "transfer_file_speed", speed);
				params.put("speed", Long.toString(speed));
				params.put("speed_readable", formatSize(speed) + "/s");
				params.put("speed_round", roundSize(speed));
			}
		}

		if (session != null) {
			switch (session.transferMode) {
				case net.obderia.task.TransferTask.TransferMode.NORMAL:
					trackAnalytics(taskName, action, "transfer_mode_active");
					params.put("mode", "active");
					break;
				case net.obderia.task.TransferTask.TransferMode.PASSIVE:
					trackAnalytics(taskName, action, "transfer_mode_passive");
					params.put("mode", "passive");
					break;
				case net.obderia.task.TransferTask.TransferMode.SERVER_IP:
					trackAnalytics(taskName, action, "transfer_mode_server");
					params.put("mode", "server");
					break;
				default:
					break;
			}
		}

		// Set from CertificateStore on each executeTask round.
		if (networkType != null) {
			trackAnalytics(taskName, action, "transfer_network_" + networkType);
			params.put("network", networkType);
		}

		// The analytics counters above are sent even without a session; only the combined log
		// entry needs one.
		if (session != null) {
			logEvent(taskName, params);
		}
	}

	@Override
	protected void updateState(int service, int status, Object result) {
		switch (status) {
			default:
				super.updateState(service, status, result);
				break;
		}
	}

	@Override
	public void setOption(int key, Object result) {
		// Option 257 must hold a Boolean: another type throws ClassCastException and null throws
		// NullPointerException on unboxing.
		super.setOption(key, result);
		switch (key) {
			case 257:
				parallelTransfer = (Boolean) result;
				break;
		}
	}

	@Override
	public void applyOptions(ResultSource options) {
		super.applyOptions(options);
		// Options that are not a TransferObserver leave the flag as it was.
		if (options instanceof TransferObserver) {
			// Each session's parallelTransfer flag is set from this one later.
			parallelTransfer = ((TransferObserver) options).isParallelTransfer();
		}
	}

	/**
	 * Receives "cancel", "complete" or "transfer"; executeTask then reads task.state, and a true
	 * return makes it post the file list.
	 */
	protected abstract boolean sendTask(net.obderia.task.TransferTask task, String state, CertificateStore store) throws TaskException, IOException, JSONException;

	/**
	 * Called once per file to send before transferFiles calls execute on the worker, with an
	 * offset never below zero.
	 */
	protected abstract void transferFile(TransferWorker transfer, URL url, FileEntry entry, long offset) throws IOException;

	/**
	 * Called by FileProgressListener when an END event finds the file finished, right after its
	 * done flag is set.
	 */
	protected abstract void finishFile(FileEntry file) throws FileNotFoundException;

	/**
	 * Used by run only in HYBRID mode off a mobile network, before it picks which session's state
	 * to report.
	 */
	protected abstract boolean mergeHybrid(net.obderia.task.TransferTask fallbackTask, net.obderia.task.TransferTask directTask);

	// Internal use
	net.obderia.task.TransferTask primaryTask;
	/**
	 * primaryTask is the direct-mode session and fallbackTask the other; run clears both and
	 * executeUpload recreates them.
	 */
	net.obderia.task.TransferTask fallbackTask;

	/** Error codes **/
	public static final int ERROR_FILE_NETWORK = 0x20A;
	public static final int ERROR_FILE_WRONG_PROTOCOL = 0x20B;
	public static final int ERROR_FILE_BY_PEER = 0x20C;

	/** Task service codes **/
	// Preparing
	public static final int SERVICE_PREPARING_REQUEST_KEY = 0xa0a;
	public static final int SERVICE_PREPARING_UPDATED_KEY = 0xa0b;
	public static final int SERVICE_PREPARING_REQUEST_MODE = 0xa0c;
	public static final int SERVICE_PREPARING_UPDATED_MODE = 0xa0d;
	public static final int SERVICE_PREPARING_UPDATED_FILE_LIST = 0xa0e;
	public static final int SERVICE_PREPARING_WAIT_NETWORK = 0xa0f;

	/**
	 * These transferring codes are posted under service 100 by FileProgressListener; the preparing
	 * codes above use service 10.
	 */
	public static final int SERVICE_TRANSFERRING_ACTIVE = 0x6401;
	public static final int SERVICE_TRANSFERRING_PASSIVE = 0x6402;
	public static final int SERVICE_TRANSFERRING_SERVER = 0x6403;
	public static final int SERVICE_TRANSFERRING_START_NEW_FILE = 0x6404;
	public static final int SERVICE_TRANSFERRING_END_FILE = 0x6405;
	public static final int SERVICE_TRANSFERRING_RESUME = 0x6406;
	public static final int SERVICE_TRANSFERRING_PAUSE = 0x6407;

	/**
	 * mode starts as DIRECT; run merges the two sessions only for HYBRID, and getResult(260)
	 * returns it.
	 */
	public enum TransferMode {
		DIRECT,
		UPLOAD,
		HYBRID
	}

	@Override
	public void cancel() {
		// StopTask runs on its own thread, so cancel returns without waiting for it.
		super.cancel();
		new Thread(new StopTask(this)).start();
	}

	protected void executeTask(net.obderia.task.TransferTask task) throws TaskException {
		boolean consumed;

		// waitForNetwork returns after at most 30 minutes even without a network, and any failure
		// then surfaces as an exception below.
		waitForNetwork();
		try {
			postState(10, SERVICE_PREPARING_REQUEST_MODE);
			CertificateStore store = CertificateStore.fromContext(getContext());
			networkType = store.networkType;
			// Cancellation or pause wins over completion: a paused session whose files are all
			// done still sends "cancel".
			consumed = sendTask(task, cancelled.get() || task.paused ? "cancel" :
					allFilesDone() ? "complete" : "transfer", store);
			postState(10, SERVICE_PREPARING_UPDATED_MODE);
			if (consumed) {
				updateState(10, SERVICE_PREPARING_UPDATED_FILE_LIST, files);
			}
		} catch (IOException e) {
			// IOException maps to 515 and JSONException to 514; a TaskException keeps its own code
			// and anything else becomes 0.
			throw new TaskException(515, e.getMessage());
		} catch (JSONException e) {
			throw new TaskException(514, e.getMessage());
		} catch (TaskException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new TaskException(0, e.getMessage());
		}

		// Only a "transfer" answer goes on to move files; "complete" and every other state return
		// here.
		if ("complete".equals(task.state)) {
			return;
		} else if (!"transfer".equals(task.state)) {
			return;
		}
		// A "transfer" answer without a file list fails with 514, the same code as a
		// JSONException.
		if (files == null) {
			throw new TaskException(514, null);
		}

		// The fallback session keeps a speed limit while the direct transfer runs
		if (task.directMode) {
			// The limit is reset in the finally block, so it only applies while this download
			// runs, including when it throws.
			fallbackTask.setSpeedLimit(1024 * 50);
		}

		try {
			transferFiles(task);
		} catch (MalformedURLException e) {
			throw new TaskException(ERROR_FILE_WRONG_PROTOCOL,
					e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			throw new TaskException(ERROR_FILE_NETWORK, e.getMessage());
		} catch (TaskException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new TaskException(0, e.getMessage());
		} finally {
			if (task.directMode) {
				fallbackTask.setSpeedLimit(0);
			}
		}
	}

	protected net.obderia.task.TransferTask createTask(String url) {
		// executeUpload passes the key here as the url argument, once per session.
		return new net.obderia.task.TransferTask(context, url);
	}

	@Override
	public String getStatusName(int statusCode) {
		switch(statusCode) {
			// 100 is the service under which FileProgressListener posts file progress.
			case 100:
				return "TRANSFERRING";
			case SERVICE_TRANSFERRING_ACTIVE:
				return "TRANSFERRING_ACTIVE";
			case SERVICE_TRANSFERRING_PASSIVE:
				return "TRANSFERRING_PASSIVE";
			case SERVICE_TRANSFERRING_SERVER:
				return "TRANSFERRING_SERVER";
			case SERVICE_PREPARING_REQUEST_KEY:
				return "PREPARING_REQUEST_KEY";
			case SERVICE_PREPARING_UPDATED_KEY:
				return "PREPARING_UPDATED_KEY";
			case SERVICE_PREPARING_WAIT_NETWORK:
				return "PREPARING_WAIT_NETWORK";
			case SERVICE_PREPARING_REQUEST_MODE:
				return "PREPARING_REQUEST_MODE";
			case SERVICE_PREPARING_UPDATED_MODE:
				return "PREPARING_UPDATED_MODE";
			case SERVICE_PREPARING_UPDATED_FILE_LIST:
				return "PREPARING_UPDATED_FILE_LIST";
			case SERVICE_TRANSFERRING_START_NEW_FILE:
				return "TRANSFERRING_START_NEW_FILE";
			case SERVICE_TRANSFERRING_END_FILE:
				return "TRANSFERRING_END_FILE";
			case SERVICE_TRANSFERRING_RESUME:
				return "TRANSFERRING_RESUME";
			case SERVICE_TRANSFERRING_PAUSE:
				return "TRANSFERRING_PAUSE";
			case ERROR_FILE_NETWORK:
				return "ERROR_FILE_NETWORK";
			case ERROR_FILE_BY_PEER:
				return "ERROR_FILE_BY_PEER";
			case ERROR_FILE_WRONG_PROTOCOL:
				return "ERROR_FILE_WRONG_PROTOCOL";
			default:
				return super.getStatusName(statusCode);
		}
	}

	void reportResult(String state) {
		// The cancelled flag takes precedence, so a cancelled run reports 258 even when state is
		// "complete"; any other state, including null, reports 259.
		if (cancelled.get() || "cancel".equals(state)) {
			postState(1, 258);
		} else if ("complete".equals(state)) {
			postState(1, 257);
		} else {
			postState(1, 259);
		}
	}

	/**
	 * Transfer files.
	 * @param task Defines connection mode.
	 * @throws IOException If I/O error occurred
	 */
	protected void transferFiles(net.obderia.task.TransferTask task) throws TaskException, IOException {
		QueuedTransfer transfer = task.worker;

		// Installed before files are queued, so events from every queued file reach
		// FileProgressListener.
		transfer.setListener(new FileProgressListener(task));

		URL url = null;
		try {
			for (int i = 0, len = files.length; i < len; i++) {
				// Cancelling stops queuing more files, but files already queued still run when
				// execute is called below.
				if (cancelled.get()) {
					break;
				}

				FileEntry file = files[i];
				// A file is sent again when the session lacks progress or file info for index i,
				// or its recorded progress differs from the session's size; only a matching file
				// already marked done is skipped.
				boolean createNew = task.fileProgress == null || i >= task.fileProgress.length ||
						task.files == null || i >= task.files.length ||
						task.fileProgress[i] != task.files[i].size;

				if (!createNew && file.done) {
					continue;
				}

				net.obderia.task.TransferTask.FileInfo fileInfo = task.getFile(i);
				url = new URL(fileInfo.url);
				// Maps the URL to its index so FileProgressListener can find the FileEntry for
				// each event.
				urlIndexMap.put(url, i);
				// A negative sentBytes such as -1 starts the file from offset 0.
				transferFile(transfer, url, file, Math.max(fileInfo.sentBytes, 0));
			}
			// Passes parallelNumber when the session's parallel flag is set, otherwise 1.
			transfer.execute(task.parallelTransfer ? task.parallelNumber : 1);
		} catch (ConnectException e) {
			// In NORMAL mode the host:port of the last queued URL is blacklisted on the session
			// before rethrowing; a URL without an explicit port uses its protocol default, e.g.
			// 443 for https.
			if (task.transferMode == net.obderia.task.TransferTask.TransferMode.NORMAL) {
				int port = url.getPort();
				if (port < 0) {
					port = url.getDefaultPort();
				}
				task.blackList.add(url.getHost() + ":" + port);
			}
			throw e;
		}
	}

	protected boolean runWithRetries(net.obderia.task.TransferTask task) {
		// attempt counts only failures and is never reset, so at most 10 failed rounds run in
		// total, with 9 pauses of sleepSeconds(3) between them.
		int attempt = 1;
		// Holds the last successful round's state, so it stays null when every round failed.
		String state = null;
		while (!cancelled.get()) {
			try {
				executeTask(task);
				state = task.state;
				// "transfer" means another round is needed, so the loop calls executeTask again;
				// any other state ends it.
				if (!"transfer".equals(state)) {
					return "complete".equals(state);
				}
			} catch (TaskException e) {
				e.printStackTrace();
				// A failure during cancel or pause is not retried: the session reports "cancel",
				// with USER_CANCELED as cause only when cancelled, and the result depends on the
				// last successful round.
				if (cancelled.get() || task.paused) {
					try {
						if (cancelled.get()) {
							task.reportStateWithCause("cancel", "USER_CANCELED");
						} else {
							task.reportState("cancel");
						}
						return "complete".equals(state);
					} catch (Exception ignored) {
						return "complete".equals(state);
					}
				}

				// noRetry makes the first failure final.
				if (attempt < 10 && !task.noRetry) {
					sleepSeconds(3);
					attempt += 1;
					continue;
				}

				// failed
				postState(2, e.code);
				// The fail report carries the error's name; if sending it throws, the method still
				// returns false.
				try {
					task.sendState("fail", getErrorName(e.code),
							CertificateStore.fromContext(getContext()));
					return false;
				} catch (Exception e2) {
					return false;
				}
			}
		}
		// Reached when cancellation is noticed between rounds.
		return "complete".equals(state);
	}

	protected final boolean allFilesDone() {
		// No list yet means not done, while an empty array returns true because no entry is
		// incomplete.
		if (files == null) {
			return false;
		}
		synchronized (files) {
			for (FileEntry file : files) {
				if (!file.isCompleted()) {
					return false;
				}
			}

			return true;
		}
	}

	private String networkType;

	/**
	 * Starts true and is refreshed only by waitForNetwork.
	 */
	private AtomicBoolean networkAvailable = new AtomicBoolean(true);

	@Override
	public void run() {
		// Sessions from an earlier run are cleared, so a failed key request leaves both null and
		// the check below ends run after the failure was posted.
		primaryTask = null;
		fallbackTask = null;
		try {
			executeUpload();
		} catch (TaskException e) {
			int resultCode;
			// A cancel posts only 258; other failures post the error state and then 259.
			if (cancelled.get()) {
				resultCode = 258;
			} else {
				resultCode = 259;
				postState(2, e.code);
			}
			postState(1, resultCode);
		}

		if (primaryTask == null && fallbackTask == null) {
			return;
		}

		CertificateStore store = CertificateStore.fromContext(getContext());
		net.obderia.task.TransferTask resultTask;
		// Off HYBRID mode, or on a "mobile" network, only the fallback is run here with retries
		// and the primary is not run.
		if (mode == TransferMode.HYBRID && !"mobile".equals(store.networkType)) {
			mergeHybrid(fallbackTask, primaryTask);

			// The primary's result wins only if it had a worker and ended complete; otherwise the
			// fallback's state is reported.
			if (primaryTask.worker != null && "complete".equals(primaryTask.state)) {
				resultTask = primaryTask;
			} else {
				if (fallbackTask.failed) {
					postState(2, ERROR_FILE_BY_PEER);
				}
				resultTask = fallbackTask;
			}
		} else {
			runWithRetries(fallbackTask);
			if (fallbackTask.failed) {
				postState(2, ERROR_FILE_BY_PEER);
			}
			resultTask = fallbackTask;
		}

		// The chosen session's state picks 257, 258 or 259 through reportResult.
		reportResult(resultTask.state);
	}

	@Override
	protected void doUpload() throws TaskException, IOException, JSONException {
		requestKey();
	}

	@Override
	protected void executeUpload() throws TaskException {
		waitForNetwork();

		postState(10, SERVICE_PREPARING_REQUEST_KEY);

		super.executeUpload();

		// Both sessions are built from the same key and receive the same start time, credentials
		// and parallel flag.
		primaryTask = createTask(key);
		// Only the primary is marked direct; executeTask throttles the fallback while a direct
		// round transfers.
		primaryTask.directMode = true;
		fallbackTask = createTask(key);

		for (net.obderia.task.TransferTask task : new net.obderia.task.TransferTask[] { primaryTask, fallbackTask }) {
			task.taskTime = startTime;
			task.setCredentials(new app.transfer.AuthCredentials(store.getKey(), store.getToken()));
			task.parallelTransfer = parallelTransfer;
			if (server != null) {
				task.setUrl(server);
			}
		}

		// A null key still creates both sessions but posts no UPDATED_KEY state.
		if (key != null) {
			updateState(10, SERVICE_PREPARING_UPDATED_KEY, key);
		}
	}

	@Override
	public Object getResult(int key) {
		switch (key) {
			case 256: return this.key;
			case 257:
				// Callers get an empty array, never null, before the file list arrives.
				if (files != null) {
					return files;
				} else {
					return new FileEntry[0];
				}
			case 258:
				if (peerDeviceId != null) return peerDeviceId;
				if (primaryTask != null && primaryTask.peerDeviceId != null) return primaryTask.peerDeviceId;
				if (fallbackTask != null && fallbackTask.peerDeviceId != null) return fallbackTask.peerDeviceId;
				return null;
			case 259: return expiresTime;
			case 260: return mode;
		}

		return super.getResult(key);
	}

	protected abstract void requestKey() throws TaskException, IOException, JSONException;

	// Waits up to 30 minutes for an active network connection
	protected void waitForNetwork() {
		// Polls once a second for 1800 iterations and rereads connectivity on every tenth,
		// starting with the first, so a network that returns at second 3 is noticed at second 10.
		for (int i = 0; i < 1800; i++) {
			if (i % 10 == 0) {
				ConnectivityManager mgr = (ConnectivityManager) getContext()
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo netInfo = mgr != null ? mgr.getActiveNetworkInfo() : null;
				if (netInfo != null) {
					networkAvailable.set(true);
				} else {
					networkAvailable.set(false);
				}
			}

			// Cancellation also ends the wait; after all 1800 iterations the method returns even
			// with no network.
			if (cancelled.get() || networkAvailable.get()) {
				return;
			}

			// WAIT_NETWORK is posted once, and only when the first check finds no network.
			if (i == 0) {
				postState(10, SERVICE_PREPARING_WAIT_NETWORK);
			}

			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
				break;
			}
		}
	}

	protected class FileProgressListener implements TransferWorker.ProgressListener {
		/**
		 * Time of the last posted update, shared by all files of this listener's session.
		 */
		private long lastNotified = 0;
		private net.obderia.task.TransferTask task;

		protected FileProgressListener(net.obderia.task.TransferTask task) {
			this.task = task;
		}

		@Override
		public void onEvent(URL url, Uri file, long offset, long total,
				int eventType) throws FileNotFoundException {
			Integer id;
			// urlIndexMap is filled in transferFiles; events for URLs never queued are ignored.
			synchronized (urlIndexMap) {
				id = urlIndexMap.get(url);
			}

			if (id == null) {
				return;
			}

			FileEntry fileState = files[id];
			if (fileState == null) {
				return;
			}

			// An unknown size of -1 is replaced by the worker's total once that is known.
			if (fileState.getSize() < 0 && total >= 0) {
				fileState.size = total;
			}

			fileState.updateProgress(offset);
			if (task.fileProgress != null) {
				if (id < task.fileProgress.length) {
					task.fileProgress[id] = offset;
				}
			}

			// A done file still records progress but posts no further states, so finishFile runs
			// at most once while done stays set.
			if (fileState.done) {
				return;
			}

			int statusCode;
			if (eventType == TransferWorker.TransferEvent.END && fileState.isFinished()) {
				fileState.done = true;
				finishFile(fileState);
			}

			// resumed is read before it is set below, so a file's first START reports
			// START_NEW_FILE and later ones RESUME; an END that did not finish the file reports
			// PAUSE.
			if (eventType == TransferWorker.TransferEvent.START) {
				statusCode = fileState.resumed ? SERVICE_TRANSFERRING_RESUME : SERVICE_TRANSFERRING_START_NEW_FILE;
			} else if (eventType == TransferWorker.TransferEvent.END) {
				statusCode = fileState.done ? SERVICE_TRANSFERRING_END_FILE : SERVICE_TRANSFERRING_PAUSE;
			} else if (task.transferMode == net.obderia.task.TransferTask.TransferMode.NORMAL) {
				statusCode = SERVICE_TRANSFERRING_ACTIVE;
			} else if (task.transferMode == net.obderia.task.TransferTask.TransferMode.PASSIVE) {
				statusCode = SERVICE_TRANSFERRING_PASSIVE;
			} else {
				statusCode = SERVICE_TRANSFERRING_SERVER;
			}

			if (eventType == TransferWorker.TransferEvent.START) {
				fileState.resumed = true;
			}

			// Progress events are throttled to one update per 100 ms
			long time = System.currentTimeMillis();
			// START and END always post, while a PROGRESS event also needs no pending update;
			// files of unknown size (-1) and skipped files never post.
			if (fileState.getSize() != -1 && (eventType != TransferWorker.TransferEvent.PROGRESS ||
					(!hasPendingUpdate() && time - lastNotified >= 100)) && !fileState.isSkipped()) {
				updateState(100, statusCode, fileState);
				lastNotified = time;
			}
		}
	}

	/**
	 * applyOptions reads the parallel flag from options of this type.
	 */
	public interface TransferObserver extends AuthenticatedUploadTask.AuthCredentials {
		boolean isParallelTransfer();
	}

	public class FileEntry {
		boolean done;

		private Uri uri;
		private String fileName;
		long fileTime;
		/**
		 * -1 marks an unknown size.
		 */
		long size;
		private long bytesReceived;
		boolean resumed;

		FileEntry(Context c, Uri uri, String name, long progress, long size, long fileTime) {
			initialize(c, uri, name, progress, size, fileTime);
		}

		@SuppressWarnings("unused")
		Uri getTempFile() {
			throw new IllegalStateException("Temp file path is not resolved.");
		}

		synchronized void initialize(Context c, Uri uri, String name, long progress, long size, long fileTime) {
			this.uri = uri;
			this.fileName = name;
			// Keeps the larger byte count, so initializing again never moves progress back.
			this.bytesReceived = Math.max(this.bytesReceived, progress);
			this.size = size;
			this.fileTime = fileTime;
		}

		public Uri getUri() {
			return uri;
		}

		public String getFileName() {
			return fileName;
		}

		public long getSize() {
			return size;
		}

		public boolean isSkipped() {
			return false;
		}

		final synchronized void updateProgress(long bytes) {
			if (!isSkipped()) {
				this.bytesReceived = Math.max(this.bytesReceived, bytes);
			}
		}

		final synchronized boolean isFinished() {
			// With a known size, 1000 of 1000 bytes is finished; with size -1 any received byte
			// counts.
			return (size != -1 && bytesReceived >= size) ||
					(size == -1 && bytesReceived > 0) || isSkipped();
		}

		public synchronized long getBytesReceived() {
			// Negative counts are reported as 0.
			if (bytesReceived < 0) {
				return 0;
			}

			return bytesReceived;
		}

		public boolean isCompleted() {
			// Needs both the done flag and the byte check, so a fully received file is not
			// completed until done is set.
			return done && isFinished();
		}
	}
}
