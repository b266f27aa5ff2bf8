package app.editor.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.DraroRia.Camera.Photos.ScaryFaceHorrorPhotoEditor.EditorActivity;
import com.DraroRia.Camera.Photos.ScaryFaceHorrorPhotoEditor.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Thumbnails of the stickers in folderName. Each image's tag is its file name, which the
 * editor's grid reads to load the full sticker.
 */
public class StickerAdapter extends BaseAdapter {
    /**
     * Unset by the constructor; the caller fills it in before any row is drawn.
     */
    public String folderName;
    private final Context context;
    private final String[] names;
    private final DisplayImageOptions options;

    /**
     * context must be an EditorActivity, or the cast in the constructor throws.
     */
    public StickerAdapter(Context context, String[] names) {
        this.context = context;
        // null when listing the assets failed.
        this.names = names == null ? new String[0] : names;
        // The editor's options, shared by every load in it.
        this.options = ((EditorActivity) context).displayOptions;
    }

    @Override
    public int getCount() {
        return this.names.length;
    }

    @Override
    public Object getItem(int position) {
        return this.names[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_sticker, parent, false);
        }
        // The image is a child found inside the inflated row, not the row itself.
        ImageView imageView = (ImageView) convertView.findViewById(R.id.ivStickerListItem);
        imageView.setTag(this.names[position]);
        ImageLoader.getInstance().displayImage("assets://" + this.folderName + "/" + this.names[position],
                new ImageViewAware(imageView), this.options, null, null);
        return convertView;
    }
}
