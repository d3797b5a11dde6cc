/*
 * Wraps a RecyclerView item view with a per-holder cache of child views and a set of chainable
 * setters. Each setter looks a child up by id, does nothing when it is absent, and otherwise
 * changes its text, image, visibility, listener or tag. Lookups go through findView, which fills
 * the SparseArray cache on the first hit so later binds skip walking the view tree. Image loading
 * is handed to one ImagePresenter made per holder, and most click setters also pass the view to
 * DetectManager's accessibility hiding.
 */
package app.adapter;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.ImagePresenter;
import app.detect.DetectManager;

import com.app.base.R;
import com.app.views.LevelView;

import java.util.LinkedHashSet;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * Built with -1 in the constructor; every image method of this holder goes through this one
     * instance, and getImageLoader hands it out.
     */
    public ImagePresenter imagePresenter;
    /**
     * Maps a view id to its child view and is filled lazily by findView; only found views are
     * stored, so an id absent from the layout is searched for again on every call.
     */
    public final SparseArray<View> views;
    public int position;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.views = new SparseArray<>();
        new LinkedHashSet<>();
        new LinkedHashSet<>();
        this.imagePresenter = new ImagePresenter(-1);
    }

    /**
     * Returns the cached child when there is one, else searches itemView and caches a hit; a
     * missing id yields null. The cast is unchecked, so asking for the wrong type fails with
     * ClassCastException at the caller's assignment, not here.
     */
    public <T extends View> T findView(int viewId) {
        View v = this.views.get(viewId);
        if (v != null) {
            return (T) v;
        }
        v = this.itemView.findViewById(viewId);
        if (v == null) {
            return (T) v;
        }
        this.views.put(viewId, v);
        return (T) v;
    }

    public LevelView getLevelView(int levelViewId) {
        return (LevelView) findView(levelViewId);
    }

    public ImageView getImageView(int imageViewId) {
        return (ImageView) findView(imageViewId);
    }

    public TextView getTextView(int textView) {
        return (TextView) findView(textView);
    }

    public ImagePresenter getImageLoader() {
        return this.imagePresenter;
    }

    /**
     * Setters return this so calls chain, e.g. holder.setText(a, s).setVisible(b, true); each one
     * skips its change when the id is not found.
     */
    public BaseViewHolder setImageResource(int imageViewId, int imageResId) {
        ImageView imageView = findView(imageViewId);
        if (imageView != null) {
            imageView.setImageResource(imageResId);
        }
        return this;
    }

    /**
     * This setter uses the lookup without a null check, so the id must exist in the item layout.
     */
    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        findView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * A null text leaves the current text in place rather than clearing it; pass "" to clear.
     */
    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView textView = findView(viewId);
        if (!(textView == null || text == null)) {
            textView.setText(text);
        }
        return this;
    }

    /**
     * Null or empty text hides the view with GONE so it takes no space; any other text is set and
     * the view made VISIBLE, which undoes a hide left over from a recycled bind.
     */
    public BaseViewHolder setTextOrHide(int viewId, CharSequence text) {
        TextView textView = findView(viewId);
        if (textView != null) {
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
            }
        }
        return this;
    }

    /** Sets the text color (a color value, not a resource) of the TextView with the id. */
    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = findView(viewId);
        if (view != null) {
            view.setTextColor(textColor);
        }
        return this;
    }

    public BaseViewHolder setTextColorRes(int viewId, int textColorRes) {
        TextView textView = findView(viewId);
        if (textView != null) {
            textView.setTextColor(textColorRes);
        }
        return this;
    }

    /**
     * false maps to GONE, which frees the layout space, while setInvisible maps false to
     * INVISIBLE, which keeps it.
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = findView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public BaseViewHolder setInvisible(int viewId, boolean visible) {
        View view = findView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
        return this;
    }

    public BaseViewHolder setVisibilityValue(int viewId, int visibilityValue) {
        View view = findView(viewId);
        if (view != null) {
            view.setVisibility(visibilityValue);
        }
        return this;
    }

    /**
     * Same as setClickListener, except that the accessibility hiding runs only when the flag is
     * true.
     */
    public BaseViewHolder setClick(int viewId, View.OnClickListener clickListener, boolean needHideForAccessibility) {
        View view = findView(viewId);
        if (view != null) {
            view.setOnClickListener(clickListener);
            if (needHideForAccessibility) {
                DetectManager.getShared().hideFromAccessibility(view);
            }
        }
        return this;
    }

    /**
     * Sets only the long-click listener, with no tag and no accessibility call.
     */
    @Deprecated
    public BaseViewHolder setLongClick(int viewId, View.OnLongClickListener longClickListener) {
        View view = findView(viewId);
        if (view != null) {
            view.setOnLongClickListener(longClickListener);
        }
        return this;
    }

    /**
     * Always passes the view to DetectManager for accessibility hiding once the listener is
     * attached.
     */
    public BaseViewHolder setClickListener(int viewId, View.OnClickListener clickListener) {
        View view = findView(viewId);
        if (view != null) {
            view.setOnClickListener(clickListener);
            DetectManager.getShared().hideFromAccessibility(view);
        }
        return this;
    }

    /**
     * The tag is stored with the view's own id as key, so the listener can read it back with
     * v.getTag(v.getId()).
     */
    public BaseViewHolder setClickListenerWithTag(int viewId, View.OnClickListener clickListener, Object tag) {
        View view = findView(viewId);
        if (view != null) {
            view.setTag(viewId, tag);
            view.setOnClickListener(clickListener);
            DetectManager.getShared().hideFromAccessibility(view);
        }
        return this;
    }

    public BaseViewHolder setLongClickWithTag(int viewId, View.OnLongClickListener longClickListener, Object tag) {
        View view = findView(viewId);
        if (view != null) {
            view.setTag(viewId, tag);
            view.setOnLongClickListener(longClickListener);
        }
        return this;
    }

    public BaseViewHolder setSelected(int viewId, boolean selected) {
        View v = findView(viewId);
        if (v != null) {
            v.setSelected(selected);
        }
        return this;
    }

    /**
     * Gives itemView a fixed id and stores the tag under that same key, so a shared listener can
     * tell an item click by v.getId() and read v.getTag(R.id.view_holder_item_view_id). Any id
     * from the layout is replaced.
     */
    public BaseViewHolder setItemClick(View.OnClickListener clickListener, Object tag) {
        this.itemView.setId(R.id.view_holder_item_view_id);
        this.itemView.setTag(R.id.view_holder_item_view_id, tag);
        this.itemView.setOnClickListener(clickListener);
        DetectManager.getShared().hideFromAccessibility(this.itemView);
        return this;
    }

    /**
     * Delegates with -1 as the placeholder, the same value the presenter was built with.
     */
    public void loadImage(int imageViewId, String imageUrl) {
        loadImage(imageViewId, imageUrl, -1);
    }

    public void loadImage(int imageViewId, String imageUrl, int defaultImgId) {
        ImageView imageView = findView(imageViewId);
        if (imageView != null) {
            this.imagePresenter.loadImageWithPlaceholder(imageUrl, imageView, defaultImgId);
        }
    }

    /**
     * For an ImageView the caller already holds, so there is no id lookup and no caching.
     */
    public void loadImage(ImageView imageView, String imageUrl, int defaultImgId) {
        if (imageView != null) {
            this.imagePresenter.loadImageWithPlaceholder(imageUrl, imageView, defaultImgId);
        }
    }

    /**
     * Goes through the presenter's showImage with defaultDrawable as the fallback, rather than
     * loadImageWithPlaceholder.
     */
    public void displayRoundImage(int imageViewId, String imageUrl, int defaultDrawable) {
        ImageView imageView = findView(imageViewId);
        if (imageView != null) {
            this.imagePresenter.showImage(imageUrl, imageView, defaultDrawable);
        }
    }

    public void loadImage(int imageViewId, int imageResId) {
        ImageView imageView = findView(imageViewId);
        if (imageView != null) {
            this.imagePresenter.showResourceImage(imageResId, imageView);
        }
    }

    public void loadImageWithoutFade(int imageViewId, int imageResId) {
        ImageView imageView = findView(imageViewId);
        if (imageView != null) {
            this.imagePresenter.showResourceImageNoFade(imageResId, imageView);
        }
    }

    /**
     * Calls the presenter's two-argument loadImage, so no placeholder id is passed.
     */
    public void loadImageAsRound(int imageViewId, String imageUrl) {
        ImageView imageView = findView(imageViewId);
        if (imageView != null) {
            this.imagePresenter.loadImage(imageUrl, imageView);
        }
    }

    /**
     * Returns the holder unchanged and keeps no reference to the adapter.
     */
    public BaseViewHolder attachAdapter(BaseRecyclerAdapter adapter) {
        return this;
    }
}
