// Stand-in for TC4 Revival API: PackFields.
package thaumcraft.api.data;

import com.google.gson.JsonObject;

public final class PackFields {
    public static int integer(JsonObject row, String key, int min, int max) {
        if (!row.has(key) || !row.get(key).isJsonPrimitive()) throw new IllegalArgumentException("missing " + key);
        double d = row.get(key).getAsDouble();
        if (d != Math.rint(d) || d < min || d > max) throw new IllegalArgumentException(key + " not in " + min + ".." + max + ": " + d);
        return (int) d;
    }
}
