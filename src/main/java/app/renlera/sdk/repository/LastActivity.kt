/*
 * Holds the list of respondent activity records that Moshi reads from JSON.
 */
package app.renlera.sdk.repository

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class LastActivity(
    val lastActivityList: List<LastActivityItem>
)
