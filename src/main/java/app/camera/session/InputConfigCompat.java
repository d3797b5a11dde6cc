/*
 * Wraps a camera2 InputConfiguration behind the InputConfigImpl interface so callers can hold it
 * as a plain Object. fromInputConfiguration builds a wrapper only on Android M (API 23) and later,
 * and returns null for null input or an older platform. Equality, hash code and string form all
 * pass through to the wrapped InputConfiguration, so two wrappers are equal exactly when their
 * platform configurations are equal.
 */
package app.camera.session;

import android.hardware.camera2.params.InputConfiguration;
import android.os.Build;

import java.util.Objects;

public final class InputConfigCompat {
    public final InputConfigImpl impl;

    public InputConfigCompat(InputConfigImpl impl2) {
        this.impl = impl2;
    }

    public int hashCode() {
        return this.impl.hashCode();
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof InputConfigCompat)) {
            return false;
        }
        return this.impl.equals(((InputConfigCompat) obj).impl);
    }

    /**
     * Callers must handle null, which comes back both for null input and for any SDK below M.
     */
    public static InputConfigCompat fromInputConfiguration(Object config) {
        if (config == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return new InputConfigCompat(new InputConfigApi23(config));
        }
        return null;
    }

    public interface InputConfigImpl {
        Object getConfigObject();
    }

    public static final class InputConfigApi23 implements InputConfigImpl {
        public final InputConfiguration inputConfig;

        public InputConfigApi23(Object inputConfig2) {
            // The cast throws ClassCastException if the argument is not an InputConfiguration.
            this.inputConfig = (InputConfiguration) inputConfig2;
        }

        @Override
        public Object getConfigObject() {
            return this.inputConfig;
        }

        public boolean equals(Object o) {
            if (!(o instanceof InputConfigImpl)) {
                return false;
            }
            // Any InputConfigImpl can compare equal here, not only InputConfigApi23, because the
            // comparison goes through getConfigObject.
            return Objects.equals(this.inputConfig, ((InputConfigImpl) o).getConfigObject());
        }

        public int hashCode() {
            return this.inputConfig.hashCode();
        }

        public String toString() {
            return this.inputConfig.toString();
        }
    }

    public Object getConfigObject() {
        return this.impl.getConfigObject();
    }

    public String toString() {
        return this.impl.toString();
    }
}
