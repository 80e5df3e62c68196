// Stand-in for Minecraft's concentric-rings placement (Minecraft is not served by any registry).
package net.minecraft.world.level.levelgen.structure.placement;

public class ConcentricRingsStructurePlacement extends StructurePlacement {

    private final int count;

    public ConcentricRingsStructurePlacement(int count) {
        this.count = count;
    }

    /** How many structures the rings hold. */
    public int count() {
        return count;
    }
}
