/*
 * Enum singleton that loads font files from assets once and caches each Typeface by file name for
 * reuse.
 */
package cn.selnorex.p03a.utils;

import android.content.Context;
import android.graphics.Typeface;

import cn.selnorex.p03a.GlobalApplication;

import java.util.HashMap;

public enum FontUtil {
    INSTANCE;

    public static final String TYPEFACE_NORMAL = "Rubik-Regular.ttf";
    public static final String TYPEFACE_BOLD = "Rubik-Medium.ttf";


    private HashMap<String, Typeface> typefaceHashMap = new HashMap<>();

    public Typeface getTypeface(){
        return getTypeface(GlobalApplication.getContext(), TYPEFACE_NORMAL);
    }

    public Typeface getTypeface(Context context, String typefaceName) {
        // The cache key is the asset name only, so the context matters only on the first load. A
        // failed load caches Typeface.DEFAULT, and the asset is never retried.
        Typeface typeface = typefaceHashMap.get(typefaceName);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), typefaceName);
            } catch (Exception e) {
                typeface = Typeface.DEFAULT;
            }
            typefaceHashMap.put(typefaceName, typeface);
        }
        return typeface;
    }
}
