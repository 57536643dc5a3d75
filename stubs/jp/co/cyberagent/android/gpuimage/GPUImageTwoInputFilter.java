package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

/** Stand-in two-input filter: keeps its second image and changes no pixels (see GPUImageFilter). */
public class GPUImageTwoInputFilter extends GPUImageFilter {
    public Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
