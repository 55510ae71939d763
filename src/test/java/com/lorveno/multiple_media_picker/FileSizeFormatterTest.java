/*
 * Checks that FileSizeFormatter chooses the largest unit whose value exceeds one and prints it
 * with two decimals.
 */
package com.lorveno.multiple_media_picker;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Locale;

public class FileSizeFormatterTest {

    @Test
    public void picksTheLargestUnitAboveOneAndDropsToTheSmallerOneOnAnExactBoundary() {
        // A US default locale keeps the decimal separator a period.
        Locale.setDefault(Locale.US);
        FileSizeFormatter formatter = FileSizeFormatter.getInstance();

        assertEquals("512.00 Bytes", formatter.formatSize(512));
        // Exactly 1024 stays in bytes, because the next unit is used only for values above one.
        assertEquals("1024.00 Bytes", formatter.formatSize(1024));
        assertEquals("1.50 KB", formatter.formatSize(1536));
        assertEquals("2.00 MB", formatter.formatSize(2L * 1024 * 1024));
        assertEquals("3.00 GB", formatter.formatSize(3L * 1024 * 1024 * 1024));
        assertEquals("1.50 TB", formatter.formatSize(3L * 512 * 1024 * 1024 * 1024));
    }
}
