/*
 * Applies a chain of transformations in order, each taking the previous one's output, and frees
 * intermediate results along the way. Equality, hash and the disk-cache digest all come from the
 * ordered list, so two chains match only when they hold equal transformations in the same order.
 */
package app.image.options;

import com.bumptech.glide.load.engine.Resource;
import android.content.Context;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Collection;

/**
 * A transformation that can chain together one or more transformations to all be applied.
 *
 */
public class MultiTransformation<T> implements Transformation<T> {
    public final Collection<? extends Transformation<T>> transformations;

    @SafeVarargs
    public MultiTransformation(Transformation<T>... transformations) {
        if (transformations.length == 0) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        // Arrays.asList gives a fixed-size list in the order the arguments were passed, and that
        // order is the order the transformations run in.
        this.transformations = Arrays.asList(transformations);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof MultiTransformation) {
            return transformations.equals(((MultiTransformation) o).transformations);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return transformations.hashCode();
    }

    @Override
    public Resource<T> transform(Context context,
                                 Resource<T> resource,
                                 int outWidth, int outHeight) {
        Resource<T> previous = resource;

        for (Transformation<T> transformation : transformations) {
            Resource<T> transformed = transformation.transform(context, previous, outWidth, outHeight);

            // An intermediate result is recycled only when it is neither the caller's input nor
            // the next output. With A then B, where A yields r1 and B yields r2, r1 is recycled;
            // the input and the returned final resource never are.
            if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
                previous.recycle();
            }

            previous = transformed;
        }

        return previous;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (Transformation<T> transformation : transformations) {
            transformation.updateDiskCacheKey(messageDigest);
        }
    }
}
