package storage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.threeten.bp.ZonedDateTime;

public interface EventStorage {
    boolean hasEvent(@NotNull String type, @NotNull String name);

    void insertEvent(@NotNull String type, @NotNull String name, @NotNull ZonedDateTime createdAt, @Nullable HashMap<String, Object> props);

    @NotNull
    List<String> getScreenNames();

    @NotNull
    ArrayList<String> getPendingEvents();

    /**
     * Takes the same list type that getPendingEvents returns.
     */
    void savePendingEvents(@NotNull ArrayList<String> events);

    void clearAll();
}
