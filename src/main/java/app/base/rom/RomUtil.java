/*
 * Each check lower-cases Build.MANUFACTURER and Build.BRAND and looks for an exact match with one
 * or two vendor names. A null field becomes "", which matches none of them.
 */
package app.base.rom;

import android.os.Build;

import java.util.Locale;

/**
 * Tells the vendor ROM from the build's manufacturer and brand.
 */
public class RomUtil {

    public static boolean isHuawei() {
        return is("huawei") || is("honor");
    }

    public static boolean isMiui() {
        return is("xiaomi") || is("redmi");
    }

    public static boolean isVivo() {
        return is("vivo");
    }

    public static boolean isOppo() {
        return is("oppo") || is("realme");
    }

    private static boolean is(String vendor) {
        return vendor.equals(lower(Build.MANUFACTURER)) || vendor.equals(lower(Build.BRAND));
    }

    private static String lower(String s) {
        // Locale.ROOT keeps lower-casing independent of the device language; under a Turkish
        // locale, 'I' would otherwise become a dotless i.
        return s == null ? "" : s.toLowerCase(Locale.ROOT);
    }
}
