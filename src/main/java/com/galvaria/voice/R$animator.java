/*
 * Holds integer IDs for animator resources, used the same way as the animation IDs: compile-time
 * constants passed to resource lookups, in a class that cannot be instantiated.
 */
package com.galvaria.voice;

public final class R$animator {

    private R$animator () {
    }

    /**
     * 2130837504 is 0x7F020000. It has the same package byte 0x7F as the animation IDs but type
     * byte 0x02, so the two sets never collide even though both start at entry 0.
     */
    public static final int design_appbar_state_list_animator = 2130837504;

    public static final int design_fab_hide_motion_spec = 2130837505;

    public static final int design_fab_show_motion_spec = 2130837506;

    public static final int fragment_close_enter = 2130837507;

    public static final int fragment_close_exit = 2130837508;

    public static final int fragment_fade_enter = 2130837509;

    public static final int fragment_fade_exit = 2130837510;

    public static final int fragment_open_enter = 2130837511;

    public static final int fragment_open_exit = 2130837512;

    public static final int linear_indeterminate_line1_head_interpolator = 2130837513;

    public static final int linear_indeterminate_line1_tail_interpolator = 2130837514;

    public static final int linear_indeterminate_line2_head_interpolator = 2130837515;

    public static final int linear_indeterminate_line2_tail_interpolator = 2130837516;

    public static final int mtrl_btn_state_list_anim = 2130837517;

    public static final int mtrl_btn_unelevated_state_list_anim = 2130837518;

    public static final int mtrl_card_state_list_anim = 2130837519;

    public static final int mtrl_chip_state_list_anim = 2130837520;

    public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837521;

    public static final int mtrl_extended_fab_change_size_expand_motion_spec = 2130837522;

    public static final int mtrl_extended_fab_hide_motion_spec = 2130837523;

    public static final int mtrl_extended_fab_show_motion_spec = 2130837524;

    public static final int mtrl_extended_fab_state_list_animator = 2130837525;

    public static final int mtrl_fab_hide_motion_spec = 2130837526;

    public static final int mtrl_fab_show_motion_spec = 2130837527;

    public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837528;

    /**
     * Numbering again follows alphabetical order with a step of one, so this last entry is
     * 2130837504 + 25, hex 0x7F020019.
     */
    public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837529;
}
