package di2

import modules.DataModule

/**
 * Builds the AppComponent from the builder's module; the other modules have no state.
 */
internal object DaggerAppComponent {
    fun builder(): Builder = Builder()

    class Builder {
        private lateinit var renleraModule: RenleraModule

        fun builderModule(renleraModule: RenleraModule): Builder = apply { this.renleraModule = renleraModule }

        fun build(): AppComponent = AppComponent(renleraModule, ServiceModule(), DataModule(), AppModule())
    }
}
