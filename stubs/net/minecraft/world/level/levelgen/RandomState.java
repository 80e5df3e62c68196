// Stand-in for Minecraft's RandomState (Minecraft is not served by any registry); nothing here reads it.
package net.minecraft.world.level.levelgen;

public class RandomState {
}
