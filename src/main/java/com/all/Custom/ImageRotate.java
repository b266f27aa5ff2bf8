package com.all.Custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn turned by a number of degrees about its centre. The caller invalidates after
 * setting the angle.
 */
public class ImageRotate extends ImageView {
    private int degree;

    public ImageRotate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setimagedegree(int degree) {
        this.degree = degree;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore keep the rotation off anything drawn after.
        canvas.save();
        // Turns about the centre; positive degrees go clockwise on screen.
        canvas.rotate(this.degree, getWidth() / 2.0f, getHeight() / 2.0f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
