/*
 * Joins an int array into a delimited string. It is laid out as a Kotlin companion, with a
 * default-argument bridge that uses "," when the caller left the delimiter out.
 */
package com.quanerix.spiralphoto.utils;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ArrayJoiner {

    public static final Companion companion = new Companion(null);

    public static final class Companion {
        private Companion() {

        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Default-argument bridge: bit 2 of the mask selects the "," delimiter.
        public static String joinDefault(Companion companion, int[] ints, String delimiter, int mask, Object object) {
            // Other mask bits and the trailing object argument have no effect.
            if ((mask & 2) != 0) {
                delimiter = ",";
            }
            return companion.join(ints, delimiter);

        }

        /**
         * The delimiter goes only between elements: {1, 2, 3} with "," gives "1,2,3". An empty
         * array gives "", and a null array gives null.
         */
        public final String join(int[] ints, String delimiter) {
            if (ints == null) {
                return null;
            }
            StringBuilder stringBuilder = new StringBuilder();
            int length = ints.length;
            if (length > 0) {
                int index = 0;
                while (true) {
                    stringBuilder.append(String.valueOf(ints[index]));
                    if (index != length - 1) {
                        stringBuilder.append(delimiter);
                    }
                    if (++index >= length) break;
                }
            }
            return stringBuilder.toString();

        }
    }

}
