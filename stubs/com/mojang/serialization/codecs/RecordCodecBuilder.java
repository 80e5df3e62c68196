// Stand-in for DataFixerUpper's RecordCodecBuilder (not served by any registry): a JSON object codec of two fields.
package com.mojang.serialization.codecs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.function.BiFunction;
import java.util.function.Function;

public record RecordCodecBuilder<O, F>(Codec.Field<F> field, Function<O, F> getter) {

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {

        public <A, B> Group<O, A, B> group(RecordCodecBuilder<O, A> first, RecordCodecBuilder<O, B> second) {
            return new Group<>(first, second);
        }

        /** Marks the constructor as stable; the stand-in keeps no lifecycle, so it is handed back as it is. */
        public <A, B> BiFunction<A, B, O> stable(BiFunction<A, B, O> function) {
            return function;
        }
    }

    public record Group<O, A, B>(RecordCodecBuilder<O, A> first, RecordCodecBuilder<O, B> second) {

        public Codec<O> apply(Instance<O> instance, BiFunction<A, B, O> constructor) {
            return Codec.of(json -> {
                JsonObject object = json.getAsJsonObject();
                return constructor.apply(first.field.read(object), second.field.read(object));
            }, value -> {
                JsonObject object = new JsonObject();
                first.write(object, value);
                second.write(object, value);
                return object;
            });
        }
    }

    private void write(JsonObject object, O value) {
        JsonElement json = field.codec().encode(getter.apply(value));
        object.add(field.name(), json);
    }
}
