// Stand-in for the Android key store, which Robolectric does not provide: a JCA provider named
// "AndroidKeyStore" with a KeyStore (entries kept in memory, like a device's key store while the
// JVM lives) and an EC KeyPairGenerator that takes an android.security.keystore.KeyGenParameterSpec
// and stores the new key under the spec's alias with a self-signed certificate (the spec's subject,
// serial and validity). Tests and the launcher call install() before the app runs; the app reaches
// it through KeyStore.getInstance("AndroidKeyStore") and KeyPairGenerator.getInstance("EC",
// "AndroidKeyStore").
package stubs;

import android.security.keystore.KeyGenParameterSpec;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.security.auth.x500.X500Principal;

/**
 * ENTRIES is static, so every Store, every Generator and forgetAll() share one map: a key
 * generated under an alias can be read at once through any KeyStore opened on this provider, in
 * any test, until forgetAll() or deleteEntry removes it.
 */
public final class StandInKeyStore extends Provider {
    public static final String NAME = "AndroidKeyStore";
    private static final Map<String, KeyStore.PrivateKeyEntry> ENTRIES = Collections.synchronizedMap(new LinkedHashMap<>());

    public StandInKeyStore() {
        super(NAME, "1.0", "stand-in for the Android key store");
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyPairGenerator.EC", Generator.class.getName());
    }

    /** Adds the provider; one from another class loader (an earlier Robolectric sandbox) is replaced. */
    public static synchronized void install() {
        Provider current = Security.getProvider(NAME);
        if (current != null && current.getClass() == StandInKeyStore.class) {
            return;
        }
        if (current != null) {
            Security.removeProvider(NAME);
        }
        Security.addProvider(new StandInKeyStore());
    }

    /** Forgets every key, as on a new device. */
    public static void forgetAll() {
        ENTRIES.clear();
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            // Android key store entries need no password.
            return ENTRIES.get(alias);
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyStore.PrivateKeyEntry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.getPrivateKey();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            KeyStore.PrivateKeyEntry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.getCertificateChain();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            KeyStore.PrivateKeyEntry entry = ENTRIES.get(alias);
            return entry == null ? null : entry.getCertificate();
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // This stub gives the time of the call, not the time the key was made, unlike Android,
            // which reports the key's real creation date.
            return ENTRIES.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
            if (!(key instanceof PrivateKey) || chain == null || chain.length == 0) {
                throw new KeyStoreException("only private keys with a certificate chain");
            }
            ENTRIES.put(alias, new KeyStore.PrivateKeyEntry((PrivateKey) key, chain));
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
            throw new KeyStoreException("encoded keys are not supported");
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
            // Android accepts trusted certificate entries, but this stub rejects them, and
            // engineIsCertificateEntry here is always false.
            throw new KeyStoreException("certificate entries are not supported");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            ENTRIES.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            synchronized (ENTRIES) {
                return Collections.enumeration(ENTRIES.keySet().stream().toList());
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return ENTRIES.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return ENTRIES.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            synchronized (ENTRIES) {
                return ENTRIES.entrySet().stream().filter(e -> e.getValue().getCertificate().equals(cert))
                        .map(Map.Entry::getKey).findFirst().orElse(null);
            }
        }

        /**
         * Android throws UnsupportedOperationException when asked to store its key store to a
         * stream, but this stub silently does nothing.
         */
        @Override
        public void engineStore(OutputStream stream, char[] password) {
            // Entries live in memory only.
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
            // Nothing to read: load(null) only opens the store.
        }
    }

    public static final class Generator extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw new InvalidParameterException("the Android key store needs a KeyGenParameterSpec");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("KeyGenParameterSpec required");
            }
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        public KeyPair generateKeyPair() {
            if (spec == null) {
                throw new IllegalStateException("not initialized");
            }
            try {
                // prime256v1 (the app's name) is P-256, which the JDK calls secp256r1.
                AlgorithmParameterSpec curve = spec.getAlgorithmParameterSpec();
                String name = curve instanceof ECGenParameterSpec ? ((ECGenParameterSpec) curve).getName() : "secp256r1";
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(new ECGenParameterSpec(name.equals("prime256v1") ? "secp256r1" : name));
                KeyPair pair = generator.generateKeyPair();
                // Self-signed; an empty subject (which the spec allows) gets Android's default
                // subject as issuer, since a certificate needs a non-empty issuer.
                X500Principal subject = spec.getCertificateSubject();
                X500Principal issuer = subject.getName().isEmpty() ? new X500Principal("CN=fake") : subject;
                Certificate cert = StandInCa.certificate(subject, pair.getPublic(), issuer, pair.getPrivate(), spec.getCertificateNotBefore(),
                        spec.getCertificateNotAfter(), spec.getCertificateSerialNumber(), false);
                // The stored key is an ordinary JDK key whose encoded form can be read and whose
                // use the spec's purposes don't limit, unlike Android, whose private keys return
                // null from getEncoded and which enforces the spec's purposes.
                ENTRIES.put(spec.getKeystoreAlias(), new KeyStore.PrivateKeyEntry(pair.getPrivate(), new Certificate[] {cert}));
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException("key generation failed", e);
            }
        }
    }
}
