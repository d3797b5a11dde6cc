/*
 * RecyclerView adapter base that creates each row's holder by reflection from the holder type the
 * subclass names as its generic argument. It also asks a listener to load more when a row near the
 * end is bound. onCreateViewHolder stores the parent's context and an inflater, picks the layout
 * for the view type, inflates it, and hands the view to createViewHolder. Subclasses supply the
 * default layout and bindItem.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.util.MLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 通过子类声明的泛型参数，反射创建对应的BaseViewHolder
 */
public abstract class BaseRecyclerAdapter<K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public Context context;
    public LayoutInflater inflater;
    public Refreshable loadMoreListener;
    /**
     * With 20 items and a threshold of 2, only binding position 18 fires the listener, and it
     * fires again each time that row is bound.
     */
    public int loadMoreThreshold = 2;//距离数据的最后一条还有多少条数据的时候，触发加载更多接口调用，<=0 不触发

    /**
     * Starts at the runtime class and climbs superclasses until one declares a holder argument.
     * For B extends A extends BaseRecyclerAdapter<MyHolder>, B's generic superclass is the plain
     * class A, so nothing is found there and the search moves on to A, which yields MyHolder.
     */
    public K createViewHolder(View itemView) {
        Class clazz = getClass();
        Class holderClass = null;
        while (holderClass == null && clazz != null) {
            holderClass = findViewHolderClass(clazz);
            clazz = clazz.getSuperclass();
        }

        K holder = null;
        // Falls back to a plain BaseViewHolder when no holder type is found, so this never returns
        // null; reflection failures are rethrown.
        if (holderClass == null) {
            holder = (K) new BaseViewHolder(itemView);
        } else {
            holder = instantiateViewHolder(holderClass, itemView);
        }

        if (holder == null) {
            holder = (K) new BaseViewHolder(itemView);
        }

        return holder;
    }

    /**
     * Looks only at the direct generic superclass and returns the first type argument that is a
     * BaseViewHolder subtype, taking the raw class of an argument such as Holder<T>. Type
     * variables fit neither case and are skipped; a non-parameterized superclass gives null.
     */
    public final Class findViewHolderClass(Class clazz) {
        Class retClass = null;
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            for (Type t : pt.getActualTypeArguments()) {
                if (t instanceof Class) {
                    if (BaseViewHolder.class.isAssignableFrom((Class) t)) {
                        retClass = (Class) t;
                        break;
                    }
                } else if (t instanceof ParameterizedType) {
                    Type rawType = ((ParameterizedType) t).getRawType();
                    if (rawType instanceof Class) {
                        if (BaseViewHolder.class.isAssignableFrom((Class) rawType)) {
                            retClass = (Class) rawType;
                            break;
                        }
                    }
                }
            }
        }

        return retClass;
    }

    /**
     * The holder needs a constructor taking a View, with the outer instance first for an inner
     * class; this adapter is passed as that outer instance, so an inner holder must be declared in
     * this adapter's class or one of its superclasses.
     */
    public final K instantiateViewHolder(Class holderClass, View itemView) {
        K holder = null;
        try {
            // A non-static inner holder's constructor takes the enclosing adapter first, so the
            // holder's declaring class is used as the outer parameter type.
            if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                Constructor c = holderClass.getDeclaredConstructor(holderClass.getDeclaringClass(), View.class);
                c.setAccessible(true);
                holder = (K) c.newInstance(this, itemView);
            } else {
                Constructor c = holderClass.getDeclaredConstructor(View.class);
                c.setAccessible(true);
                holder = (K) c.newInstance(itemView);
            }
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            // Unwraps the reflection wrapper so the constructor's own exception becomes the cause.
            throw new RuntimeException(e.getCause());
        }

        return holder;
    }

    public abstract int getDefaultLayoutId();

    /**
     * getLayoutId returns -1 unless overridden, so any zero or negative id falls back to
     * getDefaultLayoutId.
     */
    public int getItemLayoutId(int viewType) {
        int layoutId = getLayoutId(viewType);
        if (layoutId <= 0) {
            layoutId = getDefaultLayoutId();
        }
        return layoutId;
    }

    public int getLayoutId(int viewType) {
        return -1;
    }

    public void onViewHolderCreated(K holder) {
    }

    /**
     * context is assigned only in onCreateViewHolder, so before the first holder is created this
     * returns an empty string.
     */
    public final String getString(int resId) {
        if (context != null) return context.getString(resId);
        return "";
    }


    public abstract void bindItem(K holder, int position);

    @NonNull
    public K createViewHolderForViewType(@NonNull ViewGroup parent, int viewType) {
        return createHolderFromLayout(parent, getItemLayoutId(viewType));
    }


    public K createHolderFromLayout(@NonNull ViewGroup parent, int layoutRes) {
        View itemView = inflateItemView(layoutRes, parent);
        return createViewHolder(itemView);
    }

    /**
     * 创建对应的viewHolder
     */
    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Refreshed on every holder creation; inflateItemView relies on the inflater set here.
        context = parent.getContext();
        inflater = LayoutInflater.from(context);
        K holder = createViewHolderForViewType(parent, viewType);
        // Linked before onViewHolderCreated so that hook sees a holder already attached to its
        // adapter.
        holder.attachAdapter(this);
        onViewHolderCreated(holder);
        return holder;
    }

    public View inflateItemView(int layoutResId, ViewGroup parent) {
        return inflater.inflate(layoutResId, parent, false);
    }

    /**
     * 绑定item数据，距离末尾还剩loadMoreThreshold条时触发加载更多
     */
    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        this.bindItem(holder, position);
        if (loadMoreListener != null && loadMoreThreshold > 0 && getItemCount() - position == loadMoreThreshold) {
            MLog.d("cody", "loadMore");
            loadMoreListener.onRetry();
        }
    }

    /**
     * The last index is count minus one; with an empty list that is -1, so no position matches.
     */
    public final boolean isLastPosition(int position) {
        int index = position;
        int maxIndex = getItemCount() - 1;
        return maxIndex == index;
    }


}
