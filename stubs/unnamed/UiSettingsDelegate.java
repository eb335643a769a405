// Stand-in for the maps SDK's proxy of the remote UI-settings interface.
package unnamed;

import android.os.IBinder;

/** The remote UI settings of a map. */
public final class UiSettingsDelegate extends RemoteBinderProxy {
    public UiSettingsDelegate(IBinder remote) {
        super(remote, "unnamed.IUiSettingsDelegate");
    }
}
