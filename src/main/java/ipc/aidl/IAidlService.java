/*
 * Defines a Binder IPC contract of seven calls and the two ends that carry those calls between
 * processes: six calls return a boolean or a map, and one sets a flag. A caller turns an IBinder
 * into the interface with Stub.asInterface. That returns the local object when the binder lives in
 * the same process and otherwise wraps it in a Proxy. Each Proxy method writes the interface token
 * and any argument into a Parcel, sends it under a fixed transaction code and reads the reply.
 * Stub.onTransact checks the token, calls the matching method, and writes an exception marker
 * followed by the result. Both ends must agree on the token, the codes and the order in which
 * values are written.
 */
package ipc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

public interface IAidlService extends IInterface {

    /**
     * The flag crosses the binder as an int, 1 for true and 0 for false, and the Stub reads any
     * nonzero int back as true.
     */
    void setEnabled(boolean enabled) throws RemoteException;

    boolean isEnabled() throws RemoteException;

    boolean isConnected() throws RemoteException;

    /**
     * The map is written with Parcel.writeMap and read back by the Proxy as a HashMap, so its keys
     * and values must be types a Parcel can write.
     */
    Map getConfig() throws RemoteException;

    boolean isMuted() throws RemoteException;

    boolean isVisible() throws RemoteException;

    boolean isSecure() throws RemoteException;


    /**
     * Service-side base class: a service extends it and implements the seven methods, and the
     * Binder framework delivers incoming calls to them through onTransact.
     */
    abstract class Stub extends Binder implements IAidlService {
        /**
         * Interface token written at the head of each request and checked by enforceInterface; it
         * also keys the local-interface lookup in asInterface, so both processes must use the same
         * text.
         */
        private static final String DESCRIPTOR = "com.be.a.IAidlInterface";
        /**
         * Each method has its own code, and the codes need not follow declaration order; the Proxy
         * and the Stub must use the same number for a call, so setEnabled is both sent and matched
         * as 7.
         */
        static final int TRANSACTION_setEnabled = 7;
        static final int TRANSACTION_isEnabled = 1;
        static final int TRANSACTION_isConnected = 2;
        static final int TRANSACTION_getConfig = 3;
        static final int TRANSACTION_isMuted = 4;
        static final int TRANSACTION_isSecure = 5;
        static final int TRANSACTION_isVisible = 6;

        /**
         * Registering this object under DESCRIPTOR is what lets queryLocalInterface in asInterface
         * find it when caller and service share a process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Fallback implementation, used by the Proxy only when transact returns false; it stays
         * null unless assigned.
         */
        public static IAidlService getDefaultImpl(){
            return Proxy.sDefaultImpl;
        }

        /**
         * Returns null for a null binder. If the binder belongs to this process and carries the
         * matching descriptor, it returns the local object and skips the Parcel round trip;
         * otherwise it wraps the binder in a new Proxy.
         */
        public static IAidlService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface(DESCRIPTOR);
                return (IAidlService) ((iInterface == null || !(iInterface instanceof IAidlService)) ? new Proxy(binder) : iInterface);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {

                // Answers the framework's descriptor query without a token check, so a caller can
                // learn which interface this binder serves.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_setEnabled:
                    // enforceInterface reads the token first and throws SecurityException if it
                    // doesn't match, so the argument int is read only from a request carrying the
                    // right token.
                    data.enforceInterface(descriptor);
                    boolean arg0 = data.readInt() != 0;
                    this.setEnabled(arg0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isEnabled:
                    data.enforceInterface(descriptor);
                     {
                        boolean result = isEnabled();
                        // The exception marker must come before the result because the Proxy calls
                        // readException before readInt; writing them in the other order would
                        // shift every read.
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                    }
                    return true;
                case TRANSACTION_isConnected:
                    data.enforceInterface(descriptor);
                     {
                        boolean result = isConnected();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                    }
                    return true;
                case TRANSACTION_getConfig:
                    data.enforceInterface(descriptor);
                     {
                        Map result = getConfig();
                        reply.writeNoException();
                        // A null map is written as a length of -1, which readHashMap on the Proxy
                        // side turns back into null.
                        reply.writeMap(result);
                    }
                    return true;
                case TRANSACTION_isMuted:
                    data.enforceInterface(descriptor);
                     {
                        boolean result = isMuted();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                    }
                    return true;
                case TRANSACTION_isVisible:
                    data.enforceInterface(descriptor);
                     {
                        boolean result = isVisible();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                    }
                    return true;
                case TRANSACTION_isSecure:
                    data.enforceInterface(descriptor);
                     {
                        boolean result = isSecure();
                        reply.writeNoException();
                        reply.writeInt(result ? 1 : 0);
                    }
                    return true;

            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IAidlService {
            public IBinder remote;
            /**
             * Shared by all Proxy instances; once set, calls fall through to this local object
             * whenever transact returns false.
             */
            public static IAidlService sDefaultImpl;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public void setEnabled(boolean enabled) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(enabled ? 1 : 0);
                    // transact returns false when the service did not handle the code, and only
                    // then, with a default implementation set, is the call repeated locally;
                    // otherwise readException rethrows any exception the service reported.
                    if (!remote.transact(Stub.TRANSACTION_setEnabled, _data,
                            _reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setEnabled(enabled);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }


            @Override
            public boolean isEnabled() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (!remote.transact(Stub.TRANSACTION_isEnabled, _data,
                            _reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isEnabled();
                    }
                    _reply.readException();
                    // Any nonzero int decodes as true, matching the 1 or 0 written by onTransact.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder rather than the Proxy itself.
                return remote;
            }

            @Override
            public boolean isConnected() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    // The same token text as DESCRIPTOR, written inline; both must stay equal or
                    // the Stub's enforceInterface rejects the call.
                    _data.writeInterfaceToken("com.be.a.IAidlInterface");
                    if (!this.remote.transact(Stub.TRANSACTION_isConnected, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isConnected();
                    } else {
                        _reply.readException();
                        return 0 != _reply.readInt();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public Map getConfig() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (!remote.transact(Stub.TRANSACTION_getConfig, _data,
                            _reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getConfig();
                    }
                    _reply.readException();
                    // The Proxy class loader resolves any Parcelable or custom classes inside the
                    // map; the result is a HashMap returned as a raw Map.
                    return _reply.readHashMap(Proxy.class.getClassLoader());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isMuted() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.be.a.IAidlInterface");
                    if (!this.remote.transact(Stub.TRANSACTION_isMuted, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isMuted();
                    } else {
                        _reply.readException();
                        return 0 != _reply.readInt();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isVisible() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.be.a.IAidlInterface");
                    // Reads the default-implementation field directly instead of through
                    // Stub.getDefaultImpl; both reach the same static.
                    if (!this.remote.transact(Stub.TRANSACTION_isVisible, _data, _reply, 0) && Proxy.sDefaultImpl != null) {
                        return Proxy.sDefaultImpl.isVisible();
                    } else {
                        _reply.readException();
                        return 0 != _reply.readInt();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isSecure() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.be.a.IAidlInterface");
                    if (!this.remote.transact(Stub.TRANSACTION_isSecure, _data, _reply, 0) && Proxy.sDefaultImpl != null) {
                        return Proxy.sDefaultImpl.isSecure();
                    } else {
                        _reply.readException();
                        return 0 != _reply.readInt();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

    }
}
