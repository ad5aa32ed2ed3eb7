package app.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanlazo.sdk.transfer.manager.TransferSdk;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Static entry points over the transfer SDK, so callers never hold the SDK instance themselves.
 */
public class TransferHelper {
    /**
     * Sets the API key and creates the task pools, then the SDK, whose components take their
     * executors from the pools when they attach.
     *
     * @param context host context
     * @param apiKey key sent with every request
     */
    public static void init(Context context, String apiKey) {
        TaskManager.init(context.getApplicationContext(), apiKey);
        TransferSdk.init(context.getApplicationContext());
    }

    /**
     * Get current configuration for file transfer, such as:
     * device name, save path, notification id,...
     * Creates the transfer SDK instance first if there is none yet.
     *
     * @param context host context
     * @return current configuration
     */
    public static TransferConfig getConfig(Context context) {
        // Lazily creates the SDK on first use; later calls reuse the existing instance. This check
        // and the init are not synchronized, so concurrent first calls may both initialise.
        if (TransferSdk.getInstance() == null) {
            // The application context is passed so a long-lived SDK never keeps a short-lived
            // activity alive.
            TransferSdk.init(context.getApplicationContext());
        }
        return TransferSdk.getInstance().getSettings();
    }

    /**
     * Release all library objects.
     */
    public static void release() {
        // Releases the SDK first and then the bridge; after this, getConfig creates a fresh
        // instance on its next call.
        TransferSdk.release();
        SdkBridge.release();
        TaskManager.destroy();
    }

    /**
     * Set device name for file transfer task.
     *
     * @param context host context
     * @param name device name
     */
    public static void setDeviceName(Context context, String name) {
        SdkBridge.setDeviceName(context, name);
    }

    /**
     * ON, OFF and ASK name the three trust settings, matching the ask_for_trusted_device prompt
     * string.
     */
    public enum TrustMode {
        ON, OFF, ASK
    }

    public enum ThemeMode {
        DEFAULT, DARK
    }

    /**
     * Chooses how a received file whose name already exists is stored: renamed or written over.
     */
    public enum ConflictPolicy {
        RENAME, OVERWRITE
    }

    /**
     * Settings view returned by getConfig; only the save path can be changed through it.
     */
    public interface TransferConfig {
        String getAlias();
        String getDeviceName();
        String getDeviceId();
        File getSavePath();
        long getMaxSize();
        Integer getNotificationId();
        Bitmap getIcon();
        TrustMode getTrustMode();
        Pattern getFilenamePattern();
        ConflictPolicy getConflictPolicy();

        void setSavePath(File dir);
    }
}
