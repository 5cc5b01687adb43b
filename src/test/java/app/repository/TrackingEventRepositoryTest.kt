/*
 * Tests TrackingEventRepository directly, assembled from the generated factories over the
 * providers of the component that initSdkWithContextOnly creates, against a local Backend. The
 * first test inserts two events, sends them as one batch under a respondent id, and follows them
 * from unsent to sent to deleted, checking on the way what the backend received and which screen
 * names the repository reports. The second stops the server before sending and checks that the
 * event stays stored as unsent. Every test body runs through io on Dispatchers.IO.
 */
package app.repository

import api.TrackingEventApiFactory
import app.renlera.sdk.Renlera
import backend.Backend
import di2.ComponentHolder
import di2.EventDaoFactory
import di2.AppModule
import di2.MapAdapterFactory
import di2.ServiceModule
import di2.StringObjectMapAdapterFactory
import di2.TrackingEventServiceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import repositories.TrackingEventRepository_Factory
import x.TrackingEventDao

@RunWith(RobolectricTestRunner::class)
class TrackingEventRepositoryTest {
    private val backend = Backend()
    private lateinit var repository: TrackingEventRepository
    private lateinit var dao: TrackingEventDao

    @Before
    fun setUp() {
        System.setProperty("renlera.backend", backend.start())
        Renlera.initSdkWithContextOnly(RuntimeEnvironment.getApplication())
        val c = ComponentHolder.component
        val daoFactory = EventDaoFactory(AppModule(), c.eventProvider)
        dao = daoFactory.get()
        // The repository gets the same providers as the component: API service and locale, DAO,
        // app state, and two Moshi map adapters.
        repository = TrackingEventRepository_Factory(
            TrackingEventApiFactory(TrackingEventServiceFactory(c.appModule, c.apiProvider), c.localeProvider), daoFactory,
            c.appStateProvider, StringObjectMapAdapterFactory(ServiceModule(), c.moshiProvider),
            MapAdapterFactory(ServiceModule(), c.moshiProvider)
        ).get()
    }

    @After
    fun tearDown() {
        System.clearProperty("renlera.backend")
        backend.shutdown()
    }

    // Room refuses queries on the main thread, which is the test's thread under Robolectric.
    private fun io(block: () -> Unit) = runBlocking(Dispatchers.IO) { block() }

    @Test
    fun storedEventsAreSentInOneBatchThenMarkedSentAndCleared() = io {
        val at = ZonedDateTime.parse("2024-06-01T10:00:00Z")
        repository.insertEvent("signed_up", "track", at, hashMapOf("plan" to "pro", "seats" to 3))
        repository.insertEvent("Main", "screen", at, hashMapOf())
        assertEquals(listOf(false, false), dao.getAll().map { it.isSent })
        // The unsent screen event is not yet counted among the screen names.
        assertEquals(emptyList<String>(), repository.getScreenNames())

        // Returns true here and also when the send fails in the next test; it returns false only
        // once nothing is stored.
        assertTrue(repository.sendUnsentEvents("demo-channel", "r1"))
        val sent = backend.events("r1").map { it as Map<*, *> }
        assertEquals(listOf("signed_up" to "track", "Main" to "screen"), sent.map { it["type"] to it["category"] })
        // Int 3 arrives as 3L, and the screen event's empty map arrives as null properties.
        assertEquals(mapOf("plan" to "pro", "seats" to 3L), sent[0]["properties"])
        assertNull(sent[1]["properties"])
        // created_at is compared as an instant, so the zone written does not matter, only the
        // moment.
        assertEquals(at.toInstant(),
            ZonedDateTime.parse(sent[0]["created_at"] as String, DateTimeFormatter.ISO_ZONED_DATE_TIME).toInstant())
        assertEquals(listOf(true, true), dao.getAll().map { it.isSent })
        // Once sent, the screen event's name is reported.
        assertEquals(listOf("Main"), repository.getScreenNames())
        // Everything is already marked sent, so sending under r2 posts no events.
        repository.sendUnsentEvents("demo-channel", "r2")
        assertEquals(emptyList<Any?>(), backend.events("r2"))

        repository.deleteSentEvents()
        // After sent rows are deleted nothing is left, and send returns false.
        assertFalse(repository.sendUnsentEvents("demo-channel", "r1"))
    }

    @Test
    fun aBatchThatCannotBeSentStaysStoredAsUnsent() = io {
        repository.insertEvent("signed_up", "track", ZonedDateTime.now(), null)
        // With the server stopped the batch cannot be posted, yet send still returns true; the row
        // stays unsent, so deleteSentEvents keeps it.
        backend.shutdown()
        assertTrue(repository.sendUnsentEvents("demo-channel", "r1"))
        repository.deleteSentEvents()
        assertEquals(listOf("signed_up" to false), dao.getAll().map { it.name to it.isSent })
    }
}
