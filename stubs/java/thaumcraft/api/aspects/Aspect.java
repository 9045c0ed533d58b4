// Stand-in for TC4 Revival API: thaumcraft.api.aspects.Aspect (the API view of a tc4revival aspect).
package thaumcraft.api.aspects;

public record Aspect(tc4revival.aspect.Aspect unwrap) {
    public static Aspect wrap(tc4revival.aspect.Aspect aspect) { return new Aspect(aspect); }
    public String getTag() { return unwrap.tag(); }
}
