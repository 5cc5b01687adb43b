package w0;

import org.jetbrains.annotations.NotNull;

/**
 * Every getter except isEnabled is declared non-null, so callers need no null checks on them.
 */
public interface SdkConfig {
    @NotNull
    String getToken();

    @NotNull
    String getEndpoint();

    @NotNull
    String getApiKey();

    boolean isEnabled();

    void clear();

    @NotNull
    String getLocale();

    @NotNull
    String getUserId();
}
