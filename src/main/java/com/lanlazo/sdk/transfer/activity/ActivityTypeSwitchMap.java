/*
 * Holds a lookup table from each ActivityActivity.ItemKind ordinal to a case number: SEND 1,
 * RECEIVE 2, SHARED_LINK 3 and RECEIVED_KEY 4. The table is filled once, when the class loads.
 */
package com.lanlazo.sdk.transfer.activity;

class ActivityTypeSwitchMap {

	static final int[] $SwitchMap$com$lanlazo$sdk$transfer$activity$ActivityActivity$ItemKind;
	static {
		$SwitchMap$com$lanlazo$sdk$transfer$activity$ActivityActivity$ItemKind = new int[ActivityActivity.ItemKind.values().length];
		// Each assignment has its own try block, so a constant missing at run time throws
		// NoSuchFieldError only for that entry, and its slot stays 0.
		try {
			$SwitchMap$com$lanlazo$sdk$transfer$activity$ActivityActivity$ItemKind[ActivityActivity.ItemKind.SEND			.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$lanlazo$sdk$transfer$activity$ActivityActivity$ItemKind[ActivityActivity.ItemKind.RECEIVE		.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$lanlazo$sdk$transfer$activity$ActivityActivity$ItemKind[ActivityActivity.ItemKind.SHARED_LINK	.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			$SwitchMap$com$lanlazo$sdk$transfer$activity$ActivityActivity$ItemKind[ActivityActivity.ItemKind.RECEIVED_KEY	.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
	}

}
