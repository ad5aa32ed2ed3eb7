/*
 * Runnable that disconnects the owning push task's HTTP client, and does nothing when no client is
 * set.
 */
package app.transfer;

final class CallbackRunnable implements Runnable {
	final PushTask owner;

	CallbackRunnable(PushTask pushTask) {
		this.owner = pushTask;
	}

	@Override
	public final void run() {
		if (this.owner.httpClient != null) {
			this.owner.httpClient.disconnect();
		}
	}
}
