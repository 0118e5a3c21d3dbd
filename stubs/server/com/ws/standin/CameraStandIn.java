// Stand-in for the device's camera as the TUTK P2P SDK reaches it: a TCP server for the com.tutk.IOTC
// stand-in (wire described in IOTCAPIs/AVAPIs there). A UID is online once online(uid) was called; a session
// logs in as "admin" with the camera's password (initially "admin"), then gets H.264 video (640x480, 15 fps,
// a key frame SPS+PPS+IDR each second with a 32x32 block moving across a grey picture, P frames between)
// after IOTYPE_USER_IPCAM_START and G.711a audio (8 kHz mono, a 440 Hz tone, 40 ms frames) after
// IOTYPE_USER_IPCAM_AUDIOSTART. It keeps the talk audio and IO controls it receives and answers the
// IO controls a camera answers.
package com.ws.standin;

import com.tutk.IOTC.AVIOCTRLDEFs;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class CameraStandIn {
    private static final int OFFLINE = -90;
    private static final int WRONG_PASSWORD = -20009;
    private static final int SET_LANG_REQ = 0xFF000546;
    private static final int SET_LANG_RESP = 0xFF000547;
    private static final short CODEC_H264 = 78;
    private static final short CODEC_G711A = 138;

    private final int port;
    private ServerSocket server;
    private ScheduledExecutorService timer;
    private final Set<String> running = ConcurrentHashMap.newKeySet();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private String wifiSsid;
    private byte wifiMode;
    private byte wifiEnctype;

    private final ByteArrayOutputStream talkAudio = new ByteArrayOutputStream();
    private int talkFrames;
    private final List<Integer> ioCtrlTypes = new ArrayList<>();
    private final Map<Integer, byte[]> lastIoCtrl = new ConcurrentHashMap<>();

    public CameraStandIn(int port) {
        this.port = port;
    }

    public void start() throws IOException {
        // Binds to the loopback address only, so only clients on the same machine can connect,
        // unlike a camera reached through the P2P service from another host.
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        timer = Executors.newScheduledThreadPool(2);
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    Session s = new Session(server.accept());
                    sessions.add(s);
                    new Thread(s, "camera session").start();
                }
            } catch (IOException closed) {
                // stopped
            }
        }, "camera accept");
        acceptor.setDaemon(true);
        acceptor.start();
        System.out.println("Camera stand-in on port " + port);
    }

    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Session s : sessions) {
            s.close();
        }
        timer.shutdownNow();
    }

    /** Marks a UID as a running device. */
    public void online(String uid) {
        running.add(uid);
    }

    public synchronized int talkFrameCount() {
        return talkFrames;
    }

    /** The talk audio received so far, as sent (G.711a frames one after another). */
    public synchronized byte[] talkAudio() {
        return talkAudio.toByteArray();
    }

    /** IO-control types received, in order. */
    public synchronized List<Integer> ioCtrlTypes() {
        return new ArrayList<>(ioCtrlTypes);
    }

    public byte[] lastIoCtrl(int type) {
        return lastIoCtrl.get(type);
    }

    private final class Session implements Runnable {
        private final Socket socket;
        private final DataOutputStream out;
        private String uid;
        private boolean loggedIn;
        private volatile boolean videoOn;
        private volatile boolean audioOn;
        private int videoNo;
        private int audioNo;
        private long samples;
        private final List<ScheduledFuture<?>> tasks = new ArrayList<>();

        Session(Socket socket) throws IOException {
            this.socket = socket;
            socket.setTcpNoDelay(true);
            out = new DataOutputStream(socket.getOutputStream());
        }

        @Override
        public void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    byte[] frame = new byte[in.readInt()];
                    in.readFully(frame);
                    handle(frame[0], ByteBuffer.wrap(frame, 1, frame.length - 1).slice());
                }
            } catch (IOException e) {
                // session over
            } finally {
                close();
            }
        }

        private void handle(int type, ByteBuffer p) throws IOException {
            switch (type) {
                case 'H':
                    uid = text(p);
                    reply(running.contains(uid) ? 0 : OFFLINE, new byte[0]);
                    if (running.contains(uid)) {
                        tasks.add(timer.scheduleAtFixedRate(this::sendVideo, 0, 66, TimeUnit.MILLISECONDS));
                        tasks.add(timer.scheduleAtFixedRate(this::sendAudio, 0, 40, TimeUnit.MILLISECONDS));
                    }
                    break;
                case 'Q':
                    reply(running.contains(text(p)) ? 0 : OFFLINE, new byte[0]);
                    break;
                case 'L':
                    reply(0, String.join("\n", running).getBytes(StandardCharsets.UTF_8));
                    break;
                case 'A':
                    p.getInt();
                    String[] login = text(p).split("\0", -1);
                    loggedIn = uid != null && running.contains(uid) && login.length == 2 && "admin".equals(login[0])
                            && login[1].equals(passwords.getOrDefault(uid, "admin"));
                    reply(loggedIn ? 0 : WRONG_PASSWORD, new byte[0]);
                    break;
                case 'C':
                    if (loggedIn) {
                        int ioType = p.getInt();
                        byte[] data = new byte[p.remaining()];
                        p.get(data);
                        ioCtrl(ioType, data);
                    }
                    break;
                case 'S':
                    if (loggedIn) {
                        synchronized (CameraStandIn.this) {
                            talkFrames++;
                            talkAudio.write(p.array(), p.arrayOffset() + 16, p.remaining() - 16);
                        }
                    }
                    break;
                case 'X':
                    videoOn = false;
                    audioOn = false;
                    break;
                default:
                    break;
            }
        }

        private void ioCtrl(int ioType, byte[] data) throws IOException {
            synchronized (CameraStandIn.this) {
                ioCtrlTypes.add(ioType);
            }
            lastIoCtrl.put(ioType, data);
            byte[] answer = new byte[8];
            if (ioType == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_START) {
                videoOn = true;
            } else if (ioType == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_AUDIOSTART) {
                audioOn = true;
            } else if (ioType == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETPASSWORD_REQ) {
                boolean ok = cString(data, 0).equals(passwords.getOrDefault(uid, "admin"));
                if (ok) {
                    passwords.put(uid, cString(data, 32));
                }
                ByteBuffer.wrap(answer).putInt(0, ok ? 0 : -1);
                send('C', AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETPASSWORD_RESP, answer);
            } else if (ioType == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_LISTWIFIAP_REQ) {
                // The list holds at most one access point, the network last stored through
                // SETWIFI_REQ, with two fixed bytes after its mode and enctype. A camera reports
                // the networks it finds by scanning instead.
                byte[] list = new byte[wifiSsid == null ? 4 : 40];
                if (wifiSsid != null) {
                    list[0] = 1;
                    byte[] ssid = wifiSsid.getBytes(StandardCharsets.UTF_8);
                    System.arraycopy(ssid, 0, list, 4, Math.min(ssid.length, 31));
                    list[36] = wifiMode;
                    list[37] = wifiEnctype;
                    list[38] = 1;
                    list[39] = 100;
                }
                send('C', AVIOCTRLDEFs.IOTYPE_USER_IPCAM_LISTWIFIAP_RESP, list);
            } else if (ioType == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETWIFI_REQ) {
                // Only the SSID, mode and enctype are kept for the next list. No network is joined
                // and the rest of the request is not read, whereas a camera switches to the new
                // network.
                wifiSsid = cString(data, 0);
                wifiMode = data[64];
                wifiEnctype = data[65];
                send('C', AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETWIFI_RESP, answer);
            } else if (ioType == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SET_VIDEOMODE_REQ) {
                // The requested mode is echoed in the answer but not applied: the frames from
                // sendVideo keep the same size, rate and picture.
                System.arraycopy(data, 0, answer, 0, 4);
                send('C', AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SET_VIDEOMODE_RESP, answer);
            } else if (ioType == AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETMOTIONDETECT_REQ) {
                System.arraycopy(data, 0, answer, 0, 4);
                send('C', AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SETMOTIONDETECT_RESP, answer);
            } else if (ioType == SET_LANG_REQ) {
                send('C', SET_LANG_RESP, answer);
            }
        }

        private void sendVideo() {
            if (!videoOn) {
                return;
            }
            int n = videoNo++;
            byte[] frame = n % 15 == 0 ? H264.keyFrame(n / 15) : H264.pFrame(n % 15);
            send('V', n, frameInfo(CODEC_H264, (byte) (n % 15 == 0 ? 1 : 0)), frame);
        }

        private void sendAudio() {
            if (!audioOn) {
                return;
            }
            byte[] alaw = new byte[320];
            for (int i = 0; i < alaw.length; i++, samples++) {
                alaw[i] = alaw((int) (8000 * Math.sin(2 * Math.PI * 440 * samples / 8000)));
            }
            send('U', audioNo++, frameInfo(CODEC_G711A, (byte) 2), alaw);
        }

        private void reply(int code, byte[] data) throws IOException {
            if (!send('R', code, data)) {
                throw new IOException("session closed");
            }
        }

        private synchronized boolean send(int type, int head, byte[]... parts) {
            try {
                int len = 5;
                for (byte[] part : parts) {
                    len += part.length;
                }
                out.writeInt(len);
                out.writeByte(type);
                out.writeInt(head);
                for (byte[] part : parts) {
                    out.write(part);
                }
                out.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        void close() {
            for (ScheduledFuture<?> task : tasks) {
                task.cancel(false);
            }
            sessions.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static byte[] frameInfo(short codec, byte flags) {
        return AVIOCTRLDEFs.SFrameInfo.parseContent(codec, flags, (byte) 0, (byte) 1, (int) System.currentTimeMillis());
    }

    private static String text(ByteBuffer p) {
        return new String(p.array(), p.arrayOffset() + p.position(), p.remaining(), StandardCharsets.UTF_8);
    }

    private static String cString(byte[] b, int from) {
        int end = from;
        while (end < from + 32 && end < b.length && b[end] != 0) {
            end++;
        }
        return new String(b, from, end - from, StandardCharsets.UTF_8);
    }

    /** G.711 A-law of one 16-bit sample. */
    static byte alaw(int pcm) {
        int mask;
        pcm >>= 3;
        if (pcm >= 0) {
            mask = 0xD5;
        } else {
            mask = 0x55;
            pcm = -pcm - 1;
        }
        int seg = 0;
        while (seg < 8 && pcm > (0x20 << seg) - 1) {
            seg++;
        }
        if (seg >= 8) {
            return (byte) (0x7F ^ mask);
        }
        int aval = seg << 4 | (seg < 2 ? pcm >> 1 : pcm >> seg) & 0xF;
        return (byte) (aval ^ mask);
    }

    /** A tiny H.264 baseline encoder for a fixed picture: grey DC-predicted macroblocks, a few I_PCM ones. */
    static final class H264 {
        static final int W_MB = 40;
        static final int H_MB = 30;
        private static final byte[] START = {0, 0, 0, 1};

        /** SPS + PPS + IDR; the 2x2-macroblock block sits at column n % (W_MB - 1). */
        static byte[] keyFrame(int n) {
            Bits sps = new Bits();
            sps.u(8, 66).u(8, 0xC0).u(8, 30).ue(0).ue(0).ue(2).ue(1).u(1, 0).ue(W_MB - 1).ue(H_MB - 1)
                    .u(1, 1).u(1, 1).u(1, 0).u(1, 0);
            Bits pps = new Bits();
            pps.ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0).se(0).se(0).se(0)
                    .u(1, 1).u(1, 0).u(1, 0);
            Bits idr = new Bits();
            idr.ue(0).ue(7).ue(0).u(4, 0).ue(n & 0xFFFF).u(1, 0).u(1, 0).se(0).ue(1);
            int bx = n % (W_MB - 1);
            int by = H_MB / 2 - 1;
            for (int y = 0; y < H_MB; y++) {
                for (int x = 0; x < W_MB; x++) {
                    if (block(x, y, bx, by)) {
                        idr.ue(25).align();
                        for (int i = 0; i < 384; i++) {
                            idr.u(8, i < 256 ? 210 : i < 320 ? 16 : 146);
                        }
                        continue;
                    }
                    // I_16x16, DC prediction, no coded residual: only the luma DC block's empty coeff_token,
                    // whose code depends on the neighbours' coefficient counts (16 for an I_PCM one).
                    int nA = x > 0 && block(x - 1, y, bx, by) ? 16 : 0;
                    int nB = y > 0 && block(x, y - 1, bx, by) ? 16 : 0;
                    int nC = x > 0 && y > 0 ? (nA + nB + 1) >> 1 : x > 0 ? nA : nB;
                    idr.ue(3).ue(0).se(0);
                    if (nC >= 8) {
                        idr.u(6, 3);
                    } else {
                        idr.u(1, 1);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            nal(out, 0x67, sps);
            nal(out, 0x68, pps);
            nal(out, 0x65, idr);
            return out.toByteArray();
        }

        /** A P frame whose macroblocks are all skipped (the picture stays). */
        static byte[] pFrame(int frameNum) {
            Bits p = new Bits();
            p.ue(0).ue(5).ue(0).u(4, frameNum).u(1, 0).u(1, 0).u(1, 0).se(0).ue(1).ue(W_MB * H_MB);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            nal(out, 0x41, p);
            return out.toByteArray();
        }

        private static boolean block(int x, int y, int bx, int by) {
            return x >= bx && x <= bx + 1 && y >= by && y <= by + 1;
        }

        /** Start code, NAL header, the RBSP with its trailing bits and emulation prevention bytes. */
        private static void nal(ByteArrayOutputStream out, int header, Bits rbsp) {
            out.write(START, 0, 4);
            out.write(header);
            int zeros = 0;
            for (byte b : rbsp.u(1, 1).align().bytes.toByteArray()) {
                if (zeros >= 2 && (b & 0xFF) <= 3) {
                    out.write(3);
                    zeros = 0;
                }
                out.write(b);
                zeros = b == 0 ? zeros + 1 : 0;
            }
        }
    }

    private static final class Bits {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private int cur;
        private int count;

        Bits u(int n, int v) {
            for (int i = n - 1; i >= 0; i--) {
                cur = cur << 1 | (v >> i) & 1;
                if (++count == 8) {
                    bytes.write(cur);
                    cur = 0;
                    count = 0;
                }
            }
            return this;
        }

        Bits ue(int v) {
            int len = 32 - Integer.numberOfLeadingZeros(v + 1);
            return u(len - 1, 0).u(len, v + 1);
        }

        Bits se(int v) {
            return ue(v <= 0 ? -2 * v : 2 * v - 1);
        }

        Bits align() {
            while (count != 0) {
                u(1, 0);
            }
            return this;
        }
    }
}
