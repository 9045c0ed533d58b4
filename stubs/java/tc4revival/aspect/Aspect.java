// Stand-in for TC4 Revival: Aspect.
package tc4revival.aspect;

public record Aspect(String tag, int color, String chatColor, Aspect first, Aspect second) {
    public boolean isPrimal() { return first == null; }
    @Override public String toString() { return tag; }
}
