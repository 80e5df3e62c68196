// Stand-in for Minecraft's TagKey (Minecraft is not served by any registry): a named set of values.
package net.minecraft.tags;

import java.util.Set;

public record TagKey<T>(String name, Set<T> values) {
}
