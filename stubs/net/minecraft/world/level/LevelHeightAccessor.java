// Stand-in for Minecraft's LevelHeightAccessor (Minecraft is not served by any registry).
package net.minecraft.world.level;

public interface LevelHeightAccessor {

    /** The bottom y. */
    int m_141937_();

    /** The top y, one above the highest block. */
    int m_151558_();
}
