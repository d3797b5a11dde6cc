/*
 * Describes one row of a profile-editing list, with the row kind chosen by the EDIT_ constants and
 * fields filled by whichever constructor is used. Some constructors take a snapshot of the
 * starting state: oldValue for plain values, oldTagStr for tag lists. hasChnaged later compares
 * the current content or tagData against that snapshot. Keys decide row behaviour: canSelect tests
 * membership in canSelectKeys, and the is… helpers match single literal keys.
 */
package com.app.model.protocol.bean;

import android.text.TextUtils;

import java.util.Arrays;

public class EditInfoB {
    public static final int EDIT_SUBTITLE = 1;
    public static final int EDIT_AUDIO = 2;
    public static final int EDIT_NOMAL = 3;
    public static final int EDIT_TAG = 4;
    public static final int EDIT_AVATAR = 5;
    public static final int EDIT_ALBUM = 6;
    public static final int EDIT_COVER_VIDEO = 7;
    public static final int EDIT_MONOLOGUE = 8;
    /**
     * Keys for which canSelect returns true; a key that is null or not listed gives false.
     */
    public static final String[] canSelectKeys = new String[]{"age", "height", "weight", "physique", "attractive_part", "income", "education", "marriage", "house", "car", "living", "cohabitation",
            "appointment", "drink", "smoke", "cook", "home_province_name", "home_city_name", "condition_friend_income", "condition_friend_education"};


    private int type;
    private String title;
    private String content;
    /**
     * These defaults (editable, no top tap, bottom line shown) hold for every constructor that
     * does not take them as arguments.
     */
    private boolean enableEdit = true;
    private boolean topTap = false;
    private boolean bottomLine = true;
    private int resId;
    private String tag_title;
    private UserTag tagData;
    private String key;
    private String defaultValue;
    /**
     * Set only by the two constructors that take key and content without flags, and left null by
     * every other constructor.
     */
    private String oldValue; //未编辑前的值
    /**
     * Comma-joined tag list captured only by the seven-argument constructor; setTagData does not
     * refresh it.
     */
    private String oldTagStr;

    public EditInfoB(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public EditInfoB(int type, String title, String content) {
        this.type = type;
        this.title = title;
        this.content = content;
    }

    /**
     * True only for EDIT_NOMAL rows whose content is non-empty and not a single space; two spaces
     * still count as a value.
     */
    public boolean isHasValue() {
        return EDIT_NOMAL == type && !TextUtils.isEmpty(content) && !(TextUtils.equals(content, " "));
    }

    public EditInfoB(int type, String title, String content, boolean mEnableEdit, boolean topTap, boolean bottomLine) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.enableEdit = mEnableEdit;
        this.topTap = topTap;
        this.bottomLine = bottomLine;
    }

    /**
     * Copies content into oldValue so hasChnaged starts out false for this row.
     */
    public EditInfoB(int type, String title, String key, String content, String defaultValue) {
        this.type = type;
        this.title = title;
        this.content = content;
        oldValue = content;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public EditInfoB(int type, String title, String key, String content) {
        this.type = type;
        this.title = title;
        this.content = content;
        oldValue = content;
        this.key = key;
    }

    /**
     * Does not set oldValue, so for EDIT_NOMAL or EDIT_AVATAR rows hasChnaged returns true
     * whenever content is non-null.
     */
    public EditInfoB(int type, String title, String key, String content, boolean mEnableEdit) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.key = key;
        this.enableEdit = mEnableEdit;
    }

    /**
     * No key is set here, so hasChnaged always returns false for rows built this way.
     */
    public EditInfoB(int type, int img, String content, UserTag tagData, boolean mEnableEdit, boolean bottomLine) {
        this.type = type;
        this.resId = img;
        this.content = content;
        this.tagData = tagData;
        this.enableEdit = mEnableEdit;
        this.bottomLine = bottomLine;
    }

    public EditInfoB(int type, int img, String key, String tag_title, String content, UserTag tagData, boolean bottomLine) {
        this.type = type;
        this.resId = img;
        this.key = key;
        this.content = content;
        this.tag_title = tag_title;
        this.tagData = tagData;
        this.bottomLine = bottomLine;
        // Must run after tagData is assigned, otherwise the snapshot would be the empty string.
        toOldTagStr();
    }

    private void toOldTagStr() {
        oldTagStr = toTagStr(tagData);
    }

    /**
     * Appends each tag and a comma, then drops the last comma: ["a","b"] gives "a,b," and then
     * "a,b". A null or empty list returns "".
     */
    private String toTagStr(UserTag userTag) {
        String oldTagStr = "";
        if (userTag == null || userTag.getList() == null || userTag.getList().size() == 0) {
            return oldTagStr;
        }
        for (String tag : userTag.getList()) {
            oldTagStr = oldTagStr + tag + ",";
        }
        return oldTagStr.substring(0, oldTagStr.length() - 1);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isEnableEdit() {
        return enableEdit;
    }

    public void setEnableEdit(boolean enableEdit) {
        this.enableEdit = enableEdit;
    }

    public boolean isTopTap() {
        return topTap;
    }

    public void setTopTap(boolean topTap) {
        this.topTap = topTap;
    }

    public boolean isBottomLine() {
        return bottomLine;
    }

    public void setBottomLine(boolean bottomLine) {
        this.bottomLine = bottomLine;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getTag_title() {
        return tag_title;
    }

    public void setTag_title(String tag_title) {
        this.tag_title = tag_title;
    }

    public UserTag getTagData() {
        return tagData;
    }

    public boolean isTagDataEmpty() {
        return tagData == null || tagData.getList() == null || tagData.getList().isEmpty();
    }

    /**
     * Replacing the tags here leaves oldTagStr unchanged, which is what lets hasChnaged detect the
     * edit.
     */
    public void setTagData(UserTag tagData) {
        this.tagData = tagData;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public boolean canSelect() {
        return Arrays.asList(canSelectKeys).contains(key);
    }

    public boolean isOccupation() {
        return TextUtils.equals("occupation", key);
    }

    public boolean isHomeTown() {
        return TextUtils.equals("home", key);
    }

    public boolean isMonologue() {
        return TextUtils.equals("monologue", key);
    }

    public boolean isNickName(){
        return TextUtils.equals("nickname", key);
    }

    /**
     * An empty key always gives false. Plain and avatar rows compare oldValue with content,
     * null-safely. Tag rows rebuild the string from the current tags and compare it with the
     * snapshot, so a reorder counts as a change: "a,b" against "b,a" returns true. Other types
     * return false.
     */
    public boolean hasChnaged() {
        if (TextUtils.isEmpty(key)) return false;
        switch (type) {
            case EDIT_NOMAL:
            case EDIT_AVATAR:
                return !TextUtils.equals(oldValue, content);
            case EDIT_TAG:
                return !TextUtils.equals(oldTagStr, toTagStr(tagData));
            default:
                return false;
        }
    }

    /**
     * Returns the construction-time snapshot, not the current tags; call toTagStr logic on
     * getTagData for the live value.
     */
    public String getTagStr() {
        return oldTagStr;
    }
}
