/*
 * Holds the app-wide thread pools behind a static instance. init stores the API key on BaseTask
 * and creates a fresh instance. getInstance returns that instance, or null before init and after
 * destroy, and shutdown stops every pool in turn.
 */
package app.core;

import android.content.Context;

import app.transfer.BaseTask;
import app.util.Logger;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class TaskManager {

    private static TaskManager instance;
    /**
     * executors is indexed by PoolType ordinal, so its length always equals the number of pool
     * types.
     */
    private ExecutorService executor, executors[];
    private Context context;

    private Locale locale;

    public enum PoolType {
        ContentProvider,
        Command,
        QueryDeviceInfo,
        Database,
        CommandManager,
        PushListener,
        Indexer
    }

    public TaskManager(Context context) {
        this.context = context;
        this.locale = Locale.getDefault();
        executor = Executors.newFixedThreadPool(3);

        executors = new ExecutorService[PoolType.values().length];
        // Command, ContentProvider and CommandManager get three threads. The loop below gives
        // every other type a single thread, which runs its tasks one at a time in submission
        // order.
        executors[PoolType.Command.ordinal()] = Executors.newFixedThreadPool(3);
        executors[PoolType.ContentProvider.ordinal()] = Executors.newFixedThreadPool(3);
        executors[PoolType.CommandManager.ordinal()] = Executors.newFixedThreadPool(3);

        for (int i = 0; i < PoolType.values().length; i++) {
            if (executors[i] == null) {
                executors[i] = Executors.newSingleThreadExecutor();
            }
        }
    }

    public static void init(Context context, String APIKey) {
        BaseTask.setApiKey(APIKey);
        instance = new TaskManager(context);
    }

    private void shutdownExecutor(ExecutorService executor) {
        executor.shutdown();
        try {
            // Each pool gets 500 ms to drain, then is interrupted and given 500 ms more, so a
            // stuck pool delays shutdown by about one second.
            if (!executor.awaitTermination(500, TimeUnit.MILLISECONDS)) {
                executor.shutdownNow();
                if (!executor.awaitTermination(500, TimeUnit.MILLISECONDS)) {
                    Logger.logExecutor("Pool did not terminate");
                }
            }
        } catch (InterruptedException ie) {
            // Restoring the interrupt flag lets the caller see that shutdown was interrupted.
            executor.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }


    public static void destroy() {
        if (instance != null) {
            instance.shutdown();
            instance = null;
        }
    }

    public static TaskManager getInstance() {
        return instance;
    }

    public ExecutorService getExecutor(PoolType type) {
        return executors[type.ordinal()];
    }

    public void shutdown() {
        shutdownExecutor(executor);
        for (ExecutorService e: executors) {
            shutdownExecutor(e);
        }
    }
}
