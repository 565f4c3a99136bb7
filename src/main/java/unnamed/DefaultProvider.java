/*
 * Supplies a default value picked by a fixed integer selector: get() switches on it, so one class
 * stands for many lazy providers. Most cases return a constant or a new state holder, and some
 * throw to signal that a required value was never provided. Cases 12 and 13 look up non-public
 * SQLiteDatabase methods by reflection. Case 15 builds connection settings that present a client
 * certificate over TLS. This class keeps no result, so every get() call repeats its case's work,
 * and any throwable leaves unwrapped through rethrow.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.os.CancellationSignal;
import android.os.Handler;

import de.draviro.android.phone.ListenerService;

import java.lang.reflect.Method;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.NoSuchElementException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import kotlin.Unit;

public final class DefaultProvider implements ValueSupplier {
    /**
     * Chooses the branch of get(); set once by either constructor and never changed, so a given
     * instance always yields the same kind of value.
     */
    public final int selector;

    public DefaultProvider(int i) {
        this.selector = i;
    }

    @Override
    public final Object get() {
        try {
            // Selectors 0, 5 and 27 each build a new false-valued state on every call, so callers
            // never share one state object; values of 29 and up, and negatives, fall to the
            // default case and return false.
            switch (this.selector) {
                case 0:
                    return ValueFactory.stateOf(Boolean.FALSE);
                case 1:
                    RandomProvider randomProvider = RandomHolder.provider;
                    // nextInt(2147418112) yields 0 to 2147418111, so adding 65536 gives a value
                    // from 65536 up to Integer.MAX_VALUE (2147483647), never below 65536 and
                    // without overflow.
                    return Integer.valueOf(RandomHolder.provider.getRandom().nextInt(2147418112) + 65536);
                case 2:
                    ProviderHolder providerHolder = ProviderRegistry.key;
                    return EmptyValue.INSTANCE;
                case 3:
                    ScopeKey scopeKey = ScopeRegistry.key;
                    return ZeroValue.INSTANCE;
                case 4:
                    ScopeKey scopeKey2 = ScopeRegistry.key;
                    return AppServices.scopeDefault;
                case 5:
                    return ValueFactory.stateOf(Boolean.FALSE);
                case 6:
                    return Defaults.palette(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                            0L, 0L, 0L, 0L, 0L, 0L, 0L, -1);
                case 7:
                    DefaultHolder defaultHolder = Defaults.key;
                    return Boolean.TRUE;
                case 8:
                    return Unit.INSTANCE;
                case 9:
                    DefaultHolder defaultHolder2 = NullProvider.key;
                    return null;
                case 10:
                    // Selector 10 marks a provider that must be overridden: reaching it logs and
                    // then throws.
                    Logger.log("Unexpected call to default provider");
                    throw new UnsupportedException();
                case 11:
                    return Float.valueOf(1.0f);
                case 12:
                    try {
                        // Looks up the non-public getThreadSession of SQLiteDatabase and makes it
                        // callable; if the platform lacks it or access is refused, the catch
                        // returns null instead of failing.
                        Method declaredMethod = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", null);
                        declaredMethod.setAccessible(true);
                        return declaredMethod;
                    } catch (Throwable unused) {
                        return null;
                    }
                case 13:
                    try {
                        // Reads the getThreadSession method from MethodCache and searches its
                        // return type for a beginTransaction taking (int,
                        // SQLiteTransactionListener, int, CancellationSignal); a null method, a
                        // null return type, a missing overload or any thrown error all give null,
                        // so callers must handle null.
                        Method method = (Method) MethodCache.threadSessionMethod.getValue();
                        if (method == null) {
                            return null;
                        }
                        Class<?> returnType = method.getReturnType();
                        if (returnType == null) {
                            return null;
                        }
                        return returnType.getDeclaredMethod("beginTransaction", new Class[]{Integer.TYPE, SQLiteTransactionListener.class, Integer.TYPE, CancellationSignal.class});
                    } catch (Throwable unused2) {
                        return null;
                    }
                case 14:
                    // Settings built from a fresh builder, with whatever values it starts with.
                    SettingsBuilder settingsBuilder = new SettingsBuilder();
                    return new Settings(settingsBuilder);
                case 15:
                    // Client certificate from the key store, default system trust
                    KeyPair[] keyPairArr = new KeyPair[1];
                    // The key store entry supplies both the private key and its certificate; the
                    // certificate is cast to X509Certificate, so another certificate type throws
                    // ClassCastException, which leaves get() through rethrow.
                    KeyStore.PrivateKeyEntry clientCertificate = AppServices.clientKeys.getClientCertificate();
                    PrivateKey privateKey = clientCertificate.getPrivateKey();
                    final Certificate certificate = clientCertificate.getCertificate();
                    keyPairArr[0] = new KeyPair(privateKey, (X509Certificate) certificate);
                    SSLContext sSLContext = SSLContext.getInstance("TLS");
                    sSLContext.init((KeyManager[]) keyPairArr, null, null);
                    SSLSocketFactory socketFactory = sSLContext.getSocketFactory();
                    // A null KeyStore makes the factory use the platform's default trust anchors,
                    // so server certificates are checked against system trust.
                    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    trustManagerFactory.init((KeyStore) null);
                    TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
                    Settings settings = null;
                    // Exactly one trust manager is required: none throws NoSuchElementException,
                    // and more than one is reported while settings stays null, so get() returns
                    // null.
                    if (trustManagers.length == 0) {
                        throw new NoSuchElementException("Array is empty.");
                    }
                    if (trustManagers.length == 1) {
                        TrustManager trustManager = trustManagers[0];
                        // Starts from the shared default settings and copies every field into a
                        // new builder, so only the TLS fields replaced below differ from the
                        // defaults, and the shared instance is only read.
                        Settings value = (Settings) LazySettings.defaultSettings.getValue();
                        settingsBuilder = new SettingsBuilder();
                        settingsBuilder.dispatcher = value.dispatcher;
                        settingsBuilder.connectionPool = value.connectionPool;
                        ListUtils.addAll(settingsBuilder.interceptors, value.interceptors);
                        ListUtils.addAll(settingsBuilder.networkInterceptors, value.networkInterceptors);
                        settingsBuilder.eventListenerFactory = value.eventListenerFactory;
                        settingsBuilder.retryOnConnectionFailure = value.retryOnConnectionFailure;
                        settingsBuilder.authenticator = value.authenticator;
                        settingsBuilder.followRedirects = value.followRedirects;
                        settingsBuilder.followSslRedirects = value.followSslRedirects;
                        settingsBuilder.cookieJar = value.cookieJar;
                        settingsBuilder.cache = value.cache;
                        settingsBuilder.dns = value.dns;
                        settingsBuilder.proxy = value.proxy;
                        settingsBuilder.proxySelector = value.proxySelector;
                        settingsBuilder.proxyAuthenticator = value.proxyAuthenticator;
                        settingsBuilder.sslSocketFactory = value.sslSocketFactory;
                        settingsBuilder.trustManager = value.trustManager;
                        settingsBuilder.connectionSpecs = value.connectionSpecs;
                        settingsBuilder.protocols = value.protocols;
                        settingsBuilder.hostnameVerifier = value.hostnameVerifier;
                        settingsBuilder.certificatePinner = value.certificatePinner;
                        settingsBuilder.certificateChainCleaner = value.certificateChainCleaner;
                        settingsBuilder.callTimeout = value.callTimeout;
                        settingsBuilder.connectTimeout = value.connectTimeout;
                        settingsBuilder.readTimeout = value.readTimeout;
                        settingsBuilder.writeTimeout = value.writeTimeout;
                        settingsBuilder.pingInterval = value.pingInterval;
                        settingsBuilder.routeDatabase = value.routeDatabase;
                        settingsBuilder.socketFactory = value.socketFactory;
                        final SSLSocketFactory sSLSocketFactory = socketFactory;
                        final X509TrustManager x509TrustManager = (X509TrustManager) trustManager;
                        // Cached routes are only valid for the same TLS setup
                        if (!sSLSocketFactory.equals(settingsBuilder.sslSocketFactory) || !x509TrustManager.equals(settingsBuilder.trustManager)) {
                            settingsBuilder.routeDatabase = null;
                        }
                        // The factory from sSLContext carries the client key; the chain cleaner is
                        // created from the same X509TrustManager that is installed on the next
                        // line.
                        settingsBuilder.sslSocketFactory = sSLSocketFactory;
                        settingsBuilder.certificateChainCleaner = CertificateHolder.current.createChainCleaner(x509TrustManager);
                        settingsBuilder.trustManager = x509TrustManager;
                        settings = new Settings(settingsBuilder);
                    } else {
                        ErrorReporter.report("Array has more than one element.");
                    }
                    return settings;
                case 16:
                    DefaultHolder defaultHolder3 = EmptyProvider.key;
                    return null;
                case 17:
                    BooleanHolder booleanHolder = BooleanProvider.key;
                    return Boolean.TRUE;
                case 18:
                    return new Dimension(48.0f);
                case 19:
                    return Unit.INSTANCE;
                case 20:
                    return Unit.INSTANCE;
                case 21:
                    Handler handler = ListenerService.mainHandler;
                    return OwnerHolder.current();
                case 22:
                    // Selectors 22 and 26 must never be read; a read means no owner was provided,
                    // so they fail at once with a message naming the missing local.
                    throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
                case 23:
                    ScopeKey scopeKey3 = NoOwner.key;
                    return null;
                case 24:
                    ScopeKey scopeKey4 = NoSaveRegistry.key;
                    return null;
                case 25:
                    DefaultHolder defaultHolder4 = SaveRegistry.key;
                    return AppServices.registryDefault;
                case 26:
                    throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
                case 27:
                    return ValueFactory.stateOf(Boolean.FALSE);
                case 28:
                    return ValueFactory.stateOf("");
                default:
                    DefaultHolder defaultHolder5 = FalseHolder.key;
                    return Boolean.FALSE;
            }
        } catch (Throwable thrown) {
            // rethrow always throws, so this throw statement only satisfies the compiler; checked
            // exceptions from the TLS setup, such as those from SSLContext.getInstance, reach the
            // caller unwrapped.
            throw DefaultProvider.<RuntimeException>rethrow(thrown);
        }
    }

    /**
     * Same as the single-argument constructor; the marker is ignored and only selects this
     * overload.
     */
    public DefaultProvider(ConstructorMarker marker, int i) {
        this.selector = i;
    }

    // Passes checked exceptions of the TLS setup on without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no check runs at run time and the original
        // throwable is thrown as is.
        throw (T) thrown;
    }
}
