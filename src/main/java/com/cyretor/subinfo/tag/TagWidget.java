/*
 * Lets the user pick tags from a grid and returns them as one comma-separated string.
 * onCreateContent sets up a horizontally scrolling staggered grid. onAfterCreate reads the edit
 * info and option data from the presenter's data store, stores both on the presenter and then
 * attaches an adapter built on it. Back presses go through submitSelectedTags, and refreshItem
 * redraws one tag cell.
 */
package com.cyretor.subinfo.tag;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.activity.BaseWidget;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.EditInfoB;
import com.cyretor.editinfo.R;

import fl.Presenter;

import tags.TagAdapter;
import tags.TagPresenter;
import tags.ChatPresenter;

/**
 * 标签
 */
public class TagWidget extends BaseWidget implements ChatPresenter {

    public TagPresenter presenter;
    public RecyclerView tagList;
    public TagAdapter tagAdapter;

    public TagWidget(Context context) {
        super(context);
    }

    public TagWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public Presenter getPresenter() {
        return presenter == null ? presenter = new TagPresenter(this) : presenter;
    }

    public String getTagTitle() {
        // Falls back to an empty string when no option data has been set.
        return presenter.userOption == null ? "" : presenter.userOption.getTag_title();
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();

        EditInfoB info = (EditInfoB) presenter.getDataStore().getTempData("edit_info_tmp", true);
        UserOptionP userOption = (UserOptionP) presenter.getDataStore().getTempData("edituser_option_tmp", true);
        // Both temporary objects are required; if either is missing the widget finishes without
        // creating the adapter.
        if (info == null || userOption == null) {
            finish();
            return;
        }
        presenter.setEditInfo(info);
        presenter.setUserOption(userOption);
        
        tagAdapter = new TagAdapter(presenter);
        tagList.setAdapter(tagAdapter);
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_tag);
        tagList = findViewById(R.id.recyclerview);
        // With horizontal orientation, the span count of 7 is the number of rows and the grid
        // scrolls sideways.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(7, StaggeredGridLayoutManager.HORIZONTAL);
        tagList.setLayoutManager(staggeredGridLayoutManager);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed when submitSelectedTags returns true; with no tags selected it
            // falls through to the default handling.
            if (submitSelectedTags()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true when it handled the press, either by showing the limit toast or by setting a
     * result, and false only when no tag is selected.
     */
    public boolean submitSelectedTags() {
        if (presenter.getSelectedTags().size() > presenter.getMaxSelectable()) {
            showToast("选中标签不能超过" + presenter.getMaxSelectable() + "个");
            return true;
        }
        String tags = "";
        for (int i = 0; i < presenter.getSelectedTags().size(); i++) {
            tags += presenter.getSelectedTags().get(i) + ",";
        }

        if (TextUtils.isEmpty(tags)) return false;
        // Strips the trailing comma, e.g. tags "a" and "b" build "a,b," and become "a,b".
        tags = tags.substring(0, tags.length() - 1);

        mActivity.setResult(tags);
        return true;
    }

    @Override
    public void refreshItem(int pos) {
        if (tagAdapter != null) {
            tagAdapter.notifyItemChanged(pos);
        }
    }
}
