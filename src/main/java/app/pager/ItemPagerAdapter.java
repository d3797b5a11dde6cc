/*
 * Base class for a pager adapter. Subclasses report the page count, match views to page objects,
 * and create and destroy pages. Each ViewGroup method forwards to a deprecated View method, and
 * the create and destroy versions throw UnsupportedOperationException, so a subclass must override
 * one form of each. notifyDataSetChanged informs two targets: one observer set through setObserver
 * and guarded by the instance lock, then every observer registered on the shared
 * DataSetObservable.
 */
package app.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class ItemPagerAdapter {

    public final DataSetObservable observable = new DataSetObservable();

    public DataSetObserver observer;

    public abstract int getCount();


    /**
     * Fraction of the pager width a page takes; 1f means a full-width page.
     */
    public float getPageWidth(int position) {
        return 1f;
    }

    @Deprecated
    public Object instantiateItemInView(View container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public Object instantiateItemInContainer(ViewGroup container, int position) {
        // Unless overridden, page creation ends in the deprecated View version, which throws.
        return instantiateItemInView(container, position);
    }

    public void startUpdateInContainer(ViewGroup container) {
        startUpdateInView(container);
    }

    @Deprecated
    public void startUpdateInView(View view) {
    }

    @Deprecated
    public void setPrimaryItemInView(View container, int position, Object object) {
    }

    public void setPrimaryItemInContainer(ViewGroup container, int position, Object object) {
        setPrimaryItemInView(container, position, object);
    }

    public void destroyItemInContainer(ViewGroup container, int position, Object object) {
        destroyItemInView(container, position, object);
    }

    public void finishUpdateInContainer(ViewGroup container) {
        finishUpdateInView(container);
    }

    @Deprecated
    public void finishUpdateInView(View view) {
    }


    public abstract boolean isViewFromObject(View view, Object object);

    public void restoreState(Parcelable state, ClassLoader loader) {
    }


    public Parcelable saveState() {
        return null;
    }


    /**
     * The default reports -1 for every page object.
     */
    public int getItemPosition(Object object) {
        return -1;
    }


    public void notifyDataSetChanged() {
        // The single observer is read under the same lock setObserver writes it with; the
        // registered observers are notified after the lock is released.
        synchronized (this) {
            if (observer != null) {
                observer.onChanged();
            }
        }
        observable.notifyChanged();
    }


    public void registerObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }


    public void unregisterObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }


    public CharSequence getPageTitle(int position) {
        return null;
    }

    public void setObserver(DataSetObserver observer) {
        synchronized (this) {
            this.observer = observer;
        }
    }

    @Deprecated
    public void destroyItemInView(View container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }
}
