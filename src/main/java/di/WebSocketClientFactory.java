/*
 * Builds a WebSocketClient for Dagger from four providers: an OkHttpClient, a Moshi, a
 * SentryLogger and a host string. get() pulls each dependency afresh and passes them to the
 * WebSocketClient constructor in that order. The Singleton scope and Named qualifier metadata
 * describe the binding; the factory stores no state beyond its providers.
 */
package di;

import com.squareup.moshi.Moshi;

import logging.SentryLogger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import di2.HttpClientFactory;
import di2.SentryLoggerFactory;
import di2.WebSocketUrlFactory;

import okhttp3.OkHttpClient;

/**
 * get() itself caches nothing and returns a new WebSocketClient on every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class WebSocketClientFactory implements Factory<WebSocketClient> {
    public final Provider<OkHttpClient> clientProvider;
    public final Provider<Moshi> moshiProvider;
    public final Provider<SentryLogger> loggerProvider;
    public final Provider<String> hostProvider;

    /**
     * The HTTP client, logger and host factories are stored as Provider fields, so each must
     * implement Provider of its field's type; the Moshi provider arrives untyped.
     */
    public WebSocketClientFactory(HttpClientFactory clientProvider, Provider moshiProvider, SentryLoggerFactory loggerProvider, WebSocketUrlFactory hostProvider) {
        this.clientProvider = clientProvider;
        this.moshiProvider = moshiProvider;
        this.loggerProvider = loggerProvider;
        this.hostProvider = hostProvider;
    }

    @Override
    public final WebSocketClient get() {
        // Each dependency comes from its own provider on every call, so whether these objects are
        // shared rests with those providers.
        OkHttpClient client = clientProvider.get();
        Moshi moshi = moshiProvider.get();
        SentryLogger logger = loggerProvider.get();
        String host = hostProvider.get();
        return new WebSocketClient(client, moshi, logger, host);
    }
}
