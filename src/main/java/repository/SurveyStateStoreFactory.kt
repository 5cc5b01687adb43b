/*
 * Dagger factory for SurveyStateStore, which needs no dependencies; its scope metadata marks the
 * binding as singleton.
 */
package repository

import app.repository.SurveyStateStore
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
internal class SurveyStateStoreFactory : Factory<SurveyStateStore> {
    override fun get(): SurveyStateStore = SurveyStateStore()

    /**
     * One shared factory instance is enough, because the factory has no fields and get needs no
     * providers.
     */
    object InstanceHolder {
        val INSTANCE = SurveyStateStoreFactory()
    }
}
