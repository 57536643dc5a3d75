/*
 * Builds the shape-blur image: a blurred copy of MainActivity.currentBitmap, with the original
 * drawn back over it inside a centred circle. With no current bitmap, it returns after setting the
 * layout, so the image view stays empty.
 */
package valvovex.dslrcamera.shapeblur.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import valvovex.dslrcamera.Blur.BlurHelper;
import valvovex.dslrcamera.MainActivity;
import valvovex.dslrcamera.R;

/**
 * Shape-blur screen. It shows MainActivity.currentBitmap, the image decoded last if there is one,
 * blurred outside a centred circle, which stays sharp.
 */
public class ShapeBlurActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shape_blur);
        Bitmap source = MainActivity.currentBitmap;
        if (source == null) {
            return;
        }
        Bitmap result = BlurHelper.blur(source);
        Path circle = new Path();
        // The radius is a third of the shorter side. For an 80x60 image, the centre is (40, 30)
        // and the radius is 20.
        circle.addCircle(source.getWidth() / 2f, source.getHeight() / 2f,
                Math.min(source.getWidth(), source.getHeight()) / 3f, Path.Direction.CW);
        Canvas canvas = new Canvas(result);
        // Clipping before the draw confines the sharp copy to the circle. Without it, the original
        // would cover the whole blur.
        canvas.clipPath(circle);
        // Drawing at (0, 0) lines up pixel for pixel, because blur returns a bitmap of the
        // source's size.
        canvas.drawBitmap(source, 0, 0, null);
        ImageView shapeBlurImage = findViewById(R.id.shapeBlurImage);
        shapeBlurImage.setImageBitmap(result);
    }
}
