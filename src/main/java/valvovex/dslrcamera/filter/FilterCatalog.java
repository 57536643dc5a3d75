/*
 * Builds the fixed list of five named tone curves once, on first use. It hands that same list to
 * every caller.
 */
package valvovex.dslrcamera.filter;

import valvovex.dslrcamera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tone curves that the editor's curve list offers. Entry 0 is the one the editor starts with.
 */
public class FilterCatalog {
    private static FilterCatalog instance;
    private final List<FilterItem> filters = new ArrayList<>();

    /**
     * Entries are added in list order. FilterAdapter selects index 0 first, so "Original" is the
     * first entry highlighted.
     */
    private FilterCatalog() {
        filters.add(new FilterItem("Original", R.raw.curve_original));
        filters.add(new FilterItem("Warm", R.raw.curve_warm));
        filters.add(new FilterItem("Cool", R.raw.curve_cool));
        filters.add(new FilterItem("Fade", R.raw.curve_fade));
        filters.add(new FilterItem("Contrast", R.raw.curve_contrast));
    }

    public static FilterCatalog getInstance() {
        if (instance == null) {
            instance = new FilterCatalog();
        }
        return instance;
    }

    /**
     * This returns the live list itself, so a caller's changes affect every other caller.
     */
    public List<FilterItem> getFilters() {
        return filters;
    }
}
