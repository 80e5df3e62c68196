// Stand-in for Forge's registration event (Forge is not served by any registry): the host posts one
// for each registry on the mod event bus.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

public record RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) {
}
