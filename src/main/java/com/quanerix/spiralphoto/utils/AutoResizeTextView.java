/*
 * A text view that picks the largest whole-pixel text size at which its text fits the measured
 * content area. Size, text, line-limit, caps and typeface changes call resizeText. It records the
 * available width and height, then binary-searches sizes from the minimum (10sp by default) up to
 * the maximum, which is the last value given to setTextSize. The anonymous tester rejects a
 * candidate that exceeds the line limit or the space, or that wraps mid-word. The winner is
 * applied through the superclass, so the maximum is not overwritten.
 */
package com.quanerix.spiralphoto.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

public class AutoResizeTextView extends AppCompatTextView {

    private final RectF availableRect = new RectF();
    /**
     * Content width from the last resizeText; the tester wraps multi-line layouts to this width.
     */
    private int availableWidth;
    /**
     * resizeText replaces this with a copy of the view's own paint, so measurements follow the
     * current typeface and flags; the tester changes only its size.
     */
    private TextPaint textPaint;


    private float lineSpacingMultiplier;


    private float lineSpacingExtra;


    /**
     * getMaxLines is overridden to return this field. -1 means unlimited, and 1 switches the
     * tester to single-line measurement.
     */
    private int maxLines;


    /**
     * resizeText checks this flag, which turns true only at the end of the constructor. Before
     * then the paint is a placeholder and the size tester does not exist.
     */
    private boolean initialized = false;


    private float minTextSize;

    private float maxTextSize;


    private final SizeTester sizeTester;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public AutoResizeTextView(Context context, AttributeSet attrs,
                              int defStyle) {
        super(context, attrs, defStyle);
        // The spacing the super constructor read from the attributes
        lineSpacingMultiplier = getLineSpacingMultiplier();
        lineSpacingExtra = getLineSpacingExtra();

        // The default floor is 10sp converted to pixels for this display. The ceiling starts as
        // the size the attributes set.
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics());
        maxTextSize = getTextSize();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.density = context.getResources().getDisplayMetrics().density;

        // The field has no initializer, so any value an override stored during the super
        // constructor survives. If it is still 0, no limit was recorded, and it becomes -1
        // (unlimited).
        if (maxLines == 0) {
            maxLines = -1;
        }

        sizeTester = new SizeTester() {
            final RectF bounds = new RectF();

            // Returns -1 when the text fits the available space at the suggested size, 1 when it is too big.
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public int checkFit(final int suggestedSize, final RectF availableSpace) {
                textPaint.setTextSize(suggestedSize);
                TransformationMethod transformationMethod = getTransformationMethod();
                String text;
                if (transformationMethod != null) {
                    text = transformationMethod.getTransformation(getText(), AutoResizeTextView.this).toString();
                } else {
                    text = getText().toString();
                }
                boolean singleline = getMaxLines() == 1;
                if (singleline) {
                    // A single line is one font-spacing high and as wide as the unwrapped text, so
                    // text wider than the space fails instead of wrapping.
                    bounds.bottom = textPaint.getFontSpacing();
                    bounds.right = textPaint.measureText(text);
                } else {
                    // Several lines wrap at the available width with the view's spacing. More
                    // lines than the limit fails before the space check.
                    StaticLayout layout = new StaticLayout(text, textPaint,
                            availableWidth, Layout.Alignment.ALIGN_NORMAL,
                            lineSpacingMultiplier, lineSpacingExtra, true);
                    if (getMaxLines() != -1 && layout.getLineCount() > getMaxLines()) {
                        return 1;
                    }
                    bounds.bottom = layout.getHeight();
                    int lineCount = layout.getLineCount();
                    int maxWidth = -1;
                    for (int i = 0; i < lineCount; i++) {
                        int end = layout.getLineEnd(i);
                        // A wrap that does not follow a space, hyphen or line break splits a word,
                        // and counts as not fitting. The last line and end == 0 are skipped so charAt stays
                        // in range.
                        if (i < lineCount - 1 && end > 0 && !isWordBreak(text.charAt(end - 1), text.charAt(end))) {
                            return 1;
                        }
                        // Keeps the widest line so the bounds cover every line.
                        if (maxWidth < layout.getLineRight(i) - layout.getLineLeft(i)) {
                            maxWidth = (int) layout.getLineRight(i) - (int) layout.getLineLeft(i);
                        }
                    }
                    bounds.right = maxWidth;
                }
                // Both rectangles sit at the origin, so contains compares only width and height.
                bounds.offsetTo(0, 0);
                if (availableSpace.contains(bounds)) {
                    return -1;
                }
                return 1;
            }
        };
        initialized = true;
    }

    private void resizeText() {
        final int height;
        if (!initialized) {
            return;
        }
        // The floor is truncated to whole pixels; the search works in integer sizes.
        int startSize = (int) minTextSize;


        // Compound padding includes any compound drawables, so both height and width exclude them.
        height = getMeasuredHeight() - getCompoundPaddingBottom() - getCompoundPaddingTop();

        availableWidth = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // The measured width is 0 before the first layout, so no size is chosen until
        // onSizeChanged supplies real dimensions.
        if (availableWidth <= 0) {
            return;
        }
        textPaint = new TextPaint(getPaint());
        availableRect.right = availableWidth;
        availableRect.bottom = height;
        applyTextSize(startSize);
    }

    // Binary search over text sizes in [start, end - 1] using the size tester's fit result.
    private int binarySearch(int start, int end, final SizeTester sizeTester, final RectF availableSpace) {
        int lastBest = start;
        int low = start;
        int high = end - 1;
        int middle;
        while (low <= high) {
            middle = (low + high) >>> 1;
            int test = sizeTester.checkFit(middle, availableSpace);
            if (test < 0) {
                lastBest = low;
                low = middle + 1;
            } else if (test > 0) {
                high = middle - 1;
                lastBest = high;
            } else {
                return middle;
            }
        }
        return lastBest;
    }

    private void applyTextSize(int startSize) {
        // The ceiling is truncated and passed as the exclusive end. Calling super with pixels
        // skips this class's setTextSize override, so maxTextSize keeps its value.
        int size = binarySearch(startSize, (int) maxTextSize, sizeTester, availableRect);
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public int getMaxLines() {
        return maxLines;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A real change includes the first layout, when the old sizes are 0.
        if (w != oldw || h != oldh) {
            resizeText();
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        resizeText();
    }

    @Override
    public void setAllCaps(boolean allCaps) {
        super.setAllCaps(allCaps);
        resizeText();
    }

    /**
     * Only stores the spacing for the tester's layouts; it takes effect at the next resize.
     */
    @Override
    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
        lineSpacingMultiplier = mult;
        lineSpacingExtra = add;
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        maxLines = lines;
        resizeText();
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);
        maxLines = maxlines;
        resizeText();
    }

    /**
     * Takes pixels, unlike setTextSize(float), and stores the value without conversion.
     */
    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
        resizeText();
    }

    @Override
    public void setSingleLine() {
        super.setSingleLine();
        maxLines = 1;
        resizeText();
    }

    @Override
    public void setSingleLine(boolean singleLine) {
        super.setSingleLine(singleLine);
        maxLines = singleLine ? 1 : -1;
        resizeText();
    }

    /**
     * The value, in scaled pixels, is converted and stored as the pixel upper bound.
     */
    @Override
    public void setTextSize(float size) {
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        resizeText();
    }

    /**
     * Converts from any unit to pixels and stores the result as the new ceiling. System resources
     * are used when there is no context.
     */
    @Override
    public void setTextSize(int unit, float size) {
        Context c = getContext();
        Resources r;
        if (c == null) {
            r = Resources.getSystem();
        } else {
            r = c.getResources();
        }
        maxTextSize = TypedValue.applyDimension(unit, size, r.getDisplayMetrics());
        resizeText();
    }

    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        resizeText();
    }

    /**
     * Only a space, a hyphen or a line break before the wrap counts as a word break.
     */
    public boolean isWordBreak(char prev, char next) {
        if (prev == ' ' || prev == '-' || prev == '\n') {
            return true;
        } else {
            return false;
        }
    }

    /**
     * checkFit returns -1 when the size fits and 1 when it is too big; binarySearch treats 0 as an
     * exact match.
     */
    private interface SizeTester {
        public int checkFit(final int suggestedSize, final RectF availableSpace);
    }

}
