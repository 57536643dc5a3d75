package jp.co.cyberagent.android.gpuimage;

/** Stand-in overlay blend filter: keeps its overlay bitmap and changes no pixels (see w1). */
public class j1 extends w1 {
}
