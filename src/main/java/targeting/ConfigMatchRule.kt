/*
 * Decides a country target against the device country from SdkConfig. EQUAL passes only when the
 * country is listed, NOT_EQUAL only when it is not, and any other operator passes. With list [FR]
 * and country DE, EQUAL gives BLOCKING. value is ignored, and non-country targets throw
 * ClassCastException.
 */
package targeting

import w0.SdkConfig
import app.model2.ComparisonOperator
import app.model2.Target
import app.model.TriggerMode
import javax.inject.Inject

class ConfigMatchRule @Inject constructor(
    private val deviceConfigurationRepository: SdkConfig
) {

    fun evaluate(target: Target, value: Any?): TriggerMode {
        target as Target.CountryTarget
        val countryCode = deviceConfigurationRepository.getCountry()

        val shouldTrigger =
            when (target.operator) {
                ComparisonOperator.EQUAL -> !target.countryList.contains(countryCode)
                ComparisonOperator.NOT_EQUAL -> target.countryList.contains(countryCode)
                else -> false
            }
        return if (shouldTrigger) TriggerMode.BLOCKING else TriggerMode.PASSING
    }
}
