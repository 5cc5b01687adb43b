/*
 * Declares the store for tracking events and saved screen names: events are inserted with a name,
 * type, timestamp and optional properties, sent for a channel and respondent, and removed once
 * sent.
 */
package storage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.threeten.bp.ZonedDateTime;

public interface EventStorage {
    /**
     * Returns a boolean after sending the unsent events for the given channel and respondent.
     */
    boolean sendUnsentEvents(@NotNull String channelId, @NotNull String respondentId);

    void insertEvent(@NotNull String name, @NotNull String type, @NotNull ZonedDateTime createdAt, @Nullable HashMap<String, Object> properties);

    @NotNull
    List<String> getScreenNames();

    @NotNull
    ArrayList<String> getSavedScreens();

    /**
     * Takes the same list type that getSavedScreens returns.
     */
    void saveScreens(@NotNull ArrayList<String> screens);

    /**
     * Takes no arguments, so it removes all events that are marked as sent.
     */
    void deleteSentEvents();
}
