// Stands in for com.heytap.msp.push.mode.BaseMode (OPPO / HeyTap push SDK), which no registry
// here serves: a pushed message with its type code.
package com.heytap.msp.push.mode;

public abstract class BaseMode {

    /**
     * The message type; 4103 is a data message.
     */
    public abstract int getType();
}
