// Stand-in for Minecraft's Item (Minecraft is not served by any registry).
package net.minecraft.world.item;

public record Item(String name) {

    @Override
    public String toString() {
        return name;
    }
}
