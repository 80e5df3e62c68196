// Stand-in for Minecraft's registry keys (Minecraft is not served by any registry).
package net.minecraft.core.registries;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;

/**
 * Declares only three keys, where the real class has one for every built-in registry.
 */
public final class Registries {

    /** Chunk-generator codecs. */
    public static final ResourceKey<Registry<Codec<? extends ChunkGenerator>>> f_256783_ =
            ResourceKey.of("worldgen/chunk_generator");
    /** Biome-source codecs. */
    public static final ResourceKey<Registry<Codec<? extends BiomeSource>>> f_256826_ =
            ResourceKey.of("worldgen/biome_source");
    public static final ResourceKey<Registry<Biome>> BIOME = ResourceKey.of("worldgen/biome");

    private Registries() {
    }
}
