package compat.cancel;

import android.os.Parcel;

/**
 * Creator callback that also receives the ClassLoader the object is being created in.
 */
@Deprecated
public interface ParcelCreator<T> {
    /**
     * Called for every parcel, with a null loader when the platform uses the single-argument
     * creator path.
     */
    public T createFromParcel(Parcel parcel, ClassLoader classLoader);
    public T[] newArray(int size);
}
