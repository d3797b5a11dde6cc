/*
 * Starts the device identifier SDK and relays the identifiers it reports. initOaid calls
 * MdidSdkHelper.InitSdk with this object as the listener and logs the returned code, and any
 * exception during the call becomes -1. When the SDK calls OnSupport with a supplier, the OAID,
 * VAID and AAID are read and logged. They are then passed to the callback in the order AAID, OAID,
 * VAID, each with the same support flag.
 */
package app.oaid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class OaidListener implements IIdentifierListener {

    public OaidCallback callback;

    public OaidListener(OaidCallback listener) {
        this.callback = listener;
    }

    public void initOaid(Context context) {
        int result = initSdk(context);
        Log.i("nova", "nres" + result);
    }

    public final int initSdk(Context context) {
        try {
            return MdidSdkHelper.InitSdk(context, true, this);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        // A null supplier ends handling here, so the callback receives nothing at all.
        if (idSupplier == null) {
            return;
        }
        String oaid = idSupplier.getOAID();
        String vaid = idSupplier.getVAID();
        String aaid = idSupplier.getAAID();
        Log.d("nova msa", "oaid:" + oaid + " ;vaid:" + vaid + ";aaid:" + aaid);

        if (callback != null) {
            callback.onAaid(isSupport, aaid);
            callback.onOaid(isSupport, oaid);
            callback.onVaid(isSupport, vaid);
        }
    }

    public interface OaidCallback {
        void onAaid(boolean supporter, String aaid);

        void onOaid(boolean supporter, String oaid);

        void onVaid(boolean supporter, String vaid);
    }
}
