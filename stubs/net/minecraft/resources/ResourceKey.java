// Stand-in for Minecraft's ResourceKey (Minecraft is not served by any registry): a typed id.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {

    public static <T> ResourceKey<T> of(String id) {
        return new ResourceKey<>(ResourceLocation.parse(id));
    }

    public ResourceLocation m_135782_() {
        return location;
    }

    @Override
    public String toString() {
        return location.toString();
    }
}
