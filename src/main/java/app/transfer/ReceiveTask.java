/*
 * Downloads the files behind a receive key into a save folder. run chooses the folder, and
 * executeUpload checks that it is mounted and can be created, and whether it accepts reserved
 * characters in names. requestKey resolves the key into a server, a peer device and a transfer
 * mode, and sendTask exchanges file lists with the engine task, creating ReceiveFileEntry objects
 * with relative, unique names and a skip flag, and checking free space after a query pass. Each
 * file is written to a temporary file, which finishFile renames over the target and stamps with a
 * modification time. Storage failures become codes 533–535, which also switch off retries.
 */
package app.transfer;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.system.ErrnoException;
import android.system.OsConstants;
import android.util.Log;

import app.transfer.http.CertificateStore;
import app.transfer.util.HashUtils;
import app.media.transfer.TransferWorker;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveTask extends TransferTask {
	public interface ReceiveOptions extends TransferObserver {
		Uri getSaveUri();
		boolean isSkipSameSize();
		boolean isCheckDuplicates();
		boolean isUseFileTime();
	}

	// preferences

	protected boolean useFileTime = true;
	/**
	 * When true, a file already at the target path with the incoming size is reused as the
	 * received data.
	 */
	protected boolean skipSameSize = true;
	/**
	 * When true, a name already present on disk counts as taken, so uniqueFileName picks a
	 * numbered variant.
	 */
	protected boolean checkDuplicates = true;
	/**
	 * Set by executeUpload when the save folder will not take a name containing '?'; sendTask then
	 * runs received names through sanitizeName.
	 */
	protected boolean sanitizeNames = false;

	/**
	 * initialUri, taken from a constructor, overrides saveUri in run; saveUri is the folder that
	 * received names are resolved against.
	 */
	protected Uri initialUri, saveUri;
	/**
	 * namePattern and excludedNames select files for download; once either is set, names that
	 * appear in neither are marked skipped.
	 */
	private Pattern namePattern;
	private String[] excludedNames;
	/**
	 * Filled by requestKey for link-sharing keys and returned by getResult under key 4096.
	 */
	private String termsUrl;

	public ReceiveTask(Context context, String receiveKey) {
		super(context);
		this.key = receiveKey;
	}

	public ReceiveTask(Context context, String keyCode, Pattern namePattern) {
		super(context);
		this.key = keyCode;
		this.namePattern = namePattern;
	}

	public ReceiveTask(Context context, String keyCode, Uri outputLocation) {
		super(context);
		this.key = keyCode;
		this.initialUri = outputLocation;
	}

	/**
	 * A name is free if a same-size file already sits there and skipSameSize is on, or if the name
	 * is unused on disk (or checkDuplicates is off) and no entry already in files has it.
	 */
	private boolean isNameFree(String recvFileName, long fileSize) {
		Uri outputFile = FileStore.resolveChild(context, saveUri, recvFileName);
		if (skipSameSize && FileStore.exists(context, outputFile) && FileStore.getSize(context, outputFile) == fileSize) {
			return true;
		}
		if (!checkDuplicates || !FileStore.exists(context, outputFile)) {
			boolean foundConflict = false;
			if (this.files != null) {
				for (FileEntry file : files) {
					if (file == null) continue;
					if (recvFileName.equals(file.getFileName())) {
						foundConflict = true;
						break;
					}
				}
			}
			if (!foundConflict) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Replaces characters that are not allowed in file names.
	 */
	protected static String sanitizeName(String name) {
		// For example, "a:b?.txt" becomes "a_b_.txt".
		return name
				.replaceAll("[\\\\?:*\"><|]", "_") // Reserved chars
				.replaceAll("\t", " ");
	}

	/**
	 * Keeps a received name relative to the save folder by dropping empty, "." and ".." segments.
	 */
	private static String relativeName(String name) {
		// For example, "../a//./b" becomes "a/b"; a name made only of dropped segments becomes
		// "_".
		StringBuilder result = new StringBuilder();
		for (String part : name.split("/")) {
			if (part.isEmpty() || part.equals(".") || part.equals("..")) continue;
			if (result.length() > 0) result.append('/');
			result.append(part);
		}
		return result.length() > 0 ? result.toString() : "_";
	}

    /**
     * Public directory in external storage.
     * @return The Default directory in the external storage.
     */
    protected static File defaultDirectory() {
           return new File(
                Environment.getExternalStorageDirectory().getAbsolutePath(),
                "ShareCourier");
    }

    @Override
	public final String getErrorName(int code) {
		// All three storage statuses (no download path, no space, not mounted) share one error
		// name.
		switch (code) {
		case 533:
		case 534:
		case 535:
			return "FILE_ACCESS_ERROR";
		default:
			return super.getErrorName(code);
		}
	}

    protected final String uniqueFileName(String fileName, long size) {
		if (isNameFree(fileName, size)) return fileName;
		String name, ext;
		int extIndex = fileName.lastIndexOf('.');
		// extIndex > 0 keeps a leading dot as part of the name, so ".profile" becomes
		// ".profile(1)", while "photo.jpg" becomes "photo(1).jpg".
		if (extIndex > 0) {
			name = fileName.substring(0, extIndex);
			ext = fileName.substring(extIndex);
		} else {
			ext = "";
			name = fileName;
		}

		// Tries suffixes (1) through (99) and falls back to the original name if all of them are
		// taken.
		for (int i = 1; i < 100; ++i) {
			String newFileName = String.format("%s(%d)%s", name, i, ext);
			// Shortens the base name by the overflow so the result fits in 255 characters; a
			// 258-character candidate loses 3 characters before the "(i)" suffix.
			if (newFileName.length() > 255) {
				newFileName = String.format("%s(%d)%s", name.substring(0, name.length() - (newFileName.length() - 255)), i, ext);
			}
			if (isNameFree(newFileName, size)) return newFileName;
		}
		return fileName;
	}

	@Override
	public void setOption(int type, Object data) {
		// The superclass sees every option first; only the four receive-specific keys are stored
		// here.
		super.setOption(type, data);
		switch (type) {
			case 4100:
				this.saveUri = (Uri)data;
				break;
			case 4099:
				this.useFileTime = (Boolean) data;
				break;
			case 4098:
				this.skipSameSize = (Boolean) data;
				break;
			case 4097:
				this.checkDuplicates = (Boolean) data;
				break;
		}
	}

	@Override
	protected final void transferFile(TransferWorker worker, URL url, FileEntry entry, long startPosition) throws IOException {
		// A live entry downloads into its temporary file, resuming at startPosition, after the
		// parent folder of the final target is created.
		if (!entry.isSkipped()) {
			Uri targetFile = entry.getUri();
			Uri outputFile = entry.getTempFile();
			Uri parentFile = FileStore.getParent(context, targetFile);

			if (!FileStore.exists(context, parentFile)) {
				FileStore.mkdirs(context, parentFile);
			}

			worker.download(url, outputFile, startPosition);
			return;
		}
		// A skipped entry is reported as complete at its full size without writing any file.
		worker.download(url, null, entry.getSize());
	}

	@Override
	protected void executeTask(net.obderia.task.TransferTask engineTask) throws TaskException {
		try {
			super.executeTask(engineTask);
		} catch (Exception e) {
			if (e instanceof TaskException) {
				int code = ((TaskException) e).code;
				// Storage errors cannot be fixed by another attempt, so the engine task is told
				// not to retry before the exception propagates.
				if (code == 535 || code == 534 || code == 533) {
					engineTask.noRetry = true;
				}
			}
			throw e;
		}
	}

	@Override
	public void applyOptions(ResultSource taskInfo) {
		super.applyOptions(taskInfo);
		// Only observers that implement ReceiveOptions supply save-folder and duplicate
		// preferences; other sources keep the current values.
		if (taskInfo instanceof ReceiveOptions) {
			ReceiveOptions options = (ReceiveOptions)taskInfo;
			saveUri = (options.getSaveUri());
			useFileTime = options.isUseFileTime();
			checkDuplicates = options.isCheckDuplicates();
			skipSameSize = options.isSkipSameSize();
		}
	}

	@Override
	protected final void finishFile(TransferTask.FileEntry entry) throws FileNotFoundException {
		if (entry.isSkipped()) {
			return;
		}

		// A completed temporary file replaces any existing target: the target is deleted first,
		// then the temporary file is renamed to the entry's base name.
		if (entry.isCompleted()) {
			Uri file = entry.getTempFile();
			Uri newFile = entry.getUri();

			if (FileStore.exists(context, newFile)) FileStore.delete(context, newFile);
			if (!FileStore.rename(context, file, new File(entry.getFileName()).getName())) {
				Log.e(this.getClass().getName(), "Rename error: " + file + " -> " + entry.getUri());
			}
		}

		// fileTime, in seconds, is multiplied by 1000 and used as the file's modification time in
		// milliseconds. When it is not positive, or useFileTime is off, the current time is used.
		long time = useFileTime && entry.fileTime > 0 ? entry.fileTime*1000 : System.currentTimeMillis();
		if (!FileStore.setLastModified(context, entry.getUri(), time)) {
			Log.e(this.getClass().getName(), "set modified time error: " + entry.getUri().getPath());
		}
	}
	
	@Override
	protected final boolean mergeHybrid(
		net.obderia.task.TransferTask engineTask,
		net.obderia.task.TransferTask uploadTask) {

		// The uploaded copy is tried first; the direct engine task is the fallback unless the task
		// was cancelled meanwhile.
		boolean success = this.runWithRetries(uploadTask);
		if (!success && !cancelled.get()) {
			success = this.runWithRetries(engineTask);
		}
		return success;
	}

	@Override
	protected boolean sendTask(net.obderia.task.TransferTask engineTask,
							   String command,
							   CertificateStore certificateStore) throws TaskException, IOException, JSONException {
		boolean filesAdded = false;

		// At most two passes: a "query" pass that learns the file list and checks space, then a
		// "transfer" pass; any state other than "query" ends the loop after the first pass.
		for (int index = 0; index < 2; ++index) {
			boolean noFileInfo = false;
			// With no file list yet, skipSameSize turns a transfer into a query so local sizes can
			// be matched first; otherwise the transfer goes ahead without file info.
			if ("transfer".equals(command) && this.files == null) {
				if (!this.skipSameSize) {
					noFileInfo = true;
				} else {
					command = "query";
				}
			}

			if (this.files != null) {
				net.obderia.task.TransferTask.FileRecord[] fileInfoList = new net.obderia.task.TransferTask.FileRecord[this.files.length];
				for (int i = 0; i < fileInfoList.length; ++i) {
					// Reports the bytes already held locally so the engine can resume: the
					// temporary file normally, the final file when the entry is completed or has
					// no temporary file, the full size for skipped entries, and -1 when nothing
					// exists.
					Uri file = this.files[i].getTempFile();
					if (file == null || this.files[i].isCompleted()) {
						file = this.files[i].getUri();
					}

					long size;
					if (this.files[i].isSkipped()) {
						size = this.files[i].getSize();
					} else if (FileStore.exists(this.context, file)) {
						size = FileStore.getSize(this.context, file);
					} else {
						size = -1;
					}

					// Modification times are sent in seconds.
					fileInfoList[i] = new net.obderia.task.TransferTask.FileRecord(files[i].getFileName(),
								size, FileStore.getLastModified(this.context, file) / 1000);
				}
				engineTask.setFileItems(fileInfoList);
			}

			engineTask.sendState(command, null, certificateStore);
			int fileCount = engineTask.fileCount();

			if (fileCount > 0) {
				if (this.files != null) {
					// Arrays.copyOf truncates, or pads with nulls, to match the count the engine
					// returned, and new slots get entries below.
					if (this.files.length != fileCount) {
						this.files = Arrays.copyOf(this.files, fileCount);
					}
				} else {
					this.files = new ReceiveFileEntry[fileCount];
				}

				for (int i = 0; i < fileCount; ++i) {
					net.obderia.task.TransferTask.FileInfo fileInfo = engineTask.getFile(i);

					// Existing entries only refresh their progress and size; one whose size is
					// unchanged does not mark filesAdded.
					if (this.files[i] != null) {
						this.files[i].updateProgress(fileInfo.sentBytes);

						if (fileInfo.size == this.files[i].getSize()) continue;
						else this.files[i].size = fileInfo.size;
					} else {
						// New names are made relative, sanitized if the folder needs it, then made
						// unique before they become a path.
						String fileName = relativeName(fileInfo.name);
						if (sanitizeNames) {
							fileName = sanitizeName(fileName);
						}
						fileName = this.uniqueFileName(fileName, fileInfo.size);

						Uri file = FileStore.resolveChild(this.context, this.saveUri, fileName);
						// With a name filter set, files it does not select are skipped
						this.files[i] = new ReceiveFileEntry(this.context, file, fileName, fileInfo.sentBytes, fileInfo.size, fileInfo.time,
								(this.excludedNames != null || this.namePattern != null)
										&& (this.excludedNames == null || !Arrays.asList(this.excludedNames).contains(fileName))
										&& (this.namePattern == null || !this.namePattern.matcher(fileName).matches()));

						// A same-size file already at the target is renamed to the temporary name,
						// so it counts as fully downloaded.
						if (this.skipSameSize && !this.files[i].isSkipped()) {
							if (FileStore.exists(this.context, file) && (FileStore.getSize(this.context, file) == fileInfo.size)) {
								FileStore.rename(this.context, this.files[i].getUri(), FileStore.getName(this.context, this.files[i].getTempFile()));
							}
						}
					}

					filesAdded = true;
				}
			}

			// Transfer started without a file list: partial downloads are not resumed
			if (noFileInfo) {
				if (this.files != null) {
					for (FileEntry entry : this.files) {
						if (entry == null) continue;
						FileStore.delete(this.context, entry.getTempFile()); // Clean up any partial transfers we might have
					}
				}
			}

			// Only a query pass goes on to the space check and the follow-up transfer.
			if (!"query".equals(engineTask.state)) break;

			// Check available space
			long neededSpace = 0;
			// Counts the bytes still needed: full size minus the bytes already in each temporary
			// file, leaving out skipped entries.
			for (FileEntry entry : this.files) {
				// Example: a 100 MB entry with 40 MB already in its temporary file adds 60 MB.
				if (entry.isSkipped()) continue;
				long size = entry.getSize();
				Uri file = entry.getTempFile();
				long transferred = FileStore.exists(context, file) ? FileStore.getSize(context, file) : 0;
				neededSpace += size - transferred;
			}
			long availableSpace = FileStore.getFreeSpace(this.getContext(), this.saveUri);
			// A free-space value of -1 skips the check; otherwise the needed bytes must fit in 95%
			// of free space, so 960 MB needed against 1000 MB free fails with 534.
			if (availableSpace != -1) {
				if (neededSpace > availableSpace * 95 / 100) {
					throw new TaskException(534, "ENOSPC (No space left on device)");
				}
			}

			// The second pass starts the actual transfer with the file list just built.
			command = "transfer";
		}

		return filesAdded;
	}

	@Override
	protected final void transferFiles(net.obderia.task.TransferTask engineTask) throws TaskException, IOException {
		try {
			super.transferFiles(engineTask);
		} catch (IOException e) {
			long availableSpace = FileStore.getFreeSpace(this.getContext(), this.saveUri);
			// An I/O failure becomes the no-space status 534 when the folder reports zero free
			// bytes, the cause carries errno ENOSPC on API 21 and later, or the message mentions
			// ENOSPC on older versions.
			if (availableSpace == 0) {
				throw new TaskException(534, e.getMessage());
			} else if (Build.VERSION.SDK_INT >= 21) {
				if (e.getCause() instanceof ErrnoException) {
					int errno = ((ErrnoException)e.getCause()).errno;
					if (errno == OsConstants.ENOSPC) {
						throw new TaskException(534, e.getMessage());
					}
				}
			} else {
				if (e.getMessage() != null && e.getMessage().contains("ENOSPC")) {
					throw new TaskException(534, e.getMessage());
				}
			}
			throw e;
		}
	}

	@Override
	public Object getResult(int key) {
		switch (key) {
			case 4096:
				return termsUrl;
			default:
				return super.getResult(key);
		}
	}

	@Override
	protected String getTaskName() {
		return "recv";
	}

	@Override
	public String getStatusName(int code) {
		switch (code) {
			case 532:
				return "ERROR_NO_EXIST_KEY";
			case 533:
				return "ERROR_FILE_NO_DOWNLOAD_PATH";
			case 534:
				return "ERROR_FILE_NO_DISK_SPACE";
			case 535:
				return "ERROR_FILE_DISK_NOT_MOUNTED";
			case 536:
				return "ERROR_LINK_SHARING_KEY";
		}
		return super.getStatusName(code);
	}

	@Override
	void reportResult(String state) {
		// A wrong key is posted as status 532 before the superclass reports the state.
		if ("wrong_key".equals(state)) {
			postState(2, 532);
		}
		super.reportResult(state);
	}

	@Override
	@SneakyThrows
	protected final void executeUpload() {
		String externalStoragePath = Environment.getExternalStorageDirectory().getPath();
		// Only folders on external storage need the mounted check.
		if ((saveUri.getPath().startsWith(externalStoragePath))
				&& !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			postState(2, 535);
			throw new TaskException(535, "Disk not mounted");
		}
		Uri saveDir = saveUri;
		if (!FileStore.exists(context, saveDir)) {
			FileStore.mkdirs(context, saveDir);
		}
		// Checked again after mkdirs, because creation may fail silently.
		if (!FileStore.exists(context, saveDir)) {
			postState(2, 533);
			throw new TaskException(533, "Cannot find path");
		}

		// Probes whether the folder accepts '?' in names: if the probe file can be created it is
		// removed and names stay as received; otherwise received names are sanitized.
		final Uri wildcardFile = FileStore.resolveChild(context, saveDir, ".?");
		if (!FileStore.exists(context, wildcardFile)) {
			FileStore.createFile(context, wildcardFile);
		}
		if (FileStore.exists(context, wildcardFile)) {
			this.sanitizeNames = false;
			FileStore.delete(context, wildcardFile);
		} else {
			this.sanitizeNames = true;
			// Removes a "._" file from the folder when one is present.
			Uri lockFile = FileStore.resolveChild(context, saveDir, "._");
			if (FileStore.exists(context, lockFile)) {
				FileStore.delete(context, lockFile);
			}
		}

		super.executeUpload();
	}

	@Override
	protected void requestKey() throws TaskException, IOException, JSONException {
		String serviceKey = this.key;
		try {
			// URLEncoder encodes spaces as '+', which a path would not read as a space, so they
			// are rewritten as %20.
			URL infoUrl = new URL(this.baseUrl, "key/search/" + URLEncoder.encode(serviceKey, "UTF-8").replace("+", "%20"));
			JSONObject response = this.session.requestWithHooks(infoUrl, null);
			// A link-sharing key stores its credentials and stops the receive with status 536,
			// leaving termsUrl readable through getResult.
			if (response.optBoolean("is_link_sharing", false)) {
				this.termsUrl = response.optString("terms_url", null);
				String linkSharing = response.optString("authz_key", null);
				String deviceName = response.optString("device_id", null);
				LinkSharingTask.saveCredentials(this.context, linkSharing, deviceName);
				throw new TaskException(536);
			}

			this.key = response.optString("key", this.key);
			this.peerDeviceId = response.optString("device_id", null);
			this.server = response.optString("server", null);
			// A missing "key" field means the key is unknown, even though the key fell back to its
			// old value just above.
			if (response.optString("key", null) == null) {
				throw new TaskException(532);
			}

			String modeValue = response.optString("mode", "direct");
			// An unrecognized mode value leaves the current mode unchanged.
			if (modeValue.equals("direct")) {
				this.mode = TransferMode.DIRECT;
			} else if (modeValue.equals("upload")) {
				this.mode = TransferMode.UPLOAD;
			} else if (modeValue.equals("hybrid")) {
				this.mode = TransferMode.HYBRID;
			}

			this.expiresTime = response.optLong("expires_time", 0);
		} catch (IOException e) {
			// A 404 from the key search means the key does not exist.
			if (this.session.responseCode == 404) {
				throw new TaskException(532);
			}
			throw e;
		}
	}

	@Override
	public void run() {
		// A constructor-supplied folder wins; otherwise an already set saveUri is kept and the
		// default folder is used only when none exists.
		if (this.initialUri == null) {
			if (this.saveUri == null) {
				this.saveUri = Uri.fromFile(defaultDirectory());
			}
		} else {
			this.saveUri = this.initialUri;
		}
		super.run();
	}

	public final class ReceiveFileEntry extends TransferTask.FileEntry {
		private boolean skipped;
		private Uri tempUri;

		ReceiveFileEntry(Context context, Uri uri, String fileName, long transferred, long size, long time, boolean skipped) {
			super(context, uri, fileName, transferred, size, time);
			this.skipped = skipped;
		}

		@Override
		final Uri getTempFile() {
			return this.tempUri;
		}

		@Override
		final synchronized void initialize(Context context, Uri file, String name, long startPosition, long fileSize, long lastModifiedAt) {
			super.initialize(context, file, name, startPosition, fileSize, lastModifiedAt);
			// Adding ".sharecourier" (13 characters) must keep the name within 255 characters;
			// longer names use a hash of the name with that suffix, in the same folder.
			if (FileStore.getName(context, file).length() + 13 > 255) {
				this.tempUri = FileStore.resolveChild(context, FileStore.getParent(context, file), HashUtils.hash(FileStore.getName(context, file)) + ".sharecourier");
			} else {
				this.tempUri = Uri.parse(file.toString() + ".sharecourier");
			}
		}

		@Override
		public final boolean isSkipped() {
			return this.skipped;
		}
	}
}
