// Stand-in for the maps SDK's proxy of the remote map interface.
package unnamed;

import android.os.IBinder;

/** The remote map. */
public final class MapDelegate extends RemoteBinderProxy {
    public MapDelegate(IBinder remote) {
        super(remote, "unnamed.IMapDelegate");
    }
}
