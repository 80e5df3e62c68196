// Stand-in for Minecraft's Heightmap (Minecraft is not served by any registry).
package net.minecraft.world.level.levelgen;

public final class Heightmap {

    private Heightmap() {
    }

    public enum Types {
        WORLD_SURFACE_WG, OCEAN_FLOOR_WG
    }
}
