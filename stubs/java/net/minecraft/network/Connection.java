// Stand-in for Minecraft 1.20.1: net.minecraft.network.Connection (type only: no real connection; packets are handed over in-process).
package net.minecraft.network;

public class Connection {}
