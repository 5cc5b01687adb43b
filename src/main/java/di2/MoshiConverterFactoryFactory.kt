/*
 * Wraps the Moshi from MoshiFactory in a new MoshiConverterFactory on each get(). The constructor
 * stores the MoshiFactory as a Provider<Moshi>, so MoshiFactory must implement that interface for
 * this to compile.
 */
package di2

import com.squareup.moshi.Moshi

import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

import javax.inject.Provider

import retrofit2.converter.moshi.MoshiConverterFactory

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
class MoshiConverterFactoryFactory(val networkModule: ServiceModule,
    moshiFactory: MoshiFactory) : Factory<MoshiConverterFactory> {
  val moshiProvider: Provider<Moshi> = moshiFactory

  override fun get(): MoshiConverterFactory {
    val instance = moshiProvider.get()
    val factory = MoshiConverterFactory.create(instance)
    return Preconditions.checkNotNullFromProvides(factory)
  }
}
