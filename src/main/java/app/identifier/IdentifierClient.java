package app.identifier;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.badge.RomUtil;

/**
 * The device's advertising id (OAID) on phones whose system offers it through the identifier
 * content provider (com.vivo.vms.IdProvider). The id is read once and read again when the
 * provider reports a change (IdentifierObserver).
 */
public class IdentifierClient {
    public static final String AUTHORITY = "content://com.vivo.vms.IdProvider/IdentifierId";
    public static final int TYPE_OAID = 0;

    private static IdentifierClient instance;
    private final Context context;
    private String oaid;
    private boolean loaded = false;

    private IdentifierClient(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized IdentifierClient getInstance(Context context) {
        if (instance == null) {
            instance = new IdentifierClient(context);
        }
        return instance;
    }

    /** Whether the system offers the identifier (persist.sys.identifierid.supported is 1). */
    public boolean isEnabled() {
        return "1".equals(RomUtil.getSystemProperty("persist.sys.identifierid.supported"));
    }

    /** The OAID, or null when the system has none. */
    public synchronized String getIdentifier() {
        if (!loaded) {
            oaid = query("OAID");
            loaded = true;
        }
        return oaid;
    }

    /** The provider changed one of its ids: the OAID is read again on next use. */
    public synchronized void handleChange(int type, String name) {
        if (type == TYPE_OAID) {
            loaded = false;
        }
    }

    private String query(String name) {
        if (!isEnabled()) {
            return null;
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse(AUTHORITY + "/" + name), null, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                int index = cursor.getColumnIndex("value");
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
