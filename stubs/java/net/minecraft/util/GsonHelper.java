// Stand-in for Minecraft 1.20.1: GsonHelper.
package net.minecraft.util;

import com.google.gson.*;
import java.util.function.Predicate;

public class GsonHelper {
    private static JsonPrimitive get(JsonObject o, String key, String type, Predicate<JsonPrimitive> is) {
        JsonElement e = o.get(key);
        if (e == null) throw new JsonSyntaxException("Missing " + key + ", expected to find a " + type);
        if (!e.isJsonPrimitive() || !is.test(e.getAsJsonPrimitive())) throw new JsonSyntaxException("Expected " + key + " to be a " + type);
        return e.getAsJsonPrimitive();
    }

    /**
     * Only JSON strings pass here, unlike Minecraft, which takes any primitive, so a number is
     * rejected.
     */
    public static String getAsString(JsonObject o, String key) { return get(o, key, "string", JsonPrimitive::isString).getAsString(); }
    public static String getAsString(JsonObject o, String key, String def) { return o.has(key) ? getAsString(o, key) : def; }
    public static boolean getAsBoolean(JsonObject o, String key) { return get(o, key, "Boolean", JsonPrimitive::isBoolean).getAsBoolean(); }
    public static boolean getAsBoolean(JsonObject o, String key, boolean def) { return o.has(key) ? getAsBoolean(o, key) : def; }
}
