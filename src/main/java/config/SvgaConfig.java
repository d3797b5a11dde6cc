package config;

import hook.SvgaConfigHook;

/**
 * Global SVGA settings: whether SVGA animations are played at all, and the hook that opens and
 * caches remote files for the parser.
 */
public class SvgaConfig {
    public static final SvgaConfig INSTANCE = new SvgaConfig();

    private volatile boolean enabled = true;
    private volatile SvgaConfigHook hook = new SvgaConfigHook();

    private SvgaConfig() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public SvgaConfigHook getHook() {
        return hook;
    }

    public void setHook(SvgaConfigHook hook) {
        this.hook = hook == null ? new SvgaConfigHook() : hook;
    }
}
