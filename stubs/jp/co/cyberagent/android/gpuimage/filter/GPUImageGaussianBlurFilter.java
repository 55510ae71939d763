package jp.co.cyberagent.android.gpuimage.filter;

/** Small replacement for GPUImage, whose OpenGL ES renderer this host lacks: the members the app calls, computed on the CPU. */
public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    private static final float[] WEIGHTS = {0.05f, 0.09f, 0.12f, 0.15f, 0.18f, 0.15f, 0.12f, 0.09f, 0.05f};
    private float blurSize = 1f;

    /** The spacing of the nine samples, in pixels. */
    public void setBlurSize(float blurSize) {
        this.blurSize = blurSize;
    }

    /** Nine weighted samples across, then nine down, of each channel. */
    @Override
    public int[] apply(int[] pixels, int width, int height) {
        return pass(pass(pixels, width, height, 1, 0), width, height, 0, 1);
    }

    private int[] pass(int[] in, int width, int height, int dx, int dy) {
        int[] out = new int[in.length];
        float[] sum = new float[4];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                java.util.Arrays.fill(sum, 0);
                for (int k = 0; k < WEIGHTS.length; k++) {
                    int step = Math.round((k - 4) * blurSize);
                    int sx = Math.max(0, Math.min(width - 1, x + step * dx));
                    int sy = Math.max(0, Math.min(height - 1, y + step * dy));
                    int p = in[sy * width + sx];
                    for (int c = 0; c < 4; c++) {
                        sum[c] += WEIGHTS[k] * ((p >>> (24 - 8 * c)) & 0xff);
                    }
                }
                int pixel = 0;
                for (int c = 0; c < 4; c++) {
                    pixel |= Math.min(255, Math.round(sum[c])) << (24 - 8 * c);
                }
                out[y * width + x] = pixel;
            }
        }
        return out;
    }
}
