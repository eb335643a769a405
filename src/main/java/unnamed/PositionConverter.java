/*
 * Turns a position into a two-entry list with latitude first, so LatLng(1.5, -2.5) gives [1.5,
 * -2.5]; the list is fixed-size.
 */
package unnamed;

import com.google.android.gms.maps.model.LatLng;

import java.util.Arrays;
import java.util.List;

/** Converts map positions to what the channels carry. */
public final class PositionConverter {
    public static List<Double> toPlatform(LatLng position) {
        return Arrays.asList(position.latitude, position.longitude);
    }
}
