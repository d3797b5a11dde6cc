package model;

import android.graphics.Bitmap;

/**
 * One falling picture of the rain animation: where it is, how far it moves each frame and how
 * large it is drawn.
 */
public class RainDrop {
    public Bitmap bitmap;
    public float x;
    public float y;
    public float dx;
    public float dy;
    public float scale = 1f;
}
