// Stand-in for Minecraft's item list (Minecraft is not served by any registry): the items that
// IslandPlan names, each under its field's own id.
package net.minecraft.world.item;

public final class Items {

    public static final Item f_41980_ = new Item("f_41980_");
    public static final Item f_42448_ = new Item("f_42448_");
    public static final Item f_42799_ = new Item("f_42799_");
    public static final Item f_42499_ = new Item("f_42499_");
    public static final Item f_41909_ = new Item("f_41909_");
    public static final Item f_42577_ = new Item("f_42577_");
    public static final Item f_42578_ = new Item("f_42578_");
    public static final Item f_42404_ = new Item("f_42404_");
    public static final Item f_42801_ = new Item("f_42801_");
    public static final Item f_42726_ = new Item("f_42726_");
    public static final Item f_42601_ = new Item("f_42601_");
    public static final Item f_42619_ = new Item("f_42619_");
    public static final Item f_42620_ = new Item("f_42620_");

    private Items() {
    }
}
