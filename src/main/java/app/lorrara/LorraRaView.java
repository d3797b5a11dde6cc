package app.lorrara;

import app.mvp.BaseView;

import com.app.model.protocol.bean.User;

/**
 * 好友界面。
 */
public interface LorraRaView extends BaseView {

    /**
     * 打开聊天界面。
     *
     * @param user 聊天的对方。
     */
    void openChat(User user);

    /**
     * 显示长按菜单。
     *
     * @param position 长按的项。
     */
    void showLongClickMenu(int position);

    /**
     * 设置空状态视图
     *
     * @param isEmpty 是否为空。
     */
    void setEmptyState(boolean isEmpty);
}
