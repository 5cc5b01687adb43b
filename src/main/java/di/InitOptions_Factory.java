package di;

import com.squareup.moshi.Moshi;

import logging.SentryLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import di2.HttpClientFactory;
import di2.LogConfigFactory;
import di2.WebSocketUrlFactory;

import okhttp3.OkHttpClient;

/**
 * Although named InitOptions_Factory, this builds a WebSocketClient. get() itself caches nothing and
 * returns a new WebSocketClient on every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class InitOptions_Factory implements Factory<WebSocketClient> {
    public final Provider<OkHttpClient> clientProvider;
    public final Provider<Moshi> moshiProvider;
    public final Provider<SentryLogger> configProvider;
    public final Provider<String> apiKeyProvider;

    /**
     * Three of the arguments are concrete factory types. Assigning them to the Provider fields
     * compiles only because they are Provider subtypes. moshiProvider is raw, so its type is not
     * checked.
     */
    public InitOptions_Factory(HttpClientFactory clientProvider, Provider moshiProvider, LogConfigFactory configProvider, WebSocketUrlFactory apiKeyProvider) {
        this.clientProvider = clientProvider;
        this.moshiProvider = moshiProvider;
        this.configProvider = configProvider;
        this.apiKeyProvider = apiKeyProvider;
    }

    @Override
    public final WebSocketClient get() {
        // All four providers are resolved on every call, in field order, before the client is
        // built.
        OkHttpClient client = clientProvider.get();
        Moshi moshi = moshiProvider.get();
        SentryLogger config = configProvider.get();
        String apiKey = apiKeyProvider.get();
        return new WebSocketClient(client, moshi, config, apiKey);
    }
}
