package app.model2

/**
 * CONTAINS and NOT_CONTAINS are substring tests on value1, e.g. CONTAINS("fr-FR", "fr") is true.
 */
class OperatorEvaluator(private val operator: ComparisonOperator) : (String, String) -> Boolean {
	override fun invoke(value1: String, value2: String) = when (operator) {
		ComparisonOperator.EQUAL -> value1 == value2
		ComparisonOperator.NOT_EQUAL -> value1 != value2
		ComparisonOperator.CONTAINS -> value1.contains(value2)
		ComparisonOperator.NOT_CONTAINS -> !value1.contains(value2)
		else -> false
	}
}
