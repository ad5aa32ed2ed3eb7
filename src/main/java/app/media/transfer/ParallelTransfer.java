/*
 * Runs the queued requests as active HTTP transfers in parallel, with one DownloadTask per request
 * on a fixed thread pool. Each task registers its HttpTransfer in activeTransfers, so cancel and
 * setSpeedLimit reach whatever is running. transferAll waits for the pool to finish and rethrows
 * the first error a task recorded.
 */
package app.media.transfer;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class ParallelTransfer extends QueuedTransfer {
    /**
     * Shared with DownloadTask; loops over it hold its lock, as synchronized lists require.
     */
    final List<HttpTransfer> activeTransfers;

    public ParallelTransfer(Context context) {
        super(context);
        this.activeTransfers = Collections.synchronizedList(new ArrayList());
    }

    @Override
    public final void cancel() {
        super.cancel();
        synchronized (this.activeTransfers) {
            for (HttpTransfer transfer : this.activeTransfers) {
                transfer.cancel();
            }
        }
    }

    @Override
    protected final void transferAll(int jobs) throws IOException {
        // A jobs value of 0 or less still gets one thread.
        ExecutorService executor = Executors.newFixedThreadPool(Math.max(jobs, 1));
        List exceptions = new ArrayList();
        Iterator<QueuedTransfer.TransferRequest> iterator = this.requests.iterator();
        while (iterator.hasNext()) {
            QueuedTransfer.TransferRequest request = iterator.next();
            // Stops submitting tasks once a failing task has cancelled the batch; tasks already
            // submitted check the flag themselves.
            if (this.cancelled.get()) {
                break;
            }
            executor.execute(new DownloadTask(this, request, exceptions));
        }
        executor.shutdown();
        int wait = 0;
        // Waits in 10 s slices, at most 1800 of them, which is about five hours; an interrupt ends
        // the wait early.
        while (wait < 1800) {
            try {
                if (executor.awaitTermination(10L, TimeUnit.SECONDS)) {
                    break;
                }
                wait++;
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                break;
            }
        }
        if (exceptions.size() > 0) {
            // Only the first recorded exception is thrown; the others are dropped.
            throw ((IOException) exceptions.get(0));
        }
    }

    @Override
    public final void setSpeedLimit(long speedLimit) {
        // Applies the new limit to running transfers as well; tasks that start later read it from
        // this object.
        super.setSpeedLimit(speedLimit);
        synchronized (this.activeTransfers) {
            for (HttpTransfer transfer : this.activeTransfers) {
                transfer.setSpeedLimit(this.speedLimit);
            }
        }
    }
}
