// Stand-in for the TUTK IOTC P2P SDK's session layer. Instead of P2P it reaches the camera stand-in over
// TCP at system property hb.tutk.address (host:port, default 127.0.0.1:18100). Wire: frames of
// [int length][byte type][payload], length counting type and payload. A session connects with 'H' uid,
// the camera answers 'R' int code (0 = the UID is running); the AV layer (AVAPIs) uses the same socket.
package com.tutk.IOTC;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class IOTCAPIs {
    public static final int IOTC_ER_NoERROR = 0;
    static final int IOTC_ER_NOT_INITIALIZED = -12;
    static final int IOTC_ER_INVALID_SID = -14;
    static final int IOTC_ER_NETWORK_UNREACHABLE = -41;
    static final int IOTC_ER_DEVICE_OFFLINE = -90;

    static volatile boolean initialized;
    private static final AtomicInteger nextSid = new AtomicInteger();
    static final Map<Integer, Session> sessions = new ConcurrentHashMap<>();

    public static int IOTC_Initialize2(int udpPort) {
        // udpPort is ignored. The SDK binds its UDP port at this point, while this stub only sets
        // the flag and opens no socket until a session connects.
        initialized = true;
        return IOTC_ER_NoERROR;
    }

    public static int IOTC_DeInitialize() {
        initialized = false;
        for (Session s : sessions.values()) {
            s.close();
        }
        sessions.clear();
        return IOTC_ER_NoERROR;
    }

    public static int IOTC_Get_SessionID() {
        if (!initialized) {
            return IOTC_ER_NOT_INITIALIZED;
        }
        int sid = nextSid.getAndIncrement();
        sessions.put(sid, new Session());
        return sid;
    }

    public static int IOTC_Connect_ByUID_Parallel(String uid, int sid) {
        Session s = sessions.get(sid);
        if (s == null) {
            return IOTC_ER_INVALID_SID;
        }
        int ret = s.connect(uid);
        return ret < 0 ? ret : sid;
    }

    public static int IOTC_Session_Check(int sid, St_SInfo info) {
        // info is left as passed. The SDK fills St_SInfo with the session's details, such as its
        // connection mode and remote address.
        Session s = sessions.get(sid);
        return s == null || s.closed ? IOTC_ER_INVALID_SID : IOTC_ER_NoERROR;
    }

    public static int IOTC_Session_Close(int sid) {
        Session s = sessions.remove(sid);
        if (s != null) {
            s.close();
        }
        return IOTC_ER_NoERROR;
    }

    /** Lists the UIDs the camera host runs; null when nothing answers. */
    public static st_LanSearchInfo[] IOTC_Lan_Search(int[] ports, int timeoutMs) {
        // ports is ignored. Instead of searching the LAN as the SDK does, this asks only the host
        // at hb.tutk.address, so every entry carries that one host's address alongside the UIDs it
        // lists.
        Session s = new Session();
        try {
            if (s.open() < 0 || !s.send('L', new byte[0])) {
                return null;
            }
            byte[] reply = s.reply(timeoutMs);
            if (reply == null) {
                return null;
            }
            String list = new String(reply, 4, reply.length - 4, StandardCharsets.UTF_8);
            String[] uids = list.isEmpty() ? new String[0] : list.split("\n");
            st_LanSearchInfo[] found = new st_LanSearchInfo[uids.length];
            for (int i = 0; i < uids.length; i++) {
                found[i] = new st_LanSearchInfo();
                found[i].UID = uids[i].getBytes(StandardCharsets.UTF_8);
                found[i].IP = s.socket.getInetAddress().getHostAddress().getBytes(StandardCharsets.UTF_8);
            }
            return found;
        } finally {
            s.close();
        }
    }

    /**
     * Asks the camera host whether the UID runs and calls back callback.onLineResultCB(int result,
     * byte[] userData) (0 = online, negative = offline or unreachable) before returning.
     */
    public static int IOTC_Check_Device_On_Line(String uid, int timeoutMs, byte[] userData, Object callback) {
        if (!initialized) {
            return IOTC_ER_NOT_INITIALIZED;
        }
        int result;
        Session s = new Session();
        if ((result = s.open()) >= 0) {
            byte[] reply = s.send('Q', uid.getBytes(StandardCharsets.UTF_8)) ? s.reply(timeoutMs) : null;
            result = reply == null ? IOTC_ER_DEVICE_OFFLINE : ByteBuffer.wrap(reply).getInt();
        }
        s.close();
        try {
            Method cb = callback.getClass().getMethod("onLineResultCB", int.class, byte[].class);
            cb.setAccessible(true);
            cb.invoke(callback, result, userData);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("callback without onLineResultCB(int, byte[])", e);
        }
        return IOTC_ER_NoERROR;
    }

    /** One TCP connection to the camera stand-in and what it has sent, sorted by kind. */
    static final class Session {
        Socket socket;
        private DataOutputStream out;
        volatile boolean closed;
        final BlockingDeque<byte[]> replies = new LinkedBlockingDeque<>();
        final BlockingDeque<byte[]> video = new LinkedBlockingDeque<>();
        final BlockingDeque<byte[]> audio = new LinkedBlockingDeque<>();
        final BlockingDeque<byte[]> ioCtrls = new LinkedBlockingDeque<>();

        int open() {
            String address = System.getProperty("hb.tutk.address", "127.0.0.1:18100");
            int colon = address.lastIndexOf(':');
            try {
                socket = new Socket();
                socket.connect(new InetSocketAddress(address.substring(0, colon),
                        Integer.parseInt(address.substring(colon + 1))), 5000);
                socket.setTcpNoDelay(true);
                out = new DataOutputStream(socket.getOutputStream());
                final DataInputStream in = new DataInputStream(socket.getInputStream());
                Thread reader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        read(in);
                    }
                }, "IOTC session");
                reader.setDaemon(true);
                reader.start();
                return IOTC_ER_NoERROR;
            } catch (IOException | RuntimeException e) {
                closed = true;
                return IOTC_ER_NETWORK_UNREACHABLE;
            }
        }

        int connect(String uid) {
            int ret = open();
            if (ret < 0) {
                return ret;
            }
            byte[] reply = send('H', uid.getBytes(StandardCharsets.UTF_8)) ? reply(10000) : null;
            ret = reply == null ? IOTC_ER_DEVICE_OFFLINE : ByteBuffer.wrap(reply).getInt();
            if (ret < 0) {
                close();
            }
            return ret;
        }

        private void read(DataInputStream in) {
            try {
                while (true) {
                    byte[] frame = new byte[in.readInt()];
                    in.readFully(frame);
                    byte[] payload = new byte[frame.length - 1];
                    System.arraycopy(frame, 1, payload, 0, payload.length);
                    switch (frame[0]) {
                        case 'R':
                            replies.add(payload);
                            break;
                        case 'V':
                            keep(video, payload, 60);
                            break;
                        case 'U':
                            keep(audio, payload, 100);
                            break;
                        case 'C':
                            ioCtrls.add(payload);
                            break;
                        default:
                            break;
                    }
                }
            } catch (IOException e) {
                closed = true;
            }
        }

        /** A receiver that falls behind loses the oldest frames, as a real buffer would overflow. */
        private static void keep(BlockingDeque<byte[]> queue, byte[] payload, int max) {
            queue.add(payload);
            while (queue.size() > max) {
                queue.poll();
            }
        }

        byte[] reply(int timeoutMs) {
            try {
                return replies.poll(timeoutMs, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                return null;
            }
        }

        synchronized boolean send(int type, byte[]... parts) {
            if (closed || out == null) {
                return false;
            }
            int len = 1;
            for (byte[] p : parts) {
                len += p.length;
            }
            try {
                out.writeInt(len);
                out.writeByte(type);
                for (byte[] p : parts) {
                    out.write(p);
                }
                out.flush();
                return true;
            } catch (IOException e) {
                closed = true;
                return false;
            }
        }

        void close() {
            closed = true;
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
