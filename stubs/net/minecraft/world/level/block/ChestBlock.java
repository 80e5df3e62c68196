// Stand-in for Minecraft's chest block (Minecraft is not served by any registry).
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public class ChestBlock extends Block {

    public static final Property<Direction> f_51478_ = new Property<>("facing");

    public ChestBlock(String name) {
        super(name);
    }
}
