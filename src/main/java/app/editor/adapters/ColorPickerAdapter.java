/*
 * Feeds an adapter view one colour swatch per entry of the given int array, reusing a recycled row
 * when there is one and repainting it with that position's colour.
 */
package app.editor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.DraroRia.Camera.Photos.ScaryFaceHorrorPhotoEditor.R;

/**
 * One swatch per colour. The swatch's tag holds the colour as a decimal string, which the
 * editor's colour list parses back.
 */
public class ColorPickerAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Kept as passed; any position at or past its length makes getItem and getView throw.
     */
    private final int[] colors;

    public ColorPickerAdapter(Context context, int[] colors) {
        this.context = context;
        this.colors = colors;
    }

    @Override
    public int getCount() {
        return this.colors.length;
    }

    @Override
    public Object getItem(int position) {
        // The int colour is autoboxed to an Integer.
        return this.colors[position];
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so ids hold only while the array order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against parent for its layout params but not attached (false), since the
            // adapter view adds the row itself.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_color, parent, false);
        }
        View swatch = convertView.findViewById(R.id.itmcolor);
        swatch.setBackgroundColor(this.colors[position]);
        // The int is signed, so opaque red 0xFFFF0000 gives the tag "-65536".
        swatch.setTag(String.valueOf(this.colors[position]));
        return convertView;
    }
}
