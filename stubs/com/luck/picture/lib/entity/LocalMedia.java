// Stands in for com.luck.picture.lib.entity.LocalMedia of PictureSelector 2.x (served only by
// JitPack; the 3.x line on Maven Central has another API and needs a newer androidx.core): one
// picked or scanned picture, video or audio file.
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalMedia implements Parcelable {
    private long id;
    private String path;
    private String realPath;
    private String originalPath;
    private String compressPath;
    private String cutPath;
    private String androidQToPath;
    private long duration;
    private boolean checked;
    private boolean cut;
    private int position;
    private int num;
    private String mimeType;
    private int chooseModel;
    private boolean compressed;
    private int width;
    private int height;
    private long size;
    private boolean original;
    private String fileName;
    private String parentFolderName;
    private long bucketId = -1;

    public LocalMedia() {
    }

    public LocalMedia(String path, long duration, int chooseModel, String mimeType) {
        this.path = path;
        this.duration = duration;
        this.chooseModel = chooseModel;
        this.mimeType = mimeType;
    }

    public LocalMedia(long id, String path, String realPath, String fileName, String parentFolderName, long duration,
                      int chooseModel, String mimeType, int width, int height, long size, long bucketId) {
        this.id = id;
        this.path = path;
        this.realPath = realPath;
        this.fileName = fileName;
        this.parentFolderName = parentFolderName;
        this.duration = duration;
        this.chooseModel = chooseModel;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.size = size;
        this.bucketId = bucketId;
    }

    protected LocalMedia(Parcel in) {
        id = in.readLong();
        path = in.readString();
        realPath = in.readString();
        originalPath = in.readString();
        compressPath = in.readString();
        cutPath = in.readString();
        androidQToPath = in.readString();
        duration = in.readLong();
        checked = in.readByte() != 0;
        cut = in.readByte() != 0;
        position = in.readInt();
        num = in.readInt();
        mimeType = in.readString();
        chooseModel = in.readInt();
        compressed = in.readByte() != 0;
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
        original = in.readByte() != 0;
        fileName = in.readString();
        parentFolderName = in.readString();
        bucketId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(realPath);
        dest.writeString(originalPath);
        dest.writeString(compressPath);
        dest.writeString(cutPath);
        dest.writeString(androidQToPath);
        dest.writeLong(duration);
        dest.writeByte((byte) (checked ? 1 : 0));
        dest.writeByte((byte) (cut ? 1 : 0));
        dest.writeInt(position);
        dest.writeInt(num);
        dest.writeString(mimeType);
        dest.writeInt(chooseModel);
        dest.writeByte((byte) (compressed ? 1 : 0));
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
        dest.writeByte((byte) (original ? 1 : 0));
        dest.writeString(fileName);
        dest.writeString(parentFolderName);
        dest.writeLong(bucketId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getRealPath() { return realPath; }
    public void setRealPath(String realPath) { this.realPath = realPath; }
    public String getOriginalPath() { return originalPath; }
    public void setOriginalPath(String originalPath) { this.originalPath = originalPath; }
    public String getCompressPath() { return compressPath; }
    public void setCompressPath(String compressPath) { this.compressPath = compressPath; }
    public String getCutPath() { return cutPath; }
    public void setCutPath(String cutPath) { this.cutPath = cutPath; }
    public String getAndroidQToPath() { return androidQToPath; }
    public void setAndroidQToPath(String androidQToPath) { this.androidQToPath = androidQToPath; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public boolean isCut() { return cut; }
    public void setCut(boolean cut) { this.cut = cut; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public int getNum() { return num; }
    public void setNum(int num) { this.num = num; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public int getChooseModel() { return chooseModel; }
    public void setChooseModel(int chooseModel) { this.chooseModel = chooseModel; }
    public boolean isCompressed() { return compressed; }
    public void setCompressed(boolean compressed) { this.compressed = compressed; }
    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public boolean isOriginal() { return original; }
    public void setOriginal(boolean original) { this.original = original; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getParentFolderName() { return parentFolderName; }
    public void setParentFolderName(String parentFolderName) { this.parentFolderName = parentFolderName; }
    public long getBucketId() { return bucketId; }
    public void setBucketId(long bucketId) { this.bucketId = bucketId; }
}
