// The example host: plays the part of Forge and Minecraft for one run of the mod, on the stand-in in
// stubs/. Usage: SoldeViaHost SETTINGS.json (a dimension's generator settings).

import com.google.gson.JsonParser;
import com.soldevia.SoldeViaMod;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.ToDoubleFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.FixedBiomeSource;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.structure.StructureSet;
import net.minecraft.world.level.levelgen.structure.placement.ConcentricRingsStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Runs one whole pass of the mod from the command line. It registers host entries, starts the mod
 * and decodes a generator, then prints what that generator makes in a 7 by 7 chunk area around the
 * origin and where its stronghold rings land.
 */
public final class SoldeViaHost {

    /**
     * The one world seed, given to every WorldGenRegion built here and to the structure-state call
     * in step 5.
     */
    private static final long SEED = 42L;

    public static void main(String[] args) throws IOException {
        // A wrong argument count exits with 2; unreadable settings exit with 1 in step 2.
        if (args.length != 1) {
            System.err.println("usage: SoldeViaHost SETTINGS.json");
            System.exit(2);
        }
        // The host's own entries: the fixed biome source and one biome.
        Registry.of(Registries.f_256826_).register(ResourceLocation.parse("minecraft:fixed"), FixedBiomeSource.CODEC);
        // These go in before the mod starts and before decoding, so settings that name
        // minecraft:fixed and minecraft:plains can be resolved.
        Registry.of(Registries.BIOME).register(ResourceLocation.parse("minecraft:plains"), new Biome(List.of()));

        // 1. Start the mod as Forge does: construct it, then fire registration on the mod bus.
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        // The instance is not kept; it must exist before the two posts below, since a posted event
        // only reaches handlers attached by then.
        new SoldeViaMod();
        // One RegisterEvent per registry, the chunk-generator one first; the two prints after it
        // show which keys each registry then holds.
        bus.post(new RegisterEvent(Registries.f_256783_));
        bus.post(new RegisterEvent(Registries.f_256826_));
        System.out.println("chunk generators: " + Registry.of(Registries.f_256783_).keySet());
        System.out.println("biome sources: " + Registry.of(Registries.f_256826_).keySet());

        // 2. Decode the dimension's generator settings.
        ChunkGenerator generator;
        try {
            generator = ChunkGenerator.DISPATCH_CODEC.decode(JsonParser.parseString(Files.readString(Path.of(args[0]))));
        } catch (IOException | RuntimeException e) {
            // RuntimeException is caught too, because a codec signals JSON that does not fit by
            // throwing.
            System.err.println("Cannot read the settings in " + args[0] + ": " + e.getMessage());
            System.exit(1);
            // Never reached after exit, but it lets the compiler treat generator as definitely
            // assigned below.
            return;
        }
        // One RandomState serves every later call: the debug lines, filling, heights, columns and
        // the structure state.
        RandomState random = new RandomState();
        List<String> debug = new ArrayList<>();
        generator.m_213600_(debug, random, new BlockPos(8, 120, 8));
        System.out.println("debug screen: " + debug);
        // Encoding the decoded generator shows the settings with their defaults filled in, such as
        // a variant key when the file had none.
        System.out.println("settings: " + ChunkGenerator.DISPATCH_CODEC.encode(generator));

        // 3. The height range.
        int minY = generator.m_142062_();
        // A region centred on chunk (0, 0), used for the spawn-height and height queries that are
        // not tied to one chunk.
        WorldGenRegion level = new WorldGenRegion(new ChunkPos(0, 0), SEED, generator.m_62218_(), minY, generator.m_6331_());
        System.out.printf("bottom %d, height %d, sea level %d, spawn height %d%n",
                minY, generator.m_6331_(), generator.m_6337_(), generator.m_142051_(level));

        // 4. Fill, populate and decorate the chunks around the island.
        StructureManager structures = new StructureManager();
        List<ChestBlockEntity> chests = new ArrayList<>();
        for (int cz = -3; cz <= 3; cz++) {
            StringBuilder row = new StringBuilder();
            for (int cx = -3; cx <= 3; cx++) {
                ChunkAccess chunk = new ChunkAccess(new ChunkPos(cx, cz));
                // With Runnable::run, any task given to the executor runs on this thread, and join
                // waits for the filled chunk before it is decorated.
                generator.m_213974_(Runnable::run, new Blender(), random, structures, chunk).join();
                // A new region per chunk, centred on that chunk, so the spawn pass and decoration
                // work on it; the marker below shows whether a spawn pass was recorded.
                WorldGenRegion region = new WorldGenRegion(chunk.m_7697_(), SEED, generator.m_62218_(), minY,
                        generator.m_6331_());
                generator.m_6929_(region);
                generator.m_213609_(region, chunk, structures);
                // Each cell is the chunk's block count padded to five characters, then * or a
                // space.
                row.append(String.format(" %5d%s", chunk.blocks().size(), region.spawnPasses().isEmpty() ? " " : "*"));
                // Every block entity is taken as a chest and kept for the listing after the top
                // view.
                chunk.blockEntities().values().forEach(e -> chests.add((ChestBlockEntity) e));
            }
            System.out.println("blocks in chunks z=" + cz + " (x -3..3, * had a spawn pass):" + row);
        }
        System.out.println("top view, one character a column (height above y 120, . for none):");
        // Columns x and z from -20 to 36, 57 by 57, one character each.
        for (int z = -20; z <= 36; z++) {
            StringBuilder row = new StringBuilder();
            for (int x = -20; x <= 36; x++) {
                int top = generator.m_214096_(x, z, Heightmap.Types.WORLD_SURFACE_WG, level, random);
                // A top equal to minY marks an empty column and prints '.'; otherwise top - 121 is
                // clamped to 0..35 and written as a base-36 digit, so top 121 (a block at y 120)
                // gives '0' and top 131 gives 'a'.
                row.append(top == minY ? '.' : Character.forDigit(Math.min(35, Math.max(0, top - 121)), 36));
            }
            System.out.println(row);
        }
        System.out.println("base column at (8, 8): " + generator.m_214184_(8, 8, level, random).states().length + " states");
        for (ChestBlockEntity chest : chests) {
            System.out.println("chest at " + chest.getBlockPos() + ": " + chest.items());
        }

        // 5. Strongholds: the host's sets and this mod's own.
        List<Holder.Reference<StructureSet>> sets = List.of(
                new Holder.Reference<>(ResourceKey.of("minecraft:strongholds"),
                        new StructureSet(new ConcentricRingsStructurePlacement(128))),
                new Holder.Reference<>(ResourceKey.of("minecraft:villages"), new StructureSet(new StructurePlacement())),
                new Holder.Reference<>(ResourceKey.of("soldevia:stronghold"), readModSet("stronghold")));
        // Each call on this lookup streams the three sets afresh.
        HolderLookup<StructureSet> lookup = sets::stream;
        ChunkGeneratorStructureState state = generator.m_255169_(lookup, random, SEED);
        for (Holder.Reference<StructureSet> set : state.structureSets()) {
            // If the list is empty, ifPresent skips both the nearest and the farthest part.
            List<BlockPos> placed = state.ringPositions(set.m_203334_());
            System.out.print("kept set " + set.m_205785_() + ": " + placed.size() + " placed");
            // Distance in the x-z plane only; y does not count.
            ToDoubleFunction<BlockPos> fromOrigin = p -> Math.hypot(p.m_123341_(), p.m_123343_());
            Comparator<BlockPos> byDistance = Comparator.comparingDouble(fromOrigin);
            placed.stream().min(byDistance).ifPresent(p -> System.out.print(", nearest " + p + " at "
                    + Math.round(fromOrigin.applyAsDouble(p))));
            placed.stream().max(byDistance).ifPresent(p -> System.out.print(", farthest " + p + " at "
                    + Math.round(fromOrigin.applyAsDouble(p))));
            System.out.println();
        }
    }

    /** A structure set from the mod's data, as the game loads it from the mod's jar. */
    private static StructureSet readModSet(String name) throws IOException {
        // Reads from the class path root, under the same data/soldevia/worldgen/structure_set
        // folder a data pack uses; try-with-resources closes the stream after parsing.
        try (var in = SoldeViaHost.class.getResourceAsStream("/data/soldevia/worldgen/structure_set/" + name + ".json")) {
            return StructureSet.fromJson(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
        }
    }
}
