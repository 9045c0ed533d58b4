// Stand-in for Minecraft 1.20.1: Connection.
package net.minecraft.network;

public class Connection {}
