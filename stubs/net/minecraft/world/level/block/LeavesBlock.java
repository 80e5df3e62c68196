// Stand-in for Minecraft's leaves (Minecraft is not served by any registry).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public class LeavesBlock extends Block {

    /** Distance to the nearest log, 7 when farther than 6. */
    public static final Property<Integer> f_54418_ = new Property<>("distance");

    public LeavesBlock(String name) {
        super(name);
    }
}
