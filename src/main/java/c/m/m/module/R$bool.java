/*
 * Holds int constants identifying boolean resources; the private constructor blocks instances, so
 * fields are only read statically.
 */
package c.m.m.module;

public final class R$bool {
  public static final int abc_action_bar_embed_tabs = 0x7f050000;

  public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;

  public static final int mtrl_btn_textappearance_all_caps = 0x7f050002;

  public static final int tbrest_test = 0x7f050003;

  private R$bool() {}

}
