/*
 * Orders list items by getTime() in descending order, so the newest comes first and equal times
 * compare as 0.
 */
package com.lanlazo.sdk.transfer.activity;

import java.util.Comparator;

class ItemComparator implements Comparator<ActivityActivity.ListItem> {

	final ListLoader loader;

	ItemComparator(ListLoader loader) {
		this.loader = loader;
	}

	@Override
	public int compare(ActivityActivity.ListItem lhs, ActivityActivity.ListItem rhs) {
		final long lhsDate = lhs.getTime();
		final long rhsDate = rhs.getTime();
		// Times 100 and 200 return 1 here, so the older item sorts after the newer one.
		if (lhsDate < rhsDate) {
			return 1;
		} else if (lhsDate > rhsDate) {
			return -1;
		}
		return 0;
	}

}
