/*
 * Looks up a Moshi adapter for a class with no qualifiers, passing parentPage as Moshi's field
 * name.
 */
package commands

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

object JsonAdapters {
    @JvmStatic
    fun createJsonAdapter(moshi: Moshi, clazz: Class<*>, parentPage: String, mainPage: String): JsonAdapter<Any> {
        return moshi.adapter(clazz, emptySet(), parentPage)
    }
}
