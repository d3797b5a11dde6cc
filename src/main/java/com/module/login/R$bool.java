/*
 * Holds constant int IDs for four boolean resources that share the prefix 0x7f05 and are numbered
 * 0 to 3 in order.
 */
package com.module.login;

public final class R$bool
{

    public static final int abc_action_bar_embed_tabs = 0x7f050000;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f050001;
    public static final int mtrl_btn_textappearance_all_caps = 0x7f050002;
    public static final int tbrest_test = 0x7f050003;

    private R$bool()
    {
    }
}
