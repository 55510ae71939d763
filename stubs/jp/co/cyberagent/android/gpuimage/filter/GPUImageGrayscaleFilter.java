package jp.co.cyberagent.android.gpuimage.filter;

/** Small replacement for GPUImage, whose OpenGL ES renderer this host lacks: the members the app calls, computed on the CPU. */
public class GPUImageGrayscaleFilter extends GPUImageFilter {
    @Override
    public int[] apply(int[] pixels, int width, int height) {
        int[] out = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            out[i] = gray(pixels[i] >>> 24, luminance(pixels[i]));
        }
        return out;
    }
}
