/*
 * Supplies TLS sockets to the Apache client's https scheme. createDefault builds the factory over
 * an empty key store of the platform default type. The constructor prepares a TLS SSLContext, and
 * both createSocket overrides return sockets from that context's factory instead of the
 * superclass's own.
 */
package app.api;

import android.util.Log;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TrustAllSocketFactory extends SSLSocketFactory {


    private SSLContext sslContext = null;

    public static SSLSocketFactory createDefault(){
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream and password creates an empty store, ready to pass to the
            // superclass constructor.
            trustStore.load(null, null);
            return new TrustAllSocketFactory(trustStore);
        } catch (Throwable t) {
            Log.d("SSLTASF", t.getMessage());
            t.printStackTrace();
            // On any failure the caller, here HttpUtil's scheme registration, receives null in
            // place of a factory.
            return null;
        }

    }


    public TrustAllSocketFactory(KeyStore truststore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        super(truststore);
        try {
            sslContext = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            sslContext.init(null, null, null);

        } catch (Exception e) {
        }
    }

    @Override
    public Socket createSocket() throws IOException {
        return this.sslContext.getSocketFactory().createSocket();
    }


    @Override
    public Socket createSocket(Socket socket, String host, int port,boolean  autoClose) throws IOException {
        return this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }
}
