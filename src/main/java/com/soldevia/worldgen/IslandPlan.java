/*
 * Computes, once per island variant, a fixed map from world positions to block states plus chest
 * contents, and serves it by chunk, by position or by column. The constructor runs one variant
 * builder. Noise-shaped builders fill a column model (ground level, underside depth, rock
 * surfaces) from seeded value noise and turn it into blocks, and builders then add a pond, trees,
 * a chest, single placed blocks and ground cover. Leaf distances are then rewritten and every
 * block is indexed by chunk and by column top. The Random has a fixed seed and the maps keep
 * insertion order, so reordering steps or draws changes every later result.
 */
package com.soldevia.worldgen;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Builds and caches the full block layout of one island. Terrain is generated with layered
 * value noise so the surface rolls into hills and a mountain. Deterministic: every island of
 * a given {@link IslandVariant} is identical.
 */
public final class IslandPlan {

    /**
     * Column offset from the island centre; x and z are added to CENTER_X and CENTER_Z by rel.
     */
    private record Cell(int x, int z) {}

    /**
     * The centre column sits at world x = 8, z = 8, so offsets from -8 to 7 stay in chunk (0, 0).
     */
    public static final int CENTER_X = 8;
    public static final int CENTER_Z = 8;
    /** Absolute world Y the island is built around. */
    public static final int SURFACE_Y = 120;

    /**
     * Holds one plan per variant; an EnumMap needs no hashing and stays small.
     */
    private static final Map<IslandVariant, IslandPlan> CACHE = new EnumMap<>(IslandVariant.class);

    /**
     * Synchronized so two threads asking for the same variant cannot both run the costly
     * constructor; later calls return the cached instance.
     */
    public static synchronized IslandPlan get(IslandVariant variant) {
        return CACHE.computeIfAbsent(variant, IslandPlan::new);
    }

    private static final BlockState GRASS_BLOCK = Blocks.f_50440_.m_49966_();
    private static final BlockState DIRT = Blocks.f_50493_.m_49966_();
    private static final BlockState COARSE_DIRT = Blocks.f_50546_.m_49966_();
    private static final BlockState STONE = Blocks.f_50069_.m_49966_();
    private static final BlockState ANDESITE = Blocks.f_50334_.m_49966_();
    private static final BlockState SAND = Blocks.f_49992_.m_49966_();
    private static final BlockState WATER = Blocks.f_49990_.m_49966_();

    /**
     * Tree type codes for tree(); any value other than BIRCH or SPRUCE gets the oak blocks.
     */
    private static final int OAK = 0;
    private static final int BIRCH = 1;
    private static final int SPRUCE = 2;

    /**
     * Final planned blocks keyed by absolute position; insertion order fixes the order
     * fixLeafDistances and index walk them.
     */
    private final Map<BlockPos, BlockState> blocks = new LinkedHashMap<>();
    /**
     * Chest contents keyed by the chest's absolute position, looked up by chestItems.
     */
    private final Map<BlockPos, List<ItemStack>> chests = new HashMap<>();
    /**
     * Built by index: the positions of each chunk, keyed by the chunk key from ChunkPos.
     */
    private final Map<Long, List<BlockPos>> byChunk = new HashMap<>();
    /**
     * Built by index: highest planned Y of each column, keyed by the BlockPos long of (x, 0, z).
     */
    private final Map<Long, Integer> columnTops = new HashMap<>();

    // Column model: ground top level, underside depth, and surface block overrides (rock on peaks).
    private final Map<Cell, Integer> ground = new LinkedHashMap<>();
    /**
     * Underside depth per cell; only shape() fills it, so emitTerrain must only run on cells
     * shape() produced.
     */
    private final Map<Cell, Integer> depth = new HashMap<>();
    /**
     * Surface block for cells whose top is rock; such columns also get no dirt layers in
     * emitTerrain.
     */
    private final Map<Cell, BlockState> topOverride = new HashMap<>();
    /**
     * Cells where trees, produce and decorate must not build; filled by reserve, chest and
     * produce.
     */
    private final Set<Cell> reserved = new HashSet<>();
    /**
     * Fixed seed, and each variant gets a fresh Random, so every instance of a variant draws the
     * same sequence and builds the same island.
     */
    private final Random rnd = new Random(20240601L);

    /**
     * Leaf distances are fixed only after all builders finish, and index runs last so the chunk
     * lists and column tops see the final blocks.
     */
    private IslandPlan(IslandVariant variant) {
        switch (variant) {
            case CLASSIC -> buildClassic();
            case MEDIUM -> buildMedium();
            case LARGE -> buildLarge();
        }
        fixLeafDistances();
        index();
    }

    /**
     * True only if at least one planned block falls in that chunk.
     */
    public boolean hasBlocksIn(ChunkPos pos) {
        return byChunk.containsKey(pos.m_45588_());
    }

    /**
     * Returns the index list itself, in the order blocks were first inserted; empty for chunks
     * without blocks.
     */
    public List<BlockPos> positionsIn(ChunkPos pos) {
        return byChunk.getOrDefault(pos.m_45588_(), Collections.emptyList());
    }

    /**
     * Null for any position the plan does not fill.
     */
    public BlockState stateAt(BlockPos pos) {
        return blocks.get(pos);
    }

    /**
     * Null unless a chest was placed at exactly this absolute position.
     */
    public List<ItemStack> chestItems(BlockPos pos) {
        return chests.get(pos);
    }

    /** One above the highest planned block in column (x, z), or null if the column is empty. */
    public Integer heightAt(int x, int z) {
        // x and z are absolute world coordinates here; Y is zeroed so every block of the column
        // maps to one key.
        Integer top = columnTops.get(BlockPos.m_121882_(x, 0, z));
        return top == null ? null : top + 1;
    }

    // ------------------------------------------------------------------ variants

    /** Small hand-placed island with one tree and a starter chest. */
    private void buildClassic() {
        // Two rectangles: 6 by 3 cells (dx -3..2, dz -1..1) and 3 by 3 (dx 0..2, dz 2..4), 27
        // cells in all.
        List<Cell> shape = new ArrayList<>();
        for (int dx = -3; dx <= 2; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                shape.add(new Cell(dx, dz));
            }
        }
        for (int dx = 0; dx <= 2; dx++) {
            for (int dz = 2; dz <= 4; dz++) {
                shape.add(new Cell(dx, dz));
            }
        }
        // Each cell is a three-block column: grass at level 0 over two dirt. Ground is recorded so
        // tree() and chest() find level 0; depth is left empty because emitTerrain is not called
        // here.
        for (Cell c : shape) {
            put(c.x(), 0, c.z(), GRASS_BLOCK);
            put(c.x(), -1, c.z(), DIRT);
            put(c.x(), -2, c.z(), DIRT);
            ground.put(c, 0);
        }
        // Cell (-3, 0) is inside the shape with grass on top, so tree() accepts it; the chest is
        // placed after the tree and reserves its cell only afterwards.
        tree(-3, 0, 5, OAK);
        chest(1, 4, Direction.NORTH, List.of(
                new ItemStack(Items.f_41980_), new ItemStack(Items.f_42448_)));
    }

    private void buildMedium() {
        // The 7 by 7 square around the centre (49 cells) is reserved first, so no tree, produce or
        // ground cover lands there.
        reserve(0, 0, 3);
        shape(10.0, 9);
        // Pond centre x, centre z and radius, shared by hills (to keep the area flat) and pond (to
        // carve it).
        double[] pond = {3.5, -4.0, 2.2};
        hills(1.0, pond);
        mountain(-5.0, 4.0, 3.5, 5);
        // Terrain blocks are emitted before the pond, so pond() can overwrite level 0 and below
        // and clear the hill blocks above it.
        emitTerrain();
        pond(pond[0], pond[1], pond[2], false);
        tree(2, 5, 5, OAK);
        tree(-6, -3, 6, OAK);
        tree(7, 1, 5, BIRCH);
        chest(-2, 0, Direction.EAST, List.of(
                new ItemStack(Items.f_42448_), new ItemStack(Items.f_41980_),
                new ItemStack(Items.f_42799_, 2), new ItemStack(Items.f_42499_, 5),
                new ItemStack(Items.f_41909_), new ItemStack(Items.f_42577_),
                new ItemStack(Items.f_42578_), new ItemStack(Items.f_42404_, 3)));
        // Ground cover goes last so it only fills grass left free by the pond, trees, chest and
        // produce.
        decorate();
    }

    private void buildLarge() {
        reserve(0, 0, 3);
        shape(20.0, 16);
        double[] pond = {9.0, -8.0, 4.5};
        hills(2.0, pond);
        mountain(-10.0, -8.0, 6.5, 9);
        emitTerrain();
        pond(pond[0], pond[1], pond[2], true);
        tree(-4, -5, 6, OAK);
        tree(6, 6, 6, OAK);
        tree(-8, 8, 6, BIRCH);
        tree(13, 0, 5, OAK);
        tree(2, 14, 7, SPRUCE);
        tree(-15, 2, 6, BIRCH);
        tree(11, 10, 7, SPRUCE);
        tree(-3, -12, 6, OAK);
        chest(-2, 0, Direction.EAST, List.of(
                new ItemStack(Items.f_42448_), new ItemStack(Items.f_41980_),
                new ItemStack(Items.f_42799_, 2), new ItemStack(Items.f_42801_),
                new ItemStack(Items.f_42499_, 8), new ItemStack(Items.f_42726_),
                new ItemStack(Items.f_42601_, 2), new ItemStack(Items.f_42577_),
                new ItemStack(Items.f_42578_), new ItemStack(Items.f_42404_, 4),
                new ItemStack(Items.f_42619_, 2), new ItemStack(Items.f_42620_, 2)));
        // Each row is an (x, z) offset; produce moves a spot to nearby grass or drops it.
        produce(Blocks.f_50133_, new int[][] {{12, 5}, {-13, 9}, {5, 12}, {-5, -13}, {16, 4}});
        produce(Blocks.f_50186_, new int[][] {{14, -5}, {-7, 13}, {-2, 15}, {-12, -1}, {17, -1}});
        decorate();
    }

    // ------------------------------------------------------------------ shape

    /** Builds the island footprint: a noise-warped round shore and an underside whose depth
     *  falls off toward the rim, roughened by spiky noise. */
    private void shape(double radius, int maxDepth) {
        // Noise stretches the radius by up to 1.25 times, so the scan square must reach that far;
        // radius 10 gives ext = ceil(12.5) = 13.
        int ext = (int) Math.ceil(radius * 1.25);
        for (int dx = -ext; dx <= ext; dx++) {
            for (int dz = -ext; dz <= ext; dz++) {
                double dist = Math.hypot(dx, dz);
                // fbm lies in [0, 1), so the shore radius varies between 0.85 and 1.15 times
                // radius: 8.5 to 11.5 for radius 10.
                double rr = radius * (0.85 + 0.30 * fbm(dx * 0.09, dz * 0.09, 1));
                // The 0.3 margin keeps single cells from sitting exactly on the noisy rim.
                if (dist > rr - 0.3) {
                    continue;
                }
                double t = dist / rr;
                // Spikier noise for a jagged underside.
                double spike = Math.max(0, fbm(dx * 0.30, dz * 0.30, 7) - 0.5) * 2.0;
                // Depth falls from maxDepth at the centre to zero at the rim, plus up to 35% extra
                // spike depth that also fades toward the rim; for maxDepth 9 and no spike, t = 0
                // gives 9.
                int d = (int) Math.round(maxDepth * (1.0 - Math.pow(t, 1.7))
                        + spike * maxDepth * 0.35 * (1.0 - t));
                Cell c = new Cell(dx, dz);
                ground.put(c, 0);
                // Every column is at least two blocks deep below level 0, even right at the rim.
                depth.put(c, Math.max(2, d));
            }
        }
    }

    /** Raises the ground into low hills, kept flat around the centre and around the pond. */
    private void hills(double amp, double[] pond) {
        for (Cell c : ground.keySet()) {
            double fromSpawn = Math.hypot(c.x(), c.z());
            // Distance to the pond's edge plus a margin; for the medium pond (radius 2.2) the
            // margin is 2.2 * 1.25 + 3 = 5.75 blocks from its centre.
            double fromPond = Math.hypot(c.x() - pond[0], c.z() - pond[1]) - (pond[2] * 1.25 + 3);
            // Mask ramps from 0 at 4 blocks from the centre to 1 at 8, and from 0 to 1 over the 3
            // blocks past the pond margin; either being 0 keeps the ground flat.
            double mask = clamp((fromSpawn - 4.0) / 4.0) * clamp(fromPond / 3.0);
            // Only noise above 0.42 raises ground; since fbm < 1 the peak is 0.58 * 3.2 * amp,
            // about 1.86 * amp, so amp 1 gives at most 2 and amp 2 at most 4.
            int h = (int) Math.round(amp * Math.max(0, fbm(c.x() * 0.12, c.z() * 0.12, 3) - 0.42)
                    * 3.2 * mask);
            ground.put(c, h);
        }
    }

    /** Lifts a mountain over the terrain; only boosts columns that are currently lower.
     *  Peaks and most high slopes get a rock surface. */
    private void mountain(double mx, double mz, double mr, int mh) {
        // Iterates a copy because ground.put on existing keys would happen during the loop.
        for (Cell c : new ArrayList<>(ground.keySet())) {
            double dm = Math.hypot(c.x() - mx, c.z() - mz);
            if (dm >= mr) {
                continue;
            }
            // Ridge noise shifts the cone by roughly -1.1 to +1.1 blocks, giving an uneven crest.
            double ridge = (fbm(c.x() * 0.25, c.z() * 0.25, 5) - 0.5) * 2.2;
            // At the centre h is about mh; at dm = mr it reaches about 0, plus the ridge offset.
            int h = (int) Math.round(mh * Math.pow(1.0 - dm / mr, 1.1) + ridge);
            // Hills already higher than the cone keep their height and surface.
            if (h <= ground.get(c)) {
                continue;
            }
            ground.put(c, h);
            // With mh 5, any h of 3 or more is a peak (a quarter andesite); the h >= 4 slope
            // branch only takes effect when mh > 6, as with 9 for LARGE, where h 4 to 6 becomes
            // stone two times in three.
            if (h >= mh - 2) {
                topOverride.put(c, rnd.nextInt(4) == 0 ? ANDESITE : STONE);
            } else if (h >= 4 && rnd.nextInt(3) != 0) {
                topOverride.put(c, STONE);
            }
        }
    }

    /** Places every ground column from its underside up: the surface block, up to three dirt
     *  layers (some coarse dirt) unless the surface is rock, then stone spotted with andesite. */
    private void emitTerrain() {
        for (Map.Entry<Cell, Integer> e : ground.entrySet()) {
            Cell c = e.getKey();
            int g = e.getValue();
            // Depth comes from shape(), so this needs every ground cell to have a depth entry.
            int bottom = -depth.get(c);
            for (int dy = bottom; dy <= g; dy++) {
                // Distance below the column top: 0 is the surface, 1 to 3 the dirt layers. A
                // column with g = 2 and depth 3 gets a surface at 2, dirt at 1, 0 and -1, and
                // stone at -2 and -3.
                int below = g - dy;
                BlockState s;
                if (below == 0) {
                    s = topOverride.getOrDefault(c, GRASS_BLOCK);
                } else if (below <= 3 && !topOverride.containsKey(c)) {
                    s = rnd.nextInt(14) == 0 ? COARSE_DIRT : DIRT;
                } else {
                    s = rnd.nextInt(16) == 0 ? ANDESITE : STONE;
                }
                put(c.x(), dy, c.z(), s);
            }
        }
    }

    /** Carves the pond (water two deep on a sand floor) with a sand shore around it, adds sand
     *  where the water would touch open air, and plants sugar cane on sand next to the water. */
    private void pond(double px, double pz, double pr, boolean cane) {
        List<Cell> water = new ArrayList<>();
        for (Cell c : new ArrayList<>(ground.keySet())) {
            // Cells within 2.5 of the centre are never turned into pond or shore.
            if (Math.hypot(c.x(), c.z()) <= 2.5) {
                continue;
            }
            double d = Math.hypot(c.x() - px, c.z() - pz);
            // Noise varies the pond radius between 0.85 and about 1.25 times pr.
            double eff = pr * (0.85 + 0.40 * fbm(c.x() * 0.4, c.z() * 0.4, 11));
            if (d <= eff) {
                // Hill blocks above level 0 must go first, or water would sit under leftover
                // terrain.
                flatten(c);
                put(c.x(), 0, c.z(), WATER);
                put(c.x(), -1, c.z(), WATER);
                put(c.x(), -2, c.z(), SAND);
                water.add(c);
            } else if (d <= eff + 1.5) {
                flatten(c);
                put(c.x(), 0, c.z(), SAND);
                put(c.x(), -1, c.z(), SAND);
            }
        }
        // Add sand columns wherever the water borders a cell outside the island.
        for (Cell c : water) {
            for (Direction dir : Direction.Plane.HORIZONTAL) {
                Cell n = new Cell(c.x() + dir.m_122429_(), c.z() + dir.m_122431_());
                // Only cells off the island get the sand column; they are added to ground with
                // level 0 but have no depth, which is fine because emitTerrain has already run.
                if (!ground.containsKey(n)) {
                    ground.put(n, 0);
                    put(n.x(), 0, n.z(), SAND);
                    put(n.x(), -1, n.z(), SAND);
                    put(n.x(), -2, n.z(), SAND);
                }
            }
        }
        // Sugar cane on sand right against the water.
        List<Cell> candidates = new ArrayList<>();
        for (Cell c : ground.keySet()) {
            // A candidate has sand on top, nothing above it, and water on at least one horizontal
            // side at level 0.
            if (SAND.equals(at(c.x(), 0, c.z())) && at(c.x(), 1, c.z()) == null) {
                for (Direction dir : Direction.Plane.HORIZONTAL) {
                    if (WATER.equals(at(c.x() + dir.m_122429_(), 0, c.z() + dir.m_122431_()))) {
                        candidates.add(c);
                        break;
                    }
                }
            }
        }
        // Shuffling with the seeded Random keeps the choice the same on each build.
        Collections.shuffle(candidates, rnd);
        List<Cell> chosen = new ArrayList<>();
        int want = cane ? 6 : 2;
        for (Cell c : candidates) {
            if (chosen.size() >= want) {
                break;
            }
            boolean close = false;
            for (Cell o : chosen) {
                // Picks must be at least 3 apart in Manhattan distance; with 6 wanted, fewer are
                // placed when candidates run out or sit too close.
                if (Math.abs(o.x() - c.x()) + Math.abs(o.z() - c.z()) < 3) {
                    close = true;
                    break;
                }
            }
            if (!close) {
                chosen.add(c);
                put(c.x(), 1, c.z(), Blocks.f_50130_.m_49966_());
                // The second block on the column is added only when cane is true, half the time.
                if (cane && rnd.nextBoolean()) {
                    put(c.x(), 2, c.z(), Blocks.f_50130_.m_49966_());
                }
            }
        }
    }

    /** Clears all blocks above level 0 at a cell and resets it to flat ground without a
     *  surface override. */
    private void flatten(Cell c) {
        int g = ground.get(c);
        // Only levels 1 to g are cleared; level 0 and below are left for the caller to overwrite.
        for (int dy = 1; dy <= g; dy++) {
            blocks.remove(rel(c.x(), dy, c.z()));
        }
        ground.put(c, 0);
        topOverride.remove(c);
    }

    // ------------------------------------------------------------------ structures

    private void tree(int dx, int dz, int height, int type) {
        Cell base = new Cell(dx, dz);
        Integer g = ground.get(base);
        // Skips offsets outside the island, rock, sand or water surfaces, and reserved cells, so a
        // listed tree can end up missing.
        if (g == null || !GRASS_BLOCK.equals(at(dx, g, dz)) || reserved.contains(base)) {
            return;
        }
        Block log = type == BIRCH ? Blocks.f_50001_ : type == SPRUCE ? Blocks.f_50000_ : Blocks.f_49999_;
        BlockState leaf = (type == BIRCH ? Blocks.f_50052_
                : type == SPRUCE ? Blocks.f_50051_ : Blocks.f_50050_).m_49966_();
        BlockState logState = log.m_49966_();
        // The trunk fills levels g+1 to g+height; leaves use putIfFree so they never replace a
        // log.
        for (int dy = 1; dy <= height; dy++) {
            put(dx, g + dy, dz, logState);
        }
        if (type == SPRUCE) {
            // Conical evergreen crown: tapers from a point to a 2-radius skirt.
            for (int dy = 3; dy <= height + 1; dy++) {
                int k = height + 1 - dy;
                // k counts down from the crown tip: k 0 gives radius 0, k 1 gives 1, then even k 2
                // and odd k 1. For height 7, dy 3..8 give radii 1, 2, 1, 2, 1, 0.
                int r = k == 0 ? 0 : k == 1 ? 1 : (k % 2 == 0 ? 2 : 1);
                leafDisc(dx, g + dy, dz, r, leaf, r == 2);
            }
        } else {
            // Four leaf layers from height-2 to height+1: radius 2 for the lower two, radius 1 for
            // the top two.
            for (int dy = height - 2; dy <= height + 1; dy++) {
                int rad = dy >= height ? 1 : 2;
                // Corners are always trimmed on the upper radius-2 layer and the top layer; on the
                // other two layers they are dropped at random.
                leafDisc(dx, g + dy, dz, rad, leaf, (rad == 2 && dy != height - 2) || (rad == 1 && dy == height + 1));
            }
            if (type == OAK && height >= 6) {
                // Tall oaks get an extra radius-1 disc at height-3 with random corners.
                leafDisc(dx, g + height - 3, dz, 1, leaf, false);
            }
        }
    }

    /** Fills a leaf disc; corners are always skipped when trimmed, otherwise at random. */
    private void leafDisc(int cx, int y, int cz, int r, BlockState leaf, boolean trimCorners) {
        for (int lx = -r; lx <= r; lx++) {
            for (int lz = -r; lz <= r; lz++) {
                // Radius 0 has no corners, so a single-block disc is always placed.
                boolean corner = Math.abs(lx) == r && Math.abs(lz) == r && r > 0;
                // The Random is drawn only for untrimmed corners, so trimming choices shift all
                // later random results.
                if (corner && (trimCorners || rnd.nextBoolean())) {
                    continue;
                }
                putIfFree(cx + lx, y, cz + lz, leaf);
            }
        }
    }

    private void chest(int dx, int dz, Direction facing, List<ItemStack> items) {
        // Falls back to level 0 when the offset is not an island cell.
        int g = ground.getOrDefault(new Cell(dx, dz), 0);
        put(dx, g + 1, dz, Blocks.f_50087_.m_49966_().m_61124_(ChestBlock.f_51478_, facing));
        chests.put(rel(dx, g + 1, dz), items);
        // Reserving the chest's cell keeps trees, produce and ground cover off it.
        reserved.add(new Cell(dx, dz));
    }

    /** Places the block on grass at each requested column or the nearest free grass cell
     *  within 3. */
    private void produce(Block block, int[][] spots) {
        for (int[] s : spots) {
            search:
            for (int r = 0; r <= 3; r++) {
                for (int ox = -r; ox <= r; ox++) {
                    for (int oz = -r; oz <= r; oz++) {
                        Cell c = new Cell(s[0] + ox, s[1] + oz);
                        Integer g = ground.get(c);
                        if (g != null && GRASS_BLOCK.equals(at(c.x(), g, c.z())) && at(c.x(), g + 1, c.z()) == null
                                && !reserved.contains(c)) {
                            put(c.x(), g + 1, c.z(), block.m_49966_());
                            // Reserving the cell stops a later spot or decorate() from using it.
                            reserved.add(c);
                            break search;
                        }
                    }
                }
            }
        }
    }

    /** Sprinkles flowers and grass on free grass, thicker inside flower patches. */
    private void decorate() {
        Block[] flowers = {Blocks.f_50111_, Blocks.f_50112_, Blocks.f_50115_,
                Blocks.f_50120_, Blocks.f_50121_};
        for (Map.Entry<Cell, Integer> e : ground.entrySet()) {
            Cell c = e.getKey();
            int g = e.getValue();
            // Skips the centre column, reserved cells and any non-grass surface such as rock, sand
            // or water.
            if ((c.x() == 0 && c.z() == 0) || reserved.contains(c) || !GRASS_BLOCK.equals(at(c.x(), g, c.z()))) {
                continue;
            }
            boolean flowerPatch = fbm(c.x() * 0.3, c.z() * 0.3, 21) > 0.62;
            double r = rnd.nextDouble();
            BlockState s = null;
            // Inside a patch a roll under 0.35 gives a flower; a roll of 0.35 or more places
            // nothing, so patch cells never get the plain cover. Outside, a roll under 0.13 gives
            // one of two blocks, the first one time in six.
            if (flowerPatch && r < 0.35) {
                s = flowers[rnd.nextInt(flowers.length)].m_49966_();
            } else if (r < 0.13) {
                s = (rnd.nextInt(6) == 0 ? Blocks.f_50035_ : Blocks.f_50034_).m_49966_();
            }
            if (s != null) {
                // putIfFree keeps anything already above the grass.
                putIfFree(c.x(), g + 1, c.z(), s);
            }
        }
    }

    /** Sets each leaf's distance to the nearest log (7 when farther than 6), computed as a
     *  multi-source BFS from the leaves touching a log. */
    private void fixLeafDistances() {
        Map<BlockPos, Integer> dist = new HashMap<>();
        Deque<BlockPos> queue = new ArrayDeque<>();
        List<BlockPos> leaves = new ArrayList<>();
        for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
            if (e.getValue().m_60734_() instanceof LeavesBlock) {
                leaves.add(e.getKey());
            }
        }
        for (BlockPos p : leaves) {
            for (Direction d : Direction.values()) {
                BlockState n = blocks.get(p.m_121945_(d));
                // Seeds are leaves touching a block in the checked tag on any of the six sides;
                // they start at distance 1.
                if (n != null && n.m_204336_(BlockTags.f_13106_)) {
                    dist.put(p, 1);
                    queue.add(p);
                    break;
                }
            }
        }
        while (!queue.isEmpty()) {
            BlockPos p = queue.poll();
            int d = dist.get(p);
            // Leaves at distance 6 are not expanded, so no leaf gets more than 6 from the search.
            if (d >= 6) {
                continue;
            }
            for (Direction dir : Direction.values()) {
                BlockPos n = p.m_121945_(dir);
                BlockState s = blocks.get(n);
                // A breadth-first queue reaches each leaf first by its shortest leaf-only path, so
                // the first distance written is final.
                if (s != null && s.m_60734_() instanceof LeavesBlock && !dist.containsKey(n)) {
                    dist.put(n, d + 1);
                    queue.add(n);
                }
            }
        }
        for (BlockPos p : leaves) {
            // Leaves the search never reached get 7.
            blocks.put(p, blocks.get(p).m_61124_(LeavesBlock.f_54418_, dist.getOrDefault(p, 7)));
        }
    }

    private void index() {
        for (BlockPos p : blocks.keySet()) {
            // Shifting x and z right by 4 gives the chunk coordinates; positions keep the map's
            // insertion order within each chunk list.
            byChunk.computeIfAbsent(ChunkPos.m_45589_(p.m_123341_() >> 4, p.m_123343_() >> 4),
                    k -> new ArrayList<>()).add(p);
            // Keeps the largest Y seen per column, which heightAt turns into one above the top.
            columnTops.merge(BlockPos.m_121882_(p.m_123341_(), 0, p.m_123343_()), p.m_123342_(), Math::max);
        }
    }

    // ------------------------------------------------------------------ helpers

    private void reserve(int cx, int cz, int radius) {
        for (int x = -radius; x <= radius; x++) {
            for (int z = -radius; z <= radius; z++) {
                reserved.add(new Cell(cx + x, cz + z));
            }
        }
    }

    /**
     * Limits v to [0, 1].
     */
    private static double clamp(double v) {
        return Math.max(0, Math.min(1, v));
    }

    /** Deterministic hash in [0, 1) for lattice noise. */
    private static double hash(int x, int z, int seed) {
        long h = x * 374761393L + z * 668265263L + seed * 2147483647L;
        // Mixing steps spread the lattice inputs; keeping the low 24 bits and dividing by 2^24
        // gives a value in [0, 1).
        h = (h ^ (h >>> 13)) * 1274126177L;
        h ^= h >>> 16;
        return (h & 0xFFFFFFL) / (double) 0x1000000;
    }

    /** Smoothly interpolated lattice value noise in [0, 1). */
    private static double valueNoise(double x, double z, int seed) {
        int xi = (int) Math.floor(x);
        int zi = (int) Math.floor(z);
        double fx = x - xi;
        double fz = z - zi;
        // Smoothstep eases the blend weight; fx 0.5 stays 0.5, while fx 0.25 becomes 0.0625 * 2.5
        // = 0.15625.
        fx = fx * fx * (3 - 2 * fx);
        fz = fz * fz * (3 - 2 * fz);
        double v00 = hash(xi, zi, seed);
        double v10 = hash(xi + 1, zi, seed);
        double v01 = hash(xi, zi + 1, seed);
        double v11 = hash(xi + 1, zi + 1, seed);
        // Blends the four corner hashes along x, then along z, so the result stays within their
        // range.
        return v00 + (v10 - v00) * fx + (v01 + (v11 - v01) * fx - (v00 + (v10 - v00) * fx)) * fz;
    }

    /** Three octaves of value noise in [0, 1). */
    private static double fbm(double x, double z, int seed) {
        // The weights sum to 1.0, so the result stays in [0, 1); each octave doubles the frequency
        // and uses the next seed.
        return 0.6 * valueNoise(x, z, seed)
                + 0.3 * valueNoise(x * 2, z * 2, seed + 1)
                + 0.1 * valueNoise(x * 4, z * 4, seed + 2);
    }

    private static BlockPos rel(int dx, int dy, int dz) {
        // Turns an island offset into an absolute position around the centre column and SURFACE_Y.
        return new BlockPos(CENTER_X + dx, SURFACE_Y + dy, CENTER_Z + dz);
    }

    private void put(int dx, int dy, int dz, BlockState state) {
        // Overwrites whatever was planned at that position.
        blocks.put(rel(dx, dy, dz), state);
    }

    private void putIfFree(int dx, int dy, int dz, BlockState state) {
        // Keeps an existing block, so later decoration never replaces terrain, logs or earlier
        // placements.
        blocks.putIfAbsent(rel(dx, dy, dz), state);
    }

    private BlockState at(int dx, int dy, int dz) {
        // Null where nothing is planned; callers use this as the free-space test.
        return blocks.get(rel(dx, dy, dz));
    }
}
