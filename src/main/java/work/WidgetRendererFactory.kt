/*
 * Dagger factory that builds a WidgetRenderer from a Context, a Display, an SdkConfig and
 * SurveyLifecycleCallbacks, each obtained from its provider.
 */
package work

import android.content.Context
import app.overlay.SurveyLifecycleCallbacks
import app.survey.work.WidgetRenderer
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import javax.inject.Provider
import w0.SdkConfig
import widget2.Display

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class WidgetRendererFactory(
    private val contextProvider: Provider<Context>,
    private val displayProvider: Provider<Display>,
    private val deviceConfigurationRepositoryProvider: Provider<SdkConfig>,
    private val lifecycleCallbackProvider: Provider<SurveyLifecycleCallbacks>
) : Factory<WidgetRenderer> {
    /**
     * Each call resolves all four providers and builds a new renderer with them in constructor
     * order.
     */
    override fun get(): WidgetRenderer = WidgetRenderer(
        contextProvider.get(), displayProvider.get(), deviceConfigurationRepositoryProvider.get(),
        lifecycleCallbackProvider.get()
    )
}
