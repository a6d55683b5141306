/*
 * Stand-in for the TLS identity of the Q platform's MQTT cluster and of its cloud storage (not a
 * real certificate authority): a self-signed key for 127.0.0.1 and the cloud storage's host name,
 * made with the JDK's keytool the first time the stand-in broker starts, which this JVM is then
 * told to trust.
 */
package standin;

import java.io.File;
import java.io.IOException;

final class BrokerTls {
    static final String PASSWORD = "standin-broker";

    private static File store;

    private BrokerTls() {
    }

    /** The broker's key and certificate (PKCS12), made once per JVM. */
    static synchronized File keyStore() {
        if (store != null) return store;
        try {
            File file = File.createTempFile("standin-broker", ".p12");
            if (!file.delete()) throw new IOException("cannot replace " + file);
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "broker", "-keyalg", "RSA", "-keysize", "2048",
                    "-dname", "CN=127.0.0.1, O=Stand-in MQTT broker", "-ext", "SAN=ip:127.0.0.1,dns:localhost,dns:" + StandInServer.QCLOUD_HOST,
                    "-startdate", "-1d", "-validity", "3650", "-storetype", "pkcs12",
                    "-keystore", file.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes());
            if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
            file.deleteOnExit();
            store = file;
            return store;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("no key for the stand-in broker", e);
        }
    }

    /** Server sockets that present this key (the cloud storage's HTTPS). */
    static javax.net.ssl.SSLSocketFactory serverSockets() throws Exception {
        java.security.KeyStore keys = java.security.KeyStore.getInstance("pkcs12");
        try (java.io.InputStream in = new java.io.FileInputStream(keyStore())) {
            keys.load(in, PASSWORD.toCharArray());
        }
        javax.net.ssl.KeyManagerFactory kmf = javax.net.ssl.KeyManagerFactory.getInstance("SunX509");
        kmf.init(keys, PASSWORD.toCharArray());
        javax.net.ssl.SSLContext tls = javax.net.ssl.SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        return tls.getSocketFactory();
    }

    /** Makes this JVM trust the broker's certificate, as the phone trusts its cluster's CA. */
    static void trustBroker() {
        System.setProperty("javax.net.ssl.trustStore", keyStore().getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "pkcs12");
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
    }
}
