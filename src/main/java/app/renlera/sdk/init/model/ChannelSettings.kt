/*
 * An empty class with no properties, methods or state, only a type.
 */
package app.renlera.sdk.init.model

class ChannelSettings
