package app.preview;

import com.app.model.form.Form;
import com.app.model.protocol.bean.Album;

import java.util.List;

/**
 * What the picture preview screen shows: the pictures (albums or plain urls), the one to start at,
 * and the like state of the feed they belong to.
 */
public class PreviewParam extends Form {
    private List<Album> albums;
    private List<String> imageUrls;
    private int position;
    private int adapterPosition;
    private String from;
    private int userId;
    private boolean like;
    private int likeNum;
    private boolean finishSelf;

    public boolean isEmpty() {
        return (albums == null || albums.isEmpty()) && (imageUrls == null || imageUrls.isEmpty());
    }

    public List<Album> getAlbums() {
        return albums;
    }

    public void setAlbums(List<Album> albums) {
        this.albums = albums;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public void setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public boolean isFinishSelf() {
        return finishSelf;
    }

    public void setFinishSelf(boolean finishSelf) {
        this.finishSelf = finishSelf;
    }
}
