/*
 * Turns a tap on a device row into a selection: the holder's current position is looked up in the
 * fragment's list, and only non-header entries pass their id on.
 */
package app.ui.transfer;

import android.view.View;

import app.ui.transfer.SendToDeviceFragment.DeviceItem;
import app.ui.transfer.SendToDeviceFragment.DeviceViewHolder;
import app.ui.transfer.SendToDeviceFragment.ListItem;

class DeviceClickListener implements View.OnClickListener {
    final DeviceViewHolder holder;
    final SendToDeviceFragment fragment;

    DeviceClickListener(DeviceViewHolder holder, SendToDeviceFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final int position = holder.getAdapterPosition();
        // -1 means the holder currently has no adapter position; the size check covers a list that
        // has been swapped since binding.
        if(position != -1 && fragment.devices != null && position < fragment.devices.size()) {
            final ListItem item = fragment.devices.get(position);
            if(!item.isHeader()) {
                final DeviceItem deviceItem = (DeviceItem)item;
                fragment.notifyDeviceSelected(deviceItem.id);
            }
        }
    }
}
