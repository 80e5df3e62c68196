// Stand-in for Minecraft's ChunkPos (Minecraft is not served by any registry): a 16 by 16 column of
// blocks, equal by coordinates.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public record ChunkPos(int x, int z) {

    /** One long per chunk. */
    public static long m_45589_(int x, int z) {
        return (long) z << 32 | (x & 0xFFFFFFFFL);
    }

    public long m_45588_() {
        return m_45589_(x, z);
    }

    public int m_45604_() {
        return x << 4;
    }

    public int m_45605_() {
        return z << 4;
    }

    public BlockPos m_45615_() {
        return new BlockPos(m_45604_(), 0, m_45605_());
    }
}
