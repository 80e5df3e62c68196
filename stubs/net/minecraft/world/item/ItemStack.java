// Stand-in for Minecraft's ItemStack (Minecraft is not served by any registry): an item and a count.
package net.minecraft.world.item;

public final class ItemStack {

    private final Item item;
    private final int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item item() {
        return item;
    }

    public int count() {
        return count;
    }

    /** A new stack of the same item and count. */
    public ItemStack m_41777_() {
        return new ItemStack(item, count);
    }

    @Override
    public String toString() {
        return count + " " + item;
    }
}
