package jp.co.cyberagent.android.gpuimage;

import java.util.ArrayList;
import java.util.List;

/** Stand-in filter group: keeps the filters added to it, in order (see GPUImageFilter). */
public class e0 extends GPUImageFilter {
    public final List<GPUImageFilter> filters = new ArrayList<>();

    public void a(GPUImageFilter filter) {
        filters.add(filter);
    }
}
