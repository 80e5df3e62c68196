// Stand-in for Minecraft's chunk (Minecraft is not served by any registry): the blocks and block
// entities set in one chunk, readable by the host.
package net.minecraft.world.level.chunk;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ChunkAccess {

    private final ChunkPos pos;
    private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();

    public ChunkAccess(ChunkPos pos) {
        this.pos = pos;
    }

    public ChunkPos m_7697_() {
        return pos;
    }

    /** Sets a block; the position must lie in this chunk. */
    public void m_6978_(BlockPos at, BlockState state, boolean moved) {
        if (at.m_123341_() >> 4 != pos.x() || at.m_123343_() >> 4 != pos.z()) {
            throw new IllegalArgumentException(at + " is not in chunk " + pos);
        }
        blocks.put(at, state);
    }

    public void m_142169_(BlockEntity blockEntity) {
        blockEntities.put(blockEntity.getBlockPos(), blockEntity);
    }

    public Map<BlockPos, BlockState> blocks() {
        return blocks;
    }

    public Map<BlockPos, BlockEntity> blockEntities() {
        return blockEntities;
    }
}
