/*
 * Models targeting rules as a closed set of immutable variants, each identified by an id;
 * operator-based variants pair a ComparisonOperator with a list of values, while the others carry
 * a single number, flag or type string.
 */
package app.model2

sealed class Target {
	/**
	 * Every variant has this field, so a rule can be identified without knowing its subtype.
	 */
	abstract val id: String

	data class SessionDurationTarget(override val id: String, val durationInSeconds: Int) : Target()
	data class TimeBetweenSurveyTarget(override val id: String, val delayInSeconds: Int) : Target()
	data class CountryTarget(
		override val id: String,
		val operator: ComparisonOperator,
		val countryList: List<String>,
	) : Target()

	data class LanguageTarget(
		override val id: String,
		val operator: ComparisonOperator,
		val languageList: List<String>,
	) : Target()

	data class RecurrenceTarget(override val id: String, val interval: Int) : Target()
	data class DelayTarget(override val id: String, val delay: Int) : Target()
	data class VersionTarget(
		override val id: String,
		val operator: ComparisonOperator,
		val versions: List<String>,
	) : Target()

	data class ScreenTarget(
		override val id: String,
		val operator: ComparisonOperator,
		val screenPatternList: List<String>,
	) : Target()

	/**
	 * Unlike the other operator-based variants, this one lists DeviceType values instead of
	 * strings.
	 */
	data class DeviceTarget(
		override val id: String,
		val operator: ComparisonOperator,
		val deviceList: List<DeviceType>,
	) : Target()

	data class MultipleTarget(override val id: String, val isMultiple: Boolean) : Target()

	/**
	 * Carries only a type string, with no values to compare on this side.
	 */
	data class GenericServerSideTarget(override val id: String, val type: String) : Target()

	/**
	 * Keeps only the id and no rule data.
	 */
	data class NotSupportedTarget(override val id: String) : Target()
}
