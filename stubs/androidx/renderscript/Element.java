package androidx.renderscript;

/** Small replacement for androidx.renderscript (not served here): the members the app calls, computed on the CPU. */
public class Element {
    /** Four unsigned 8-bit channels: an ARGB_8888 pixel. */
    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
