/*
 * Self-reposting handler callback that shows the seconds left in a 600-second window measured from
 * the view's startTime, refreshing every 500 ms until none remain.
 */
package com.lanlazo.sdk.transfer.dialog.view;

class CountdownTask implements Runnable {
    final TransferKeyView view;

    CountdownTask(TransferKeyView aView) {
        view = aView;
    }

    @Override
    public void run() {
        long elapsed = (System.currentTimeMillis() - view.startTime) / 1000;
        long remain = (600 - elapsed);
        view.showRemaining(remain);

        if(remain > 0) {
            view.handler.postDelayed(this, 500);
        }
    }
}
