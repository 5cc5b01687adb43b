/*
 * Holds mutable setup values where only channelId must be given and every other property defaults
 * to null or false.
 */
package app.renlera.sdk.init.model

import java.util.HashMap

data class InitConfig(var channelId: String,
                      var visitorId: String? = null, var visitorProperties: HashMap<String, Any?>? = null,
                      var channelSettings: ChannelSettings? = null,
                      var isFullMode : Boolean = false,  var automaticScreenDetection : Boolean = false)
