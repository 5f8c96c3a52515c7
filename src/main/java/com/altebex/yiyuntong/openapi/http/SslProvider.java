package com.altebex.yiyuntong.openapi.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * TLS，信任平台默认信任库所信任的证书
 */
public class SslProvider {
    // 只加载一次平台信任库，套接字工厂与OkHttp用同一个TrustManager
    private static final X509TrustManager TRUST_MANAGER = loadTrustManager();

    public static X509TrustManager getTrustManager() {
        return TRUST_MANAGER;
    }

    private static X509TrustManager loadTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static SSLSocketFactory getSslSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[] { getTrustManager() }, null);
            return context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
