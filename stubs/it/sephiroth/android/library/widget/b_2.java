package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Stand-in for the horizontal list widget's base, which is not served: a horizontal, scrolling
 * row of its adapter's views. A tap on one calls the listener with that position.
 */
public abstract class b_2<T extends Adapter> extends HorizontalScrollView {

    public interface d_2 {
        void a(b_2<?> parent, View view, int position, long id);
    }

    private final LinearLayout row;
    private d_2 listener;

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(final T adapter) {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View view = adapter.getView(position, null, row);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.a(b_2.this, v, position, adapter.getItemId(position));
                    }
                }
            });
            row.addView(view);
        }
    }

    public void setOnItemClickListener(d_2 listener) {
        this.listener = listener;
    }
}
