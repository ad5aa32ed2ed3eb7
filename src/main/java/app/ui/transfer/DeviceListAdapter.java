/*
 * Adapts the fragment's mixed list of section headers and devices to a RecyclerView. Each entry's
 * isHeader decides its view type, and the type picks the layout and holder class. Binding is
 * delegated to the holder, which reads the same list by position. Nothing is cached here: the
 * count and the types are read from the fragment on every call.
 */
package app.ui.transfer;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.LayoutIds;

class DeviceListAdapter extends RecyclerView.Adapter {
    private final int TYPE_HEADER;
    private final int TYPE_ITEM;
    final SendToDeviceFragment fragment;

    DeviceListAdapter(SendToDeviceFragment fragment) {
        this.fragment = fragment;
        TYPE_HEADER = 0;
        TYPE_ITEM = 1;
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows, so getItemViewType and binding are not asked for any
        // position while it is null.
        return fragment.devices != null ? fragment.devices.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return !fragment.devices.get(position).isHeader() ? TYPE_ITEM : TYPE_HEADER;
    }

    public void bindViewHolder(SendToDeviceFragment.BaseViewHolder holder, int position) {
        holder.bind(position);
    }

    public SendToDeviceFragment.BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        SendToDeviceFragment.BaseViewHolder holder = null;
        View view;
        switch (viewType) {
            // The case labels are the literal values of TYPE_HEADER and TYPE_ITEM; any other type
            // leaves holder null.
            case 0:
                // 헤더
                view = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.ts_header_devices, parent, false);
                holder = fragment.new HeaderViewHolder(view);
                break;
            case 1:
                // 아이템
                view = LayoutInflater.from(parent.getContext())
                        .inflate(LayoutIds.ts_item_devices, parent, false);
                holder = fragment.new DeviceViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindViewHolder((SendToDeviceFragment.BaseViewHolder) holder, position);
    }
}
