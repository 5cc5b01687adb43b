/*
 * Single-method hook that applies settings to a RenleraBuilder given an Android Context.
 */
package app.setup;

import android.content.Context;

import app.renlera.sdk.RenleraBuilder;

import org.jetbrains.annotations.NotNull;

public interface SdkConfigurer {
    void configure(@NotNull Context context, @NotNull RenleraBuilder builder);
}
