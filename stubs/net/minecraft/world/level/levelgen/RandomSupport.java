// Stand-in for Minecraft's RandomSupport (Minecraft is not served by any registry).
package net.minecraft.world.level.levelgen;

import java.util.concurrent.ThreadLocalRandom;

public final class RandomSupport {

    private RandomSupport() {
    }

    /** A fresh seed. */
    public static long m_224599_() {
        return ThreadLocalRandom.current().nextLong();
    }
}
