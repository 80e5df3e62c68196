package com.soldevia.worldgen;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

/** Island size variant. Classic is hand-placed; medium and large are noise-shaped terrain. */
public enum IslandVariant implements StringRepresentable {
    /**
     * Each id is the string m_7912_ returns. Keep ids unique and unchanged once stored.
     */
    CLASSIC("classic"),
    MEDIUM("medium"),
    LARGE("large");

    public static final Codec<IslandVariant> CODEC =
            StringRepresentable.m_216439_(IslandVariant::values);

    private final String id;

    IslandVariant(String id) {
        this.id = id;
    }

    @Override
    public String m_7912_() {
        return id;
    }
}
