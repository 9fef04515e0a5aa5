// Stand-in for the binder interface of the device-id service that DeviceInfo asks, written for
// this project.
package com.netease.mobsec.poly;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDeviceInterface extends IInterface {
    String getId() throws RemoteException;

    String getSerial() throws RemoteException;

    abstract class Stub extends Binder implements IDeviceInterface {
        private static final String DESCRIPTOR = "com.netease.mobsec.poly.IDeviceInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * The service living in this process, or null: no cross-process proxy is made.
         */
        public static IDeviceInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDeviceInterface ? (IDeviceInterface) local : null;
        }
    }
}
