/*
 * Stand-in for a Q camera on the TUTK/Kalay P2P network (the far side of com.tutk.IOTC.Camera), not
 * a real camera: put on StandInNetwork under its UID, it accepts its password, answers the
 * IO-control requests it knows with the reply type (request + 1) and struct layout the SDK reads,
 * streams a solid-colour picture per channel and counts the audio it is talked to. Its memory card
 * holds the recordings of each day listed in recordings; its lens zooms 1 to 10; it takes video
 * calls. Its motion detection and picture flip are those the camera was set to over MQTT
 * (QCameraStandIn.value).
 */
package standin;

import com.tutk.IOTC.Packet;
import com.tutk.IOTC.StandInNetwork;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class TutkCameraStandIn extends StandInNetwork.Device {
    public static final int IOTYPE_SET_STREAMCTRL_REQ = 66336;
    public static final int IOTYPE_GET_STREAMCTRL_REQ = 66338;
    public static final int IOTYPE_GETMOTIONDETECT_REQ = 66342;
    public static final int IOTYPE_GET_VIDEOMODE_REQ = 66418;
    public static final int IOTYPE_SET_VOLUME_REQ = 805306377;
    public static final int IOTYPE_GET_VOLUME_REQ = 805306379;
    public static final int IOTYPE_LISTEVENT_REQ = 66328;
    public static final int IOTYPE_RECORD_PLAYCONTROL_REQ = 66330;
    public static final int IOTYPE_RECORD_PLAYCONTROL_SAME_CHANNEL_REQ = 66332;
    public static final int IOTYPE_GET_ZOOM_REQ = 69635;
    public static final int IOTYPE_GET_ZOOM_THREE_REQ = 805306381;
    public static final int IOTYPE_SET_ZOOM_THREE_REQ = 805306383;
    public static final int IOTYPE_VIDEOCALL_START_REQ = 850;
    public static final int IOTYPE_VIDEOCALL_STOP_REQ = 852;

    public final String uid;
    private final String password;
    public final int width;
    public final int height;
    public final int colour;
    /** Types of the requests received, in arrival order. */
    public final List<Integer> requests = new CopyOnWriteArrayList<>();
    public final AtomicLong audioBytesFromPhone = new AtomicLong();

    public volatile int micVolume;
    public volatile int speakerVolume;
    public volatile int quality = 1;
    public volatile int zoom = 1;
    /** The recordings on the card, seconds of the day {start, end}: 08:00 to 08:05 unless a test sets others. */
    public final List<int[]> recordings = new CopyOnWriteArrayList<>(List.of(new int[] {28_800, 29_100}));
    /** The play-control commands received (16 starts playback at a time), in order. */
    public final List<Integer> playCommands = new CopyOnWriteArrayList<>();
    public volatile boolean inVideoCall;

    public TutkCameraStandIn(String uid, String password, int width, int height, int colour) {
        this.uid = uid;
        this.password = password;
        this.width = width;
        this.height = height;
        this.colour = colour;
    }

    /** Puts this camera on the stand-in P2P network. */
    public TutkCameraStandIn online() {
        StandInNetwork.put(uid, this);
        return this;
    }

    public void offline() {
        StandInNetwork.remove(uid);
    }

    @Override
    public int login(String account, String pwd) {
        return password.equals(pwd) ? 0 : -20009;
    }

    @Override
    public void onIOCtrl(int avChannel, int type, byte[] data, StandInNetwork.Reply reply) {
        requests.add(type);
        switch (type) {
            case IOTYPE_GET_VOLUME_REQ:
                reply.reply(type + 1, ints(micVolume, speakerVolume));
                break;
            case IOTYPE_SET_VOLUME_REQ:
                micVolume = Packet.byteArrayToInt_Little(data, 4);
                speakerVolume = Packet.byteArrayToInt_Little(data, 8);
                reply.reply(type + 1, ints(0));
                break;
            case IOTYPE_GET_STREAMCTRL_REQ: {
                byte[] out = ints(avChannel, 0);
                out[4] = (byte) quality;
                reply.reply(type + 1, out);
                break;
            }
            case IOTYPE_SET_STREAMCTRL_REQ:
                quality = data[4];
                reply.reply(type + 1, ints(avChannel, 0));
                break;
            case IOTYPE_GETMOTIONDETECT_REQ:
                // Channel, then the sensitivity (0: off) set with MQTT cmd 66338.
                reply.reply(type + 1, ints(avChannel, QCameraStandIn.value(uid, 66338)));
                break;
            case IOTYPE_GET_VIDEOMODE_REQ: {
                // Channel, then the flip mode byte (0 normal, 3 flipped and mirrored) set with MQTT cmd 66352.
                byte[] out = ints(avChannel, 0);
                out[4] = (byte) QCameraStandIn.value(uid, 66352);
                reply.reply(type + 1, out);
                break;
            }
            case IOTYPE_GET_ZOOM_REQ:
            case IOTYPE_GET_ZOOM_THREE_REQ:
                reply.reply(type + 1, ints(zoom));
                break;
            case IOTYPE_SET_ZOOM_THREE_REQ:
                zoom = Packet.byteArrayToInt_Little(data, 0);
                reply.reply(type + 1, ints(zoom));
                break;
            case IOTYPE_LISTEVENT_REQ: {
                // Header of 16 bytes (byte 9: last packet, byte 10: count), then 12 bytes a
                // recording: start and end (seconds of the day) and its event type.
                byte[] out = new byte[16 + 12 * recordings.size()];
                out[9] = 1;
                out[10] = (byte) recordings.size();
                for (int i = 0; i < recordings.size(); i++) {
                    System.arraycopy(ints(recordings.get(i)[0], recordings.get(i)[1]), 0, out, 16 + 12 * i, 8);
                }
                reply.reply(type + 1, out);
                break;
            }
            case IOTYPE_RECORD_PLAYCONTROL_REQ:
            case IOTYPE_RECORD_PLAYCONTROL_SAME_CHANNEL_REQ: {
                int command = Packet.byteArrayToInt_Little(data, 0);
                playCommands.add(command);
                reply.reply(type + 1, ints(command, 0));
                break;
            }
            case IOTYPE_VIDEOCALL_START_REQ:
                inVideoCall = true;
                reply.reply(type + 1, ints(0));
                break;
            case IOTYPE_VIDEOCALL_STOP_REQ:
                inVideoCall = false;
                reply.reply(type + 1, ints(0));
                break;
            default:
                break;
        }
    }

    private static byte[] ints(int... values) {
        byte[] out = new byte[values.length * 4];
        for (int i = 0; i < values.length; i++) {
            System.arraycopy(Packet.intToByteArray_Little(values[i]), 0, out, i * 4, 4);
        }
        return out;
    }

    @Override
    public int[] videoFrame(int avChannel, int[] size) {
        size[0] = width;
        size[1] = height;
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, colour);
        return pixels;
    }

    @Override
    public void onAudioFromPhone(int avChannel, byte[] frame, int length) {
        audioBytesFromPhone.addAndGet(length);
    }
}
