/*
 * Lets each request proceed, then checks the status: for any code other than 400 it logs an info
 * event, clears the session store's started flag and, if the store then reports nothing active,
 * launches a flush on the main dispatcher. The response is always returned unchanged.
 */
package interceptor

import app.lifecycle.FlushLambda
import app.lifecycle.RenleraLifecycleTracker
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.SentryLogger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that disables the kill switch
 * whenever a response with a status code other than 400 is received.
 */
class KillSwitchInterceptor @Inject constructor(
    private val killSwitchInteractorProvider: Provider<RenleraLifecycleTracker>,
    private val logger: SentryLogger
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val code = response.code
        if (code != 400) {
            logger.log(
                "info",
                "QuotaExceededInterceptor",
                "Disable KILL SWITCH",
                null,
                null
            )
            // The Provider resolves the tracker on each matching response, not when the
            // interceptor is built.
            val interactor = killSwitchInteractorProvider.get()
            val scope = CoroutineScope(Dispatchers.Main)
            interactor.run {
                cacheRepository.getStartedFlag().set(false)
                if (!cacheRepository.isActive()) {
                    // The flush runs later on the main thread, after intercept has returned; a 200
                    // response while the syncing flag is false launches it, while a 400 skips all
                    // of this.
                    scope.launch {
                        FlushLambda(interactor)()
                    }
                }
            }
        }
        return response
    }
}
