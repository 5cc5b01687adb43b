package storage;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public interface VisitorPropertySender {
    /**
     * visitorProperties must not be null. Pass an empty map when there are no properties, unlike
     * insertEvent, which accepts null.
     */
    boolean sendVisitorProperties(@NotNull String channelId, @NotNull String respondentId, @NotNull HashMap<String, Object> visitorProperties);
}
