// Stand-in for Minecraft's Climate (Minecraft is not served by any registry); its sampler carries
// nothing, as no biome source here reads climate.
package net.minecraft.world.level.biome;

public final class Climate {

    private Climate() {
    }

    public static class Sampler {
    }
}
