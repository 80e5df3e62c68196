// Stand-in for Minecraft's StructurePlacement (Minecraft is not served by any registry); a plain one
// is not concentric rings.
package net.minecraft.world.level.levelgen.structure.placement;

public class StructurePlacement {
}
