/*
 * Dagger factory that assembles a SurveyTargetingEvaluator from eleven providers plus four rule
 * objects that it builds itself. Each get call creates new AlwaysPassRule, DeviceTargetRule,
 * RuleEvaluator and VersionTargetInteractor instances with their no-argument constructors. The
 * CommandHolder provider is passed on unresolved, and every other provider is resolved at call
 * time.
 */
package targeting

import app.store.SessionStore
import app.store.TimestampStore
import app.targeting.SurveyTargetingEvaluator
import config.AppConfigRepository
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import logging.SentryLogger
import survey.di.CommandHolder
import w0.SdkStateStore

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class SurveyTargetingEvaluatorFactory(
    private val targetCacheRepositoryProvider: Provider<SdkStateStore>,
    private val cacheRepositoryProvider: Provider<SessionStore>,
    private val startSurveyCommandInteractorProvider: Provider<CommandHolder>,
    private val delayTargetRuleInteractorProvider: Provider<ClockProvider>,
    private val sessionDurationTargetRuleInteractorProvider: Provider<ClockSource>,
    private val countryTargetRuleInteractorProvider: Provider<ConfigMatchRule>,
    private val languageTargetRuleInteractorProvider: Provider<DeviceConfigValueRule>,
    private val timeBetweenSurveyTargetRuleInteractorProvider: Provider<ClockSupplier>,
    private val dataStoreRepositoryProvider: Provider<TimestampStore>,
    private val appConfigRepositoryProvider: Provider<AppConfigRepository>,
    private val renleraLogProvider: Provider<SentryLogger>
) : Factory<SurveyTargetingEvaluator> {
    /**
     * The positions must match the constructor. The third slot takes the CommandHolder Provider
     * itself, slots four to six and slot twelve take the locally built rules, and the remaining
     * slots take resolved values. Reordering these arguments changes which object each parameter
     * receives.
     */
    override fun get(): SurveyTargetingEvaluator = SurveyTargetingEvaluator(
        targetCacheRepositoryProvider.get(), cacheRepositoryProvider.get(),
        startSurveyCommandInteractorProvider, AlwaysPassRule(), DeviceTargetRule(), RuleEvaluator(),
        delayTargetRuleInteractorProvider.get(), sessionDurationTargetRuleInteractorProvider.get(),
        countryTargetRuleInteractorProvider.get(), languageTargetRuleInteractorProvider.get(),
        timeBetweenSurveyTargetRuleInteractorProvider.get(), VersionTargetInteractor(),
        dataStoreRepositoryProvider.get(), appConfigRepositoryProvider.get(), renleraLogProvider.get()
    )
}
