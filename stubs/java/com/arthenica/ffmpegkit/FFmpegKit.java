// Stand-in for ffmpeg-kit's FFmpegKit (com.arthenica:ffmpeg-kit, retired, binaries withdrawn; only
// the members the code calls). Without ffmpeg no real remux or re-encode is possible: a session
// reads the inputs named by "-i" (local paths, file: or http(s) URLs) in order and writes their
// bytes, joined, into the output file, which for MPEG-TS segments gives one playable TS stream.
// Commands that ask for a decoded frame ("-frames:v", "-f image2") fail, as do unreadable inputs.
package com.arthenica.ffmpegkit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class FFmpegKit {

    private static final Set<String> FLAGS = new HashSet<>(Arrays.asList(
            "-y", "-n", "-an", "-vn", "-sn", "-dn", "-re", "-hide_banner", "-nostdin", "-nostats"));

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ffmpegkit-standin");
        t.setDaemon(true);
        return t;
    });

    private static final List<FFmpegSession> RUNNING = new CopyOnWriteArrayList<>();

    private FFmpegKit() {
    }

    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback,
                                             LogCallback logCallback, StatisticsCallback statisticsCallback) {
        FFmpegSession session = new FFmpegSession(parseArguments(command));
        RUNNING.add(session);
        EXECUTOR.execute(() -> {
            session.start();
            try {
                run(session, logCallback, statisticsCallback);
                session.complete(session.cancelled ? ReturnCode.CANCEL : ReturnCode.SUCCESS, null);
            } catch (Exception e) {
                StringWriter trace = new StringWriter();
                e.printStackTrace(new PrintWriter(trace));
                session.complete(session.cancelled ? ReturnCode.CANCEL : 1, trace.toString());
            } finally {
                RUNNING.remove(session);
            }
            if (completeCallback != null) {
                completeCallback.apply(session);
            }
        });
        return session;
    }

    /** Stops every running session; each ends with return code 255 (cancel). */
    public static void cancel() {
        for (FFmpegSession session : RUNNING) {
            session.cancelled = true;
        }
    }

    private static void run(FFmpegSession session, LogCallback logCallback, StatisticsCallback statisticsCallback) throws IOException {
        List<String> args = session.getArguments();
        List<String> inputs = new ArrayList<>();
        String output = null;
        for (int i = 0; i < args.size(); i++) {
            String arg = args.get(i);
            if (arg.startsWith("-") && arg.length() > 1) {
                if (arg.equals("-frames:v") || (arg.equals("-f") && i + 1 < args.size() && args.get(i + 1).equals("image2"))) {
                    throw new IOException("stand-in can't decode frames (" + arg + ")");
                }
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
            throw new IOException("need at least one -i input and an output: " + args);
        }
        File out = new File(output.startsWith("file:") ? output.substring("file:".length()) : output);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        long written = 0;
        byte[] buffer = new byte[64 * 1024];
        try (OutputStream os = new FileOutputStream(out)) {
            for (int n = 0; n < inputs.size(); n++) {
                String input = inputs.get(n);
                if (logCallback != null) {
                    logCallback.apply(new Log(session.getSessionId(), "Input #" + n + ", mpegts, from '" + input + "':"));
                }
                try (InputStream is = open(input)) {
                    int read;
                    while ((read = is.read(buffer)) != -1) {
                        if (session.cancelled) {
                            throw new IOException("cancelled");
                        }
                        os.write(buffer, 0, read);
                        written += read;
                    }
                }
                if (statisticsCallback != null) {
                    statisticsCallback.apply(new Statistics(session.getSessionId(), 0, written));
                }
            }
        } catch (IOException e) {
            out.delete();
            throw e;
        }
    }

    private static InputStream open(String input) throws IOException {
        if (input.startsWith("http://") || input.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(input).openConnection();
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                connection.disconnect();
                throw new IOException("HTTP " + code + " for " + input);
            }
            return connection.getInputStream();
        }
        String path = input.startsWith("file:") ? input.substring("file:".length()) : input;
        return new java.io.FileInputStream(path);
    }

    /** Splits a command line at spaces; double quotes keep spaces inside one argument. */
    static List<String> parseArguments(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        boolean hasToken = false;
        for (char c : command.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                hasToken = true;
            } else if (c == ' ' && !quoted) {
                if (hasToken) {
                    args.add(current.toString());
                    current.setLength(0);
                    hasToken = false;
                }
            } else {
                current.append(c);
                hasToken = true;
            }
        }
        if (hasToken) {
            args.add(current.toString());
        }
        return args;
    }
}
