/*
 * Keeps one transform matrix and writes it to the touched ImageView after every event, so the
 * photo follows the fingers. At the first finger down, or a second finger down far enough from the
 * first, the matrix is copied into savedMatrix. Each later move rebuilds the matrix from that copy
 * plus the total offset or scale since then, so small errors do not pile up. mode chooses between
 * panning and zooming. The state belongs to the listener rather than to a view, so views sharing
 * one instance share one matrix.
 */
package app.editor.components;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Pans (one finger) and pinch-zooms (two fingers, about their midpoint) the editor's photo.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Identity until the first touch seeds it from the stretched drawable.
     */
    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF startPoint = new PointF();
    private final PointF midPoint = new PointF();
    private float oldDistance;
    private int mode = NONE;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Cast without a check, so the listener works only on an ImageView.
        ImageView view = (ImageView) v;
        // The first touch starts from what the fit scale type shows.
        if (view.getScaleType() != ImageView.ScaleType.MATRIX) {
            // The photo is stretched over the view (fitXY), which leaves the image matrix empty.
            Drawable d = view.getDrawable();
            if (d != null) {
                // FILL scales each axis on its own: a 1000x500 photo in a 500x500 view gets x
                // scale 0.5 and y scale 1.
                this.matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()), new RectF(0, 0, view.getWidth(), view.getHeight()), Matrix.ScaleToFit.FILL);
            }
            // Done once; later touches skip this block and keep the accumulated matrix.
            view.setScaleType(ImageView.ScaleType.MATRIX);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.savedMatrix.set(this.matrix);
                this.startPoint.set(event.getX(), event.getY());
                this.mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                this.oldDistance = distance(event);
                // Fingers closer than 10px give an unstable ratio.
                if (this.oldDistance > 10f) {
                    this.savedMatrix.set(this.matrix);
                    // The pinch centre is fixed at the second finger's down, so the zoom stays
                    // anchored there even if the fingers drift.
                    this.midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    this.mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.mode == DRAG) {
                    this.matrix.set(this.savedMatrix);
                    this.matrix.postTranslate(event.getX() - this.startPoint.x, event.getY() - this.startPoint.y);
                } else if (this.mode == ZOOM) {
                    float newDistance = distance(event);
                    if (newDistance > 10f) {
                        this.matrix.set(this.savedMatrix);
                        // Fingers 100px apart at the start and 150px apart now give a scale of 1.5
                        // over the saved matrix.
                        float scale = newDistance / this.oldDistance;
                        this.matrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture. A remaining finger does not pan again,
                // because ACTION_DOWN comes only for a first finger.
                this.mode = NONE;
                break;
            default:
                break;
        }
        view.setImageMatrix(this.matrix);
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    private static float distance(MotionEvent event) {
        // Only pointers 0 and 1 count; a third finger is ignored.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
