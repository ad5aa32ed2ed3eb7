/*
 * Builds the activity screen: a RecyclerView over one list of ListItem wrappers. Running
 * transfers, finished history records and keys pushed to this device share one interface and one
 * card layout. onCreate sets up the adapter, registers a transfer listener and a local broadcast
 * receiver for new received keys, then starts a TransferListHolder on the database pool; when it
 * succeeds, a ListLoader runs on the content-provider pool. Cards look up their peer device
 * asynchronously and post the answer back through the main-thread handler. onDestroy removes what
 * onCreate registered.
 */
package com.lanlazo.sdk.transfer.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.core.R;
import app.core.StringIds;
import app.core.TaskManager;
import app.core.TransferMode;
import app.core.TransferTask;
import app.store.db.ReceivedKeyTable;
import app.store.db.RecentDeviceTable;
import app.store.db.TransferHistoryTable;
import app.transfer2.TransferListHolder;
import app.transfer2.TransferListTask;

import com.lanlazo.sdk.transfer.manager.DeviceInfoCache;
import com.lanlazo.sdk.transfer.manager.SdkTransferManager;
import com.lanlazo.sdk.transfer.manager.TransferSdk;

import java.util.ArrayList;
import java.util.List;

/** The activity list: running transfers, the history of sent, received and shared files, and keys pushed to this device. */
public class ActivityActivity extends SdkBaseActivity {
    /**
     * Each kind is shown as the card title's prefix and decides which buttons a card shows.
     */
    public enum ItemKind {SEND, RECEIVE, SHARED_LINK, RECEIVED_KEY}

    /**
     * The adapter reads counts and positions straight from this list, so every change must be
     * followed by a notify call, as setItems does.
     */
    final List<ListItem> items = new ArrayList<>();
    /**
     * Device answers are posted through this handler so that views are touched only on the main
     * thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    RecyclerView.Adapter<CardViewHolder> adapter;
    View noItemsView;
    TransferTask pendingTransfer;
    /**
     * Held as fields so that onDestroy can unregister these same objects.
     */
    private final TransferListener transferListener = new TransferListener(this);
    private final ActivityDataReceiver dataReceiver = new ActivityDataReceiver(this);

    public interface ListItem {
        TransferTask getTask();
        ItemKind getKind();
        String getKey();
        boolean isOpenable();
        boolean isActive();
        String getTransferId();
        long getTime();
        String getHistoryId();
        String getLinkId();
        ReceivedKeyTable.ReceivedKey getReceivedKey();
    }

    /**
     * A null mode, and any mode that is neither a receive nor an upload to the server, counts as
     * SEND. The receive test runs first, so UPLOAD_TO_SERVER gives SHARED_LINK only when
     * isReceive() is false for it.
     */
    private static ItemKind kindOf(TransferMode mode) {
        return mode == null ? ItemKind.SEND : mode.isReceive() ? ItemKind.RECEIVE : mode == TransferMode.UPLOAD_TO_SERVER ? ItemKind.SHARED_LINK : ItemKind.SEND;
    }

    class TransferItem implements ListItem {
        final ActivityActivity activity = ActivityActivity.this;
        private final TransferTask task;
        private final long time;

        TransferItem(TransferTask task) {
            // The task's start time becomes the item's time.
            this(task, task.getStartTime(), 0);
        }

        TransferItem(TransferTask task, long start, long end) {
            this.task = task;
            this.time = start;
            // Every wrapper adds a new progress listener to its task, so wrapping one task twice
            // registers two listeners.
            task.addListener(new ProgressUpdater(this));
        }

        public TransferTask getTask() { return task; }
        public ItemKind getKind() { return kindOf(task.getTransferMode()); }
        public String getKey() { return task.getKey(); }
        public boolean isOpenable() { return false; }
        public boolean isActive() { return task.isRunning(); }
        /**
         * For a live item, both the transfer id and the history id are the task's session id.
         */
        public String getTransferId() { return task.getSessionId(); }
        public long getTime() { return time; }
        public String getHistoryId() { return task.getSessionId(); }
        public String getLinkId() { return task.getKey(); }
        public ReceivedKeyTable.ReceivedKey getReceivedKey() { return null; }
    }

    /**
     * Wraps a stored history record and is never active. Its card therefore never shows cancel,
     * and it shows resume when the record is a receive.
     */
    class HistoryItem implements ListItem {
        private final TransferHistoryTable.TransferRecord record;
        final TransferListTask.ItemSummary summary;

        HistoryItem(TransferHistoryTable.TransferRecord record, TransferListTask.ItemSummary summary) {
            this.record = record;
            this.summary = summary;
        }

        public TransferTask getTask() { return null; }
        public ItemKind getKind() { return kindOf(record.getMode()); }
        public String getKey() { return record.getKey(); }
        public boolean isOpenable() { return false; }
        public boolean isActive() { return false; }
        public String getTransferId() { return record.getTransferId(); }
        /**
         * A history card uses the finish time, while a live transfer uses its start time.
         */
        public long getTime() { return record.getFinishTime(); }
        public String getHistoryId() { return record.getTransferId(); }
        public String getLinkId() { return record.getKey(); }
        public ReceivedKeyTable.ReceivedKey getReceivedKey() { return null; }
    }

    /** Send and expiry times of a pushed key, in ms. */
    static final class KeyTimes {
        private final long start, end;

        KeyTimes(long start, long end) {
            this.start = start;
            this.end = end;
        }

        long getStartTime() { return start; }
        long getEndTime() { return end; }
    }

    class ReceivedKeyItem implements ListItem {
        final ActivityActivity activity = ActivityActivity.this;
        final ReceivedKeyTable.ReceivedKey key;
        final KeyTimes info;

        ReceivedKeyItem(ReceivedKeyTable.ReceivedKey key) {
            this.key = key;
            // The stored times are in seconds and are scaled to ms, so 1700 becomes 1700000. The
            // 1000L literal makes the product long, so a seconds value near the int limit cannot
            // overflow.
            this.info = new KeyTimes(key.getSentAt() * 1000L, key.getExpireAt() * 1000L);
        }

        public TransferTask getTask() { return null; }
        public ItemKind getKind() { return ItemKind.RECEIVED_KEY; }
        public String getKey() { return key.getKey(); }
        /**
         * Only received keys are openable, so only their cards show the open button.
         */
        public boolean isOpenable() { return true; }
        public boolean isActive() { return false; }
        public String getTransferId() { return null; }
        public long getTime() { return info.getStartTime(); }
        public String getHistoryId() { return null; }
        public String getLinkId() { return null; }
        public ReceivedKeyTable.ReceivedKey getReceivedKey() { return key; }
    }

    /**
     * Holds one card's views and the item bound to it. Click listeners are set once here and read
     * the bound item when they fire, so a recycled holder acts on its current item.
     */
    class CardViewHolder extends RecyclerView.ViewHolder {
        final ActivityActivity activity = ActivityActivity.this;
        private final TextView title, device, details;
        private final View open, resume, cancel;
        private ListItem item;

        CardViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.textTitle);
            device = (TextView) view.findViewById(R.id.textDevice);
            details = (TextView) view.findViewById(R.id.textDetails);
            open = view.findViewById(R.id.buttonOpen);
            resume = view.findViewById(R.id.buttonResume);
            cancel = view.findViewById(R.id.buttonCancel);
            open.setOnClickListener(new OpenClickListener(this, activity));
            resume.setOnClickListener(new ResumeClickListener(this, activity));
            cancel.setOnClickListener(new CancelClickListener(this, activity));
            title.setOnClickListener(new DetailClickListener(this, activity));
            view.setOnClickListener(new ItemActionListener(this, activity));
            // Long press offers removal only for a bound, inactive item at a valid adapter
            // position. Returning true consumes the press even when no dialog is shown.
            view.setOnLongClickListener(v -> {
                int position = getAdapterPosition();
                // NO_POSITION is what the adapter reports while the holder is being removed or has
                // no position yet.
                if (item != null && !item.isActive() && position != RecyclerView.NO_POSITION) {
                    new AlertDialog.Builder(activity).setMessage(StringIds.activity_message_cancel_transfer)
                            .setPositiveButton(StringIds.button_ok, new RemoveItemDialogListener(this, position, item))
                            .setNegativeButton(StringIds.button_cancel, new NoOpClickListener(activity)).show();
                }
                return true;
            });
        }

        void bind(ListItem item) {
            this.item = item;
            // The title is the enum name, followed by two spaces and the key when there is one,
            // e.g. RECEIVE  123456.
            title.setText(item.getKind() + (item.getKey() != null ? "  " + item.getKey() : ""));
            // Clears the name left over from the item this recycled holder showed before; the new
            // name arrives later through InfoListener.
            device.setText(null);
            details.setVisibility(View.GONE);
            open.setVisibility(item.isOpenable() ? View.VISIBLE : View.GONE);
            // Resume appears only for a receive that is not running, and cancel only for a running
            // item.
            resume.setVisibility(item.getKind() == ItemKind.RECEIVE && !item.isActive() ? View.VISIBLE : View.GONE);
            cancel.setVisibility(item.isActive() ? View.VISIBLE : View.GONE);
            // The peer comes from the live task, else from the received key; history items start
            // no device lookup here.
            String peer = item.getTask() != null ? item.getTask().getPeerDeviceId() : item.getReceivedKey() != null ? item.getReceivedKey().getDeviceId() : null;
            if (peer != null) TransferSdk.getInstance().getProfileManager().notifyListeners(peer, new InfoListener(this));
        }

        ListItem getBoundItem() {
            return item;
        }

        /**
         * Toggles the details line, rewriting its text on every tap whether it is opening or
         * closing.
         */
        void showDetails() {
            if (item == null) return;
            TransferTask task = item.getTask();
            // Example: progress 500 on a scale of 1000 gives 500 * 100 / 1000 = 50%; multiplying
            // first keeps integer division from rounding small fractions to 0. Items without a
            // task show their time as a local date.
            details.setText(task != null ? task.getDetailedStateName() + " " + task.getProgress() * 100 / TransferTask.getProgressScale() + "%"
                    : android.text.format.DateFormat.format("yyyy-MM-dd HH:mm", item.getTime()));
            details.setVisibility(details.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }

        /** A tap on a card marks it read: the details close before the item's own action runs. */
        void prepareAction(ListItem item) {
            details.setVisibility(View.GONE);
        }

        void bindDevice(RecentDeviceTable.RecentDevice recentDevice) {
            device.setText(recentDevice.getDeviceName());
        }

        class InfoListener implements DeviceInfoCache.DeviceInfoListener {
            final CardViewHolder holder;
            /** The key of the item the card showed when it asked for the device. */
            final String itemKey;

            InfoListener(CardViewHolder holder) {
                this.holder = holder;
                // Needs a bound item; bind sets the item before it creates this listener.
                this.itemKey = holder.getBoundItem().getKey();
            }

            @Override
            public void onDeviceInfoReady(String deviceId, RecentDeviceTable.RecentDevice device) {
                // Posting runs the key match and any view update on the main thread through the
                // activity's handler.
                handler.post(new ItemMatchRunnable(this, itemKey, device));
            }

            /**
             * Missing info leaves the device line empty, as bind set it.
             */
            @Override
            public void onDeviceInfoMissing(String key) {
            }
        }
    }

    @Override
    public void applyTheme() {
        // The base class calls this before super.onCreate, so the theme is in place before any
        // view inflates.
        setTheme(TransferSdk.getInstance().getThemeResource());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ts_activity_activity);
        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        noItemsView = findViewById(R.id.textNoItems);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<CardViewHolder>() {
            @Override
            public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ts_card_activity, parent, false));
            }

            @Override
            public void onBindViewHolder(CardViewHolder holder, int position) {
                holder.bind(items.get(position));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        };
        // Registered before setAdapter so that the observer sees every change from the first one
        // on.
        adapter.registerAdapterDataObserver(new ListEmptyObserver(this));
        list.setAdapter(adapter);
        SdkTransferManager manager = TransferSdk.getInstance().getTransferManager();
        manager.addListener(transferListener);
        // A local broadcast announces new rows in the received-keys table; onDestroy unregisters
        // this receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(dataReceiver, new IntentFilter("action.ACTION_RECEIVED_KEYS_TABLE_INSERTED"));
        final TransferListHolder holder = new TransferListHolder(this);
        // Every filter the list task offers is added, so all history categories load.
        for (TransferListTask.ListFilter filter : TransferListTask.ListFilter.values()) holder.addFilter(filter);
        holder.setCallback(new EmptyCallback(this));
        // Once the holder succeeds, loading continues on the content-provider pool rather than the
        // database pool.
        holder.setOnSuccess(() -> TaskManager.getInstance().getExecutor(TaskManager.PoolType.ContentProvider).execute(new ListLoader(this, holder)));
        // The callbacks are set before start, so a fast finish cannot be missed.
        holder.start(TaskManager.getInstance().getExecutor(TaskManager.PoolType.Database));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataReceiver);
        // The receiver is always unregistered; the transfer listener is removed only while an SDK
        // instance exists.
        if (TransferSdk.getInstance() != null) TransferSdk.getInstance().getTransferManager().removeListener(transferListener);
    }

    /**
     * Wraps only the manager's current transfers, in its index order; history and keys are not
     * included.
     */
    List<ListItem> createItemList() {
        List<ListItem> list = new ArrayList<>();
        SdkTransferManager manager = TransferSdk.getInstance().getTransferManager();
        for (int i = 0; i < manager.getTransferCount(); i++) list.add(new TransferItem(manager.getTransfer(i)));
        return list;
    }

    /**
     * Replaces the list wholesale and redraws every card. It must run on the main thread, because
     * the adapter redraws views.
     */
    void setItems(List<ListItem> list) {
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Static form for helper classes that hold the activity; it delegates to the instance method.
     */
    static Integer findItemIndex(ActivityActivity activity, ListItem item) {
        return activity.findItemIndex(item);
    }

    /**
     * indexOf uses equals, which these item classes do not override, so only the same object is
     * found; an absent item gives null, not -1.
     */
    Integer findItemIndex(ListItem item) {
        int index = items.indexOf(item);
        return index < 0 ? null : index;
    }

    /**
     * The positive button's listener receives both the device and its name.
     */
    void askTrustDevice(RecentDeviceTable.RecentDevice device) {
        new AlertDialog.Builder(this).setMessage(StringIds.ask_for_trusted_device)
                .setPositiveButton(StringIds.button_ok, new TrustDeviceClickListener(this, device, device.getDeviceName()))
                .setNegativeButton(StringIds.button_cancel, new NoOpClickListener(this)).show();
    }

    /** Receives a pushed key; its card turns into the running transfer. */
    void openKey(String key) {
        // Only received-key items can match, and the first one with an equal key wins; key must
        // not be null.
        for (ListItem item : items) {
            if (item instanceof ReceivedKeyItem && key.equals(item.getKey())) {
                // TransferAddedCallback is given the matched item itself.
                TransferSdk.getInstance().getTransferManager().startReceive(key, new TransferAddedCallback((ReceivedKeyItem) item), SdkTransferManager.UiMode.UI_MODE_ACTIVITY);
                return;
            }
        }
    }

    /** Receives the key of a finished receive again, so what is missing comes in; a sender not yet trusted is offered trust. */
    void resumeTransfer(String transferId) {
        for (ListItem item : items) {
            // A match needs a non-null id equal to the item's, the RECEIVE kind and a key to
            // receive with; the first such item wins.
            if (transferId != null && transferId.equals(item.getTransferId()) && item.getKind() == ItemKind.RECEIVE && item.getKey() != null) {
                // No listener is passed to startReceive here.
                TransferSdk.getInstance().getTransferManager().startReceive(item.getKey(), null, SdkTransferManager.UiMode.UI_MODE_ACTIVITY);
                // A received-key item cannot reach this line, since its kind is RECEIVED_KEY; only
                // live tasks and history records supply a peer.
                String peer = item.getTask() != null ? item.getTask().getPeerDeviceId() : item instanceof HistoryItem ? ((HistoryItem) item).record.getPeerDeviceId() : null;
                // The lookup is made even when neither source yields a peer, in which case it gets
                // null.
                TransferSdk.getInstance().getProfileManager().notifyListeners(peer, new DeviceEventListener(this));
                return;
            }
        }
    }

    /**
     * Same as resumeTransfer for the given id; an item that fails its checks gets no action.
     */
    void performItemAction(String transferId) {
        resumeTransfer(transferId);
    }

    void showMessageRes(int stringId) {
        showMessageText(getString(stringId));
    }

    void showToastRes(int stringId) {
        Toast.makeText(this, stringId, Toast.LENGTH_SHORT).show();
    }

    void showMessageText(String message) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(StringIds.button_ok, new NoOpClickListener(this)).show();
    }
}
