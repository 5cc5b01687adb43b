/*
 * Decides a language target against the device language from SdkConfig. EQUAL passes only when the
 * language is listed, NOT_EQUAL only when it is not, and any other operator passes. With list [en]
 * and language de, EQUAL gives BLOCKING. value is ignored, and non-language targets throw
 * ClassCastException.
 */
package targeting

import w0.SdkConfig
import app.model2.ComparisonOperator
import app.model2.Target
import app.model.TriggerMode
import javax.inject.Inject

class DeviceConfigValueRule @Inject constructor(
    private val deviceConfigurationRepository: SdkConfig
) {

    fun evaluate(target: Target, value: Any?): TriggerMode {
        target as Target.LanguageTarget
        val language = deviceConfigurationRepository.getLanguage()

        val shouldTrigger =
            when (target.operator) {
                ComparisonOperator.EQUAL -> !target.languageList.contains(language)
                ComparisonOperator.NOT_EQUAL -> target.languageList.contains(language)
                else -> false
            }
        return if (shouldTrigger) TriggerMode.BLOCKING else TriggerMode.PASSING
    }
}
