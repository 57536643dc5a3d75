package jp.co.cyberagent.android.gpuimage;

/** Stand-in screen blend filter: keeps its overlay bitmap and changes no pixels (see GPUImageTwoInputFilter). */
public class GPUImageScreenBlendFilter extends GPUImageTwoInputFilter {
}
