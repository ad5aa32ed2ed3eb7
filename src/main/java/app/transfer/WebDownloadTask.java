/*
 * Downloads one file from a fixed URL with no key registration: requestKey does nothing and
 * sendTask always returns false. executeTask waits for the network and sets the session state to
 * complete or transfer. It then builds one file entry named after the URL's last path segment and
 * runs it through the session's ParallelTransfer, starting over with the new URL when the transfer
 * reports a redirect. ProgressTracker posts the start-of-transfer states before the first progress
 * update.
 */
package app.transfer;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import net.obderia.task.TransferTask;

import app.media.transfer.TransferWorker.ResponseCodeException;
import app.media.transfer.ParallelTransfer;
import app.media.transfer.QueuedTransfer;
import app.transfer.http.CertificateStore;
import app.transfer.FileStore;

/**
 * Download files whose location is known beforehand from a generic server.
 *
 */
public class WebDownloadTask extends ReceiveTask {
	private String webUrl;

	/**
	 * Prepare a new task to download files from a Web server.
	 *
	 * @param c
	 * @param url
	 *            The URL to download the file from
	 */
	public WebDownloadTask(Context c, String url) {
		this(c, url, null);
	}

	/**
	 * Prepare a new task to download files from a Web server.
	 *
	 * @param c
	 * @param url
	 *            The URL to download the file from
	 * @param saveLocation
	 *            the folder where files must be saved, or null to use the
	 *            default download folder
	 */
	public WebDownloadTask(Context c, String url, Uri saveLocation) {
		super(c, "Download", saveLocation);
		webUrl = url;
		skipSameSize = false;
	}

	@Override
	protected final void executeTask(final TransferTask session) {
		try {
			waitForNetwork();
			if (allFilesDone()) {
				((WebDownloadSession) session).reportState("complete");
			} else {
				((WebDownloadSession) session).reportState("transfer");
			}
			// Only the transfer state goes on to download; complete returns at once.
			if (!session.state.equals("transfer"))
				return;

			URL fileUrl;
			try {
				fileUrl = new URL(webUrl);
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
				throw new TaskException(514, e1.getMessage());
			}
			if (files == null)
				files = new FileEntry[1];
			// Each redirect uses one of five passes, and each pass rebuilds the file entry for the
			// current URL.
			int totalAttempts = 5, attempts = 0;
			while (attempts < totalAttempts) {
				try {
					QueuedTransfer worker = session.worker;
					worker.setListener(new ProgressTracker(session));
					// The previous entry is re-initialised with the new target, so the same object
					// survives a redirect.
					FileEntry existingFile = null;
					if (files != null)
						existingFile = files[0];
					files = new FileEntry[1];
					String fileName = new File(fileUrl.getPath()).getName();
					if (sanitizeNames)
						fileName = sanitizeName(fileName);
					// A URL path of /docs/report.pdf gives report.pdf before optional sanitising
					// and uniqueFileName.
					fileName = uniqueFileName(fileName, 0L);
					Uri target = FileStore.resolveChild(context, saveUri, fileName);
					if (existingFile != null) {
						files[0] = existingFile;
						files[0].initialize(context, target, fileName, 0L, -1L, 0L);
					} else {
						files[0] = new ReceiveFileEntry(context, target, fileName,
								0L, -1L, 0L, false);
					}
					urlIndexMap.put(fileUrl, 0);
					try {
						transferFile(worker, fileUrl, files[0], 0L);
						worker.execute(1);
						return;
					} catch (ResponseCodeException ex) {
						// follow a redirect by repeating the download with
						// the new URL
						fileUrl = ex.url;
						// A ResponseCodeException carrying a url counts as a redirect. Without one
						// it is rethrown into the catch blocks below.
						if (fileUrl == null)
							throw ex;
					}
					((WebDownloadSession) session).reportState("transfer");
					attempts++;
				} catch (IOException e1) {
					// IO failures become detail 522 and anything else detail 0.
					throw new TaskException(522, e1.getMessage());
				} catch (Exception e1) {
					e1.printStackTrace();
					throw new TaskException(0, e1.getMessage());
				}
			}
		} catch (Throwable throwable) {
			// executeTask declares no checked exceptions, so every Throwable, TaskException
			// included, is rethrown unchecked and unwrapped.
			throw WebDownloadTask.<RuntimeException>sneakyThrow(throwable);
		}
	}

	/** Rethrows a checked exception without declaring it. */
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(
			Throwable thrown) throws E {
		throw (E) thrown;
	}

	@Override
	public void applyOptions(ResultSource result) {
		super.applyOptions(result);
		skipSameSize = false;
	}

	@Override
	protected final boolean sendTask(TransferTask task, String state,
			CertificateStore result) {
		return false;
	}

	@Override
	protected final void requestKey() {
		// nothing to register with a generic web server
	}

	@Override
	protected final TransferTask createTask(String name) {
		return new WebDownloadSession();
	}

	final class WebDownloadSession extends TransferTask {
		public WebDownloadSession() {
			super(WebDownloadTask.this.context, WebDownloadTask.this.key);
			state = "transfer";
		}

		@Override
		public final void reportState(String state) {
			// Only transfer creates a new worker; other states keep the previous one.
			this.state = state;
			if ("transfer".equals(this.state))
				worker = new ParallelTransfer(WebDownloadTask.this.context);
		}
	}

	private final class ProgressTracker extends
			FileProgressListener {
		/**
		 * executeTask makes a new tracker each pass, so each pass posts the file list (2574) and
		 * then files[0] (25604) once.
		 */
		boolean notified = false;

		protected ProgressTracker(TransferTask transferTask) {
			super(transferTask);
		}

		// report the start of the transfer before the first progress update
		@Override
		public final void onEvent(URL url, Uri file, long bytes, long total,
				int index) throws FileNotFoundException {
			if (!notified) {
				WebDownloadTask.this.updateState(10, 2574,
						WebDownloadTask.this.files);
				WebDownloadTask.this.updateState(100, 25604,
						WebDownloadTask.this.files[0]);
				notified = true;
			}
			super.onEvent(url, file, bytes, total, index);
		}
	}

	@Override
	protected String getTaskName() {
		return "download_web";
	}
}
