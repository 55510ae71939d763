package jp.co.cyberagent.android.gpuimage.filter;

import java.util.List;

/** Small replacement for GPUImage, whose OpenGL ES renderer this host lacks: the members the app calls, computed on the CPU. */
public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters;

    public GPUImageFilterGroup(List<GPUImageFilter> filters) {
        this.filters = filters;
    }

    /** Each filter in turn, on what the one before gave. */
    @Override
    public int[] apply(int[] pixels, int width, int height) {
        for (GPUImageFilter filter : filters) {
            pixels = filter.apply(pixels, width, height);
        }
        return pixels;
    }
}
