/*
 * Screen for sending a set of files. onCreate reads File objects or content URIs from the
 * launching intent, FileListLoader turns them into valid upload entries on a background executor,
 * and two tabs offer sharing by key or sending to a chosen device. The transfer field holds the
 * task in flight; the resend and send-to-key paths first cancel it, and the start and finish
 * callbacks set and clear it. The cancelled flag is shared with URI-backed entries so that an
 * abandoned screen can stop their work. Back and Up always ask before cancelling, and destroying
 * the activity cancels whatever is running.
 */
package com.lanlazo.sdk.transfer.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import app.core.LayoutIds;
import app.core.StringIds;
import app.core.TaskManager;
import app.transfer.MultiFileUpload.UploadSource;
import app.core.R;
import app.ui.transfer.SendToDeviceFragment;
import app.ui.transfer.TransferKeyFragment;
import app.core.TaskCommand;
import app.core.TransferTask;

import com.lanlazo.sdk.transfer.manager.SdkTransferManager;
import com.lanlazo.sdk.transfer.manager.TransferSdk;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SendActivity extends SdkBaseActivity {

	/**
	 * Pager adapter with two tabs whose fragments are created lazily and cached, so each tab keeps
	 * one fragment instance with its listener attached.
	 */
	class SendPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
		final SendActivity activity = SendActivity.this;
		private Fragment[] fragments = new Fragment[2];

		public SendPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// A fragment is created only on its first request, so the key or device listener is
			// attached once per cached fragment.
			if (fragments[position] == null) {
				switch (position) {
					case 0:
						TransferKeyFragment f = new TransferKeyFragment();
						f.setShareListener(new KeyFragmentListener(this));
						fragments[position] = f;
						break;
					case 1:
						SendToDeviceFragment f1 = new SendToDeviceFragment();
						f1.setSelectionListener(new DeviceFragmentListener(this));
						fragments[position] = f1;
						break;
				}
			}
			return fragments[position];
		}

		@Override
		public int getCount() {
			// The count comes from the array length, which is 2; adding a tab also needs a new
			// case in getItem and in getPageTitle.
			return fragments.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			switch (position) {
				case 0:
					return getResources().getString(StringIds.title_transfer_key);
				case 1:
					return getResources().getString(StringIds.title_send_to_device);
			}
			return super.getPageTitle(position);
		}
	}

	private ViewPager pager;
	SendPagerAdapter pagerAdapter;
	List<UploadSource> files;
	TransferTask transfer;
	/**
	 * Shared with each URI-backed TransferFile so that reading can see a cancel; cancelTransfer
	 * sets it to true, and it is reset to false before a new load.
	 */
	private AtomicBoolean cancelled = new AtomicBoolean(false);

	TransferTask.TransferEventListener senderCallback = new SendTaskListener(this);

	TransferTask.TransferProgressListener transferListener = new SendProgressListener(this);

	private void showCancelDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(StringIds.message_cancel_sending);
		builder.setPositiveButton(StringIds.button_ok, new CancelSendingListener(this));
		builder.setNegativeButton(StringIds.button_cancel, new KeepSendingListener(this));
		builder.show();
	}

	/**
	 * The flag is set first so that background URI reads see it even when no task has started yet.
	 * The task is then removed from the manager and the reference dropped, so a second call only
	 * sets the flag again.
	 */
	void cancelTransfer() {
		cancelled.set(true);
		if (transfer != null) {
			TransferSdk.getInstance().getTransferManager().removeTransfer(transfer);
			transfer = null;
		}
	}

	class FileListLoader implements Runnable {
		final SendActivity activity = SendActivity.this;
		final File[] files;
		final Parcelable[] uris;

		public FileListLoader(Parcelable[] uris) {
			this.files = null;
			this.uris = uris;
		}

		public FileListLoader(File[] files) {
			this.files = files;
			this.uris = null;
		}

		@Override
		public void run() {
			List result = null;
			// Exactly one of files and uris is non-null, chosen by the constructor. Entries that
			// fail isValid() are left out, so result can be shorter than the input, or empty.
			if (files != null) {
				result = new ArrayList<>(files.length);
				for (File file : files) {
					SdkTransferManager.TransferFile uploadFile = new SdkTransferManager.TransferFile(file);
					if (uploadFile.isValid()) {
						result.add(uploadFile);
					}
				}
			} else if (uris != null) {
				result = new ArrayList<>(uris.length);
				for (Parcelable uri : uris) {
					// URI entries get this activity and the cancelled flag, so a cancel during
					// loading reaches them.
					SdkTransferManager.TransferFile uploadFile = new SdkTransferManager.TransferFile(SendActivity.this, (Uri) uri, cancelled);
					if (uploadFile.isValid()) {
						result.add(uploadFile);
					}
				}
			}

			// Results return to the main thread through PostFilesRunnable, because this loader
			// runs on an executor thread.
			new Handler(Looper.getMainLooper()).post(new PostFilesRunnable(this, result));
		}
	}

	final void sendFiles() {
		// Direct send uses KeyTransferCallback, which also attaches senderCallback as a text
		// listener when the task starts.
		TransferSdk.getInstance().getTransferManager().sendDirect(files, new KeyTransferCallback(), SdkTransferManager.UiMode.UI_MODE_ACTIVITY);
	}

	final void resendFiles() {
		// Any current task is removed before the same files are uploaded to the server.
		cancelTransfer();
		TransferSdk.getInstance().getTransferManager().uploadToServer(files, new SenderTransferCallback(), SdkTransferManager.UiMode.UI_MODE_ACTIVITY);
	}

	private void handleError(TaskCommand error) {
		// A finished command without an error shows nothing.
		if (error.hasError()) {
			// Code 524 gets the by-peer message. Any other code is formatted into the with-code
			// message; for example, 500 fills that string's placeholder with 500.
			if (error.getLastErrorCode() != 524) {
                showErrorText(String.format(getString(StringIds.sdk_transfer_error_with_code), error.getLastErrorCode()));
			} else {
				showErrorRes(StringIds.sdk_transfer_error_bypeer);
			}
		}
	}

	void sendToKey(final String key) {
		cancelTransfer();
		TransferSdk.getInstance().getTransferManager().startUploadToDevice(key, files, new SenderTransferCallback(), SdkTransferManager.UiMode.UI_MODE_ACTIVITY);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.ts_activity_send);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(resolveDrawable(R.attr.sdkImageButtonBack));

		pagerAdapter = new SendPagerAdapter(getSupportFragmentManager());

		pager = (ViewPager) findViewById(R.id.container);
		pager.setAdapter(pagerAdapter);

		TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
		tabLayout.setupWithViewPager(pager);

		Intent intent = getIntent();
		// With no intent, or with an intent whose action is ACTION_FINISH, the screen closes at
		// once.
		if (intent != null && !SdkTransferManager.ACTION_FINISH.equals(intent.getAction())) {
			FileListLoader loader = null;
			// The file extra is checked before the uri extra; a null or empty array leaves loader
			// null, which closes the screen.
			if (intent.hasExtra("file")) {
				File[] files = (File[]) intent.getSerializableExtra("file");
				if (files != null && files.length > 0) {
					loader = new FileListLoader(files);
				}
			} else if (intent.hasExtra("uri")) {
				Parcelable[] uris = intent.getParcelableArrayExtra("uri");
				if (uris != null && uris.length > 0) {
					loader = new FileListLoader(uris);
				}
			}
			if (loader == null) {
				finish();
				return;
			}
			// Reset so that the new load starts with the flag cleared.
			cancelled.set(false);
			TaskManager.getInstance().getExecutor(TaskManager.PoolType.ContentProvider).execute(loader);
		} else {
			finish();
		}
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		// Set after the base theme so that the SDK's theme resource takes effect on top of it.
		setTheme(TransferSdk.getInstance().getThemeResource());
	}

	private class SenderTransferCallback extends TaskCommand.Listener {

		@Override
		public void onStarted(TaskCommand command) {
			super.onStarted(command);
			// Remembering the task lets cancelTransfer remove it later, and attaching the progress
			// listener routes progress to SendProgressListener.
			transfer = (TransferTask) command;
			transfer.addProgressListener(transferListener);
		}

		@Override
		public void onFinished(TaskCommand command) {
			super.onFinished(command);
			// Cleared before handleError, so cancelTransfer no longer removes a task that has
			// already finished.
			transfer = null;
			handleError(command);
		}
	}

	private class KeyTransferCallback extends TaskCommand.Listener {

		@Override
		public void onStarted(TaskCommand command) {
			super.onStarted(command);
			// Only this callback adds senderCallback as a text listener on the command.
			command.addTextListener(senderCallback);
			transfer = (TransferTask) command;
			transfer.addProgressListener(transferListener);
		}

		@Override
		public void onFinished(TaskCommand command) {
			super.onFinished(command);
			transfer = null;
			handleError(command);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				showCancelDialog();
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Back never closes the screen directly; it always goes through the cancel dialog.
		showCancelDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the screen removes any transfer still in flight and marks URI loads as
		// cancelled.
		cancelTransfer();
	}
}
