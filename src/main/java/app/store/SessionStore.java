/*
 * Getters are paired with setters, and the channel, response session and current survey id getters
 * are nullable. Callers must therefore handle a null return for those.
 */
package app.store;

import app.live.LiveMessage;
import app.model2.Channel;

import app.renlera.sdk.survey.model.ResponseSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Per-session survey state: token, attributes, channel id, current response session, display flags
 * and event lists.
 */
public interface SessionStore {
    void setToken(@NotNull String token);
    void setAttributes(@NotNull HashMap<String, Object> attributes);
    void setChannelId(@NotNull String channelId);
    @Nullable String getChannelId();
    void setResponseSession(@Nullable ResponseSession responseSession);
    @Nullable ResponseSession getResponseSession();
    void setChannel(@NotNull Channel channel);
    @Nullable Channel getChannel();
    /**
     * Adds one LiveMessage at a time, while setEvents replaces the whole event list in one call.
     */
    void addSurveyWidget(@NotNull LiveMessage surveyWidget);
    void resetState();
    void setDisplayed(boolean displayed);
    boolean isDisplayed();
    void setCompleted(boolean completed);
    boolean isCompleted();
    void setCurrentSurveyId(@Nullable String currentSurveyId);
    @Nullable String getCurrentSurveyId();
    void setSurveyKey(@NotNull String surveyKey);
    void setEndpoint(@NotNull String endpoint);
    @NotNull String getEndpoint();
    void clear();
    /**
     * These getters return AtomicBoolean objects rather than plain booleans. Callers can then test
     * and flip the started, sent and full-mode flags atomically, for example with compareAndSet,
     * and every holder of the returned object sees the change.
     */
    @NotNull AtomicBoolean getStartedFlag();
    @NotNull AtomicBoolean getSentFlag();
    @NotNull AtomicBoolean getFullModeFlag();
    boolean isAutomaticScreenDetection();
    void setAutomaticScreenDetection(boolean automaticScreenDetection);
    boolean isActive();
    @NotNull ArrayList<LiveMessage> getEvents();
    void setEvents(@NotNull ArrayList<LiveMessage> events);
    /**
     * The pending-events and history lists are raw ArrayList types, so element types are not
     * checked at compile time. Readers need casts when taking items out.
     */
    @NotNull ArrayList getPendingEvents();
    @NotNull ArrayList getHistory();
}
