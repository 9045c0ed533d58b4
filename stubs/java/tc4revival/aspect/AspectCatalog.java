// Stand-in for TC4 Revival: tc4revival.aspect.AspectCatalog (the aspects by tag, primals in catalog order).
package tc4revival.aspect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class AspectCatalog {
    public enum Reduction { SUM }

    private final Map<String, Aspect> byTag = new LinkedHashMap<>();

    /** Adds a primal (components null) or a compound whose two components are already present. */
    public Aspect define(String tag, int color, String chat, String first, String second) {
        Aspect a = new Aspect(tag, color, chat, first == null ? null : require(first), second == null ? null : require(second));
        byTag.put(tag, a);
        return a;
    }
    public Aspect require(String tag) {
        return find(tag).orElseThrow(() -> new IllegalArgumentException("Unknown aspect: " + tag));
    }
    public Optional<Aspect> find(String tag) { return Optional.ofNullable(tag == null ? null : byTag.get(tag)); }
    public Collection<Aspect> all() { return byTag.values(); }
    public List<Aspect> primals() {
        List<Aspect> list = new ArrayList<>();
        for (Aspect a : byTag.values()) if (a.isPrimal()) list.add(a);
        return list;
    }
    /** Replaces every compound by its two components, recursively, summing the amounts. */
    public AspectAmounts toPrimals(AspectAmounts amounts, Reduction reduction) {
        AspectAmounts out = new AspectAmounts();
        for (Aspect a : amounts.aspects()) reduce(a, amounts.amount(a), out);
        return out;
    }
    private static void reduce(Aspect a, int n, AspectAmounts out) {
        if (a.isPrimal()) { out.add(a, n); return; }
        reduce(a.first(), n, out);
        reduce(a.second(), n, out);
    }
}
