/*
 * Runs the shared local server's accept loop on its own thread and prints any IOException that
 * ends it.
 */
package app.media.transfer;

import java.io.IOException;

final class AcceptLoopTask implements Runnable {
    AcceptLoopTask() {
    }

    public final void run() {
        try {
            LocalServer.acceptConnections();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
