// Stand-in for Minecraft's chest block entity (Minecraft is not served by any registry): 27 slots.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class ChestBlockEntity extends BlockEntity {

    private final ItemStack[] slots = new ItemStack[27];

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public void m_6836_(int slot, ItemStack stack) {
        slots[slot] = stack;
    }

    /** The stacks in slot order, empty slots left out. */
    public List<ItemStack> items() {
        return Arrays.stream(slots).filter(Objects::nonNull).toList();
    }
}
