package media;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.app.model.protocol.bean.Album;

import app.preview.PreviewParam;

/**
 * What the picture preview of a feed (dynamic) needs: its images, the one tapped, who posted
 * it, and its like state, so the preview can show and change the like.
 */
public class DynamicMediaRequest extends PreviewParam {
    private String dynamicId;
    private String nickname;
    private boolean autoPlay;

    public DynamicMediaRequest() {
    }

    /**
     * @param adapterPosition the feed's row in the list
     * @param index           the tapped image among images
     */
    public DynamicMediaRequest(int userId, String dynamicId, String from, boolean like, int adapterPosition,
                               int likeNum, int index, String[] images) {
        setUserId(userId);
        this.dynamicId = dynamicId;
        setFrom(from);
        setLike(like);
        setAdapterPosition(adapterPosition);
        setLikeNum(likeNum);
        setPosition(index);
        setImageUrls(images == null ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(images)));
    }

    /**
     * The preview of a user's album: its photos, the one tapped first.
     */
    public DynamicMediaRequest(int userId, String from, int position, List<Album> albums) {
        setUserId(userId);
        setFrom(from);
        setPosition(position);
        setAlbums(albums);
    }

    /** As above, with the like count as the feeds give it (text). */
    public DynamicMediaRequest(int userId, String dynamicId, String from, boolean like, int adapterPosition,
                               String likeNum, int index, String[] images) {
        this(userId, dynamicId, from, like, adapterPosition, parseCount(likeNum), index, images);
    }

    private static int parseCount(String count) {
        try {
            return count == null ? 0 : Integer.parseInt(count.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
