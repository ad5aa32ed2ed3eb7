/*
 * Lists the transfer kinds stored in the history and sorts each into a receive or a send; fromName
 * turns a stored name back into a constant.
 */
package app.core;

/** What a transfer in the history did; the names are stored in the history table. */
public enum TransferMode {
    SEND_DIRECTLY, RECEIVE, UPLOAD_TO_SERVER, UPLOAD_TO_DEVICE, RECEIVED_PUSH_KEY, SEND_WIFI_DIRECT, RECEIVE_WIFI_DIRECT;

    /**
     * Exact, case-sensitive match on the constant name; a null or unknown name gives null.
     */
    public static TransferMode fromName(String name) {
        for (TransferMode mode : values()) {
            if (mode.name().equals(name)) return mode;
        }
        return null;
    }

    public boolean isReceive() {
        return this == RECEIVE || this == RECEIVED_PUSH_KEY || this == RECEIVE_WIFI_DIRECT;
    }

    public boolean isSend() {
        return !isReceive();
    }
}
