package app.store;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.threeten.bp.ZonedDateTime;

/**
 * Keyed ZonedDateTime store; getTimestamp and getLastSeen may return null, so check before use.
 */
public interface TimestampStore {
    void setInitialized(boolean initialized);
    boolean isInitialized();
    @NotNull String getUserId();
    void setKey(@NotNull String key);
    @NotNull void clearTimestamps();
    void putTimestamp(@NotNull String key, @NotNull ZonedDateTime value);
    @Nullable ZonedDateTime getTimestamp(@NotNull String key);
    void removeTimestamp(@NotNull String key);
    @NotNull String getSdkVersion();
    void reset();
    @Nullable ZonedDateTime getLastSeen();
    void save();
}
