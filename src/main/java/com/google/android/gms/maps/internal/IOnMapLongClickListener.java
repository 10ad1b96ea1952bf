/*
 * Carries map long-click positions across a Binder as an AIDL-style interface. On the receiving
 * side, Stub.onTransact unpacks a LatLng and passes it to the subclass's onMapLongClick. On the
 * calling side, Proxy packs the same call into a Parcel and sends it with transact. asInterface
 * chooses between a direct object and a Proxy. The descriptor string has to be identical in
 * attachInterface, queryLocalInterface, enforceInterface and writeInterfaceToken, or the lookups
 * and checks fail.
 */
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public interface IOnMapLongClickListener extends IInterface {
    void onMapLongClick(LatLng latLng) throws RemoteException;

    public static abstract class Stub extends Binder implements IOnMapLongClickListener {
        public Stub() {
            // Registers this object under the descriptor, so a queryLocalInterface call in the
            // same process returns it directly.
            attachInterface(this, "com.google.android.gms.maps.internal.IOnMapLongClickListener");
        }

        public static IOnMapLongClickListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.maps.internal.IOnMapLongClickListener");
            // When the binder lives in this process, the object is used as it is and no Parcel is
            // involved; otherwise calls go through a Proxy.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IOnMapLongClickListener)) ? new Proxy(iBinder) : (IOnMapLongClickListener) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case IBinder.FIRST_CALL_TRANSACTION:
                    // Checks the token that Proxy writes first; on a mismatch Parcel throws a
                    // SecurityException before any data is read.
                    data.enforceInterface("com.google.android.gms.maps.internal.IOnMapLongClickListener");
                    // A leading int of 0 means a null LatLng, matching the 1/0 flag the Proxy
                    // writes before the object.
                    onMapLongClick(data.readInt() != 0 ? LatLng.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case IBinder.INTERFACE_TRANSACTION:
                    // Answers the descriptor query that IBinder.getInterfaceDescriptor sends.
                    reply.writeString("com.google.android.gms.maps.internal.IOnMapLongClickListener");
                    return true;
                default:
                    // Binder handles the system codes and returns false for any other code.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IOnMapLongClickListener {
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onMapLongClick(LatLng latLng) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.gms.maps.internal.IOnMapLongClickListener");
                    if (latLng != null) {
                        data.writeInt(1);
                        latLng.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // The code must match the case in onTransact. Flags 0 wait for the reply, so
                    // readException can rethrow a remote failure here.
                    this.remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    reply.readException();
                } finally {
                    // The Parcels come from Parcel.obtain's pool, so the finally block returns
                    // them even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
