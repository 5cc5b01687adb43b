/*
 * Starts the SDK's runtime for a host app. It loads the time-zone and emoji support first, then
 * builds the dependency component from the given builder and keeps it in ComponentHolder. Finally
 * it fills the builder's controllers: init, close, start, identity, tracking, lifecycle callback
 * and debug. Each controller wraps interactors made from the component's providers.
 */
package app.renlera.setup

import android.content.Context
import app.debug.command.DebugCommandHandler
import app.debug.report.DebugCommandProvider
import app.init.CommandInteractorHolder
import app.renlera.sdk.RenleraBuilder
import app.setup.SdkConfigurer
import setup.CommandCacheCoordinator
import close.CloseController
import closeinteractor.CloseCommandInteractor
import com.jakewharton.threetenabp.AndroidThreeTen
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.twitter.TwitterEmojiProvider
import di2.ComponentHolder
import di2.DaggerAppComponent
import di2.RenleraModule
import survey.StartController
import survey.di.CommandHolder
import tracking.TrackingDependencies
import tracking2.IdentityCommandInteractor
import tracking2.IdentityInteractor
import tracking2.VisitorCommandInteractor

internal class RenleraInitializerImpl : SdkConfigurer {
    override fun configure(appContext: Context, renleraBuilder: RenleraBuilder) {
        // Loads the time-zone rules that the threetenbp date-time values of the JSON models depend
        // on, before any component is built.
        AndroidThreeTen.init(appContext)
        // Installs the emoji set before any emoji view is created, as the emoji library requires.
        EmojiManager.install(TwitterEmojiProvider())

        // The builder reaches the component only through RenleraModule, the one module with state.
        val component = DaggerAppComponent.builder()
            .builderModule(RenleraModule(renleraBuilder))
            .build()

        component.also {
            // Kept in ComponentHolder so code outside this method can reach this same component.
            ComponentHolder.component = it
        }

        renleraBuilder.apply {
            // Each delegateProvider.get() call below asks the provider again, so whether these
            // controllers share one delegate depends on how that binding is scoped.
            initController =
                CommandInteractorHolder(
                    CommandCacheCoordinator(
                        component.delegateProvider.get(),
                        component.repositoryProvider.get()
                    )
                )
            closeController = CloseController(CloseCommandInteractor(component.delegateProvider.get()))
            startController = StartController(CommandHolder(component.delegateProvider.get()))
            identityController =
                IdentityInteractor(IdentityCommandInteractor(component.delegateProvider.get()))
            trackingEventController =
                TrackingDependencies(
                    VisitorCommandInteractor(component.delegateProvider.get()),
                    component.repositoryProvider2.get(),
                    component.settingsProvider
                )

            lifecycleCallback = component.analyticsDelegate.get()

            debugController = DebugCommandHandler(
                DebugCommandProvider(component.delegateProvider.get())
            )
        }
    }
}
