/*
 * Looks up a Channel by survey key, possibly null, with cache clearing and initialization.
 */
package app.store;

import app.model2.Channel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SurveyLookup {
    @Nullable Channel findSurvey(@NotNull String surveyKey);
    void clearCache();
    void init();
}
