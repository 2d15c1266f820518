package testsupport;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds components in a window.
 */
public final class Swing {

    private Swing() {
    }

    /**
     * Every component of the type under the parent, depth first in add order.
     */
    public static <T> List<T> find(Container parent, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : parent.getComponents()) {
            // A match is still searched into, so nested matches follow their parent in the list.
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            // Swing components are Containers, so labels and text fields are descended into as
            // well.
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }
}
