/*
 * Builds the report screen: a tag list of complaint types, a free-text explanation with a live
 * n/50 counter, a four-column image grid and a block switch. All of these are backed by a
 * ReportPresenter that holds the selected type, the picked media list and the max image count.
 * onCreateContent inflates the layout and wires the tags. onAfterCreate reads the UserForm
 * parameter and sets up the grid, and addViewAction hooks the submit button and the text watcher.
 * Picked images come back through onActivityResult into the presenter's list, and showEmptyState
 * then refreshes the grid and the count label.
 */
package com.dordabex.report;

import app.base.BasePresenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.braletia.chatinput.tagflow.FlowLayout;
import com.braletia.chatinput.tagflow.UsefulExpressionsLayout;
import com.app.activity.BaseWidget;
import com.app.model.form.UserForm;
import com.app.util.PictureSelectUtil;
import com.kyleduo.switchbutton.SwitchButton;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import report.ReportImageAdapter;
import report.ReportOption;
import report.ReportPresenter;
import report.ReportView;

public class ReportWidgetCMM extends BaseWidget implements ReportView, View.OnClickListener {

    /**
     * Created lazily by getPresenter; the other methods use it without a null check.
     */
    public ReportPresenter presenter;
    public TextView imageNumberText;
    public EditText explainEdit;
    public SwitchButton blackListSwitch;
    public UsefulExpressionsLayout tagLayout;
    public RecyclerView imageRecycler;
    public ReportImageAdapter imageAdapter;

    public ReportWidgetCMM(Context context) {
        super(context);
    }

    public ReportWidgetCMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportWidgetCMM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void finishView() {
        // Setting the result waits 200 ms. The result Intent carries IS_BLACK with the switch's
        // state at that moment, so the caller learns whether blocking was also chosen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("IS_BLACK", blackListSwitch.isChecked());
                mActivity.setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }, 200);
    }

    @Override
    public void onMediaRemoved(int index) {
        // Once the last image is removed, the report button's selected state is cleared.
        if (presenter.getMediaList().isEmpty()) {
            findViewById(R.id.tv_report).setSelected(false);
        }
    }

    public void submitReport() {

        String explain = explainEdit.getText().toString().trim();
        // The block choice is sent as an int, 1 when the switch is on and 0 when it is off. The
        // text is trimmed, so whitespace-only input is sent as an empty string.
        presenter.submit(explain, blackListSwitch.isChecked() ? 1 : 0);
    }

    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_report, this);
        explainEdit.addTextChangedListener(explainWatcher);
    }

    @Override
    public BasePresenter getPresenter() {
        // Repeated calls return the same instance.
        if (null == presenter) {
            presenter = new ReportPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored and nothing is refreshed.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PictureSelectUtil.REQUEST_IMAGE: //添加图片
                List<LocalMedia> list = PictureSelectUtil.getSelectResult(data);
                // New picks are appended to the existing list, so earlier images stay. Duplicates
                // are not filtered.
                for (LocalMedia media : list) {
                    presenter.getMediaList().add(media);
                }
                // The cap is set to 4 after each pick; pickImages and the count label both read
                // it.
                presenter.setMaxCount(4);
                break;
        }
        // This runs for any OK result, whatever the request code, and redraws the grid and the
        // "count/max" label.
        showEmptyState(presenter.getMediaList().isEmpty());
    }

    //说明文字的计数监听
    public TextWatcher explainWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The counter uses the raw, untrimmed length, so "hello" shows "5/50" and an empty
            // field shows "0/50".
            if (TextUtils.isEmpty(s)) {
                setExplainCountZero(ReportWidgetCMM.this, findViewById(R.id.tv_explain_length), "0/50");
            } else {
                setExplainCount(ReportWidgetCMM.this, findViewById(R.id.tv_explain_length), s.length()  + "/50");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        // The screen parameter must be a UserForm. Without one, the screen finishes before the
        // presenter or the grid is set up.
        UserForm userForm = (UserForm) getParam();
        if (null == userForm) {
            finish();
            return;
        }
        presenter.setUserForm(userForm);
        // The label starts as "0/" followed by the presenter's current max count.
        setReportImageNumber(0);
        imageRecycler = findViewById(R.id.recyclerview);
        // The grid has four columns and scrolls vertically.
        imageRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4,RecyclerView.VERTICAL,false));
        imageRecycler.setAdapter(imageAdapter = new ReportImageAdapter(presenter));
        if (TextUtils.equals(userForm.getFrom(), "report_family")) {
            //从 report_family 进入时隐藏拉黑选项
            setVisibility(R.id.rl_black, View.GONE);
            // Forcing the switch off without firing its listener means submit sends 0 and
            // finishView returns false for this entry point.
            blackListSwitch.setCheckedNoEvent(false);
        }
    }

    //举报点击
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_report) {
            submitReport();
        }
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.report_widget_cmm);
        explainEdit = findViewById(R.id.et_explain);
        imageNumberText = findViewById(R.id.tv_report_image_number);
        blackListSwitch = findViewById(R.id.sb_meanwhile_pull_black);
        // The block switch defaults to on, set without firing a change event.
        blackListSwitch.setCheckedNoEvent(true);

        TextView warnText = findViewById(R.id.tv_report_explain);

        tagLayout = findViewById(R.id.tfl_tag_view);

        List<ReportOption> options = presenter.getComplainTypes();
        // Each tag inflates item_report_reason. Its selected state mirrors option.isSelected, so
        // after a redraw the chosen type is highlighted.
        com.braletia.chatinput.tagflow.TagAdapter<ReportOption> adapter =new com.braletia.chatinput.tagflow.TagAdapter<ReportOption>(options) {
            @Override
            public View getView(FlowLayout parent, int position, ReportOption option) {
                LinearLayout ll = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_report_reason, getTagLayout(ReportWidgetCMM.this), false);
                TextView view = ll.findViewById(R.id.tv_content);
                view.setText(option.getName());
                view.setSelected(option.isSelected());
                return ll;
            }
        };

        tagLayout.setAdapter(adapter);

        tagLayout.setOnTagClickListener(new UsefulExpressionsLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The presenter updates the selection first, then notifyDataChanged rebuilds the
                // tag views to show it. Returning true consumes the click.
                presenter.selectComplainType(position);
                adapter.notifyDataChanged();
                return true;
            }
        });
    }

    //选择图片
    public final void pickImages() {
        // The picker limit is the remaining slots: with a max of 4 and 1 image picked, it allows 3
        // more.
        int max = presenter.getMaxCount() - presenter.getMediaList().size();
        PictureSelectUtil.selectImage(max, true, false);
    }

    public static void setExplainCount(ReportWidgetCMM widget, View v, CharSequence txt) {
        // The widget argument is unused; the text is set only when the view is a TextView.
        if (v instanceof android.widget.TextView) ((android.widget.TextView) v).setText(txt);
    }
    public static void setExplainCountZero(ReportWidgetCMM widget, View v, CharSequence txt){
        if (v instanceof android.widget.TextView) ((android.widget.TextView) v).setText(txt);
    }

    //刷新举报图片计数显示
    public void setReportImageNumber(int count) {
        imageNumberText.setText(count + "/" + presenter.getMaxCount());
    }

    /**
     * The tag adapter passes this as the parent when inflating items.
     */
    public static UsefulExpressionsLayout getTagLayout(ReportWidgetCMM widget){
        return widget.tagLayout;
    }

    @Override
    public void onMediaClicked(int index) {
        // An index equal to the list size is the slot after the last image and opens the picker.
        // Any lower index previews that image.
        if (index == presenter.getMediaList().size()) {
            pickImages();
        } else {
            PictureSelectUtil.preview(index, presenter.getMediaList());
        }
    }

    @Override
    public void showEmptyState(boolean isClose) {
        // The adapter is null until onAfterCreate creates it, so only the label is refreshed
        // before then.
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
        setReportImageNumber(presenter.getMediaList().size());
    }

}
