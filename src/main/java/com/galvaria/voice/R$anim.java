/*
 * Maps animation resource names to integer IDs, which are passed to Android resource lookups such
 * as loading an animation. Each field is a compile-time constant, so code that references it gets
 * the literal copied in when it is compiled, and a changed value here reaches callers only once
 * they are recompiled.
 */
package com.galvaria.voice;

public final class R$anim {

    /**
     * The private constructor means other classes can read the static constants but can never
     * create an instance.
     */
    private R$anim () {
    }

    /**
     * In hex this first ID is 0x7F010000. In Android's resource ID layout, the top byte 0x7F is
     * the app package, the next byte 0x01 is the resource type shared by every ID in this class,
     * and the low 16 bits are the entry index, here 0.
     */
    public static final int abc_fade_in = 2130771968;

    /**
     * Entries are numbered in alphabetical order of name, and each ID is the previous one plus
     * one, so abc_fade_out is 2130771968 + 1 = 0x7F010001.
     */
    public static final int abc_fade_out = 2130771969;

    public static final int abc_grow_fade_in_from_bottom = 2130771970;

    public static final int abc_popup_enter = 2130771971;

    public static final int abc_popup_exit = 2130771972;

    public static final int abc_shrink_fade_out_from_bottom = 2130771973;

    public static final int abc_slide_in_bottom = 2130771974;

    public static final int abc_slide_in_top = 2130771975;

    public static final int abc_slide_out_bottom = 2130771976;

    public static final int abc_slide_out_top = 2130771977;

    public static final int abc_tooltip_enter = 2130771978;

    public static final int abc_tooltip_exit = 2130771979;

    public static final int activity_back = 2130771980;

    public static final int activity_finish = 2130771981;

    public static final int activity_in = 2130771982;

    public static final int activity_out = 2130771983;

    public static final int anim_airdrop = 2130771984;

    public static final int anim_always_roate = 2130771985;

    public static final int anim_gift_in = 2130771986;

    public static final int anim_gift_out = 2130771987;

    public static final int authsdk_anim_loading = 2130771988;

    public static final int base_bottom_dialog_enter = 2130771989;

    public static final int base_bottom_dialog_exit = 2130771990;

    public static final int bottom_dialog_enter = 2130771991;

    public static final int bottom_dialog_exit = 2130771992;

    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771993;

    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771994;

    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771995;

    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771996;

    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771997;

    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771998;

    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771999;

    /**
     * The decimal value lands on a round thousand here, but nothing is special about it:
     * 2130772000 - 2130771968 = 32, so this is just entry 0x20, one past the field before it.
     */
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130772000;

    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130772001;

    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130772002;

    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130772003;

    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772004;

    public static final int camera_pop_in = 2130772005;

    public static final int camera_pop_out = 2130772006;

    public static final int chatinput_bottom_enter = 2130772007;

    public static final int close_bottom_left = 2130772008;

    public static final int close_bottom_right = 2130772009;

    public static final int close_top_left = 2130772010;

    public static final int close_top_right = 2130772011;

    public static final int design_bottom_sheet_slide_in = 2130772012;

    public static final int design_bottom_sheet_slide_out = 2130772013;

    public static final int design_snackbar_in = 2130772014;

    public static final int design_snackbar_out = 2130772015;

    public static final int fragment_fast_out_extra_slow_in = 2130772016;

    public static final int in_activity = 2130772017;

    public static final int member_group_anim = 2130772018;

    public static final int mtrl_bottom_sheet_slide_in = 2130772019;

    public static final int mtrl_bottom_sheet_slide_out = 2130772020;

    public static final int mtrl_card_lowers_interpolator = 2130772021;

    public static final int open_bottom_left = 2130772022;

    public static final int open_bottom_right = 2130772023;

    public static final int open_top_in = 2130772024;

    public static final int open_top_left = 2130772025;

    public static final int open_top_out = 2130772026;

    public static final int open_top_right = 2130772027;

    public static final int out_activity = 2130772028;

    public static final int picture_anim_album_dismiss = 2130772029;

    public static final int picture_anim_album_show = 2130772030;

    public static final int picture_anim_anticipate_interpolator = 2130772031;

    public static final int picture_anim_down_out = 2130772032;

    public static final int picture_anim_enter = 2130772033;

    public static final int picture_anim_exit = 2130772034;

    public static final int picture_anim_fade_in = 2130772035;

    public static final int picture_anim_fade_out = 2130772036;

    public static final int picture_anim_modal_in = 2130772037;

    public static final int picture_anim_modal_out = 2130772038;

    public static final int picture_anim_overshoot_interpolator = 2130772039;

    /**
     * picture_anim_up_in is entry 72, hex 0x7F010048, and comes right after the overshoot
     * interpolator only because of the sorted order.
     */
    public static final int picture_anim_up_in = 2130772040;

    public static final int push_up_in = 2130772041;

    public static final int push_up_out = 2130772042;

    public static final int right_dialog_enter = 2130772043;

    public static final int right_dialog_exit = 2130772044;

    public static final int ring_anim_end = 2130772045;

    public static final int ring_anim_start = 2130772046;

    public static final int ring_receiver_anim_end = 2130772047;

    public static final int ring_receiver_anim_start = 2130772048;

    /**
     * sb_accelerate_cubic is 2130771968 + 81 = 0x7F010051. Enter and exit, or in and out,
     * resources sit next to each other only because their names sort together, not because the IDs
     * encode any pairing.
     */
    public static final int sb_accelerate_cubic = 2130772049;

    public static final int sb_decelerate_cubic = 2130772050;

    public static final int sb_top_in = 2130772051;

    public static final int sb_top_out = 2130772052;

    public static final int scrolltextview_bottom_enter = 2130772053;

    public static final int scrolltextview_bottom_exit = 2130772054;

    public static final int svga_gift_streamer_enter_anim = 2130772055;

    public static final int svga_gift_streamer_exit_anim = 2130772056;

    public static final int televisions_anim_enter = 2130772057;

    public static final int televisions_anim_out = 2130772058;

    public static final int top_dialog_enter = 2130772059;

    public static final int top_dialog_exit = 2130772060;

    public static final int ucrop_anim_fade_in = 2130772061;

    /**
     * ucrop_close is entry 94, hex 0x7F01005E.
     */
    public static final int ucrop_close = 2130772062;

    public static final int ucrop_item_animation_fall_down = 2130772063;

    public static final int ucrop_layout_animation_fall_down = 2130772064;

    public static final int ucrop_loader_circle_path = 2130772065;

    public static final int ucrop_loader_circle_scale = 2130772066;

    public static final int vip_message_anim = 2130772067;

    /**
     * This last entry is 2130771968 + 100 = 0x7F010064. The type byte stays 0x01 throughout, so
     * none of these IDs can equal an animator ID, whose type byte is 0x02.
     */
    public static final int vip_message_anim_with_mount = 2130772068;
}
