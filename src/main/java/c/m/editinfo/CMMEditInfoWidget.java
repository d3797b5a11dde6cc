/*
 * Edit-profile screen that shows the user's fields as EditInfoB rows in a RecyclerView, backed by
 * an EditInfoPresenter that getPresenter creates lazily. Taps arrive in showTab, which routes each
 * row by its type to an option or hometown picker, the avatar tip dialog, or an editor screen
 * opened through the presenter's data store. An edit writes the new value into the item's content
 * and into the presenter's params map, then refreshes that row. Results from editor screens return
 * through onActivityResult, keyed by request code, and apply to the presenter's selected item. On
 * back, handleBackPress either finishes or shows a GeneralDialog whose flag decides whether
 * saveInfo or finish follows.
 */
package c.m.editinfo;

import app.ui.ConfirmDialogListener;

import app.api.ApiFactory;

import app.base.BasePresenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.widget.WheelView;

import com.app.activity.BaseWidget;
import com.app.dialog.GeneralDialog;
import com.app.dialog.DialogNotifier;
import com.app.model.BaseRuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.EditInfoB;
import com.app.model.protocol.bean.User;
import com.app.util.BaseConst;
import com.app.util.KiwiAddressPicker;
import com.app.util.MLog;
import com.app.util.PictureSelectUtil;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.editinfo.adapter.EditInfoAdapter;
import app.editinfo.adapter.EditInfoPresenter;
import app.editinfo.adapter.EditInfoView;

public class CMMEditInfoWidget extends BaseWidget implements EditInfoView {
    /**
     * Bound in onCreateContent; showCompletion checks it for null and returns early, so a
     * completion update that arrives before layout is ignored.
     */
    public TextView completePercentView;
    /**
     * Created on first call to getPresenter; the rest of the widget dereferences it without null
     * checks.
     */
    public EditInfoPresenter infoPresenter;
    public RecyclerView infoList;
    /**
     * Built in onAfterCreate once the user is set; onPause and onResume check it for null.
     */
    public EditInfoAdapter adapter;
    /**
     * Set when the cover editor is opened from showTab; the next onResume clears it and refreshes
     * the whole list once.
     */
    public boolean avatarPending = false;
    /**
     * Confirming the avatar tip goes straight to the picture selector. The result comes back in
     * onActivityResult as REQUEST_IMAGE.
     */
    public ConfirmDialogListener avatarConfirmListener = new ConfirmDialogListener() {
        @Override
        public void confirm(Dialog ConfirmDialog) {
            selectAvatar();
        }
    };

    /**
     * The flag picks the action: confirm on "save_info" saves, and cancel on "redpaket_info" also
     * saves. Cancel on any other flag finishes the screen. Confirm on "redpaket_info" does nothing
     * in this listener.
     */
    public GeneralDialog.GeneralDialogListener editDialogListener = new GeneralDialog.GeneralDialogListener() {
        @Override
        public void onConfirm(String flag, String input) {
            if (TextUtils.equals(flag, "save_info")) {
                saveInfo();
            }
        }

        @Override
        public void onCancel(String flag) {
            if (TextUtils.equals(flag, "redpaket_info")) {
                saveInfo();
            } else {
                finish();
            }
        }

        @Override
        public void onDismiss(String flag) {
            DialogNotifier.onDismiss(this, flag);
        }
    };

    public CMMEditInfoWidget(Context context) {
        super(context);
    }

    /**
     * Returns silently if user options have not loaded yet. The picker is seeded with the hometown
     * data from those options.
     */
    public final void showHometownPicker(final int selectIndex, final EditInfoB item) {
        UserOptionP usO = infoPresenter.getUserOption();
        if (usO == null) return;
        KiwiAddressPicker picker = new KiwiAddressPicker(getActivity(), usO.getHometown());
        picker.setLineSpaceMultiplier(3);
        picker.setDividerColor(0xFFAEAEAE);
        picker.setCancelTextColor(0xFF999999);
        picker.setCancelVisible(false);
        picker.setSubmitTextColor(0xFF0071FB);
        picker.setTextColor(0xFF333333);
        picker.setTopLineVisible(true);
        picker.setTopLineColor(0xFF999999);
        picker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // The label joins province and city and is trimmed. Example: province "A" and city
                // "B" gives "A B"; a null province with city "B" gives " B", trimmed to "B". A
                // null province leaves home_province_name unchanged in params, while a null city
                // clears home_city_name to "".
                String proviceName = "";
                if (null != province) {
                    proviceName = province.getName();
                    infoPresenter.getParams().put("home_province_name", province.getName());
                }
                if (null != city) {
                    proviceName += " " + city.getName();
                    infoPresenter.getParams().put("home_city_name", city.getName());
                } else {
                    infoPresenter.getParams().put("home_city_name", "");
                }
                item.setContent(proviceName.trim());
                // Only the picked row is redrawn; selectIndex is the adapter position passed in
                // from showTab.
                adapter.notifyItemChanged(selectIndex);
            }
        });
        picker.show();
    }


    @Override
    public void addViewAction() {
    }

    /**
     * True when any of the four sub titles on the current user is non-empty; handleBackPress uses
     * this to choose the red-packet dialog over the save dialog.
     */
    public final boolean hasSubTitle() {
        return !TextUtils.isEmpty(infoPresenter.getCurrentUser().getSub_avatar_title())
                || !TextUtils.isEmpty(infoPresenter.getCurrentUser().getSub_album_title())
                || !TextUtils.isEmpty(infoPresenter.getCurrentUser().getSub_audio_title())
                || !TextUtils.isEmpty(infoPresenter.getCurrentUser().getSub_base_profile_title());
    }


    @Override
    public void showTab(int position) {
        // Type codes route the tap: EDIT_NOMAL to picker or inline fields, EDIT_TAG to the text
        // editor, EDIT_AVATAR to the avatar, EDIT_AUDIO to audio, EDIT_ALBUM to the video editor,
        // EDIT_COVER_VIDEO to the cover.
        EditInfoB item = infoPresenter.getItem(position);
        // Positions with no item are ignored.
        if (item == null) return;
        if (item.getType() == EditInfoB.EDIT_NOMAL) {
            if (item.isNickName()) {
                // Nickname and monologue hand the row's current content straight to the data store
                // rather than opening a picker here.
                infoPresenter.getDataStore().updateNickName(infoPresenter.getUserOption(), item.getContent());
            } else if (item.isMonologue()) {
                infoPresenter.getDataStore().updateMonologue(item.getContent());
            } else if (item.isOccupation()) {
                // The user options are cached under "edituser_occupation_tmp" before the
                // occupation screen opens, so that screen can read them.
                infoPresenter.getCache().put("edituser_occupation_tmp", infoPresenter.getUserOption());
                infoPresenter.getDataStore().openOccupation();
            } else if (item.isHomeTown()) {
                showHometownPicker(position, item);
            } else {
                showOptionPicker(position, item);
            }
        } else if (item.getType() == EditInfoB.EDIT_TAG) {
            openEditor(position, item);
        } else if (item.getType() == EditInfoB.EDIT_AVATAR) {
            showAvatarTip();
        } else if (item.getType() == EditInfoB.EDIT_AUDIO) {
            // An audio_status of 0 blocks the audio editor silently, while a cover_status of 0
            // shows a toast instead.
            if (infoPresenter.getCurrentUser().getAudio_status() == 0) {
                return;
            } else {
                infoPresenter.getDataStore().openAudioEditor();
            }
        } else if (item.getType() == EditInfoB.EDIT_ALBUM) {
            infoPresenter.getDataStore().openVideoEditor();
        } else if (item.getType() == EditInfoB.EDIT_COVER_VIDEO) {
            if (infoPresenter.getCurrentUser().getCover_status() == 0) {
                showToast("封面视频审核中");
                return;
            } else {
                // Set before opening the cover editor so that onResume refreshes every row when
                // the user returns.
                avatarPending = true;
                infoPresenter.getDataStore().openCoverEditor();
            }
        }
    }

    /**
     * The first argument is used as the dialog title and is shown only when non-empty; the confirm
     * button takes its color from main_button_bg_end.
     */
    public void showConfirmDialog(String birth, String message, String cancelName, String confirmName, String flag) {
        GeneralDialog dialog = new GeneralDialog(getContext(), message, flag, editDialogListener);
        dialog.setConfirmColor(getContext().getResources().getColor(R.color.main_button_bg_end));
        if (!TextUtils.isEmpty(birth)) {
            dialog.setTitleText(birth);
            dialog.setViewVisibility(R.id.tv_title, View.VISIBLE);
        }
        dialog.setCancelText(cancelName);
        dialog.setConfirmText(confirmName);
        dialog.show();
    }


    /**
     * Looks up the item's content first, then its default value, and returns 0 when both are
     * empty. indexOf returns -1 when the value is not in the list, and a non-empty content that is
     * absent does not fall back to the default. Example: for values ["A","B"], content "B" gives 1
     * and content "C" gives -1.
     */
    public int findSelectedIndex(List<String> values, EditInfoB item) {
        if (!TextUtils.isEmpty(item.getContent()))
            return values.indexOf(item.getContent());
        if (!TextUtils.isEmpty(item.getDefaultValue()))
            return values.indexOf(item.getDefaultValue());
        return 0;
    }

    public void openEditor(int position, EditInfoB infoB) {
        // The item and user options are cached under fixed keys before startEditing, so the editor
        // screen can read them back.
        infoPresenter.getCache().put("edit_info_tmp", infoB);
        infoPresenter.getCache().put("edituser_option_tmp", infoPresenter.getUserOption());
        infoPresenter.getDataStore().startEditing();
    }

    @Override
    public void onSaveSuccess() {
        // The result is set on the host activity only while the widget is attached to one.
        if (mActivity != null)
            mActivity.setResult();
    }

    @Override
    public void showCompletion(String complete) {
        if (completePercentView == null)
            return;

        // The completion text is parsed as HTML; null or empty hides the view instead of showing a
        // blank line.
        if (!TextUtils.isEmpty(complete)) {
            completePercentView.setText(Html.fromHtml(complete));
            completePercentView.setVisibility(View.VISIBLE);
        } else {
            completePercentView.setVisibility(View.GONE);
        }
    }

    public User getOtherUser() {
        return infoPresenter.getOtherUser();
    }

    @Override
    public BasePresenter getPresenter() {
        if (infoPresenter == null) {
            infoPresenter = new EditInfoPresenter(this);
        }
        return infoPresenter;

    }

    public final void showAvatarTip() {
        // The avatar tab is selected first so the result for REQUEST_IMAGE is written to the
        // avatar item.
        infoPresenter.selectAvatarTab();
        CMMAvatarTipDialog dialog = new CMMAvatarTipDialog(mActivity);
        dialog.setConfirmCallback(avatarConfirmListener);
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no selected item every branch would have nothing to update, so the whole result is
        // dropped. Each branch below also requires RESULT_OK.
        if (infoPresenter.getSelectedItem() == null)
            return;
        if (requestCode == BaseConst.RequestCode.EDIT_TAGS && resultCode == Activity.RESULT_OK) {
            // The tag string is comma-separated. Example: "a,b" becomes ["a","b"] and is scored
            // with scoreOption, while an empty string gives an empty list and a score of 0 for the
            // key.
            String result = data.getStringExtra("str");
            List<String> strings = new ArrayList<String>();
            if (!TextUtils.isEmpty(result)) {
                strings.addAll(Arrays.asList(result.split(",")));
            }
            if (infoPresenter.getSelectedItem().getTagData() != null) {
                infoPresenter.getSelectedItem().getTagData().setList(strings);
                //同步联网数据
                infoPresenter.getParams().put(infoPresenter.getSelectedItem().getKey(), result.trim());
                if (strings.size() == 0) {
                    infoPresenter.updateScore(infoPresenter.getSelectedItem().getKey(), 0);
                } else {
                    infoPresenter.scoreOption(infoPresenter.getSelectedItem().getKey());
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == BaseConst.RequestCode.EDIT_OCCUPATION) {
            // The item content is always updated, but the value is sent to params and scored only
            // when the item has a key.
            String result = data.getStringExtra("str");
            //同步本地数据
            infoPresenter.getSelectedItem().setContent(result);
            if (!TextUtils.isEmpty(infoPresenter.getSelectedItem().getKey())) {
                //同步联网数据
                infoPresenter.getParams().put(infoPresenter.getSelectedItem().getKey(), result);
                infoPresenter.scoreOption(infoPresenter.getSelectedItem().getKey());
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 16) {
            String result = data.getStringExtra("str");
            //同步本地数据
            infoPresenter.getSelectedItem().setContent(result);
            if (!TextUtils.isEmpty(infoPresenter.getSelectedItem().getKey())) {
                //同步联网数据
                infoPresenter.getParams().put(infoPresenter.getSelectedItem().getKey(), result);
                infoPresenter.scoreOption(infoPresenter.getSelectedItem().getKey());
                // An empty result sets the key's score to 0.
                if (TextUtils.isEmpty(result)) {
                    infoPresenter.updateScore(infoPresenter.getSelectedItem().getKey(), 0);
                } else
                    infoPresenter.scoreOption(infoPresenter.getSelectedItem().getKey());
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == BaseConst.RequestCode.EDIT_NICKNAME) {
            String result = data.getStringExtra("str");
            //同步本地数据
            infoPresenter.getSelectedItem().setContent(result);
            // A nickname equal to the current user's nickname is not put into params, so an
            // unchanged nickname is never sent.
            if (!TextUtils.isEmpty(infoPresenter.getSelectedItem().getKey())
                    && !TextUtils.equals(result, infoPresenter.getCurrentUser().getNickname())) {
                //同步联网数据
                infoPresenter.getParams().put(infoPresenter.getSelectedItem().getKey(), result);
                infoPresenter.scoreOption(infoPresenter.getSelectedItem().getKey());
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == PictureSelectUtil.REQUEST_IMAGE) {// 图片选择
            // Each selected image prefers its cropped path over the original path. Every loop pass
            // overwrites the same selected item, so with two images the second path is the one
            // kept.
            List<LocalMedia> local = PictureSelectUtil.getSelectResult(data);
            for (LocalMedia m : local) {
                String path = m.getPath();
                if (!TextUtils.isEmpty(m.getCutPath())) {
                    path = m.getCutPath();
                }
                MLog.i("ansen", "图片路径:" + path);
                MLog.i("ansen", "原图路径:" + m.getPath());
                //同步本地数据
                infoPresenter.getSelectedItem().setContent(path);
                // The uncropped path is also stored under avatar_original_oss_url whenever it is
                // non-empty.
                if (!TextUtils.isEmpty(m.getPath()))
                    infoPresenter.getParams().put("avatar_original_oss_url", m.getPath());
                //同步联网数据
                try {
                    infoPresenter.getParams().put(infoPresenter.getSelectedItem().getKey(), path);
                    infoPresenter.scoreOption(infoPresenter.getSelectedItem().getKey());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == BaseConst.RequestCode.EDIT_ALBUM){
            // After the album editor closes, self info is fetched again and stored in
            // BaseRuntimeData. After a 50 ms delay the albums score is set to the album count (0
            // when empty) and the selected row is redrawn.
            ApiFactory.getUserApi().getSelfInfo(new RequestDataCallback<User>() {
                @Override
                public void dataCallback(User object) {
                    if (object != null) {
                        BaseRuntimeData.getInstance().setUser(object);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                List list = infoPresenter.getAlbumList();
                                MLog.d("shizhe","size "+list.size());
                                if (list.size() == 0) {
                                    infoPresenter.updateScore("albums", 0);
                                } else {
                                    infoPresenter.updateScore("albums", list.size());
                                }
                                CMMEditInfoWidget.this.adapter.notifyItemChanged(infoPresenter.getSelectedIndex());
                            }
                        },50);
                    }
                }
            });
            // Returns here so the row refresh happens inside the delayed runnable rather than at
            // the shared refresh below.
            return;
        }
        // Shared refresh for every other branch, including results that matched no branch.
        adapter.notifyItemChanged(infoPresenter.getSelectedIndex());
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        try {
            // The widget param must be a User; if the cast or updateUser throws, the screen is
            // finished.
            User user = (User) getParam();
            infoPresenter.updateUser(user);
        } catch (Exception e) {
            finish();
        }
        // The adapter is created only after the user is set on the presenter, and infoList must
        // already be bound by onCreateContent.
        adapter = new EditInfoAdapter(infoPresenter);
        infoList.setAdapter(adapter);
        infoPresenter.loadUserOptions();
        // The list scrolls only when the cached AutoScroolPosition flag is true and the start
        // index is greater than 0.
        Boolean isScroll = (Boolean) infoPresenter.getCache().get("AutoScroolPosition", true);
        if (isScroll != null && isScroll) {
            if (infoPresenter.getStartIndex() > 0) {
                infoList.scrollToPosition(infoPresenter.getStartIndex());
            }
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_editinfo);
        infoList = findViewById(R.id.recyclerview);
        infoList.setLayoutManager(new LinearLayoutManager(getContext()));
        completePercentView = findViewById(R.id.tv_complete_percent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here, and handleBackPress decides between finishing and showing
        // a dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        MLog.i("shizhe", "onPause");
        // Audio playback in the adapter is released on pause. The adapter can still be null if the
        // widget pauses before onAfterCreate.
        if (adapter != null) {
            adapter.releaseAudio();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A cached type of "avatar" opens the avatar tip 300 ms after resume.
        String type = (String) infoPresenter.getCache().get("type", true);
        if (TextUtils.equals("avatar", type)) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    showAvatarTip();
                }
            }, 300);
        }
        if (adapter != null && avatarPending) {
            avatarPending = false;
            adapter.notifyDataSetChanged();
        }
    }

    public void selectAvatar() {
        PictureSelectUtil.selectAvatar();
    }

    public void handleBackPress() {
        //未编辑
        if (!hasSubTitle() && (infoPresenter.getParams().isEmpty() || !infoPresenter.hasChanged())) {
            finish();
        } else {
            //编辑过资料，且个人向他人展示
            if (getOtherUser() != null) {
                finish();
                return;
            }
            //编辑过资料，且红包还未领取
            if (hasSubTitle()) {
                showConfirmDialog("红包未领取", getString(R.string.confirm_editinfo), "放弃", "继续编辑", "redpaket_info");
            } else {
                //编辑过资料，且未保存
                showConfirmDialog("", getString(R.string.confirm_saveinfo), "取消", "保存", "save_info");
            }
        }
    }

    public void showOptionPicker(final int selectIndex, final EditInfoB item) {
        // Rows that are not selectable, or whose option list is null or empty, open no picker.
        if (!item.canSelect())
            return;
        final List<String> values = infoPresenter.readListField(item.getKey());
        if (values == null || values.isEmpty())
            return;
        SinglePicker<String> picker = new SinglePicker<>(mActivity, values);

        // A -1 index, meaning the value is not in the list, falls back to the first entry.
        int index = findSelectedIndex(values, item);
        if (index != -1) {
            picker.setSelectedIndex(index);
        } else {
            picker.setSelectedIndex(0);
        }
        picker.setLineSpaceMultiplier(3);
        picker.setDividerColor(0xFFAEAEAE);
        picker.setCancelTextColor(0xFF999999);
        picker.setCancelVisible(false);
        picker.setSubmitTextColor(0xFF0071FB);
        picker.setTextColor(0xFF333333);
        picker.setTopLineVisible(true);
        picker.setTopLineColor(0xFF999999);
        WheelView.DividerConfig config = new WheelView.DividerConfig();
        config.setThick(1);
        config.setColor(0xFF999999);
        config.setRatio(0);
        picker.setDividerConfig(config);

        picker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String result) {
                // The pick updates the item, redraws its row and writes params, but does not
                // change the score.
                item.setContent(result);
                adapter.notifyItemChanged(selectIndex);
                //同步联网数据
                infoPresenter.getParams().put(item.getKey(), result);
            }
        });
        picker.show();
        // The submit button is made bold only after show, and any exception is logged instead of
        // thrown.
        try {
            picker.getSubmitButton().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } catch (Exception e) {
            MLog.e("e", "" + e);
        }
    }

    public void saveInfo() {
        // Progress is shown first. A pending avatar is uploaded through uploadAvatars; otherwise
        // the profile is saved directly.
        showProgress();
        if (infoPresenter.hasAvatar()) {
            infoPresenter.uploadAvatars();
        } else {
            infoPresenter.saveProfile();
        }
    }

    public CMMEditInfoWidget(Context context, AttributeSet set) {
        super(context, set);
    }

    public CMMEditInfoWidget(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
    }

}
