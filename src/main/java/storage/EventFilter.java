package storage;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public interface EventFilter {
    /**
     * props must not be null. Pass an empty map when there are no properties, unlike insertEvent,
     * which accepts null.
     */
    boolean matches(@NotNull String type, @NotNull String name, @NotNull HashMap<String, Object> props);
}
