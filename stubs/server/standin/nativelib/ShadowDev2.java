/*
 * Stand-in for the Z camera's native SDK libipcsdk (dev_2) and the camera behind it, not the real
 * ones: under Robolectric (robolectric.properties instruments com.selvenex.ipcam, so
 * System.loadLibrary is a no-op there) this shadow answers dev_2's native methods as a reachable Z
 * camera would. Opening a camera reports success (event 1) unless the password is wrong (event
 * 17); live channels and playback deliver the generated H.264 and G.711 frames of ZCameraMedia;
 * talk, reverse video, PTZ and presets are accepted; the TF card holds one 5-minute recording every
 * 30 minutes of every past day, which VOD search pages through (event 18), playback plays (events
 * 7, 14) and download-by-time delivers (event 6). Events come from the
 * camera's own thread, one network round trip after the request, as the native library's do.
 */
package standin.nativelib;

import com.selvenex.ipcam.dev_2;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

/**
 * Keeps each opened camera as a Session in a static map keyed by the handle that openCamera
 * returns; every later call looks its handle up there and gives -1, 0 or an empty array when the
 * handle is unknown or, for most requests, when the login failed (status 2 marks a successful
 * login). Replies reach the real object's onEventMessage from the session's own single-thread
 * scheduler 50 ms after the request, so a test has to wait for them rather than expect them when
 * the call returns. Live video and audio are pulled one frame per call, and a frame is handed out
 * only once wall-clock time has reached its slot. Playback's position moves with elapsed time only
 * when a call runs advance under the Playback's lock. Handles and download ids come from one
 * shared counter. Camera objects are shared by uid across sessions and keep what the app sent for
 * tests to inspect, until the Robolectric resetter shuts down the schedulers and clears both maps.
 */
@Implements(value = dev_2.class, isInAndroidSdk = false)
public class ShadowDev2 {

    /** What the camera with one uid is like; tests may change it before opening the camera. */
    public static final class Camera {
        /** The camera's login password; null accepts any. */
        public volatile String password;
        public final Map<Integer, Integer> presets = new ConcurrentHashMap<>();
        public final List<String> ptzCommands = new ArrayList<>();
        public volatile long talkBytes;
        public volatile long reverseVideoBytes;
    }

    private static final long ROUND_TRIP_MS = 50;
    private static final Map<String, Camera> cameras = new ConcurrentHashMap<>();
    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, Session> sessions = new ConcurrentHashMap<>();

    /** The camera stand-in of a uid (made on first use). */
    public static Camera camera(String uid) {
        return cameras.computeIfAbsent(uid, k -> new Camera());
    }

    @Resetter
    public static void reset() {
        for (Session s : sessions.values()) {
            s.events.shutdownNow();
        }
        sessions.clear();
        cameras.clear();
    }

    @RealObject private dev_2 realDev;

    /** One open camera: its playing channels, playback and downloads. */
    private static final class Session {
        final String uid;
        final Camera camera;
        final dev_2 dev;
        final ScheduledExecutorService events;
        volatile int status;
        final Map<Integer, Live> live = new ConcurrentHashMap<>();
        volatile Live audio;
        volatile Playback playback;
        final Map<Long, Download> downloads = new ConcurrentHashMap<>();

        Session(String uid, Camera camera, dev_2 dev) {
            this.uid = uid;
            this.camera = camera;
            this.dev = dev;
            this.events = Executors.newSingleThreadScheduledExecutor(r -> new Thread(r, "zcamera-" + uid));
        }

        /** A camera answer arrives one network round trip after the request that caused it. */
        void event(int type, int sub, String value) {
            events.schedule(() -> dev.onEventMessage(type, sub, value), ROUND_TRIP_MS, TimeUnit.MILLISECONDS);
        }
    }

    /** A paced stream: frame n is due at start + n * interval. */
    private static final class Live {
        final long start = System.currentTimeMillis();
        final int intervalMs;
        int n;

        Live(int intervalMs) {
            this.intervalMs = intervalMs;
        }

        boolean due() {
            return System.currentTimeMillis() >= start + (long) n * intervalMs;
        }
    }

    private static final class Playback {
        final long beginSec;
        final int durationSec;
        volatile double positionSec;
        volatile boolean paused;
        volatile double speed = 1;
        volatile boolean ended;
        long lastTick = System.currentTimeMillis();
        int videoFrame;
        int audioFrame;
        double audioPositionSec;

        Playback(long beginSec, int durationSec) {
            this.beginSec = beginSec;
            this.durationSec = durationSec;
        }
    }

    private static final class Download {
        final long beginSec;
        final long endSec;
        final int channel;
        int frame;
        boolean done;

        Download(long beginSec, long endSec, int channel) {
            this.beginSec = beginSec;
            this.endSec = endSec;
            this.channel = channel;
        }
    }

    private static Session session(long handle) {
        return sessions.get(handle);
    }

    private static boolean open(Session s) {
        return s != null && s.status == 2;
    }

    // ------------------------------------------------------------------ open / close

    @Implementation
    public long OpenCameraByDistribute(String ddnsServer, String uid, String tcpHost, int tcpPort,
                                       String username, String password, int cameraOnline) {
        return openCamera(uid, tcpHost, tcpPort, password);
    }

    @Implementation
    public long OpenCameraByDistributeToken(String ddnsServer, String uid, String tcpHost, int tcpPort,
                                            String username, String password, String token, int cameraOnline) {
        return openCamera(uid, tcpHost, tcpPort, password);
    }

    private long openCamera(String uid, String tcpHost, int tcpPort, String password) {
        if (uid == null || uid.isEmpty() || tcpHost == null || tcpHost.isEmpty() || tcpPort <= 0) {
            return 0;
        }
        long handle = nextHandle.getAndIncrement();
        Camera camera = camera(uid);
        Session s = new Session(uid, camera, realDev);
        sessions.put(handle, s);
        if (camera.password != null && !camera.password.equals(password)) {
            s.event(17, 0, null);
        } else {
            s.status = 2;
            s.event(1, 0, null);
        }
        return handle;
    }

    @Implementation
    public int CloseCamera(long handle) {
        Session s = sessions.remove(handle);
        if (s == null) {
            return -1;
        }
        s.status = 0;
        s.events.shutdown();
        return 0;
    }

    @Implementation
    public int QueryCameraStatus(long handle) {
        Session s = session(handle);
        return s == null ? 0 : s.status;
    }

    // ------------------------------------------------------------------ live view and listening

    @Implementation
    public int StartRealPlay(long handle, int channel) {
        Session s = session(handle);
        if (!open(s)) {
            return -1;
        }
        s.live.put(channel, new Live(1000 / ZCameraMedia.FPS));
        s.event(3, channel, ZCameraMedia.WIDTH + "," + ZCameraMedia.HEIGHT + "," + ZCameraMedia.FPS + ",64,0");
        return 0;
    }

    @Implementation
    public int StopRealPlayChid(long handle, int channel) {
        Session s = session(handle);
        if (s == null) {
            return -1;
        }
        s.live.remove(channel);
        return 0;
    }

    @Implementation
    public int StopRealPlay(long handle) {
        Session s = session(handle);
        if (s == null) {
            return -1;
        }
        s.live.clear();
        return 0;
    }

    @Implementation
    public int StartListenIn(long handle, int channel) {
        Session s = session(handle);
        if (!open(s)) {
            return -1;
        }
        s.audio = new Live(ZCameraMedia.AUDIO_FRAME_MS);
        // G.711 A-law, 8000 Hz, 16 bit, mono
        s.event(4, channel, "1," + ZCameraMedia.SAMPLE_RATE + ",16,1");
        return 0;
    }

    @Implementation
    public int StopListenIn(long handle, int channel) {
        Session s = session(handle);
        if (s == null) {
            return -1;
        }
        s.audio = null;
        return 0;
    }

    /** attach: [0] channel, [1] codec (0 = H.264), [2] timestamp ms. An empty array: no frame yet. */
    @Implementation
    public byte[] GetVideoData(long handle, int channel, long[] attach) {
        Session s = session(handle);
        if (s == null) {
            return new byte[0];
        }
        Playback p = s.playback;
        if (p != null) {
            return playbackVideo(s, p, channel, attach);
        }
        Live live = s.live.get(channel);
        if (live == null || !live.due()) {
            return new byte[0];
        }
        int n = live.n++;
        attach[0] = channel;
        attach[1] = 0;
        attach[2] = live.start + (long) n * live.intervalMs;
        return ZCameraMedia.videoFrame(n);
    }

    /** attach: [0] channel, [1] timestamp ms. */
    @Implementation
    public byte[] GetAudioData(long handle, long[] attach) {
        Session s = session(handle);
        if (s == null) {
            return new byte[0];
        }
        Playback p = s.playback;
        if (p != null) {
            synchronized (p) {
                if (p.paused || p.ended || p.audioPositionSec > p.positionSec) {
                    return new byte[0];
                }
                int n = p.audioFrame++;
                p.audioPositionSec += ZCameraMedia.AUDIO_FRAME_MS / 1000.0;
                attach[0] = 0;
                attach[1] = (p.beginSec * 1000) + (long) (p.audioPositionSec * 1000);
                return ZCameraMedia.audioFrame(n);
            }
        }
        Live audio = s.audio;
        if (audio == null || !audio.due()) {
            return new byte[0];
        }
        int n = audio.n++;
        attach[0] = 0;
        attach[1] = audio.start + (long) n * audio.intervalMs;
        return ZCameraMedia.audioFrame(n);
    }

    @Implementation
    public int JitterFrameCount(long handle, int count) {
        return session(handle) == null ? -1 : 0;
    }

    @Implementation
    public int AmplifyVoice(long handle, float ratio) {
        return session(handle) == null ? -1 : 0;
    }

    @Implementation
    public int AgcVoice(long handle, boolean on) {
        return session(handle) == null ? -1 : 0;
    }

    // ------------------------------------------------------------------ talk and reverse video

    @Implementation
    public int StartTalk(long handle) {
        Session s = session(handle);
        if (!open(s)) {
            return -1;
        }
        s.event(5, 0, null);
        return 0;
    }

    @Implementation
    public int StopTalk(long handle) {
        return session(handle) == null ? -1 : 0;
    }

    @Implementation
    public int SendVoiceData(long handle, byte[] data, int size) {
        Session s = session(handle);
        if (!open(s)) {
            return -1;
        }
        s.camera.talkBytes += size;
        return 0;
    }

    @Implementation
    public int SendVoiceRefData(long handle, byte[] data, int size) {
        return session(handle) == null ? -1 : 0;
    }

    @Implementation
    public int StartReverVideo(long handle, int channel, int width, int height, int framerate, int bps) {
        Session s = session(handle);
        if (!open(s)) {
            return -1;
        }
        s.event(26, 0, null);
        return 0;
    }

    @Implementation
    public int StopReverVideo(long handle) {
        return session(handle) == null ? -1 : 0;
    }

    @Implementation
    public int SendReverVideoData(long handle, byte[] buf, int length, int flags, long timestamp) {
        Session s = session(handle);
        if (!open(s)) {
            return -1;
        }
        s.camera.reverseVideoBytes += buf.length;
        return 0;
    }

    @Implementation
    public int SendTransData(long handle, String data) {
        return session(handle) == null ? -1 : 0;
    }

    // ------------------------------------------------------------------ PTZ and picture

    @Implementation
    public int PTZCtrlStandard(long handle, int command, int speed) {
        Session s = session(handle);
        if (!open(s)) {
            return -1;
        }
        synchronized (s.camera.ptzCommands) {
            s.camera.ptzCommands.add("move " + command);
        }
        return 0;
    }

    /** action 0 go to, 1 save, 2 delete preset number index. */
    @Implementation
    public int PTZCtrlPreset(long handle, int index, int action) {
        Session s = session(handle);
        if (!open(s)) {
            return -1;
        }
        if (action == 1) {
            s.camera.presets.put(index, index);
        } else if (action == 2) {
            s.camera.presets.remove(index);
        } else if (!s.camera.presets.containsKey(index)) {
            return -1;
        }
        synchronized (s.camera.ptzCommands) {
            s.camera.ptzCommands.add("preset " + action + " " + index);
        }
        return 0;
    }

    @Implementation
    public int PTZZoom(long handle, int mode) {
        Session s = session(handle);
        if (!open(s)) {
            return -1;
        }
        synchronized (s.camera.ptzCommands) {
            s.camera.ptzCommands.add("zoom " + mode);
        }
        return 0;
    }

    @Implementation
    public int setImgFlip(long handle, int mode) {
        return session(handle) == null ? -1 : 0;
    }

    @Implementation
    public int setRecordState(long handle, int state) {
        return session(handle) == null ? -1 : 0;
    }

    @Implementation
    public int GetOSDTime(long handle) {
        return session(handle) == null ? -1 : (int) (System.currentTimeMillis() / 1000);
    }

    @Implementation
    public int QuerySDCardInfo(long handle) {
        Session s = session(handle);
        if (!open(s)) {
            return -1;
        }
        s.event(20, 0, "{\"sd_status\":1,\"sd_total\":30436,\"sd_free\":20518}");
        return 0;
    }

    // ------------------------------------------------------------------ TF card: search

    private static final String STAMP = "yyyyMMddHHmmss";
    /** One recording every 30 minutes, 5 minutes long. */
    private static final int RECORD_EVERY_SEC = 30 * 60;
    private static final int RECORD_SEC = 5 * 60;

    private static long parseStamp(String stamp) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(STAMP, Locale.US);
            f.setLenient(false);
            return f.parse(stamp).getTime() / 1000;
        } catch (ParseException | NullPointerException e) {
            return -1;
        }
    }

    private static String stamp(long sec) {
        return new SimpleDateFormat(STAMP, Locale.US).format(new Date(sec * 1000));
    }

    private static String recordName(long beginSec) {
        return "rec_" + stamp(beginSec) + "_" + stamp(beginSec + RECORD_SEC) + ".mp4";
    }

    /** The recordings that start within [begin, end] and ended before now, oldest first (also ZtRoutes' month query). */
    public static List<Long> recordings(long begin, long end) {
        List<Long> out = new ArrayList<>();
        long now = System.currentTimeMillis() / 1000;
        long first = begin + Math.floorMod(-begin, (long) RECORD_EVERY_SEC);
        for (long t = first; t <= end && t + RECORD_SEC <= now; t += RECORD_EVERY_SEC) {
            out.add(t);
        }
        return out;
    }

    /** A page of the record list: offset and count in records. */
    @Implementation
    public int VODSearch(long handle, short channel, String begin, String end, short offset, short count) {
        Session s = session(handle);
        long b = parseStamp(begin);
        long e = parseStamp(end);
        if (!open(s) || b < 0 || e < b || offset < 0 || count <= 0) {
            return -1;
        }
        List<Long> all = recordings(b, e);
        JSONArray data = new JSONArray();
        try {
            for (int i = offset; i < all.size() && i < offset + count; i++) {
                long t = all.get(i);
                data.put(new JSONObject()
                        .put("PATH", recordName(t))
                        .put("SIZE", (long) RECORD_SEC * 16 * 1024)
                        .put("TIME", stamp(t))
                        .put("type", 0));
            }
            s.event(18, 0, new JSONObject().put("data", data).toString());
        } catch (JSONException ex) {
            return -1;
        }
        return 0;
    }

    /** The same page with the detection events inside the recordings; faceId >= 0 keeps that face. */
    @Implementation
    public int VODSearchEx(long handle, short channel, String begin, String end, short offset, short count, long faceId) {
        Session s = session(handle);
        long b = parseStamp(begin);
        long e = parseStamp(end);
        if (!open(s) || b < 0 || e < b || offset < 0 || count <= 0) {
            return -1;
        }
        List<Long> all = recordings(b, e);
        try {
            JSONArray files = new JSONArray();
            JSONArray motion = new JSONArray();
            JSONArray faces = new JSONArray();
            for (int i = offset; i < all.size() && i < offset + count; i++) {
                long t = all.get(i);
                files.put(new JSONObject().put("name", recordName(t)).put("SIZE", (long) RECORD_SEC * 16 * 1024)
                        .put("starttime", stamp(t)));
                motion.put(new JSONObject().put("starttime", t + 60).put("endtime", t + 70));
                faces.put(new JSONObject().put("starttime", t + 120).put("endtime", t + 125).put("faceid", faceId));
            }
            s.event(18, 0, new JSONObject()
                    .put("rec_file_num", files.length())
                    .put("rec_file_list", files)
                    .put("motion_detect_list", motion)
                    .put("people_detect_list", new JSONArray())
                    .put("pets_detect_list", new JSONArray())
                    .put("face_detect_list", faces).toString());
        } catch (JSONException ex) {
            return -1;
        }
        return 0;
    }

    // ------------------------------------------------------------------ TF card: playback

    /** "rec_<begin>_<end>.mp4" (any folder before it): the begin and length of that recording. */
    private static long[] parseRecordName(String name) {
        if (name == null) {
            return null;
        }
        String base = name.substring(name.lastIndexOf('/') + 1);
        String[] parts = base.split("[_.]");
        if (parts.length < 3) {
            return null;
        }
        long b = parseStamp(parts[1]);
        long e = parseStamp(parts[2]);
        if (b < 0 || e <= b || !recordings(b, b).contains(b)) {
            return null;
        }
        return new long[]{b, e - b};
    }

    private int startPlayback(long handle, long beginSec, long durationSec) {
        Session s = session(handle);
        if (!open(s)) {
            return -1;
        }
        if (durationSec <= 0) {
            s.event(28, 1, null);
            return 0;
        }
        s.playback = new Playback(beginSec, (int) durationSec);
        s.event(7, 0, ZCameraMedia.WIDTH + "," + ZCameraMedia.HEIGHT + "," + ZCameraMedia.FPS + ",64,0," + durationSec
                + ",1," + ZCameraMedia.SAMPLE_RATE + ",16,1");
        return 0;
    }

    @Implementation
    public int VODStartPlayRecord(long handle, String filename) {
        long[] r = parseRecordName(filename);
        return startPlayback(handle, r == null ? 0 : r[0], r == null ? 0 : r[1]);
    }

    @Implementation
    public int VODStartPlayRecordChid(long handle, String filename, int[] channels, int size) {
        return VODStartPlayRecord(handle, filename);
    }

    /** begin and end in seconds since 1970. */
    @Implementation
    public int VODStartPlayRecordByTime(long handle, int begin, int end) {
        return startPlayback(handle, begin, (long) end - begin);
    }

    @Implementation
    public int VODStartPlayRecordByTimeChid(long handle, int begin, int end, int[] channels, int size) {
        return VODStartPlayRecordByTime(handle, begin, end);
    }

    @Implementation
    public int VODStopPlayRecord(long handle) {
        Session s = session(handle);
        if (s == null) {
            return -1;
        }
        s.playback = null;
        return 0;
    }

    /** 1 pauses, 0 resumes. */
    @Implementation
    public int VODPauseResumePlayRecord(long handle, int pause) {
        Session s = session(handle);
        Playback p = s == null ? null : s.playback;
        if (p == null) {
            return -1;
        }
        synchronized (p) {
            advance(p);
            p.paused = pause == 1;
        }
        return 0;
    }

    /** Seconds from the start of the recording. */
    @Implementation
    public int VODSeekPlayRecord(long handle, int second) {
        return seek(handle, second);
    }

    /** Percent of the recording (0..100). */
    @Implementation
    public int VODSeekPlayRecordDouble(long handle, double percent) {
        Session s = session(handle);
        Playback p = s == null ? null : s.playback;
        return p == null ? -1 : seek(handle, p.durationSec * percent / 100);
    }

    private int seek(long handle, double second) {
        Session s = session(handle);
        Playback p = s == null ? null : s.playback;
        if (p == null || second < 0 || second > p.durationSec) {
            return -1;
        }
        synchronized (p) {
            advance(p);
            p.positionSec = second;
            p.audioPositionSec = second;
            p.ended = false;
        }
        return 0;
    }

    @Implementation
    public int VODSpeedPlayRecord(long handle, double speed) {
        Session s = session(handle);
        Playback p = s == null ? null : s.playback;
        if (p == null || speed <= 0) {
            return -1;
        }
        synchronized (p) {
            advance(p);
            p.speed = speed;
        }
        return 0;
    }

    @Implementation
    public long VODGetCurrentTimestamp(long handle) {
        Session s = session(handle);
        Playback p = s == null ? null : s.playback;
        if (p == null) {
            return -1;
        }
        synchronized (p) {
            advance(p);
            return (long) p.positionSec;
        }
    }

    @Implementation
    public int VODGetRecordTotalTime(long handle) {
        Session s = session(handle);
        Playback p = s == null ? null : s.playback;
        return p == null ? -1 : p.durationSec;
    }

    /** Moves the play position on by the time passed (times speed); at the end reports event 14 once. */
    private void advance(Playback p) {
        long now = System.currentTimeMillis();
        if (!p.paused && !p.ended) {
            p.positionSec = Math.min(p.durationSec, p.positionSec + (now - p.lastTick) / 1000.0 * p.speed);
        }
        p.lastTick = now;
    }

    private byte[] playbackVideo(Session s, Playback p, int channel, long[] attach) {
        synchronized (p) {
            advance(p);
            if (p.ended || p.paused) {
                return new byte[0];
            }
            if (p.positionSec >= p.durationSec) {
                p.ended = true;
                s.event(14, 0, null);
                return new byte[0];
            }
            double frameSec = (double) p.videoFrame / ZCameraMedia.FPS;
            if (frameSec > p.positionSec + 0.5 || frameSec < p.positionSec - 1) {
                // after a seek: continue from the key frame at the position
                p.videoFrame = (int) (p.positionSec * ZCameraMedia.FPS) / ZCameraMedia.GOP * ZCameraMedia.GOP;
                frameSec = (double) p.videoFrame / ZCameraMedia.FPS;
            }
            if (frameSec > p.positionSec) {
                return new byte[0];
            }
            int n = p.videoFrame++;
            attach[0] = channel;
            attach[1] = 0;
            attach[2] = p.beginSec * 1000 + (long) (frameSec * 1000);
            return ZCameraMedia.videoFrame(n);
        }
    }

    // ------------------------------------------------------------------ TF card: download

    /** A recording's time range as the camera's file, delivered frame by frame (event 6 first). */
    @Implementation
    public long VODStartDownloadByTime(long handle, int begin, int end, int channel, String sessionId) {
        Session s = session(handle);
        if (!open(s) || end <= begin) {
            return 0;
        }
        long id = nextHandle.getAndIncrement();
        s.downloads.put(id, new Download(begin, end, channel));
        s.event(6, 0, "0," + (end - begin) + ",64," + ZCameraMedia.FPS + "," + ZCameraMedia.WIDTH + "," + ZCameraMedia.HEIGHT
                + ",1," + ZCameraMedia.SAMPLE_RATE + ",16,1");
        return id;
    }

    /** attach: [0] channel, [1] frame type (0 video, 1 audio), [2] timestamp ms, [3] time of day (s). */
    @Implementation
    public byte[] GetVODDownloadByTimeData(long handle, long downloadId, long[] attach) {
        Session s = session(handle);
        Download d = s == null ? null : s.downloads.get(downloadId);
        if (d == null || d.done) {
            return new byte[0];
        }
        int n = d.frame++;
        long ms = (long) n * 1000 / ZCameraMedia.FPS;
        long sec = d.beginSec + ms / 1000;
        attach[0] = d.channel;
        attach[2] = ms;
        attach[3] = sec;
        if (sec >= d.endSec) {
            d.done = true;
            attach[1] = 0;
            attach[3] = d.endSec;
            return new byte[4];
        }
        if (n % 3 == 2) {
            // one 20 ms audio frame after every few video frames
            attach[1] = 1;
            return ZCameraMedia.audioFrame(n);
        }
        attach[1] = 0;
        return ZCameraMedia.videoFrame(n);
    }

    @Implementation
    public long VODStartDownload(long handle, String fileName, int channel, String sessionId) {
        Session s = session(handle);
        long[] r = parseRecordName(fileName);
        if (!open(s) || r == null) {
            return 0;
        }
        long id = nextHandle.getAndIncrement();
        s.downloads.put(id, new Download(r[0], r[0] + r[1], channel));
        return id;
    }

    /** The recording's bytes as stored on the card (the H.264 stream), in pieces; then empty. */
    @Implementation
    public byte[] GetVODDownloadData(long handle, long downloadId) {
        Session s = session(handle);
        Download d = s == null ? null : s.downloads.get(downloadId);
        if (d == null || d.done) {
            return new byte[0];
        }
        int n = d.frame++;
        if ((long) n * 1000 / ZCameraMedia.FPS >= (d.endSec - d.beginSec) * 1000) {
            d.done = true;
            return new byte[0];
        }
        return ZCameraMedia.videoFrame(n);
    }

    @Implementation
    public int GetVODDownloadTotalSize(long handle, long downloadId) {
        Session s = session(handle);
        Download d = s == null ? null : s.downloads.get(downloadId);
        return d == null ? -1 : (int) ((d.endSec - d.beginSec) * 16 * 1024);
    }

    /** Stopping a download that is not running (or already stopped) also succeeds. */
    @Implementation
    public int VODStopDownload(long handle, long downloadId) {
        Session s = session(handle);
        if (s == null) {
            return -1;
        }
        s.downloads.remove(downloadId);
        return 0;
    }
}
