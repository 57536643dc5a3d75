package valvovex.dslrcamera.filter;

import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import valvovex.dslrcamera.R;
import valvovex.dslrcamera.common.state.AppState;

/**
 * Filter editor screen: it hosts FilterFragment. The fragment reaches it through the static
 * fields, and calls onImageSaved just before it closes this screen after a save.
 */
public class DSLRFilterMainActivity extends AppCompatActivity {
    public static DSLRFilterMainActivity instance;
    /** The blend overlay picked last. */
    public static Bitmap selectedBitmap;

    /** Has the gallery scan the saved image, so that it shows there too. */
    public static void onImageSaved() {
        MediaScannerConnection.scanFile(instance, new String[]{AppState.savedImagePath}, null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_dslr_filter_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new FilterFragment()).commit();
        }
    }
}
