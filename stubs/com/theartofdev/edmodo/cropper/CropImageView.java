// Stand-in for Android Image Cropper's CropImageView: a fixed, centred crop window, no dragging.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private Bitmap bitmap;
    private int ratioX = 1;
    private int ratioY = 1;
    private boolean fixed;
    private final Paint paint = new Paint();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(3.0f);
        this.paint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    // Sets the aspect ratio x:y and fixes it.
    public void f(int x, int y) {
        this.ratioX = x;
        this.ratioY = y;
        setFixedAspectRatio(true);
    }

    public void setFixedAspectRatio(boolean fixed) {
        this.fixed = fixed;
        invalidate();
    }

    // The largest centred window of the ratio when fixed, the whole image when free.
    private Rect window() {
        int w = this.bitmap.getWidth();
        int h = this.bitmap.getHeight();
        if (!this.fixed) {
            return new Rect(0, 0, w, h);
        }
        int cw = w;
        int ch = w * this.ratioY / this.ratioX;
        if (ch > h) {
            ch = h;
            cw = h * this.ratioX / this.ratioY;
        }
        int left = (w - cw) / 2;
        int top = (h - ch) / 2;
        return new Rect(left, top, left + cw, top + ch);
    }

    /**
     * With no image set, this throws, whereas the library's view returns null.
     */
    public Bitmap getCroppedImage() {
        Rect r = window();
        Bitmap crop = Bitmap.createBitmap(this.bitmap, r.left, r.top, r.width(), r.height());
        // createBitmap hands back the source itself for a whole immutable image.
        return crop == this.bitmap ? this.bitmap.copy(this.bitmap.getConfig(), true) : crop;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.bitmap != null && getDrawable() != null) {
            // The image matrix maps drawable units, which differ from pixels when densities do.
            Matrix m = new Matrix(getImageMatrix());
            m.preScale(getDrawable().getIntrinsicWidth() / (float) this.bitmap.getWidth(), getDrawable().getIntrinsicHeight() / (float) this.bitmap.getHeight());
            RectF r = new RectF(window());
            m.mapRect(r);
            r.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(r, this.paint);
        }
    }
}
