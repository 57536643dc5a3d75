package valvovex.dslrcamera.filter;

/**
 * A tone-curve entry of the filter catalog: its name and its curve file in res/raw.
 */
public class FilterItem {
    private final String name;
    private final int rawResId;

    public FilterItem(String name, int rawResId) {
        this.name = name;
        this.rawResId = rawResId;
    }

    public String getName() {
        return name;
    }

    public int getRawResId() {
        return rawResId;
    }
}
