// Stand-in for Forge's mod loading context (Forge is not served by any registry): one mod event bus.
package net.minecraftforge.fml.javafmlmod;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.IEventBus;

public final class FMLJavaModLoadingContext {

    private static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();

    private final List<Consumer<Object>> listeners = new CopyOnWriteArrayList<>();
    private final IEventBus modEventBus = new IEventBus() {
        public void addListener(Consumer<Object> listener) {
            listeners.add(listener);
        }

        public void post(Object event) {
            listeners.forEach(listener -> listener.accept(event));
        }
    };

    /**
     * Here every caller shares one static context; Forge gives each mod being loaded its own
     * context.
     */
    public static FMLJavaModLoadingContext get() {
        return INSTANCE;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
