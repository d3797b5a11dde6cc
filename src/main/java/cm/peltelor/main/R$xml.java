/*
 * Holds constant integer identifiers, one per XML resource, so other code can refer to each
 * resource by a fixed number; the values run consecutively.
 */
package cm.peltelor.main;

public final class R$xml {
  /**
   * A private constructor means no instance can be created; the class only serves its static
   * constants.
   */
  private R$xml() {}

  public static final int file_paths=0x7f140000;

  public static final int network_security_config=0x7f140001;

  public static final int standalone_badge=0x7f140002;

  public static final int standalone_badge_gravity_bottom_end=0x7f140003;

  public static final int standalone_badge_gravity_bottom_start=0x7f140004;

  public static final int standalone_badge_gravity_top_start=0x7f140005;

  public static final int standalone_badge_offset=0x7f140006;

  public static final int view_voice_record_z_scene=0x7f140007;
}
