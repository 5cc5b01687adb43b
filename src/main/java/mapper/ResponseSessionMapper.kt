/*
 * Converts a parsed JSON response session into the survey model. Status and format are matched
 * against their enum values and fall back to UNKNOWN when nothing matches, which includes a
 * missing tag setting. Widget settings and their params stay null when absent, and position
 * defaults to "bottom-left".
 */
package mapper

import app.renlera.sdk.repository.model.JsonResponseSession
import app.renlera.sdk.survey.model.ResponseSession
import app.renlera.sdk.survey.model.ResponseSessionStatus
import app.renlera.sdk.survey.model.Settings
import app.renlera.sdk.survey.model.SettingsParams
import app.renlera.sdk.survey.model.SurveyFormat

fun JsonResponseSession.toResponseSession(): ResponseSession = ResponseSession(
    status = ResponseSessionStatus.values().firstOrNull { it.status == this.status } ?: ResponseSessionStatus.UNKNOWN,
    respondentId = this.respondentId,
    responseId = this.responseId,
    createdAt = this.createdAt,
    token = this.token,
    settings = this.widgetSettings?.let {
        // Here `it` is the widget settings; the nested let below shadows it with the params
        // object.
        Settings(
            iconUrl = it.iconUrl,
            title = it.title,
            subtitle = it.subtitle,
            params = it.params?.let {
                SettingsParams(
                    responseBackgroundColor = it.responseBackgroundColor,
                    responseTextColor = it.responseTextColor,
                    whitemark = it.whitemark
                )
            }
        )
    },
    format = SurveyFormat.values().firstOrNull { it.format == this.tagSettings?.format } ?: SurveyFormat.UNKNOWN,
    position = this.tagSettings?.position ?: "bottom-left"
)
