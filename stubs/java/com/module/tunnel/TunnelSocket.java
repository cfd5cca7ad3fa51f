// Stand-in for the VPN engines' native tunnel: a real TCP or UDP socket to the endpoint; the echoed keep-alive packets are its traffic.
package com.module.tunnel;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

public final class TunnelSocket implements Closeable {
    private static final byte[] KEEPALIVE = "keepalive".getBytes(StandardCharsets.US_ASCII);

    private final boolean udp;
    private volatile Socket tcp;
    private volatile DatagramSocket datagram;
    private volatile boolean closed;
    private long bytesIn;
    private long bytesOut;

    public TunnelSocket(boolean udp) {
        this.udp = udp;
    }

    /** Connects within timeoutMs; a UDP endpoint must also echo the first packet in that time. */
    public void connect(String host, int port, int timeoutMs) throws IOException {
        InetSocketAddress address = new InetSocketAddress(host, port);
        if (udp) {
            datagram = new DatagramSocket();
            checkOpen();
            datagram.setSoTimeout(timeoutMs);
            datagram.connect(address);
            if (exchange() == 0) throw new SocketTimeoutException("no echo from " + address);
        } else {
            tcp = new Socket();
            checkOpen();
            tcp.connect(address, timeoutMs);
            tcp.setSoTimeout(timeoutMs);
        }
    }

    /** Sends one keep-alive packet and returns how many of its bytes came back in time. */
    public int exchange() throws IOException {
        byte[] reply = new byte[KEEPALIVE.length];
        int received = 0;
        try {
            if (udp) {
                datagram.send(new DatagramPacket(KEEPALIVE, KEEPALIVE.length));
                bytesOut += KEEPALIVE.length;
                DatagramPacket packet = new DatagramPacket(reply, reply.length);
                datagram.receive(packet);
                received = packet.getLength();
            } else {
                tcp.getOutputStream().write(KEEPALIVE);
                bytesOut += KEEPALIVE.length;
                InputStream in = tcp.getInputStream();
                while (received < reply.length) {
                    int n = in.read(reply, received, reply.length - received);
                    if (n < 0) throw new EOFException("closed by the server");
                    received += n;
                }
            }
        } catch (SocketTimeoutException e) {
            // nothing (more) came back in time
        }
        bytesIn += received;
        return received;
    }

    public long getBytesIn() {
        return bytesIn;
    }

    public long getBytesOut() {
        return bytesOut;
    }

    private void checkOpen() throws SocketException {
        if (closed) {
            close();
            throw new SocketException("closed");
        }
    }

    /** Also ends a connect or receive that another thread is blocked in. */
    @Override
    public void close() {
        closed = true;
        try {
            if (tcp != null) tcp.close();
        } catch (IOException ignored) {
        }
        if (datagram != null) datagram.close();
    }
}
