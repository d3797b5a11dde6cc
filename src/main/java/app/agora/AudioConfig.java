package app.agora;

/**
 * What a join needs: the channel, who joins and how. Calls fill uid and type ("audio" or
 * "video"); voice rooms fill userId, channelProfile and mediaType.
 */
public class AudioConfig {
    public String channelNo;
    public String token;
    public int uid;
    public int userId;
    /**
     * Call type from the call dialog, "audio" or "video".
     */
    public String type;
    /**
     * Media of a room, "audio" for voice rooms.
     */
    public String mediaType;
    public int channelProfile;
    public boolean muteVideo;
    public boolean muteAudio;
    /**
     * Whether remote streams are received without asking; rooms switch it off.
     */
    public boolean autoSubscribe = true;

    /**
     * The user id of the join: uid when set, else userId.
     */
    public int getJoinUid() {
        return uid != 0 ? uid : userId;
    }

    /**
     * True when no video is sent: audio calls and audio rooms.
     */
    public boolean isAudioOnly() {
        return "audio".equals(type) || "audio".equals(mediaType);
    }
}
