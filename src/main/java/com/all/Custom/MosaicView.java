package com.all.Custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import java.util.ArrayList;

/**
 * Shows the photo fitted to the view and reveals a pixelated (GRID) or blurred (BLUR) copy of it
 * under finger paths. Paths are kept in photo pixels, so the screen and getbitmap draw the same.
 */
public class MosaicView extends View {

    public enum Mode { PATH }

    public enum Effect { GRID, BLUR }

    private Effect effect = Effect.GRID;
    private Bitmap srcBitmap;
    private Bitmap effectBitmap;
    private int pathWidth;
    /**
     * Parallel to widths: entry i is path i's stroke width, both in photo pixels, added and
     * cleared together.
     */
    private final ArrayList<Path> paths = new ArrayList<Path>();
    private final ArrayList<Float> widths = new ArrayList<Float>();
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint effectPaint = new Paint();

    public MosaicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.pathPaint.setStyle(Paint.Style.STROKE);
        this.pathPaint.setStrokeJoin(Paint.Join.ROUND);
        this.pathPaint.setStrokeCap(Paint.Cap.ROUND);
        // SRC_IN keeps the effect's colour only where the layer already has stroke alpha, so the
        // stroke colour never shows and anti-aliased edges fade.
        this.effectPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }

    // Paths are the only mode.
    public void setMode(Mode mode) {
    }

    public void setEffect(Effect effect) {
        this.effect = effect;
        // Dropped so the next draw rebuilds it for the new effect.
        this.effectBitmap = null;
        invalidate();
    }

    public void setSrcPath(Bitmap bitmap) {
        this.srcBitmap = bitmap;
        this.effectBitmap = null;
        invalidate();
    }

    public void setPathWidth(int width) {
        this.pathWidth = width;
    }

    public void reset() {
        this.paths.clear();
        this.widths.clear();
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    /** The photo with the revealed effect, at the photo's size. */
    public Bitmap getbitmap() {
        // Needs a photo set first; drawn at photo size, so no scaling applies.
        Bitmap result = Bitmap.createBitmap(this.srcBitmap.getWidth(), this.srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        drawPhoto(new Canvas(result));
        return result;
    }

    /**
     * The editor's touch listener consumes every event, so onTouchEvent never runs: paths are
     * recorded here, before the listener sees the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (this.srcBitmap != null && getWidth() > 0 && getHeight() > 0) {
            // A 1000-wide photo in a 500-wide view gives 2, doubling touch x and the stroke width.
            // y uses its own ratio, as onDraw stretches each axis separately.
            float scale = this.srcBitmap.getWidth() / (float) getWidth();
            float x = event.getX() * scale;
            float y = event.getY() * this.srcBitmap.getHeight() / getHeight();
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                Path path = new Path();
                path.moveTo(x, y);
                this.paths.add(path);
                this.widths.add(this.pathWidth * scale);
            } else if ((action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) && !this.paths.isEmpty()) {
                // A tap leaves a zero-length line, which the round cap draws as a dot.
                this.paths.get(this.paths.size() - 1).lineTo(x, y);
            }
            invalidate();
        }
        // Passed on, so the editor's listener still gets every event.
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (this.srcBitmap == null) {
            return;
        }
        canvas.save();
        canvas.scale(getWidth() / (float) this.srcBitmap.getWidth(), getHeight() / (float) this.srcBitmap.getHeight());
        drawPhoto(canvas);
        canvas.restore();
    }

    /** Draws in photo pixels: the photo, then the effect kept only where the paths cover it. */
    private void drawPhoto(Canvas canvas) {
        canvas.drawBitmap(this.srcBitmap, 0.0f, 0.0f, null);
        if (this.paths.isEmpty()) {
            return;
        }
        // The strokes go on a layer of their own; drawn straight onto an opaque photo, SRC_IN
        // would let the effect cover all of it.
        int layer = canvas.saveLayer(null, null);
        for (int i = 0; i < this.paths.size(); i++) {
            // Width 0 would be a hairline to Paint, but means nothing here.
            if (this.widths.get(i) > 0.0f) {
                this.pathPaint.setStrokeWidth(this.widths.get(i));
                canvas.drawPath(this.paths.get(i), this.pathPaint);
            }
        }
        if (this.effectBitmap == null) {
            this.effectBitmap = makeEffect();
        }
        canvas.drawBitmap(this.effectBitmap, 0.0f, 0.0f, this.effectPaint);
        canvas.restoreToCount(layer);
    }

    private Bitmap makeEffect() {
        int w = this.srcBitmap.getWidth();
        int h = this.srcBitmap.getHeight();
        if (this.effect == Effect.BLUR) {
            // Blurs by shrinking to an eighth and stretching back with filtering: 800x600 goes
            // through 100x75. Each side keeps at least 1 pixel.
            Bitmap small = Bitmap.createScaledBitmap(this.srcBitmap, Math.max(1, w / 8), Math.max(1, h / 8), true);
            return Bitmap.createScaledBitmap(small, w, h, true);
        }
        // Each cell takes the colour of its centre pixel.
        int cell = Math.max(4, Math.max(w, h) / 40);
        Bitmap grid = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(grid);
        Paint paint = new Paint();
        // A 2000x1000 photo gives 50-pixel cells; up to 199 pixels on the longer side gives 4.
        for (int y = 0; y < h; y += cell) {
            for (int x = 0; x < w; x += cell) {
                // Edge cells sample the last row or column; their overhang is clipped by the
                // bitmap.
                paint.setColor(this.srcBitmap.getPixel(Math.min(x + cell / 2, w - 1), Math.min(y + cell / 2, h - 1)));
                canvas.drawRect(x, y, x + cell, y + cell, paint);
            }
        }
        return grid;
    }
}
