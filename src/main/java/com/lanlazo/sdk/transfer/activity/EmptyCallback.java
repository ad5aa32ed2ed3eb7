/*
 * Task callback whose error and finish handlers both do nothing, so a task started with it reports
 * nothing back to the activity.
 */
package com.lanlazo.sdk.transfer.activity;

import app.transfer2.TaskHolder;

class EmptyCallback implements TaskHolder.TaskCallback {

	final ActivityActivity activity;

	EmptyCallback(ActivityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(String error) {

    }

	@Override
	public void onFinish(boolean mine) {

	}

}
