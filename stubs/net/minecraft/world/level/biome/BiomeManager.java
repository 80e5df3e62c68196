// Stand-in for Minecraft's BiomeManager (Minecraft is not served by any registry); nothing here reads it.
package net.minecraft.world.level.biome;

public class BiomeManager {
}
