/*
 * Holds one filter setting and turns it into a filter string. The string is either a format
 * template filled with the current value, or a fixed or user-set string returned as is.
 */
package com.quanerix.spiralphoto.filterconfig

class FilterConfig(val type: Int, val title: String, private var config: String?, val defaultValue: Float, val min: Float, val max: Float) {
    var currentValue: Float = defaultValue

    var isEnabled: Boolean = true
        private set
    var isEditable: Boolean = false
        private set
    val formattedConfig: String
        get() {
            if (config == null) {
                return ""
            } else if (isEditable || (defaultValue == 0f && min == 0f && max == 0f)) {
                // Editable configs, and configs with an all-zero range as the enabled-flag
                // constructor sets, return the string unformatted.
                return config as String
            }
            // Vignette templates take two numbers: 1.0 while the value is at its default and 0.3
            // otherwise, followed by the current value.
            return if (config!!.contains("vignette"))
                if (currentValue == defaultValue)
                    String.format(config!!, 1.0f, currentValue)
                else
                    String.format(config!!, 0.3f, currentValue)
            else
                String.format(config!!, currentValue)

        }

    constructor(type: Int, title: String, config: String, enabled: Boolean) : this(type, title, config, 0f, 0f, 0f) {
        isEnabled = enabled
    }

    constructor(type: Int, title: String, editable: Boolean) : this(type, title, null, 1f, 0f, 1f) {
        isEditable = editable
    }

    fun reset() {
        currentValue = defaultValue
    }

    fun setConfig(config: String) {
        // Only editable configs accept a new string; for all others the call does nothing.
        if (isEditable) {
            this.config = config
        }
    }

}
