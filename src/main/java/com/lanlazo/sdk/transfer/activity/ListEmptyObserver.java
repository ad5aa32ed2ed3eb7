/*
 * Watches the activity's adapter and shows the no-items view while the list is empty, hiding it
 * otherwise.
 */
package com.lanlazo.sdk.transfer.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ListEmptyObserver extends RecyclerView.AdapterDataObserver {

	final ActivityActivity activity;

	ListEmptyObserver(ActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemRangeInserted(int positionStart, int itemCount) {
		// Every range event goes through onChanged, which rechecks the total count instead of
		// tracking positions.
		onChanged();
	}

	@Override
	public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
		onChanged();
	}

	@Override
	public void onItemRangeRemoved(int positionStart, int itemCount) {
		onChanged();
	}

	@Override
	public void onChanged() {
		if (activity.adapter.getItemCount() == 0) {
			// Visibility is set only when it would actually change, so repeated events leave the
			// view alone.
			if (activity.noItemsView.getVisibility() == View.VISIBLE) {
				return;
			}
			activity.noItemsView.setVisibility(View.VISIBLE);
		} else {
			if (activity.noItemsView.getVisibility() != View.VISIBLE) {
				return;
			}
			activity.noItemsView.setVisibility(View.GONE);
		}
	}

}
