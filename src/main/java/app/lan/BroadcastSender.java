package app.lan;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import app.log.ChatView;
import app.log.DynamicDataSource;

public class BroadcastSender extends Thread {
    public DatagramSocket socket;
    public MessageHandler handler;
    /**
     * Port advances during sending, so the field holds the last port tried rather than a fixed
     * target.
     */
    public int port = 21100;
    public boolean running = true;

    public BroadcastSender(MessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {

        try {
            InetAddress broadcastAddr = InetAddress.getByName("255.255.255.255");
            socket = new DatagramSocket();
            socket.setBroadcast(true);
            byte[] data = handler.getMessageBytes();
            DatagramPacket datagramPacket = new DatagramPacket(data,
                    data.length, broadcastAddr, port);

            // 21100~21200
            while (running && port <= 21200) {
                ChatView.debug(DynamicDataSource.TAG, "send port:" + port);
                datagramPacket.setPort(port);
                socket.send(datagramPacket);
                // setRunning(false) is noticed only between sends, so a stop can take up to one
                // second.
                sleep(1000);
                port++;
            }
        } catch (Exception e) {
            // Any failure, including interruption of sleep, ends the thread and no further ports
            // are probed.
            e.printStackTrace();
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

}
