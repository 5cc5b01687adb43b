/*
 * Checks CacheRefreshScheduler with an executor that captures the fixed-rate task instead of
 * running it, so the test fires each tick by hand. After a tick, the real command processor runs
 * the commands the scheduler submitted, and runTick reads their class names from the processor's
 * debug log. The test checks that a second start schedules nothing, and which commands each tick
 * sends as their intervals come due.
 */
package refresh

import android.os.Looper
import app.model2.Channel
import app.renlera.sdk.Renlera
import app.repository.TargetingCache
import app.targeting.CommandInteractorHolderFactory
import di2.ComponentHolder
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import tracking.VisitorCommandInteractorFactory

@RunWith(RobolectricTestRunner::class)
class CacheRefreshSchedulerTest {
    /**
     * One entry of delay, period and unit for each scheduleAtFixedRate call.
     */
    private val schedules = mutableListOf<Triple<Long, Long, TimeUnit>>()
    private lateinit var tick: Runnable
    /**
     * Keeps the task for runTick and returns an unrelated future a day away, so the task runs only
     * when the test calls it.
     */
    private val executor = object : ScheduledThreadPoolExecutor(1) {
        override fun scheduleAtFixedRate(command: Runnable, delay: Long, period: Long, unit: TimeUnit): ScheduledFuture<*> {
            tick = command
            schedules += Triple(delay, period, unit)
            return schedule({}, 1, TimeUnit.DAYS)
        }
    }

    @After
    fun tearDown() {
        executor.shutdownNow()
        // The started flag is static, so it is reset for later tests.
        CacheRefreshScheduler.started.set(false)
    }

    // Runs one tick and returns the commands the real processor then ran, read from its debug log.
    private fun runTick(): List<String> {
        // The log is cleared so only this tick's commands are read.
        ShadowLog.clear()
        tick.run()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val commands = ShadowLog.getLogsForTag("Renlera").map { it.msg }.filter { it.startsWith("Command cmd ") }
                .map { it.removePrefix("Command cmd ").substringBefore(' ').substringAfterLast('.') }
            // CheckTarget is the last command of every tick here, so its arrival means the tick
            // has finished.
            if ("CheckTarget" in commands) return commands
            Thread.sleep(50)
        }
        throw AssertionError("the tick's commands did not run")
    }

    @Test
    fun startSchedulesOneTwoSecondTaskWhoseTicksSendEachCommandWhenItsIntervalIsDue() {
        Renlera.initSdkWithContextOnly(RuntimeEnvironment.getApplication())
        val c = ComponentHolder.component
        // The "debug" log level makes the processor write the "Command cmd" lines that runTick
        // reads.
        c.repositoryProvider.get().setChannel(Channel(null, null, emptyMap(), false, null, true, "debug", false))
        // Both targeting refreshes are due every 1 s and event submission every 60 s.
        val intervals = TargetingCache().apply { setLocalTargetingRefreshTime(1); setRemoteTargetingRefreshTime(1); setEventSubmissionTime(60) }
        val scheduler = CacheRefreshScheduler(executor, CommandInteractorHolderFactory(c.delegateProvider),
            VisitorCommandInteractorFactory(c.delegateProvider).get(), intervals)

        scheduler.start()
        // The second start adds no schedule: there is only one task, with no initial delay and a
        // period of 2 s.
        scheduler.start()
        assertEquals(listOf(Triple(0L, 2L, TimeUnit.SECONDS)), schedules)
        assertTrue(CacheRefreshScheduler.started.get())

        // The first tick flushes events and refreshes the targeting check before checking targets.
        assertEquals(listOf("FlushEventsCommand", "RefreshTargetCheck", "CheckTarget"), runTick())
        // An immediate second tick only checks targets, because no interval is due yet.
        assertEquals(listOf("CheckTarget"), runTick())
        Thread.sleep(1100)
        // After 1.1 s both refreshes are due again, while the 60 s event flush is not.
        assertEquals(listOf("RefreshTarget", "RefreshTargetCheck", "CheckTarget"), runTick())
    }
}
