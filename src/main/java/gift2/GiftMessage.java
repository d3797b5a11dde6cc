/*
 * Mutable record of one gift event: the sender, the receiver, the gift and its images and SVGA
 * animations, combo progress and display flags. All fields are public, and most are reachable
 * under several names. A field can have a set/get pair, a chained builder name used when building
 * from a gift, and getters read by slot views and the streamer, all touching the same field. Each
 * setter and builder method returns this, so calls chain in any order. Combo state lives in
 * comboCount and comboAnimationOver, which several complete/finished aliases share.
 */
package gift2;

public class GiftMessage {
    /**
     * Sender's display name, also exposed as nickname and sender name.
     */
    public String userName;
    public String userAvatar;
    /**
     * Sender id; FrameSizeUtils compares it with the current user's id to decide the frame size.
     */
    public int sendId;
    public int receiverId;
    public int giftNum;
    public String content;
    public String giftName;
    public String giftUrl;
    /**
     * The animation URL that FrameSizeUtils tags with a frameSize parameter.
     */
    public String svgaGiftUrl;
    public String bannerSvgaUrl;
    /**
     * Starts at 1, so a message never given a count reports a combo of one.
     */
    public int comboCount = 1;
    public boolean comboAnimationOver;
    public long updateTime;
    public String receiverNickname;
    public boolean noble;
    public String from;
    /**
     * Stored as a number; isHighlighted treats any positive value as on.
     */
    public int highlight;
    public boolean removing = false;

    public GiftMessage setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getGiftUrl() {
        return giftUrl;
    }

    public GiftMessage setBannerSvgaUrl(String bannerSvgaUrl) {
        this.bannerSvgaUrl = bannerSvgaUrl;
        return this;
    }

    public GiftMessage setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public String getReceiverNickname() {
        return this.receiverNickname;
    }

    public GiftMessage setGiftNum(int giftNum) {
        this.giftNum = giftNum;
        return this;
    }

    public String getSvgaGiftUrl() {
        return this.svgaGiftUrl;
    }

    public GiftMessage setUserAvatar(String userAvatar){
        this.userAvatar = userAvatar;
        return this;
    }

    public String getFrom() {
        return this.from;
    }


    public GiftMessage setSvgaGiftUrl(String svgaGiftUrl) {
        this.svgaGiftUrl = svgaGiftUrl;
        return this;
    }

    public GiftMessage setRemoving(boolean removing){
        this.removing = removing;
        return this;
    }

    public GiftMessage setComboCount(int comboCount) {
        this.comboCount = comboCount;
        return this;
    }

    public boolean isComboAnimationOver() {
        return this.comboAnimationOver;
    }

    public boolean isNoble(){
        return this.noble;
    }

    public GiftMessage setReceiverId(int receiverId) {
        this.receiverId = receiverId;
        return this;
    }

    public int getSendId() {
        return this.sendId;
    }

    public GiftMessage setGiftName(String giftName) {
        this.giftName = giftName;
        return this;
    }

    public String getUserAvatar() {
        return this.userAvatar;
    }

    public int getGiftNum() {
        return this.giftNum;
    }

    public GiftMessage setContent(String content) {
        this.content = content;
        return this;
    }

    public GiftMessage setReceiverNickname(String receiverNickname) {
        this.receiverNickname = receiverNickname;
        return this;
    }

    public String getGiftName() {
        return this.giftName;
    }

    public int getHighlight() {
        return this.highlight;
    }

    public GiftMessage setFrom(String from) {
        this.from = from;
        return this;
    }

    public GiftMessage setHighlight(int highlight) {
        this.highlight = highlight;
        return this;
    }

    public boolean isRemoving(){
        return this.removing;
    }

    public String getContent() {
        return this.content;
    }

    public GiftMessage setComboAnimationOver(boolean comboAnimationOver) {
        this.comboAnimationOver = comboAnimationOver;
        return this;
    }

    public GiftMessage setNoble(boolean noble){
        this.noble = noble;
        return this;
    }

    public int getReceiverId() {
        return this.receiverId;
    }

    public GiftMessage setGiftUrl(String giftUrl) {
        this.giftUrl = giftUrl;
        return this;
    }

    public int getComboCount() {
        return this.comboCount;
    }

    public String getUserName() {
        return this.userName;
    }

    public GiftMessage setSendId(int senderId) {
        this.sendId = senderId;
        return this;
    }
    
    /**
     * Gift identity used when slots decide whether two messages are the same gift.
     */
    public String giftId;
    /**
     * Only read and written through getStarLevel and setStarLevel; no builder name sets it.
     */
    public int starLevel;
    /**
     * Special (non "normal") gifts go to the head of the slot queue.
     */
    public boolean priority;
    /**
     * Independent of comboAnimationOver; nothing in this class links the two.
     */
    public boolean animating;
    /**
     * Separate from giftNum and comboCount; only totalNum and getTotalNum touch it.
     */
    public int totalNum;

    // Chained builder names used when a message is built from a Gift.

    public GiftMessage senderNickname(String nickname) {
        // Writes userName, the same field setNickname writes and getNickname and getSenderName
        // read.
        return setUserName(nickname);
    }

    public GiftMessage senderAvatar(String avatar) {
        return setUserAvatar(avatar);
    }

    public GiftMessage senderId(int senderId) {
        return setSendId(senderId);
    }

    public GiftMessage receiverId(int receiverId) {
        return setReceiverId(receiverId);
    }

    /**
     * Unlike most builder names this writes the field directly, since there is no setGiftId.
     */
    public GiftMessage giftId(String giftId) {
        this.giftId = giftId;
        return this;
    }

    public GiftMessage giftName(String giftName) {
        return setGiftName(giftName);
    }

    public GiftMessage giftNum(int giftNum) {
        return setGiftNum(giftNum);
    }

    /**
     * The static gift image goes to giftUrl, separate from the SVGA animation URL.
     */
    public GiftMessage giftImage(String giftUrl) {
        return setGiftUrl(giftUrl);
    }

    public GiftMessage svgaUrl(String svgaUrl) {
        return setSvgaGiftUrl(svgaUrl);
    }

    public GiftMessage content(String content) {
        return setContent(content);
    }

    /**
     * Sets priority; the special name and the isPriority getter refer to the same flag.
     */
    public GiftMessage special(boolean special) {
        this.priority = special;
        return this;
    }

    /**
     * The highlight flag arrives as text; anything that is not a number counts as 0.
     */
    public GiftMessage highlight(String highlight) {
        // For example " 3 " gives 3, while "x" or null gives 0; negative text such as "-1" is kept
        // and still reads as not highlighted.
        int value = 0;
        if (!android.text.TextUtils.isEmpty(highlight)) {
            try {
                value = Integer.parseInt(highlight.trim());
            } catch (NumberFormatException e) {
                value = 0;
            }
        }
        return setHighlight(value);
    }

    public GiftMessage receiverNickname(String receiverNickname) {
        return setReceiverNickname(receiverNickname);
    }

    public GiftMessage from(String from) {
        return setFrom(from);
    }

    public GiftMessage bannerSvgaUrl(String bannerSvgaUrl) {
        return setBannerSvgaUrl(bannerSvgaUrl);
    }

    /**
     * Returns this like the other builder names; getTotalNum is its only reader here.
     */
    public GiftMessage totalNum(int totalNum) {
        this.totalNum = totalNum;
        return this;
    }

    public int getTotalNum() {
        return totalNum;
    }

    // Names the slot views and the streamer read.

    public String getNickname() {
        return userName;
    }

    public GiftMessage setNickname(String nickname) {
        return setUserName(nickname);
    }

    public String getSenderName() {
        return userName;
    }

    public String getReceiverName() {
        return receiverNickname;
    }

    public String getAvatarUrl() {
        return userAvatar;
    }

    public String getGiftImageUrl() {
        return giftUrl;
    }

    public String getSvgaUrl() {
        return svgaGiftUrl;
    }

    public int getGiftCount() {
        // Reads giftNum, not comboCount or totalNum.
        return giftNum;
    }

    public String getGiftText() {
        return content;
    }

    /**
     * The scene ("chat", "room", ...) is carried in from.
     */
    public String getSceneType() {
        return from;
    }

    public boolean isHighlighted() {
        // Only values above zero count, so 0 and negative highlights both return false.
        return highlight > 0;
    }

    /**
     * Without an explicit id the gift name identifies the gift, so it is never null for a
     * message built with a name.
     */
    public String getGiftId() {
        // A message with an explicit giftId ignores the name; two messages with the same name and
        // no id yield the same id.
        return giftId != null ? giftId : giftName;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public GiftMessage setStarLevel(int starLevel) {
        this.starLevel = starLevel;
        return this;
    }

    public boolean isPriority() {
        return priority;
    }

    public boolean isAnimating() {
        return animating;
    }

    public GiftMessage setAnimating(boolean animating) {
        this.animating = animating;
        return this;
    }

    /**
     * The combo total a slot counts up to.
     */
    public int getComboTotal() {
        // Returns comboCount itself, so a fresh message reports 1.
        return comboCount;
    }

    public GiftMessage setLastUpdateTime(long updateTime) {
        // Alias of setUpdateTime; both write updateTime.
        return setUpdateTime(updateTime);
    }

    /**
     * Complete and finished both mean the combo animation is over.
     */
    public boolean isComplete() {
        // setComplete(false) or setFinished(false) clears the flag for isComplete, isFinished and
        // isComboAnimationOver at once.
        return comboAnimationOver;
    }

    public GiftMessage setComplete(boolean complete) {
        return setComboAnimationOver(complete);
    }

    public boolean isFinished() {
        return comboAnimationOver;
    }

    public GiftMessage setFinished(boolean finished) {
        return setComboAnimationOver(finished);
    }

    @Override
    public String toString() {
        // Covers the first block of fields; giftId, starLevel, priority, animating and totalNum do
        // not appear in the text.
        return "GiftMessage{" +
                "receiver_nickname='" + receiverNickname + '\'' +
                ", userName='" + userName + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", sendId=" + sendId +
                ", receiverId=" + receiverId +
                ", giftNum=" + giftNum +
                ", content='" + content + '\'' +
                ", giftName='" + giftName + '\'' +
                ", giftUrl='" + giftUrl + '\'' +
                ", svgaGiftUrl='" + svgaGiftUrl + '\'' +
                ", banner_svga_url='" + bannerSvgaUrl + '\'' +
                ", ComboCount=" + comboCount +
                ", isComboAnimationOver=" + comboAnimationOver +
                ", updateTime=" + updateTime +
                ", isNoble=" + noble +
                ", from='" + from + '\'' +
                ", highlight=" + highlight +
                ", isRemoving=" + removing +
                '}';
    }
}
