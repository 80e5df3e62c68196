// Stand-in for Minecraft's StringRepresentable (Minecraft is not served by any registry).
package net.minecraft.util;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;

import java.util.Arrays;
import java.util.function.Supplier;

public interface StringRepresentable {

    String m_7912_();

    /** Reads and writes an enum constant by its serialized name. */
    static <E extends Enum<E> & StringRepresentable> Codec<E> m_216439_(Supplier<E[]> values) {
        return Codec.of(json -> Arrays.stream(values.get())
                .filter(e -> e.m_7912_().equals(json.getAsString())).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown value " + json)),
                e -> new JsonPrimitive(e.m_7912_()));
    }
}
