/*
 * Two fixed lookup tables that turn targeting rule identifiers into readable labels for a debug
 * report. One is keyed by the Kotlin class of each Target subtype, and the other by string codes
 * for visitor and capping conditions. Each map is built once, in its static initializer when the
 * class loads, from an array of Kotlin Pair objects passed to mapOf.
 */
package app.debug.report;

import app.model2.Target;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;

public final class TargetingLabels {
    /**
     * Keys are KClass objects from Reflection.getOrCreateKotlinClass, so a lookup must use the
     * KClass of a Target subtype, not a java.lang.Class. A subtype missing from the twelve entries
     * gets null.
     */
    @NotNull
    public static final Map<KClass<? extends Target>, String> conditionLabels;

    static {
        Pair[] pairs = new Pair[]{TuplesKt.to(Reflection.getOrCreateKotlinClass(Target.LanguageTarget.class), "Language"), TuplesKt.to(Reflection.getOrCreateKotlinClass(Target.CountryTarget.class), "Country"), TuplesKt.to(Reflection.getOrCreateKotlinClass(Target.DelayTarget.class), "Delay"), TuplesKt.to(Reflection.getOrCreateKotlinClass(Target.DeviceTarget.class), "Device type (desktop/mobile/tablet)"), TuplesKt.to(Reflection.getOrCreateKotlinClass(Target.GenericServerSideTarget.class), "GenericServerSide"), TuplesKt.to(Reflection.getOrCreateKotlinClass(Target.MultipleTarget.class), "Multiple display"), TuplesKt.to(Reflection.getOrCreateKotlinClass(Target.NotSupportedTarget.class), "NotSupported"), TuplesKt.to(Reflection.getOrCreateKotlinClass(Target.RecurrenceTarget.class), "Recurring survey"), TuplesKt.to(Reflection.getOrCreateKotlinClass(Target.ScreenTarget.class), "Mobile screen name"), TuplesKt.to(Reflection.getOrCreateKotlinClass(Target.SessionDurationTarget.class), "Session duration"), TuplesKt.to(Reflection.getOrCreateKotlinClass(Target.TimeBetweenSurveyTarget.class), "Time between survey"), TuplesKt.to(Reflection.getOrCreateKotlinClass(Target.VersionTarget.class), "Version")};
        conditionLabels = MapsKt.mapOf(pairs);
    }

    @NotNull
    public static final Map<String, String> visitorLabels;

    static {
        // Codes starting with visitor_ map to User labels. Codes starting with capping_ map to
        // capping labels split by scope (org, survey, respondent) and by display or response
        // count. An unknown code gets null.
        Pair[] pairs = new Pair[]{TuplesKt.to("visitor_property", "User property"), TuplesKt.to("visitor_event_count", "User event count"), TuplesKt.to("visitor_event_time", "User event time"), TuplesKt.to("visitor_group", "User segment"), TuplesKt.to("visitor_alias", "User alias"), TuplesKt.to("capping_org_display", "Capping per global display count"), TuplesKt.to("capping_org_response", "Capping per global response count"), TuplesKt.to("capping_survey_display", "Capping per survey display count"), TuplesKt.to("capping_survey_response", "Capping per survey response count"), TuplesKt.to("capping_respondent_display", "Capping per respondent display count"), TuplesKt.to("capping_respondent_response", "Capping per respondent response count")};
        visitorLabels = MapsKt.mapOf(pairs);
    }
}
