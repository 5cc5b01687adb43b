/*
 * Declares a store of SDK runtime state: the current screen, the active targeting trigger, three
 * times held as longs, session start and last opened and closed dates, and a map from string keys
 * to target lists. Most values have a getter and setter pair, while session start and the opened
 * and closed dates are read-only here.
 */
package w0;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.threeten.bp.LocalDateTime;

import app.model.TargetingCheck;
import app.model2.Target;

/**
 * The current screen, trigger and the session and open/close dates may be null. The custom screens map is
 * declared non-null.
 */
public interface SdkStateStore {
    void setCurrentScreen(@Nullable String currentScreen);

    @Nullable
    String getCurrentScreen();

    @Nullable
    LocalDateTime getSessionStart();

    void setTrigger(@Nullable TargetingCheck trigger);

    @Nullable
    TargetingCheck getTrigger();

    void setLocalTargetingRefreshTime(long localTargetingRefreshTime);

    long getLocalTargetingRefreshTime();

    void setRemoteTargetingRefreshTime(long remoteTargetingRefreshTime);

    long getRemoteTargetingRefreshTime();

    void setEventSubmissionTime(long eventSubmissionTime);

    long getEventSubmissionTime();

    void resetSession();

    @Nullable
    LocalDateTime getLastOpened();

    @Nullable
    LocalDateTime getLastClosed();

    /**
     * Accepts lists of any Target subtype, while getCustomScreens hands them back typed as plain
     * Target lists.
     */
    void setCustomScreens(@NotNull Map<String, ? extends List<? extends Target>> customScreens);

    @NotNull
    Map<String, List<Target>> getCustomScreens();

    void flush();
}
