// Stand-in for Minecraft's block list (Minecraft is not served by any registry): the blocks that
// IslandPlan and SoldeViaChunkGenerator name, under the names their callers give, else the field's id.
package net.minecraft.world.level.block;

/**
 * Declares only the blocks used here, and each default state holds no property values, so leaves
 * lack a distance until one is set; real default states carry all their properties.
 */
public final class Blocks {

    public static final Block f_50016_ = new Block("air");
    public static final Block f_50440_ = new Block("grass_block");
    public static final Block f_50493_ = new Block("dirt");
    public static final Block f_50546_ = new Block("coarse_dirt");
    public static final Block f_50069_ = new Block("stone");
    public static final Block f_50334_ = new Block("andesite");
    public static final Block f_49992_ = new Block("sand");
    public static final Block f_49990_ = new Block("water");
    public static final Block f_50130_ = new Block("sugar_cane");
    public static final Block f_49999_ = new Block("oak_log");
    public static final Block f_50001_ = new Block("birch_log");
    public static final Block f_50000_ = new Block("spruce_log");
    public static final Block f_50050_ = new LeavesBlock("oak_leaves");
    public static final Block f_50052_ = new LeavesBlock("birch_leaves");
    public static final Block f_50051_ = new LeavesBlock("spruce_leaves");
    public static final Block f_50087_ = new ChestBlock("chest");
    public static final Block f_50133_ = new Block("f_50133_");
    public static final Block f_50186_ = new Block("f_50186_");
    public static final Block f_50111_ = new Block("f_50111_");
    public static final Block f_50112_ = new Block("f_50112_");
    public static final Block f_50115_ = new Block("f_50115_");
    public static final Block f_50120_ = new Block("f_50120_");
    public static final Block f_50121_ = new Block("f_50121_");
    public static final Block f_50034_ = new Block("f_50034_");
    public static final Block f_50035_ = new Block("f_50035_");

    private Blocks() {
    }
}
