/*
 * Wraps a camera2 OutputConfiguration so session code can pass outputs around without touching
 * platform types. A wrapper is built either from a Surface, choosing an implementation by the
 * running SDK level, or from an existing OutputConfiguration through fromOutputConfiguration. All
 * accessors, equality and hash code pass through to the chosen implementation.
 */
package app.camera.session;

import android.hardware.camera2.params.OutputConfiguration;
import android.os.Build;
import android.view.Surface;

public final class OutputConfigCompat {
    public final OutputConfigImpl impl;

    /**
     * Picks the newest implementation the device supports: P (28) or later, then O (26), then N
     * (24), otherwise the base one.
     */
    public OutputConfigCompat(Surface surface) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.impl = new OutputConfigApi28(surface);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.impl = new OutputConfigApi26(surface);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.impl = new OutputConfigImplApi24(surface);
        } else {
            this.impl = new OutputConfigBase(surface);
        }
    }

    public OutputConfigCompat(OutputConfigImpl impl2) {
        this.impl = impl2;
    }

    /**
     * Returns null for null input, for any SDK below N, and whenever the chosen factory itself
     * yields null. Callers such as SessionConfigCompat.fromOutputConfigurations may therefore
     * receive null elements.
     */
    public static OutputConfigCompat fromOutputConfiguration(Object config) {
        OutputConfigImpl outputConfigImpl;
        if (config == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            outputConfigImpl = OutputConfigApi28.fromOutputConfiguration((OutputConfiguration) config);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            outputConfigImpl = OutputConfigApi26.fromOutputConfiguration((OutputConfiguration) config);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
             outputConfigImpl = OutputConfigImplApi24.fromOutputConfiguration((OutputConfiguration) config);
        } else {
            // Below N there is no path that wraps an existing platform object.
            outputConfigImpl = null;
        }
        if (outputConfigImpl == null) {
            return null;
        }
        return new OutputConfigCompat(outputConfigImpl);
    }

    public interface OutputConfigImpl {
        Object getConfigObject();
        String getPhysicalCameraId();
        Surface getSurface();
    }

    public int hashCode() {
        return this.impl.hashCode();
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof OutputConfigCompat)) {
            return false;
        }
        // Two wrappers are equal only if their implementations say so, so the result depends on
        // the implementation's equals.
        return this.impl.equals(((OutputConfigCompat) obj).impl);
    }

    public Surface getSurface() {
        return this.impl.getSurface();
    }

    public Object getOutputConfiguration() {
        return this.impl.getConfigObject();
    }

    public String getPhysicalCameraId() {
        return this.impl.getPhysicalCameraId();
    }
}
