/*
 * Countdown tick that reschedules itself every 500 ms until 600 seconds have passed since the
 * key's start time; for example, 125 s elapsed shows 475 s left.
 */
package app.ui.transfer;

class TimerTickTask implements Runnable {
    final TransferKeyFragment transferFragment;

    TimerTickTask(TransferKeyFragment transferFragment) {
        this.transferFragment = transferFragment;
    }

    @Override
    public void run() {
        long limitSec = 600L;
        long elapsed = (System.currentTimeMillis() - transferFragment.startTime) / 1000;

        transferFragment.updateTimeLeft(limitSec - elapsed);

        if(elapsed < limitSec) {
            transferFragment.handler.postDelayed(this, 500);
        }
    }
}
