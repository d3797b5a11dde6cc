package c.m.m.module;

/**
 * Each constant is an Android resource ID laid out as 0xPPTTEEEE: package byte 0x7f for the app,
 * type byte 0x01 for this animation table, and a 16-bit entry index. For example, abc_fade_in =
 * 0x7f010000 is entry 0 of type 1. The values are assigned by the resource build and can shift
 * when animation files are added, removed or renamed. Always refer to them by name and never store
 * the raw number in preferences, databases or intents that outlive one build. Entry indices here
 * rise in name order but are not contiguous, so code must not iterate over a numeric range to
 * enumerate animations. Because the fields are static final int literals, javac copies their
 * values into every class that reads them. A class compiled against an older copy of this table
 * keeps the old numbers until it is rebuilt, and would then load the wrong animation or fail the
 * lookup at run time.
 */
public final class R$anim {
  /** animation for abc_fade_in */
  public static final int abc_fade_in = 0x7f010000;

  /** animation for abc_fade_out */
  public static final int abc_fade_out = 0x7f010001;

  /** animation for abc_grow_fade_in_from_bottom */
  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;

  /** animation for abc_popup_enter */
  public static final int abc_popup_enter = 0x7f010003;

  /** animation for abc_popup_exit */
  public static final int abc_popup_exit = 0x7f010004;

  /** animation for abc_shrink_fade_out_from_bottom */
  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;

  /** animation for abc_slide_in_bottom */
  public static final int abc_slide_in_bottom = 0x7f010006;

  /** animation for abc_slide_in_top */
  public static final int abc_slide_in_top = 0x7f010007;

  /** animation for abc_slide_out_bottom */
  public static final int abc_slide_out_bottom = 0x7f010008;

  /** animation for abc_slide_out_top */
  public static final int abc_slide_out_top = 0x7f010009;

  /** animation for abc_tooltip_enter */
  public static final int abc_tooltip_enter = 0x7f01000a;

  /** animation for abc_tooltip_exit */
  public static final int abc_tooltip_exit = 0x7f01000b;

  /** animation for activity_back */
  public static final int activity_back = 0x7f01000c;

  /** animation for activity_finish */
  public static final int activity_finish = 0x7f01000d;

  /** animation for activity_in */
  public static final int activity_in = 0x7f01000e;

  /** animation for activity_out */
  public static final int activity_out = 0x7f01000f;

  /** animation for anim_always_roate */
  public static final int anim_always_roate = 0x7f010011;

  /** animation for anim_gift_in */
  public static final int anim_gift_in = 0x7f010012;

  /** animation for anim_gift_out */
  public static final int anim_gift_out = 0x7f010013;

  /** animation for base_bottom_dialog_enter */
  public static final int base_bottom_dialog_enter = 0x7f010015;

  /** animation for base_bottom_dialog_exit */
  public static final int base_bottom_dialog_exit = 0x7f010016;

  /** animation for bottom_dialog_enter */
  public static final int bottom_dialog_enter = 0x7f010017;

  /** animation for bottom_dialog_exit */
  public static final int bottom_dialog_exit = 0x7f010018;

  /** animation for btn_checkbox_to_checked_box_inner_merged_animation */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010019;

  /** animation for btn_checkbox_to_checked_box_outer_merged_animation */
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01001a;

  /** animation for btn_checkbox_to_checked_icon_null_animation */
  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01001b;

  /** animation for btn_checkbox_to_unchecked_box_inner_merged_animation */
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001c;

  /** animation for btn_checkbox_to_unchecked_check_path_merged_animation */
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001d;

  /** animation for btn_checkbox_to_unchecked_icon_null_animation */
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001e;

  /** animation for btn_radio_to_off_mtrl_dot_group_animation */
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001f;

  /** animation for btn_radio_to_off_mtrl_ring_outer_animation */
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010020;

  /** animation for btn_radio_to_off_mtrl_ring_outer_path_animation */
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010021;

  /** animation for btn_radio_to_on_mtrl_dot_group_animation */
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010022;

  /** animation for btn_radio_to_on_mtrl_ring_outer_animation */
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010023;

  /** animation for btn_radio_to_on_mtrl_ring_outer_path_animation */
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010024;

  /** animation for camera_pop_in */
  public static final int camera_pop_in = 0x7f010025;

  /** animation for camera_pop_out */
  public static final int camera_pop_out = 0x7f010026;

  /** animation for chatinput_bottom_enter */
  public static final int chatinput_bottom_enter = 0x7f010027;

  /** animation for close_bottom_left */
  public static final int close_bottom_left = 0x7f010028;

  /** animation for close_bottom_right */
  public static final int close_bottom_right = 0x7f010029;

  /** animation for close_top_left */
  public static final int close_top_left = 0x7f01002a;

  /** animation for close_top_right */
  public static final int close_top_right = 0x7f01002b;

  /** animation for design_bottom_sheet_slide_in */
  public static final int design_bottom_sheet_slide_in = 0x7f01002c;

  /** animation for design_bottom_sheet_slide_out */
  public static final int design_bottom_sheet_slide_out = 0x7f01002d;

  /** animation for design_snackbar_in */
  public static final int design_snackbar_in = 0x7f01002e;

  /** animation for design_snackbar_out */
  public static final int design_snackbar_out = 0x7f01002f;

  /** animation for fragment_fast_out_extra_slow_in */
  public static final int fragment_fast_out_extra_slow_in = 0x7f010030;

  /** animation for member_group_anim */
  public static final int member_group_anim = 0x7f010032;

  /** animation for mtrl_bottom_sheet_slide_in */
  public static final int mtrl_bottom_sheet_slide_in = 0x7f010033;

  /** animation for mtrl_bottom_sheet_slide_out */
  public static final int mtrl_bottom_sheet_slide_out = 0x7f010034;

  /** animation for mtrl_card_lowers_interpolator */
  public static final int mtrl_card_lowers_interpolator = 0x7f010035;

  /** animation for open_bottom_left */
  public static final int open_bottom_left = 0x7f010036;

  /** animation for open_bottom_right */
  public static final int open_bottom_right = 0x7f010037;

  /** animation for open_top_in */
  public static final int open_top_in = 0x7f010038;

  /** animation for open_top_left */
  public static final int open_top_left = 0x7f010039;

  /** animation for open_top_out */
  public static final int open_top_out = 0x7f01003a;

  /** animation for open_top_right */
  public static final int open_top_right = 0x7f01003b;

  /** animation for picture_anim_album_dismiss */
  public static final int picture_anim_album_dismiss = 0x7f01003d;

  /** animation for picture_anim_album_show */
  public static final int picture_anim_album_show = 0x7f01003e;

  /** animation for picture_anim_anticipate_interpolator */
  public static final int picture_anim_anticipate_interpolator = 0x7f01003f;

  /** animation for picture_anim_down_out */
  public static final int picture_anim_down_out = 0x7f010040;

  /** animation for picture_anim_enter */
  public static final int picture_anim_enter = 0x7f010041;

  /** animation for picture_anim_exit */
  public static final int picture_anim_exit = 0x7f010042;

  /** animation for picture_anim_fade_in */
  public static final int picture_anim_fade_in = 0x7f010043;

  /** animation for picture_anim_fade_out */
  public static final int picture_anim_fade_out = 0x7f010044;

  /** animation for picture_anim_modal_in */
  public static final int picture_anim_modal_in = 0x7f010045;

  /** animation for picture_anim_modal_out */
  public static final int picture_anim_modal_out = 0x7f010046;

  /** animation for picture_anim_overshoot_interpolator */
  public static final int picture_anim_overshoot_interpolator = 0x7f010047;

  /** animation for picture_anim_up_in */
  public static final int picture_anim_up_in = 0x7f010048;

  /** animation for push_up_in */
  public static final int push_up_in = 0x7f010049;

  /** animation for push_up_out */
  public static final int push_up_out = 0x7f01004a;

  /** animation for right_dialog_enter */
  public static final int right_dialog_enter = 0x7f01004b;

  /** animation for right_dialog_exit */
  public static final int right_dialog_exit = 0x7f01004c;

  /** animation for ring_anim_end */
  public static final int ring_anim_end = 0x7f01004d;

  /** animation for ring_anim_start */
  public static final int ring_anim_start = 0x7f01004e;

  /** animation for ring_receiver_anim_end */
  public static final int ring_receiver_anim_end = 0x7f01004f;

  /** animation for ring_receiver_anim_start */
  public static final int ring_receiver_anim_start = 0x7f010050;

  /** animation for sb_accelerate_cubic */
  public static final int sb_accelerate_cubic = 0x7f010051;

  /** animation for sb_decelerate_cubic */
  public static final int sb_decelerate_cubic = 0x7f010052;

  /** animation for sb_top_in */
  public static final int sb_top_in = 0x7f010053;

  /** animation for sb_top_out */
  public static final int sb_top_out = 0x7f010054;

  /** animation for scrolltextview_bottom_enter */
  public static final int scrolltextview_bottom_enter = 0x7f010055;

  /** animation for scrolltextview_bottom_exit */
  public static final int scrolltextview_bottom_exit = 0x7f010056;

  /** animation for svga_gift_streamer_enter_anim */
  public static final int svga_gift_streamer_enter_anim = 0x7f010057;

  /** animation for svga_gift_streamer_exit_anim */
  public static final int svga_gift_streamer_exit_anim = 0x7f010058;

  /** animation for televisions_anim_enter */
  public static final int televisions_anim_enter = 0x7f010059;

  /** animation for televisions_anim_out */
  public static final int televisions_anim_out = 0x7f01005a;

  /** animation for top_dialog_enter */
  public static final int top_dialog_enter = 0x7f01005b;

  /** animation for top_dialog_exit */
  public static final int top_dialog_exit = 0x7f01005c;

  /** animation for ucrop_anim_fade_in */
  public static final int ucrop_anim_fade_in = 0x7f01005d;

  /** animation for ucrop_close */
  public static final int ucrop_close = 0x7f01005e;

  /** animation for ucrop_item_animation_fall_down */
  public static final int ucrop_item_animation_fall_down = 0x7f01005f;

  /** animation for ucrop_layout_animation_fall_down */
  public static final int ucrop_layout_animation_fall_down = 0x7f010060;

  /** animation for ucrop_loader_circle_path */
  public static final int ucrop_loader_circle_path = 0x7f010061;

  /** animation for ucrop_loader_circle_scale */
  public static final int ucrop_loader_circle_scale = 0x7f010062;

  /** animation for vip_message_anim */
  public static final int vip_message_anim = 0x7f010063;

  /** animation for vip_message_anim_with_mount */
  public static final int vip_message_anim_with_mount = 0x7f010064;

  /**
   * The private constructor keeps this holder of IDs from being instantiated; all access goes
   * through the static fields.
   */
  private R$anim() {}

}
