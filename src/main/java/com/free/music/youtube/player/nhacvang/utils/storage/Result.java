/*
 * Wraps one boolean so storage calls return a shared type; false means the operation failed.
 */
package com.free.music.youtube.player.nhacvang.utils.storage;

/**
 * Outcome of a storage operation.
 */
public class Result {
    private final boolean success;

    public Result(boolean success) {
        this.success = success;
    }

    public boolean getSuccess() {
        return success;
    }
}
