package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in tone curve filter: reads and keeps a curve file in the .acv form and changes no pixels
 * (see GPUImageFilter). The form: a version and a curve count, then for each curve (composite, red,
 * green, blue) a point count and that many (output, input) pairs, all 16-bit big-endian, 0 to 255.
 */
public class GPUImageToneCurveFilter extends GPUImageFilter {
    /** The curves read last, each a list of points from 0 to 1. */
    public PointF[][] curves = new PointF[0][];

    public void setFromCurveFileInputStream(InputStream input) {
        try {
            DataInputStream data = new DataInputStream(input);
            data.readShort();
            PointF[][] read = new PointF[data.readShort()][];
            for (int c = 0; c < read.length; c++) {
                read[c] = new PointF[data.readShort()];
                for (int p = 0; p < read[c].length; p++) {
                    float output = data.readShort() / 255.0f;
                    read[c][p] = new PointF(data.readShort() / 255.0f, output);
                }
            }
            curves = read;
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
