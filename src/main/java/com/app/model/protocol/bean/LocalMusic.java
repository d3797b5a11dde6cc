/*
 * Describes one music file with a display name, a duration, a path and a selection flag. The
 * constructors that take arguments strip the extension from the name, while setName stores it
 * unchanged.
 */
package com.app.model.protocol.bean;

public class LocalMusic {
    private boolean isSelect = false;
    private String  name     = "";
    private long    duration = 0;
    private String  path;

    /**
     * Leaves name "", duration 0, isSelect false and path null.
     */
    public LocalMusic() {
        super();
    }

    public long getDuration() {
        return duration;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        return "LocalMusic{" +
                "isSelect=" + isSelect +
                ", name='" + name + '\'' +
                ", duration=" + duration +
                ", path='" + path + '\'' +
                '}';
    }

    public LocalMusic(String name, long duration, String path) {
        this(name, duration, path, false);
    }

    /**
     * name must not be null, since lastIndexOf is called on it directly and would throw
     * NullPointerException.
     */
    public LocalMusic(String name, long duration, String path, boolean isSelect) {
        // strip the file extension, if any
        int dot = name.lastIndexOf(".");
        // Keeps everything before the last dot. "song.mp3" becomes "song", "a.b.mp3" becomes
        // "a.b", "track" stays "track", and ".mp3" becomes "".
        this.name = dot >= 0 ? name.substring(0, dot) : name;
        this.isSelect = isSelect;
        this.duration = duration;
        this.path = path;
    }

}
