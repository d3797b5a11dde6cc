/*
 * Shared Serializable base for the payload classes, with a fixed serialVersionUID.
 */
package app.serial;

import java.io.Serializable;

public abstract class SerialBase implements Serializable {
    private static final long serialVersionUID = 1L;
}
