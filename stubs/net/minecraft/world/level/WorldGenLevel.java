// Stand-in for Minecraft's WorldGenLevel (Minecraft is not served by any registry).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public interface WorldGenLevel extends LevelHeightAccessor {

    /** The biome at a position. */
    Holder<Biome> m_204166_(BlockPos pos);
}
