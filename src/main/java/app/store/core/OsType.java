/*
 * Maps the server's lowercase os_type strings to constants and back, and groups the kinds that are
 * not a device app.
 */
package app.store.core;

/** Operating system of a peer device, as the server names it in os_type. */
public enum OsType {
    Android("android"), iOS("ios"), Web("web"), ExternalLink("external_link"), Share24Server("share24_server"), Unknown("unknown");

    /**
     * The server string; toString returns it, so iOS.toString() is "ios" while name() stays "iOS".
     */
    private final String name;

    OsType(String name) {
        this.name = name;
    }

    /** Null or an unknown name gives Unknown. */
    public static OsType fromString(String name) {
        for (OsType type : values()) {
            // Case-insensitive, so "IOS" also gives iOS; equalsIgnoreCase(null) is false, so a
            // null name falls through to Unknown.
            if (type.name.equalsIgnoreCase(name)) return type;
        }
        return Unknown;
    }

    public boolean isWeb() {
        return this == Web || this == ExternalLink || this == Share24Server;
    }

    @Override
    public String toString() {
        return name;
    }
}
