package app.editor.components;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base of the movable overlays. The content is inset by half a handle so that a square handle
 * sits on each corner; the handles show while the overlay is selected. Dragging the body moves
 * the overlay (translation, so any parent works), dragging a handle resizes it, and a tap clicks
 * it: the editor's click listener selects it and hides every handle, then it shows its own.
 */
public class OverlayView extends FrameLayout implements View.OnTouchListener {
    public View topLeftHandle;
    public View topRightHandle;
    public View bottomLeftHandle;
    public View bottomRightHandle;
    public int handleSize;
    /**
     * Movement shorter than this, in pixels, still counts as a tap.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private float startX;
    private float startY;
    private int startWidth;
    private int startHeight;
    private boolean moved;

    public OverlayView(Context context) {
        super(context);
        // 20dp in pixels, for example 60px at density 3.0.
        this.handleSize = (int) (20 * getResources().getDisplayMetrics().density);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // handleSize must already be set, because the handles are sized from it.
        this.topLeftHandle = addHandle(Gravity.TOP | Gravity.LEFT);
        this.topRightHandle = addHandle(Gravity.TOP | Gravity.RIGHT);
        this.bottomLeftHandle = addHandle(Gravity.BOTTOM | Gravity.LEFT);
        this.bottomRightHandle = addHandle(Gravity.BOTTOM | Gravity.RIGHT);
        // Set here so sizing works before the overlay is added; addView converts them.
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private View addHandle(int gravity) {
        View handle = new View(getContext());
        handle.setBackground(new ColorDrawable(0xFF2196F3));
        // Handles report to this overlay's onTouch, which tells them apart by the view it is
        // passed.
        handle.setOnTouchListener(this);
        addView(handle, new LayoutParams(this.handleSize, this.handleSize, gravity));
        return handle;
    }

    protected void setContent(View content) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Half a handle on each side, so the content's corners fall at the centre of each handle.
        int inset = this.handleSize / 2;
        params.setMargins(inset, inset, inset, inset);
        // Index 0 keeps the handles drawn over the content.
        addView(content, 0, params);
    }

    /**
     * This only shows the handles; hiding them is left to the editor.
     */
    public void showControls() {
        this.topLeftHandle.setVisibility(View.VISIBLE);
        this.topRightHandle.setVisibility(View.VISIBLE);
        this.bottomLeftHandle.setVisibility(View.VISIBLE);
        this.bottomRightHandle.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches on the body take the same path as handle touches, with v being the overlay
        // itself.
        return onTouch(this, event);
    }

    /**
     * v is this overlay (move) or one of its handles (resize). Raw coordinates are used because
     * the overlay itself moves under the finger.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On ACTION_DOWN these use the previous gesture's start point and are not read.
        float dx = event.getRawX() - this.downX;
        float dy = event.getRawY() - this.downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getRawX();
                this.downY = event.getRawY();
                this.startX = getTranslationX();
                this.startY = getTranslationY();
                this.startWidth = getWidth();
                this.startHeight = getHeight();
                this.moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once past the slop, the gesture stays a drag even if the finger returns, so it
                // cannot end as a tap.
                this.moved |= Math.hypot(dx, dy) > this.touchSlop;
                if (!this.moved) {
                    break;
                }
                if (v == this) {
                    // The offset is measured from the gesture's start, not the last event, so
                    // rounding does not build up.
                    setTranslationX(this.startX + dx);
                    setTranslationY(this.startY + dy);
                    break;
                }
                boolean left = v == this.topLeftHandle || v == this.bottomLeftHandle;
                boolean top = v == this.topLeftHandle || v == this.topRightHandle;
                // Two handles wide at least, so the handles never overlap.
                int width = Math.max(2 * this.handleSize, Math.round(this.startWidth + (left ? -dx : dx)));
                int height = Math.max(2 * this.handleSize, Math.round(this.startHeight + (top ? -dy : dy)));
                // A left or top handle keeps the opposite edge where it was.
                if (left) {
                    // For example, a start width of 300 at translation 0, dragged 50 left, gives
                    // width 350 and translation -50; the right edge stays at 300.
                    setTranslationX(this.startX + this.startWidth - width);
                }
                if (top) {
                    setTranslationY(this.startY + this.startHeight - height);
                }
                // Always present, because the constructor installs them.
                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = width;
                params.height = height;
                setLayoutParams(params);
                break;
            case MotionEvent.ACTION_UP:
                if (!this.moved) {
                    performClick();
                    showControls();
                }
                break;
            default:
                break;
        }
        // Every event is consumed. Otherwise the moves and the up after ACTION_DOWN would not
        // reach this overlay.
        return true;
    }
}
