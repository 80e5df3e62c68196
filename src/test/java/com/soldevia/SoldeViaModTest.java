/*
 * Checks, with JUnit 5, the mod's island generator and far-stronghold biome source once the mod is
 * started the way the host starts it. A single @BeforeAll step registers the host's fixed biome
 * source and two biomes, one whose first feature throws. It then builds the mod and posts both
 * registration events, and every test relies on that shared registry state. Small helpers decode a
 * generator from JSON, fill a chunk through its future and build a region with seed 42. The tests
 * compare what these return with IslandPlan, with JSON round trips and with the structure sets the
 * generator keeps.
 */
package com.soldevia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.soldevia.worldgen.FarStrongholdBiomeSource;
import com.soldevia.worldgen.IslandPlan;
import com.soldevia.worldgen.IslandVariant;
import com.soldevia.worldgen.SoldeViaChunkGenerator;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.ConcentricRingsStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod's generator and biome source as the host joins them: construction, registration, the registered codecs. */
class SoldeViaModTest {

    /**
     * Shared by every helper and test that needs a RandomState.
     */
    private static final RandomState RANDOM = new RandomState();
    /**
     * Gets an entry only if the broken biome's second feature runs; the failure test expects it to
     * stay empty.
     */
    private static final List<String> RAN_AFTER_FAILURE = new ArrayList<>();

    @BeforeAll
    static void startMod() {
        Registry.of(Registries.f_256826_).register(ResourceLocation.parse("minecraft:fixed"), FixedBiomeSource.CODEC);
        Registry.of(Registries.BIOME).register(ResourceLocation.parse("minecraft:plains"), new Biome(List.of()));
        // A biome for the failure test: its first feature throws, and its second would record a
        // run in RAN_AFTER_FAILURE.
        Registry.of(Registries.BIOME).register(ResourceLocation.parse("test:broken"), new Biome(List.of(
                chunk -> {
                    throw new IllegalStateException("broken feature");
                },
                chunk -> RAN_AFTER_FAILURE.add("ran"))));
        // Same order as the host: the mod exists before the events are posted, chunk generators
        // first.
        new SoldeViaMod();
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent(Registries.f_256783_));
        FMLJavaModLoadingContext.get().getModEventBus().post(new RegisterEvent(Registries.f_256826_));
    }

    /**
     * The variant argument is spliced in just before biome_source, so it must be empty or a
     * key-value pair ending in a comma and a space; with "" the JSON has no variant key at all.
     */
    private static ChunkGenerator generator(String variant, String biome) {
        return ChunkGenerator.DISPATCH_CODEC.decode(JsonParser.parseString("{\"type\": \"soldevia:island\", "
                + variant + "\"biome_source\": {\"type\": \"minecraft:fixed\", \"biome\": \"" + biome + "\"}}"));
    }

    private static ChunkGenerator island(IslandVariant variant) {
        // The variant's m_7912_ name goes in as the "variant" value, over a fixed plains biome
        // source.
        return generator("\"variant\": \"" + variant.m_7912_() + "\", ", "minecraft:plains");
    }

    private static ChunkAccess fill(ChunkGenerator generator, ChunkPos pos) {
        // Each call fills a new chunk with a new StructureManager; Runnable::run runs executor
        // tasks on this thread before join.
        return generator.m_213974_(Runnable::run, new Blender(), RANDOM, new StructureManager(), new ChunkAccess(pos)).join();
    }

    private static WorldGenRegion region(ChunkGenerator generator, ChunkPos center) {
        // Seed 42, the same as the host's, with the generator's own bottom and height.
        return new WorldGenRegion(center, 42L, generator.m_62218_(), generator.m_142062_(), generator.m_6331_());
    }

    @Test
    void registrationPutsBothCodecsUnderTheModsNamespace() {
        // assertSame: the registry must hold the codec constants themselves.
        assertSame(SoldeViaChunkGenerator.CODEC,
                Registry.of(Registries.f_256783_).get(ResourceLocation.parse("soldevia:island")));
        assertSame(FarStrongholdBiomeSource.CODEC,
                Registry.of(Registries.f_256826_).get(ResourceLocation.parse("soldevia:far_stronghold")));
    }

    @Test
    void settingsDecodeAndEncodeBack() {
        JsonElement medium = JsonParser.parseString("{\"type\": \"soldevia:island\", \"biome_source\": "
                + "{\"type\": \"minecraft:fixed\", \"biome\": \"minecraft:plains\"}, \"variant\": \"medium\"}");
        // Gson's JsonObject equality ignores key order, so only the keys and values of the
        // re-encoded JSON have to match.
        assertEquals(medium, ChunkGenerator.DISPATCH_CODEC.encode(ChunkGenerator.DISPATCH_CODEC.decode(medium)));
        // With no variant key in the input, the generator still encodes one, and it is "classic".
        assertEquals("classic", ChunkGenerator.DISPATCH_CODEC.encode(generator("", "minecraft:plains"))
                .getAsJsonObject().get("variant").getAsString());

        BiomeSource decoded = BiomeSource.f_47888_.decode(JsonParser.parseString("{\"type\": \"soldevia:far_stronghold\", "
                + "\"seed\": 5, \"inner\": {\"type\": \"minecraft:fixed\", \"biome\": \"minecraft:plains\"}}"));
        // Built directly from the classic generator's biome source, the same fixed plains the
        // decoded one wraps, and the same seed 5, so its search must find the same first position.
        FarStrongholdBiomeSource fresh = new FarStrongholdBiomeSource(island(IslandVariant.CLASSIC).m_62218_(), 5L);
        // Called with the same numbers, an accept-all predicate, a random seeded 5 and no sampler;
        // getFirst is the position found.
        BlockPos first = fresh.m_220570_(0, 64, 0, 100, b -> true, new LegacyRandomSource(5L), null).getFirst();
        assertEquals(first, decoded.m_220570_(0, 64, 0, 100, b -> true, new LegacyRandomSource(5L), null).getFirst());
        // The encode-then-decode copy must answer exactly like the original.
        BiomeSource copy = BiomeSource.f_47888_.decode(BiomeSource.f_47888_.encode(fresh));
        assertEquals(first, copy.m_220570_(0, 64, 0, 100, b -> true, new LegacyRandomSource(5L), null).getFirst());
        // A search draws only from the random it is given, so asking again answers the same.
        assertEquals(first, fresh.m_220570_(0, 64, 0, 100, b -> true, new LegacyRandomSource(5L), null).getFirst());
    }

    @Test
    void terrainFillsOnlyThePlansChunksAndClassicHasItsTreeAndChest() {
        // For each variant and each of the 49 chunks from -3 to 3, the filled chunk's block count
        // must equal the number of positions the plan lists there.
        for (IslandVariant variant : IslandVariant.values()) {
            ChunkGenerator generator = island(variant);
            for (int cx = -3; cx <= 3; cx++) {
                for (int cz = -3; cz <= 3; cz++) {
                    ChunkPos pos = new ChunkPos(cx, cz);
                    assertEquals(IslandPlan.get(variant).positionsIn(pos).size(), fill(generator, pos).blocks().size());
                }
            }
        }
        ChunkAccess chunk = fill(island(IslandVariant.CLASSIC), new ChunkPos(0, 0));
        Map<BlockPos, ?> blocks = chunk.blocks();
        // Spot checks on the classic plan in chunk (0, 0): the block at (8, 120, 8), the one at
        // (5, 121, 8), and a chest facing north at (9, 121, 12).
        assertEquals(Blocks.f_50440_.m_49966_(), blocks.get(new BlockPos(8, 120, 8)));
        assertEquals(Blocks.f_49999_.m_49966_(), blocks.get(new BlockPos(5, 121, 8)));
        BlockPos chestPos = new BlockPos(9, 121, 12);
        assertEquals(Blocks.f_50087_.m_49966_().m_61124_(ChestBlock.f_51478_, Direction.NORTH),
                blocks.get(chestPos));
        ChestBlockEntity chest = (ChestBlockEntity) chunk.blockEntities().get(chestPos);
        // The chest must hold these two items, in this order.
        assertEquals(List.of(Items.f_41980_, Items.f_42448_), chest.items().stream().map(s -> s.item()).toList());
        // The chest's first stack must be a different object from the plan's, so the chest shares
        // no stack with the plan.
        assertNotSame(IslandPlan.get(IslandVariant.CLASSIC).chestItems(chestPos).get(0), chest.items().get(0));
    }

    @Test
    void heightsAndColumnsFollowThePlan() {
        ChunkGenerator generator = island(IslandVariant.CLASSIC);
        WorldGenRegion level = region(generator, new ChunkPos(0, 0));
        // The height at (8, 8) is 121, one above the block at y 120; the empty column at (100,
        // 100) gives -64.
        assertEquals(121, generator.m_214096_(8, 8, Heightmap.Types.WORLD_SURFACE_WG, level, RANDOM));
        assertEquals(-64, generator.m_214096_(100, 100, Heightmap.Types.WORLD_SURFACE_WG, level, RANDOM));
        var column = generator.m_214184_(8, 8, level, RANDOM).states();
        // The column runs from y -64 up to the top block, so index = y + 64: 185 states, with y
        // 120 at index 184 and y 119 at 183.
        assertEquals(121 + 64, column.length);
        assertEquals(Blocks.f_50440_.m_49966_(), column[120 + 64]);
        assertEquals(Blocks.f_50493_.m_49966_(), column[119 + 64]);
        assertEquals(Blocks.f_50016_.m_49966_(), column[0]);
        // A column with no island blocks comes back with no states at all.
        assertEquals(0, generator.m_214184_(100, 100, level, RANDOM).states().length);
    }

    @Test
    void spawnPassRunsOnlyInIslandChunks() {
        ChunkGenerator generator = island(IslandVariant.CLASSIC);
        WorldGenRegion island = region(generator, new ChunkPos(0, 0));
        // Chunk (3, 3) serves as a chunk without island; each region lists the chunk centres its
        // spawn passes ran for.
        WorldGenRegion empty = region(generator, new ChunkPos(3, 3));
        generator.m_6929_(island);
        generator.m_6929_(empty);
        assertEquals(List.of(new ChunkPos(0, 0)), island.spawnPasses());
        assertTrue(empty.spawnPasses().isEmpty());
    }

    @Test
    void debugScreenNamesTheVariant() {
        List<String> lines = new ArrayList<>();
        island(IslandVariant.LARGE).m_213600_(lines, RANDOM, new BlockPos(0, 0, 0));
        assertEquals(List.of("SoldeVia variant: large"), lines);
    }

    @Test
    void failingFeatureIsSkippedAndWarnedAboutOnce() {
        // System.err is swapped for a buffer so the warnings can be counted, and it is put back in
        // finally even when an assertion fails.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            // Two separately decoded generators, yet only one warning is expected, so the
            // warn-once state is not kept per generator.
            for (int i = 0; i < 2; i++) {
                ChunkGenerator generator = generator("", "test:broken");
                ChunkAccess chunk = fill(generator, new ChunkPos(0, 0));
                // A copy taken before decorating, since decoration writes into this same chunk.
                Map<BlockPos, ?> before = Map.copyOf(chunk.blocks());
                generator.m_213609_(region(generator, new ChunkPos(0, 0)), chunk, new StructureManager());
                // The failing feature must leave the filled chunk unchanged.
                assertEquals(before, chunk.blocks());
            }
        } finally {
            System.setErr(err);
        }
        // The feature listed after the throwing one never ran, in either pass.
        assertTrue(RAN_AFTER_FAILURE.isEmpty());
        // split with limit -1 keeps trailing empty strings, so pieces minus one counts the message
        // even when it ends the log: "aXb" split on X gives 2 pieces, one occurrence.
        assertEquals(1, log.toString().split("A feature failed while decorating", -1).length - 1);
    }

    @Test
    void strongholdsComeOnlyFromTheModsRingsFarOut() throws Exception {
        StructureSet modSet;
        try (var in = getClass().getResourceAsStream("/data/soldevia/worldgen/structure_set/stronghold.json")) {
            modSet = StructureSet.fromJson(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        }
        // The same three sets the host offers: the game's ring placement, villages, and the mod's
        // set read from its data.
        List<Holder.Reference<StructureSet>> sets = List.of(
                new Holder.Reference<>(ResourceKey.of("minecraft:strongholds"),
                        new StructureSet(new ConcentricRingsStructurePlacement(128))),
                new Holder.Reference<>(ResourceKey.of("minecraft:villages"), new StructureSet(new StructurePlacement())),
                new Holder.Reference<>(ResourceKey.of("soldevia:stronghold"), modSet));
        ChunkGeneratorStructureState state = island(IslandVariant.CLASSIC).m_255169_(sets::stream, RANDOM, 42L);
        // The game's own stronghold set is dropped, and the other two are kept in the order given.
        assertEquals(List.of("minecraft:villages", "soldevia:stronghold"),
                state.structureSets().stream().map(h -> h.m_205785_().toString()).toList());
        List<BlockPos> strongholds = state.ringPositions(modSet);
        assertFalse(strongholds.isEmpty());
        for (BlockPos p : strongholds) {
            double fromOrigin = Math.hypot(p.m_123341_(), p.m_123343_());
            // Each stronghold lies 2600 to 3900 blocks from the origin in x-z, with 12 blocks of
            // slack at both ends; the message names any position that fails.
            assertTrue(fromOrigin >= 2600 - 12 && fromOrigin <= 3900 + 12, p.toString());
        }
    }

    @Test
    void farStrongholdSourceAnswersBiomeLookupsLikeItsInner() {
        // Two distinct holders, so assertSame below can tell which one the source returned.
        Holder<Biome> west = () -> new Biome(List.of());
        Holder<Biome> east = () -> new Biome(List.of());
        BiomeSource inner = new BiomeSource() {
            // Never used, because the test does not encode this source.
            protected Codec<? extends BiomeSource> m_5820_() {
                return null;
            }

            protected Stream<Holder<Biome>> m_274359_() {
                return Stream.of(west, east);
            }

            public Holder<Biome> m_203407_(int x, int y, int z, Climate.Sampler sampler) {
                // West of x = 0 gives west; the wrapper must pass coordinates through unchanged to
                // reproduce this split.
                return x < 0 ? west : east;
            }
        };
        FarStrongholdBiomeSource far = new FarStrongholdBiomeSource(inner, 9L);
        assertSame(west, far.m_203407_(-3, 30, -7, null));
        assertSame(east, far.m_203407_(3, 30, -7, null));
        // The wrapper must list the inner source's biomes in the same order.
        assertEquals(List.of(west, east), List.copyOf(far.m_207840_()));
    }
}
