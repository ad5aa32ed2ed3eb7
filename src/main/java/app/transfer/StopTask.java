/*
 * When run, disconnects the owning TransferTask's primary and fallback tasks, skipping whichever
 * is null.
 */
package app.transfer;

final class StopTask implements Runnable {
	final TransferTask owner;

	StopTask(final TransferTask owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.primaryTask != null) {
			owner.primaryTask.disconnect();
		}
		if (owner.fallbackTask != null) {
			owner.fallbackTask.disconnect();
		}
	}
}
