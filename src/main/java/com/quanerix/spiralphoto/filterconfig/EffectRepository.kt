/*
 * Holds the fixed lists of filter and effect presets as CGE config strings, the one-slot array of
 * filters on the picture, and the adjust screen's effects. The two preset arrays and the applied
 * array are created once and handed out as the same objects every call, so any writes to them are
 * seen by every caller. getEffects instead builds new objects on each call.
 */
package com.quanerix.spiralphoto.filterconfig

import com.quanerix.spiralphoto.R

/**
 * The CGE filter configs the filter, effects and adjust screens offer.
 */
object EffectRepository {
    /**
     * Each preset pairs a display name with a config string; the first entry has an empty string,
     * so choosing it adds no filter.
     */
    private val filterPresets = arrayOf(
        FilterConfig(0, "Original", "", true),
        FilterConfig(0, "Mono", "@adjust saturation 0", true),
        FilterConfig(0, "Vivid", "@adjust saturation 1.6", true),
        FilterConfig(0, "Warm", "@adjust whitebalance 0.4 1", true),
        FilterConfig(0, "Cool", "@adjust whitebalance -0.4 1", true),
        FilterConfig(0, "Bright", "@adjust brightness 0.2", true),
        FilterConfig(0, "Contrast", "@adjust contrast 1.5", true),
        FilterConfig(0, "Fade", "@curve RGB(0,40)(255,220)", true),
        FilterConfig(0, "Sepia", "@adjust saturation 0 @adjust colorbalance 0.2 0 -0.2", true),
        FilterConfig(0, "Sharp", "@adjust sharpen 2", true),
        FilterConfig(0, "Hue", "@adjust hue 60", true),
        FilterConfig(0, "Vignette", "@vignette 0.2 0.8", true)
    )

    /**
     * Built like the filter presets, but with 1 in place of 0 as the first value; "None" carries
     * an empty config.
     */
    private val effectPresets = arrayOf(
        FilterConfig(1, "None", "", true),
        FilterConfig(1, "Edge", "@style edge 1 2", true),
        FilterConfig(1, "Emboss", "@style emboss 1 2 2", true),
        FilterConfig(1, "Halftone", "@style halftone 1.2", true),
        FilterConfig(1, "Crosshatch", "@style crosshatch 0.01 0.003", true),
        FilterConfig(1, "Haze", "@style haze 0.5 -0.14 1 0.8 1", true),
        FilterConfig(1, "Sketch", "@style sketch 0.9", true),
        FilterConfig(1, "Mosaic", "@blur mosaic 0.01", true),
        FilterConfig(1, "Lerp blur", "@blur lerp 0.6", true),
        FilterConfig(1, "Max", "@style max", true),
        FilterConfig(1, "Min", "@style min", true)
    )

    /**
     * Starts with the "Original" preset, so nothing is filtered until slot 0 is replaced.
     */
    private val appliedFilters = arrayOf(filterPresets[0])

    /**
     * Returns the stored array itself, not a copy.
     */
    fun filterPresets(): Array<FilterConfig> = filterPresets

    fun effectPresets(): Array<FilterConfig> = effectPresets

    /** The filters on the picture now; slot 0 holds the chosen preset. */
    fun appliedFilters(): Array<FilterConfig> = appliedFilters

    /**
     * The adjust screen's effects: slot 0 takes a preset's config, the others have a tab each,
     * whose icon is their type.
     */
    fun getEffects(): Array<FilterConfig> = arrayOf(
        FilterConfig(0, "Preset", true),
        FilterConfig(R.drawable.ic_adjust, "Brightness", "@adjust brightness %.2f", 0f, -1f, 1f),
        FilterConfig(R.drawable.ic_adjust, "Contrast", "@adjust contrast %.2f", 1f, 0.1f, 3f),
        FilterConfig(R.drawable.ic_adjust, "Saturation", "@adjust saturation %.2f", 1f, 0f, 3f),
        FilterConfig(R.drawable.ic_adjust, "Sharpen", "@adjust sharpen %.2f", 0f, 0f, 10f),
        FilterConfig(R.drawable.ic_adjust, "Exposure", "@adjust exposure %.2f", 0f, -2f, 2f),
        FilterConfig(R.drawable.ic_adjust, "Hue", "@adjust hue %.2f", 0f, -180f, 180f),
        FilterConfig(R.drawable.ic_adjust, "Vignette", "@vignette %.2f %.2f", 0.5f, 0f, 1f)
    )

    /**
     * Calls getEffects, so each call returns new objects with their starting values, untouched by
     * edits made to arrays returned earlier.
     */
    fun getDefaultEffects(): Array<FilterConfig> = getEffects()
}
