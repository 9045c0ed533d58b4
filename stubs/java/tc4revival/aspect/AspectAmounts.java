// Stand-in for TC4 Revival: AspectAmounts.
package tc4revival.aspect;

import java.util.*;

public class AspectAmounts {
    private final Map<Aspect, Integer> amounts = new LinkedHashMap<>();

    public AspectAmounts add(Aspect aspect, int n) {
        if (aspect != null && n > 0) amounts.merge(aspect, n, Integer::sum);
        return this;
    }
    public AspectAmounts merge(Aspect aspect, int n) {
        if (aspect != null && n > amount(aspect)) amounts.put(aspect, n);
        return this;
    }
    public boolean remove(Aspect aspect, int n) {
        int have = amount(aspect);
        if (have == 0 || n <= 0) return false;
        if (have <= n) amounts.remove(aspect); else amounts.put(aspect, have - n);
        return true;
    }
    public int amount(Aspect aspect) { return amounts.getOrDefault(aspect, 0); }
    public List<Aspect> aspects() { return new ArrayList<>(amounts.keySet()); }
    public boolean isEmpty() { return amounts.isEmpty(); }
    public int size() { return amounts.size(); }
    public int total() { return amounts.values().stream().mapToInt(Integer::intValue).sum(); }
    public AspectAmounts copy() {
        AspectAmounts c = new AspectAmounts();
        c.amounts.putAll(amounts);
        return c;
    }
    @Override public boolean equals(Object o) { return o instanceof AspectAmounts a && a.amounts.equals(amounts); }
    @Override public int hashCode() { return amounts.hashCode(); }
    @Override public String toString() { return amounts.toString(); }
}
