/*
 * Builds channel replies: success gives an immutable one-entry list, and failure gives a
 * fixed-size list backed by the given array.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The replies of the inspector's channels: [value] on success, the error's entries on failure. */
public final class ReplyLists {
    public static List<Object> success(Object value) {
        return Collections.singletonList(value);
    }

    public static List<Object> failure(Object[] entries) {
        return Arrays.asList(entries);
    }
}
