/*
 * Checks SDK start-up under Robolectric. The first test calls initSdk and then inspects the
 * component held by ComponentHolder: the builder must carry the application as its context, have
 * every listed controller set, and share one lifecycle callback object with the component's
 * analytics delegate. The second test checks that building without a channel id throws
 * SdkException.
 */
package app.renlera.sdk

import android.app.Activity
import android.app.Application
import di2.ComponentHolder
import exception.SdkException
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RenleraInitTest {
    @Test
    fun initSdkBuildsTheComponentAndInjectsTheBuilder() {
        val application: Application = RuntimeEnvironment.getApplication()
        Renlera.initSdk(application, "channel-id")

        val component = ComponentHolder.component
        val builder = component.appModule.renleraBuilder
        assertSame(application, builder.getContext())
        listOf(
            builder.initController, builder.closeController, builder.startController, builder.identityController,
            builder.trackingEventController, builder.debugController
        ).forEach(::assertNotNull)
        // assertSame demands one shared object, so any activity the delegate records is also what
        // the builder's callback exposes.
        assertSame(component.analyticsDelegate.get(), builder.lifecycleCallback)

        // The callbacks are registered on the application: a resumed activity reaches them.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(builder.lifecycleCallback.resumedActivities.contains(activity))
    }

    @Test
    fun aNullChannelIdThrows() {
        assertThrows(SdkException::class.java) {
            // Only a context is supplied and withChannelId is never called, so the channel id
            // stays null and build must throw.
            RenleraBuilder.Builder().withContext(RuntimeEnvironment.getApplication()).build()
        }
    }
}
