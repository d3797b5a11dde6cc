/*
 * Models one call session between two users: its channel number, token, action, pricing, display
 * options, close guidance, and the sender and receiver. Server values and local call state, such
 * as mute, speaker and window flags, sit side by side, each with its own getter and setter.
 * Derived methods turn string fields into checks by exact comparison through TextUtils.equals:
 * action gives call, accept, reject and similar states, mode gives list or full, fr gives fast or
 * opposite, and type gives audio. getShowUser and isBelongToMe compare the two users with the
 * current user from BaseRuntimeData, so that user must be present before either is called.
 */
package com.app.model.protocol.bean;

import android.text.TextUtils;

import com.app.model.BaseRuntimeData;
import com.app.model.form.VideoForm;
import com.app.model.protocol.BaseProtocol;

import java.util.List;

/**
 * BEAN：聊天对话框 声网房间
 */
public class AgoraDialog extends BaseProtocol {

    /**
     * A plain string that nothing here compares, unlike the user ids checked in getShowUser and
     * isBelongToMe.
     */
    private String id;
    private String status;
    private String channel_no;//频道号
    private String token;
    /**
     * Read by the action predicates such as isCall and isAccept, and by getUser. Each predicate
     * compares action with one lowercase word, so at most one is true, and all are false when
     * action is null.
     */
    private String action;
    /**
     * Held as an int and set separately from per_minute_price_text; this class never derives one
     * from the other.
     */
    private int per_minute_price;//每分钟价格
    private String per_minute_price_text;//文本价格描述
    private String mode;//list/full列表/全屏
    /**
     * receiver and sender are the two parties that getShowUser, getUser and isBelongToMe choose
     * between or compare by id.
     */
    private User receiver;//接收者
    private User sender;//发送者
    private String receiver_num;//人数
    private String backend_mode;
    private String fr_color;//匹配背景色
    private String fr;//关系类型：opposite:异性；fast：闪速
    private String call_from;
    private MatchingInfo matching_info;
    /**
     * A plain int with no unit fixed in this class; it reads 0 when never set.
     */
    private int delay_time;//延时时间间隔
    private String bg_type;//背景类型
    private String bg_url;
    private String bg_video_image_url;

    /**
     * These local call-state flags start false and change only through their setters; none is
     * derived from the server fields.
     */
    private boolean isMuteVideo = false;
    private boolean isRemoteMuteVideo = false;
    private boolean isMuteAudio = false;
    private boolean isRemoteMuteAudio = false;
    private boolean isSpeakerOpen = false;
    /**
     * The only state flag that starts true. It is separate from getShowUser, which finds the other
     * party from user ids instead.
     */
    private boolean localIsMe = true;
    private boolean isReverseCall = false;

    /**
     * The getter and setter come before the remoteYellow field declaration. The field starts false
     * and is printed in toString next to yellowImageUrl.
     */
    public boolean isRemoteYellow() {
        return remoteYellow;
    }

    public void setRemoteYellow(boolean remoteYellow) {
        this.remoteYellow = remoteYellow;
    }

    private boolean remoteYellow = false;
    private String yellowImageUrl;
    private boolean isICall = false;
    private boolean isCloseSmallWindow = false;
    private boolean is_support_guess = false;
    /**
     * Its getter is hasReverseUser() rather than an is-prefixed name. Like isReverseCall, it
     * starts false and is changed only by its setter.
     */
    private boolean hasReverseUser = false;

    private String client_url;//客户端链接
    private String title;
    private String body;
    /**
     * A plain int that reads 0 when absent; this class applies no unit or countdown to it.
     */
    private int timeout;//超时时间
    private String type;//audio:音频
    /**
     * Goes with close_guide_content and guide_lists. This class stores all three separately and
     * does not check that they agree.
     */
    private boolean close_need_guide;//关闭弹框是否需要引导
    private String close_guide_content;
    /**
     * isOpenVideoVague reads this field, so any value other than 0, negatives included, counts as
     * on.
     */
    private int dialog_vague_status;// 通话弹框是否需要模糊处理：0不模糊
    private String vague_image_url;//模糊处理地址
    /**
     * May be null when never set. The getter returns this same list reference, so changes made
     * through it affect this object.
     */
    private List<RedirectUrl> guide_lists;//关闭弹框引导列表
    private String tip;//弹框提示
    private String close_after_tip;//关闭弹框后的提示
    private String system_tip;
    /**
     * A local flag, false by default, read by isNarrowDialog and changed only through
     * setNarrowDialog.
     */
    private boolean isNarrowDialog = false;//是否是缩小弹框
    private boolean manual_close_dialog = false;//是否手动关闭弹框
    private String dialog_screenshot_url;

    public HeartBeatChallengeInfo getHeartbeat_challenge_info() {
        return heartbeat_challenge_info;
    }

    public void setHeartbeat_challenge_info(HeartBeatChallengeInfo heartbeat_challenge_info) {
        this.heartbeat_challenge_info = heartbeat_challenge_info;
    }

    /**
     * 心动挑战信息
     */
    private HeartBeatChallengeInfo heartbeat_challenge_info;

    private String remind;

    /**
     * Separate from HeartBeatChallengeInfo's own dialog_tip field; the two are stored
     * independently.
     */
    private String dialog_tip;

    private boolean can_comment;

    public boolean isCan_comment() {
        return can_comment;
    }

    public void setCan_comment(boolean can_comment) {
        this.can_comment = can_comment;
    }

    public void setDialog_tip(String dialog_tip) {
        this.dialog_tip = dialog_tip;
    }

    public String getDialog_tip() {
        return dialog_tip;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }


    public String getSystem_tip() {
        return system_tip;
    }

    public void setSystem_tip(String system_tip) {
        this.system_tip = system_tip;
    }

    public boolean isNarrowDialog() {
        return isNarrowDialog;
    }

    public void setNarrowDialog(boolean isNarrowDialog) {
        this.isNarrowDialog = isNarrowDialog;
    }

    /**
     * Builds a one-line dump by joining the fields, quoting strings and printing null as the word
     * null. Nested users, matching_info, guide_lists and small_info are printed by their own
     * toString. connect_wait_time, is_support_talk, price_tip and heartbeat_challenge_info are not
     * part of the output.
     */
    @Override
    public String toString() {
        return "AgoraDialog{" +
                "id='" + id + '\'' +
                ", status='" + status + '\'' +
                ", channel_no='" + channel_no + '\'' +
                ", token='" + token + '\'' +
                ", action='" + action + '\'' +
                ", per_minute_price=" + per_minute_price +
                ", per_minute_price_text='" + per_minute_price_text + '\'' +
                ", mode='" + mode + '\'' +
                ", receiver=" + receiver +
                ", sender=" + sender +
                ", receiver_num='" + receiver_num + '\'' +
                ", backend_mode='" + backend_mode + '\'' +
                ", fr_color='" + fr_color + '\'' +
                ", fr='" + fr + '\'' +
                ", call_from='" + call_from + '\'' +
                ", matching_info=" + matching_info +
                ", delay_time=" + delay_time +
                ", bg_type='" + bg_type + '\'' +
                ", bg_url='" + bg_url + '\'' +
                ", bg_video_image_url='" + bg_video_image_url + '\'' +
                ", isMuteVideo=" + isMuteVideo +
                ", isRemoteMuteVideo=" + isRemoteMuteVideo +
                ", isMuteAudio=" + isMuteAudio +
                ", isRemoteMuteAudio=" + isRemoteMuteAudio +
                ", isSpeakerOpen=" + isSpeakerOpen +
                ", localIsMe=" + localIsMe +
                ", isReverseCall=" + isReverseCall +
                ", remoteYellow=" + remoteYellow +
                ", yellowImageUrl='" + yellowImageUrl + '\'' +
                ", isICall=" + isICall +
                ", isCloseSmallWindow=" + isCloseSmallWindow +
                ", is_support_guess=" + is_support_guess +
                ", hasReverseUser=" + hasReverseUser +
                ", client_url='" + client_url + '\'' +
                ", title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", timeout=" + timeout +
                ", type='" + type + '\'' +
                ", close_need_guide=" + close_need_guide +
                ", close_guide_content='" + close_guide_content + '\'' +
                ", dialog_vague_status=" + dialog_vague_status +
                ", vague_image_url='" + vague_image_url + '\'' +
                ", guide_lists=" + guide_lists +
                ", tip='" + tip + '\'' +
                ", close_after_tip='" + close_after_tip + '\'' +
                ", system_tip='" + system_tip + '\'' +
                ", isNarrowDialog=" + isNarrowDialog +
                ", manual_close_dialog=" + manual_close_dialog +
                ", dialog_screenshot_url='" + dialog_screenshot_url + '\'' +
                ", remind='" + remind + '\'' +
                ", dialog_tip='" + dialog_tip + '\'' +
                ", can_comment=" + can_comment +
                ", small_info=" + small_info +
                '}';
    }

    public boolean isManual_close_dialog() {
        return manual_close_dialog;
    }

    public void setManual_close_dialog(boolean manual_close_dialog) {
        this.manual_close_dialog = manual_close_dialog;
    }

    public String getDialog_screenshot_url() {
        return dialog_screenshot_url;
    }

    public void setDialog_screenshot_url(String dialog_screenshot_url) {
        this.dialog_screenshot_url = dialog_screenshot_url;
    }

    public boolean isCloseSmallWindow() {
        return isCloseSmallWindow;
    }

    public void setCloseSmallWindow(boolean isCloseSmallWindow) {
        this.isCloseSmallWindow = isCloseSmallWindow;
    }

    public boolean isReverseCall() {
        return isReverseCall;
    }

    public void setReverseCall(boolean reverseCall) {
        isReverseCall = reverseCall;
    }

    public boolean isIs_support_guess() {
        return is_support_guess;
    }

    public void setIs_support_guess(boolean is_support_guess) {
        this.is_support_guess = is_support_guess;
    }

    public boolean hasReverseUser() {
        return hasReverseUser;
    }

    public void setHasReverseUser(boolean hasReverseUser) {
        this.hasReverseUser = hasReverseUser;
    }

    /**
     * Declared in the middle of the class, after the accessors above; it is the last entry
     * toString prints.
     */
    private SmallInfo small_info;

    public SmallInfo getSmall_info() {
        return small_info;
    }

    public void setSmall_info(SmallInfo small_info) {
        this.small_info = small_info;
    }

    /**
     * True only when fr is exactly "fast"; null, empty or "Fast" give false. It can never be true
     * at the same time as isOpposite.
     */
    public boolean isSpeedingFast() {
        return TextUtils.equals(fr, "fast");
    }

    /**
     * Example: dialog_vague_status 0 gives false, while 1 or -1 gives true.
     */
    public boolean isOpenVideoVague() {
        return dialog_vague_status != 0;
    }

    public String getVague_image_url() {
        return vague_image_url;
    }

    public void setVague_image_url(String vague_image_url) {
        this.vague_image_url = vague_image_url;
    }

    public List<RedirectUrl> getGuide_lists() {
        return guide_lists;
    }

    public void setGuide_lists(List<RedirectUrl> guide_lists) {
        this.guide_lists = guide_lists;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getClose_after_tip() {
        return close_after_tip;
    }

    public void setClose_after_tip(String close_after_tip) {
        this.close_after_tip = close_after_tip;
    }

    public boolean isClose_need_guide() {
        return close_need_guide;
    }

    public void setClose_need_guide(boolean close_need_guide) {
        this.close_need_guide = close_need_guide;
    }

    public String getClose_guide_content() {
        return close_guide_content;
    }

    public void setClose_guide_content(String close_guide_content) {
        this.close_guide_content = close_guide_content;
    }

    public int getDialog_vague_status() {
        return dialog_vague_status;
    }

    public void setDialog_vague_status(int dialog_vague_status) {
        this.dialog_vague_status = dialog_vague_status;
    }

    public String getClient_url() {
        return client_url;
    }

    public void setClient_url(String client_url) {
        this.client_url = client_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isICall() {
        return isICall;
    }

    public void setICall(boolean ICall) {
        isICall = ICall;
    }

    public String getYellowImageUrl() {
        return yellowImageUrl;
    }

    public void setYellowImageUrl(String yellowImageUrl) {
        this.yellowImageUrl = yellowImageUrl;
    }

    public boolean isMuteVideo() {
        return isMuteVideo;
    }

    public void setMuteVideo(boolean muteVideo) {
        isMuteVideo = muteVideo;
    }

    public boolean isMuteAudio() {
        return isMuteAudio;
    }

    public void setMuteAudio(boolean muteAudio) {
        isMuteAudio = muteAudio;
    }

    public boolean isSpeakerOpen() {
        return isSpeakerOpen;
    }

    public void setSpeakerOpen(boolean speakerOpen) {
        isSpeakerOpen = speakerOpen;
    }

    public boolean isLocalIsMe() {
        return localIsMe;
    }

    public void setLocalIsMe(boolean localIsMe) {
        this.localIsMe = localIsMe;
    }

    public boolean isRemoteMuteVideo() {
        return isRemoteMuteVideo;
    }

    public void setRemoteMuteVideo(boolean remoteMuteVideo) {
        isRemoteMuteVideo = remoteMuteVideo;
    }

    public boolean isRemoteMuteAudio() {
        return isRemoteMuteAudio;
    }

    public void setRemoteMuteAudio(boolean remoteMuteAudio) {
        isRemoteMuteAudio = remoteMuteAudio;
    }

    public String getBg_url() {
        return bg_url;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public String getFr() {
        return fr;
    }

    public void setFr(String fr) {
        this.fr = fr;
    }

    /**
     * isList and isFull read the same field, so at most one is true; any other mode, or null,
     * leaves both false.
     */
    public boolean isList() {
        return TextUtils.equals(mode, "list");
    }

    public boolean isFull() {
        return TextUtils.equals(mode, "full");
    }

    /**
     * The action checks below are case-sensitive, so "Reject" would match none of them.
     */
    public boolean isReject() {
        return TextUtils.equals("reject", action);
    }

    public boolean isCancel() {
        return TextUtils.equals("cancel", action);
    }

    public boolean isTimeout() {
        return TextUtils.equals("timeout", action);
    }

    public boolean isClose() {
        return TextUtils.equals("close", action);
    }
    /**
     * getUser makes the same "call" comparison to decide whether to return the sender.
     */
    public boolean isCall() {
        return TextUtils.equals("call", action);
    }

    public boolean isAccept() {
        return TextUtils.equals("accept", action);
    }

    public boolean isWait() {
        return TextUtils.equals("wait", action);
    }

    public int getConnect_wait_time() {
        return connect_wait_time;
    }

    public void setConnect_wait_time(int connect_wait_time) {
        this.connect_wait_time = connect_wait_time;
    }

    /**
     * Reads 0 when never set. It is declared after its accessors and is not printed by toString.
     */
    private int connect_wait_time;

    /**
     * Exact match on "opposite"; it reads the same fr field as isSpeedingFast.
     */
    public boolean isOpposite() {
        return TextUtils.equals(fr, "opposite");
    }

    /**
     * True only when type is exactly "audio"; null or any other text gives false.
     */
    public boolean isAudio() {
        return TextUtils.equals(type, "audio");
    }

    public String getCall_from() {
        return call_from;
    }

    public void setCall_from(String call_from) {
        this.call_from = call_from;
    }

    public String getBackend_mode() {
        return backend_mode;
    }

    public void setBackend_mode(String backend_mode) {
        this.backend_mode = backend_mode;
    }

    public boolean isIs_support_talk() {
        return is_support_talk;
    }

    public void setIs_support_talk(boolean is_support_talk) {
        this.is_support_talk = is_support_talk;
    }

    /**
     * A plain flag, false until setIs_support_talk is called; toString does not print it.
     */
    private boolean is_support_talk;

    public User getSender() {
        return sender;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    public String getReceiver_num() {
        return receiver_num;
    }

    public void setReceiver_num(String receiver_num) {
        this.receiver_num = receiver_num;
    }

    public MatchingInfo getMatching_info() {
        return matching_info;
    }

    public void setMatching_info(MatchingInfo matching_info) {
        this.matching_info = matching_info;
    }

    public int getPer_minute_price() {
        return per_minute_price;
    }

    public void setPer_minute_price(int per_minute_price) {
        this.per_minute_price = per_minute_price;
    }

    public String getPer_minute_price_text() {
        return per_minute_price_text;
    }

    public void setPer_minute_price_text(String per_minute_price_text) {
        this.per_minute_price_text = per_minute_price_text;
    }

    public int getDelay_time() {
        return delay_time;
    }

    public void setDelay_time(int delay_time) {
        this.delay_time = delay_time;
    }

    public String getBg_type() {
        return bg_type;
    }

    public void setBg_type(String bg_type) {
        this.bg_type = bg_type;
    }

    public String getBg_video_image_url() {
        return bg_video_image_url;
    }

    public void setBg_video_image_url(String bg_video_image_url) {
        this.bg_video_image_url = bg_video_image_url;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getChannel_no() {
        return channel_no;
    }

    public void setChannel_no(String channel_no) {
        this.channel_no = channel_no;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public User getReceiver() {
        return receiver;
    }

    public void setReceiver(User receiver) {
        this.receiver = receiver;
    }

    public String getFr_color() {
        return fr_color;
    }

    public void setFr_color(String fr_color) {
        this.fr_color = fr_color;
    }

    //如果当前用户是发起人，返回接收人；反之，返回发起人
    public User getShowUser() {
        // Needs a current user from BaseRuntimeData and a non-null sender, since both are
        // dereferenced before any check. Example: with current id 5, a sender id of 5 returns the
        // receiver, and a sender id of 9 returns the sender, even when the receiver is not 5
        // either.
        int userId = BaseRuntimeData.getInstance().getUser().getId();
        if (sender.getId() == userId) {
            return receiver;
        }
        return sender;
    }

    /**
     * Unlike getShowUser, this ignores the current user. Action "call" returns the sender; every
     * other action, null included, returns the receiver, which may itself be null.
     */
    public User getUser() {
        if (TextUtils.equals(getAction(), "call")) {
            return getSender();
        }

        return receiver;
    }

    public boolean isBelongToMe() {
        // The current user is read only when sender or receiver is non-null, and must then be
        // non-null itself. Example: current id 7, sender null and receiver id 7 gives true; with
        // both null it gives false without reading the current user's id.
        User user = BaseRuntimeData.getInstance().getUser();
        // The sender is checked first, and a match there returns true without looking at the
        // receiver.
        if (getSender() != null && getSender().getId() == user.getId()) return true;
        else if (getReceiver() != null && getReceiver().getId() == user.getId()) return true;
        return false;
    }

    /**
     * A non-static inner class, so creating one with new needs an enclosing AgoraDialog instance;
     * it only stores three strings.
     */
    public class MatchingInfo {
        private String icon_url;
        private String content;
        private String matching_text;

        public String getIcon_url() {
            return icon_url;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMatching_text() {
            return matching_text;
        }

        public void setMatching_text(String matching_text) {
            this.matching_text = matching_text;
        }
    }

    /**
     * Like connect_wait_time, price_tip is declared after its accessors and is not printed by
     * toString.
     */
    public String getPrice_tip() {
        return price_tip;
    }

    public void setPrice_tip(String price_tip) {
        this.price_tip = price_tip;
    }

    private String price_tip;

    /**
     * Builds a new VideoForm on each call, passing the current bg_url and bg_video_image_url in
     * that order.
     */
    public VideoForm getVideoForm() {
        return new VideoForm(getBg_url(), getBg_video_image_url());
    }

    /**
     * A static nested class, so it can be created without an AgoraDialog instance; status is an
     * int and reads 0 when never set.
     */
    public static class SmallInfo {
        /**
         * title : 静待时机
         * from_text : 聊天
         * status : 1
         */

        private String title;
        private String from_text;
        private int    status;
        private String descriptions;

        public String getDescriptions() {
            return descriptions;
        }

        public void setDescriptions(String descriptions) {
            this.descriptions = descriptions;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getFrom_text() {
            return from_text;
        }

        public void setFrom_text(String from_text) {
            this.from_text = from_text;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }


    /**
     * A non-static inner class like MatchingInfo, so new instances need an enclosing AgoraDialog.
     * Its dialog_tip is separate from the outer class's dialog_tip.
     */
    public class HeartBeatChallengeInfo {

        /**
         * dialog_tip :   2s后进入挑战，进入后可通过私密防偷拍红包获得
         * pay_tip_show_seconds : 60
         * pay_tip_title : 不要脱单私密付50钻石与TA继续
         */

        private String dialog_tip;
        /**
         * Held as a plain int that reads 0 when absent; nothing in this class reads it.
         */
        private int pay_tip_show_seconds;
        private String pay_tip_title;

        /**
         * Missing from the sample in the javadoc above, but stored and returned unchanged like the
         * other fields.
         */
        private String svga_url;

        public String getDialog_tip() {
            return dialog_tip;
        }

        public void setDialog_tip(String dialog_tip) {
            this.dialog_tip = dialog_tip;
        }

        public int getPay_tip_show_seconds() {
            return pay_tip_show_seconds;
        }

        public void setPay_tip_show_seconds(int pay_tip_show_seconds) {
            this.pay_tip_show_seconds = pay_tip_show_seconds;
        }

        public String getPay_tip_title() {
            return pay_tip_title;
        }

        public void setPay_tip_title(String pay_tip_title) {
            this.pay_tip_title = pay_tip_title;
        }

        public String getSvga_url() {
            return svga_url;
        }

        public void setSvga_url(String svga_url) {
            this.svga_url = svga_url;
        }
    }

}
