// Stand-in for the maps SDK's unchecked wrapper of a RemoteException.
package unnamed;

import android.os.RemoteException;

/** A failed remote call, as an unchecked exception. */
public final class RemoteCallException extends RuntimeException {
    public RemoteCallException(RemoteException cause) {
        super(cause);
    }
}
