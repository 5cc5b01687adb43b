package app.renlera.sdk

/**
 * The backend setting: the system property "renlera.backend" (for example
 * "http://localhost:8080") takes the place of the scheme and host of each backend URL the SDK
 * names, so that tests and the example reach a backend on this machine. Unset, the URLs stand.
 */
object BackendHost {
    @JvmStatic
    fun url(default: String): String {
        val backend = System.getProperty("renlera.backend")?.trimEnd('/') ?: return default
        val path = default.substringAfter("://").substringAfter('/', "")
        // A WebSocket URL keeps its kind: http becomes ws, https becomes wss.
        val base = if (default.startsWith("ws")) backend.replaceFirst("http", "ws") else backend
        return "$base/$path"
    }
}
