// The example host app: an Application that starts the SDK, as a host app does.
package app.renlera.example

import android.app.Application
import app.renlera.sdk.Renlera
import init.InitOptions

class ExampleApp : Application() {
    override fun onCreate() {
        super.onCreate()
        Renlera.initSdk(this, CHANNEL_ID, initOptions = InitOptions(false, true))
    }

    companion object {
        const val CHANNEL_ID = "demo-channel"
    }
}
