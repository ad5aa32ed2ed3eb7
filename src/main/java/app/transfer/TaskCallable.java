package app.transfer;

import app.transfer.session.TransferSession;

import java.util.concurrent.Callable;

/**
 * Runs one session through the owner's runTask and returns its result.
 */
final class TaskCallable implements Callable<Boolean> {
    final MultiFileUpload owner;
    final TransferSession task;

    TaskCallable(MultiFileUpload owner, TransferSession task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final Boolean call() {
        return this.owner.runTask(this.task);
    }
}
