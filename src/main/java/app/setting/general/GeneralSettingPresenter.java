/*
 * Holds the general settings menu list and saves each change through the user API, then applies
 * the server's reply to the menu and to the copy from getUser2. Each change sets the menu's status
 * first and sends a single entry in the shared params table. On reply, updateStatus sets the final
 * status and tells the view which row changed. A status of 0 means on or vivid, and 1 means off or
 * dim.
 */
package app.setting.general;

import android.text.TextUtils;

import app.api.ApiFactory;
import app.base.BasePresenter2;
import app.mvp.BaseView;

import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.bean.GeneralMenu;
import com.app.model.protocol.bean.User;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class GeneralSettingPresenter extends BasePresenter2 {

    public GeneralSettingView view;
    public List<GeneralMenu> menus;
    /**
     * Both save methods reuse this table and clear it first, so each request carries one entry.
     */
    public Hashtable<String, String> params;

    public GeneralSettingPresenter(GeneralSettingView view) {
        this.view = view;
        menus = new ArrayList<>();
        params = new Hashtable<>();
    }

    public GeneralMenu getMenu(int index) {
        // Out-of-range indexes yield null, which each caller in this class checks before use.
        if (index < 0 || index >= menus.size()) {
            return null;
        }
        return menus.get(index);
    }

    public int getMenuCount() {
        return menus.size();
    }


    public void toggleMenu(int index, boolean isSelected) {
        GeneralMenu menu = getMenu(index);
        if (menu == null) return;
        // Checked maps to status 0 and unchecked to 1; turning the switch on sends the menu's key
        // with "0".
        menu.setStatus(isSelected ? 0 : 1);
        params.clear();
        params.put(menu.getKey(), String.valueOf(menu.getStatus()));

        // The callback corrects the row by its captured index, so it relies on the list order
        // staying the same while the request runs.
        ApiFactory.getUserApi().saveUserInfo(params, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                if (handleProtocol(user, true)) {
                    if (!TextUtils.isEmpty(user.getError_reason())){
                        view.showToast(user.getError_reason());
                    }
                    //业务报错的时候，重置状态
                    if (user.isSuccess()) {
                        // Only these four keys take their status from the reply; for any other key
                        // the status set before the request stays.
                        if (menu.getKey().equals("feed_notice_status")){
                            updateStatus(index,user.getFeed_notice_status());
                        }else if (menu.getKey().equals("gift_svga_status")){
                            updateStatus(index,user.getGift_svga_status());
                        }else if (menu.getKey().equals("mount_svga_status")){
                            updateStatus(index,user.getMount_svga_status());
                        }else if (menu.getKey().equals("close_chat_matching")){
                            updateStatus(index,user.getClose_chat_matching());
                        }
                        // The signed-in user's copy takes the saved switches, so the screen opens with them anew.
                        getUser2().setFeed_notice_status(user.getFeed_notice_status());
                        getUser2().setGift_svga_status(user.getGift_svga_status());
                        getUser2().setMount_svga_status(user.getMount_svga_status());
                        getUser2().setClose_chat_matching(user.getClose_chat_matching());
                    }else{
                        // An unsuccessful reply, or one that handleProtocol rejects, sets the row
                        // to 1, the unchecked state.
                        updateStatus(index,1);
                    }

                }else{
                    updateStatus(index,1);
                }
            }
        });
    }

    /**
     * Each status change from a reply passes through here so the view can redraw just that row; an
     * index no longer in the list is ignored.
     */
    public final void updateStatus(int index,int status) {
        if(getMenu(index)==null){
            return;
        }
        getMenu(index).setStatus(status);
        view.onItemChanged(index);
    }

    public void addMenu(GeneralMenu menu) {
        menus.add(menu);
    }

    public void setSpecialEffects(int index,String status) {
        GeneralMenu menu = getMenu(index);
        if (menu == null) return;
        // "vivid" maps to 0 and any other string maps to 1, matching the selected states of the
        // two labels.
        menu.setStatus(TextUtils.equals(status,"vivid")?0:1);
        params.clear();
        // Unlike toggleMenu, the key is fixed and the value is the mode string itself.
        params.put("special_effects_type",status);
        ApiFactory.getUserApi().saveUserInfo(params, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User user) {
                if (handleProtocol(user, true)) {
                    if (handleProtocol(user, true)) {
                        if (!TextUtils.isEmpty(user.getError_reason())) {
                            view.showToast(user.getError_reason());
                        }
                        //业务报错的时候，重置状态
                        if (user.isSuccess()) {
                            // kept in the signed-in user's copy too, which the screen reads when it opens
                            getUser2().setSpecial_effects_type(user.getSpecial_effects_type());
                            // The row follows the reply's isVivid rather than the requested mode,
                            // so if the server keeps the old mode the old selection comes back.
                            updateStatus(index, user.isVivid()?0:1);
                            return;
                        }
                    }
                    // Reached when the reply is not a success; the row drops to status 1, the dim
                    // mode.
                    updateStatus(index, 1);
                }
            }
        });
    }


    @Override
    public BaseView getView() {
        return view;
    }
}
