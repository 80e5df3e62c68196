// Stand-in for Minecraft's StructureSet (Minecraft is not served by any registry): how a set of
// structures is placed.
package net.minecraft.world.level.levelgen.structure;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.world.level.levelgen.structure.placement.ConcentricRingsStructurePlacement;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

public record StructureSet(StructurePlacement f_210004_) {

    /** Reads a structure set file: concentric rings with their count, any other placement as a plain one. */
    public static StructureSet fromJson(JsonElement json) {
        JsonObject placement = json.getAsJsonObject().getAsJsonObject("placement");
        return new StructureSet(placement.get("type").getAsString().equals("minecraft:concentric_rings")
                ? new ConcentricRingsStructurePlacement(placement.get("count").getAsInt())
                : new StructurePlacement());
    }
}
