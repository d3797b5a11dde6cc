/*
 * Backs a profile screen in two modes, kept in `items` as `EditInfoB` rows: an editable list for
 * the account from `getUser2()`, and a read-only list for another user. `updateUser` picks the
 * mode and builds the rows. `loadUserOptions` fetches option lists and per-field scores, which
 * `addScore` and `updateScore` then turn into a running completeness percentage shown by the view.
 * Edits collect in `params`, and `uploadAvatars` uploads image files on a worker thread before
 * `saveProfile` sends `params` to the server.
 */
package app.editinfo.adapter;

import app.api.ApiFactory;
import app.api.UserApi;

import android.text.TextUtils;

import c.m.editinfo.R;

import com.app.model.BaseRuntimeData;
import com.app.model.net.RequestDataCallback;
import com.app.model.protocol.UserOptionP;
import com.app.model.protocol.bean.Album;
import com.app.model.protocol.bean.EditInfoB;
import com.app.model.protocol.bean.OptionScore;
import com.app.model.protocol.bean.User;
import com.app.util.MLog;
import com.app.util.StringUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import app.base.BasePresenter2;
import app.mvp.BaseView;

public class EditInfoPresenter extends BasePresenter2 {

    public UserApi model;
    public EditInfoView view;
    /**
     * Rows in display order; `getItem`, `selectedIndex` and `startIndex` are positions in this
     * list, and neither builder clears it before appending.
     */
    public List<EditInfoB> items;
    /**
     * Set only by `updateUser` when the given user's id differs from `getUser2()`'s; while null
     * the screen edits `getUser2()`'s profile, and `loadUserOptions` applies scores only in that
     * case.
     */
    public User user;
    public UserOptionP userOption;
    /**
     * Sent as-is by `saveProfile`; being a `Hashtable`, it throws on a null key or value, so only
     * non-null strings may be put.
     */
    public Hashtable<String, String> params = new Hashtable<>(); //请求参数
    /**
     * Index of the first tag-section row, set by `buildSections`; stays -1 when that method adds
     * no tag rows or never runs.
     */
    public int startIndex = -1;

    /**
     * Keyed by field name; stays null until `applyProfileScores` gets a non-null map, and while
     * null `addScore` and `updateScore` return at once.
     */
    public HashMap<String, OptionScore> profileScores;//各个选项的信息
    /**
     * One aggregate per score type, holding that type's `max_score` and the uncapped sum of its
     * fields' current scores.
     */
    public HashMap<String, OptionScore> scoreByType = new HashMap<>();
    public int selectedIndex;
    /**
     * Seeded from the server's `information_progress`, then moved locally; it can pass 100, so
     * each display clamps it with `Math.min`.
     */
    public int completeness = 0;//资料完成度

    public EditInfoPresenter(EditInfoView view) {
        this.view = view;
        this.model = ApiFactory.getUserApi();
        items = new ArrayList<>();
    }

    public int getStartIndex() {
        return startIndex;
    }

    public List<EditInfoB> getItems() {
        return items;
    }

    public User getOtherUser() {
        return user;
    }

    /** The user the screen shows: the other user when one was given, else the logged-in one. */
    public User getUser() {
        return user != null ? user : getUser2();
    }

    public EditInfoB getSelectedItem() {
        return getItem(selectedIndex);
    }

    /**
     * On an error-free reply the options are always kept for `readListField`, but the completion
     * text and score tables are applied only when no other user is shown.
     */
    public void loadUserOptions() {
        model.getUserOption("", new RequestDataCallback<UserOptionP>() {
            @Override
            public void dataCallback(UserOptionP object) {
                if (handleProtocol(object, false) && object.isErrorNone()) {
                    userOption = object;
                    if (user == null) {
                        view.showCompletion(object.getInformation_progress_text());
                        applyProfileScores(object);
                    }
                }
            }
        });
    }

    /**
     * With `skipEmpty` false the row is always added; otherwise a tag row needs a non-empty tag
     * list and any other row needs non-empty content, so empty fields vanish from the read-only
     * list.
     */
    public final void addFilteredItem(EditInfoB item, boolean skipEmpty, boolean isTag) {
        if (!skipEmpty) {
            items.add(item);
            return;
        }

        if (isTag) {
            if (item.getTagData() != null
                    && item.getTagData().getList() != null && item.getTagData().getList().size() > 0) {
                items.add(item);
            }
        } else if (!TextUtils.isEmpty(item.getContent())) {
            items.add(item);
        }
    }

    /**
     * Drops a leading avatar entry from the list object `getAlbums` returned and hands back that
     * same list, or null when there is no user or no album list.
     */
    public List<Album> getAlbumList() {
        if (getUser2() == null || getUser2().getAlbums() == null) return null;
        List<Album> albums = getUser2().getAlbums();
        if (!albums.isEmpty() && albums.get(0).isAvatar()) {
            albums.remove(0);
        }
        return albums;
    }

    public void scoreOption(String key) {
        addScore(key, false);
    }

    /**
     * A non-null user with another id switches to the read-only sections; anything else builds the
     * editable rows for `getUser2()`.
     */
    public void updateUser(User updatedUser) {
        if (updatedUser != null && updatedUser.getId() != getUser2().getId()) {
            this.user = updatedUser;
            buildSections(updatedUser);
            return;
        }
        buildItems(getUser2());
    }

    /**
     * Reads the same `"avatar"` entry that `uploadAvatars` uploads.
     */
    public boolean hasAvatar() {
        return !TextUtils.isEmpty(params.get("avatar"));
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Credits one field's score to completeness, capped per type. Example: type max 20, type total
     * 15, field score 10 gives total 25 > 20, so only 20 - 15 = 5 is added.
     */
    public void addScore(String field, boolean isBind) {
        if (profileScores == null) return;
        OptionScore optionScore = profileScores.get(field);
        if (optionScore == null || TextUtils.isEmpty(optionScore.getType()))
            return;
        OptionScore typeScore = scoreByType.get(optionScore.getType());
        if (typeScore == null) return;

        // A field already credited with its full score is not counted again.
        if (optionScore.getCurrent_score() >= optionScore.getScore()) return;

        int total = typeScore.getTotal() + optionScore.getScore();
        if (total > typeScore.getMax_score()) {
            int scoreToAdd = typeScore.getMax_score() - typeScore.getTotal();
            if (scoreToAdd > 0) {
                completeness += scoreToAdd;
            }
        } else {
            completeness += optionScore.getScore();
        }
        // The type total keeps the uncapped sum, so in the example it becomes 25, and a later
        // field of that type finds headroom 20 - 25 < 0 and adds nothing.
        typeScore.setTotal(total);
        optionScore.setCurrent_score(optionScore.getScore());
        view.showCompletion(String.format("资料完成度%d", Math.min(completeness, 100)) + "%");
    }

    /**
     * Unlike `selectIndex`, this does not call `view.showTab`.
     */
    public void selectAvatarTab() {
        selectedIndex = 1;
    }

    public UserOptionP getUserOption() {
        return userOption;
    }

    /**
     * Rebuilds the per-type aggregates from the server's field scores. `scoreByType` is not
     * cleared here, so a repeat call adds onto the totals it already holds.
     */
    public final void applyProfileScores(UserOptionP optionP) {
        HashMap<String, OptionScore> ps = optionP.getProfile_scores();
        // Set before the null check, so completeness is reset even when no field scores arrive.
        completeness = optionP.getInformation_progress();
        if (ps == null) return;
        profileScores = ps;
        for (Map.Entry<String, OptionScore> entry : ps.entrySet()) {
            MLog.i("marlo", entry.getKey() + " ==> " + entry.getValue());
            // A type's aggregate takes its `max_score` from the first field of that type met in
            // the map.
            OptionScore typeScore = scoreByType.get(entry.getValue().getType());
            if (typeScore == null) {
                typeScore = new OptionScore();
                typeScore.setType(entry.getValue().getType());
                typeScore.setMax_score(entry.getValue().getMax_score());
                scoreByType.put(entry.getValue().getType(), typeScore);
            }
            typeScore.setTotal(typeScore.getTotal() + entry.getValue().getCurrent_score());
        }
        MLog.d("marlo", "================================");
        for (Map.Entry<String, OptionScore> entry : scoreByType.entrySet()) {
            MLog.d("marlo", entry.getKey() + " ==> " + entry.getValue());
        }
    }

    public Hashtable<String, String> getParams() {
        return params;
    }

    /**
     * Editable layout: each subtitle row is followed by its field rows in fixed order, so
     * inserting or moving a row shifts every index used by `getItem` and `selectedIndex`.
     */
    public final void buildItems(User mUser) {
        //头像
        items.add(new EditInfoB(EditInfoB.EDIT_SUBTITLE, "我的头像", mUser.getSub_avatar_title()));
        items.add(new EditInfoB(EditInfoB.EDIT_AVATAR, "头像", "avatar", mUser.getAvatar_url(), true));
        //相册
        items.add(new EditInfoB(EditInfoB.EDIT_SUBTITLE, "我的相册", mUser.getSub_album_title()));
        items.add(new EditInfoB(EditInfoB.EDIT_ALBUM, "相册", "album", mUser.getAvatar_url()));
        //封面视频
        items.add(new EditInfoB(EditInfoB.EDIT_SUBTITLE, "封面视频", ""));
        items.add(new EditInfoB(EditInfoB.EDIT_COVER_VIDEO, "封面视频", "cover", mUser.getCover_url(), true));
        //交友宣言
        items.add(new EditInfoB(EditInfoB.EDIT_SUBTITLE, "交友宣言", mUser.getSub_audio_title()));
        items.add(new EditInfoB(EditInfoB.EDIT_AUDIO, "交友宣言", "", true, false, true));
        //基本资料
        items.add(new EditInfoB(EditInfoB.EDIT_SUBTITLE, "基本资料", mUser.getSub_base_profile_title()));
        items.add(new EditInfoB(EditInfoB.EDIT_NOMAL, "昵称", "nickname", mUser.getNickname()));
        items.add(new EditInfoB(EditInfoB.EDIT_NOMAL, "性别", mUser.getSex_text(), false, false, true));
        items.add(new EditInfoB(EditInfoB.EDIT_NOMAL, "年龄", "age", mUser.getAge_text()));
        items.add(new EditInfoB(EditInfoB.EDIT_NOMAL, "家乡", "home", mUser.getHome_province_name() + " " + mUser.getHome_city_name()));
        items.add(new EditInfoB(EditInfoB.EDIT_NOMAL, "所在地", mUser.getCity_name(), false, false, true));
        items.add(new EditInfoB(EditInfoB.EDIT_NOMAL, "职业", "occupation", mUser.getOccupation()));
        // The extra argument here and for weight depends on sex: `"170cm"` / `"60kg"` when
        // `getSex()` is 1, else `"160cm"` / `"50kg"`.
        items.add(new EditInfoB(EditInfoB.EDIT_NOMAL, "身高", "height", mUser.getHeight_text(), mUser.getSex() == 1 ? "170cm" : "160cm"));
        items.add(new EditInfoB(EditInfoB.EDIT_NOMAL, "体重", "weight", mUser.getWeight_text(), mUser.getSex() == 1 ? "60kg" : "50kg"));
        items.add(new EditInfoB(EditInfoB.EDIT_NOMAL, "体型", "physique", mUser.getPhysique()));
        items.add(new EditInfoB(EditInfoB.EDIT_NOMAL, "魅力部位", "attractive_part", mUser.getAttractive_part()));
        items.add(new EditInfoB(EditInfoB.EDIT_NOMAL, "年收入", "income", mUser.getIncome()));
        items.add(new EditInfoB(EditInfoB.EDIT_NOMAL, "学历", "education", mUser.getEducation()));
        items.add(new EditInfoB(EditInfoB.EDIT_NOMAL, "情感状态", "marriage", mUser.getMarriage()));
        items.add(new EditInfoB(EditInfoB.EDIT_NOMAL, "内心独白", "monologue", mUser.getMonologue()));
        //我的标签
        items.add(new EditInfoB(EditInfoB.EDIT_SUBTITLE, "我的标签"));
        items.add(new EditInfoB(EditInfoB.EDIT_TAG, R.mipmap.icon_tag_personal, "personal_tags", "个性标签", "我的个性标签", mUser.getPersonal_tags().setColor("#F8F1CB", "#CA9251"), false));
        // 兴趣爱好
        items.add(new EditInfoB(EditInfoB.EDIT_SUBTITLE, "兴趣爱好"));
        items.add(new EditInfoB(EditInfoB.EDIT_TAG, R.mipmap.icon_tag_sports, "sports", "运动", "我喜欢的运动", mUser.getSports().setColor("#DBF7FF", "#51A8CA"), true));
        items.add(new EditInfoB(EditInfoB.EDIT_TAG, R.mipmap.icon_tag_musics, "musics", "音乐", "我喜欢的音乐", mUser.getMusics().setColor("#FFDBDB", "#CA5172"), true));
        items.add(new EditInfoB(EditInfoB.EDIT_TAG, R.mipmap.icon_tag_foots, "foots", "美食", "我喜欢的美食", mUser.getFoots().setColor("#FFE6DB", "#CA7251"), true));
        items.add(new EditInfoB(EditInfoB.EDIT_TAG, R.mipmap.icon_tag_movies, "movies", "电影", "我喜欢的电影", mUser.getMovies().setColor("#DBE2FF", "#5169CA"), true));
        items.add(new EditInfoB(EditInfoB.EDIT_TAG, R.mipmap.icon_tag_books, "books", "书籍和动漫", "我喜欢的书籍和动漫", mUser.getBooks().setColor("#DBFFF1", "#73B988"), true));
        items.add(new EditInfoB(EditInfoB.EDIT_TAG, R.mipmap.icon_tag_tours, "tours", "旅行足迹", "我的旅行足迹", mUser.getTours().setColor("#DBF7FF", "#73ABB9"), false));
        //深入了解
        items.add(new EditInfoB(EditInfoB.EDIT_SUBTITLE, "深入了解"));
        items.add(new EditInfoB(EditInfoB.EDIT_NOMAL, "居住情况", "living", mUser.getLiving()));
        items.add(new EditInfoB(EditInfoB.EDIT_NOMAL, "婚前同居", "cohabitation", mUser.getCohabitation()));
        items.add(new EditInfoB(EditInfoB.EDIT_NOMAL, "接受约会", "appointment", mUser.getAppointment()));
        items.add(new EditInfoB(EditInfoB.EDIT_NOMAL, "是否购房", "house", mUser.getHouse()));
        items.add(new EditInfoB(EditInfoB.EDIT_NOMAL, "是否购车", "car", mUser.getCar()));
    }

    /**
     * Sends `params`; on success the returned user replaces the runtime user before
     * `onSaveSuccess`, otherwise the server's error reason is toasted.
     */
    public void saveProfile() {
        view.showProgress();
        model.saveUserInfo(params, new RequestDataCallback<User>() {
            @Override
            public void dataCallback(User object) {
                // Progress is closed before any check, so it ends on every reply that reaches this
                // callback.
                view.requestDataFinish();
                if (!handleProtocol(object, false)) return;
                if (object.isErrorNone()) {
                    BaseRuntimeData.getInstance().setUser(object);
                    view.onSaveSuccess();
                } else {
                    view.showToast(object.getError_reason());
                }
            }
        });
    }

    /**
     * Returns null for any index outside the list, such as the default `startIndex` of -1.
     */
    public EditInfoB getItem(int index) {
        if (index < 0 || index >= items.size()) {
            return null;
        }
        return items.get(index);
    }

    /**
     * Uploads run off the calling thread because `upload` returns its url synchronously.
     */
    public void uploadAvatars() {
        view.showProgress(R.string.loading, false, true);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String avatarOssUrl = ApiFactory.getUploader().upload(params.get("avatar"), "user");
                // A failed upload is only logged, and saving still goes on. Since Hashtable
                // rejects nulls, the url is only put when the upload returned one.
                if (TextUtils.isEmpty(avatarOssUrl)) {
                    MLog.i("rowan", "阿里云上传失败");
                }

                // The value under this key is passed to the uploader and is replaced by the
                // returned url only when one comes back; otherwise the old value stays.
                String avatarOriginalOssUrl = params.get("avatar_original_oss_url");
                if (!TextUtils.isEmpty(avatarOriginalOssUrl)) {
                    String avatar_original_oss_url = ApiFactory.getUploader().upload(avatarOriginalOssUrl, "user");
                    if (!TextUtils.isEmpty(avatar_original_oss_url))
                        params.put("avatar_original_oss_url", avatar_original_oss_url);
                    MLog.d("ellis", "===========>" + avatar_original_oss_url);
                }
                if (!TextUtils.isEmpty(avatarOssUrl))
                    params.put("avatar_oss_url", avatarOssUrl);
                // Runs only after both uploads return, so `params` already holds any new urls; it
                // is called on this worker thread.
                saveProfile();
            }
        });
        thread.start();
    }

    /**
     * Keeps the index and asks the view to show that tab.
     */
    public void selectIndex(int index) {
        selectedIndex = index;
        view.showTab(index);
    }

    /**
     * 读取字段
     */
    public List<String> readListField(String field) {
        // Null until `loadUserOptions` has stored a reply.
        if (userOption == null) return null;
        Class<? extends UserOptionP> cls = userOption.getClass();
        Method method;
        try {
            // The getter name is `"get"` plus `StringUtil.capitalize(field)`; `getDeclaredMethod`
            // finds only methods declared on the runtime class itself, not inherited ones.
            method = cls.getDeclaredMethod("get" + StringUtil.capitalize(field));
            // Any failure, including a missing getter or a result that is not a `List`, falls to
            // the catch, prints the trace and yields null.
            return (List) method.invoke(userOption);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Read-only layout for another user: field rows pass `skipEmpty` true so empty ones are
     * dropped, while a section subtitle is added first and removed again when none of its rows got
     * in. The basic-info subtitle is never removed.
     */
    public final void buildSections(User user) {
        boolean skipEmpty = false;
        addFilteredItem(new EditInfoB(EditInfoB.EDIT_SUBTITLE, "基本资料"), skipEmpty, false);
        addFilteredItem(new EditInfoB(EditInfoB.EDIT_NOMAL, "昵称", user.getNickname(), false, false, true), !skipEmpty, false);
        addFilteredItem(new EditInfoB(EditInfoB.EDIT_NOMAL, "性别", user.getSex_text(), false, false, true), !skipEmpty, false);
        addFilteredItem(new EditInfoB(EditInfoB.EDIT_NOMAL, "年龄", user.getAge_text(), false, false, true), !skipEmpty, false);
        // Only province gives "province"; only city gives a leading space before the city; neither
        // skips the row.
        String home = "";
        if (!TextUtils.isEmpty(user.getHome_province_name())) {
            home = user.getHome_province_name();
        }
        if (!TextUtils.isEmpty(user.getHome_city_name())) {
            home += " " + user.getHome_city_name();
        }
        if (!TextUtils.isEmpty(home))
            addFilteredItem(new EditInfoB(EditInfoB.EDIT_NOMAL, "家乡", home, false, false, true), !skipEmpty, false);
        addFilteredItem(new EditInfoB(EditInfoB.EDIT_NOMAL, "所在地", user.getCity_name(), false, false, true), !skipEmpty, false);
        addFilteredItem(new EditInfoB(EditInfoB.EDIT_NOMAL, "职业", user.getOccupation(), false, false, true), !skipEmpty, false);
        addFilteredItem(new EditInfoB(EditInfoB.EDIT_NOMAL, "身高", user.getHeight_text(), false, false, true), !skipEmpty, false);
        addFilteredItem(new EditInfoB(EditInfoB.EDIT_NOMAL, "体重", user.getWeight_text(), false, false, true), !skipEmpty, false);
        addFilteredItem(new EditInfoB(EditInfoB.EDIT_NOMAL, "体型", user.getPhysique(), false, false, true), !skipEmpty, false);
        addFilteredItem(new EditInfoB(EditInfoB.EDIT_NOMAL, "魅力部位", user.getAttractive_part(), false, false, true), !skipEmpty, false);
        addFilteredItem(new EditInfoB(EditInfoB.EDIT_NOMAL, "年收入", user.getIncome(), false, false, true), !skipEmpty, false);
        addFilteredItem(new EditInfoB(EditInfoB.EDIT_NOMAL, "学历", user.getEducation(), false, false, true), !skipEmpty, false);
        addFilteredItem(new EditInfoB(EditInfoB.EDIT_NOMAL, "情感状态", user.getMarriage(), false, false, true), !skipEmpty, false);
        addFilteredItem(new EditInfoB(EditInfoB.EDIT_NOMAL, "内心独白", user.getMonologue(), false, false, true), !skipEmpty, false);

        //我的标签
        int size = items.size();
        // `size` was taken before this subtitle, so it marks where the tag sections would start.
        EditInfoB title = new EditInfoB(EditInfoB.EDIT_SUBTITLE, "我的标签");
        addFilteredItem(title, skipEmpty, false);
        int itemSize = items.size();
        addFilteredItem(new EditInfoB(EditInfoB.EDIT_TAG, R.mipmap.icon_tag_personal, "我的个性标签", user.getPersonal_tags().setColor("#F8F1CB", "#CA9251"), false, false), !skipEmpty, true);
        // Unchanged size means the tag row was filtered out, so the lone subtitle is taken back
        // out.
        if (itemSize == items.size()) {
            items.remove(title);
        }

        // 兴趣爱好
        EditInfoB interesting = new EditInfoB(EditInfoB.EDIT_SUBTITLE, "兴趣爱好");
        addFilteredItem(interesting, skipEmpty, false);
        itemSize = items.size();
        addFilteredItem(new EditInfoB(EditInfoB.EDIT_TAG, R.mipmap.icon_tag_sports, "运动", user.getSports().setColor("#DBF7FF", "#51A8CA"), false, true), !skipEmpty, true);
        addFilteredItem(new EditInfoB(EditInfoB.EDIT_TAG, R.mipmap.icon_tag_musics, "我喜欢的音乐", user.getMusics().setColor("#FFDBDB", "#CA5172"), false, true), !skipEmpty, true);
        addFilteredItem(new EditInfoB(EditInfoB.EDIT_TAG, R.mipmap.icon_tag_foots, "我喜欢的美食", user.getFoots().setColor("#FFE6DB", "#CA7251"), false, true), !skipEmpty, true);
        addFilteredItem(new EditInfoB(EditInfoB.EDIT_TAG, R.mipmap.icon_tag_movies, "我喜欢的电影", user.getMovies().setColor("#DBE2FF", "#5169CA"), false, true), !skipEmpty, true);
        addFilteredItem(new EditInfoB(EditInfoB.EDIT_TAG, R.mipmap.icon_tag_books, "我喜欢的书籍和动漫", user.getBooks().setColor("#DBFFF1", "#73B988"), false, true), !skipEmpty, true);
        addFilteredItem(new EditInfoB(EditInfoB.EDIT_TAG, R.mipmap.icon_tag_tours, "我的旅行足迹", user.getTours().setColor("#DBF7FF", "#73ABB9"), false, false), !skipEmpty, true);
        if (itemSize == items.size()) {
            items.remove(interesting);
        }
        // Example: 10 rows before tags, personal tags empty, sports present; the first subtitle is
        // added and removed, then the interests subtitle and sports row make 12 > 10, so
        // `startIndex` is 10.
        if (items.size() > size) {
            startIndex = size;
        }

        // 深入了解
        EditInfoB dInfo = new EditInfoB(EditInfoB.EDIT_SUBTITLE, "深入了解");
        addFilteredItem(dInfo, skipEmpty, false);
        // Taken after the subtitle, so equality means no row in this section was added.
        size = items.size();
        addFilteredItem(new EditInfoB(EditInfoB.EDIT_NOMAL, "居住情况", user.getLiving(), false, false, true), !skipEmpty, false);
        addFilteredItem(new EditInfoB(EditInfoB.EDIT_NOMAL, "婚前同居", user.getCohabitation(), false, false, true), !skipEmpty, false);
        addFilteredItem(new EditInfoB(EditInfoB.EDIT_NOMAL, "接受约会", user.getAppointment(), false, false, true), !skipEmpty, false);
        addFilteredItem(new EditInfoB(EditInfoB.EDIT_NOMAL, "是否购房", user.getHouse(), false, false, true), !skipEmpty, false);
        addFilteredItem(new EditInfoB(EditInfoB.EDIT_NOMAL, "是否购车", user.getCar(), false, false, true), !skipEmpty, false);
        if (size == items.size()) {
            items.remove(dInfo);
        }
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * 主动减去多出的分数
     */
    public void updateScore(String type, int bCount) {
        // Returns at once when scores were never loaded or the field or its type is unknown.
        if (profileScores == null) return;
        OptionScore optionScore = profileScores.get(type);
        if (optionScore == null || TextUtils.isEmpty(optionScore.getType())) return;
        OptionScore typeScore = scoreByType.get(optionScore.getType());
        if (typeScore == null) return;

        // Albums rescore by count. Example: score 5, `bCount` 3, field max 10, previous current 5:
        // completeness -5 then +10, current 10, type total 15.
        if (TextUtils.equals(typeScore.getType(), "albums")) {
            completeness -= optionScore.getCurrent_score();
            int total = Math.min(optionScore.getScore() * bCount, optionScore.getMax_score());
            completeness += total;
            optionScore.setCurrent_score(total);
            typeScore.setTotal(optionScore.getScore() * bCount);
        } else if (TextUtils.equals(typeScore.getType(), "tag")) {
            int total = typeScore.getTotal() - optionScore.getCurrent_score();
            if (typeScore.getTotal() >= typeScore.getMax_score()) {
                completeness -= typeScore.getMax_score();
            } else {
                completeness -= typeScore.getTotal();
            }
            completeness += Math.min(total, typeScore.getMax_score());
            typeScore.setTotal(total);
            optionScore.setCurrent_score(0);
        } else {
            completeness -= optionScore.getCurrent_score();
            int total = typeScore.getTotal() - optionScore.getCurrent_score();
            optionScore.setCurrent_score(0);
            typeScore.setTotal(total);
        }
        view.showCompletion(String.format("资料完成度%d", Math.min(completeness, 100)) + "%");
    }

    /**
     * Only rows with a non-empty key count, so subtitles and keyless rows are ignored.
     */
    public boolean hasChanged() {
        for (EditInfoB item : items) {
            if (!TextUtils.isEmpty(item.getKey()) && item.hasChnaged()) {
                return true;
            }
        }
        return false;
    }
}
