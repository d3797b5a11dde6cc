/*
 * Lets the user manage a set of greeting replies. It shows either an empty state with a large
 * upload prompt or a list of existing replies, with an edit mode toggled from the top-right
 * button. The presenter loads the greeting info and calls back into showAccosting or
 * onAccostingLoaded. Each picks one of three layouts from the current and maximum reply counts.
 * Upload taps open an action menu built from the content types listed in the loaded info. The
 * chosen item hands off to the presenter's uploader for text, voice or photo. The editing flag is
 * shared by the click handler and the label updates on resume and on load.
 */
package com.cyretor.editaccosstingreply;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braletia.shape.AnsenImageView;
import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.AccosstingP;
import com.app.model.protocol.ReplyMessage;
import com.app.views.WGridLayoutManager;
import com.cyretor.newssteward.R;

import fl.Presenter;

import menu.DialogItem;

import listener.OnViewClickListener;

import java.util.ArrayList;
import java.util.List;

import dialog.ActionMenuDialog;

import accostingreply.AccostingReplyAdapter;
import accostingreply.AccostingReplyPresenter;
import accostingreply.AccostingReplyView;

public class EditAccostingReplyWidget extends BaseWidget implements AccostingReplyView {


    public AnsenImageView uploadImage;
    public AnsenImageView uploadSmallImage;
    public AnsenTextView tipText;
    public TextView uploadText;
    public TextView rightButton;
    public AccostingReplyPresenter presenter;
    public RecyclerView recyclerView;
    public AccostingReplyAdapter adapter;
    /**
     * True while the list is in edit mode. It decides both the top-right label and which mode the
     * next tap switches to.
     */
    public boolean editing = false;

    public EditAccostingReplyWidget(Context context) {
        super(context);
    }

    public EditAccostingReplyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditAccostingReplyWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewOnClick(R.id.iv_upload,clickListener);
        // The large and small upload views share one listener and open the same menu.
        setViewOnClick(R.id.iv_upload_small,clickListener);
        setViewOnClick(R.id.btn_top_right,clickListener);
        setViewOnClick(R.id.view_top_left_back,clickListener);
    }

    @Override
    public Presenter getPresenter() {
        // Created once and reused, so the adapter and every callback work on the same presenter.
        if(presenter == null)
            presenter = new AccostingReplyPresenter(this);
        return presenter;
    }


    //初始化recycleview
    public final void initRecyclerView() {
        recyclerView = findViewById(R.id.rl_accossting_reply);
        // A one-column grid, so replies stack as a single vertical list.
        WGridLayoutManager layoutManager = new WGridLayoutManager(getActivity(),1);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter takes the presenter field as it is now, so getPresenter must have run before
        // initRecyclerView.
        adapter = new AccostingReplyAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_edit_accosting_reply);
        presenter.loadData();
        uploadImage = findViewById(R.id.iv_upload);
        findViewById(R.id.view_top_left_back);
        uploadSmallImage = findViewById(R.id.iv_upload_small);
        uploadText = findViewById(R.id.tv_upload_text);
        tipText = findViewById(R.id.tv_hint);
        rightButton = findViewById(R.id.btn_top_right);
        initRecyclerView();
    }

    @Override
    public void onPause() {
        // Stops any audio the adapter is playing before the screen pauses.
        if(adapter!=null)
            adapter.stopPlaying();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads data on every resume, so uploads made in another screen appear on return.
        presenter.refreshData();
        // The label set on resume follows the editing flag, so it matches what the next tap does.
        rightButton.setText(getString(editing ? R.string.complete : R.string.title_accossting));
    }

    @Override
    public void onRefreshed() {
        refreshAdapter();
    }

    @Override
    public void showAccosting(List<ReplyMessage> replyMessageList, AccosstingP accosstingP) {

        tipText.setText(accosstingP.getTip());
        // Three layouts, chosen by count. For example, with a maximum of 5: a count of 0 gives the
        // empty state, a count of 5 gives the list without the small upload view or tip, and a
        // count of 3 gives the list plus the small upload view and tip.
        if(accosstingP.getCurrent_num()==0) {//没有数据,隐藏删除和编译按钮
            rightButton.setVisibility(GONE);
            uploadImage.setVisibility(VISIBLE);//显示大图
            uploadText.setVisibility(VISIBLE);//显示文案
            uploadSmallImage.setVisibility(GONE);
            recyclerView.setVisibility(GONE);
            tipText.setVisibility(GONE);
        }else if(accosstingP.getCurrent_num()==accosstingP.getMax_message_num()){
            recyclerView.setVisibility(VISIBLE);
            rightButton.setVisibility(VISIBLE);
            uploadImage.setVisibility(GONE);
            uploadText.setVisibility(GONE);
            uploadSmallImage.setVisibility(GONE);
            tipText.setVisibility(GONE);
        }else {
            recyclerView.setVisibility(VISIBLE);
            rightButton.setVisibility(VISIBLE);
            uploadImage.setVisibility(GONE);
            uploadText.setVisibility(GONE);
            uploadSmallImage.setVisibility(VISIBLE);
            tipText.setVisibility(VISIBLE);
        }
        // Rows are rebound after the layout is set, so the list matches the new data.
        refreshAdapter();
    }

    /**
     * 刷新图片和文字
     */
    public final void  refreshAdapter(){
        // Skips the rebind when called before initRecyclerView has created the list and adapter.
        if(adapter!=null&&recyclerView!=null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public void onAccostingLoaded(int code, AccosstingP accosstingP) {
        // Requests fresh data, then restores the label from the editing flag and applies the same
        // three-way layout as showAccosting. It does not rebind the adapter, and the code argument
        // is not read.
        presenter.refreshData();
        rightButton.setText(getString(editing ? R.string.complete : R.string.title_accossting));
        tipText.setText(accosstingP.getTip());
        if(accosstingP.getCurrent_num()==0) {//没有数据,隐藏删除和编译按钮
            rightButton.setVisibility(GONE);
            uploadImage.setVisibility(VISIBLE);//显示大图
            uploadText.setVisibility(VISIBLE);//显示文案
            uploadSmallImage.setVisibility(GONE);
            recyclerView.setVisibility(GONE);
            tipText.setVisibility(GONE);
        }else if(accosstingP.getCurrent_num()==accosstingP.getMax_message_num()){
            recyclerView.setVisibility(VISIBLE);
            rightButton.setVisibility(VISIBLE);
            uploadImage.setVisibility(GONE);
            uploadText.setVisibility(GONE);
            uploadSmallImage.setVisibility(GONE);
            tipText.setVisibility(GONE);
        }else {
            recyclerView.setVisibility(VISIBLE);
            rightButton.setVisibility(VISIBLE);
            uploadImage.setVisibility(GONE);
            uploadText.setVisibility(GONE);
            uploadSmallImage.setVisibility(VISIBLE);
            tipText.setVisibility(VISIBLE);
        }
    }

    public OnViewClickListener clickListener = new OnViewClickListener() {
        @Override
        public void onViewClick(View v) {
            // Back finishes the screen. The checks below do not match the back view's id, so
            // nothing else runs.
            if(v.getId() == R.id.view_top_left_back){
                finish();
            }
            if(v.getId() == R.id.iv_upload) {//上传图片
                showUploadMenu();
            }else if(v.getId() == R.id.iv_upload_small) {//补充图片
                showUploadMenu();
            }
            if(v.getId() == R.id.btn_top_right) {
                // Example: with editing false, a tap sets the label to complete, turns edit mode
                // on, and flips the flag to true. The next tap reverses all three.
                if(editing) {
                    rightButton.setText(getString(R.string.title_accossting));
                    presenter.setEditMode(false);
                }else {
                    rightButton.setText(R.string.complete);
                    presenter.setEditMode(true);
                }
                editing = !editing;

            }
        }
    };

    public ActionMenuDialog.ActionMenuListener menuListener = new ActionMenuDialog.ActionMenuListener(){

        @Override
        public void onItemClick(int id, DialogItem item) {
            // The keys match those assigned in showUploadMenu. An item with any other key does
            // nothing.
            if(TextUtils.equals(item.getKey(),"upload_text")) {
                //上传文字
                presenter.getUploader().uploadText();
            } else if(TextUtils.equals(item.getKey(),"upload_voice")) {
                //上传语音
                presenter.getUploader().uploadVoice();
            } else if(TextUtils.equals(item.getKey(),"upload_photo")) {
                //上传图片
                presenter.getUploader().uploadPhoto();
            }
        }
    };

    public void showUploadMenu() {
        List<DialogItem> menuItems = new ArrayList<>();
        // Only the three known type strings add items, in the order the info lists them. Unknown
        // types are skipped, so info with none of them yields an empty menu.
        for(String type : presenter.getAccostingInfo().getSupport_types()) {
            if(TextUtils.equals(type,"image/normal")){
                DialogItem menuItem = new DialogItem(getString(R.string.upload_photo),"upload_photo",-1);
                menuItem.setSubtitle(getString(R.string.upload_voice_tip));
                menuItems.add(menuItem);
            }else if(TextUtils.equals(type,"audio/normal")){
                DialogItem menuItem = new DialogItem(getString(R.string.upload_voice),"upload_voice",-1);
                menuItem.setSubtitle(getString(R.string.upload_voice_tip));
                menuItems.add(menuItem);
            }else if(TextUtils.equals(type,"text/normal")){
                DialogItem menuItem = new DialogItem(getString(R.string.upload_text),"upload_text",-1);
                menuItems.add(menuItem);
            }
        }
        // The menu listener routes the chosen item's key to the matching uploader call.
        ActionMenuDialog dialog = new ActionMenuDialog(getContext(),menuItems);
        dialog.setMenuListener(menuListener);
        dialog.show();
    }
}
