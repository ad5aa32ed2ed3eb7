/*
 * Maps a transfer task's mode, or a stored name, onto how the transfer moves its data.
 */
package app.core;

/** How a transfer moves its data: peer to peer, through the server, or both. */
public enum TransferType {
    DIRECT, UPLOAD, HYBRID, UNKNOWN;

    /**
     * Matches by constant name, so valueOf throws IllegalArgumentException for a mode whose name
     * has no constant here.
     */
    public static TransferType from(app.transfer.TransferTask.TransferMode mode) {
        return valueOf(mode.name());
    }

    /**
     * A null or unknown name gives UNKNOWN instead of failing.
     */
    public static TransferType fromName(String name) {
        for (TransferType type : values()) {
            if (type.name().equals(name)) return type;
        }
        return UNKNOWN;
    }
}
