/*
 * Supplies the album grid with one square ImageView per image path, each decoded at reduced
 * resolution. getView converts the 100 dp cell size to pixels and reuses a recycled ImageView when
 * it can. It then decodes the file twice: first for its bounds only, to choose a sample size, then
 * for pixels at that size. The path list is held by reference, so changes to it show up at the
 * next getCount.
 */
package valvovex.dslrcamera.Album;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The album grid's cells: one a path, each showing that image scaled down to the cell.
 */
public class ImageGridAdapter extends BaseAdapter {
    private static final int CELL_DP = 100;
    private final Context context;
    private final ArrayList<String> imagePaths;

    public ImageGridAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public Object getItem(int position) {
        return imagePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Converts dp to pixels: at density 2.0, 100 dp gives a 200-pixel cell.
        int cellSize = (int) (CELL_DP * context.getResources().getDisplayMetrics().density);
        // A recycled view is reused only when it is an ImageView; otherwise a new one is made.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        imageView.setLayoutParams(new GridView.LayoutParams(cellSize, cellSize));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Decoding with a sample size keeps a large photo from filling the memory.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePaths.get(position), options);
        // Uses the shorter side over the cell size, never below 1. A 400x300 photo in a 100-pixel
        // cell gives 300/100 = 3. In a 200-pixel cell it gives 1, which means full size.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / cellSize);
        options.inJustDecodeBounds = false;
        // Returns null for a file that fails to decode, which leaves the cell blank.
        imageView.setImageBitmap(BitmapFactory.decodeFile(imagePaths.get(position), options));
        return imageView;
    }
}
