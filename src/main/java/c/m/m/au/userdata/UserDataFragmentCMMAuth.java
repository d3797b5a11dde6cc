/*
 * Fills a user profile section: key-value info tags, up to two tags from each interest category,
 * the user id, and a four-column gift grid when the user has gifts. bindUser does all of this and
 * needs onCreateContent to have found the tag groups and the recycler first. It creates the
 * presenter itself if none exists yet. The three contact buttons show only fixed toasts, and only
 * after a user has been bound.
 */
package c.m.m.au.userdata;

import app.ui.NormalClickListener;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BasePresenter;
import app.chat.ui.ChatViewUtil;
import app.user.gift.GiftAdapter;
import app.user.gift.GiftListPresenter;
import app.user.gift.GiftListView;

import c.m.m.au.userdetail.R;

import com.app.activity.BaseFragment;
import com.app.model.form.UserForm;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserTag;
import com.bravatro.kiwi.view.TagGroup;

import java.util.ArrayList;
import java.util.List;

public class UserDataFragmentCMMAuth extends BaseFragment implements GiftListView {
    /**
     * Set by bindUser; contact clicks are ignored while it is null.
     */
    public User user;
    public GiftListPresenter presenter;


    public RecyclerView giftRecycler;

    public TagGroup infoTags;
    public TagGroup hobbyTags;
    public GiftAdapter giftAdapter;

    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewClickListener(R.id.tv_check_wechat, contactClickListener);
        setViewClickListener(R.id.tv_check_qq, contactClickListener);
        setViewClickListener(R.id.tv_check_phone, contactClickListener);
    }

    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new GiftListPresenter(this);
        }
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_user_data_cmm_auth);

        infoTags = findViewById(R.id.personal_info_tags);
        hobbyTags = findViewById(R.id.tag_hobbies);
        giftRecycler = findViewById(R.id.gift_recyclerview);
    }


    public void bindUser(User user, UserForm mUserForm) {
        if (presenter == null) {
            // Creates the presenter lazily; the second check returns if it is still missing.
            getPresenter();
        }
        if (presenter == null) {
            return;
        }
        // A null user leaves the views and the stored user unchanged.
        if (user == null) {
            return;
        }
        this.user = user;

        user.getId();
        presenter.getUser2().getId();

        // addInfoItem skips empty values, so only filled fields become tags. Age is always added,
        // because the appended suffix makes its value non-empty even for age 0; for example, age
        // 25 gives the key "年龄: " and the value "25岁".
        List<SpannableStringBuilder> infoList = new ArrayList<>();
        addInfoItem(infoList, "年龄: ", user.getAge() + "岁");
        addInfoItem(infoList, "所在地: ", user.getCity_name());
        addInfoItem(infoList, "职业: ", user.getOccupation());
        addInfoItem(infoList, "身高: ", user.getHeight_text());
        addInfoItem(infoList, "体重: ", user.getWeight_text());
        addInfoItem(infoList, "体型: ", user.getPhysique());
        addInfoItem(infoList, "魅力部位: ", user.getAttractive_part());
        addInfoItem(infoList, "年收入: ", user.getIncome());
        addInfoItem(infoList, "学历: ", user.getEducation());
        addInfoItem(infoList, "情感状态: ", user.getMarriage());

        // Grey text on a white border and background makes the tags read as plain text.
        infoTags.setTextColor(Color.parseColor("#999999"));
        infoTags.setBorderColor(Color.parseColor("#ffffff"));
        infoTags.setBackgroundColor(Color.parseColor("#ffffff"));
        infoTags.setPressedBackgroundColor(Color.parseColor("#ffffff"));
        infoTags.setSpannableTags(infoList, 0);


        List<TagGroup.TagColor> colorList = new ArrayList<>();
        List<String> hobbiesList = new ArrayList<>();

        // Each of the seven categories adds at most two tags, so at most 14 tags appear. The color
        // list grows in step, so index i in colorList styles tag i.
        addTags(hobbiesList, colorList, user.getPersonal_tags());
        addTags(hobbiesList, colorList, user.getSports());
        addTags(hobbiesList, colorList, user.getMusics());
        addTags(hobbiesList, colorList, user.getFoots());
        addTags(hobbiesList, colorList, user.getMovies());
        addTags(hobbiesList, colorList, user.getBooks());
        addTags(hobbiesList, colorList, user.getTours());

        hobbyTags.setTags(hobbiesList, colorList);
        // The hobbies section is hidden when no category had any entries.
        if (!hobbiesList.isEmpty()) {
            setVisibility(R.id.rl_hobbies, View.VISIBLE);
        } else {
            setVisibility(R.id.rl_hobbies, View.GONE);
        }

        setText(R.id.tv_uid, String.valueOf(user.getId()));

        // The personal info section is always shown once a user is bound.
        setVisibility(R.id.rl_personal_info, View.VISIBLE);

        //礼物
        if (user.getUser_gifts() != null && user.getUser_gifts().size() > 0) {
            // Gifts show four per row, with a new adapter on each bind. The gift section is made
            // visible only here and is never hidden by this method.
            giftRecycler.setLayoutManager(new GridLayoutManager(activity, 4));
            giftAdapter = createGiftAdapter(user);
            giftRecycler.setAdapter(giftAdapter);
            giftAdapter.notifyDataSetChanged();
            setVisibility(R.id.rl_gift, View.VISIBLE);
        }

    }

    public GiftAdapter createGiftAdapter(User user) {
        return new GiftAdapter(activity, user.getUser_gifts());
    }


    public NormalClickListener contactClickListener = new NormalClickListener() {

        @Override
        public void onNormalClick(View v) {
            int id = v.getId();
            if (user == null) {
                return;
            }
            // Each contact button shows its own fixed toast, and any other id does nothing.
            if (id == R.id.tv_check_wechat) {
                showToast("暂时没有上传微信");

            } else if (id == R.id.tv_check_qq) {

                showToast("暂时没有上传QQ");
            } else if (id == R.id.tv_check_phone) {
                showToast("暂时没有上传手机号码");
            }
        }
    };

    public final void addInfoItem(List<SpannableStringBuilder> infoList, String key, String value) {
        // TextUtils.isEmpty treats null and "" alike, so both are skipped.
        if (!TextUtils.isEmpty(value)) {
            SpannableStringBuilder item = ChatViewUtil.buildPlainColoredText(key,
                    value,
                    "#999999",
                    "#666666",
                    12,
                    12);
            infoList.add(item);
        }
    }

    public void addTags(List<String> tags, List<TagGroup.TagColor> tagColors, UserTag tag) {
        // The tag itself must be non-null; only its list may be null.
        if (tag.getList() != null) {
            for (int i = 0; i < tag.getList().size(); i++) {
                // The return ends the whole method at index 2, so a list of five adds only items 0
                // and 1.
                if (i > 1) {
                    return;
                }
                tags.add(tag.getList().get(i));
                // The background color fills three of the four color slots, and the text color
                // fills the other one.
                TagGroup.TagColor colors = new TagGroup.TagColor(tag.getBack_color(),
                        tag.getText_color(),
                        tag.getBack_color(),
                        tag.getBack_color());
                tagColors.add(colors);
            }
        }
    }
}
