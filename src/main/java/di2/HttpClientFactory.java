/*
 * Dagger-generated factory that supplies an OkHttpClient with a seven-second read timeout and
 * OkHttp defaults for every other setting.
 */
package di2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Unscoped, so each get builds a separate client with its own connection pool and dispatcher.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HttpClientFactory implements Factory<OkHttpClient> {
  public final RenleraModule module;

  public HttpClientFactory(RenleraModule module) {
    this.module = module;
  }

  @Override
  public final OkHttpClient get() {
    return Preconditions.checkNotNullFromProvides(new OkHttpClient.Builder()
        .readTimeout(7L, TimeUnit.SECONDS).build());
  }
}
