/*
 * Checks rules that every island plan must keep, read straight from IslandPlan with no generator
 * involved. The blocks of chunks -3 to 3 on both axes are gathered into one map from position to
 * state, and each test walks that map. The rules cover leaf distances, pond shape and depth, and
 * bare ground on the spawn square and on water.
 */
package com.soldevia.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

/** The rules that the islands rest on, over every block of each plan. */
class IslandPlanRulesTest {

    private static final BlockState AIR = Blocks.f_50016_.m_49966_();
    private static final BlockState WATER = Blocks.f_49990_.m_49966_();
    /**
     * The states that count as ground when searching down a column; water is included so that a
     * pond surface counts as ground.
     */
    private static final Set<BlockState> TERRAIN = Set.of(Blocks.f_50440_.m_49966_(), Blocks.f_50493_.m_49966_(),
            Blocks.f_50546_.m_49966_(), Blocks.f_50069_.m_49966_(), Blocks.f_50334_.m_49966_(),
            Blocks.f_49992_.m_49966_(), WATER);

    /**
     * Each of the 49 chunks adds the positions the plan lists in it, each with the plan's state
     * for that position.
     */
    private static Map<BlockPos, BlockState> blocks(IslandVariant variant) {
        IslandPlan plan = IslandPlan.get(variant);
        Map<BlockPos, BlockState> blocks = new HashMap<>();
        for (int cx = -3; cx <= 3; cx++) {
            for (int cz = -3; cz <= 3; cz++) {
                plan.positionsIn(new ChunkPos(cx, cz)).forEach(p -> blocks.put(p, plan.stateAt(p)));
            }
        }
        return blocks;
    }

    @Test
    void leavesCarryTheirDistanceToTheNearestLog() {
        for (IslandVariant variant : IslandVariant.values()) {
            Map<BlockPos, BlockState> blocks = blocks(variant);
            blocks.forEach((pos, state) -> {
                if (state.m_60734_() instanceof LeavesBlock) {
                    // A leaf beside a log (tag f_13106_) must have distance 1; otherwise its
                    // distance is one more than the smallest among its leaf neighbours, never
                    // above 7. Neighbours at 2 and 4 give 3, and a leaf with no log or leaf beside
                    // it gives 7.
                    int nearest = 7;
                    for (Direction d : Direction.values()) {
                        // Positions outside the gathered map read as null and count as neither log
                        // nor leaf.
                        BlockState n = blocks.get(pos.m_121945_(d));
                        if (n != null && n.m_204336_(BlockTags.f_13106_)) {
                            nearest = 1;
                        } else if (n != null && n.m_60734_() instanceof LeavesBlock) {
                            nearest = Math.min(nearest, 1 + (Integer) n.values().get(LeavesBlock.f_54418_));
                        }
                    }
                    assertEquals(Math.min(7, nearest), state.values().get(LeavesBlock.f_54418_), variant + " " + pos);
                }
            });
        }
    }

    @Test
    void pondLiesTwoDeepOnSandAndNeverTouchesOpenAirAtItsSides() {
        // Only MEDIUM and LARGE are checked, and each must have at least one pond block at y 120.
        for (IslandVariant variant : Set.of(IslandVariant.MEDIUM, IslandVariant.LARGE)) {
            Map<BlockPos, BlockState> blocks = blocks(variant);
            boolean pond = false;
            for (Map.Entry<BlockPos, BlockState> e : blocks.entrySet()) {
                BlockPos p = e.getKey();
                if (!WATER.equals(e.getValue())) {
                    continue;
                }
                for (Direction d : Direction.Plane.HORIZONTAL) {
                    // Every horizontal neighbour of any water block must be a plan block, never an
                    // empty spot.
                    assertNotNull(blocks.get(p.m_121945_(d)), variant + " water at " + p + " beside air");
                }
                if (p.m_123342_() == 120) {
                    pond = true;
                    // A pond cell at the y 120 surface needs water at 119 and the f_49992_ state
                    // at 118.
                    assertEquals(WATER, blocks.get(p.m_175288_(119)), variant + " " + p);
                    assertEquals(Blocks.f_49992_.m_49966_(), blocks.get(p.m_175288_(118)), variant + " " + p);
                }
            }
            assertTrue(pond, variant + " has a pond");
        }
    }

    @Test
    void nothingGrowsOnTheSpawnSquareOrOnWater() {
        for (IslandVariant variant : Set.of(IslandVariant.MEDIUM, IslandVariant.LARGE)) {
            Map<BlockPos, BlockState> blocks = blocks(variant);
            IslandPlan plan = IslandPlan.get(variant);
            for (int x = -20; x <= 36; x++) {
                for (int z = -20; z <= 36; z++) {
                    Integer top = plan.heightAt(x, z);
                    // Start one below the plan's top, or at -64 for a column the plan lacks, and
                    // walk down past any state not in TERRAIN to reach the ground.
                    int ground = top == null ? -64 : top - 1;
                    while (ground > -64 && !TERRAIN.contains(blocks.getOrDefault(new BlockPos(x, ground, z), AIR))) {
                        ground--;
                    }
                    // The 7 by 7 square around (8, 8): x and z from 5 to 11.
                    boolean spawnSquare = Math.abs(x - 8) <= 3 && Math.abs(z - 8) <= 3;
                    if (spawnSquare || WATER.equals(blocks.get(new BlockPos(x, ground, z)))) {
                        BlockState above = blocks.get(new BlockPos(x, ground + 1, z));
                        // Above spawn-square ground or above water, the block may only be absent,
                        // leaves or a chest.
                        assertFalse(above != null && !(above.m_60734_() instanceof LeavesBlock)
                                && above.m_60734_() != Blocks.f_50087_, variant + " " + above + " at " + x + ", " + z);
                    }
                }
            }
        }
    }
}
