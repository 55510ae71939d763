package com.quanerix.spiralphoto.utils

/**
 * The app's settings; the editor keeps a reference to the one instance.
 */
class AppConfig private constructor() {
    companion object {
        /**
         * Made when the companion is first used; every caller gets this one object.
         */
        private val instance = AppConfig()

        fun getInstance(): AppConfig = instance
    }
}
