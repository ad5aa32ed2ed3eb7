/*
 * Hashes the UTF-8 bytes of a string and returns the digest as 64 lowercase hex digits; a null
 * text throws.
 */
package app.transfer.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Hex SHA-256 digest of a string, so names and ids can be sent or stored without their text. */
public final class HashUtils {
    private HashUtils() {
    }

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            // b & 0xff makes each byte unsigned before formatting, so byte -1 becomes ff rather
            // than a sign-extended value.
            for (byte b : digest) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
