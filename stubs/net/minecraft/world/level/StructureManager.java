// Stand-in for Minecraft's StructureManager (Minecraft is not served by any registry); nothing here
// reads it.
package net.minecraft.world.level;

public class StructureManager {
}
