/*
 * Returns the LiveSurveyClient from its provider as a LiveSurveyController. The Singleton scope
 * metadata only marks the binding: this class caches nothing, so AppComponent wraps it in
 * DoubleCheck to keep one controller.
 */
package di2

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import javax.inject.Provider

import contract.LiveSurveyController

import app.repository.LiveSurveyClient

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
internal class LiveSurveyRepositoryFactory(
  val appModule: RenleraModule,
  val liveSurveyRepositoryProvider: Provider<LiveSurveyClient>
) : Factory<LiveSurveyController> {
  override fun get(): LiveSurveyController {
    val instance = liveSurveyRepositoryProvider.get()
    return Preconditions.checkNotNullFromProvides<LiveSurveyController>(instance)
  }
}
