/*
 * Holds boolean resource IDs. The first, 2131034112, is 0x7F050000, so their type byte is 0x05 and
 * entries step by one.
 */
package com.galvaria.voice;

public final class R$bool {
    private R$bool() {}

    public static final int abc_action_bar_embed_tabs = 2131034112;

    public static final int abc_config_actionMenuItemAllCaps = 2131034113;

    public static final int mtrl_btn_textappearance_all_caps = 2131034114;

    public static final int tbrest_test = 2131034115;
}
