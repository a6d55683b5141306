/*
 * Stand-in for a Z camera's media (not a real camera's): the H.264 video and G.711 A-law audio
 * that the camera stand-in (ShadowDev2) sends, generated here. Video is a valid 16x16 H.264
 * baseline stream (SPS/PPS, I_PCM IDR pictures, P_Skip pictures), small enough for any decoder;
 * audio is a 440 Hz tone at 8 kHz mono in 20 ms frames.
 */
package standin.nativelib;

import java.io.ByteArrayOutputStream;

final class ZCameraMedia {
    static final int WIDTH = 16;
    static final int HEIGHT = 16;
    static final int FPS = 15;
    /** A key frame (SPS, PPS, IDR) every GOP frames. */
    static final int GOP = 15;
    static final int AUDIO_FRAME_MS = 20;
    static final int SAMPLE_RATE = 8000;

    private ZCameraMedia() {
    }

    /** Frame number n of the stream, one access unit in Annex-B form. */
    static byte[] videoFrame(int n) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (n % GOP == 0) {
            nal(out, 0x67, sps());
            nal(out, 0x68, pps());
            nal(out, 0x65, idrSlice(n / GOP));
        } else {
            nal(out, 0x41, pSkipSlice(n % GOP));
        }
        return out.toByteArray();
    }

    static boolean isKeyFrame(int n) {
        return n % GOP == 0;
    }

    /** Audio frame number n: 20 ms of a 440 Hz tone, G.711 A-law. */
    static byte[] audioFrame(int n) {
        int samples = SAMPLE_RATE * AUDIO_FRAME_MS / 1000;
        byte[] out = new byte[samples];
        for (int i = 0; i < samples; i++) {
            double t = (double) (n * samples + i) / SAMPLE_RATE;
            out[i] = linearToALaw((short) (Math.sin(2 * Math.PI * 440 * t) * 8000));
        }
        return out;
    }

    private static byte[] sps() {
        Bits b = new Bits();
        b.u(8, 66);      // profile_idc: baseline
        b.u(8, 0xC0);    // constraint_set0/1
        b.u(8, 10);      // level_idc 1.0
        b.ue(0);         // seq_parameter_set_id
        b.ue(0);         // log2_max_frame_num_minus4 -> frame_num has 4 bits
        b.ue(2);         // pic_order_cnt_type 2: output order is decoding order
        b.ue(1);         // max_num_ref_frames
        b.u(1, 0);       // gaps_in_frame_num_value_allowed_flag
        b.ue(WIDTH / 16 - 1);
        b.ue(HEIGHT / 16 - 1);
        b.u(1, 1);       // frame_mbs_only_flag
        b.u(1, 1);       // direct_8x8_inference_flag
        b.u(1, 0);       // frame_cropping_flag
        b.u(1, 0);       // vui_parameters_present_flag
        return b.trailing();
    }

    private static byte[] pps() {
        Bits b = new Bits();
        b.ue(0);         // pic_parameter_set_id
        b.ue(0);         // seq_parameter_set_id
        b.u(1, 0);       // entropy_coding_mode_flag: CAVLC
        b.u(1, 0);       // bottom_field_pic_order_in_frame_present_flag
        b.ue(0);         // num_slice_groups_minus1
        b.ue(0);         // num_ref_idx_l0_default_active_minus1
        b.ue(0);         // num_ref_idx_l1_default_active_minus1
        b.u(1, 0);       // weighted_pred_flag
        b.u(2, 0);       // weighted_bipred_idc
        b.se(0);         // pic_init_qp_minus26
        b.se(0);         // pic_init_qs_minus26
        b.se(0);         // chroma_qp_index_offset
        b.u(1, 0);       // deblocking_filter_control_present_flag
        b.u(1, 0);       // constrained_intra_pred_flag
        b.u(1, 0);       // redundant_pic_cnt_present_flag
        return b.trailing();
    }

    /** One I_PCM macroblock per 16x16; a bright bar moves one column per key frame. */
    private static byte[] idrSlice(int idr) {
        Bits b = new Bits();
        b.ue(0);         // first_mb_in_slice
        b.ue(7);         // slice_type: I (all slices)
        b.ue(0);         // pic_parameter_set_id
        b.u(4, 0);       // frame_num
        b.ue(idr & 1);   // idr_pic_id differs between neighbouring IDR pictures
        b.u(1, 0);       // no_output_of_prior_pics_flag
        b.u(1, 0);       // long_term_reference_flag
        b.se(0);         // slice_qp_delta
        int bar = idr % WIDTH;
        for (int mb = 0; mb < (WIDTH / 16) * (HEIGHT / 16); mb++) {
            b.ue(25);    // mb_type I_PCM
            b.align();
            for (int y = 0; y < 16; y++) {
                for (int x = 0; x < 16; x++) {
                    b.u(8, x == bar ? 235 : 16 + 8 * y);
                }
            }
            for (int i = 0; i < 2 * 64; i++) {
                b.u(8, i < 64 ? 96 : 160);
            }
        }
        return b.trailing();
    }

    /** Every macroblock skipped: the picture repeats the reference. */
    private static byte[] pSkipSlice(int frameNum) {
        Bits b = new Bits();
        b.ue(0);         // first_mb_in_slice
        b.ue(5);         // slice_type: P (all slices)
        b.ue(0);         // pic_parameter_set_id
        b.u(4, frameNum & 15);
        b.u(1, 0);       // num_ref_idx_active_override_flag
        b.u(1, 0);       // ref_pic_list_modification_flag_l0
        b.u(1, 0);       // adaptive_ref_pic_marking_mode_flag
        b.se(0);         // slice_qp_delta
        b.ue((WIDTH / 16) * (HEIGHT / 16)); // mb_skip_run
        return b.trailing();
    }

    /** Start code, header byte, then the payload with emulation prevention bytes. */
    private static void nal(ByteArrayOutputStream out, int header, byte[] rbsp) {
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(1);
        out.write(header);
        int zeros = 0;
        for (byte v : rbsp) {
            if (zeros >= 2 && (v & 0xff) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(v);
            zeros = v == 0 ? zeros + 1 : 0;
        }
    }

    private static byte linearToALaw(short pcm) {
        int sign = pcm >= 0 ? 0x80 : 0;
        int v = pcm >= 0 ? pcm : Math.max(-pcm - 1, 0);
        v >>= 3;
        int seg = 0;
        while (seg < 8 && v > (0x20 << seg) - 1) {
            seg++;
        }
        int aval;
        if (seg >= 8) {
            aval = 0x7f;
        } else if (seg < 2) {
            aval = (seg << 4) | ((v >> 1) & 0x0f);
        } else {
            aval = (seg << 4) | ((v >> seg) & 0x0f);
        }
        return (byte) ((aval | sign) ^ 0x55);
    }

    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int cur;
        private int n;

        void u(int bits, int value) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = (cur << 1) | ((value >> i) & 1);
                if (++n == 8) {
                    out.write(cur);
                    cur = 0;
                    n = 0;
                }
            }
        }

        void ue(int value) {
            int v = value + 1;
            int len = 32 - Integer.numberOfLeadingZeros(v);
            u(len - 1, 0);
            u(len, v);
        }

        void se(int value) {
            ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        void align() {
            while (n != 0) {
                u(1, 0);
            }
        }

        /** rbsp_stop_one_bit and alignment. */
        byte[] trailing() {
            u(1, 1);
            align();
            return out.toByteArray();
        }
    }
}
