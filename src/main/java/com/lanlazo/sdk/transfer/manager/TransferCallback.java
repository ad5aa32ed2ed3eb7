/*
 * Caller hooks for push-key lookups: shouldRetry decides whether a result is stored, and onResult
 * receives the KeyInfo or null.
 */
package com.lanlazo.sdk.transfer.manager;

import app.transfer.PushKeyQueryTask.KeyInfo;
import app.store.db.ReceivedKeyTable;

public abstract class TransferCallback {
    public abstract void onResult(KeyInfo keyInfo);
    public abstract boolean shouldRetry(KeyInfo keyInfo, ReceivedKeyTable.ReceivedKey receivedKey);
}
