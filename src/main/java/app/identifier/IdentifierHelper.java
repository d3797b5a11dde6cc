package app.identifier;

import android.content.Context;

public class IdentifierHelper
{

    /**
     * Returns the identifier held by the shared AudioRecorder instance for this context.
     */
    public static String getIdentifier(Context context)
    {
        AudioRecorder ins = AudioRecorder.getInstance(context);
        return ins.getIdentifier();
    }

    /**
     * Reports whether the shared AudioRecorder instance for this context is enabled.
     */
    public static boolean isIdentifierEnabled(Context context)
    {
        AudioRecorder ins = AudioRecorder.getInstance(context);
        return ins.isEnabled();
    }

}
