package jp.co.cyberagent.android.gpuimage.filter;

/** Small replacement for GPUImage, whose OpenGL ES renderer this host lacks: the members the app calls, computed on the CPU. */
public class GPUImageLuminanceThresholdFilter extends GPUImageFilter {
    private float threshold;

    public GPUImageLuminanceThresholdFilter(float threshold) {
        this.threshold = threshold;
    }

    /** From 0 to 1: brighter pixels turn white, the others black. */
    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    @Override
    public int[] apply(int[] pixels, int width, int height) {
        int[] out = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            out[i] = gray(pixels[i] >>> 24, luminance(pixels[i]) >= threshold * 255 ? 255 : 0);
        }
        return out;
    }
}
