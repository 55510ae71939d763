/*
 * Checks the filter string getFormattedConfig builds: ranged configs fill their format with the
 * current value, the vignette adds a number that depends on whether it is at its default, and
 * presets and editable configs come back as written.
 */
package com.quanerix.spiralphoto.filterconfig;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import java.util.Locale;

public class FilterConfigTest {

    @Before
    public void useDotDecimals() {
        // The formats use %.2f and %.1f, which follow the default locale, so a comma-decimal
        // locale would break every expected string.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void fillsTheFormatWithTheCurrentValue() {
        FilterConfig config = new FilterConfig(0, "Brightness", "@adjust brightness %.2f", 0f, -1f, 1f);
        config.setCurrentValue(0.5f);

        assertEquals("@adjust brightness 0.50", config.getFormattedConfig());
        // reset goes back to the default, 0, not to the minimum, -1.
        config.reset();
        assertEquals("@adjust brightness 0.00", config.getFormattedConfig());
    }

    @Test
    public void vignetteTakesOneWhileAtItsDefaultAndPointThreeOnceChanged() {
        FilterConfig config = new FilterConfig(0, "Vignette", "@vignette %.1f %.2f", 0.5f, 0f, 1f);

        assertEquals("@vignette 1.0 0.50", config.getFormattedConfig());
        config.setCurrentValue(0.8f);
        assertEquals("@vignette 0.3 0.80", config.getFormattedConfig());
    }

    @Test
    public void presetsWithNoRangeAndEditableConfigsAreUsedAsWritten() {
        assertEquals("@curve RGB(0,0)(255,255)",
                new FilterConfig(0, "Preset", "@curve RGB(0,0)(255,255)", true).getFormattedConfig());

        FilterConfig editable = new FilterConfig(0, "Custom", true);
        assertEquals("", editable.getFormattedConfig());
        editable.setConfig("@adjust hue %.2f");
        assertEquals("@adjust hue %.2f", editable.getFormattedConfig());

        FilterConfig fixed = new FilterConfig(0, "Fixed", "@blur %.1f", 1f, 0f, 2f);
        fixed.setConfig("@other");
        // setConfig leaves a ranged config alone: its own format is still filled with the default
        // 1.
        assertEquals("@blur 1.0", fixed.getFormattedConfig());
    }
}
