/*
 * Draws a one-shot shower of cake images falling from above the top of the view. setRaining builds
 * fifteen drops at random positions. onDraw then moves each drop by its step every frame, draws it
 * at its scale, and asks for another frame while any drop's top is still at or above the bottom
 * edge. When all have fallen past it, the view hides itself and frees the bitmaps.
 */
package com.bravatro.kiwi.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.bravatro.kiwi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import model.RainDrop;

public class RainView extends View {

    public boolean raining;
    public Paint paint;
    public List<RainDrop> drops;
    /**
     * Reused for every drop on every frame, so it is reset before each use.
     */
    public Matrix matrix;
    public Random random;

    public RainView(Context context) {
        this(context, null);
    }

    public RainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initState();
    }

    /**
     * Frees every bitmap that is not already recycled and empties the list. It runs before new
     * drops are made and when a shower ends.
     */
    public final void recycleDrops() {
        if (drops != null && drops.size() > 0) {
            for (RainDrop drop : drops) {
                if (drop.bitmap.isRecycled() == false) {
                    drop.bitmap.recycle();
                }
            }
            drops.clear();
        }
    }

    public final void initState() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        matrix = new Matrix();
        random = new Random();
        drops = new ArrayList<>();
    }

    /**
     * Drops are rebuilt on every call whatever the flag is, but onDraw only moves and draws them
     * while raining is true.
     */
    public void setRaining(boolean raining) {
        this.raining = raining;
        createDrops();
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.raining) {
            boolean dropVisible = false;
            for (int i = 0; i < drops.size(); i++) {
                // Scales about the origin first and then translates, so each image is drawn scaled
                // with its top-left corner at (x, y).
                matrix.reset();
                matrix.setScale(drops.get(i).scale, drops.get(i).scale);
                //设置移动后坐标
                drops.get(i).x += drops.get(i).dx;
                drops.get(i).y += drops.get(i).dy;
                //表示小水珠还在指定区间内
                if (drops.get(i).y <= getHeight()) {
                    dropVisible = true;
                }

                //设置当前坐标并绘制水珠
                matrix.postTranslate(drops.get(i).x, drops.get(i).y);
                canvas.drawBitmap(drops.get(i).bitmap, matrix, paint);
            }

            // The view becomes GONE at the end, and nothing in this class makes it visible again.
            if (dropVisible) {
                postInvalidate();
            } else {
                setVisibility(View.GONE);
                recycleDrops();
            }

        }
    }

    public final void createDrops() {
        recycleDrops();

        // Fifteen entries use each of the five cake images three times, giving fifteen drops per
        // shower.
        int[] res = new int[15];
        res[0] = R.mipmap.icon_cake_1;
        res[1] = R.mipmap.icon_cake_2;
        res[2] = R.mipmap.icon_cake_3;
        res[3] = R.mipmap.icon_cake_4;
        res[4] = R.mipmap.icon_cake_5;
        res[5] = R.mipmap.icon_cake_5;
        res[6] = R.mipmap.icon_cake_4;
        res[7] = R.mipmap.icon_cake_3;
        res[8] = R.mipmap.icon_cake_2;
        res[9] = R.mipmap.icon_cake_1;
        res[10] = R.mipmap.icon_cake_1;
        res[11] = R.mipmap.icon_cake_2;
        res[12] = R.mipmap.icon_cake_3;
        res[13] = R.mipmap.icon_cake_4;
        res[14] = R.mipmap.icon_cake_5;

        for (int i = 0; i < res.length; i++) {
            RainDrop d = new RainDrop();
            d.bitmap = BitmapFactory.decodeResource(getResources(), res[i]);
            // Needs a laid-out view wider than 200 px and with non-zero height, because
            // Random.nextInt rejects a bound of zero or less. Example: width 1080 gives x in
            // 100..979, and y starts up to one height above the top.
            d.x = random.nextInt(getWidth() - 200) + 100;
            d.y = -random.nextInt(getHeight());
            // Horizontal drift is -2..1 px per frame and the fall is 12 px per frame. Scale runs
            // from 0.80 to 1.19.
            d.dx = random.nextInt(4) - 2;
            d.dy = 12;
            d.scale = (80 + random.nextInt(40)) / 100F;
            drops.add(d);
        }
    }
}
