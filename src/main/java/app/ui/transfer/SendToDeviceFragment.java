/*
 * Lists devices a transfer can be sent to, grouped under trusted, recent and nearby headers, and
 * reports the tapped device's id to a registered listener. A DeviceListHolder created in onCreate
 * is started in onStart unless it has finished. On success it runs DeviceScanTask, which builds
 * the list into pendingDevices and posts DeviceRefreshTask to the main handler to swap it into
 * devices. If the view is not ready at that point, the pending list waits for onResume.
 */
package app.ui.transfer;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanlazo.sdk.transfer.manager.DeviceInfoCache;
import com.lanlazo.sdk.transfer.manager.TransferSdk;

import app.core.LayoutIds;
import app.core.R;
import app.core.StringIds;
import app.core.TaskManager;
import app.core.TransferHelper.TrustMode;
import app.store.core.OsType;
import app.store.db.RecentDeviceTable.RecentDevice;
import app.transfer2.DeviceListHolder;

import java.util.ArrayList;
import java.util.List;

public class SendToDeviceFragment extends Fragment {
    public SendToDeviceFragment() {
    }

    /**
     * Main-looper handler that DeviceScanTask posts back through, so list swaps and view updates
     * run on the main thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    private View emptyView;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter<BaseViewHolder> adapter = new DeviceListAdapter(this);
    /**
     * Rows shown by the adapter, headers included; only replaced whole by applyPendingDevices,
     * never edited in place.
     */
    List<ListItem> devices;

    private DeviceListHolder sendManager;
    private OnDeviceSelectedListener selectionListener;

    /**
     * Latest collected list not yet shown; written and cleared under the fragment's lock, null
     * when nothing is waiting.
     */
    private List<ListItem> pendingDevices;

    interface ListItem {
        boolean isHeader();
    }

    public interface OnDeviceSelectedListener {
        void onDeviceSelected(String deviceId);
    }

    /**
     * Called from DeviceClickListener; taps made before a listener is set are dropped.
     */
    void notifyDeviceSelected(final String deviceId) {
        if(selectionListener != null) {
            selectionListener.onDeviceSelected(deviceId);
        }
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(int position) { }
    }

    class HeaderViewHolder extends BaseViewHolder {
        private TextView headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = (TextView)itemView.findViewById(R.id.textHeader);
        }

        @Override
        public void bind(int position) {
            HeaderItem item = (HeaderItem)devices.get(position);
            headerText.setText(item.getTitle());
        }
    }

    class DeviceViewHolder extends BaseViewHolder {
        TextView profileText;
        TextView deviceText;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            this.profileText    = (TextView)itemView.findViewById(R.id.textProfile);
            this.deviceText     = (TextView)itemView.findViewById(R.id.textDevice);

            // The click listener reads the holder's adapter position at tap time, so one listener
            // stays correct as the holder is rebound.
            itemView.findViewById(R.id.container).setOnClickListener(new DeviceClickListener(this, SendToDeviceFragment.this));
        }

        @Override
        public void bind(int position) {
            DeviceItem item = (DeviceItem)devices.get(position);
            profileText.setText(item.profileName);
            deviceText.setText(item.deviceName);
        }
    }

    private static class HeaderItem implements ListItem {
        private String title;
        public HeaderItem(String title) {
            this.title = title;
        }

        @Override
        public boolean isHeader() {
            return true;
        }

        public String getTitle() {
            return title;
        }
    }

    static class DeviceItem implements ListItem {
        public final String id;
        public final String deviceName;
        public final String profileName;
        public final OsType deviceType;

        private DeviceItem(String id, String deviceName, String profileName, OsType deviceType) {
            this.id             = id;
            this.deviceName     = deviceName;
            this.profileName    = profileName;
            this.deviceType     = deviceType;
        }

        @Override
        public boolean isHeader() {
            return false;
        }
    }
    
    /**
     * Synchronized like hasPendingDevices and applyPendingDevices, so the hand-off between
     * collecting and applying sees one consistent reference.
     */
    private synchronized void setPendingDevices(List<ListItem> items) {
        pendingDevices = items;
    }

    private synchronized boolean hasPendingDevices() {
        return pendingDevices != null;
    }

    /**
     * The RecyclerView is only assigned in onViewCreated, so null means the list cannot be shown
     * yet.
     */
    private boolean isViewReady() {
        return recyclerView != null;
    }

    /**
     * Three states. While the holder is processing, only the progress bar shows. When it is done
     * with no rows, only the empty view shows, and the early return keeps it visible. Otherwise
     * only the list shows.
     */
    private void updateViews() {
        if(sendManager.isProcessing()) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        }
        else {
            progressBar.setVisibility(View.INVISIBLE);

            if(devices == null || devices.isEmpty()) {
                recyclerView.setVisibility(View.INVISIBLE);
                emptyView.setVisibility(View.VISIBLE);
                return;
            }
            else {
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
        emptyView.setVisibility(View.INVISIBLE);
    }
    
    /**
     * Builds a fresh local list without touching the devices field, so the adapter keeps its
     * current rows until applyPendingDevices swaps them in. With no context it returns before
     * setting any pending data. Example: two trusted, one recent and no nearby devices give
     * [trusted header, T1, T2, recent header, R1], with the headers at positions 0 and 3.
     */
    final void collectDevices() {
        final Context context = getContext();
        if(context == null) {
            return;
        }
        List<ListItem> devices = new ArrayList<>();

        List<ListItem> sendHistDevices      = new ArrayList<>();
        List<ListItem> sendTrustDevices     = new ArrayList<>();

        boolean isTrustEnable               = false;

        List<RecentDevice> sendhist = sendManager.getLocalDevices();
        if(sendhist != null && !sendhist.isEmpty()) {
            // 인터넷으로 연결되는 장치 중
            // 신뢰 장치면서 신뢰 설정 일 경우 Recent와 구분되도록 한다.
            for (RecentDevice rd : sendhist) {
                // Trusted devices get their own section only while trust mode is not OFF;
                // otherwise they are listed as recent.
                isTrustEnable = TransferSdk.getInstance().getSettings().getTrustMode() != TrustMode.OFF;

                // Entries without a push id are left out of both sections.
                if(rd.hasPushId()) {
                    if(rd.isTrusted() && isTrustEnable) {
                        // 신뢰 장치
                        sendTrustDevices.add(new DeviceItem(
                                                rd.getDeviceId(),
                                                rd.getDeviceName(),
                                                rd.getProfileName(),
                                                rd.getOsType()));
                    }
                    else {
                        // 최근 장치
                        sendHistDevices.add(new DeviceItem(
                                rd.getDeviceId(),
                                rd.getDeviceName(),
                                rd.getProfileName(),
                                rd.getOsType()));
                    }
                }
            }
        }

        if(!sendTrustDevices.isEmpty()) {
            devices.add(new HeaderItem(context.getString(StringIds.title_trusted_devices)));
            devices.addAll(sendTrustDevices);
        }
        if(!sendHistDevices.isEmpty()) {
            devices.add(new HeaderItem(context.getString(StringIds.title_recent_devices)));
            devices.addAll(sendHistDevices);
        }

        List<RecentDevice> nearby = sendManager.getNearbyDevices();
        if(nearby != null && !nearby.isEmpty()) {
            // This header depends only on the nearby list being non-empty; entries are filtered by
            // push id only after it is added.
            devices.add(new HeaderItem(context.getString(StringIds.title_nearby_devices)));

            // every listed nearby device is also handed to the SDK manager
            DeviceInfoCache profileManager = TransferSdk.getInstance().getProfileManager();
            for(RecentDevice hist : nearby) {
                if(hist.hasPushId()) {
                    devices.add(new DeviceItem(
                            hist.getDeviceId(),
                            hist.getDeviceName(),
                            hist.getProfileName(),
                            hist.getOsType()));

                    profileManager.cacheDeviceInfo(hist);
                }
            }
        }
        // Published only once the whole list is built, so applyPendingDevices never sees a partial
        // list.
        setPendingDevices(devices);
    }

    /**
     * Does nothing while the view is missing, leaving the pending list for onResume. After the
     * swap, pendingDevices is cleared so onResume does not apply it twice. notifyDataSetChanged
     * redraws every row because the whole list was replaced.
     */
    final synchronized void applyPendingDevices() {
        if(isViewReady()) {
            devices = pendingDevices;
            adapter.notifyDataSetChanged();
            updateViews();

            pendingDevices = null;
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.ts_fragment_send_to_device, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView)view.findViewById(R.id.container);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        progressBar = (ProgressBar)view.findViewById(R.id.progress);
        emptyView = view.findViewById(R.id.layoutNoItems);
    }

    public void setSelectionListener(OnDeviceSelectedListener listener) {
        this.selectionListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstaceState) {
        super.onCreate(savedInstaceState);

        // Created once per fragment instance; its success callback, DeviceScanTask, is what fills
        // the list.
        sendManager = new DeviceListHolder(getContext());
        sendManager.setCallback(new DeviceEventListener(this));
        sendManager.setOnSuccess(new DeviceScanTask(this));

        // Restores the holder state written in onSaveInstanceState, which onStart then checks
        // through isFinished.
        if(savedInstaceState != null) {
            sendManager.restoreState(savedInstaceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A scan that completed while the view was absent is shown now; otherwise only the
        // visibility states are refreshed.
        if(hasPendingDevices()) {
            applyPendingDevices();
        }
        else {
            updateViews();
        }
    }

    private void startDiscovery() {
        sendManager.handleFinish(false);
        sendManager.setIncludeNearbyDevices(true);
        sendManager.start(TaskManager.getInstance().getExecutor(TaskManager.PoolType.ContentProvider));
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {
        super.onSaveInstanceState(outstate);

        sendManager.saveState(outstate);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so a scan left unfinished when the fragment stopped or was
        // recreated is started again.
        if(!sendManager.isFinished()) {
            startDiscovery();
        }
    }
}
