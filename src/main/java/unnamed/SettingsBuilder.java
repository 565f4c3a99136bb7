/*
 * Holds mutable okhttp settings that Settings turns into a client. The constructor builds a
 * throwaway default OkHttpClient and copies its values, so a fresh builder describes a default
 * client. Callers overwrite fields or add interceptors before handing the builder to Settings.
 */
package unnamed;

import java.net.Proxy;
import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;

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

/** okhttp's OkHttpClient.Builder under the code's name: its fields, starting at okhttp's defaults. */
public final class SettingsBuilder {
    public Dispatcher dispatcher;
    public ConnectionPool connectionPool;
    /**
     * The lists are final, so callers add interceptors to them rather than replace them; both
     * start empty.
     */
    public final List<Interceptor> interceptors = new ArrayList<>();
    public final List<Interceptor> networkInterceptors = new ArrayList<>();
    public EventListener.Factory eventListenerFactory;
    public boolean retryOnConnectionFailure;
    public Authenticator authenticator;
    public boolean followRedirects;
    public boolean followSslRedirects;
    public CookieJar cookieJar;
    /**
     * cache and proxy are not set by the constructor and stay null: no response cache, and the
     * proxy selector picks the proxy.
     */
    public Cache cache;
    public Dns dns;
    public Proxy proxy;
    public ProxySelector proxySelector;
    public Authenticator proxyAuthenticator;
    public SSLSocketFactory sslSocketFactory;
    public X509TrustManager trustManager;
    public List<ConnectionSpec> connectionSpecs;
    public List<Protocol> protocols;
    public HostnameVerifier hostnameVerifier;
    public CertificatePinner certificatePinner;
    public CertificateChainCleaner certificateChainCleaner;
    public int callTimeout;
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;
    public int pingInterval;
    public RouteDatabase routeDatabase;
    public SocketFactory socketFactory;

    public SettingsBuilder() {
        // okhttp's defaults, as a default client holds them; TLS left to the platform (null).
        OkHttpClient defaults = new OkHttpClient();
        // The dispatcher and pool come from the throwaway client, so each SettingsBuilder, and
        // every client built from a different one, gets its own dispatcher and connection pool
        // unless a caller sets shared ones.
        dispatcher = defaults.dispatcher();
        connectionPool = defaults.connectionPool();
        eventListenerFactory = defaults.eventListenerFactory();
        retryOnConnectionFailure = defaults.retryOnConnectionFailure();
        authenticator = defaults.authenticator();
        followRedirects = defaults.followRedirects();
        followSslRedirects = defaults.followSslRedirects();
        cookieJar = defaults.cookieJar();
        dns = defaults.dns();
        proxySelector = defaults.proxySelector();
        proxyAuthenticator = defaults.proxyAuthenticator();
        connectionSpecs = defaults.connectionSpecs();
        protocols = defaults.protocols();
        hostnameVerifier = defaults.hostnameVerifier();
        // The empty pinner, so no host is pinned until a caller sets one.
        certificatePinner = CertificatePinner.DEFAULT;
        // Milliseconds as okhttp reports them: 10000 for connect, read and write, and 0, no limit,
        // for the call timeout and the ping interval.
        callTimeout = defaults.callTimeoutMillis();
        connectTimeout = defaults.connectTimeoutMillis();
        readTimeout = defaults.readTimeoutMillis();
        writeTimeout = defaults.writeTimeoutMillis();
        pingInterval = defaults.pingIntervalMillis();
        socketFactory = defaults.socketFactory();
    }
}
