/*
 * Holds integer identifiers for XML resources as static constants, so code can refer to each
 * resource by name.
 */
package bzq.vnui.pccnth;

public final class R$xml {
    /**
     * Values rise by one from 0x7F140000, so each constant is distinct.
     */
    public static final int file_paths = 0x7F140000;
    public static final int network_security_config = 0x7F140001;
    public static final int standalone_badge = 0x7F140002;
    public static final int standalone_badge_gravity_bottom_end = 0x7F140003;
    public static final int standalone_badge_gravity_bottom_start = 0x7F140004;
    public static final int standalone_badge_gravity_top_start = 0x7F140005;
    public static final int standalone_badge_offset = 0x7F140006;
    public static final int view_voice_record_z_scene = 0x7F140007;

    /**
     * A private constructor blocks instantiation.
     */
    private R$xml() {}
}
