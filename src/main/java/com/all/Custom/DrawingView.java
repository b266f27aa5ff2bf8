package com.all.Custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The brush surface. The photo is the view's background; finished strokes are drawn into an
 * offscreen layer, so each keeps the paint it was drawn with and erasing clears only strokes.
 */
public class DrawingView extends View {
    public boolean erase;
    private boolean dash;
    /**
     * In pixels. It also sets the dash length of the next stroke.
     */
    private float brushSize = 10.0f;
    private final Path drawPath = new Path();
    private final Paint drawPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap canvasBitmap;
    private Canvas drawCanvas;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.drawPaint.setStyle(Paint.Style.STROKE);
        this.drawPaint.setStrokeJoin(Paint.Join.ROUND);
        this.drawPaint.setStrokeCap(Paint.Cap.ROUND);
        this.drawPaint.setStrokeWidth(this.brushSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0) {
            // A resize replaces the layer, so strokes drawn at the old size are lost.
            this.canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            this.drawCanvas = new Canvas(this.canvasBitmap);
        }
    }

    // A new photo starts a new drawing, so strokes of a cancelled session do not come back. The
    // View constructor may call this before the layer exists.
    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        if (this.canvasBitmap != null) {
            this.canvasBitmap.eraseColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.canvasBitmap != null) {
            // A null paint draws the layer as is, over the background photo that View draws before
            // onDraw.
            canvas.drawBitmap(this.canvasBitmap, 0.0f, 0.0f, null);
        }
        // CLEAR on the view's canvas would wipe the photo too, so an erase stroke goes straight
        // into the layer while it is drawn.
        if (!this.erase) {
            canvas.drawPath(this.drawPath, this.drawPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Dash lengths follow the brush size of this stroke so the gaps stay visible.
                this.drawPaint.setPathEffect(this.dash ? new DashPathEffect(new float[]{this.brushSize * 2.0f, this.brushSize * 2.0f}, 0.0f) : null);
                // Each stroke starts a fresh path; the previous one is already in the layer. For
                // example, brush 10 gives 20px dashes and 20px gaps.
                this.drawPath.reset();
                this.drawPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                this.drawPath.lineTo(x, y);
                if (this.erase && this.drawCanvas != null) {
                    // The whole path is drawn again on each move; clearing already cleared pixels
                    // has no further effect.
                    this.drawCanvas.drawPath(this.drawPath, this.drawPaint);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap leaves a zero-length line, which the round cap draws as a dot.
                this.drawPath.lineTo(x, y);
                if (this.drawCanvas != null) {
                    // Strokes are committed only on up; until then the stroke lives in drawPath
                    // and onDraw shows it.
                    this.drawCanvas.drawPath(this.drawPath, this.drawPaint);
                }
                this.drawPath.reset();
                break;
            default:
                // Other actions, such as a second finger, are not consumed and trigger no redraw.
                return false;
        }
        invalidate();
        return true;
    }

    public void setColor(int color) {
        this.drawPaint.setColor(color);
    }

    /**
     * Also changes a stroke in progress, which is drawn with this paint until it ends.
     */
    public void setBrushSize(float size) {
        this.brushSize = size;
        this.drawPaint.setStrokeWidth(size);
    }

    public void setErase(boolean erase) {
        this.erase = erase;
        // CLEAR writes transparent pixels into the layer, uncovering the photo behind it.
        this.drawPaint.setXfermode(erase ? new PorterDuffXfermode(PorterDuff.Mode.CLEAR) : null);
    }

    public void setblurfilter(boolean on) {
        // Blur and emboss share the one mask filter slot. Turning either on replaces the other;
        // turning either off removes whichever is set.
        this.drawPaint.setMaskFilter(on ? new BlurMaskFilter(10.0f, BlurMaskFilter.Blur.NORMAL) : null);
    }

    public void setembossfilter(boolean on) {
        // Light from direction (1, 1, 1), ambient 0.4, specular 6, blur radius 3.5.
        this.drawPaint.setMaskFilter(on ? new EmbossMaskFilter(new float[]{1.0f, 1.0f, 1.0f}, 0.4f, 6.0f, 3.5f) : null);
    }

    public void setdashfilter(boolean on) {
        // Read at the next ACTION_DOWN, so a stroke in progress keeps its dash setting.
        this.dash = on;
    }
}
