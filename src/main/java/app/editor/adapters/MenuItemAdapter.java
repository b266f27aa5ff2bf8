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

import java.util.List;

/**
 * Thumbnails of the assets in folderName. The list is the editor's own, refilled in place when
 * it switches between filters and frames, so it is read live.
 */
public class MenuItemAdapter extends BaseAdapter {
    public String folderName;
    private final Context context;
    /**
     * Held by reference, so getCount and getView follow whatever the editor's list holds at that
     * moment.
     */
    private final List<String> items;
    private final DisplayImageOptions options;

    /**
     * context must be an EditorActivity, since the constructor casts it to read its display
     * options.
     */
    public MenuItemAdapter(Context context, List<String> items, String folderName) {
        this.context = context;
        this.items = items;
        this.folderName = folderName;
        // The editor's options, shared by every load in it.
        this.options = ((EditorActivity) context).displayOptions;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of item_menu must be an ImageView, because getView casts the row itself.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_menu, parent, false);
        }
        ImageLoader.getInstance().displayImage("assets://" + this.folderName + "/" + this.items.get(position),
                new ImageViewAware((ImageView) convertView), this.options, null, null);
        return convertView;
    }
}
