// Stand-in for TC4 Revival API: PackDataTable.
package thaumcraft.api.data;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Function;

public class PackDataTable<T> {
    private static final Map<String, PackDataTable<?>> TABLES = new LinkedHashMap<>();

    private final String path;
    private final boolean dataPacks;
    private final Function<JsonObject, T> decoder;
    private final List<JsonObject> builtinRows = new ArrayList<>();
    private final List<JsonObject> packRows = new ArrayList<>();
    private Map<String, T> values = Map.of();

    private PackDataTable(String path, boolean dataPacks, Function<JsonObject, T> decoder) {
        this.path = path;
        this.dataPacks = dataPacks;
        this.decoder = decoder;
    }

    public static <T> PackDataTable<T> register(String path, boolean dataPacks, Function<JsonObject, T> decoder) {
        PackDataTable<T> table = new PackDataTable<>(path, dataPacks, decoder);
        TABLES.put(path, table);
        return table;
    }
    public static PackDataTable<?> get(String path) { return TABLES.get(path); }

    public PackDataTable<T> builtins(String namespace, String name) {
        String file = "data/" + namespace + "/" + path + "/" + name + ".json";
        try (InputStream in = PackDataTable.class.getClassLoader().getResourceAsStream(file)) {
            if (in != null) builtinRows.addAll(rowsOf(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))));
        } catch (IOException e) { throw new UncheckedIOException(e); }
        rebuild();
        return this;
    }

    public static void loadPack(String path, JsonElement json) {
        PackDataTable<?> table = TABLES.get(path);
        if (table == null) return;
        table.packRows.clear();
        if (json != null) table.packRows.addAll(rowsOf(json));
        table.rebuild();
    }

    private static List<JsonObject> rowsOf(JsonElement json) {
        List<JsonObject> rows = new ArrayList<>();
        if (json.isJsonArray()) json.getAsJsonArray().forEach(e -> rows.add(e.getAsJsonObject()));
        else json.getAsJsonObject().entrySet().forEach(e -> {
            JsonObject row = e.getValue().getAsJsonObject().deepCopy();
            if (!row.has("id")) row.addProperty("id", e.getKey());
            rows.add(row);
        });
        return rows;
    }

    private void rebuild() {
        Map<String, T> out = new LinkedHashMap<>();
        for (JsonObject row : rows()) {
            String key = row.has("id") ? row.get("id").getAsString().toLowerCase(Locale.ROOT) : String.valueOf(out.size());
            try {
                out.put(key, decoder.apply(row));
            } catch (RuntimeException rejected) { // a row the decoder refuses is left out
            }
        }
        values = out;
    }

    public List<JsonObject> rows() {
        List<JsonObject> all = new ArrayList<>(builtinRows);
        if (dataPacks) all.addAll(packRows);
        return all;
    }
    public Map<String, T> values() { return values; }
}
