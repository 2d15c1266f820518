/* Stand-in for the card-service framework's key API (outside code, not part of this project). */
package com.gv.card.service.commons.key;

/**
 * Reads key names back.
 */
public final class KeyUtils {

    private KeyUtils() {
    }

    /**
     * The number in the last {@code [...]} of the name, or -1 when there is none.
     */
    public static int getIndexNumber(String name) {
        int open = name.lastIndexOf('[');
        int close = name.lastIndexOf(']');
        if (open < 0 || close < open) {
            return -1;
        }
        try {
            return Integer.parseInt(name.substring(open + 1, close));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The value key name of an info key name.
     */
    public static String getKeyFromInfo(String info) {
        return info.endsWith(Key.INFO_SUFFIX) ? info.substring(0, info.length() - Key.INFO_SUFFIX.length()) : info;
    }
}
