package app.ui.tabs;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * 多个监听合成一个
 */
public class CompositePageTransformer implements ViewPager.PageTransformer {

    private ArrayList<PageTransformerListener> transformers = new ArrayList<>();

    /**
     * Adds a transformer that each page transform is forwarded to, after those added before it.
     */
    public void addTransformer(PageTransformerListener transformer) {
        transformers.add(transformer);
    }

    /**
     * Forwards one page transform to every listener in list order, and does nothing when the list
     * is empty.
     */
    @Override
    public void transformPage(View page, float position) {
        if (transformers == null || transformers.size() <= 0) {
            return;
        }
        for (PageTransformerListener transformer : transformers) {
            transformer.transformPage(page, position);
        }
    }

}
