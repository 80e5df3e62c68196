// Stand-in for Minecraft's GenerationStep (Minecraft is not served by any registry).
package net.minecraft.world.level.levelgen;

public final class GenerationStep {

    private GenerationStep() {
    }

    public enum Carving {
        AIR, LIQUID
    }
}
