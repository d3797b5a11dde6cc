package app.identifier;

import android.content.Context;

public class IdentifierHelper
{

    /**
     * Returns the identifier held by the shared IdentifierClient instance for this context.
     */
    public static String getIdentifier(Context context)
    {
        IdentifierClient ins = IdentifierClient.getInstance(context);
        return ins.getIdentifier();
    }

    /**
     * Reports whether the shared IdentifierClient instance for this context is enabled.
     */
    public static boolean isIdentifierEnabled(Context context)
    {
        IdentifierClient ins = IdentifierClient.getInstance(context);
        return ins.isEnabled();
    }

}
