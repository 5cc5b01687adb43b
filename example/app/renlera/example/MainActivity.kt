// The example host app's screen; the SDK shows its surveys over it.
package app.renlera.example

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The SDK shows AppCompat views over the host's screen.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        setContentView(TextView(this).apply { text = "Example host" })
    }
}
