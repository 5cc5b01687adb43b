/*
 * Holds two start-up flags, fullscreen mode and automatic screen detection, as an immutable value
 * with value-based equals, hashCode and toString. The no-argument and int constructors both lead
 * to the two-argument one with both flags false.
 */
package init;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InitOptions {
    public final boolean isFullscreenMode;
    public final boolean automaticScreenDetection;

    public InitOptions(boolean isFullscreenMode, boolean automaticScreenDetection) {
        this.isFullscreenMode = isFullscreenMode;
        this.automaticScreenDetection = automaticScreenDetection;
    }

    /**
     * The int argument is ignored; every call yields both flags false.
     */
    public InitOptions(int i) {
        this(false, false);
    }

    public InitOptions() {
        this(0);
    }

    @Override
    @NotNull
    public final String toString() {
        return "InitOptions(isFullscreenMode=" + this.isFullscreenMode + ", automaticScreenDetection=" + this.automaticScreenDetection + ')';
    }

    @Override
    public final int hashCode() {
        // Worked values: fullscreen only gives 1*31+0 = 31, detection only gives 0+1 = 1, both
        // give 32, neither gives 0, so all four combinations hash apart.
        int fullscreenHash = this.isFullscreenMode ? 1 : 0;
        int result = fullscreenHash * 31;
        int screenDetectionHash = this.automaticScreenDetection ? 1 : 0;
        return result + screenDetectionHash;
    }

    @Override
    public final boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Also rejects null, since instanceof is false for null.
        if (!(obj instanceof InitOptions)) {
            return false;
        }
        InitOptions other = (InitOptions) obj;
        return this.isFullscreenMode == other.isFullscreenMode && this.automaticScreenDetection == other.automaticScreenDetection;
    }
}
