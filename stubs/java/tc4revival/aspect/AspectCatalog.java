// Stand-in for TC4 Revival: AspectCatalog.
package tc4revival.aspect;

import java.util.*;

public class AspectCatalog {
    public enum Reduction { SUM }

    private final Map<String, Aspect> byTag = new LinkedHashMap<>();

    public Aspect define(String tag, int color, String chat, String first, String second) {
        Aspect a = new Aspect(tag, color, chat, first == null ? null : require(first), second == null ? null : require(second));
        byTag.put(tag, a);
        return a;
    }
    public Aspect require(String tag) {
        return find(tag).orElseThrow(() -> new IllegalArgumentException("Unknown aspect: " + tag));
    }
    public Optional<Aspect> find(String tag) { return Optional.ofNullable(tag == null ? null : byTag.get(tag)); }
    public List<Aspect> primals() {
        List<Aspect> list = new ArrayList<>();
        for (Aspect a : byTag.values()) if (a.isPrimal()) list.add(a);
        return list;
    }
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
