package jp.co.cyberagent.android.gpuimage.filter;

/** Small replacement for GPUImage, whose OpenGL ES renderer this host lacks: the members the app calls, computed on the CPU. */
public class GPUImageFilter {
    /** The filtered ARGB pixels of a {@code width} x {@code height} picture; this base filter keeps them. */
    public int[] apply(int[] pixels, int width, int height) {
        return pixels;
    }

    static int luminance(int pixel) {
        return Math.round(0.2125f * ((pixel >> 16) & 0xff) + 0.7154f * ((pixel >> 8) & 0xff) + 0.0721f * (pixel & 0xff));
    }

    static int gray(int alpha, int level) {
        int v = Math.max(0, Math.min(255, level));
        return alpha << 24 | v << 16 | v << 8 | v;
    }
}
