/*
 * Paints the source through a clamped shader into a rounded-rectangle path of the same size on a
 * new ARGB_8888 bitmap, so pixels outside the rounded corners stay transparent. The four corner
 * radii come from the constructor and also form the cache key, so transforms with different
 * corners are cached apart.
 */
package com.EvleNex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the corners; radii in pixels for top-left, top-right,
 * bottom-right and bottom-left.
 */
public class RoundedCornersTransform implements Transformation {
    private final int topLeft, topRight, bottomRight, bottomLeft;

    public RoundedCornersTransform(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        Path path = new Path();
        // addRoundRect takes eight values, an x and a y radius for each corner, clockwise from
        // top-left. Each pair repeats one value, so every corner is a circular arc.
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()),
                new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft},
                Path.Direction.CW);
        canvas.drawPath(path, paint);
        // Picasso expects a transformation that returns a new bitmap to recycle its input.
        source.recycle();
        return bitmap;
    }

    @Override
    public String key() {
        // For example, (16, 16, 0, 0) gives "rounded(16,16,0,0)".
        return "rounded(" + topLeft + "," + topRight + "," + bottomRight + "," + bottomLeft + ")";
    }
}
