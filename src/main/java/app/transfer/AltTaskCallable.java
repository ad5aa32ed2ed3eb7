/*
 * Hands one net.obderia.task.TransferTask session to the owner's runWithRetries and returns its
 * Boolean outcome, so an executor can run the session.
 */
package app.transfer;

import java.util.concurrent.Callable;

final class AltTaskCallable implements Callable<Boolean> {
    final MultiFileUpload owner;
    final net.obderia.task.TransferTask task;

    AltTaskCallable(MultiFileUpload owner, net.obderia.task.TransferTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final Boolean call() {
        return this.owner.runWithRetries(this.task);
    }
}
