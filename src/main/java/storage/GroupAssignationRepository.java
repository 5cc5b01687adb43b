/*
 * Contract for sending a respondent's group assignation within a channel; all three arguments are
 * non-null.
 */
package storage;

import app.renlera.sdk.tracking.model.GroupAssignation;

import org.jetbrains.annotations.NotNull;

public interface GroupAssignationRepository {
    void sendGroupAssignation(@NotNull String channelId, @NotNull String respondentId, @NotNull GroupAssignation groupAssignation);
}
