package androidx.renderscript;

/** Small replacement for androidx.renderscript (not served here): the members the app calls, computed on the CPU. */
public class ScriptIntrinsicBlur {
    private float radius = 5f;
    private Allocation input;

    public static ScriptIntrinsicBlur create(RenderScript rs, Element element) {
        return new ScriptIntrinsicBlur();
    }

    /** The blur radius in pixels, from 0 (exclusive) to 25. */
    public void setRadius(float radius) {
        // This stub has no range check, unlike RenderScript, which throws for a radius not above 0
        // or above 25.
        this.radius = radius;
    }

    public void setInput(Allocation input) {
        this.input = input;
    }

    /** Gaussian blur of the input into {@code output}: one horizontal pass, then one vertical. */
    public void forEach(Allocation output) {
        int r = (int) Math.ceil(radius);
        double sigma = 0.4 * radius + 0.6;
        float[] kernel = new float[2 * r + 1];
        float sum = 0;
        for (int i = -r; i <= r; i++) {
            kernel[i + r] = (float) Math.exp(-(i * i) / (2 * sigma * sigma));
            sum += kernel[i + r];
        }
        for (int i = 0; i < kernel.length; i++) {
            kernel[i] /= sum;
        }
        int w = input.width;
        int h = input.height;
        int[] pass = new int[w * h];
        blur(input.pixels, pass, w, h, kernel, 1, w);
        blur(pass, output.pixels, h, w, kernel, w, 1);
    }

    /** Blurs along lines of {@code length} pixels, {@code step} apart; {@code lines} lines, {@code lineStep} apart. */
    private static void blur(int[] in, int[] out, int length, int lines, float[] kernel, int step, int lineStep) {
        int r = kernel.length / 2;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                float a = 0, red = 0, g = 0, b = 0;
                for (int k = -r; k <= r; k++) {
                    int p = in[base + Math.min(length - 1, Math.max(0, i + k)) * step];
                    float weight = kernel[k + r];
                    a += weight * (p >>> 24);
                    red += weight * ((p >> 16) & 0xff);
                    g += weight * ((p >> 8) & 0xff);
                    b += weight * (p & 0xff);
                }
                out[base + i * step] = Math.round(a) << 24 | Math.round(red) << 16 | Math.round(g) << 8 | Math.round(b);
            }
        }
    }
}
