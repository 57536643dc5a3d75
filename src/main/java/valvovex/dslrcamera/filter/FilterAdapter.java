/*
 * Adapts a list of FilterItem entries to rows, each showing the same preview bitmap beside the
 * item's name. The selection is only an index kept here. setSelectedPosition stores it and calls
 * notifyDataSetChanged so the list redraws. getView then paints only the matching row with
 * SELECTED_COLOR. The list is kept by reference, not copied.
 */
package valvovex.dslrcamera.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import valvovex.dslrcamera.R;

import java.util.List;

/**
 * The curve list's rows: each entry's name beside the preview image. The selected row, entry 0
 * at first as the editor starts with it, stands out.
 */
public class FilterAdapter extends BaseAdapter {
    private static final int SELECTED_COLOR = 0xFF1565C0;
    private final Context context;
    private final List<FilterItem> filterItems;
    private final Bitmap previewBitmap;
    /**
     * Starts at 0, so the first entry is highlighted before any tap. Nothing checks the bounds, so
     * an index outside the list highlights no row.
     */
    private int selectedPosition = 0;

    public FilterAdapter(Context context, List<FilterItem> filterItems, Bitmap previewBitmap) {
        this.context = context;
        this.filterItems = filterItems;
        this.previewBitmap = previewBitmap;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Without this call, the old and new rows keep their colours until they are next bound.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return filterItems.size();
    }

    @Override
    public Object getItem(int position) {
        return filterItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.filter_item, parent, false);
        ((ImageView) row.findViewById(R.id.filterPreview)).setImageBitmap(previewBitmap);
        ((TextView) row.findViewById(R.id.filterName)).setText(filterItems.get(position).getName());
        // The other rows get 0, which is fully transparent. This reset is needed because a
        // recycled row may still carry the highlight from the position it showed before.
        row.setBackgroundColor(position == selectedPosition ? SELECTED_COLOR : 0);
        return row;
    }
}
