/*
 * Stand-in for ffmpeg-kit (com.arthenica:ffmpeg-kit, retired, binaries withdrawn), not the real
 * library: it hands each command to the ffmpeg program of the machine (Debian package ffmpeg) and
 * reports its log lines, its progress ("time=" of the status lines) and its exit code the way
 * ffmpeg-kit does. Without an ffmpeg program a session fails with its error as the trace.
 */
package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each command runs as the machine's ffmpeg program on its own thread, not inside the app as
 * ffmpeg-kit runs it, and Statistics here carries only the time parsed from the status lines.
 */
public class FFmpegKit {
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Set<FFmpegSession> running = ConcurrentHashMap.newKeySet();

    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback,
                                             LogCallback logCallback, StatisticsCallback statisticsCallback) {
        FFmpegSession session = new FFmpegSession(parseArguments(command));
        running.add(session);
        Thread t = new Thread(() -> {
            run(session, logCallback, statisticsCallback);
            running.remove(session);
            if (completeCallback != null) {
                completeCallback.apply(session);
            }
        }, "ffmpeg-session");
        t.start();
        return session;
    }

    /** Stops every running session. */
    public static void cancel() {
        for (FFmpegSession s : running) {
            s.cancel();
        }
    }

    private static void run(FFmpegSession session, LogCallback logCallback, StatisticsCallback statisticsCallback) {
        List<String> cmd = new ArrayList<>();
        // -nostdin and -y go ahead of every command, so an existing output file is overwritten
        // even when the command has no -y, which ffmpeg-kit does not add.
        cmd.add("ffmpeg");
        cmd.add("-nostdin");
        cmd.add("-y");
        cmd.addAll(session.arguments);
        try {
            Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            session.started(p);
            try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                StringBuilder tail = new StringBuilder();
                while ((line = r.readLine()) != null) {
                    if (logCallback != null) {
                        logCallback.apply(new Log(line));
                    }
                    Matcher m = TIME.matcher(line);
                    if (m.find() && statisticsCallback != null) {
                        double ms = (Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                                + Double.parseDouble(m.group(3))) * 1000;
                        statisticsCallback.apply(new Statistics((long) ms));
                    }
                    tail.append(line).append('\n');
                    if (tail.length() > 4000) {
                        tail.delete(0, tail.length() - 4000);
                    }
                }
                int rc = p.waitFor();
                // The fail trace here is the last 4000 characters of output after a non-zero exit;
                // ffmpeg-kit fills it only when an exception ends the session.
                session.finished(session.cancelled ? ReturnCode.CANCEL : rc, rc == 0 ? null : tail.toString());
            }
        } catch (Exception e) {
            session.finished(1, e.toString());
        }
    }

    /** Splits a command line at spaces; double or single quotes keep a part together. */
    static List<String> parseArguments(String command) {
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        char quote = 0;
        boolean any = false;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    cur.append(c);
                }
            } else if (c == '"' || c == '\'') {
                quote = c;
                any = true;
            } else if (c == ' ') {
                if (any || cur.length() > 0) {
                    out.add(cur.toString());
                }
                cur.setLength(0);
                any = false;
            } else {
                cur.append(c);
            }
        }
        if (any || cur.length() > 0) {
            out.add(cur.toString());
        }
        return out;
    }
}
