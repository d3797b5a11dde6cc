/*
 * Holds integer identifiers for animation resources, one public static final int per resource,
 * which code passes to Android APIs that load an animation by ID instead of naming the resource
 * file. Each value follows the Android resource ID layout 0xPPTTEEEE: 0x7f marks the application
 * package, 0x01 is the type byte shared by every entry here, and the low 16 bits are the entry
 * index.
 */
package com.braletia.chatinputau;

/**
 * Every field is a constant variable initialised with a literal, so javac inlines its value into
 * each class that reads it, and a changed value only takes effect in callers that are recompiled
 * against it.
 */
public final class R$anim {
    /**
     * Worked example: abc_fade_in is 0x7f010000, meaning package 0x7f, type 0x01, entry 0x0000,
     * and abc_fade_out is the next entry, 0x0001.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    public static final int activity_back = 0x7f01000c;
    public static final int activity_finish = 0x7f01000d;
    public static final int activity_in = 0x7f01000e;
    public static final int activity_out = 0x7f01000f;
    /**
     * Entry indices are not contiguous: activity_out is 0x7f01000f but base_bottom_dialog_enter
     * jumps to 0x7f010015, so no ID may be computed by adding an offset to a neighbouring one.
     */
    public static final int base_bottom_dialog_enter = 0x7f010015;
    public static final int base_bottom_dialog_exit = 0x7f010016;
    public static final int bottom_dialog_enter = 0x7f010017;
    public static final int bottom_dialog_exit = 0x7f010018;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010019;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f01001a;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f01001b;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001c;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001d;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001e;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001f;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010020;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010021;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010022;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010023;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010024;
    public static final int camera_pop_in = 0x7f010025;
    public static final int camera_pop_out = 0x7f010026;
    public static final int chatinput_bottom_enter = 0x7f010027;
    public static final int close_bottom_left = 0x7f010028;
    public static final int close_bottom_right = 0x7f010029;
    public static final int close_top_left = 0x7f01002a;
    public static final int close_top_right = 0x7f01002b;
    public static final int design_bottom_sheet_slide_in = 0x7f01002c;
    public static final int design_bottom_sheet_slide_out = 0x7f01002d;
    public static final int design_snackbar_in = 0x7f01002e;
    public static final int design_snackbar_out = 0x7f01002f;
    public static final int fragment_fast_out_extra_slow_in = 0x7f010030;
    /**
     * mtrl_bottom_sheet_slide_in at 0x7f010033 follows 0x7f010030 with two indices skipped, again
     * showing the values do not form a dense range.
     */
    public static final int mtrl_bottom_sheet_slide_in = 0x7f010033;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010034;
    public static final int mtrl_card_lowers_interpolator = 0x7f010035;
    public static final int open_bottom_left = 0x7f010036;
    public static final int open_bottom_right = 0x7f010037;
    public static final int open_top_in = 0x7f010038;
    public static final int open_top_left = 0x7f010039;
    public static final int open_top_out = 0x7f01003a;
    public static final int open_top_right = 0x7f01003b;
    public static final int picture_anim_album_dismiss = 0x7f01003d;
    public static final int picture_anim_album_show = 0x7f01003e;
    public static final int picture_anim_anticipate_interpolator = 0x7f01003f;
    public static final int picture_anim_down_out = 0x7f010040;
    public static final int picture_anim_enter = 0x7f010041;
    public static final int picture_anim_exit = 0x7f010042;
    public static final int picture_anim_fade_in = 0x7f010043;
    public static final int picture_anim_fade_out = 0x7f010044;
    public static final int picture_anim_modal_in = 0x7f010045;
    public static final int picture_anim_modal_out = 0x7f010046;
    public static final int picture_anim_overshoot_interpolator = 0x7f010047;
    public static final int picture_anim_up_in = 0x7f010048;
    /**
     * Another gap: picture_anim_up_in ends at 0x7f010048 and this entry starts at 0x7f01005d, yet
     * the values still rise strictly down the list, so each ID is unique within this type.
     */
    public static final int ucrop_anim_fade_in = 0x7f01005d;
    public static final int ucrop_close = 0x7f01005e;
    public static final int ucrop_item_animation_fall_down = 0x7f01005f;
    public static final int ucrop_layout_animation_fall_down = 0x7f010060;
    public static final int ucrop_loader_circle_path = 0x7f010061;
    public static final int ucrop_loader_circle_scale = 0x7f010062;

    /**
     * The private constructor stops instantiation, so the class serves only as a namespace for its
     * static constants.
     */
    private R$anim() {}
}
