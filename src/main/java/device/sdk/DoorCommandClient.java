/*
 * Sends door-control commands over a socket from SocketHolder and feeds the reply to
 * PacketBuilder.handleResponse. Each command is framed as "DM+" plus uppercase hex plus CRLF, and
 * the reply is read in chunks until the peer ends the stream. sendWithKey marks PacketBuilder busy
 * before sending, and the onResult and onRandomReceived callbacks clear that flag. The socket and
 * streams are static fields. The static sendBytes writes through the streams stored by an earlier
 * send rather than opening its own.
 */
package device.sdk;

import android.os.Bundle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 *
 * @Description:门控命令发送客户端
 */
public class DoorCommandClient implements DoorCommandCallback {

    /**
     * Static, so every instance and the static sendBytes share them; send assigns all three and
     * sendBytes reuses output and input.
     */
    public static DataOutputStream output;
    public static DataInputStream input;
    public static Socket socket;

    /**
     * Blocks until the peer closes the stream, so this returns only after the whole reply has been
     * handed to PacketBuilder. An IOException reports -1 through onResult, which clears the busy
     * flag; an UnknownHostException is only printed.
     */
    private void send(String content) {
        try {
            //请求门控模块通信
            socket = SocketHolder.getInstance().getSocket();
            output = new DataOutputStream(socket.getOutputStream());
            input = new DataInputStream(socket.getInputStream());
            //发送命令
            output.write(content.getBytes());
            output.flush();

            //逐段读取响应，直到对端关闭
            byte[] data = new byte[20];
            int len = 0;
            while ((len = input.read(data)) != -1) {
                // Copies only the bytes actually read, so if read returns 7, handleResponse gets a
                // 7-byte array and not the stale tail of the buffer.
                byte[] b = new byte[len];
                System.arraycopy(data, 0, b, 0, len);
                PacketBuilder.handleResponse(b);
            }


            output.close();
            input.close();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            onResult(-1, null);
        } finally {
            // Runs on success and on both failure paths, so the socket is closed whichever way the
            // exchange ends.
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Unlike send, failures here are only logged: onResult is not called, so nothing in this
     * method clears PacketBuilder's busy flag.
     */
    public static void sendBytes(byte[] bytes) {

        String content = "DM+" + PacketUtils.toHexString(bytes, bytes.length).toUpperCase() + "\r\n";
        try {
            //请求门控模块通信
            socket = SocketHolder.getInstance().getSocket();
            //沿用已打开的输入输出流发送命令
            output.write(content.getBytes());
            output.flush();

            //逐段读取响应，直到对端关闭
            byte[] data = new byte[20];
            int len = 0;
            while ((len = input.read(data)) != -1) {
                byte[] b = new byte[len];
                System.arraycopy(data, 0, b, 0, len);
                PacketBuilder.handleResponse(b);
            }
            output.close();
            input.close();
        } catch (UnknownHostException e) {
            Logger.log("UnknownHostException" + e.getLocalizedMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Logger.log("IOException" + e.getLocalizedMessage());
            e.printStackTrace();
        } finally {
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * A code of 0 is logged as success and any other value as failure; either way the busy flag is
     * released.
     */
    @Override
    public void onResult(int i, Bundle bundle) {
        PacketBuilder.setBusy(false);
        Logger.log(i == 0 ? "success" : "failed");
    }

    /**
     * The busy flag is cleared before a code-0 random is forwarded through sendBytes; any other
     * code only logs an error.
     */
    @Override
    public void onRandomReceived(int i, byte[] bytes) {
        PacketBuilder.setBusy(false);
        if (i == 0) {
            sendBytes(bytes);
        } else {
            Logger.log("get random error");
        }
    }

    public void sendWithKey(String content, int key) {
        // The key is narrowed to a byte, so values above 127 wrap: for example 300 becomes 44.
        byte[] en = PacketBuilder.buildPacket((byte) key, PacketUtils.toBytes(content));
        String packet = "DM+" + PacketUtils.toHexString(en, en.length).toUpperCase() + "\r\n";
        PacketBuilder.setBusy(true);
        send(packet);
    }
}
