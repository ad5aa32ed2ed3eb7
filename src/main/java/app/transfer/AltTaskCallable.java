package app.transfer;

import app.transfer.session.TransferSession;

import java.util.concurrent.Callable;

/**
 * Same as TaskCallable: runs the session through the owner's runTask.
 */
final class AltTaskCallable implements Callable<Boolean> {
    final MultiFileUpload owner;
    final TransferSession task;

    AltTaskCallable(MultiFileUpload owner, TransferSession task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final Boolean call() {
        return this.owner.runTask(this.task);
    }
}
