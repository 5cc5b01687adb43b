/*
 * Stores named ZonedDateTime timestamps, along with an app version, respondent id, initialized
 * flag and last-seen time. getTimestamp and getLastSeen may return null, and clearTimestamps,
 * reset and clearAll are separate wipe operations.
 */
package app.store;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.threeten.bp.ZonedDateTime;

public interface TimestampStore {
    void setInitialized(boolean initialized);
    boolean isInitialized();
    @NotNull String getAppVersion();
    void setAppVersion(@NotNull String appVersion);
    @NotNull void clearTimestamps();
    void putTimestamp(@NotNull String key, @NotNull ZonedDateTime value);
    @Nullable ZonedDateTime getTimestamp(@NotNull String key);
    void setRespondentId(@NotNull String respondentId);
    @NotNull String getRespondentId();
    void reset();
    @Nullable ZonedDateTime getLastSeen();
    void clearAll();
}
