package com.lorveno.multiple_media_picker;

import java.text.DecimalFormat;

/**
 * Cette classe implémente le pattern de conception "le singleton".
 * <p>
 * Cette classe prend une taille en octets et la formate dans une unité plus simple et plus
 * compréhensible par l'utilisateur.
 */
public class FileSizeFormatter {
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static FileSizeFormatter instance = null;

    private FileSizeFormatter() {
    }

    /**
     * Retourne l'unique instance de cette classe (pattern design du singleton)
     */
    public static FileSizeFormatter getInstance() {
        if (instance == null) {
            instance = new FileSizeFormatter();
        }
        return instance;
    }

    /**
     * Prend une taille en octets et la formate.
     *
     * @param longSize  la taille à formater.
     * @return  la taille formatée.
     */
    public String formatSize(long longSize) {
        // Every unit is computed up front and the largest whose value exceeds 1.0 wins.
        double size = (double) longSize;

        final double bytesInKB = 1024.0,
                bytesInMB = bytesInKB * bytesInKB,
                bytesInGB = bytesInMB * bytesInKB,
                bytesInTB = bytesInGB * bytesInKB;

        final double sizeInTB = size / bytesInTB,
                sizeInGB = size / bytesInGB,
                sizeInMB = size / bytesInMB,
                sizeInKB = size / bytesInKB;

        DecimalFormat dec = new DecimalFormat("0.00");
        String result;

        // The comparison is strict, so an exact boundary drops to the smaller unit. 1536 gives
        // "1.50 KB", but 1024 gives "1024.00 Bytes". The decimal separator follows the default
        // locale of DecimalFormat.
        if (sizeInTB > 1.0)
            result = dec.format(sizeInTB).concat(" TB");
        else if (sizeInGB > 1.0)
            result = dec.format(sizeInGB).concat(" GB");
        else if (sizeInMB > 1.0)
            result = dec.format(sizeInMB).concat(" MB");
        else if (sizeInKB > 1.0)
            result = dec.format(sizeInKB).concat(" KB");
        else
            result = dec.format(size).concat(" Bytes");

        return result;
    }
}
