/*
 * Keeps one shared TCP socket to a fixed device host and port. The singleton tries to connect when
 * the class loads, and getSocket connects again whenever the socket is null or closed. Connection
 * failures are only logged, so callers can get null back.
 */
package device.sdk;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketHolder {
    private static SocketHolder INSTANCE = new SocketHolder();
    //Socket对象
    private Socket socket = null;

    private SocketHolder() {
        try {
            // 服务器ip
            String serverName = "192.168.4.1";
            // 端口
            int port = 898;
            // 向服务器发起连接
            setSocket(new Socket(serverName, port));
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static SocketHolder getInstance() {
        return INSTANCE;
    }

    private void setSocket(Socket socket) {
        this.socket = socket;
    }

    public Socket getSocket() {
        // isClosed is true only after a local close, so a link dropped by the other side is not
        // detected here.
        if (socket == null || socket.isClosed()) {
            //发起连接
            try {
                socket = new Socket("192.168.4.1", 898);
            } catch (IOException e1) {
                Logger.debug("IOException" + e1.getMessage());
                e1.printStackTrace();
            }
        }
        return socket;
    }
}
