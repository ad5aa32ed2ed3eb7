package com.lanlazo.sdk.transfer.activity;

import core.engine.base.app.model.TaskHandler;

/**
 * Task callback that ignores both the error and the finish events.
 */
class EmptyCallback implements TaskHandler.TaskCallback {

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
