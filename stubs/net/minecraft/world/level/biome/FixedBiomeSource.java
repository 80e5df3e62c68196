// Stand-in for Minecraft's fixed biome source (Minecraft is not served by any registry): one named
// biome everywhere, read from the biome registry.
package net.minecraft.world.level.biome;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;

/**
 * An unknown biome id makes decoding throw here, where the real codec reports a decode error
 * instead.
 */
public final class FixedBiomeSource extends BiomeSource {

    public static final Codec<FixedBiomeSource> CODEC = Codec.of(
            json -> new FixedBiomeSource(
                    Registry.of(Registries.BIOME).holder(json.getAsJsonObject().get("biome").getAsString())),
            source -> {
                JsonObject json = new JsonObject();
                json.addProperty("biome", source.biome.m_205785_().toString());
                return json;
            });

    private final Holder.Reference<Biome> biome;

    public FixedBiomeSource(Holder.Reference<Biome> biome) {
        this.biome = biome;
    }

    @Override
    protected Codec<? extends BiomeSource> m_5820_() {
        return CODEC;
    }

    @Override
    protected Stream<Holder<Biome>> m_274359_() {
        return Stream.of(biome);
    }

    @Override
    public Holder<Biome> m_203407_(int x, int y, int z, Climate.Sampler sampler) {
        return biome;
    }
}
