// Stand-in for TC4 Revival API: RevivalConfig.
package thaumcraft.api.config;

import java.util.function.Supplier;
import net.minecraftforge.common.ForgeConfigSpec;

public class RevivalConfig {
    private final ForgeConfigSpec.BooleanValue follow;
    private final Supplier<?> profile;
    private ForgeConfigSpec spec;

    public RevivalConfig(ForgeConfigSpec.Builder builder, boolean followByDefault, Supplier<?> profile) {
        this.profile = profile;
        follow = builder.push("revival").comment("Follow the TC4 Revival profile").define("follow_host_profile", followByDefault);
        builder.pop();
    }
    public RevivalConfig bind(ForgeConfigSpec spec) { this.spec = spec; return this; }
}
