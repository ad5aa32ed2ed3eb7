/*
 * Delayed callback that marks the fragment's transfer key as expired when its countdown ends.
 */
package app.ui.transfer;

class ExpireTask implements Runnable {
    final TransferKeyFragment fragment;

    ExpireTask(TransferKeyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.expire();
    }
}
