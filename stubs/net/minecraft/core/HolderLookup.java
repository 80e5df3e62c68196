// Stand-in for Minecraft's HolderLookup (Minecraft is not served by any registry): lists the entries
// of one kind.
package net.minecraft.core;

import java.util.stream.Stream;

public interface HolderLookup<T> {

    Stream<Holder.Reference<T>> m_214062_();

    /** Hands every call to the lookup that it wraps. */
    class Delegate<T> implements HolderLookup<T> {

        private final HolderLookup<T> parent;

        public Delegate(HolderLookup<T> parent) {
            this.parent = parent;
        }

        @Override
        public Stream<Holder.Reference<T>> m_214062_() {
            return parent.m_214062_();
        }
    }
}
