// Stand-in for the maps SDK's remote map service, the other side of MapDelegate and UiSettingsDelegate.
package unnamed;

import android.os.Binder;
import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;

/** Answers each transaction code with the flag kept for it (0 when none is kept). */
public final class MapService extends Binder {
    public final Map<Integer, Integer> flags = new HashMap<>();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int options) {
        reply.writeNoException();
        reply.writeInt(flags.getOrDefault(code, 0));
        return true;
    }
}
