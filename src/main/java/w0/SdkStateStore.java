package w0;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.threeten.bp.LocalDateTime;

import app.model.TargetingCheck;
import app.model2.Target;

/**
 * The user id, trigger and the session and open/close dates may be null. The custom screens map is
 * declared non-null.
 */
public interface SdkStateStore {
    void setUserId(@Nullable String userId);

    @Nullable
    String getUserId();

    @Nullable
    LocalDateTime getSessionStart();

    void setTrigger(@Nullable TargetingCheck trigger);

    @Nullable
    TargetingCheck getTrigger();

    void setLastSeen(long lastSeen);

    long getLastSeen();

    void setSessionCount(long sessionCount);

    long getSessionCount();

    void setElapsed(long elapsed);

    long getElapsed();

    void resetSession();

    @Nullable
    LocalDateTime getLastOpened();

    @Nullable
    LocalDateTime getLastClosed();

    /**
     * This setter accepts lists of any Target subtype. The getter hands them back typed as plain
     * List<Target>.
     */
    void setCustomScreens(@NotNull Map<String, ? extends List<? extends Target>> customScreens);

    @NotNull
    Map<String, List<Target>> getCustomScreens();

    void flush();
}
