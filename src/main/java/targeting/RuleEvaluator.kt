package targeting

import app.model2.ComparisonOperator
import app.model2.OperatorEvaluator
import app.model2.Target
import app.model.TriggerMode
import javax.inject.Inject

internal class RuleEvaluator @Inject constructor() {

    fun evaluate(target: Target.ScreenTarget, value: String?): TriggerMode {
        // An empty value never matches anything
        if (value.isNullOrEmpty()) return TriggerMode.BLOCKING
        val comparison = OperatorEvaluator(target.operator)
        // NOT_EQUAL and NOT_CONTAINS need every pattern to hold, while other operators need any
        // one. An empty pattern list therefore passes for the negated operators and blocks otherwise.
        return if (target.operator == ComparisonOperator.NOT_EQUAL || target.operator == ComparisonOperator.NOT_CONTAINS) {
            target.screenPatternList.fold(true) { output, key ->
                output && comparison(value, key)
            }
        } else {
            target.screenPatternList.fold(false) { output, key ->
                output || comparison(value, key)
            }
        }.let { isValid ->
            if (isValid) {
                TriggerMode.PASSING
            } else {
                TriggerMode.BLOCKING
            }
        }
    }
}
