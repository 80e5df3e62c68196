// Stand-in for Minecraft's Blender (Minecraft is not served by any registry); nothing here reads it.
package net.minecraft.world.level.levelgen.blending;

public class Blender {
}
