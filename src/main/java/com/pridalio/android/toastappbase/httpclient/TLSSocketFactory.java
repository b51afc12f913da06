/*
 * An SSLSocketFactory wrapper that passes every socket creation and cipher-suite query to a
 * delegate factory. Each created socket then goes through enableTls, which, for an SSL socket
 * supporting TLSv1.1 or TLSv1.2, sets exactly those two as its enabled protocols. HttpsRequest
 * installs it only on API levels up to KITKAT.
 */
package com.pridalio.android.toastappbase.httpclient;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * API 19 이하 버전에서 TLSv1.1, TLSv1.2를 활성화하기 위한 클래스_TLSSocketFactory
 */
public class TLSSocketFactory extends SSLSocketFactory {
    /**
     * Factory that actually creates the sockets; every override here forwards to it.
     */
    public SSLSocketFactory delegate;

    /**
     * The body only stores the delegate, so neither declared exception is thrown here.
     */
    public TLSSocketFactory(SSLSocketFactory delegate) throws KeyManagementException, NoSuchAlgorithmException {
        this.delegate = delegate;
    }

    /**
     * Non-SSL sockets and null come back unchanged; the same socket object is always returned.
     */
    public static Socket enableTls(Socket socket) {
        if (socket != null && (socket instanceof SSLSocket)) {
            SSLSocket sslSocket = (SSLSocket) socket;

            if (isTlsSupported(sslSocket)) {
                // Replaces the whole enabled list, so any protocol not named here, such as TLSv1,
                // is no longer offered on this socket.
                sslSocket.setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
            }
        }
        return socket;
    }

    /**
     * True once the supported list holds TLSv1.1 or TLSv1.2; e.g. [SSLv3, TLSv1, TLSv1.1] gives
     * true and [SSLv3, TLSv1] gives false.
     */
    public static boolean isTlsSupported(SSLSocket socket) {
        List<String> supportedProtocols = Arrays.asList(socket.getSupportedProtocols());

        for (String protocol : supportedProtocols) {
            if (protocol.equals("TLSv1.1") || protocol.equals("TLSv1.2")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Layers TLS over the already-connected socket s; with autoClose true, closing the returned
     * socket also closes s.
     */
    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTls(this.delegate.createSocket(s, host, port, autoClose));
    }

    /**
     * Cipher suites are passed through as the delegate reports them; only protocols are limited.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return this.delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return this.delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return enableTls(this.delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return enableTls(this.delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(this.delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls(this.delegate.createSocket(address, port, localAddress, localPort));
    }
}
