/*
 * Declares one parsing hook that takes two non-null strings and an ordered map, and returns a
 * TargetingCheck that may be null.
 */
package w0;

import java.util.LinkedHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.model.TargetingCheck;

public abstract interface ResponseParser
{
  @Nullable
  abstract TargetingCheck parse(@NotNull String first, @NotNull String second, @NotNull LinkedHashMap values);
}
