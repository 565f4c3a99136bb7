/*
 * Holds the okhttp Platform, taken once at class initialization, in the single current instance.
 * createChainCleaner asks that platform to build a CertificateChainCleaner for the given
 * X509TrustManager, so chain cleaning follows the runtime's platform.
 */
package unnamed;

import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.Platform;
import okhttp3.internal.tls.CertificateChainCleaner;

/** okhttp's Platform under the code's name: current is Platform.get(). */
public final class CertificateHolder {
    public static final CertificateHolder current = new CertificateHolder(Platform.Companion.get());
    private final Platform platform;

    private CertificateHolder(Platform platform) {
        this.platform = platform;
    }

    public CertificateChainCleaner createChainCleaner(X509TrustManager trustManager) {
        return platform.buildCertificateChainCleaner(trustManager);
    }
}
