/*
 * Tests PropertiesValidator.isValidProperties on value types and entry counts, then sends visitor
 * properties through the SDK's session service to an in-process Backend and checks what it stored.
 * The second test sets the renlera.backend system property to the Backend's base URL before
 * initializing the SDK, and clears it and shuts the server down afterwards.
 */
package validation

import app.renlera.sdk.Renlera
import backend.Backend
import di2.ComponentHolder
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.Instant
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import validation.PropertiesValidator.isValidProperties

@RunWith(RobolectricTestRunner::class)
class PropertiesValidatorTest {
    @Test
    fun onlyScalarAndDateValuesUpToAThousandEntriesAreValid() {
        assertTrue(isValidProperties(null))
        assertTrue(isValidProperties(hashMapOf("s" to "a", "i" to 1, "d" to 0.5, "b" to true, "t" to Date(), "n" to null)))
        assertFalse(isValidProperties(hashMapOf("s" to "a", "l" to listOf("a"))))
        assertFalse(isValidProperties(hashMapOf("m" to mapOf("a" to 1))))
        // Keys k1 to k1000 give exactly 1000 entries, which must pass.
        val thousand = HashMap<String, Any?>((1..1000).associate { "k$it" to it })
        assertTrue(isValidProperties(thousand))
        // Adding k0 gives 1001 entries, which must fail; apply changes thousand itself.
        assertFalse(isValidProperties(thousand.apply { put("k0", 0) }))
    }

    @Test
    fun propertiesReachTheBackendAsScalarsWithDatesInIsoForm() {
        val backend = Backend()
        System.setProperty("renlera.backend", backend.start())
        try {
            Renlera.initSdkWithContextOnly(RuntimeEnvironment.getApplication())
            val properties = hashMapOf<String, Any?>("plan" to "pro", "seats" to 3, "ratio" to 0.5, "beta" to true,
                "since" to Date(0), "none" to null, "tags" to listOf("a"))
            val sent = runBlocking(Dispatchers.IO) {
                ComponentHolder.component.sessionServiceProvider.get().sendVisitorProperties("demo-channel", "r1", properties)
            }
            assertTrue(sent)
            val received = backend.properties("r1")
            // The tags list is expected not to reach the backend, while the null value keeps its
            // key.
            assertEquals(setOf("plan", "seats", "ratio", "beta", "since", "none"), received.keys)
            // The Backend turns whole JSON numbers into Long, so seats is compared as 3L.
            assertEquals(listOf("pro", 3L, 0.5, true, null), listOf("plan", "seats", "ratio", "beta", "none").map(received::get))
            // Date(0) is the Unix epoch, expected as an ISO zoned date-time string that parses
            // back to that instant.
            assertEquals(Instant.EPOCH,
                ZonedDateTime.parse(received["since"] as String, DateTimeFormatter.ISO_ZONED_DATE_TIME).toInstant())
        } finally {
            // Runs in finally so that a failed assertion does not leave the property set for later
            // tests.
            System.clearProperty("renlera.backend")
            backend.shutdown()
        }
    }
}
