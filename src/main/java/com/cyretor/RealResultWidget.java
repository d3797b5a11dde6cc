/*
 * Shows the result of a real-person authentication check and lets the user either leave or
 * resubmit. onCreateContent loads the layout and binds every view. onAfterCreate then fills those
 * views from the RealPersonAuth param. onAuthResult redraws the same views when the presenter
 * reports a resubmission. The auth status decides the selected state of the two menu buttons, and
 * that state in turn decides what each click does. retryState lets only one resubmission be
 * pending until a result comes back.
 */
package com.cyretor;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.bean.RealPersonAuth;
import com.app.views.HtmlTextView;
import com.cyretor.realnameauth.R;

import app.base.ImageLoader;
import fl.Presenter;

import listener.OnViewClickListener;

import realpersonauth.PeopleAuthPresenter;
import realpersonauth.PeopleAuthView;

public class RealResultWidget extends BaseWidget implements PeopleAuthView {

    public PeopleAuthPresenter presenter;
    public ImageView avatarImage;//关联了头像，可选
    public AnsenTextView avatarUnqualifiedText;
    public ImageView peopleImage;//关联了人脸图片，可选
    public AnsenTextView peopleUnqualifiedText;//关联了人脸图片，可选
    public HtmlTextView contentHtmlText;//关联了失败原因
    public AnsenTextView topMenuText;//关联了顶部按钮
    public AnsenTextView bottomMenuText;//关联了底部按钮
    public HtmlTextView againHtmlText;//关联了再次认证按钮
    public ImageLoader imagePresenter;
    /**
     * -1 means no resubmission is pending; the retry click sets it to 1 after submitting, and
     * onAuthResult puts it back to -1.
     */
    public int retryState = -1;

    public RealResultWidget(Context context) {
        super(context);
    }

    public RealResultWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RealResultWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addViewAction() {
        super.addViewAction();
        // All three views are assigned only in onCreateContent, so that method must have run
        // before this one or these calls hit null.
        topMenuText.setOnClickListener(clickListener);
        bottomMenuText.setOnClickListener(clickListener);
        againHtmlText.setOnClickListener(clickListener);
    }

    /**
     * 如果需要修改图片的代理类
     */
    public ImageLoader getImagePresenter() {
        // Created once and then reused, so every displayImage call in this widget goes through the
        // same loader instance.
        if (imagePresenter == null) {
            imagePresenter = new ImageLoader(-1);
        }
        return imagePresenter;
    }

    @Override
    public Presenter getPresenter() {
        // Created lazily on first call; onAfterCreate and the click handler read the presenter
        // field directly, so this must have been called before they run.
        if (null == presenter) {
            presenter = new PeopleAuthPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onAfterCreate() {
        super.onAfterCreate();
        RealPersonAuth param = null;
        // If the param is not a RealPersonAuth, the cast failure is only logged and param stays
        // null; the early return below then leaves the views unfilled.
        try {
            param = (RealPersonAuth) getParam();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == param) {
            return;
        }
        presenter.setRealResultUrl(param.getReal_result_url());
        getImagePresenter().displayImage(param.getAvatar(), avatarImage);
        getImagePresenter().displayImage(param.getReal_person_image(), peopleImage);
        // Status 3 shows only the avatar label and status 4 shows only the face label; any other
        // status hides both.
        avatarUnqualifiedText.setVisibility(param.getAuth_status() == 3 ? VISIBLE : GONE);
        peopleUnqualifiedText.setVisibility(param.getAuth_status() == 4 ? VISIBLE : GONE);
        contentHtmlText.setHtmlText(param.getAuth_reason());

        // Both buttons are selected for every status except 3. With status 3, the top button exits
        // and opens the avatar page, and the bottom button just exits. With status 4, the top
        // button just exits, and the bottom button opens the avatar page without closing this
        // widget.
        topMenuText.setSelected(param.getAuth_status() != 3);
        bottomMenuText.setSelected(param.getAuth_status() != 3);

    }


    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_real_result);
        //关联了头像，可选
        avatarImage = findViewById(R.id.iv_avatar);
        // Builds the image loader during layout so it is ready before onAfterCreate displays the
        // images.
        getImagePresenter();
        //关联了头像，可选
        avatarUnqualifiedText = findViewById(R.id.tv_avatar_unqualified);

        //关联了人脸图片，可选
        peopleImage = findViewById(R.id.iv_people);
        //关联了人脸图片，可选
        peopleUnqualifiedText = findViewById(R.id.tv_people_unqualified);

        //关联了失败原因
        contentHtmlText = findViewById(R.id.html_content);

        //关联了顶部按钮
        topMenuText = findViewById(R.id.tv_top_menu);
        //关联了底部按钮
        bottomMenuText = findViewById(R.id.tv_bottom_menu);

        //关联了再次认证按钮
        againHtmlText = findViewById(R.id.html_again);

        // Fixed HTML hint text; the two font tags colour the lead-in and the clickable
        // "re-authenticate" part differently.
        againHtmlText.setHtmlText("<font color=\"#9DA1AC\">我已编辑头像</font> 点击<font color=\"#8C57FC\">重新认证</font>");


    }


    public OnViewClickListener clickListener = new OnViewClickListener() {

        @Override
        public void onViewClick(View v) {
            if (v.getId() == R.id.tv_top_menu) {
                if (topMenuText.isSelected()) {
                    // finish is called before exitAuth in every branch that leaves this widget.
                    finish();
                    presenter.getAppFunction().exitAuth();
                } else {
                    finish();
                    presenter.getAppFunction().exitAuth();
                    presenter.getAppFunction().openPage("avatar");
                }
            } else if (v.getId() == R.id.tv_bottom_menu) {
                if (bottomMenuText.isSelected()) {
                    presenter.getAppFunction().openPage("avatar");
                } else {
                    finish();
                    presenter.getAppFunction().exitAuth();
                }
            } else if (v.getId() == R.id.html_again) {
                // Submits only when no resubmission is pending and the presenter holds a non-empty
                // auth image; otherwise the tap does nothing and retryState stays -1.
                if (retryState == -1) {
                    if (!presenter.getAuthImage().isEmpty()) {
                        showProgress();
                        presenter.submitAuth(presenter.getAuthImage(), 2);
                        retryState = 1;
                    }
                }
            }


        }
    };


    @Override
    public void onAuthResult(RealPersonAuth bean) {
        // Any result, success or failure, clears the pending flag so the retry link works again.
        retryState = -1;
        if (bean.getAuth_status() == 1) {//恭喜认证成功
            // Handler() with no argument binds to the calling thread's Looper, so this callback
            // must arrive on a thread that has one; the toast and finish run 200 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    presenter.getAppFunction().showToast("认证成功");
                    finish();
                }
            }, 200);
        } else {
            // A failed result redraws the views exactly as onAfterCreate does, so the labels and
            // button roles follow the new status.
            getImagePresenter().displayImage(bean.getAvatar(), avatarImage);
            getImagePresenter().displayImage(bean.getReal_person_image(), peopleImage);
            avatarUnqualifiedText.setVisibility(bean.getAuth_status() == 3 ? VISIBLE : GONE);
            peopleUnqualifiedText.setVisibility(bean.getAuth_status() == 4 ? VISIBLE : GONE);
            contentHtmlText.setHtmlText(bean.getAuth_reason());

            topMenuText.setSelected(bean.getAuth_status() != 3);
            bottomMenuText.setSelected(bean.getAuth_status() != 3);
        }


    }


}
