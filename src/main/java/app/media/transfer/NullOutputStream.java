/*
 * An OutputStream that throws away every byte written to it; owner is stored but not used here.
 */
package app.media.transfer;

import java.io.OutputStream;

final class NullOutputStream extends OutputStream {
    final TransferWorker owner;

    NullOutputStream(TransferWorker owner) {
        this.owner = owner;
    }

    @Override
    public void write(int b) {
    }
}
