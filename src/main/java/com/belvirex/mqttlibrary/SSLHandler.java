/*
 * Builds an SSLSocketFactory for TLS whose trust comes from a single X.509 CA certificate read
 * from the app's assets. getSSLSocket parses the certificate and places it in a fresh in-memory
 * KeyStore that feeds a TrustManagerFactory. It pairs that with a KeyManagerFactory over an empty
 * key store, then combines both in an SSLContext. getPem separately reads a text asset, keeps the
 * lines not starting with '-', and returns them as bytes.
 */
package com.belvirex.mqttlibrary;

import android.app.Application;
import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SSLHandler {
    //解析pem
    private static byte[] getPem(Application application,String name)throws Exception{
        InputStream is = application.getAssets().open(name);
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder builder = new StringBuilder();
        for (String line = null;(line = br.readLine())!=null;){
            // Lines beginning with '-' are skipped, so the BEGIN/END delimiter lines of a PEM
            // block are dropped and only the body lines are kept.
            if (line.charAt(0) == '-'){
                continue;
            }else{
                builder.append(line);
                builder.append('\r');
            }
        }
        is.close();
        // Kept lines are joined with '\r' after each, and getBytes uses the platform default
        // charset.
        return builder.toString().getBytes();
    }

    public static SSLSocketFactory getSSLSocket(Context context, String ca, String pwd) throws Exception {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        InputStream caInput = context.getAssets().open(ca);
        X509Certificate cert = (X509Certificate) cf.generateCertificate(caInput);
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with a null stream creates an empty key store; a KeyStore must be loaded before
        // setCertificateEntry can be called.
        keyStore.load(null, null);
        keyStore.setCertificateEntry("ca-certificate", cert);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Trust managers built from this store accept server chains that lead to this one CA
        // certificate as trust anchor.
        tmf.init(keyStore);
        caInput.close();

        KeyStore clientkeystore = KeyStore.getInstance(KeyStore.getDefaultType());
        // The client store stays empty, so the key managers have no key to present for client
        // authentication; pwd must still be non-null because toCharArray is called on it.
        clientkeystore.load(null, null);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(clientkeystore, pwd.toCharArray());
        SSLContext context2;
        try {
            context2 = SSLContext.getInstance("TLS");
        } catch (Exception e) {
            // Falls back to the "TLSv1" protocol name only when the provider rejects "TLS".
            context2 = SSLContext.getInstance("TLSv1");
        }
        context2.init(kmf.getKeyManagers(), tmf.getTrustManagers(), new SecureRandom());
        return context2.getSocketFactory();
    }
}
