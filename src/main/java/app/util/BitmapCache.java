/*
 * Private constructor and no members, so nothing can create an instance.
 */
package app.util;

/** Type of the SDK's image cache slot; TransferSdk only clears it on release, nothing in the SDK fills it. */
public final class BitmapCache {
    private BitmapCache() {
    }
}
