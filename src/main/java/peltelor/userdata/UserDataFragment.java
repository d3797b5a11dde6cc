/*
 * Fills a user profile-detail screen from a User and routes taps on its sections to actions on the
 * presenter's view. onCreateContent inflates the layout and caches view references. bindUserData
 * uses those views and the presenter, which getPresenter creates lazily together with the image
 * loader. It stores the user, form and isSelf, then shows, fills or hides each section. The shared
 * click listener reads that stored state, so taps that arrive before any bind are ignored because
 * user is still null.
 */
package peltelor.userdata;

import app.ui.NormalClickListener;

import userinfo.AudioRecorder;
import app.user.gift.GiftAdapter;
import userinfo.UserDataPresenter;

import app.base.BasePresenter;
import app.base.ImagePresenter;

import app.chat.ui.ChatViewUtil;

import app.ui.adapter.MedalAdapter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Size;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.activity.BaseFragment;
import com.app.model.form.UserForm;
import com.app.model.protocol.LiveRoomP;
import com.app.model.protocol.bean.Family;
import com.app.model.protocol.bean.Level;
import com.app.model.protocol.bean.Medals;
import com.app.model.protocol.bean.Room;
import com.app.model.protocol.bean.TagInfo;
import com.app.model.protocol.bean.User;
import com.app.model.protocol.bean.UserTag;
import com.app.svga.AutoSvgaImageView;
import com.app.svga.SVGAImageView;
import com.app.util.BaseUtil;
import com.app.util.DisplayHelper;
import com.app.util.MLog;
import com.app.views.FrameAvatarView;
import com.app.views.LevelView;
import com.bravatro.kiwi.view.TagGroup;

import java.util.ArrayList;
import java.util.List;

import peltelor.userdetail.R;

/**
 * 社交 个人详情
 */
public class UserDataFragment extends BaseFragment implements AudioRecorder {

    /**
     * Created in getPresenter, not onCreateContent, so it stays null until the presenter has been
     * requested; the voice-room icon and the id tag load through it.
     */
    public ImagePresenter imageLoader;
    public LevelView familyLevel;
    public ImageView lantaRenStatus;
    public SVGAImageView uidTagSvga;
    public SVGAImageView liveStatusSvga;
    public TagGroup personalInfoTags;
    public TagGroup hobbiesTags;
    public UserDataPresenter presenter;
    /**
     * True when the bound user's id equals the presenter's current user id; it decides between
     * edit and view actions and shows self-only hints.
     */
    public boolean isSelf;
    public RecyclerView giftRecycler;
    public GiftAdapter giftAdapter;
    public AutoSvgaImageView tagSvga;
    public RecyclerView medalList;
    /**
     * Last bound user; the click listener returns early while this is null.
     */
    public User user;

    /**
     * Form passed to bindUserData; its from value is checked when the live section is tapped.
     */
    public UserForm userForm;

    /**
     * Creates the presenter and image loader on first call and reuses them afterwards, so repeated
     * calls are cheap and keep the same instances.
     */
    @Override
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new UserDataPresenter(this);
        }
        if (imageLoader == null) {
            imageLoader = new ImagePresenter(-1);
        }
        return presenter;
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_user_data);
        personalInfoTags = findViewById(R.id.personal_info_tags);
        hobbiesTags = findViewById(R.id.tag_hobbies);
        giftRecycler = findViewById(R.id.gift_recyclerview);
        liveStatusSvga = findViewById(R.id.svga_live_status);
        familyLevel = findViewById(R.id.iv_family_level);
        tagSvga = findViewById(R.id.svga_tag);
        uidTagSvga = findViewById(R.id.svga_uid_tag);
        lantaRenStatus = findViewById(R.id.iv_voice_room_status);
        medalList = findViewById(R.id.rv_medal);
    }

    public GiftAdapter createGiftAdapter(User user) {
        return new GiftAdapter(activity, user.getUser_gifts());
    }

    /**
     * Must run after onCreateContent, since every cached view field is dereferenced here; calling
     * it again rebinds over the previous state.
     */
    public void bindUserData(User user, final UserForm userForm) {
        if (presenter == null) {
            getPresenter();
        }
        if (presenter == null) {
            return;
        }
        this.userForm = userForm;
        this.user = user;
        // Compares ids only, so presenter.getCurrentUser() must return a non-null user.
        this.isSelf = user.getId() == presenter.getCurrentUser().getId();


        // addInfoItem drops blank values, so empty fields produce no row. Age always appears
        // because the suffix makes it non-blank. If both home names are empty, the joined value is
        // " ", which trims to empty and is dropped.
        final List<SpannableStringBuilder> infoItems = new ArrayList();
        addInfoItem(infoItems, "年龄: ", user.getAge() + "岁");
        addInfoItem(infoItems, "所在地: ", user.getCity_name());
        addInfoItem(infoItems, "家乡: ", user.getHome_province_name() + " " + user.getHome_city_name());
        addInfoItem(infoItems, "职业: ", user.getOccupation());
        addInfoItem(infoItems, "身高: ", user.getHeight_text());
        addInfoItem(infoItems, "体重: ", user.getWeight_text());
        addInfoItem(infoItems, "体型: ", user.getPhysique());
        addInfoItem(infoItems, "魅力部位: ", user.getAttractive_part());
        addInfoItem(infoItems, "年收入: ", user.getIncome());
        addInfoItem(infoItems, "学历: ", user.getEducation());
        addInfoItem(infoItems, "情感状态: ", user.getMarriage());

        personalInfoTags.setTextColor(Color.parseColor("#645873"));
        personalInfoTags.setBorderColor(Color.parseColor("#F6F6FA"));
        personalInfoTags.setBackgroundColor(Color.parseColor("#F6F6FA"));
        personalInfoTags.setPressedBackgroundColor(Color.parseColor("#F6F6FA"));
        personalInfoTags.setTags(infoItems, 0);

        // Parallel lists: index i in both describes the same tag. addTags takes at most two
        // entries per category, so seven categories give up to 14 tags; each UserTag passed must
        // be non-null.
        List<TagGroup.TagColor> tagColors = new ArrayList<>();
        List<String> tagNames = new ArrayList<>();
        addTags(tagNames, tagColors, user.getPersonal_tags());
        addTags(tagNames, tagColors, user.getSports());
        addTags(tagNames, tagColors, user.getMusics());
        addTags(tagNames, tagColors, user.getFoots());
        addTags(tagNames, tagColors, user.getMovies());
        addTags(tagNames, tagColors, user.getBooks());
        addTags(tagNames, tagColors, user.getTours());
        hobbiesTags.setTagsWithColors(tagNames, tagColors);
        // The hobbies section is only ever made visible here, never hidden, so an empty tag list
        // leaves it in whatever state the layout or an earlier bind left it.
        if (!tagNames.isEmpty()) {
            setVisibility(R.id.rl_hobbies, View.VISIBLE);
        }
        setText(R.id.tv_uid, String.valueOf(user.getId()));
        // Personal info and noble sections are shown unconditionally; the noble branch below may
        // hide the noble section again.
        setVisibility(R.id.rl_personal_info, View.VISIBLE);
        setVisibility(R.id.rl_noble, View.VISIBLE);
        if (!TextUtils.isEmpty(user.getMonologue())) {
            setVisibility(R.id.rl_monologue, View.VISIBLE);
            setText(R.id.tv_monologue, user.getMonologue());
        }
        // The gift grid uses four columns and is built only when the user has at least one gift; a
        // new adapter replaces any earlier one on rebind.
        if (user.getUser_gifts() != null && user.getUser_gifts().size() > 0) {
            giftRecycler.setLayoutManager(new GridLayoutManager(activity, 4));
            giftAdapter = createGiftAdapter(user);
            giftRecycler.setAdapter(giftAdapter);
            giftAdapter.notifyDataSetChanged();
            setVisibility(R.id.rl_gift, View.VISIBLE);
        }
        // Shown when there is a level text or the user is live; the animated badge plays only
        // while live, so a level text alone shows static text.
        if (!TextUtils.isEmpty(user.getLive_level_text()) || user.isLiving()) {
            setVisibility(R.id.rl_live, View.VISIBLE);
            setText(R.id.tv_live_text, user.getLive_level_text());
            if (user.isLiving()) {
                liveStatusSvga.applySource("svga_liveing.svga");
            }
        }
        if (isSelf) {
            setVisibility(R.id.iv_right_noble, View.VISIBLE);
        }
        // Noble users show their icon, preferring the SVGA URL and falling back to the static URL.
        // Non-noble self users see the promo text instead. Non-noble other users have the whole
        // section hidden.
        if (user.isNoble()) {
            setVisibility(R.id.tv_noble_content, View.GONE);
            setVisibility(R.id.iv_noble, View.VISIBLE);
            String nobleImage = TextUtils.isEmpty(user.getNoble_icon_svga_url()) ? user.getNoble_icon_url() : user.getNoble_icon_svga_url();
            displayImageWithCacheable(R.id.iv_noble, nobleImage, -1);

        } else if (isSelf) {
            setVisibility(R.id.tv_noble_content, View.VISIBLE);
            setVisibility(R.id.iv_noble, View.GONE);
        } else {
            setVisibility(R.id.rl_noble, View.GONE);
        }

        setVisibility(R.id.arl_medal, View.VISIBLE);
        // The header always shows, with the collected count on a second line, even when the medal
        // list below is left empty.
        setText(R.id.tv_medal_title, ChatViewUtil.buildBoldColoredText("荣耀殿堂", "\n已收集" + user.getMedal_num() + "枚", "#FF7A7A", "#C09C69", 14, 11, true, false));
        List<Medals> medals = user.getMedals();
        if (medals != null && medals.size() > 0) {
            MedalAdapter medalAdapter = new MedalAdapter(getContext(), medals);
            // A reversed horizontal layout with stackFromEnd anchors medals from the start edge
            // while laying them out from the end of the list.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
            linearLayoutManager.setStackFromEnd(true);
            medalList.setLayoutManager(linearLayoutManager);
            medalList.setAdapter(medalAdapter);
        }

        // Without a family the whole section is hidden, and the family tag and voice-room icon
        // below are left untouched.
        Family family = user.getFamily();
        if (family != null) {
            setVisibility(R.id.rl_family, View.VISIBLE);
            setText(R.id.tv_family_name, family.getName());

            setText(R.id.tv_family_num, ChatViewUtil.buildPlainColoredText("人数 ", String.valueOf(family.getUser_num()), "#999999", "#333333", 11, 12));
            setText(R.id.tv_family_ranking, ChatViewUtil.buildPlainColoredText("总排名 ", family.getRank(), "#999999", "#333333", 11, 12));
            // Wraps the family's level fields in a Level so the shared LevelView can render them.
            Level item = new Level();
            item.setLevel(family.getLevel());
            item.setLevel_icon_url(family.getLevel_icon_url());
            familyLevel.setLevel(item);

            FrameAvatarView frameAvatarView = findViewById(R.id.iv_family_avatar);
            if (frameAvatarView != null) {
                MLog.d("hm:frameAvatarViewUserDetails" + family.getAvatar_frame_info());
                frameAvatarView.applyFrame(family.getAvatar_url(), R.mipmap.icon_default_avatar, family.getAvatar_frame_info(), false);
            }

            TagInfo tagInfo = family.getTag();
            // Starts as INVISIBLE rather than GONE, so a family without a tag still reserves the
            // tag's space.
            setVisibility(R.id.svga_tag, View.INVISIBLE);
            if (tagInfo != null) {
                setVisibility(R.id.svga_tag, View.VISIBLE);
                // Family tags use isSvga(), while the id tag below compares the tag_type string
                // instead.
                if (tagInfo.isSvga()) {
                    tagSvga.playUrlSimple(tagInfo.getTag_url());
                } else {
                    // Static tags are sized from dimensions derived from the URL and converted
                    // from dp to px. When no size is found, the current layout params are kept.
                    // The cast assumes the tag view sits in a LinearLayout.
                    Size size = BaseUtil.getImageSizeByUrl(tagInfo.getTag_url());
                    if (size != null) {
                        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tagSvga.getLayoutParams();
                        linearParams.width = DisplayHelper.dp2px(size.getWidth());
                        linearParams.height = DisplayHelper.dp2px(size.getHeight());
                        tagSvga.setLayoutParams(linearParams);
                    }
                    displayImageWithCacheable(R.id.svga_tag, tagInfo.getTag_url(), -1);
                }
            }

            // Only status 1 shows the voice-room icon; any other value hides it.
            if (family.getVoice_room_status() == 1) {
                imageLoader.showResourceImage(R.mipmap.iocn_voice_room_status, lantaRenStatus);
                setVisibility(lantaRenStatus, View.VISIBLE);
            } else {
                setVisibility(lantaRenStatus, View.GONE);
            }

        } else {
            setVisibility(R.id.rl_family, View.GONE);
        }

        // When the id tag is absent, the view is hidden and both the running animation and the
        // drawable are cleared, so a rebind cannot show the previous user's tag.
        TagInfo id_tag = user.getId_tag();
        if (id_tag != null) {
            setVisibility(uidTagSvga, View.VISIBLE);
            if (TextUtils.equals("svga", id_tag.getTag_type())) {
                uidTagSvga.playUrlSimple(id_tag.getTag_url());
            } else {
                imageLoader.loadImageSimple(id_tag.getTag_url(), uidTagSvga);
            }
        } else {
            setVisibility(uidTagSvga, View.GONE);
            uidTagSvga.clear();
            uidTagSvga.setImageDrawable(null);
        }

    }

    /**
     * Appends at most the first two entries of the list: the loop returns once i reaches 2, so a
     * list of five adds indices 0 and 1. A null list adds nothing. Each tag gets the category's
     * back color in three slots and its text color in one.
     */
    public void addTags(List<String> tagNames, List<TagGroup.TagColor> tagColors, UserTag userTags) {
        if (userTags.getList() != null) {
            for (int i = 0; i < userTags.getList().size(); i++) {
                if (i > 1) {
                    return;
                }
                tagNames.add(userTags.getList().get(i));
                tagColors.add(new TagGroup.TagColor(userTags.getBack_color(), userTags.getText_color(), userTags.getBack_color(), userTags.getBack_color()));
            }
        }
    }

    /**
     * Skips null, empty or whitespace-only values. The key and value share one color but use sizes
     * 11 and 12.
     */
    public final void addInfoItem(List<SpannableStringBuilder> targets, String key, String value) {
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) {
            return;
        }
        targets.add(ChatViewUtil.buildPlainColoredText(key, value, "#645873", "#645873", 11, 12));
    }

    /**
     * All listed sections share clickListener, which switches on the view id. The medal
     * RecyclerView gets it directly, so medalList must already be found.
     */
    @Override
    public void addViewAction() {
        super.addViewAction();
        setViewClickListener(R.id.rl_personal_info, clickListener);
        setViewClickListener(R.id.rl_personal_tag, clickListener);
        setViewClickListener(R.id.rl_hobbies, clickListener);
        setViewClickListener(R.id.rl_live, clickListener);
        setViewClickListener(R.id.rl_authentication, clickListener);
        setViewClickListener(R.id.rl_noble, clickListener);
        setViewClickListener(R.id.tv_copy_uid, clickListener);
        setViewClickListener(R.id.rl_family, clickListener);
        setViewClickListener(R.id.rl_medal, clickListener);
        setViewClickListener(R.id.view_medal_top_click, clickListener);
        medalList.setOnClickListener(clickListener);
    }

    public NormalClickListener clickListener = new NormalClickListener() {
        @Override
        public void onNormalClick(View v) {
            // Taps arriving before bindUserData has stored a user are ignored.
            int id = v.getId();
            if (user == null) {
                return;
            }
            // Self users go to profile editing from any of these three sections. For other users,
            // the tag and hobby sections first put the AutoScroolPosition flag in the presenter
            // cache before the info screen opens.
            if (id == R.id.rl_personal_info || id == R.id.rl_personal_tag || id == R.id.rl_hobbies) {
                if (isSelf) {
                    presenter.getView().editProfile();
                } else {
                    if (id == R.id.rl_personal_tag || id == R.id.rl_hobbies) {
                        presenter.getCache().put("AutoScroolPosition", true);
                    }
                    presenter.getView().openPersonalInfo(user);
                }

            } else if (id == R.id.rl_live) {
                // When the screen was opened from a live room, a tap shows a toast and finishes
                // the activity instead of entering the room again. A self user's tap otherwise
                // does nothing.
                if (userForm != null && TextUtils.equals(userForm.from, "fromlive")) {
                    //从直播间进入的，提示后关闭页面
                    showToast("已在当前直播间");
                    getActivity().finish();
                    return;
                }
                if (isSelf) {
                    return;
                }
                if (!isSelf) {
                    List<Room> rooms = new ArrayList<>();
                    // Wraps the user as a single room so the live-room entry receives a one-item
                    // room list.
                    rooms.add(user.toRoom());
                    LiveRoomP liveRoomP = new LiveRoomP();
                    liveRoomP.setRooms(rooms);
                    presenter.getView().enterLiveRoom(liveRoomP);
                }

            } else if (id == R.id.rl_authentication) {
                // Only self users with real-person status -1 or 2 can open authentication; all
                // other taps here are ignored.
                if (isSelf && (user.getReal_person_status() == -1 || user.getReal_person_status() == 2)) {
                    presenter.getView().openAuthentication();
                }

            } else if (id == R.id.rl_noble) {
                if (isSelf) {
                    // Self users open the fixed noble route. Other users open their own noble URL,
                    // and only when it is non-empty.
                    presenter.getView().openUrl("url://m/users/my_noble");
                } else {
                    if (!TextUtils.isEmpty(user.getNoble_client_url())) {
                        presenter.getView().openUrl(user.getNoble_client_url());
                    }
                }
            } else if (id == R.id.tv_copy_uid) {
                // Copies the numeric id as text, then confirms with a toast.
                ChatViewUtil.copyToClipboard(user.getId() + "");
                showToast(R.string.copy_success);
            } else if (id == R.id.rl_family) {
                if (user.getFamily() != null) {
                    presenter.getView().openFamily(String.valueOf(user.getFamily().getId()));
                }
            } else if (id == R.id.rl_medal || id == R.id.view_medal_top_click) {
                submitUserForm();
            }

        }
    };

    /**
     * Builds a fresh form from the bound user's id, sex, nickname and avatar. The local variable
     * shadows the userForm field, which stays unchanged.
     */
    public final void submitUserForm() {
        UserForm userForm = new UserForm();
        userForm.setUserid(user.getId());
        userForm.setSex(user.getSex());
        userForm.setNickName(user.getNickname());
        userForm.setAvatar_url(user.getAvatar_url());
        presenter.getView().submitForm(userForm);
    }
}
