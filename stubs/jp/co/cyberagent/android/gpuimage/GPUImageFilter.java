package jp.co.cyberagent.android.gpuimage;

/**
 * Stand-in for the GPU image library's filter base. The real library draws with OpenGL, which the
 * host lacks: each filter here keeps the values given to it and changes no pixels.
 */
public class GPUImageFilter {
}
