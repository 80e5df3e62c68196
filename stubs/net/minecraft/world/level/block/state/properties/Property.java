// Stand-in for Minecraft's block state property (Minecraft is not served by any registry).
package net.minecraft.world.level.block.state.properties;

public record Property<T>(String name) {

    @Override
    public String toString() {
        return name;
    }
}
