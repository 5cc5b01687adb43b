package w0;

import org.jetbrains.annotations.NotNull;

/**
 * Every getter except isTablet is declared non-null, so callers need no null checks on them.
 */
public interface SdkConfig {
    @NotNull
    String getCountry();

    @NotNull
    String getLanguage();

    @NotNull
    String getLocale();

    boolean isTablet();

    void clear();

    @NotNull
    String getApiLevel();

    @NotNull
    String getBrand();
}
