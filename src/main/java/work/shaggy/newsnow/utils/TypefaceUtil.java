/*
 * Loads bundled font files from assets by short key and caches each loaded Typeface. It can also
 * replace the platform's default sans-serif and serif typefaces by writing Typeface's static
 * fields through reflection. Keys map to asset base names, and files are read from fonts/ with
 * .ttf appended. Fonts load lazily on first request.
 */
package work.shaggy.newsnow.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class TypefaceUtil {
    public static final String TYPEFACE_PLAYFAIR_BLACK = "playfair-black";
    public static final String TYPEFACE_PLAYFAIR_BLACK_ITALIC = "playfair-black-italic";
    public static final String TYPEFACE_PLAYFAIR = "playfair";
    public static final String TYPEFACE_PLAYFAIR_ITALIC = "playfair-italic";
    public static final String TYPEFACE_PLAYFAIR_BOLD = "playfair-bold";
    public static final String TYPEFACE_PLAYFAIR_BOLD_ITALIC = "playfair-bold-italic";

    public static final String TYPEFACE_SERIF = "serif";
    public static final String TYPEFACE_SERIF_ITALIC = "serif-italic";
    public static final String TYPEFACE_SERIF_BOLD = "serif-bold";
    public static final String TYPEFACE_SERIF_BOLD_ITALIC = "serif-bold-italic";

    /**
     * Key to asset base name; for example, "playfair" maps to PlayfairDisplay-Regular, which loads
     * from fonts/PlayfairDisplay-Regular.ttf.
     */
    private static final Map<String, String> typefaceNameMap = new HashMap<>();
    /**
     * Cache of loaded typefaces by key; only successful loads are stored here.
     */
    private static final Map<String, Typeface> typefaceMap;

    static {
        typefaceNameMap.put(TYPEFACE_PLAYFAIR_BLACK, "PlayfairDisplay-Black");
        typefaceNameMap.put(TYPEFACE_PLAYFAIR_BLACK_ITALIC, "PlayfairDisplay-BlackItalic");

        typefaceNameMap.put(TYPEFACE_PLAYFAIR, "PlayfairDisplay-Regular");
        typefaceNameMap.put(TYPEFACE_PLAYFAIR_ITALIC, "PlayfairDisplay-Italic");
        typefaceNameMap.put(TYPEFACE_PLAYFAIR_BOLD, "PlayfairDisplay-Bold");
        typefaceNameMap.put(TYPEFACE_PLAYFAIR_BOLD_ITALIC, "PlayfairDisplay-BoldItalic");

        typefaceNameMap.put(TYPEFACE_SERIF, "DroidSerif");
        typefaceNameMap.put(TYPEFACE_SERIF_ITALIC, "DroidSerif-Italic");
        typefaceNameMap.put(TYPEFACE_SERIF_BOLD, "DroidSerif-Bold");
        typefaceNameMap.put(TYPEFACE_SERIF_BOLD_ITALIC, "DroidSerif-BoldItalic");


        typefaceMap = new HashMap<>();
    }

    public static void overrideTypefaces(Context context) {
        // Sans-serif defaults become Playfair Regular, and serif defaults become DroidSerif.
        overrideFont(context, "SANS_SERIF", TYPEFACE_PLAYFAIR);
        overrideFont(context, "SERIF", TYPEFACE_SERIF);
    }

    private static void overrideFont(Context context, String defaultFontNameToOverride, String typefaceName) {
        try {
            // The field is looked up by name on Typeface. If it is missing or cannot be written,
            // the exception is logged and that default stays unchanged.
            final Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            defaultFontTypefaceField.setAccessible(true);
            // The target is null because the field is static.
            defaultFontTypefaceField.set(null, getTypeface(context, typefaceName));
        }
        catch (Exception ex) {
            Timber.d(ex, "Can not set custom font %s instead of %s", typefaceName, defaultFontNameToOverride);
        }
    }

    public static Typeface getTypeface(Context context, String typefaceName) {
        // A cached typeface is returned at once, with no asset access.
        Typeface typeface = typefaceMap.get(typefaceName);
        if (typeface == null) {
            final String fontAssetName = typefaceNameMap.get(typefaceName);
            // An unknown key returns null without touching assets.
            if (fontAssetName == null) {
                Timber.d("typefaceName %s not supported", typefaceName);
                return typeface;
            }
            else {
                try {
                    // For example, key "serif-bold" loads "fonts/DroidSerif-Bold.ttf".
                    typeface = Typeface.createFromAsset(context.getAssets(), String.format("fonts/%s.ttf", fontAssetName));
                }
                catch (Exception ex) {
                    Timber.d(ex, "failed to load font named: %s", fontAssetName);
                    // Failed loads return null and are not cached, so the next call for the same
                    // key tries the asset again.
                    return typeface;
                }
                if (typeface == null) {
                    Timber.d("failed to load font named: %s", fontAssetName);
                    return typeface;
                }
                else {
                    typefaceMap.put(typefaceName, typeface);
                }
            }
        }
        return typeface;
    }

}
