/*
 * Runnable that sets RateHelper's process-wide rate flag back to true when it runs.
 */
package com.free.lib;

class EnableRateRunnable implements Runnable {
    final RateDialogActivity activity;
    EnableRateRunnable(RateDialogActivity ra) { activity = ra; }
    @Override
    public void run() {
        RateHelper.setRateEnabled(true);
    }
}
