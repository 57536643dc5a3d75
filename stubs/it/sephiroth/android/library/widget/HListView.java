package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

/** Stand-in for the horizontal list view, which is not served; see b_2. */
public class HListView extends b_2<ListAdapter> {

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
