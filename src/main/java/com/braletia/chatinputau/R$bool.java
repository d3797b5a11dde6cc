/*
 * Boolean resource IDs, type byte 0x05; the boolean value itself is looked up at run time.
 */
package com.braletia.chatinputau;

public final class R$bool {
    public static final int abc_action_bar_embed_tabs = 0x7f050000;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;
    public static final int mtrl_btn_textappearance_all_caps = 0x7f050002;
    public static final int tbrest_test = 0x7f050003;

    private R$bool() {}
}
