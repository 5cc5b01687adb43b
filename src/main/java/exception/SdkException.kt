package exception

/**
 * Thrown by RenleraBuilder.Builder.build when a required value is missing.
 */
class SdkException(message: String) : RuntimeException(message)
