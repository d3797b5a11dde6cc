package com.app.model.protocol;

import com.app.model.protocol.bean.TabMenu;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * @ClassName: AppMenusP
 * @Description:首页菜单
 */
@Getter
@Setter
public class AppMenusP extends CoreProtocol{
    /**
     * Null when the response carries no menus.
     */
    private List<TabMenu> app_menus;

    // Written out for builds without lombok; lombok skips methods that already exist.
    public List<TabMenu> getApp_menus() {
        return app_menus;
    }
}
