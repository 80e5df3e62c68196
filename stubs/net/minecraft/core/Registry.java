// Stand-in for Minecraft's registries (Minecraft is not served by any registry): values by id and
// ids by value, one registry per key.
package net.minecraft.core;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Registry<T> {

    private static final Map<ResourceKey<?>, Registry<?>> REGISTRIES = new HashMap<>();

    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> Registry<T> of(ResourceKey<? extends Registry<T>> key) {
        return (Registry<T>) REGISTRIES.computeIfAbsent(key, k -> new Registry<>());
    }

    public synchronized void register(ResourceLocation id, T value) {
        byId.put(id, value);
    }

    public synchronized T get(ResourceLocation id) {
        return byId.get(id);
    }

    public synchronized ResourceLocation getKey(T value) {
        return byId.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey)
                .findFirst().orElse(null);
    }

    /** The ids in the order they were registered. */
    public synchronized List<ResourceLocation> keySet() {
        return List.copyOf(byId.keySet());
    }

    /** The holder of the value registered under id; an unknown id is an error. */
    public Holder.Reference<T> holder(String id) {
        ResourceLocation location = ResourceLocation.parse(id);
        T value = get(location);
        if (value == null) {
            throw new IllegalArgumentException("Unknown registry entry: " + id);
        }
        return new Holder.Reference<>(new ResourceKey<>(location), value);
    }

    /**
     * A codec that reads "type", decodes the rest of the object with the codec registered under
     * that id, and writes the value back with its own codec's id as "type".
     */
    @SuppressWarnings("unchecked")
    public static <T> Codec<T> dispatch(ResourceKey<Registry<Codec<? extends T>>> key,
                                        Function<T, Codec<? extends T>> codecOf) {
        return Codec.of(json -> {
            JsonObject object = json.getAsJsonObject();
            JsonElement type = object.get("type");
            Codec<? extends T> codec = type == null ? null : of(key).get(ResourceLocation.parse(type.getAsString()));
            if (codec == null) {
                throw new IllegalArgumentException("Unknown type " + type + " in " + key);
            }
            return codec.decode(object);
        }, value -> {
            Codec<T> codec = (Codec<T>) codecOf.apply(value);
            JsonObject object = new JsonObject();
            object.addProperty("type", String.valueOf(of(key).getKey(codec)));
            codec.encode(value).getAsJsonObject().entrySet().forEach(e -> object.add(e.getKey(), e.getValue()));
            return object;
        });
    }
}
