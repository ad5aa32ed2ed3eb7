/*
 * Lets an executor run one net.obderia.task.TransferTask session by calling the owner's
 * runWithRetries and returning whether it ended complete.
 */
package app.transfer;

import java.util.concurrent.Callable;

final class TaskCallable implements Callable<Boolean> {
    final MultiFileUpload owner;
    final net.obderia.task.TransferTask task;

    TaskCallable(MultiFileUpload owner, net.obderia.task.TransferTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final Boolean call() {
        return this.owner.runWithRetries(this.task);
    }
}
