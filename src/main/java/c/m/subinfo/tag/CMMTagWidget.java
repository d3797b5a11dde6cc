/*
 * Lets the user pick tags while editing a profile, then returns the chosen tags as the page
 * result. On creation it reads temporary edit info and user options from the presenter's data
 * store. If either is missing, the page closes; otherwise it binds a TagAdapter driven by the same
 * TagPresenter. The presenter holds the selection and its cap, and refreshItem lets it redraw one
 * row. The back key runs submitSelection instead of a plain close.
 */
package c.m.subinfo.tag;

import app.base.BasePresenter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.m.editinfo.R;

import com.app.activity.BaseWidget;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.EditInfoB;

import tags.ChatPresenter;
import tags.TagAdapter;
import tags.TagPresenter;

public class CMMTagWidget extends BaseWidget implements ChatPresenter {

    public RecyclerView recyclerView;

    public TagAdapter adapter;

    public TagPresenter presenter;

    public CMMTagWidget(Context context) {
        super(context);
    }

    public CMMTagWidget(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }

    public CMMTagWidget(Context context, AttributeSet attributeSet, int defStyle){
        super(context, attributeSet, defStyle);
    }

    @Override
    public void addViewAction() {

    }

    @Override
    public BasePresenter getPresenter() {
        // Created on the first call and reused afterwards, so the adapter and submitSelection
        // share the instance that holds the selection.
        if (presenter == null) {
            presenter = new TagPresenter(this);
        }
        return presenter;
    }

    @Override
    public void refreshItem(int pos) {
        if (adapter != null) {
            adapter.notifyItemChanged(pos);
        }
    }

    /**
     * Returns an empty string rather than null when the presenter has no current tag.
     */
    public String getTagTitle() {
        if (presenter.getCurrentTag() != null) {
            return presenter.getCurrentTag().getTag_title();
        } else {
            return "";
        }
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        EditInfoB editInfoB = (EditInfoB) presenter.getDataStore().get("edit_info_tmp", true);
        UserOptionP userOptionP = (UserOptionP)presenter.getDataStore().get("edituser_option_tmp", true);
        // Both temporary objects are required; if either is missing, the page closes before any
        // adapter is attached.
        if (editInfoB == null || userOptionP == null) {
            finish();
            return;
        }
        presenter.setEditInfo(editInfoB);
        presenter.setUserOption(userOptionP);
        // The adapter is built only after the presenter has its edit info and options.
        // recyclerView must already have been set by onCreateContent.
        adapter = new TagAdapter(presenter);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_tag);
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    // 手势或者按键盘返回
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and never reaches the base handler, so leaving always goes
        // through submitSelection.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            submitSelection();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void submitSelection() {
        // Above the cap, only a toast is shown and no result is set.
        if (presenter.getSelectedTags().size() > presenter.getMaxSelectable()) {
            showToast("选中标签不能超过" + presenter.getMaxSelectable() + "个");

        } else {
            String joinedTags = "";
            if (!presenter.getSelectedTags().isEmpty()) {
                for (String value : presenter.getSelectedTags()) {
                    joinedTags += value + ",";
                }
                // Every tag is followed by a comma, so the last character is cut: tags a and b
                // give "a,b," and then "a,b".
                joinedTags = joinedTags.substring(0, joinedTags.length() - 1);
                mActivity.setResult(joinedTags);
            } else {
                // An empty selection still sets a result, the empty string.
                mActivity.setResult("");
            }
        }
    }

}
