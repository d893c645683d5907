package cn.selnorex.util.convert;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Copies an object into another type with the same fields (e.g. a database entity into its
 * model), through JSON: fields are matched by name, the others are left at their defaults.
 */
public class ObjectConverter {
    private static final Gson GSON = new Gson();

    private ObjectConverter() {
    }

    public static <T> T convert(Object source, Class<T> type) {
        if (source == null) {
            return null;
        }
        return GSON.fromJson(GSON.toJsonTree(source), type);
    }

    /**
     * The list's items copied into the item type of typeToken (e.g. new TypeToken&lt;List&lt;Model&gt;&gt;() {}).
     */
    public static <T> T convertList(Object sourceList, TypeToken<T> typeToken) {
        if (sourceList == null) {
            return null;
        }
        return GSON.fromJson(GSON.toJsonTree(sourceList), typeToken.getType());
    }
}
