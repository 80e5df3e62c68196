// Stand-in for Minecraft's block tags (Minecraft is not served by any registry).
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BlockTags {

    /** The logs. */
    public static final TagKey<Block> f_13106_ =
            new TagKey<>("logs", Set.of(Blocks.f_49999_, Blocks.f_50000_, Blocks.f_50001_));

    private BlockTags() {
    }
}
