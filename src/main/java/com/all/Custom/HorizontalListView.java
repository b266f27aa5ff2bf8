/*
 * Lays out every adapter item side by side in one row and scrolls the row sideways through its own
 * scroll offset. An observer on the adapter rebuilds all children on each change. Measure then
 * sums their widths, and layout places them left to right. Touches never reach the children: a
 * move past the touch slop scrolls within the content width, and an up without such a move becomes
 * an item click on the child under the finger.
 */
package com.all.Custom;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Shows every item of its adapter in one row and scrolls sideways by drag. The lists are short,
 * so all items are laid out: child i is position i.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean moved;
    /**
     * Both callbacks rebuild the whole row, since no view is recycled and the count may change
     * either way.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            HorizontalListView.this.fillChildren();
        }

        @Override
        public void onInvalidated() {
            HorizontalListView.this.fillChildren();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering first keeps a replaced adapter's later changes from rebuilding this row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(this.observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(this.observer);
        }
        fillChildren();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    // The row has no selection.
    @Override
    public void setSelection(int position) {
    }

    private void fillChildren() {
        removeAllViewsInLayout();
        // The null check sits in the loop condition, so a null adapter leaves the row empty; each
        // item gets a fresh view because no convert view is passed.
        for (int i = 0; this.adapter != null && i < this.adapter.getCount(); i++) {
            View child = this.adapter.getView(i, null, this);
            LayoutParams params = child.getLayoutParams();
            // Passing true skips a layout request per child; the one requestLayout after the loop
            // covers them all.
            addViewInLayout(child, i, params != null ? params : generateDefaultLayoutParams(), true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingTop() + getPaddingBottom();
        int childHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - padH), MeasureSpec.getMode(heightMeasureSpec));
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Width is unconstrained, so each child takes its natural width unless its params give
            // an exact one; the row's width is their sum and its height the tallest child.
            child.measure(getChildMeasureSpec(MeasureSpec.UNSPECIFIED, 0, child.getLayoutParams().width), childHeightSpec);
            width += child.getMeasuredWidth();
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec), resolveSize(height + padH, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // The content may have shrunk since the last scroll.
        scrollTo(clampScroll(getScrollX()), 0);
    }

    private int clampScroll(int x) {
        // Example: padding 0, the last child ending at 500 and a row 300 wide give a range of 0 to
        // 200, so 250 becomes 200; content narrower than the row makes the upper bound negative
        // and the max pins it to 0.
        int contentWidth = getChildCount() == 0 ? 0 : getChildAt(getChildCount() - 1).getRight() + getPaddingRight();
        return Math.max(0, Math.min(x, contentWidth - getWidth()));
    }

    // Every touch is the row's own: drags scroll it and taps pick an item.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = this.lastX = event.getX();
                this.downY = event.getY();
                this.moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Either axis past the slop marks a drag, which lasts until the next DOWN; lastX
                // follows every move, so the distance covered before the slop was crossed is never
                // scrolled.
                if (Math.abs(event.getX() - this.downX) > this.touchSlop || Math.abs(event.getY() - this.downY) > this.touchSlop) {
                    this.moved = true;
                }
                if (this.moved) {
                    // A finger moving left by 20 px raises the offset by 20, bringing content on
                    // the right into view.
                    scrollTo(clampScroll(getScrollX() + (int) (this.lastX - event.getX())), 0);
                }
                this.lastX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                if (!this.moved) {
                    // Converts to content coordinates: with a scroll of 120, a tap at 30 lands at
                    // 150 and hits a child spanning 100 to 200; the half-open test gives a shared
                    // edge to the right-hand child.
                    float x = event.getX() + getScrollX();
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        if (x >= child.getLeft() && x < child.getRight()) {
                            performItemClick(child, getFirstVisiblePosition() + i, this.adapter.getItemId(getFirstVisiblePosition() + i));
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
