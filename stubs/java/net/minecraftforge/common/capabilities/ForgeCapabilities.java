// Stand-in for Forge 47: ForgeCapabilities.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.energy.IEnergyStorage;

public class ForgeCapabilities {
    public static final Capability<IEnergyStorage> ENERGY = new Capability<>("forge:energy");
}
