// Stand-in for Forge's event bus (Forge is not served by any registry).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {

    /** The listener sees every event posted afterwards. */
    void addListener(Consumer<Object> listener);

    void post(Object event);
}
