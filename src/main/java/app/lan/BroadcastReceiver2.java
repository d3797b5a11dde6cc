package app.lan;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

import app.log.ChatView;
import app.log.DynamicDataSource;

public class BroadcastReceiver2 extends Thread {
    public DatagramSocket sendSocket;
    public DatagramSocket receiveSocket;

    public int port = 21100;
    public boolean bound = false;
    public MessageHandler handler;

    public BroadcastReceiver2(MessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {

        try {
            sendSocket = new DatagramSocket();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tries successive ports until one binds; on SocketException the port is bumped and the
        // loop retries.
        while (!bound) {
            try {
                receiveSocket = new DatagramSocket(port, InetAddress.getByName("0.0.0.0"));
                receiveSocket.setBroadcast(true);
            } catch (SocketException e) {
                e.printStackTrace();
                port++;
                // Past 21200 the loop gives up and reports -1 to the handler.
                if (port > 21200) {
                    break;
                }
                continue;
            } catch (Exception e) {
                // Other exceptions still fall through to mark the socket bound, even if
                // receiveSocket was not created.
                e.printStackTrace();
            }
            bound = true;
            handler.onPortBound(port);
        }
        if (!bound) {
            handler.onPortBound(-1);
            if (sendSocket != null) {
                sendSocket.close();
            }
            return;
        }
        PeerMessage message = new PeerMessage();

        // Buffer of 64 bytes; longer datagrams are truncated by receive, so the encoded message
        // must fit.
        byte[] data = new byte[64];
        while (true) {
            DatagramPacket datagramPacket = new DatagramPacket(data, data.length);
            try {
                receiveSocket.receive(datagramPacket);
                // A single PeerMessage is reused, so fields from earlier packets persist where a
                // new one leaves them unset.
                boolean parsed = message.parsePacket(data, datagramPacket.getLength());
                if (!parsed) {
                    continue;
                }
                byte[] content = handler.handleMessage(message);
                if (content == null) {
                    ChatView.debug(DynamicDataSource.TAG,
                            "receive continue");
                    continue;
                }
                DatagramPacket contentPacket =
                        new DatagramPacket(content, content.length,
                                datagramPacket.getAddress(), message.port);
                sendSocket.send(contentPacket);
            } catch (NullPointerException e) {
                // a socket is missing, stop receiving
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (sendSocket != null) {
            sendSocket.close();
        }
        if (receiveSocket != null) {
            receiveSocket.close();
        }
    }

}
