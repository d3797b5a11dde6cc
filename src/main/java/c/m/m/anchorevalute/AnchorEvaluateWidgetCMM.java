/*
 * A post-call rating form showing the other user's avatar, name, diamonds spent and call duration,
 * plus a star bar, a two-column grid of comment options and a text box. getPresenter lazily
 * creates the presenter and avatar loader; onCreateContent then wires the views and passes the
 * widget's parameter string to initCall. The presenter reports back through showOptions,
 * refreshOptions, onCommentSubmitted and onCallCancelled. A star change is stored in the presenter
 * as an integer level, and submit checks that level before sending the trimmed text. The follow
 * button calls cancelCall, and onCallCancelled hides that button.
 */
package c.m.m.anchorevalute;

import app.comment.evaluate.CommentEvaluateView;
import app.comment.evaluate.CommentEvaluatePresenter;
import app.comment.evaluate.CommentOptionAdapter;

import click.ClickGuard;

import app.base.BasePresenter;
import app.base.ImagePresenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.m.m.evaluate.R;

import com.braletia.shape.AnsenTextView;
import com.app.activity.BaseWidget;
import com.app.model.protocol.CommentOptionListP;
import com.app.model.protocol.bean.User;
import com.bravatro.kiwi.view.RatingBar;

import app.chat.ui.TimeFormat;

public class AnchorEvaluateWidgetCMM extends BaseWidget implements CommentEvaluateView {

    /**
     * Created in getPresenter together with the presenter; showOptions uses it without a null
     * check.
     */
    public ImagePresenter avatarLoader;
    public CommentEvaluatePresenter presenter;

    public ImageView avatarView;
    public AnsenTextView followView;
    public RatingBar ratingBar;
    public RecyclerView recyclerView;
    public CommentOptionAdapter adapter;
    public EditText contentEdit;

    public AnchorEvaluateWidgetCMM(Context context) {
        super(context);
    }

    public AnchorEvaluateWidgetCMM(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnchorEvaluateWidgetCMM(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void addViewAction() {
        setViewOnClick(R.id.tv_commit, clickListener);
        setViewOnClick(R.id.tv_follow, clickListener);
        ratingBar.setOnRatingChangeListener(ratingChangeListener);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new CommentEvaluatePresenter(this);
        }
        if (avatarLoader == null) {
            avatarLoader = new ImagePresenter(-1);
        }
        return presenter;
    }

    @Override
    public void onCreateContent() {
        loadLayout(R.layout.widget_anchor_evaluate_cmm);
        findViewById(R.id.tv_commit).setSelected(true);
        avatarView = findViewById(R.id.iv_avatar);
        followView = findViewById(R.id.tv_follow);
        followView.setSelected(true, true);
        ratingBar = findViewById(R.id.ratingBar);

        // The bar starts at five stars in whole-star steps. The presenter's level changes only
        // through setScore, that is, only when the rating listener fires.
        ratingBar.setStar(5.0f);
        ratingBar.setClickable(true);
        ratingBar.setStepSize(RatingBar.StarStep.Full);
        recyclerView = findViewById(R.id.recyclerview);
        // With no item animator, notifyDataSetChanged in refreshOptions redraws the options
        // without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new CommentOptionAdapter(presenter);
        recyclerView.setAdapter(adapter);
        contentEdit = findViewById(R.id.et_content);


        String anchorJson = getParamStr();
        // This is the last step, after the adapter exists, so refreshOptions and showOptions have
        // their views in place.
        presenter.initCall(anchorJson);
    }

    @Override
    public void refreshOptions() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public RatingBar.OnRatingChangeListener ratingChangeListener = new RatingBar.OnRatingChangeListener() {
        @Override
        public void onRatingChanged(float ratingCount) {
            // The cast truncates, so 3.0 becomes 3; in whole-star steps the value is already
            // whole.
            setScore((int) ratingCount);
        }
    };

    public final void setScore(int score) {
        presenter.setLevel(score);
    }


    @Override
    public void onCommentSubmitted() {
        // Finishes the host activity 200 ms after submission, and skips this if no activity is
        // attached by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                getActivity().finish();
            }
        }, 200);
    }

    @Override
    public void onCallCancelled() {
        setVisibility(followView, false);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The fast-click guard applies to both buttons before the id is checked.
            if (ClickGuard.isFastClick()) {
                showToast(com.app.calldialog.R.string.operate_too_fast);
                return;
            }
            if (v.getId() == R.id.tv_commit) {
                // A level of zero or below blocks submission with a toast.
                if (presenter.getLevel() <= 0) {
                    showToast(R.string.score_value_not_zero);
                    return;
                }
                // The text is trimmed, and empty text is still submitted.
                String content = contentEdit.getText().toString().trim();
                if (adapter == null) {
                    return;
                }
                showProgress();
                presenter.submitComment(content);


            } else if (v.getId() == R.id.tv_follow) {
                // Without a getUser5 user, a toast is shown and cancelCall is not made.
                if (presenter.getUser5() == null) {
                    showToast(R.string.get_user_info_fail);
                    return;
                }
                presenter.cancelCall();
            }
        }
    };

    @SuppressLint("SetTextI18n")
    @Override
    public void showOptions(CommentOptionListP commentOptionListP) {

        // A null result is ignored, and the views keep what they showed before.
        if (commentOptionListP == null) {
            return;
        }


        if (commentOptionListP.getUser() != null) {
            User user = commentOptionListP.getUser();
            // Assumes getPresenter has created avatarLoader.
            avatarLoader.loadImageWithPlaceholder(user.getAvatar_url(), avatarView, R.mipmap.icon_default_avatar);
            setText(R.id.tv_nickname, user.getShowName());
            updateFollowState(user);
        }

        // The diamond amount is joined directly to a localized suffix string, so an amount of 120
        // shows as 120 followed by that suffix.
        setText(R.id.tv_consume_diamonds, commentOptionListP.getAmount_diamond() + getString(R.string.diamonds));
        String chatDuration = TimeFormat.formatDuration(commentOptionListP.getDuration());

        setText(R.id.tv_chat_duration, chatDuration);

    }

    /**
     * The follow button shows only while the user is not already followed.
     */
    public void updateFollowState(User user) {
        if (user.isFollowing()) {
            setVisibility(followView, false);
        } else {
            setVisibility(followView, true);
        }
    }
}
