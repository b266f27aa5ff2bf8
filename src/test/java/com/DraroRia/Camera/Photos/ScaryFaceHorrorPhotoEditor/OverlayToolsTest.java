/*
 * Drives the sticker, cut-out and text tools through taps, list picks and finger strokes, then
 * checks the overlay views in clipartLayout and the pixels of the photo shown in ivEditorMain.
 * Overlays stay separate views until llApply flattens them into the shown photo or llCancel drops
 * them. The tests detect this by counting exact colours in rectangles taken relative to
 * ivEditorMain. Counts come either from the activity's getBitmapFromView or from drawing one view
 * on its own, so a colour can be checked in the photo or in the overlay alone.
 */
package com.DraroRia.Camera.Photos.ScaryFaceHorrorPhotoEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.editor.adapters.StickerAdapter;
import app.editor.components.ClipartView;
import app.editor.components.OverlayView;
import app.editor.components.TextStickerView;

/** Jobs 11-13 (stickers, cut-out sticker, text) and the mends in hideSelectionControls. */
@RunWith(RobolectricTestRunner.class)
public class OverlayToolsTest {

    /** Taps item pos of a laid-out list. */
    private static void pick(AdapterView<?> list, int pos) {
        // Turns the adapter position into a child index, so the item must currently be laid out as
        // a child.
        list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, list.getItemIdAtPosition(pos));
        Editor.settle();
    }

    /** The clipart's image once the loader's asynchronous load has put one other than old there. */
    private static Bitmap image(ClipartView clipart, Bitmap old) {
        // Up to 500 rounds of settle plus a 10 ms sleep; the bitmap is compared by reference, so
        // passing null accepts the first bitmap and passing the previous one waits for a
        // replacement.
        for (int i = 0; i < 500; i++) {
            Editor.settle();
            if (clipart.imageView.getDrawable() instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) clipart.imageView.getDrawable()).getBitmap();
                if (bitmap != old) {
                    return bitmap;
                }
            }
            SystemClock.sleep(10);
        }
        throw new AssertionError("the sticker did not load");
    }

    /** A tap in the middle of the view, as a finger would. */
    private static void touch(View view) {
        Editor.stroke(view, view.getWidth() / 2f, view.getHeight() / 2f, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** Where the view lies in the shown photo: x, y, width, height. */
    private static int[] under(EditorActivity activity, View view) {
        int[] at = new int[2];
        int[] photo = new int[2];
        view.getLocationInWindow(at);
        activity.ivEditorMain.getLocationInWindow(photo);
        // Offsets from ivEditorMain's top-left corner, the frame shown() counts in; width and
        // height are the view's own.
        return new int[]{at[0] - photo[0], at[1] - photo[1], view.getWidth(), view.getHeight()};
    }

    /** Pixels of the colour in the rectangle of the bitmap. */
    private static int count(Bitmap bitmap, int[] r, int color) {
        int n = 0;
        for (int y = r[1]; y < r[1] + r[3]; y++) {
            for (int x = r[0]; x < r[0] + r[2]; x++) {
                // Exact colour match with no tolerance; the rectangle must lie inside the bitmap.
                n += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    private static int shown(EditorActivity activity, int[] r, int color) {
        return count(activity.getBitmapFromView(activity.ivEditorMain), r, color);
    }

    /** Pixels of the colour in the view as drawn. */
    private static int drawn(View view, int color) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws only this view, so the count sees the overlay without the photo under it.
        view.draw(new Canvas(bitmap));
        return count(bitmap, new int[]{0, 0, view.getWidth(), view.getHeight()}, color);
    }

    private static void assertHandles(int visibility, OverlayView overlay) {
        for (View handle : new View[]{overlay.topLeftHandle, overlay.topRightHandle, overlay.bottomLeftHandle, overlay.bottomRightHandle}) {
            assertEquals(visibility, handle.getVisibility());
        }
    }

    @Test
    public void stickerTapAddsOrReplacesOverlayApplyFlattensCancelDiscards() throws Exception {
        EditorActivity activity = Editor.withPhoto();
        Editor.tap(activity.subSticker);
        // Opening stickers selects the first category, and a category tap swaps the grid adapter's
        // folder.
        assertSame(activity.ivAnimal, activity.selectedCategory);
        assertEquals("sticker/stic_cat_1", ((StickerAdapter) activity.stickerGridView.getAdapter()).folderName);
        Editor.tap(activity.ivChuck);
        assertEquals("sticker/stic_cat_2", ((StickerAdapter) activity.stickerGridView.getAdapter()).folderName);
        pick(activity.stickerGridView, 0);
        ClipartView clipart = (ClipartView) activity.clipartLayout.getChildAt(0);
        Bitmap circle = image(clipart, null);
        // A tap selects the clipart and shows its handles; the same category shows the grid again.
        touch(clipart);
        assertHandles(View.VISIBLE, clipart);
        Editor.tap(activity.ivChuck);
        pick(activity.stickerGridView, 1);
        Bitmap square = image(clipart, circle);
        assertEquals(1, activity.clipartLayout.getChildCount());
        // The circle's corner at one eighth of its size is transparent and the square's is opaque,
        // which shows the second pick replaced the image in the same clipart rather than adding
        // one.
        assertEquals(0, Color.alpha(circle.getPixel(circle.getWidth() / 8, circle.getHeight() / 8)));
        assertEquals(255, Color.alpha(square.getPixel(square.getWidth() / 8, square.getHeight() / 8)));
        int color = square.getPixel(square.getWidth() / 2, square.getHeight() / 2);
        int[] r = under(activity, clipart.imageView);
        // The pixel at the overlay's centre.
        int[] centre = {r[0] + r[2] / 2, r[1] + r[3] / 2, 1, 1};
        // Before apply the overlay is not part of the photo, so the pixel under its centre lacks
        // the sticker's colour; after apply the clipart is gone and exactly that pixel has it.
        assertEquals(0, shown(activity, centre, color));
        Editor.tap(activity.llApply);
        assertEquals(0, activity.clipartLayout.getChildCount());
        assertEquals(1, shown(activity, centre, color));

        Editor.tap(activity.subSticker);
        pick(activity.stickerGridView, 0);
        image((ClipartView) activity.clipartLayout.getChildAt(0), null);
        Bitmap before = activity.getBitmapFromView(activity.ivEditorMain);
        Editor.tap(activity.llCancel);
        assertEquals(0, activity.clipartLayout.getChildCount());
        // sameAs compares pixels, so cancel must leave the photo exactly as it was before the
        // sticker was added.
        assertTrue(before.sameAs(activity.getBitmapFromView(activity.ivEditorMain)));
    }

    @Test
    public void cutOutTakesShownPhotoAtNineToSixteenAsMovableOverlay() throws Exception {
        EditorActivity activity = Editor.withPhoto();
        // The flip lives only on screen: editBitmap keeps the unflipped photo.
        Editor.tap(activity.subRotate);
        Editor.tap(activity.ivFlipHorizontal);
        Editor.tap(activity.llApply);
        Editor.tap(activity.subSticker);
        Editor.tap(activity.ivCropTool);
        assertEquals(View.VISIBLE, activity.cropImageView.getVisibility());
        Editor.tap(activity.ivCropDone);
        assertEquals(View.GONE, activity.cropImageView.getVisibility());
        ClipartView cut = (ClipartView) activity.clipartLayout.getChildAt(0);
        Bitmap bitmap = ((BitmapDrawable) cut.imageView.getDrawable()).getBitmap();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The cut's shape must be 9:16 within 0.01; the corner samples below sit two pixels in
        // from each edge.
        assertEquals(9 / 16f, w / (float) h, 0.01f);
        // The cut straddles the middle of the flipped photo: green, red over yellow, blue.
        assertEquals(Color.GREEN, bitmap.getPixel(2, 2));
        assertEquals(Color.RED, bitmap.getPixel(w - 3, 2));
        assertEquals(Color.YELLOW, bitmap.getPixel(2, h - 3));
        assertEquals(Color.BLUE, bitmap.getPixel(w - 3, h - 3));
        // DOWN at (40, 40), then MOVE and UP both at (70, 80): the overlay follows the finger by
        // 30 across and 40 down.
        Editor.stroke(cut, 40, 40, 70, 80, 70, 80);
        assertEquals(30, cut.getTranslationX(), 0);
        assertEquals(40, cut.getTranslationY(), 0);
    }

    @Test
    public void fontTapAddsTextColoursGoByStyleApplyFlattens() throws Exception {
        EditorActivity activity = Editor.withPhoto();
        Editor.tap(activity.subText);
        assertEquals(View.VISIBLE, activity.fontListView.getVisibility());
        pick(activity.fontListView, 1);
        TextStickerView text = (TextStickerView) activity.clipartLayout.getChildAt(0);
        // Picking with nothing selected adds a text overlay in the picked font.
        assertEquals(Typeface.createFromAsset(activity.getAssets(), "fonts/" + activity.fontNames[1]), text.textView.getTypeface());
        // With the text selected a font tap changes its font instead of adding one.
        pick(activity.fontListView, 0);
        assertEquals(1, activity.clipartLayout.getChildCount());
        assertEquals(Typeface.createFromAsset(activity.getAssets(), "fonts/" + activity.fontNames[0]), text.textView.getTypeface());
        Editor.tap(activity.ivColorText);
        assertEquals(View.VISIBLE, activity.colorListView.getVisibility());
        int[] colors = activity.colors;
        pick(activity.colorListView, 0);
        assertEquals(colors[0], text.textView.getCurrentTextColor());
        // Colour picks go to the style tapped last: with the border style active and no colour
        // picked for it yet, no border-coloured pixel is drawn.
        Editor.tap(activity.ivTextBorder);
        assertEquals(0, drawn(text, colors[3]));
        pick(activity.colorListView, 3);
        assertTrue(drawn(text, colors[3]) > 0);
        Editor.tap(activity.ivTextShadow);
        pick(activity.colorListView, 6);
        assertEquals(colors[6], text.textView.getShadowColor());
        // Once a shadow colour is picked no pixel of the border colour is drawn any more, while
        // the text colour stays.
        assertEquals(0, drawn(text, colors[3]));
        assertEquals(colors[0], text.textView.getCurrentTextColor());
        Editor.tap(activity.ivTextBold);
        assertTrue(text.textView.getTypeface().isBold());
        Editor.tap(activity.ivTextItalic);
        assertTrue(text.textView.getTypeface().isItalic());
        Editor.tap(activity.ivGravityRight);
        // The mask drops the vertical bits of the gravity before the comparison.
        assertEquals(Gravity.RIGHT, text.textView.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        // Opening the adjust panel leaves the text opaque; a drag of its bar sets the transparency.
        Editor.tap(activity.ivAdjustText);
        assertEquals(1f, text.textView.getAlpha(), 0f);
        SeekBar bar = activity.transparencySeekBar;
        float x = bar.getWidth() / 2f, y = bar.getHeight() / 2f;
        Editor.stroke(bar, x, y, x, y);
        // Tapping the middle moves the progress below 100, and the text's alpha is progress over
        // 100.
        assertTrue(bar.getProgress() < 100);
        assertEquals(bar.getProgress() / 100f, text.textView.getAlpha(), 0f);
        // Dragging to the right end brings the alpha back to fully opaque.
        Editor.stroke(bar, x, y, 2 * x, y);
        assertEquals(1f, text.textView.getAlpha(), 0f);
        int[] r = under(activity, text.textView);
        // The text colour is absent from the photo under the text until apply flattens it.
        assertEquals(0, shown(activity, r, colors[0]));
        Editor.tap(activity.llApply);
        assertEquals(0, activity.clipartLayout.getChildCount());
        assertTrue(shown(activity, r, colors[0]) > 0);
    }

    @Test
    public void deselectRemovesEmptiedTextWithoutReusingIdsOrSkippingNext() throws Exception {
        EditorActivity activity = Editor.withPhoto();
        Editor.tap(activity.subText);
        pick(activity.fontListView, 0);
        TextStickerView first = (TextStickerView) activity.clipartLayout.getChildAt(0);
        View layer = activity.clipartLayout;
        // A touch on the empty layer (its bottom right) deselects; the layer takes no touch, so it
        // sees only the DOWN.
        float x = layer.getWidth() - 2;
        float y = layer.getHeight() - 2;
        Editor.stroke(layer, x, y);
        pick(activity.fontListView, 0);
        // Nothing is selected after the deselect, so this pick adds a second text instead of
        // restyling the first.
        TextStickerView second = (TextStickerView) activity.clipartLayout.getChildAt(1);
        assertHandles(View.VISIBLE, second);
        first.textView.setText("");
        Editor.stroke(layer, x, y);
        // The deselect now removes the emptied first text and also deselects the second, hiding
        // its handles.
        assertEquals(1, activity.clipartLayout.getChildCount());
        assertSame(second, activity.clipartLayout.getChildAt(0));
        assertHandles(View.INVISIBLE, second);
        pick(activity.fontListView, 0);
        View third = activity.clipartLayout.getChildAt(1);
        // findViewById returns the first match in the tree and second is child 0, so getting third
        // shows no earlier view holds the counter's latest id.
        assertSame(third, activity.findViewById(activity.viewIdCounter));
    }
}
