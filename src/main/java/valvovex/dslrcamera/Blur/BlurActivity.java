/*
 * Shows a blurred copy of MainActivity.currentBitmap. onCreate sets the layout, passes the shared
 * bitmap to BlurHelper.blur and shows the result.
 */
package valvovex.dslrcamera.Blur;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import valvovex.dslrcamera.MainActivity;
import valvovex.dslrcamera.R;

/**
 * Blur screen. It shows MainActivity.currentBitmap, the image picked or taken last, blurred.
 */
public class BlurActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blur);
        ImageView blurImage = findViewById(R.id.blurImage);
        // currentBitmap must be set before this screen opens, because the blur reads its size at
        // once.
        blurImage.setImageBitmap(BlurHelper.blur(MainActivity.currentBitmap));
    }
}
