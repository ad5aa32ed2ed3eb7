/*
 * Task listener tied to one transfer row: when that row's task finishes, it looks up the row's
 * current position and redraws only that adapter item.
 */
package com.lanlazo.sdk.transfer.activity;

import app.core.TaskCommand;

class ProgressUpdater extends TaskCommand.Listener {
    final ActivityActivity.TransferItem holder;

    ProgressUpdater(ActivityActivity.TransferItem source) {
        holder = source;
    }

    @Override
    public void onFinished(TaskCommand task) {
        super.onFinished(task);

        Integer index = ActivityActivity.findItemIndex(holder.activity, holder);
        if (index != null) {
            holder.activity.adapter.notifyItemChanged(index);
        }
    }
}
