/*
 * Answers single queries about a map as an IncomingMessageHandler. Each instance is bound to one
 * target and one caseId, and dispatch runs only that case's branch before replying through the
 * callback. Most branches read a boolean by sending an empty request with a numeric transaction
 * code to a remote binder delegate, either the UI settings' or the map's. A reply int of 0 means
 * false and any other value means true. Other branches return a stored option, an inspection
 * result for an id taken from args, or a camera snapshot. An error thrown inside a branch's try
 * block becomes a failure reply instead of leaving dispatch.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.maps.model.CameraPosition;

import java.util.List;

public final class RemoteCallTask implements IncomingMessageHandler {
    /**
     * Selects the branch in dispatch: 0 to 14 each have a case, and any other value, negatives
     * included, runs the default branch.
     */
    public final int caseId;
    /**
     * Declared as MapInspector but cast to MapController in every branch; a target of another type
     * causes a ClassCastException that becomes a failure reply.
     */
    public final MapInspector target;

    public RemoteCallTask(MapInspector instance, int caseId) {
        this.caseId = caseId;
        this.target = instance;
    }

    /**
     * Each branch builds one reply list and sends it once before returning; args is read only by
     * cases 9, 10 and 12.
     */
    @Override
    public final void dispatch(Object args, ReplyCallback callback) {
        // Starts true and is only ever set to false, so a reply int of 1 or 2 both yield true; one
        // variable serves all branches because only one runs per call.
        boolean enabled = true;
        // Holds the success or failure list from ReplyLists for whichever branch runs.
        List result;

        switch (this.caseId) {
            case 0: {
                try {
                    MapController mapInstance = (MapController) this.target;
                    // uiSettings() is fetched inside the try, so an error there also becomes a
                    // failure reply.
                    MapUiSettings uiSettings = mapInstance.map.uiSettings();
                    try {
                        RemoteBinderProxy proxy = uiSettings.delegate;
                        // Sends transaction code 12 with an empty request from newRequest(); the
                        // first int of the reply parcel carries the boolean.
                        Parcel parcel = proxy.transact(12, proxy.newRequest());
                        if (parcel.readInt() == 0) {
                            enabled = false;
                        }
                        // Recycling returns the reply parcel to Android's pool once its single int
                        // has been read.
                        parcel.recycle();
                    } catch (RemoteException e) {
                        // Rethrown as RemoteCallException so the outer catch turns the binder
                        // failure into a failure reply.
                        throw new RemoteCallException(e);
                    }
                    result = ReplyLists.success(enabled);
                } catch (Throwable err) {
                    // A ChannelError keeps its own code, message and details. Any other throwable
                    // is reported as its simple class name, its toString() and one string joining
                    // its cause and full stack trace. Example: new IllegalStateException("x")
                    // yields "IllegalStateException" and "java.lang.IllegalStateException: x" as
                    // the first two entries.
                    result = err instanceof ChannelError
                            ? ReplyLists.failure(new Object[]{((ChannelError) err).code, ((ChannelError) err).message, ((ChannelError) err).details})
                            : ReplyLists.failure(new String[]{err.getClass().getSimpleName(), err.toString(),
                            StringUtil.concat("Cause: ", err.getCause(), ", Stacktrace: ", Log.getStackTraceString(err))});
                }
                // Placed after the try/catch so a success and a failure leave through the same
                // reply call.
                callback.reply(result);
                return;
            }

            case 1: {
                try {
                    MapController mapInstance = (MapController) this.target;
                    MapUiSettings uiSettings = mapInstance.map.uiSettings();
                    try {
                        RemoteBinderProxy proxy = uiSettings.delegate;
                        // Same boolean read as case 0 on the UI settings delegate, with
                        // transaction code 14.
                        Parcel parcel = proxy.transact(14, proxy.newRequest());
                        if (parcel.readInt() == 0) {
                            enabled = false;
                        }
                        parcel.recycle();
                    } catch (RemoteException e) {
                        throw new RemoteCallException(e);
                    }
                    result = ReplyLists.success(enabled);
                } catch (Throwable err) {
                    result = err instanceof ChannelError
                            ? ReplyLists.failure(new Object[]{((ChannelError) err).code, ((ChannelError) err).message, ((ChannelError) err).details})
                            : ReplyLists.failure(new String[]{err.getClass().getSimpleName(), err.toString(),
                            StringUtil.concat("Cause: ", err.getCause(), ", Stacktrace: ", Log.getStackTraceString(err))});
                }
                callback.reply(result);
                return;
            }

            case 2: {
                try {
                    MapController mapInstance = (MapController) this.target;
                    MapUiSettings uiSettings = mapInstance.map.uiSettings();
                    try {
                        RemoteBinderProxy proxy = uiSettings.delegate;
                        // Same UI settings boolean read, with transaction code 13.
                        Parcel parcel = proxy.transact(13, proxy.newRequest());
                        if (parcel.readInt() == 0) {
                            enabled = false;
                        }
                        parcel.recycle();
                    } catch (RemoteException e) {
                        throw new RemoteCallException(e);
                    }
                    result = ReplyLists.success(enabled);
                } catch (Throwable err) {
                    result = err instanceof ChannelError
                            ? ReplyLists.failure(new Object[]{((ChannelError) err).code, ((ChannelError) err).message, ((ChannelError) err).details})
                            : ReplyLists.failure(new String[]{err.getClass().getSimpleName(), err.toString(),
                            StringUtil.concat("Cause: ", err.getCause(), ", Stacktrace: ", Log.getStackTraceString(err))});
                }
                callback.reply(result);
                return;
            }

            case 3: {
                try {
                    MapController mapInstance = (MapController) this.target;
                    MapUiSettings uiSettings = mapInstance.map.uiSettings();
                    try {
                        RemoteBinderProxy proxy = uiSettings.delegate;
                        // Same UI settings boolean read, with transaction code 10.
                        Parcel parcel = proxy.transact(10, proxy.newRequest());
                        if (parcel.readInt() == 0) {
                            enabled = false;
                        }
                        parcel.recycle();
                    } catch (RemoteException e) {
                        throw new RemoteCallException(e);
                    }
                    result = ReplyLists.success(enabled);
                } catch (Throwable err) {
                    result = err instanceof ChannelError
                            ? ReplyLists.failure(new Object[]{((ChannelError) err).code, ((ChannelError) err).message, ((ChannelError) err).details})
                            : ReplyLists.failure(new String[]{err.getClass().getSimpleName(), err.toString(),
                            StringUtil.concat("Cause: ", err.getCause(), ", Stacktrace: ", Log.getStackTraceString(err))});
                }
                callback.reply(result);
                return;
            }

            case 4: {
                try {
                    MapController mapInstance = (MapController) this.target;
                    // Answered from the controller's stored options with no binder call, so no
                    // RemoteException handling is involved.
                    result = ReplyLists.success(mapInstance.options.trafficEnabled);
                } catch (Throwable err) {
                    result = err instanceof ChannelError
                            ? ReplyLists.failure(new Object[]{((ChannelError) err).code, ((ChannelError) err).message, ((ChannelError) err).details})
                            : ReplyLists.failure(new String[]{err.getClass().getSimpleName(), err.toString(),
                            StringUtil.concat("Cause: ", err.getCause(), ", Stacktrace: ", Log.getStackTraceString(err))});
                }
                callback.reply(result);
                return;
            }

            case 5: {
                try {
                    MapController mapInstance = (MapController) this.target;
                    MapUiSettings uiSettings = mapInstance.map.uiSettings();
                    try {
                        RemoteBinderProxy proxy = uiSettings.delegate;
                        // Same UI settings boolean read, with transaction code 19.
                        Parcel parcel = proxy.transact(19, proxy.newRequest());
                        if (parcel.readInt() == 0) {
                            enabled = false;
                        }
                        parcel.recycle();
                    } catch (RemoteException e) {
                        throw new RemoteCallException(e);
                    }
                    result = ReplyLists.success(enabled);
                } catch (Throwable err) {
                    result = err instanceof ChannelError
                            ? ReplyLists.failure(new Object[]{((ChannelError) err).code, ((ChannelError) err).message, ((ChannelError) err).details})
                            : ReplyLists.failure(new String[]{err.getClass().getSimpleName(), err.toString(),
                            StringUtil.concat("Cause: ", err.getCause(), ", Stacktrace: ", Log.getStackTraceString(err))});
                }
                callback.reply(result);
                return;
            }

            case 6: {
                try {
                    MapController mapInstance = (MapController) this.target;
                    MapUiSettings uiSettings = mapInstance.map.uiSettings();
                    try {
                        RemoteBinderProxy proxy = uiSettings.delegate;
                        // Same UI settings boolean read, with transaction code 11.
                        Parcel parcel = proxy.transact(11, proxy.newRequest());
                        if (parcel.readInt() == 0) {
                            enabled = false;
                        }
                        parcel.recycle();
                    } catch (RemoteException e) {
                        throw new RemoteCallException(e);
                    }
                    result = ReplyLists.success(enabled);
                } catch (Throwable err) {
                    result = err instanceof ChannelError
                            ? ReplyLists.failure(new Object[]{((ChannelError) err).code, ((ChannelError) err).message, ((ChannelError) err).details})
                            : ReplyLists.failure(new String[]{err.getClass().getSimpleName(), err.toString(),
                            StringUtil.concat("Cause: ", err.getCause(), ", Stacktrace: ", Log.getStackTraceString(err))});
                }
                callback.reply(result);
                return;
            }

            case 7: {
                try {
                    MapController mapInstance = (MapController) this.target;
                    MapClient map = mapInstance.map;
                    try {
                        // Uses the map client's own delegate instead of its UI settings, with
                        // transaction code 40.
                        RemoteBinderProxy proxy = map.delegate;
                        Parcel parcel = proxy.transact(40, proxy.newRequest());
                        if (parcel.readInt() == 0) {
                            enabled = false;
                        }
                        parcel.recycle();
                    } catch (RemoteException e) {
                        throw new RemoteCallException(e);
                    }
                    result = ReplyLists.success(enabled);
                } catch (Throwable err) {
                    result = err instanceof ChannelError
                            ? ReplyLists.failure(new Object[]{((ChannelError) err).code, ((ChannelError) err).message, ((ChannelError) err).details})
                            : ReplyLists.failure(new String[]{err.getClass().getSimpleName(), err.toString(),
                            StringUtil.concat("Cause: ", err.getCause(), ", Stacktrace: ", Log.getStackTraceString(err))});
                }
                callback.reply(result);
                return;
            }

            case 8: {
                try {
                    MapController mapInstance = (MapController) this.target;
                    MapClient map = mapInstance.map;
                    try {
                        // Map delegate boolean read as in case 7, with transaction code 17.
                        RemoteBinderProxy proxy = map.delegate;
                        Parcel parcel = proxy.transact(17, proxy.newRequest());
                        if (parcel.readInt() == 0) {
                            enabled = false;
                        }
                        parcel.recycle();
                    } catch (RemoteException e) {
                        throw new RemoteCallException(e);
                    }
                    result = ReplyLists.success(enabled);
                } catch (Throwable err) {
                    result = err instanceof ChannelError
                            ? ReplyLists.failure(new Object[]{((ChannelError) err).code, ((ChannelError) err).message, ((ChannelError) err).details})
                            : ReplyLists.failure(new String[]{err.getClass().getSimpleName(), err.toString(),
                            StringUtil.concat("Cause: ", err.getCause(), ", Stacktrace: ", Log.getStackTraceString(err))});
                }
                callback.reply(result);
                return;
            }

            case 9: {
                // Takes the id from the first element of args. This cast runs before the try, so a
                // non-list args, an empty list or a non-string element throws out of dispatch and
                // no reply is sent.
                String polygonId = (String) ((List<?>) args).get(0);

                try {
                    MapController mapInstance = (MapController) this.target;
                    // The inspectPolygon result is the success payload as-is.
                    result = ReplyLists.success(mapInstance.inspectPolygon(polygonId));
                } catch (Throwable err) {
                    result = err instanceof ChannelError
                            ? ReplyLists.failure(new Object[]{((ChannelError) err).code, ((ChannelError) err).message, ((ChannelError) err).details})
                            : ReplyLists.failure(new String[]{err.getClass().getSimpleName(), err.toString(),
                            StringUtil.concat("Cause: ", err.getCause(), ", Stacktrace: ", Log.getStackTraceString(err))});
                }
                callback.reply(result);
                return;
            }

            case 10: {
                // Same argument handling as case 9, for a polyline id.
                String polylineId = (String) ((List<?>) args).get(0);

                try {
                    MapController mapInstance = (MapController) this.target;
                    result = ReplyLists.success(mapInstance.inspectPolyline(polylineId));
                } catch (Throwable err) {
                    result = err instanceof ChannelError
                            ? ReplyLists.failure(new Object[]{((ChannelError) err).code, ((ChannelError) err).message, ((ChannelError) err).details})
                            : ReplyLists.failure(new String[]{err.getClass().getSimpleName(), err.toString(),
                            StringUtil.concat("Cause: ", err.getCause(), ", Stacktrace: ", Log.getStackTraceString(err))});
                }
                callback.reply(result);
                return;
            }

            case 11: {
                try {
                    MapController mapInstance = (MapController) this.target;
                    // Takes no arguments; the inspection result is returned unchanged.
                    result = ReplyLists.success(mapInstance.inspectFlatBuildings());
                } catch (Throwable err) {
                    result = err instanceof ChannelError
                            ? ReplyLists.failure(new Object[]{((ChannelError) err).code, ((ChannelError) err).message, ((ChannelError) err).details})
                            : ReplyLists.failure(new String[]{err.getClass().getSimpleName(), err.toString(),
                            StringUtil.concat("Cause: ", err.getCause(), ", Stacktrace: ", Log.getStackTraceString(err))});
                }
                callback.reply(result);
                return;
            }

            case 12: {
                // Same argument handling as case 9, for a tile overlay id.
                String tileOverlayId = (String) ((List<?>) args).get(0);

                try {
                    MapController mapInstance = (MapController) this.target;
                    result = ReplyLists.success(mapInstance.inspectTileOverlay(tileOverlayId));
                } catch (Throwable err) {
                    result = err instanceof ChannelError
                            ? ReplyLists.failure(new Object[]{((ChannelError) err).code, ((ChannelError) err).message, ((ChannelError) err).details})
                            : ReplyLists.failure(new String[]{err.getClass().getSimpleName(), err.toString(),
                            StringUtil.concat("Cause: ", err.getCause(), ", Stacktrace: ", Log.getStackTraceString(err))});
                }
                callback.reply(result);
                return;
            }

            case 13: {
                try {
                    MapController mapInstance = (MapController) this.target;
                    // Reads the current camera from the map client and copies four fields into a
                    // CameraSnapshot; PositionConverter converts only the target position.
                    CameraPosition cam = mapInstance.map.cameraPosition();
                    // Arguments go in as bearing, converted target, tilt, zoom. The constructor
                    // depends on this order, so keep it when editing.
                    CameraSnapshot camData = new CameraSnapshot(cam.bearing, PositionConverter.toPlatform(cam.target), cam.tilt, cam.zoom);
                    result = ReplyLists.success(camData);
                } catch (Throwable err) {
                    result = err instanceof ChannelError
                            ? ReplyLists.failure(new Object[]{((ChannelError) err).code, ((ChannelError) err).message, ((ChannelError) err).details})
                            : ReplyLists.failure(new String[]{err.getClass().getSimpleName(), err.toString(),
                            StringUtil.concat("Cause: ", err.getCause(), ", Stacktrace: ", Log.getStackTraceString(err))});
                }
                callback.reply(result);
                return;
            }

            case 14: {
                try {
                    MapController mapInstance = (MapController) this.target;
                    MapUiSettings uiSettings = mapInstance.map.uiSettings();
                    try {
                        RemoteBinderProxy proxy = uiSettings.delegate;
                        // Same UI settings boolean read, with transaction code 15.
                        Parcel parcel = proxy.transact(15, proxy.newRequest());
                        if (parcel.readInt() == 0) {
                            enabled = false;
                        }
                        parcel.recycle();
                    } catch (RemoteException e) {
                        throw new RemoteCallException(e);
                    }
                    result = ReplyLists.success(enabled);
                } catch (Throwable err) {
                    result = err instanceof ChannelError
                            ? ReplyLists.failure(new Object[]{((ChannelError) err).code, ((ChannelError) err).message, ((ChannelError) err).details})
                            : ReplyLists.failure(new String[]{err.getClass().getSimpleName(), err.toString(),
                            StringUtil.concat("Cause: ", err.getCause(), ", Stacktrace: ", Log.getStackTraceString(err))});
                }
                callback.reply(result);
                return;
            }

            // Handles every caseId not matched above by reading the UI settings boolean for
            // transaction code 9.
            default: {
                try {
                    MapController mapInstance = (MapController) this.target;
                    MapUiSettings uiSettings = mapInstance.map.uiSettings();
                    try {
                        RemoteBinderProxy proxy = uiSettings.delegate;
                        Parcel parcel = proxy.transact(9, proxy.newRequest());
                        if (parcel.readInt() == 0) {
                            enabled = false;
                        }
                        parcel.recycle();
                    } catch (RemoteException e) {
                        throw new RemoteCallException(e);
                    }
                    result = ReplyLists.success(enabled);
                } catch (Throwable err) {
                    result = err instanceof ChannelError
                            ? ReplyLists.failure(new Object[]{((ChannelError) err).code, ((ChannelError) err).message, ((ChannelError) err).details})
                            : ReplyLists.failure(new String[]{err.getClass().getSimpleName(), err.toString(),
                            StringUtil.concat("Cause: ", err.getCause(), ", Stacktrace: ", Log.getStackTraceString(err))});
                }
                callback.reply(result);
                return;
            }

        }
    }
}
