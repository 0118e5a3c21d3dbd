/*
 * Covers one live session on the player screen reached by answering a call: video start, audio
 * mute toggle, hold to talk, a pan-tilt turn, a snapshot and a recording that are saved and
 * uploaded, and leaving while recording. Two side channels watch the app: an MQTT client
 * subscribed to /ts/a/# collects each request topic the app publishes, and an AudioTrack listener
 * sums the bytes played. The camera from StandIns.current() reports the talk frames and IO control
 * types it received. Each step runs on the same session, so the order matters and later checks
 * assume the video is already running.
 */
package com.ws.hb.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.ws.hb.Accounts;
import com.ws.hb.AppDriver;
import com.ws.hb.HbTestRunner;
import com.ws.hb.R;
import com.ws.hb.help.CurrentDeviceHelper;
import com.ws.hb.tutk.TutkClient;
import com.ws.hb.utils.SPUtils;
import com.ws.standin.CameraStandIn;
import com.ws.standin.StandIns;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(HbTestRunner.class)
public class TUTKPlayerActivityTest {

    @Test
    public void liveVideoAudioTalkPtzSnapshotAndLeaving() throws Exception {
        String[] account = Accounts.withDevice();
        List<String> requests = new CopyOnWriteArrayList<>();
        // The client id gets account[2], the id also used for the device record and topic
        // suffixes, appended; MemoryPersistence keeps no state on disk.
        MqttClient watcher = new MqttClient(System.getProperty("hb.mqtt.host"), "watch" + account[2], new MemoryPersistence());
        watcher.connect();
        watcher.subscribe("/ts/a/#", (topic, m) -> requests.add(topic));
        AtomicInteger played = new AtomicInteger();
        // Adds data.length on every write, so played is a running byte count that the mute checks
        // compare.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));
        CameraStandIn camera = StandIns.current().camera;
        TUTKPlayerActivity player = CallingActivityTest.answerACall(account);

        // The platform makes the surface available once the view is drawn; Robolectric draws nothing.
        View video = player.findViewById(R.id.superVodPlayerView);
        TextureView surface = (TextureView) video.findViewById(R.id.ptzTextureView);
        // A texture is created and passed to the view's own listener by hand. The wait below then
        // treats the loading image turning GONE as the first key frame having arrived.
        surface.setSurfaceTexture(new SurfaceTexture(0));
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(surface.getSurfaceTexture(), 640, 360);
        AppDriver.waitFor("the first key frame", () -> video.findViewById(R.id.loadingImageView).getVisibility() == View.GONE);

        // muted at first; the sound button plays the device's audio, pressed again it mutes
        Thread.sleep(500);
        // After 500 ms with nothing written, a zero count shows the stream starts muted.
        assertEquals(0, played.get());
        video.findViewById(R.id.video_img).performClick();
        AppDriver.waitFor("audio played", () -> played.get() > 3200);
        video.findViewById(R.id.video_img).performClick();
        // After the second tap mutes, 300 ms lets writes already under way finish; the count must
        // then stay flat over the next 500 ms.
        Thread.sleep(300);
        int before = played.get();
        Thread.sleep(500);
        assertEquals(before, played.get());

        // hold to talk
        View talk = player.findViewById(R.id.ci);
        long t = SystemClock.uptimeMillis();
        // Down and up share the down time t, and the up event is stamped 2000 ms later, so the
        // press reads as held for two seconds.
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Talking must reach the camera as more than five frames and also publish the speaker-open
        // request for this device.
        AppDriver.waitFor("talk audio at the camera", () -> camera.talkFrameCount() > 5
                && requests.contains("/ts/a/speaker/open/req/" + account[2]));
        assertTrue(player.findViewById(R.id.dianhua_iv).isSelected());
        talk.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, 10, 0));
        // Releasing must send IOTYPE_USER_IPCAM_SPEAKERSTOP to the camera and publish the
        // speaker-close request.
        AppDriver.waitFor("talk stopped", () -> camera.ioCtrlTypes().contains(AVIOCTRLDEFs.IOTYPE_USER_IPCAM_SPEAKERSTOP)
                && requests.contains("/ts/a/speaker/close/req/" + account[2]));

        // turn the device right by 29 degrees
        SeekBar ptz = (SeekBar) player.findViewById(R.id.ptz_seekbar);
        ptz.setProgress(120);
        // setProgress does not call onStopTrackingTouch, so the listener is called directly.
        // Progress 120 is then expected to arrive as a right turn of 29.
        shadowOf(ptz).getOnSeekBarChangeListener().onStopTrackingTouch(ptz);
        AppDriver.waitFor("the motor turned", () -> StandIns.current().devices.device(account[2]).motor != null);
        // The device record's motor value is a JSON string; dir and rotate are both read and
        // compared as strings.
        JsonObject motor = JsonParser.parseString(StandIns.current().devices.device(account[2]).motor).getAsJsonObject();
        assertEquals("right", motor.get("dir").getAsString());
        assertEquals("29", motor.get("rotate").getAsString());

        // snapshot, saved and uploaded
        video.findViewById(R.id.jieping_iv).performClick();
        AppDriver.waitFor("the snapshot", () -> shadowOf(AppDriver.app()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(AppDriver.app()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.save_tv).performClick();
        AppDriver.waitForToast("上传成功");
        // Saving the snapshot preview uploads it, after which the server's Message/getSix list for
        // this device must hold exactly one entry.
        assertEquals(1, Accounts.call("Message/getSix", "token", (String) SPUtils.get(player, "token", ""), "product_id",
                String.valueOf(CurrentDeviceHelper.getCurrentDeviceID(player))).getAsJsonArray("list").size());

        // recording: the stream into an MP4 file (H.264 track with its SPS/PPS, audio track), added to the media
        // store as a phone gives an app of this target sdk (Robolectric's own refuses file paths), previewed, uploaded
        List<String> media = new CopyOnWriteArrayList<>();
        // This MediaStore provider only records the DATA path of each insert and returns the URI
        // with the insert count appended (1, then 2, ...). query returns null, and delete and
        // update report zero rows.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) {
                media.add(values.getAsString(MediaStore.Video.Media.DATA));
                return Uri.withAppendedPath(uri, String.valueOf(media.size()));
            }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
        });
        // The first tap starts a recording and the second, about 3.5 s later, stops it.
        video.findViewById(R.id.luzhi_iv).performClick();
        Thread.sleep(3500); // taps within 3 s count as one
        video.findViewById(R.id.luzhi_iv).performClick();
        // The recording preview counts as shown once the latest popup is no longer the snapshot's.
        AppDriver.waitFor("the recording's preview", () -> shadowOf(AppDriver.app()).getLatestPopupWindow() != popup);
        byte[] mp4 = Files.readAllBytes(new File(media.get(0)).toPath());
        // ISO_8859_1 maps each byte to one char, so box names can be searched as text; bytes 4 to
        // 8 of an MP4 hold the first box's type.
        String boxes = new String(mp4, StandardCharsets.ISO_8859_1);
        assertEquals("ftyp", boxes.substring(4, 8));
        assertTrue(boxes.contains("moov") && boxes.contains("avcC") && boxes.contains("mp4a") && mp4.length > 20000);
        // ffmpeg reads an H.264 and an AAC track, and decodes the audio back to the camera's 440 Hz tone
        Process probe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_name", "-of", "csv=p=0",
                media.get(0)).start();
        // ffprobe prints one codec name per line in stream order, so the video track must come
        // first and the audio track second.
        assertEquals("h264\naac", new String(probe.getInputStream().readAllBytes(), StandardCharsets.US_ASCII).trim());
        // The audio is decoded to mono 16-bit little-endian PCM at 8000 Hz on stdout. The output
        // is read to the end before waitFor, so a full pipe cannot hold the process.
        Process decode = new ProcessBuilder("ffmpeg", "-v", "error", "-i", media.get(0), "-map", "0:a", "-f", "s16le",
                "-ac", "1", "-ar", "8000", "pipe:1").start();
        java.nio.ShortBuffer pcm = java.nio.ByteBuffer.wrap(decode.getInputStream().readAllBytes())
                .order(java.nio.ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        assertEquals(0, decode.waitFor());
        // A sample below -1000 arms the detector, and the next sample above 1000 counts one rise,
        // so noise between the two thresholds is ignored. first and last keep the sample indexes
        // of the first and last rise.
        int rises = 0, first = -1, last = -1;
        boolean low = false;
        for (int i = 0; i < pcm.limit(); i++) {
            if (pcm.get(i) < -1000) {
                low = true;
            } else if (low && pcm.get(i) > 1000) {
                low = false;
                rises++;
                last = i;
                first = first < 0 ? i : first;
            }
        }
        // More than 16000 samples at 8000 Hz is over two seconds of audio.
        assertTrue("decoded " + pcm.limit() + " samples", pcm.limit() > 16000);
        // Cycles between the first and last rise, divided by the time they span. For example, 1321
        // rises over 24000 samples give 1320 * 8000 / 24000 = 440 Hz, and anything within 10 Hz
        // passes.
        assertEquals(440, (rises - 1) * 8000.0 / (last - first), 10);
        shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.save_tv).performClick();
        // Saving the recording preview must bring the device's message list to two entries.
        AppDriver.waitFor("the recording uploaded", () -> Accounts.call("Message/getSix", "token", (String) SPUtils.get(player, "token", ""),
                "product_id", String.valueOf(CurrentDeviceHelper.getCurrentDeviceID(player))).getAsJsonArray("list").size() == 2);

        // leaving while a recording runs closes the session, the device's mic and video, and the recording's file
        Thread.sleep(3000); // taps within 3 s count as one
        // A third recording is started and left running 1.5 s before the back key, so leaving has
        // to close an open recording.
        video.findViewById(R.id.luzhi_iv).performClick();
        Thread.sleep(1500);
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Leaving must stop TutkClient and publish both the mic-close and the video-close request
        // for the device.
        AppDriver.waitFor("session closed", () -> !TutkClient.instance().running
                && requests.contains("/ts/a/mic/close/req/" + account[2]) && requests.contains("/ts/a/video/close/req/" + account[2]));
        assertTrue(player.isFinishing());
        File newest = null;
        // The newest file in the first recording's folder is taken as the one cut short by
        // leaving; a moov box in it shows it was finished.
        for (File f : new File(media.get(0)).getParentFile().listFiles()) {
            newest = newest == null || f.lastModified() > newest.lastModified() ? f : newest;
        }
        assertTrue(newest + " has no moov", new String(Files.readAllBytes(newest.toPath()), StandardCharsets.ISO_8859_1).contains("moov"));
        watcher.disconnect();
    }
}
