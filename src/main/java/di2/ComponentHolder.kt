/*
 * Holds one process-wide AppComponent, and reading component before anything assigns it throws
 * UninitializedPropertyAccessException.
 */
package di2

internal object ComponentHolder {
    lateinit var component: AppComponent
}
