/*
 * Task callback that ignores both error messages and finish results.
 */
package com.lanlazo.sdk.transfer.manager;

import app.transfer2.TaskHolder;

class NullListener implements TaskHolder.TaskCallback {
    @Override
    public void onError(String error) {
    }

    @Override
    public void onFinish(boolean success) {
    }
}
