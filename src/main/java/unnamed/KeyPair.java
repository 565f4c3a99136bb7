/*
 * Serves TLS client authentication with one private key and its certificate under the fixed alias
 * "client". Every client-side choice runs through alias(), which answers only when a requested key
 * type starts with the key's algorithm. The key and chain lookups then answer only for that alias.
 * Server-side lookups always give null.
 */
package unnamed;

import java.net.Socket;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLEngine;
import javax.net.ssl.X509ExtendedKeyManager;

/** A TLS key manager that offers one client key and its certificate (the device certificate). */
public final class KeyPair extends X509ExtendedKeyManager {
    private static final String ALIAS = "client";
    private final PrivateKey privateKey;
    private final X509Certificate certificate;

    public KeyPair(PrivateKey privateKey, X509Certificate certificate) {
        this.privateKey = privateKey;
        this.certificate = certificate;
    }

    // Offered whenever the server asks for a key of this key's algorithm.
    private String alias(String[] keyTypes) {
        for (String keyType : keyTypes) {
            // This is a prefix match. A key with algorithm "EC" answers to key type "EC" and also
            // to "EC_EC". An "RSA" key gets null when the list is {"EC"}.
            if (keyType.startsWith(privateKey.getAlgorithm())) {
                return ALIAS;
            }
        }
        // An empty list, or no matching type, gives null, and then no client certificate is
        // offered.
        return null;
    }

    @Override
    public String chooseClientAlias(String[] keyTypes, Principal[] issuers, Socket socket) {
        // The issuers are not consulted, so the certificate is offered whichever authorities the
        // server names.
        return alias(keyTypes);
    }

    @Override
    public String chooseEngineClientAlias(String[] keyTypes, Principal[] issuers, SSLEngine engine) {
        return alias(keyTypes);
    }

    @Override
    public String[] getClientAliases(String keyType, Principal[] issuers) {
        // Gives a one-element array holding "client", or null when keyType does not match.
        return alias(new String[]{keyType}) == null ? null : new String[]{ALIAS};
    }

    @Override
    public X509Certificate[] getCertificateChain(String alias) {
        // The chain holds only this one certificate, with no intermediates.
        return ALIAS.equals(alias) ? new X509Certificate[]{certificate} : null;
    }

    @Override
    public PrivateKey getPrivateKey(String alias) {
        return ALIAS.equals(alias) ? privateKey : null;
    }

    // A client has no server side.
    @Override
    public String[] getServerAliases(String keyType, Principal[] issuers) {
        return null;
    }

    @Override
    public String chooseServerAlias(String keyType, Principal[] issuers, Socket socket) {
        return null;
    }
}
