/*
 * Drives each photo-changing tool of EditorActivity through taps, drags and touch events on its
 * views, then reads pixels of the shown photo to check what changed. Each test starts from
 * Editor.withPhoto, whose photo the assertions read as four coloured quadrants in an image twice
 * as wide as tall. Most tests run a tool once and Cancel, then run it again and Apply. Helpers
 * turn a list position into a tap point, compare colour channels with a tolerance, draw a path
 * over the mosaic view, and build two-finger events for the pinch.
 */
package com.DraroRia.Camera.Photos.ScaryFaceHorrorPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;

import com.all.Custom.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Jobs 5-10, 14 and 18: the tools that change the photo itself, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
public class PhotoToolsTest {
    /**
     * The quadrant colours the assertions expect: red top left, green top right, blue bottom left,
     * yellow bottom right.
     */
    private static final int RED = Color.RED, GREEN = Color.GREEN, BLUE = Color.BLUE, YELLOW = Color.YELLOW;

    /**
     * A snapshot of the main image view, so before and after states can be compared with sameAs.
     */
    private static Bitmap shown(EditorActivity a) {
        return a.getBitmapFromView(a.ivEditorMain);
    }

    /** Taps item p of a list where a finger would. */
    private static void pick(HorizontalListView list, int p) {
        // The code treats the item's left edge as content-relative and subtracts the list's
        // scroll: with left 200, width 100 and scroll 100, the tap lands at x 150. A stroke that
        // starts and ends at one point acts as a tap.
        View item = list.getChildAt(p);
        float x = item.getLeft() + item.getWidth() / 2f - list.getScrollX(), y = item.getHeight() / 2f;
        Editor.stroke(list, x, y, x, y);
    }

    @Test
    public void cropStartsFreeAndAppliesRatio() throws Exception {
        EditorActivity a = Editor.withPhoto();
        Bitmap before = shown(a);
        Editor.tap(a.subCrop);
        assertEquals(View.VISIBLE, a.cropImageView.getVisibility());
        assertEquals(View.GONE, a.ivEditorMain.getVisibility());
        // Square then Cancel must leave the shown photo pixel-identical to the snapshot.
        Editor.tap(a.laySquare);
        Editor.tap(a.llCancel);
        assertTrue(before.sameAs(shown(a)));
        // A ratio picked in an earlier session does not carry over: the crop is the whole photo.
        Editor.tap(a.subCrop);
        Bitmap whole = a.cropImageView.getCroppedImage();
        // With no ratio fixed, the cropped image is the whole 2:1 photo.
        assertEquals(2 * whole.getHeight(), whole.getWidth());
        Editor.tap(a.laySquare);
        Editor.tap(a.llApply);
        // Applying a square crop resizes the shown image so its height fills mainLayout and its
        // width matches that height.
        assertEquals(a.mainLayout.getHeight(), a.imageHeight);
        assertEquals(a.imageHeight, a.imageWidth);
        Bitmap s = shown(a);
        assertEquals(s.getWidth(), s.getHeight());
        // A centred square of a 2:1 photo keeps the middle half of its width. A point a quarter
        // across the crop came from 0.375 across the photo, still in the red half. A point three
        // quarters across came from 0.625, in the yellow quadrant.
        assertEquals(RED, Editor.shownAt(a, .25f, .25f));
        assertEquals(YELLOW, Editor.shownAt(a, .75f, .75f));
    }

    @Test
    public void rotateTurnsShownPhotoAndFlipMirrors() throws Exception {
        EditorActivity a = Editor.withPhoto();
        Editor.tap(a.subRotate);
        Editor.tap(a.ivRotateRight);
        Editor.tap(a.llApply);
        // Turning a 2:1 photo right makes it tall: blue moves from the bottom left to the top
        // left, and red goes to the top right.
        assertTrue(a.imageHeight > a.imageWidth);
        assertEquals(BLUE, Editor.shownAt(a, .1f, .1f));
        assertEquals(RED, Editor.shownAt(a, .9f, .1f));
        // The second session turns the shown photo, not the one the editor opened with.
        Editor.tap(a.subRotate);
        Editor.tap(a.ivRotateRight);
        // A second right turn, 180 degrees from the start, brings yellow to the top left.
        assertEquals(YELLOW, Editor.shownAt(a, .1f, .1f));
        // Left undoes right.
        Editor.tap(a.ivRotateLeft);
        assertEquals(BLUE, Editor.shownAt(a, .1f, .1f));
        Editor.tap(a.ivRotateRight);
        // Right again gives 180 degrees, with yellow at the top left and blue at the top right,
        // and the horizontal flip swaps those two sides.
        Editor.tap(a.ivFlipHorizontal);
        assertEquals(BLUE, Editor.shownAt(a, .1f, .1f));
        assertEquals(YELLOW, Editor.shownAt(a, .9f, .1f));
        Bitmap dial = a.getBitmapFromView(a.imageRotate);
        // Moving the seek bar to 90 must redraw the rotate dial image, checked against the
        // snapshot taken before.
        a.rotateSeekBar.setProgress(90);
        Editor.settle();
        assertFalse(dial.sameAs(a.getBitmapFromView(a.imageRotate)));
        // Cancel drops every turn of this session and keeps the tall photo applied in the first
        // session.
        Editor.tap(a.llCancel);
        assertTrue(a.imageHeight > a.imageWidth);
        assertEquals(RED, Editor.shownAt(a, .9f, .1f));
    }

    /** Each channel of shown lies 1/part of the way from from toward tint, within 2 levels. */
    private static void assertMoved(int from, int tint, int part, int shown) {
        // Checks blue, green and red at shifts 0, 8 and 16 and skips alpha. With a channel of 255,
        // a tint channel of 0 and part 3, the expected value is 255 - 85 = 170.
        for (int shift = 0; shift < 24; shift += 8) {
            int f = (from >> shift) & 255;
            assertEquals(f + (((tint >> shift) & 255) - f) / (float) part, (shown >> shift) & 255, 2);
        }
    }

    @Test
    public void filterShowsCaptureAndIntensity() throws Exception {
        EditorActivity a = Editor.withPhoto();
        Editor.tap(a.subFilter);
        // There is one list item per file in the filter asset folder.
        assertEquals(a.getAssets().list("filter").length, a.effectListView.getChildCount());
        // A drag scrolls the list and picks nothing.
        Editor.stroke(a.effectListView, 200, 30, 100, 30, 100, 30);
        assertEquals(100, a.effectListView.getScrollX());
        assertEquals(View.GONE, a.effectSeekBar.getVisibility());
        // pick subtracts the 100 px scroll, so the tap still lands on item 3.
        pick(a.effectListView, 3);
        assertEquals(View.VISIBLE, a.effectSeekBar.getVisibility());
        // The shipped table moves each colour a third of the way toward the thumbnail's colour.
        int tint = BitmapFactory.decodeStream(a.getAssets().open("filter/" + a.filterNames[3])).getPixel(24, 24);
        assertMoved(RED, tint, 3, Editor.shownAt(a, .25f, .25f));
        assertMoved(BLUE, tint, 3, Editor.shownAt(a, .25f, .75f));
        // At progress 50 the colour moves half as far: 1/6 of the way instead of 1/3.
        a.effectSeekBar.setProgress(50);
        assertMoved(RED, tint, 6, Editor.shownAt(a, .25f, .25f));
        Editor.tap(a.llCancel);
        assertEquals(RED, Editor.shownAt(a, .25f, .25f));
        // finishTool left the bar at max 80: the next session's tap still shows full strength.
        Editor.tap(a.subFilter);
        pick(a.effectListView, 1);
        assertEquals(100, a.effectSeekBar.getMax());
        assertEquals(100, a.effectSeekBar.getProgress());
    }

    @Test
    public void frameDrawsOverAndBakesIn() throws Exception {
        EditorActivity a = Editor.withPhoto();
        Bitmap before = shown(a);
        // The corner colour of the first frame asset, which the framed photo should show at its
        // own corner.
        int frame = BitmapFactory.decodeStream(a.getAssets().open("frame/" + a.frameNames[0])).getPixel(0, 0);
        Editor.tap(a.subBorder);
        assertEquals(a.getAssets().list("frame").length, a.effectListView.getChildCount());
        pick(a.effectListView, 0);
        // Picking a frame only sets the overlay view: innerLayout shows the frame at its edge and
        // the photo through it at the quarter point.
        assertNotNull(a.ivFrame.getDrawable());
        Bitmap inner = a.getBitmapFromView(a.innerLayout);
        assertEquals(frame, inner.getPixel(1, 1));
        assertEquals(RED, inner.getPixel(inner.getWidth() / 4, inner.getHeight() / 4));
        Editor.tap(a.llCancel);
        // After Cancel the overlay is gone from innerLayout, and the photo itself was never
        // changed.
        assertEquals(RED, a.getBitmapFromView(a.innerLayout).getPixel(1, 1));
        assertTrue(before.sameAs(shown(a)));
        Editor.tap(a.subBorder);
        pick(a.effectListView, 0);
        Editor.tap(a.llApply);
        // Apply draws the frame into the photo and leaves the overlay holding a null bitmap.
        assertEquals(frame, Editor.shownAt(a, 0, 0));
        assertNull(((BitmapDrawable) a.ivFrame.getDrawable()).getBitmap());
        assertEquals(RED, Editor.shownAt(a, .25f, .25f));
    }

    @Test
    public void blurAndMosaicPathsChangeOnlyUnderThem() throws Exception {
        EditorActivity a = Editor.withPhoto();
        Bitmap before = shown(a);
        // x sits two pixels left of the red-green seam, so a blur across the seam mixes green in
        // there. y is the middle of the top half.
        int w = before.getWidth(), h = before.getHeight(), x = w / 2 - 2, y = h / 4;
        Editor.tap(a.subBlur);
        assertEquals(View.VISIBLE, a.mosaicView.getVisibility());
        brush(a);
        Editor.tap(a.llCancel);
        assertTrue(before.sameAs(shown(a)));
        Editor.tap(a.subBlur);
        brush(a);
        Editor.tap(a.llApply);
        Bitmap blurred = shown(a);
        // Only the stroked band changes: the same column in the blue quadrant stays pure blue.
        assertNotEquals(RED, blurred.getPixel(x, y));
        assertEquals(BLUE, blurred.getPixel(x, 3 * h / 4));
        // The width set when the drag ends is 0: a path shows nothing.
        Editor.tap(a.subMosaic);
        // The stop-tracking callback commits the width 0, as a user's release of the bar would.
        a.gpuSeekBar.setProgress(0);
        a.onStopTrackingTouch(a.gpuSeekBar);
        brush(a);
        Editor.tap(a.llApply);
        assertTrue(blurred.sameAs(shown(a)));
        // Each cell of the grid takes one colour of the blurred edge.
        Editor.tap(a.subMosaic);
        brush(a);
        Editor.tap(a.llApply);
        Bitmap grid = shown(a);
        // The mosaic pass replaces the blurred colour at the seam point and again leaves the
        // bottom half alone.
        assertNotEquals(blurred.getPixel(x, y), grid.getPixel(x, y));
        assertEquals(BLUE, grid.getPixel(x, 3 * h / 4));
    }

    /** A path across the boundary of the top quadrants. */
    private static void brush(EditorActivity a) {
        // Drags from 40% to 60% of the width at a quarter of the height, across the red-green seam
        // and through the midpoint.
        float w = a.mosaicView.getWidth(), y = a.mosaicView.getHeight() / 4f;
        Editor.stroke(a.mosaicView, w * .4f, y, w / 2, y, w * .6f, y);
    }

    @Test
    public void brushDrawsPickedColourAndEraseKeepsIt() throws Exception {
        EditorActivity a = Editor.withPhoto();
        Editor.tap(a.subBrush);
        assertEquals(View.VISIBLE, a.drawingView.getVisibility());
        float w = a.drawingView.getWidth(), h = a.drawingView.getHeight();
        // A cancelled drawing does not come back in the next session.
        Editor.stroke(a.drawingView, w * .6f, h / 4, w * .9f, h / 4);
        Editor.tap(a.llCancel);
        Editor.tap(a.subBrush);
        pick(a.colorListView, 2);
        Editor.stroke(a.drawingView, w * .1f, h / 4, w * .4f, h / 4);
        // While erasing, a pick leaves the brush colour; the eraser clears the line, not the photo.
        Editor.tap(a.ivErase);
        pick(a.colorListView, 5);
        // The erase stroke overlaps the red line from 30% to 40%, so at 35% the red photo shows
        // again.
        Editor.stroke(a.drawingView, w * .3f, h / 4, w * .45f, h / 4);
        Editor.tap(a.ivDrawLine);
        // Back in line mode, this stroke on the bottom half still uses colors[2], not the item
        // picked while erasing.
        Editor.stroke(a.drawingView, w * .1f, h * .75f, w * .4f, h * .75f);
        Editor.tap(a.llApply);
        assertEquals(a.colors[2], Editor.shownAt(a, .2f, .25f));
        assertEquals(RED, Editor.shownAt(a, .35f, .25f));
        assertEquals(a.colors[2], Editor.shownAt(a, .2f, .75f));
        assertEquals(GREEN, Editor.shownAt(a, .75f, .25f));
        assertEquals(YELLOW, Editor.shownAt(a, .75f, .75f));
    }

    @Test
    public void dragMovesAndPinchScalesPhoto() throws Exception {
        EditorActivity a = Editor.withPhoto();
        RectF start = onScreen(a);
        // The photo starts unmoved and unscaled, drawn from the view's top-left corner at its
        // image size.
        assertEquals(new RectF(0, 0, a.imageWidth, a.imageHeight), start);
        // A 30 by 20 px drag that rests at its end moves the photo by exactly that offset.
        Editor.stroke(a.ivEditorMain, 100, 50, 130, 70, 130, 70);
        RectF moved = new RectF(start);
        moved.offset(30, 20);
        assertEquals(moved, onScreen(a));
        // Fingers 100 px apart spread to 200 px about their midpoint (150, 90).
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 90, 0);
        a.ivEditorMain.dispatchTouchEvent(down);
        // The second finger goes down at x 200, with pointer index 1 packed into the action.
        a.ivEditorMain.dispatchTouchEvent(two(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200));
        a.ivEditorMain.dispatchTouchEvent(two(MotionEvent.ACTION_MOVE, 50, 250));
        // Scaling by 2 about (150, 90) maps each edge e to 2e minus the centre, so a left edge at
        // 30 goes to -90.
        assertEquals(new RectF(2 * moved.left - 150, 2 * moved.top - 90, 2 * moved.right - 150, 2 * moved.bottom - 90), onScreen(a));
    }

    /** Where the photo is drawn in the image view. */
    private static RectF onScreen(EditorActivity a) {
        // Mapping the drawable's bounds through the image matrix gives the photo's rectangle in
        // view pixels.
        RectF r = new RectF(a.ivEditorMain.getDrawable().getBounds());
        a.ivEditorMain.getImageMatrix().mapRect(r);
        return r;
    }

    private static MotionEvent two(int action, float x0, float x1) {
        // Pointer ids 0 and 1 and a shared y of 90 keep both fingers on the line through the pinch
        // centre. Both precisions are 1.
        MotionEvent.PointerProperties[] p = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] c = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        p[0].id = 0;
        p[1].id = 1;
        c[0].x = x0;
        c[1].x = x1;
        c[0].y = c[1].y = 90;
        return MotionEvent.obtain(0, 0, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
