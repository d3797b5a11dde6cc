package com.app.model.protocol;

import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.TabMenu;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * @ClassName: FamilyListP
 * @Description:家族
 */
@Getter
@Setter
public class FamilyListP extends BaseProtocol {
    /**
     * Response model for the family list; both lists may be null.
     */
    private List<Family> families;// 家族列表
    private List<TabMenu> tabs;// 标签页
    /**
     * Primitive boolean, so the rank list stays hidden when the field is absent.
     */
    private boolean is_show_rank;// 是否显示排行榜
    @Override
    public String toString() {
        // Omits is_show_rank.
        return "FamilyListP{" +
                "families=" + families +
                ", tabs=" + tabs +
                '}';
    }

    // Written out for builds without lombok; lombok skips methods that already exist.
    public List<Family> getFamilies() {
        return families;
    }

    public List<TabMenu> getTabs() {
        return tabs;
    }

    public void setTabs(List<TabMenu> tabs) {
        this.tabs = tabs;
    }
}
