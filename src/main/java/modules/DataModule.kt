package modules

import dagger.Module

/**
 * Declares no bindings of its own; its factories build the clock, the refresh executor and the
 * targeting state.
 */
@Module
class DataModule
