// Stand-in for Minecraft's NoiseColumn (Minecraft is not served by any registry): the states of one
// column from its bottom y up.
package net.minecraft.world.level;

import net.minecraft.world.level.block.state.BlockState;

public record NoiseColumn(int minY, BlockState[] states) {
}
