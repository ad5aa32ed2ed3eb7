/*
 * Runs on the thread started by BaseTask.cancel and disconnects that task's session.
 */
package app.transfer;

/**
 * Disconnects the session of a {@link BaseTask}; run on its own thread when
 * the task is cancelled.
 */
final class TaskJoiner implements Runnable {
	final BaseTask owner;

	TaskJoiner(BaseTask base) {
		owner = base;
	}

	@Override
	public final void run() {
		owner.session.disconnect();
	}
}
