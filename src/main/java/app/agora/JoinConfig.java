/*
 * Base join settings: enabled by default, plus a hidden flag and a mode.
 */
package app.agora;

public class JoinConfig {
    public boolean enabled = true;
    public boolean hidden;
    public int mode;
}
