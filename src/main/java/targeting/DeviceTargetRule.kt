/*
 * Passes a device target only when its device list includes MOBILE and blocks it otherwise. value
 * is ignored, and other Target kinds throw ClassCastException.
 */
package targeting

import app.model2.DeviceType
import app.model2.Target
import app.model.TriggerMode
import javax.inject.Inject

class DeviceTargetRule @Inject constructor() {
    fun evaluate(target: Target, value: Any?): TriggerMode {

        target as Target.DeviceTarget
        return if (!target.deviceList.contains(DeviceType.MOBILE)) TriggerMode.BLOCKING else TriggerMode.PASSING
    }
}
