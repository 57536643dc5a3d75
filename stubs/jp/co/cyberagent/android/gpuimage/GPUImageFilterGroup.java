package jp.co.cyberagent.android.gpuimage;

import java.util.ArrayList;
import java.util.List;

/** Stand-in filter group: keeps the filters added to it, in order (see GPUImageFilter). */
public class GPUImageFilterGroup extends GPUImageFilter {
    public final List<GPUImageFilter> filters = new ArrayList<>();

    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }
}
