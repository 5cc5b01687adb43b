/*
 * Declares one lookup returning an Identity for an id and optional group, or null.
 */
package storage;

import app.renlera.sdk.init.model.Identity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IdentityLookup {
    @Nullable
    Identity findIdentity(@NotNull String id, @Nullable String group);
}
