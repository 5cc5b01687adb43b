/*
 * Asserts, case by case, which names NameValidator.isValidName accepts for each name type,
 * including a type it does not know.
 */
package validation

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NameValidatorTest {
    @Test
    fun namesAreCheckedByTheirType() {
        assertTrue(NameValidator.isValidName(" signed_up-2 ", "track"))
        // A slash fails in a track name but passes in a screen name, so the allowed characters
        // depend on the type.
        assertFalse(NameValidator.isValidName("signed/up", "track"))
        assertTrue(NameValidator.isValidName("home/settings:v1.2", "screen"))
        assertFalse(NameValidator.isValidName("home+settings", "screen"))
        assertFalse(NameValidator.isValidName("", "group"))
        assertFalse(NameValidator.isValidName("a".repeat(129), "track"))
        assertFalse(NameValidator.isValidName("signed_up", "unknown"))
    }
}
