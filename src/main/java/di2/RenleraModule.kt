/*
 * Dagger module that stores the RenleraBuilder passed to its constructor as a read-only property.
 */
package di2

import app.renlera.sdk.RenleraBuilder
import dagger.Module

@Module
class RenleraModule(val renleraBuilder: RenleraBuilder)
