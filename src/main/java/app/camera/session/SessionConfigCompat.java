/*
 * Describes a capture session (session type, outputs, executor, state callback) in a form that
 * works on every SDK level. On P and later it builds a real SessionConfiguration and rebuilds its
 * output list from that object. Below P a legacy holder keeps the values and has no platform
 * object. The two static helpers convert between wrapper and platform output lists, keeping their
 * order, and the outer class passes every accessor, equals and hashCode to the chosen
 * implementation.
 */
package app.camera.session;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class SessionConfigCompat {
    public final SessionConfigImpl impl;

    /**
     * The SDK check is made once here; every later call goes to the implementation chosen now.
     */
    public SessionConfigCompat(int sessionType, List<OutputConfigCompat> outputConfigs,
            Executor executor, CameraCaptureSession.StateCallback stateCallback) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            this.impl = new SessionConfigLegacy(sessionType, outputConfigs, executor, stateCallback);
        } else {
            this.impl = new SessionConfigApi28(sessionType, outputConfigs, executor, stateCallback);
        }
    }

    /**
     * Unwraps each element in order. A null element throws NullPointerException, and a wrapper
     * whose config object is not an OutputConfiguration throws ClassCastException.
     */
    public static List<OutputConfiguration> toOutputConfigurations(List<OutputConfigCompat> outputConfigs) {
        List<OutputConfiguration> configs = new ArrayList<>(outputConfigs.size());
        Iterator<OutputConfigCompat> it = outputConfigs.iterator();
        while (it.hasNext()) {
            configs.add((OutputConfiguration) it.next().getOutputConfiguration());
        }
        return configs;
    }

    /**
     * Elements can be null, because OutputConfigCompat.fromOutputConfiguration returns null for
     * null input or below N.
     */
    public static List<OutputConfigCompat> fromOutputConfigurations(List<OutputConfiguration> configs) {
        List<OutputConfigCompat> compatConfigs = new ArrayList<>(configs.size());
        Iterator<OutputConfiguration> it = configs.iterator();
        while (it.hasNext()) {
            compatConfigs.add(OutputConfigCompat.fromOutputConfiguration(it.next()));
        }
        return compatConfigs;
    }

    public static final class SessionConfigApi28 implements SessionConfigImpl {
        public final SessionConfiguration sessionConfig;
        public final List<OutputConfigCompat> outputConfigs;

        public SessionConfigApi28(int sessionType, List<OutputConfigCompat> outputConfigs,
                                   Executor executor, CameraCaptureSession.StateCallback stateCallback) {
            // Builds the platform object first and then delegates. The stored output list is
            // therefore rebuilt from the SessionConfiguration, not taken from the caller's list.
            this(new SessionConfiguration(sessionType, toOutputConfigurations(outputConfigs), executor, stateCallback));
        }

        public SessionConfigApi28(Object sessionConfig2) {
            this.sessionConfig = (SessionConfiguration) sessionConfig2;
            // Wrapped as unmodifiable, so getOutputConfigs callers cannot change it. It is built
            // once here, so it does not follow later changes to the platform object.
            this.outputConfigs = Collections.unmodifiableList(SessionConfigCompat.fromOutputConfigurations(this.sessionConfig.getOutputConfigurations()));
        }

        @Override
        public List<OutputConfigCompat> getOutputConfigs() {
            return this.outputConfigs;
        }

        @Override
        public CameraCaptureSession.StateCallback getStateCallback() {
            return this.sessionConfig.getStateCallback();
        }

        public boolean equals(Object o) {
            if (!(o instanceof SessionConfigApi28)) {
                return false;
            }
            // Equality and hashCode both rest entirely on SessionConfiguration's own equals and
            // hashCode.
            return Objects.equals(this.sessionConfig, ((SessionConfigApi28) o).sessionConfig);
        }

        public int hashCode() {
            return this.sessionConfig.hashCode();
        }

        @Override
        public int getSessionType() {
            return this.sessionConfig.getSessionType();
        }

        @Override
        public Object getSessionConfiguration() {
            return this.sessionConfig;
        }

        @Override
        public void setSessionParameters(CaptureRequest parameters) {
            // The parameters are stored on the wrapped SessionConfiguration. Only this
            // implementation keeps them.
            this.sessionConfig.setSessionParameters(parameters);
        }

        @Override
        public Executor getExecutor() {
            return this.sessionConfig.getExecutor();
        }

        @Override
        public InputConfigCompat getInputConfiguration() {
            // Builds a new wrapper on each call, which is null when no input configuration is set.
            return InputConfigCompat.fromInputConfiguration(this.sessionConfig.getInputConfiguration());
        }
    }

    public static final class SessionConfigLegacy implements SessionConfigImpl {
        /**
         * Public and not final. It stays null, so getInputConfiguration returns null until a
         * caller assigns it.
         */
        public InputConfigCompat inputConfig = null;
        public final List<OutputConfigCompat> outputConfigs;
        public final Executor executor;
        public int sessionType;
        public final CameraCaptureSession.StateCallback stateCallback;

        public SessionConfigLegacy(int sessionType2, List<OutputConfigCompat> outputConfigs2,
                               Executor executor2, CameraCaptureSession.StateCallback stateCallback2) {
            this.sessionType = sessionType2;
            // Copied before being wrapped, so later changes to the caller's list do not reach this
            // holder.
            this.outputConfigs = Collections.unmodifiableList(new ArrayList<>(outputConfigs2));
            this.stateCallback = stateCallback2;
            this.executor = executor2;
        }

        @Override
        public List<OutputConfigCompat> getOutputConfigs() {
            return this.outputConfigs;
        }

        @Override
        public Executor getExecutor() {
            return this.executor;
        }

        @Override
        public CameraCaptureSession.StateCallback getStateCallback() {
            return this.stateCallback;
        }

        @Override
        public InputConfigCompat getInputConfiguration() {
            return this.inputConfig;
        }

        @Override
        public int getSessionType() {
            return this.sessionType;
        }

        @Override
        public Object getSessionConfiguration() {
            // Below P there is no platform session object, so callers get null.
            return null;
        }

        /**
         * No object here holds session parameters, so the call has no effect.
         */
        @Override
        public void setSessionParameters(CaptureRequest parameters) {
        }

        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof SessionConfigLegacy)) {
                return false;
            }
            SessionConfigLegacy other = (SessionConfigLegacy) o;
            // Compares inputConfig, session type and outputs element by element, in order.
            // Executor and state callback are not compared, and hashCode leaves them out too, so
            // the two stay consistent.
            if (Objects.equals(this.inputConfig, other.inputConfig) && this.sessionType == other.sessionType && this.outputConfigs.size() == other.outputConfigs.size()) {
                for (int i = 0; i < this.outputConfigs.size(); i++) {
                    if (!this.outputConfigs.get(i).equals(other.outputConfigs.get(i))) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }

        public int hashCode() {
            // (h << 5) - h equals 31 * h with int wraparound. Example: list hash 0, null
            // inputConfig, session type 0: 0^31=31, then 0^(31*31)=961, then 961*31=29791, then
            // 0^29791=29791.
            int hash = this.outputConfigs.hashCode() ^ 31;
            hash = (this.inputConfig == null ? 0 : this.inputConfig.hashCode()) ^ ((hash << 5) - hash);
            hash = (hash << 5) - hash;
            return this.sessionType ^ hash;
        }
    }

    public interface SessionConfigImpl {
        List<OutputConfigCompat> getOutputConfigs();
        Executor getExecutor();
        CameraCaptureSession.StateCallback getStateCallback();
        InputConfigCompat getInputConfiguration();
        int getSessionType();
        Object getSessionConfiguration();
        void setSessionParameters(CaptureRequest captureRequest);
    }

    public int hashCode() {
        return this.impl.hashCode();
    }

    /**
     * Each implementation's equals accepts only its own class, so a legacy config never equals an
     * API 28 one.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof SessionConfigCompat)) {
            return false;
        }
        return this.impl.equals(((SessionConfigCompat) obj).impl);
    }

    public List<OutputConfigCompat> getOutputConfigs() {
        return this.impl.getOutputConfigs();
    }

    public InputConfigCompat getInputConfiguration() {
        return this.impl.getInputConfiguration();
    }

    public int getSessionType() {
        return this.impl.getSessionType();
    }

    public Executor getExecutor() {
        return this.impl.getExecutor();
    }

    public void setSessionParameters(CaptureRequest parameters) {
        this.impl.setSessionParameters(parameters);
    }

    public CameraCaptureSession.StateCallback getStateCallback() {
        return this.impl.getStateCallback();
    }

    public Object getSessionConfiguration() {
        return this.impl.getSessionConfiguration();
    }
}
