/*
 * Handler callback that switches the key view to its expired message and stops both timers.
 */
package com.lanlazo.sdk.transfer.dialog.view;

class ExpireTask implements Runnable {
    final TransferKeyView view;

    ExpireTask(TransferKeyView aView) {
        view = aView;
    }

    @Override
    public void run() {
        view.showExpired();
    }
}
