// Stand-in for TC4 Revival API: ClientAspectViews.
package thaumcraft.api.client;

import thaumcraft.api.aspects.AspectViews;

public final class ClientAspectViews {
    public static AspectViews.Appearance view(tc4revival.aspect.Aspect aspect) { return AspectViews.of(aspect); }
}
