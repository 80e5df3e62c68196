package com.soldevia;

import com.mojang.serialization.Codec;
import com.soldevia.worldgen.FarStrongholdBiomeSource;
import com.soldevia.worldgen.SoldeViaChunkGenerator;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

@Mod("soldevia")
public class SoldeViaMod {

    public static final String MODID = "soldevia";

    /**
     * Chunk generator codecs are registered under the soldevia namespace, so the generator id is
     * soldevia:island.
     */
    private static final DeferredRegister<Codec<? extends ChunkGenerator>> CHUNK_GENERATORS =
            DeferredRegister.create(Registries.f_256783_, MODID);

    /**
     * Biome source codecs share the same namespace, giving soldevia:far_stronghold.
     */
    private static final DeferredRegister<Codec<? extends BiomeSource>> BIOME_SOURCES =
            DeferredRegister.create(Registries.f_256826_, MODID);

    // Registers the far-stronghold biome source codec as "far_stronghold"
    public static final RegistryObject<Codec<FarStrongholdBiomeSource>> FAR_STRONGHOLD_SOURCE =
            BIOME_SOURCES.register("far_stronghold", () -> FarStrongholdBiomeSource.CODEC);

    // Registers the island chunk generator codec as "island"
    public static final RegistryObject<Codec<SoldeViaChunkGenerator>> ISLAND_GENERATOR =
            CHUNK_GENERATORS.register("island", () -> SoldeViaChunkGenerator.CODEC);

    /**
     * Both registers must be attached to the mod event bus during construction, because their
     * entries are only created when the bus fires registration.
     */
    public SoldeViaMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        CHUNK_GENERATORS.register(bus);
        BIOME_SOURCES.register(bus);
    }
}
