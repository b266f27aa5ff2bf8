package app.editor.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * A movable text overlay. The text is edited in place while the sticker is selected.
 */
public class TextStickerView extends OverlayView {
    public EditText textView;

    public TextStickerView(Context context) {
        super(context);
        this.textView = new BorderedText(context);
        // Not empty, or the editor's hideSelectionControls would remove the new sticker.
        this.textView.setText("Text");
        // The one-argument setTextSize takes scaled pixels, so this is 30sp.
        this.textView.setTextSize(30);
        // No underline box, only the glyphs; the padding leaves room for outline and shadow.
        this.textView.setBackground(null);
        // In pixels, not dp.
        this.textView.setPadding(10, 10, 10, 10);
        setContent(this.textView);
    }

    /**
     * A tap also makes the text editable again (hideSelectionControls turns that off).
     */
    @Override
    public void showControls() {
        super.showControls();
        // Focus comes first, because the keyboard attaches to the focused view.
        this.textView.setFocusable(true);
        this.textView.setFocusableInTouchMode(true);
        this.textView.setCursorVisible(true);
        this.textView.requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this.textView, 0);
    }

    public void setTextColor(int color) {
        this.textView.setTextColor(color);
    }

    /**
     * An outline of the given stroke width and colour under the glyphs; none when either is 0.
     */
    public void setTextBorder(float width, int color) {
        // The cast holds because the constructor always creates a BorderedText.
        BorderedText text = (BorderedText) this.textView;
        text.borderWidth = width;
        text.borderColor = color;
        // The fields are read only in onDraw, so a redraw is needed.
        text.invalidate();
    }

    public void setTextShadow(float radius, float dx, float dy, int color) {
        this.textView.setShadowLayer(radius, dx, dy, color);
    }

    public void setTextGrevity(int gravity) {
        this.textView.setGravity(gravity);
    }

    public void settextalpha(float alpha) {
        // Fades only the text; the handles keep full opacity.
        this.textView.setAlpha(alpha);
    }

    static class BorderedText extends EditText {
        float borderWidth;
        int borderColor;

        BorderedText(Context context) {
            super(context);
        }

        // Touches go to the sticker, which moves it or, on a tap, selects it for editing.
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return false;
        }

        /**
         * The outline pass draws the text layout with a stroke where TextView puts the text
         * (inside the padding, moved down by the vertical gravity); TextView's own pass then
         * fills over it and resets the paint colour.
         */
        @Override
        protected void onDraw(Canvas canvas) {
            // Colour 0 is fully transparent, so there is no outline to draw.
            if (this.borderWidth > 0 && this.borderColor != 0) {
                int top = getExtendedPaddingTop();
                // Free height left after padding and text. For example, height 200, paddings 10
                // and 10, and text 100 leave 80: centre gravity adds 40, bottom gravity adds 80.
                int space = getHeight() - top - getExtendedPaddingBottom() - getLayout().getHeight();
                int vertical = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
                if (space > 0 && vertical != Gravity.TOP) {
                    top += vertical == Gravity.BOTTOM ? space : space / 2;
                }
                TextPaint paint = getPaint();
                // The shared paint is switched to stroke and back to fill. Left on STROKE,
                // TextView's own pass would draw hollow glyphs.
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(this.borderWidth);
                paint.setColor(this.borderColor);
                canvas.save();
                // The layout applies horizontal alignment itself, so only the left padding is
                // added.
                canvas.translate(getCompoundPaddingLeft(), top);
                getLayout().draw(canvas);
                canvas.restore();
                paint.setStyle(Paint.Style.FILL);
            }
            super.onDraw(canvas);
        }
    }
}
