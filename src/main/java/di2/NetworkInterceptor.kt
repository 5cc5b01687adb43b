package di2

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Network interceptor of the shared Retrofit client: hands each request on to the network
 * unchanged.
 */
class NetworkInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
