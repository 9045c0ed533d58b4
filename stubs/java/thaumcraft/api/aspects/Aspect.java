// Stand-in for TC4 Revival API: Aspect.
package thaumcraft.api.aspects;

public record Aspect(tc4revival.aspect.Aspect unwrap) {
    public static Aspect wrap(tc4revival.aspect.Aspect aspect) { return new Aspect(aspect); }
}
