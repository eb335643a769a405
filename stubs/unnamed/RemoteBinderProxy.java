// Stand-in for the maps SDK's proxy base of a remote interface.
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Sends transactions to one remote interface through its binder. */
public class RemoteBinderProxy {
    private final IBinder remote;
    private final String descriptor;

    protected RemoteBinderProxy(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    public Parcel newRequest() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(descriptor);
        return request;
    }

    /** Sends the request and returns the reply, read past its exception header. */
    public Parcel transact(int code, Parcel request) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, request, reply, 0);
            reply.readException();
        } finally {
            request.recycle();
        }
        return reply;
    }
}
