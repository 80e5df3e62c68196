// Stand-in for DataFixerUpper's Codec (not served by any registry): reads and writes JSON through Gson.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;
import java.util.function.Supplier;

public interface Codec<A> {

    Codec<Long> LONG = of(JsonElement::getAsLong, JsonPrimitive::new);

    /** Throws IllegalArgumentException (or Gson's own exceptions) when the JSON does not fit. */
    A decode(JsonElement json);

    JsonElement encode(A value);

    static <A> Codec<A> of(Function<JsonElement, A> decoder, Function<A, JsonElement> encoder) {
        return new Codec<>() {
            public A decode(JsonElement json) {
                return decoder.apply(json);
            }

            public JsonElement encode(A value) {
                return encoder.apply(value);
            }
        };
    }

    default Field<A> fieldOf(String name) {
        return new Field<>(this, name, null);
    }

    /** One named field of a JSON object; the fallback, when there is one, stands in for a missing field. */
    record Field<A>(Codec<A> codec, String name, Supplier<A> fallback) {

        public Field<A> orElse(A value) {
            return new Field<>(codec, name, () -> value);
        }

        public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
            return new RecordCodecBuilder<>(this, getter);
        }

        public A read(JsonObject json) {
            JsonElement value = json.get(name);
            if (value != null) {
                return codec.decode(value);
            }
            if (fallback == null) {
                throw new IllegalArgumentException("No key " + name + " in " + json);
            }
            return fallback.get();
        }
    }
}
