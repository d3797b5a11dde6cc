/*
 * Describes one user in a guard relationship: profile pieces such as avatar, nickname, age and
 * sex, decoration URLs, noble data, and guard and intimacy figures. Each instance field has a
 * plain getter and setter that store and return values unchanged, with no checks and no links
 * between related fields. Unlike GroupChat it extends no base class. Five static fields hold
 * string and int values that are shared by every instance rather than kept per user.
 */
package com.app.model.protocol.bean;

public class GuardInfo {
    private int age;
    private int anonymous_status;//匿名状态
    private String avatar_url;//头像
    private String click_url;//点击进入
    /**
     * The bean never divides molecule by denominator, so a 0 here causes no error inside it. A
     * caller forming the ratio must handle 0 itself, and because both are ints, 30 / 120 yields 0,
     * so cast to double first to get 0.25.
     */
    private int denominator;//分母
    private String describe;//描述
    private String describe_tag_url;//描述标签url
    /**
     * Separate from describe; each has its own setter and neither is filled from the other.
     */
    private String describes;//描述
    private String frame_url;//头像框url
    private int guard_days;//守护天数
    /**
     * Held as a raw int. The class does not limit it to the static GUARDING, GUARDING_KNIGHT or
     * GUARDED_KNIGHT values, so any int is stored as given.
     */
    private int guard_status;//骑士或被守护者状态
    private int id;//用户id
    /**
     * A numeric value kept apart from intimacy_text; setting one does not update the other, so the
     * text can differ from the number.
     */
    private double intimacy;//亲密度
    private String intimacy_text;//亲密度文案
    private String level;//贵族等级
    private int molecule;//分子
    private String nameplate_url;//铭牌url
    private String nickname;//昵称
    /**
     * Independent of level and the noble icon fields; nothing here clears or fills those when this
     * flag changes.
     */
    private boolean noble;//是否贵族
    private String noble_icon_svga_url;//贵族图标动画
    private String noble_icon_url;//贵族图标
    private String score_text;//贵族分数
    private int sex;//性别
    private String tag_url;//标签url
    private String upgrade_score_text;//升级分数
    private String svga_url;//svga动画url
    /**
     * Static strings shared by all instances rather than per-user data; they are not tied to any
     * field of this class.
     */
    public static String MY_GUARD = "my_guard";//我的骑士
    public static String GUARD_ME = "guard_me";//守护我的
    /**
     * Three distinct static ints, 2, 1 and 0, shared by all instances; guard_status is also an
     * int, so it can be compared with them directly using ==.
     */
    public static int GUARDED_KNIGHT = 2;//被守护者
    public static int GUARDING_KNIGHT = 1;//作为守护者
    public static int GUARDING = 0;

    public int getAge() {
        return age;
    }

    public int getAnonymous_status() {
        return anonymous_status;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getClick_url() {
        return click_url;
    }

    public int getDenominator() {
        return denominator;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDescribe_tag_url() {
        return describe_tag_url;
    }

    public String getDescribes() {
        return describes;
    }

    public String getFrame_url() {
        return frame_url;
    }

    public int getGuard_days() {
        return guard_days;
    }

    public int getGuard_status() {
        return guard_status;
    }

    public int getId() {
        return id;
    }

    public double getIntimacy() {
        return intimacy;
    }

    public String getIntimacy_text() {
        return intimacy_text;
    }

    public String getLevel() {
        return level;
    }

    public int getMolecule() {
        return molecule;
    }

    public String getNameplate_url() {
        return nameplate_url;
    }

    public String getNickname() {
        return nickname;
    }

    public String getNoble_icon_svga_url() {
        return noble_icon_svga_url;
    }

    public String getNoble_icon_url() {
        return noble_icon_url;
    }

    public String getScore_text() {
        return score_text;
    }

    public int getSex() {
        return sex;
    }

    public String getSvga_url() {
        return svga_url;
    }

    public String getTag_url() {
        return tag_url;
    }

    public String getUpgrade_score_text() {
        return upgrade_score_text;
    }

    public boolean isNoble() {
        return noble;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAnonymous_status(int anonymous_status) {
        this.anonymous_status = anonymous_status;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setClick_url(String click_url) {
        this.click_url = click_url;
    }

    public void setDenominator(int denominator) {
        this.denominator = denominator;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setDescribe_tag_url(String describe_tag_url) {
        this.describe_tag_url = describe_tag_url;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public void setFrame_url(String frame_url) {
        this.frame_url = frame_url;
    }

    public void setGuard_days(int guard_days) {
        this.guard_days = guard_days;
    }

    public void setGuard_status(int guard_status) {
        this.guard_status = guard_status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntimacy(double intimacy) {
        this.intimacy = intimacy;
    }

    public void setIntimacy_text(String intimacy_text) {
        this.intimacy_text = intimacy_text;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMolecule(int molecule) {
        this.molecule = molecule;
    }

    public void setNameplate_url(String nameplate_url) {
        this.nameplate_url = nameplate_url;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNoble(boolean noble) {
        this.noble = noble;
    }

    public void setNoble_icon_svga_url(String noble_icon_svga_url) {
        this.noble_icon_svga_url = noble_icon_svga_url;
    }

    public void setNoble_icon_url(String noble_icon_url) {
        this.noble_icon_url = noble_icon_url;
    }

    public void setScore_text(String score_text) {
        this.score_text = score_text;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSvga_url(String svga_url) {
        this.svga_url = svga_url;
    }

    public void setTag_url(String tag_url) {
        this.tag_url = tag_url;
    }

    public void setUpgrade_score_text(String upgrade_score_text) {
        this.upgrade_score_text = upgrade_score_text;
    }

}
