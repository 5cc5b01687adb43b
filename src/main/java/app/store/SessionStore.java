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
 * Per-session survey state: token, attributes, language, current response session, display flags
 * and event lists.
 */
public interface SessionStore {
    void setToken(@NotNull String token);
    void setAttributes(@NotNull HashMap<String, Object> attributes);
    void setLanguage(@NotNull String language);
    @Nullable String getLanguage();
    void setResponseSession(@Nullable ResponseSession responseSession);
    @Nullable ResponseSession getResponseSession();
    void setListener(@NotNull Channel listener);
    @Nullable Channel getListener();
    void addSurveyWidget(@NotNull LiveMessage surveyWidget);
    void resetState();
    void setDisplayed(boolean displayed);
    boolean isDisplayed();
    void setCompleted(boolean completed);
    boolean isCompleted();
    void setScreenName(@Nullable String screenName);
    @Nullable String getScreenName();
    void setSurveyKey(@NotNull String surveyKey);
    void setDisplayId(@NotNull String displayId);
    @NotNull String getDisplayId();
    void clear();
    /**
     * These flags come back as AtomicBoolean objects, which callers change with compareAndSet or
     * set rather than through a setter.
     */
    @NotNull AtomicBoolean getStartedFlag();
    @NotNull AtomicBoolean getSentFlag();
    @NotNull AtomicBoolean getClosedFlag();
    boolean isPaused();
    void setActive(boolean active);
    boolean isActive();
    @NotNull ArrayList<LiveMessage> getEvents();
    void setEvents(@NotNull ArrayList<LiveMessage> events);
    /**
     * The pending events and history lists declare no element type, so callers must cast what they
     * read.
     */
    @NotNull ArrayList getPendingEvents();
    @NotNull ArrayList getHistory();
}
