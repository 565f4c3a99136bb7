/*
 * Builds an okhttp client from a SettingsBuilder and then mirrors every client setting into public
 * final fields. The static builder step translates the SettingsBuilder's fields into an
 * OkHttpClient.Builder, the superclass constructor builds the client from it, and the constructor
 * then reads each value back through the client's accessors. The fields therefore show what okhttp
 * resolved, which can differ from what was asked for when a value was skipped or filled in by
 * okhttp.
 */
package unnamed;

import java.net.Proxy;
import java.net.ProxySelector;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Authenticator;
import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.internal.connection.RouteDatabase;
import okhttp3.internal.tls.CertificateChainCleaner;

/**
 * okhttp's OkHttpClient under the code's name: a real client built from a SettingsBuilder, with the
 * builder's fields readable as the client resolved them.
 */
public class Settings extends OkHttpClient {
    /**
     * Each field is assigned once from the client accessor of the same name; reassigning a
     * SettingsBuilder field later does not change it.
     */
    public final Dispatcher dispatcher;
    public final ConnectionPool connectionPool;
    public final List<Interceptor> interceptors;
    public final List<Interceptor> networkInterceptors;
    public final EventListener.Factory eventListenerFactory;
    public final boolean retryOnConnectionFailure;
    public final Authenticator authenticator;
    public final boolean followRedirects;
    public final boolean followSslRedirects;
    public final CookieJar cookieJar;
    public final Cache cache;
    public final Dns dns;
    public final Proxy proxy;
    public final ProxySelector proxySelector;
    public final Authenticator proxyAuthenticator;
    public final SSLSocketFactory sslSocketFactory;
    public final X509TrustManager trustManager;
    public final List<ConnectionSpec> connectionSpecs;
    public final List<Protocol> protocols;
    public final HostnameVerifier hostnameVerifier;
    public final CertificatePinner certificatePinner;
    public final CertificateChainCleaner certificateChainCleaner;
    /**
     * Timeouts and the ping interval are milliseconds read back from the Millis accessors; 0 means
     * no limit in okhttp.
     */
    public final int callTimeout;
    public final int connectTimeout;
    public final int readTimeout;
    public final int writeTimeout;
    public final int pingInterval;
    public final RouteDatabase routeDatabase;
    public final SocketFactory socketFactory;

    public Settings(SettingsBuilder settings) {
        // builder(settings) is a static call evaluated before super, so the client exists before
        // any field here is set, and every accessor below reads the built client.
        super(builder(settings));
        dispatcher = dispatcher();
        connectionPool = connectionPool();
        interceptors = interceptors();
        networkInterceptors = networkInterceptors();
        eventListenerFactory = eventListenerFactory();
        retryOnConnectionFailure = retryOnConnectionFailure();
        authenticator = authenticator();
        followRedirects = followRedirects();
        followSslRedirects = followSslRedirects();
        cookieJar = cookieJar();
        cache = cache();
        dns = dns();
        proxy = proxy();
        proxySelector = proxySelector();
        proxyAuthenticator = proxyAuthenticator();
        sslSocketFactory = sslSocketFactory();
        // okhttp declares this accessor nullable, so the field can be null.
        trustManager = x509TrustManager();
        connectionSpecs = connectionSpecs();
        protocols = protocols();
        hostnameVerifier = hostnameVerifier();
        certificatePinner = certificatePinner();
        certificateChainCleaner = certificateChainCleaner();
        callTimeout = callTimeoutMillis();
        connectTimeout = connectTimeoutMillis();
        readTimeout = readTimeoutMillis();
        writeTimeout = writeTimeoutMillis();
        pingInterval = pingIntervalMillis();
        routeDatabase = getRouteDatabase();
        socketFactory = socketFactory();
    }

    // okhttp's builder takes no route database or chain cleaner: it makes its own (the cleaner
    // from the trust manager, as CertificateHolder does).
    private static OkHttpClient.Builder builder(SettingsBuilder s) {
        // All plain settings go through one chain; okhttp checks each timeout as it is set, so a
        // negative value throws IllegalArgumentException before any client exists.
        OkHttpClient.Builder b = new OkHttpClient.Builder()
                .dispatcher(s.dispatcher).connectionPool(s.connectionPool)
                .eventListenerFactory(s.eventListenerFactory).retryOnConnectionFailure(s.retryOnConnectionFailure)
                .authenticator(s.authenticator).followRedirects(s.followRedirects)
                .followSslRedirects(s.followSslRedirects).cookieJar(s.cookieJar).cache(s.cache).dns(s.dns)
                .proxy(s.proxy).proxyAuthenticator(s.proxyAuthenticator).socketFactory(s.socketFactory)
                .connectionSpecs(s.connectionSpecs).protocols(s.protocols).hostnameVerifier(s.hostnameVerifier)
                .certificatePinner(s.certificatePinner)
                .callTimeout(s.callTimeout, TimeUnit.MILLISECONDS).connectTimeout(s.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(s.readTimeout, TimeUnit.MILLISECONDS).writeTimeout(s.writeTimeout, TimeUnit.MILLISECONDS)
                .pingInterval(s.pingInterval, TimeUnit.MILLISECONDS);
        // Appended in order; okhttp runs interceptors in list order, so the first entry of
        // SettingsBuilder.interceptors sees each request first.
        b.interceptors().addAll(s.interceptors);
        b.networkInterceptors().addAll(s.networkInterceptors);
        // okhttp's builder takes no null selector; skipping the call leaves okhttp's own default
        // selector in place.
        if (s.proxySelector != null) {
            b.proxySelector(s.proxySelector);
        }
        // okhttp takes the socket factory and trust manager as a pair; with either one null
        // neither is set, and okhttp falls back to the platform's TLS factory.
        if (s.sslSocketFactory != null && s.trustManager != null) {
            b.sslSocketFactory(s.sslSocketFactory, s.trustManager);
        }
        return b;
    }
}
