/*
 * Shows the shared MainActivity.currentBitmap. On Done, it cuts the centred square into
 * DSLRDesignActivity.sourceBitmap and then opens the filter editor. The crop is computed at tap
 * time, so currentBitmap must still be set then.
 */
package valvovex.dslrcamera.filter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import valvovex.dslrcamera.MainActivity;
import valvovex.dslrcamera.R;

/**
 * Crop screen, opened after the camera-filter pick. It shows MainActivity.currentBitmap; Done
 * crops it to its centred square and opens the filter editor on that.
 */
public class CropActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        ImageView cropImage = findViewById(R.id.cropImage);
        cropImage.setImageBitmap(MainActivity.currentBitmap);
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap source = MainActivity.currentBitmap;
                // The side is the shorter edge, and each offset is half the excess. An 80x60 image
                // gives side 60, x offset (80-60)/2 = 10, and y offset 0.
                int side = Math.min(source.getWidth(), source.getHeight());
                DSLRDesignActivity.sourceBitmap = Bitmap.createBitmap(source,
                        (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
                // The editor starts only after the static field is set, so it finds the cropped
                // image. This screen stays open beneath it.
                startActivity(new Intent(CropActivity.this, DSLRFilterMainActivity.class));
            }
        });
    }
}
