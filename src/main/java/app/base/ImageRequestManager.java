/*
 * Glide request manager that makes every builder it hands out an ImageRequestBuilder and every
 * options object a RequestOptionsWrapper. Builders are created in the wd0 override. The other
 * methods call the superclass and cast its result, adding typed names for gif, file, resource id
 * and uri loads.
 */
package app.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.gif.GifDrawable;
public class ImageRequestManager extends com.bumptech.glide.SI10_2 {

    public ImageRequestManager(com.bumptech.glide.Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public void En17(RequestOptions toSet) {
        // Options that are already wrapped pass through unchanged, so a wrapper is never wrapped
        // again.
        if (toSet instanceof com.app.presenter.RequestOptionsWrapper){
            super.En17(toSet);
        }else {
            super.En17(new com.app.presenter.RequestOptionsWrapper().wrap(toSet));
        }

    }

    @Override
    public com.app.presenter.ImageRequestBuilder<Drawable> UL2() {
        // Each such cast assumes the superclass produced an ImageRequestBuilder, which wd0
        // creates; a builder of any other type would fail here with ClassCastException.
        return (com.app.presenter.ImageRequestBuilder<Drawable>) super.UL2();
    }

    /**
     * Returns a builder typed for GifDrawable, built by ll3.
     */
    public com.app.presenter.ImageRequestBuilder<GifDrawable> asGif() {
        return (com.app.presenter.ImageRequestBuilder<GifDrawable>) super.ll3();
    }

    @Override
    public com.app.presenter.ImageRequestBuilder<Drawable> ea12(String uri) {
        return (com.app.presenter.ImageRequestBuilder<Drawable>) super.ea12(uri);
    }

    public com.app.presenter.ImageRequestBuilder<Drawable> loadFile(File file) {
        return (com.app.presenter.ImageRequestBuilder<Drawable>) super.SI10(file);
    }

    public com.app.presenter.ImageRequestBuilder<Drawable> loadResourceId(Integer resourceId) {
        return (com.app.presenter.ImageRequestBuilder<Drawable>) super.LR11(resourceId);
    }


    @Override
    public <ResourceType> com.app.presenter.ImageRequestBuilder<ResourceType> wd0(Class<ResourceType> resourceClass) {
        // Passes the inherited ij4 and Dp5 fields and this manager to the builder constructor,
        // together with the requested resource class.
        return new com.app.presenter.ImageRequestBuilder<ResourceType>(ij4, this, resourceClass, Dp5);
    }

    @Override
    public com.app.presenter.ImageRequestBuilder<Drawable> Mk8(Drawable drawable) {
        return (com.app.presenter.ImageRequestBuilder<Drawable>) super.Mk8(drawable);
    }



    public com.app.presenter.ImageRequestBuilder<Drawable> loadUri(Uri res) {
        return (com.app.presenter.ImageRequestBuilder<Drawable>) super.bK9(res);
    }

    @Override
    public com.app.presenter.ImageRequestBuilder<Bitmap> tJ1() {
        return (com.app.presenter.ImageRequestBuilder<Bitmap>) super.tJ1();
    }
}
