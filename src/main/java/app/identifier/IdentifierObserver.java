package app.identifier;

import android.database.ContentObserver;
import android.util.Log;

/**
 * Forwards content changes to the IdentifierClient, tagged with the type and name given at
 * construction.
 */
public class IdentifierObserver extends ContentObserver
{
    public IdentifierClient client;
    public int type;
    public String name;

    public IdentifierObserver(IdentifierClient client, int type, String name)
    {
        // No Handler is passed, so onChange is delivered on a binder thread rather than the main
        // thread.
        super(null);
        this.client = client;
        this.type = type;
        this.name = name;
    }

    @Override
    public void onChange(boolean selfChange)
    {
        // A null client only logs the change; it is not queued or retried.
        if (client != null)
        {
            client.handleChange(type, name);
        }
        else
        {
            Log.e("VMS_IDLG_SDK_Observer", "mIdentifierIdClient is null");
        }
    }
}
