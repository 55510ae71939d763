package androidx.renderscript;

import android.content.Context;

/** Small replacement for androidx.renderscript (not served here): the members the app calls, computed on the CPU. */
public class RenderScript {
    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /** Nothing is held on the CPU, so nothing is released. */
    public void destroy() {
    }
}
