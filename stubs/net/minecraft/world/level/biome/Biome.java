// Stand-in for Minecraft's Biome (Minecraft is not served by any registry): the features that
// decoration places in a chunk of it, in order.
package net.minecraft.world.level.biome;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.level.chunk.ChunkAccess;

public record Biome(List<Consumer<ChunkAccess>> features) {
}
