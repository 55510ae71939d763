package jp.co.cyberagent.android.gpuimage.filter;

/** Small replacement for GPUImage, whose OpenGL ES renderer this host lacks: the members the app calls, computed on the CPU. */
public class GPUImageSobelEdgeDetectionFilter extends GPUImageFilter {
    private float lineSize = 1f;

    /** The distance, in pixels, between the samples the edges are measured from. */
    public void setLineSize(float lineSize) {
        this.lineSize = lineSize;
    }

    /** Gray edges on black: the Sobel gradient's length of the luminance. */
    @Override
    public int[] apply(int[] pixels, int width, int height) {
        int d = Math.max(1, Math.round(lineSize));
        int[] out = new int[pixels.length];
        int[][] l = new int[3][3];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                for (int j = 0; j < 3; j++) {
                    for (int i = 0; i < 3; i++) {
                        int sx = Math.max(0, Math.min(width - 1, x + (i - 1) * d));
                        int sy = Math.max(0, Math.min(height - 1, y + (j - 1) * d));
                        l[j][i] = luminance(pixels[sy * width + sx]);
                    }
                }
                int gx = l[0][2] + 2 * l[1][2] + l[2][2] - l[0][0] - 2 * l[1][0] - l[2][0];
                int gy = l[2][0] + 2 * l[2][1] + l[2][2] - l[0][0] - 2 * l[0][1] - l[0][2];
                // Each pixel keeps its alpha here, whereas GPUImage's Sobel shader writes its
                // output opaque.
                out[y * width + x] = gray(pixels[y * width + x] >>> 24, (int) Math.round(Math.sqrt(gx * gx + gy * gy)));
            }
        }
        return out;
    }
}
