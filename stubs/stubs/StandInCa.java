// Stand-in for the certificate authority of the user's organisation, and for the device setting
// "the user installed the organisation CA". It issues the certificate of StandInServer (valid for
// localhost) and signs the self-signed device certificates of StandInKeyStore. Tests and the
// launcher call installTrustStore() before the app builds its client; the app itself only sees the
// platform default trust store (TrustManagerFactory.init((KeyStore) null)).
package stubs;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.ECGenParameterSpec;
import java.util.Date;
import javax.security.auth.x500.X500Principal;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public final class StandInCa {
    public static final String PASSWORD = "changeit";
    // Names the CA's key file, so that every class loader of the JVM (each Robolectric sandbox)
    // uses the same CA: TLS stacks may cache the default trust manager.
    private static final String CA_FILE_PROPERTY = "stubs.ca.file";
    private static KeyStore.PrivateKeyEntry ca;

    private StandInCa() {
    }

    /** The CA's key and certificate, made once per JVM. */
    static synchronized KeyStore.PrivateKeyEntry ca() throws Exception {
        if (ca != null) {
            return ca;
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        String file = System.getProperty(CA_FILE_PROPERTY);
        if (file != null) {
            try (InputStream in = Files.newInputStream(Path.of(file))) {
                store.load(in, PASSWORD.toCharArray());
            }
            return ca = (KeyStore.PrivateKeyEntry) store.getEntry("ca", new KeyStore.PasswordProtection(PASSWORD.toCharArray()));
        }
        KeyPair pair = newKeyPair();
        X500Principal name = new X500Principal("CN=Stand-in Organisation CA, O=exampleorg, C=DE");
        long now = System.currentTimeMillis();
        X509Certificate cert = certificate(name, pair.getPublic(), name, pair.getPrivate(),
                new Date(now - 86400000L), new Date(now + 3650L * 86400000L), BigInteger.valueOf(now), true);
        ca = new KeyStore.PrivateKeyEntry(pair.getPrivate(), new Certificate[] {cert});
        store.load(null, null);
        store.setEntry("ca", ca, new KeyStore.PasswordProtection(PASSWORD.toCharArray()));
        Path path = Files.createTempFile("stand-in-ca", ".p12");
        path.toFile().deleteOnExit();
        write(store, path);
        System.setProperty(CA_FILE_PROPERTY, path.toString());
        return ca;
    }

    /**
     * Writes a trust store holding the CA certificate and makes it the platform default trust store
     * (javax.net.ssl.trustStore, PKCS12, password "changeit"). Returns its path.
     */
    public static synchronized Path installTrustStore() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("stand-in-ca", ca().getCertificate());
        Path path = Path.of(System.getProperty(CA_FILE_PROPERTY).replace(".p12", "-truststore.p12"));
        path.toFile().deleteOnExit();
        write(store, path);
        // Once JSSE reads these properties, the JVM's default trust manager trusts only the
        // certificate in this file. A platform default trust store, by contrast, holds the public
        // root certificates.
        System.setProperty("javax.net.ssl.trustStore", path.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        return path;
    }

    /** A new key and a certificate for host localhost (and 127.0.0.1), issued by the CA. */
    static KeyStore.PrivateKeyEntry serverEntry() throws Exception {
        KeyStore.PrivateKeyEntry issuer = ca();
        X509Certificate issuerCert = (X509Certificate) issuer.getCertificate();
        KeyPair pair = newKeyPair();
        long now = System.currentTimeMillis();
        X509Certificate cert = certificate(new X500Principal("CN=localhost"), pair.getPublic(),
                issuerCert.getSubjectX500Principal(), issuer.getPrivateKey(),
                new Date(now - 86400000L), new Date(now + 365L * 86400000L), BigInteger.valueOf(now), false,
                new GeneralName(GeneralName.dNSName, "localhost"), new GeneralName(GeneralName.iPAddress, "127.0.0.1"));
        return new KeyStore.PrivateKeyEntry(pair.getPrivate(), new Certificate[] {cert, issuerCert});
    }

    static KeyPair newKeyPair() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        return generator.generateKeyPair();
    }

    /** A certificate for subject's key, signed with issuerKey (SHA256withECDSA). */
    static X509Certificate certificate(X500Principal subject, PublicKey key, X500Principal issuer, PrivateKey issuerKey,
            Date notBefore, Date notAfter, BigInteger serial, boolean isCa, GeneralName... altNames) throws Exception {
        X509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(issuer, serial, notBefore, notAfter, subject, key);
        if (isCa) {
            builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        }
        if (altNames.length > 0) {
            builder.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(altNames));
        }
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withECDSA").build(issuerKey)));
    }

    private static void write(KeyStore store, Path path) throws Exception {
        try (OutputStream out = Files.newOutputStream(path)) {
            store.store(out, PASSWORD.toCharArray());
        }
    }
}
