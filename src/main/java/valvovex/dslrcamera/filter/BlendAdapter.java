/*
 * Feeds the blend list one ImageView per drawable id in FilterFragment.thumbnailIds. The static
 * array is read on every call, so the count and images follow it. getView reuses a recycled row or
 * inflates blend_item, then sets the drawable for the position.
 */
package valvovex.dslrcamera.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import valvovex.dslrcamera.R;

/**
 * The blend list's thumbnails: the overlays of FilterFragment.thumbnailIds, in that order, so
 * that a tapped position indexes that array.
 */
public class BlendAdapter extends BaseAdapter {
    private final Context context;

    public BlendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return FilterFragment.thumbnailIds.length;
    }

    @Override
    public Object getItem(int position) {
        return FilterFragment.thumbnailIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast requires blend_item's root view to be an ImageView, and a recycled view must be
        // one of these rows.
        ImageView thumbnail = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.blend_item, parent, false));
        thumbnail.setImageResource(FilterFragment.thumbnailIds[position]);
        return thumbnail;
    }
}
