// Stand-in for com.yyl.ffmpeg.FFmpegUtils, an unserved private FFmpeg wrapper (only the members the
// code calls). Without ffmpeg no real remux is possible: a command runs on a background thread,
// reads the inputs named by "-i" in order and writes their bytes, joined, into the output file
// (for MPEG-TS input that is one TS stream, whatever the output's name says). An unreadable input
// or a missing output ends in onFailure with the cause.
package com.yyl.ffmpeg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FFmpegUtils {

    private static final FFmpegUtils INSTANCE = new FFmpegUtils();
    private static final Set<String> FLAGS = new HashSet<>(Arrays.asList("-y", "-n", "-an", "-vn", "-sn", "-re"));

    private FFmpegUtils() {
    }

    public static FFmpegUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Runs {@code cmd} (a full command line, "ffmpeg" first) asynchronously and reports the end to
     * {@code listener}.
     */
    public void execffmpeg(String cmd, OnFFmpegListener listener) {
        new Thread(() -> {
            try {
                run(cmd);
                if (listener != null) {
                    listener.onSuccess();
                }
            } catch (IOException e) {
                if (listener != null) {
                    listener.onFailure(e.getMessage());
                }
            }
        }, "ffmpeg-standin").start();
    }

    private static void run(String cmd) throws IOException {
        List<String> args = new ArrayList<>(Arrays.asList(cmd.trim().split("\\s+")));
        if (!args.isEmpty() && args.get(0).equals("ffmpeg")) {
            args.remove(0);
        }
        List<String> inputs = new ArrayList<>();
        String output = null;
        for (int i = 0; i < args.size(); i++) {
            String arg = args.get(i);
            if (arg.startsWith("-") && arg.length() > 1) {
                if (arg.equals("-i") && i + 1 < args.size()) {
                    inputs.add(args.get(++i));
                } else if (!FLAGS.contains(arg)) {
                    i++;
                }
            } else if (output == null) {
                output = arg;
            }
        }
        if (inputs.isEmpty() || output == null) {
            throw new IOException("need an -i input and an output: " + cmd);
        }
        File out = new File(output);
        byte[] buffer = new byte[64 * 1024];
        try (OutputStream os = new FileOutputStream(out)) {
            for (String input : inputs) {
                try (InputStream is = new FileInputStream(input)) {
                    int read;
                    while ((read = is.read(buffer)) != -1) {
                        os.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException e) {
            out.delete();
            throw e;
        }
    }

    public interface OnFFmpegListener {
        void onSuccess();

        void onFailure(String msg);
    }
}
