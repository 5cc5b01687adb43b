package di2

object ComponentHolder {
    /**
     * Must be assigned before first read. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var component: AppComponent
}
