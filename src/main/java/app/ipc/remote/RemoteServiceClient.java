/*
 * Binds to a remote service and asks it whether a feature is supported. When the connection
 * arrives, the binder is wrapped as a RemoteService proxy and the listener is told.
 * isRemoteSupported reads that proxy, and a disconnect clears it.
 */
package app.ipc.remote;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.Objects;

import service.RemoteService;

public class RemoteServiceClient implements ServiceClient {

    public RemoteService remoteService;
    /**
     * Must be assigned before the connection is delivered, because onServiceConnected calls it.
     */
    public ConnectionCallback listener;
    public Context context;

    public RemoteServiceClient(Context context) {
        this.context = context;
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            remoteService = RemoteService.Stub.asInterface(iBinder);
            listener.connectSuccess(true);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            remoteService = null;
        }
    };

    /**
     * Returns false while unbound or when the remote call throws a RemoteException.
     */
    public boolean isRemoteSupported(){
        boolean issupported=false;
        if(remoteService!=null){
            try {
                issupported=remoteService.isSupported();
            } catch (RemoteException e) {
                e.getMessage();
                e.printStackTrace();
            }
        }
        Objects.toString(remoteService);
        return issupported;

    }
}
