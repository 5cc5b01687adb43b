/*
 * Persists SDK state in SharedPreferences: an initialized flag, the app version, the current
 * respondent id, per-respondent survey timestamps, and one JSON list of last-activity times.
 * Timestamps live under a prefix plus the respondent id, as ISO zoned date-time text. reset()
 * decodes the last-activity list with Moshi, stamps the current respondent with the injected
 * clock's time and writes the list back, and getLastSeen() reads that same entry. Both key on the
 * stored respondent id, so setRespondentId() must run first; reset() does nothing while the id is
 * still the unknown marker.
 */
package app.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import app.renlera.sdk.repository.LastActivity
import app.renlera.sdk.repository.LastActivityItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import app.util.time.DateFormats
import javax.inject.Inject
import org.threeten.bp.Clock
import org.threeten.bp.ZonedDateTime
import app.store.TimestampStore

class SharedPreferencesStorage @Inject constructor(
    private val sharedPreferences: SharedPreferences,
    private val clock: Clock,
    moshi: Moshi,
) : TimestampStore {
    /**
     * Converts the whole last-activity list to and from the single JSON string stored under
     * LAST_ACTIVITY.
     */
    private val lastActivityAdapter: JsonAdapter<LastActivity> = moshi.adapter(LastActivity::class.java)

    override fun isInitialized(): Boolean = sharedPreferences.getBoolean(PREF_IS_INITIALIZED, false)

    override fun setInitialized(value: Boolean) = sharedPreferences.edit {
            putBoolean(PREF_IS_INITIALIZED, value)
        }

    override fun getAppVersion(): String = sharedPreferences.getString(PREF_APP_VERSION, "") ?: ""

    override fun setAppVersion(appVersion: String) = sharedPreferences.edit {
            putString(PREF_APP_VERSION, appVersion)
        }

    override fun putTimestamp(respondentId: String, time: ZonedDateTime) {
        sharedPreferences.edit {
            putString(LAST_SURVEY_DISPLAYED_FOR_RESPONDENT_PREFIX + respondentId, DateFormats.isoZonedDateTime.format(time))
        }
    }

    /**
     * A missing key falls back to the empty default and gives null, while stored text that is not
     * in the expected format makes parse throw.
     */
    override fun getTimestamp(respondentId: String): ZonedDateTime? {
        return sharedPreferences.getString(LAST_SURVEY_DISPLAYED_FOR_RESPONDENT_PREFIX + respondentId, "")
            ?.takeIf(String::isNotEmpty)
            ?.let { ZonedDateTime.parse(it, DateFormats.isoZonedDateTime) }
    }

    /**
     * Reads and writes the preferences on every access, with no cached field, and an absent value
     * reads as the unknown marker id.
     */
    private var currentRespondentId: String
        get() = sharedPreferences.getString(PREF_RESPONDENT_ID, UNKNOWN_RESPONDENT_ID) ?: UNKNOWN_RESPONDENT_ID
        set(respondentId) = sharedPreferences.edit {
            putString(PREF_RESPONDENT_ID, respondentId)
        }

    override fun getRespondentId(): String = currentRespondentId

    /**
     * Stores the given respondent id as the current one.
     */
    override fun setRespondentId(respondentId: String) {
        currentRespondentId = respondentId
    }

    override fun clearTimestamps() {
        // Nothing to do here
    }

    /**
     * Example: if the stored list is [A at 10:00] and the current id is B, it becomes [A at 10:00,
     * B now]; if the current id is A, it becomes [A now]; if nothing is stored, it becomes [B
     * now].
     */
    override fun reset() {
        val respondentId = currentRespondentId
        if (respondentId.isUnknownRespondentId()) {
            return
        }

        // An absent or empty string gives null, which leads to a fresh one-entry list below;
        // malformed JSON makes fromJson throw, so reset() fails without writing.
        val lastActivity = sharedPreferences.getString(LAST_ACTIVITY, "")
            ?.let {
                if (it == "" || it == null) {
                    null
                } else {
                    lastActivityAdapter.fromJson(it)
                }
            }

        // The decoded list is copied and changed. Only the first entry matching the respondent is
        // updated, so duplicate entries stay as stored.
        val updatedLastActivity = lastActivity?.let { activity ->
            val list = activity.lastActivityList.toMutableList()
            // currentRespondentId is read from the preferences again here rather than taken from
            // the local copy above.
            val element = list.firstOrNull { it.respondentId == currentRespondentId }
            if (element != null) {
                // Update time.
                element.lastActivityDateTime = ZonedDateTime.now(clock)
            } else {
                // Not stored yet.
                list.add(
                    LastActivityItem(
                        respondentId = currentRespondentId,
                        lastActivityDateTime = ZonedDateTime.now(clock),
                    ),
                )
            }

            LastActivity(list)
        } ?: LastActivity(
            mutableListOf(
                LastActivityItem(
                    respondentId = currentRespondentId,
                    lastActivityDateTime = ZonedDateTime.now(clock),
                ),
            ),
        )

        // The core-ktx edit block uses apply() by default, so this write completes asynchronously.
        sharedPreferences.edit {
            putString(LAST_ACTIVITY, lastActivityAdapter.toJson(updatedLastActivity))
        }
    }

    /**
     * Only reads: it returns null when nothing is stored or when the current respondent has no
     * entry in the list.
     */
    override fun getLastSeen(): ZonedDateTime? {
        val lastActivity = sharedPreferences.getString(LAST_ACTIVITY, "")
            ?.let {
                if (it == "" || it == null) {
                    null
                } else {
                    lastActivityAdapter.fromJson(it)
                }
            }

        return lastActivity
            ?.lastActivityList
            ?.firstOrNull { it.respondentId == currentRespondentId }
            ?.lastActivityDateTime
    }

    // Removes every stored preference.
    override fun clearAll() {
        // commit() writes synchronously, unlike the apply() used by the edit blocks, and clear()
        // removes every key in this preferences file, including ones this class does not define.
        sharedPreferences.edit().clear().commit()
    }

    companion object {
        /**
         * Each timestamp key is this prefix followed by the respondent id, so respondent "42" is
         * stored under "RENLERA_LAST_SURVEY_DISPLAYED:42".
         */
        private const val LAST_SURVEY_DISPLAYED_FOR_RESPONDENT_PREFIX = "RENLERA_LAST_SURVEY_DISPLAYED:"
        private const val LAST_ACTIVITY = "RENLERA_LAST_ACTIVITY"
        private const val PREF_IS_INITIALIZED = "RENLERA_PREF_IS_INITIALIZED"
        private const val PREF_APP_VERSION = "RENLERA_PREF_APP_VERSION"
        private const val PREF_RESPONDENT_ID = "RENLERA_PREF_RESPONDENT_ID"
    }
}
