/*
 * Empty injectable class; @Inject lets Dagger build it with no arguments.
 */
package html

import javax.inject.Inject

class HtmlSanitizer @Inject constructor()
