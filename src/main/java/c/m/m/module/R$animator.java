package c.m.m.module;

/**
 * IDs in this table share the 0x7f package byte and use type byte 0x02, so fragment_close_enter =
 * 0x7f020003 is entry 3 of the animator type. Animator IDs are a separate type from the animation
 * IDs in R$anim. Passing one where the other kind is expected resolves to a different resource
 * type, and the load fails even when the names look alike. As with every generated ID, these
 * numbers may change between builds. Classes that read them hold an inlined copy, so anything
 * compiled against this table has to be recompiled along with it.
 */
public final class R$animator {
  /** Animator resource file containing the appbar state changing animations. */
  public static final int design_appbar_state_list_animator = 0x7f020000;

  /** animation for design_fab_hide_motion_spec */
  public static final int design_fab_hide_motion_spec = 0x7f020001;

  /** animation for design_fab_show_motion_spec */
  public static final int design_fab_show_motion_spec = 0x7f020002;

  /** animation for fragment_close_enter */
  public static final int fragment_close_enter = 0x7f020003;

  /** animation for fragment_close_exit */
  public static final int fragment_close_exit = 0x7f020004;

  /** animation for fragment_fade_enter */
  public static final int fragment_fade_enter = 0x7f020005;

  /** animation for fragment_fade_exit */
  public static final int fragment_fade_exit = 0x7f020006;

  /** animation for fragment_open_enter */
  public static final int fragment_open_enter = 0x7f020007;

  /** animation for fragment_open_exit */
  public static final int fragment_open_exit = 0x7f020008;

  /** animation for linear_indeterminate_line1_head_interpolator */
  public static final int linear_indeterminate_line1_head_interpolator = 0x7f020009;

  /** animation for linear_indeterminate_line1_tail_interpolator */
  public static final int linear_indeterminate_line1_tail_interpolator = 0x7f02000a;

  /** animation for linear_indeterminate_line2_head_interpolator */
  public static final int linear_indeterminate_line2_head_interpolator = 0x7f02000b;

  /** animation for linear_indeterminate_line2_tail_interpolator */
  public static final int linear_indeterminate_line2_tail_interpolator = 0x7f02000c;

  /** animation for mtrl_btn_state_list_anim */
  public static final int mtrl_btn_state_list_anim = 0x7f02000d;

  /** animation for mtrl_btn_unelevated_state_list_anim */
  public static final int mtrl_btn_unelevated_state_list_anim = 0x7f02000e;

  /** animation for mtrl_card_state_list_anim */
  public static final int mtrl_card_state_list_anim = 0x7f02000f;

  /** animation for mtrl_chip_state_list_anim */
  public static final int mtrl_chip_state_list_anim = 0x7f020010;

  /** animation for mtrl_extended_fab_change_size_collapse_motion_spec */
  public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f020011;

  /** animation for mtrl_extended_fab_change_size_expand_motion_spec */
  public static final int mtrl_extended_fab_change_size_expand_motion_spec = 0x7f020012;

  /** animation for mtrl_extended_fab_hide_motion_spec */
  public static final int mtrl_extended_fab_hide_motion_spec = 0x7f020013;

  /** animation for mtrl_extended_fab_show_motion_spec */
  public static final int mtrl_extended_fab_show_motion_spec = 0x7f020014;

  /** animation for mtrl_extended_fab_state_list_animator */
  public static final int mtrl_extended_fab_state_list_animator = 0x7f020015;

  /** animation for mtrl_fab_hide_motion_spec */
  public static final int mtrl_fab_hide_motion_spec = 0x7f020016;

  /** animation for mtrl_fab_show_motion_spec */
  public static final int mtrl_fab_show_motion_spec = 0x7f020017;

  /** animation for mtrl_fab_transformation_sheet_collapse_spec */
  public static final int mtrl_fab_transformation_sheet_collapse_spec = 0x7f020018;

  /** animation for mtrl_fab_transformation_sheet_expand_spec */
  public static final int mtrl_fab_transformation_sheet_expand_spec = 0x7f020019;

  /**
   * The private constructor blocks instantiation; the class only carries constants.
   */
  private R$animator() {}
}
