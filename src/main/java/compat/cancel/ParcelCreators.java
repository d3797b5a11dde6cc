/*
 * Wraps a ParcelCreator as a Parcelable.ClassLoaderCreator, so the platform can pass its
 * ClassLoader through to createFromParcel. adapt is the entry point that returns the wrapper.
 */
package compat.cancel;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public final class ParcelCreators {

    public static class CreatorAdapter<T> implements Parcelable.ClassLoaderCreator<T> {
        
        /**
         * Every call goes to this creator unchanged, except for the null loader case.
         */
        public final ParcelCreator<T> creator;

        public CreatorAdapter(ParcelCreator<T> creator) {
            this.creator = creator;
        }

        /**
         * The platform call without a loader forwards a null ClassLoader, so the wrapped creator
         * must accept null.
         */
        @Override
        public T createFromParcel(Parcel source) {
            return creator.createFromParcel(source, null);
        }

        @Override
        public T[] newArray(int size) {
            return creator.newArray(size);
        }

        @Override
        public T createFromParcel(Parcel source, ClassLoader loader) {
            return creator.createFromParcel(source, loader);
        }

    }

    /**
     * Use this method to create a {@link Parcelable.ClassLoaderCreator} from a {@link ParcelCreator}.
     */
    @Deprecated
    public static <T> Parcelable.Creator<T> adapt(ParcelCreator<T> parcelCreator) {
        return new CreatorAdapter<>(parcelCreator);
    }
}
