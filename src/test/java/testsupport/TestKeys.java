/*
 * Supplies keys, messages and a pass-through dictionary to tests that skip the card's constants:
 * keys are named under the Test filter, and IDENTITY answers each label lookup with the key itself
 * and each value lookup with the caller's default.
 */
package testsupport;

import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;
import com.gv.card.service.commons.message.RuntimeMessage;

/**
 * Keys and an identity dictionary for tests that don't go through the card's constants.
 */
public final class TestKeys {

    public static final UiMetadataProvider IDENTITY = new UiMetadataProvider() {
        @Override
        public String getLabel(String key) {
            return key;
        }

        @Override
        public String getValue(String key, String defaultValue) {
            return defaultValue;
        }
    };

    private TestKeys() {
    }

    public static Key key(String tokenName) {
        return KeyWorker.filter(() -> "Test", null).token(() -> tokenName);
    }

    public static Key[] keys(String tokenName, int count) {
        Key[] keys = new Key[count];
        for (int i = 0; i < count; i++) {
            // Each key starts from a fresh filter, so count 3 gives indexes 0, 1 and 2 under "i",
            // and count 0 gives an empty array.
            keys[i] = KeyWorker.filter(() -> "Test", null).index(() -> "i", i).token(() -> tokenName);
        }
        return keys;
    }

    /**
     * A message of key (a Key or a name) and value pairs.
     */
    public static RuntimeMessage message(Object... keysAndValues) {
        RuntimeMessage message = new RuntimeMessage();
        // Arguments are read in pairs; a key that is neither a Key nor a String fails the cast,
        // and an odd count throws when the last value is read.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object key = keysAndValues[i];
            message.addParameter(key instanceof Key ? ((Key) key).name() : (String) key, keysAndValues[i + 1]);
        }
        return message;
    }
}
