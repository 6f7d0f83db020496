package co.fentenex.game.iab.core;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The Bundle-based in-app billing interface served by the store's billing service and by the SDK's
 * own billing binders. getBuyIntent answers a RESPONSE_CODE and, on 0, a BUY_INTENT PendingIntent
 * whose screen returns RESPONSE_CODE, INAPP_PURCHASE_DATA and INAPP_DATA_SIGNATURE.
 */
public interface InAppBillingService {
    /**
     * Both sides write and check this token, so changing it breaks calls between processes.
     */
    String DESCRIPTOR = "co.fentenex.game.iab.core.InAppBillingService";

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    /**
     * The serving side: a Binder answering the calls of a {@link Proxy}.
     */
    abstract class Stub extends Binder implements InAppBillingService {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only getBuyIntent is served, as the first transaction code. Any other code gets
            // Binder's default handling.
            if (code != FIRST_CALL_TRANSACTION)
                return super.onTransact(code, data, reply, flags);
            data.enforceInterface(DESCRIPTOR);
            // Arguments are read in the order Proxy writes them: one int, then four strings.
            Bundle result = getBuyIntent(data.readInt(), data.readString(), data.readString(), data.readString(), data.readString());
            // writeNoException goes before the bundle to match readException on the Proxy side.
            reply.writeNoException();
            reply.writeBundle(result);
            return true;
        }
    }

    /**
     * The calling side, over the IBinder that binding a billing service gives.
     */
    class Proxy implements InAppBillingService {
        private final IBinder remote;

        public Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(apiVersion);
                data.writeString(packageName);
                data.writeString(sku);
                data.writeString(type);
                data.writeString(developerPayload);
                remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                reply.readException();
                // The bundle is read with this class's loader, so Parcelables in it must be
                // classes of this app.
                return reply.readBundle(getClass().getClassLoader());
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
