package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.core.graphics.PathParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws shapes given as SVG path data, filled with one colour and scaled to fit its bounds.
 */
public class PathsDrawer {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final List<Path> paths = new ArrayList<>();
    /**
     * Union of the paths' own bounds, in path coordinates.
     */
    public final RectF pathsBounds = new RectF();
    public final Rect bounds = new Rect();

    public PathsDrawer() {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF11BBFF);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    /**
     * Replaces the paths; data that cannot be parsed is skipped.
     */
    public void parsePaths(String... pathDatas) {
        paths.clear();
        pathsBounds.setEmpty();
        if (pathDatas == null) {
            return;
        }
        RectF one = new RectF();
        for (String data : pathDatas) {
            if (data == null) {
                continue;
            }
            Path path;
            try {
                path = PathParser.createPathFromPathData(data);
            } catch (RuntimeException e) {
                continue;
            }
            if (path == null) {
                continue;
            }
            path.computeBounds(one, true);
            if (paths.isEmpty()) {
                pathsBounds.set(one);
            } else {
                pathsBounds.union(one);
            }
            paths.add(path);
        }
    }

    public int getPathsWidth() {
        return (int) Math.ceil(pathsBounds.width());
    }

    public int getPathsHeight() {
        return (int) Math.ceil(pathsBounds.height());
    }

    public void setBounds(int left, int top, int right, int bottom) {
        bounds.set(left, top, right, bottom);
    }

    public void draw(Canvas canvas) {
        if (paths.isEmpty()) {
            return;
        }
        int save = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        float width = pathsBounds.width();
        float height = pathsBounds.height();
        if (width > 0 && height > 0 && bounds.width() > 0 && bounds.height() > 0) {
            canvas.scale(bounds.width() / width, bounds.height() / height);
        }
        canvas.translate(-pathsBounds.left, -pathsBounds.top);
        for (Path path : paths) {
            canvas.drawPath(path, paint);
        }
        canvas.restoreToCount(save);
    }
}
