/*
 * Supplies a font list where each row is a TextView set in the typeface from fonts/<name> in the
 * assets. Each typeface is created the first time its row is drawn and cached by position.
 * selectedPosition is public, so callers set it and then call notifyDataSetChanged to move the
 * grey highlight.
 */
package app.editor.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.DraroRia.Camera.Photos.ScaryFaceHorrorPhotoEditor.R;

/**
 * A sample of each font in assets/fonts, drawn in that font. selectedPosition marks the
 * chosen font (-1: none).
 */
public class FontAdapter extends BaseAdapter {
    /**
     * -1 matches no position, so no row is highlighted.
     */
    public int selectedPosition = -1;
    private final Context context;
    private final String[] fontNames;
    // Loading a typeface reads the asset file, so each is loaded once.
    private final Typeface[] typefaces;

    public FontAdapter(Context context, String[] fontNames) {
        this.context = context;
        // null when listing the assets failed.
        this.fontNames = fontNames == null ? new String[0] : fontNames;
        // Parallel to fontNames; a null entry means that font has not been loaded yet.
        this.typefaces = new Typeface[this.fontNames.length];
    }

    @Override
    public int getCount() {
        return this.fontNames.length;
    }

    @Override
    public Object getItem(int position) {
        return this.fontNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_font, parent, false);
        }
        if (this.typefaces[position] == null) {
            this.typefaces[position] = Typeface.createFromAsset(this.context.getAssets(), "fonts/" + this.fontNames[position]);
        }
        // The root of item_font must itself be a TextView, or this cast throws.
        TextView sample = (TextView) convertView;
        sample.setTypeface(this.typefaces[position]);
        // Set on every call so that a recycled row does not keep the highlight of the position it
        // showed before.
        sample.setBackgroundColor(position == this.selectedPosition ? Color.GRAY : Color.TRANSPARENT);
        return convertView;
    }
}
