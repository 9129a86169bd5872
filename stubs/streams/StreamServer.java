package streams;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the stream servers, on 127.0.0.1. start() points http.proxyHost/http.proxyPort at
 * it, so every plain-http stream the app asks for, by host name or by fixed IP, comes here and no
 * request leaves the machine. A .m3u8 path gets a live HLS playlist of generated ADTS (AAC)
 * segments, any other path a minute of generated ADTS audio, and a URL or path told to fail()
 * gets that HTTP code. Each URL asked for is recorded.
 */
public final class StreamServer {
    /** ADTS frames of 1024 samples at 44.1 kHz. */
    private static final int FRAMES_PER_SECOND = 44100 / 1024;
    private static final int SEGMENT_SECONDS = 2;

    private final ServerSocket socket;
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final long startedAt = System.nanoTime();

    private StreamServer(ServerSocket socket) {
        this.socket = socket;
    }

    public static StreamServer start() throws IOException {
        StreamServer streams = new StreamServer(new ServerSocket(0, 50, InetAddress.getLoopbackAddress()));
        daemon(streams::accept);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(streams.socket.getLocalPort()));
        return streams;
    }

    /** From now on, the URL (or every URL with this path) is answered with the HTTP code. */
    public void fail(String urlOrPath, int httpCode) {
        failures.put(urlOrPath, httpCode);
    }

    /** The URLs asked for so far, in order. */
    public List<String> requests() {
        return requests;
    }

    public void stop() throws IOException {
        socket.close();
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work, "stream-server");
        thread.setDaemon(true);
        thread.start();
    }

    private void accept() {
        while (true) {
            try {
                Socket client = socket.accept();
                daemon(() -> serve(client));
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** One request a connection: a proxy's request line carries the absolute URL. */
    private void serve(Socket client) {
        try (Socket connection = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.ISO_8859_1));
            String url = in.readLine().split(" ")[1];
            for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                // Headers are read past, not used.
            }
            String path = URI.create(url).getPath();
            requests.add(url);
            Integer failure = failures.containsKey(url) ? failures.get(url) : failures.get(path);
            int code = 200;
            byte[] body = new byte[0];
            String type = "text/plain";
            if (failure != null) {
                code = failure;
            } else if (path.endsWith(".m3u8")) {
                body = livePlaylist().getBytes(StandardCharsets.UTF_8);
                type = "application/vnd.apple.mpegurl";
            } else {
                body = adts(path.startsWith("/segment-") ? SEGMENT_SECONDS : 60);
                type = "audio/aac";
            }
            OutputStream out = connection.getOutputStream();
            out.write(("HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                    + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
        } catch (IOException | RuntimeException dropped) {
            // The player hung up, or the request was not HTTP.
        }
    }

    /** The three newest segments; the window moves on with the time since start, as a live stream does. */
    private String livePlaylist() {
        long first = (System.nanoTime() - startedAt) / 1_000_000_000L / SEGMENT_SECONDS;
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:")
                .append(SEGMENT_SECONDS).append("\n#EXT-X-MEDIA-SEQUENCE:").append(first).append('\n');
        for (long segment = first; segment < first + 3; segment++) {
            playlist.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\n/segment-").append(segment).append(".aac\n");
        }
        return playlist.toString();
    }

    /** Silent AAC-LC mono audio at 44.1 kHz: ADTS headers without CRC, each with an empty raw block. */
    static byte[] adts(int seconds) {
        int length = 11;
        byte[] frame = {(byte) 0xFF, (byte) 0xF1, (byte) ((1 << 6) | (4 << 2)), (byte) ((1 << 6) | (length >> 11)),
                (byte) (length >> 3), (byte) (((length & 7) << 5) | 0x1F), (byte) 0xFC, 0, 0, 0, 7};
        int frames = seconds * FRAMES_PER_SECOND;
        byte[] audio = new byte[frames * length];
        for (int i = 0; i < frames; i++) {
            System.arraycopy(frame, 0, audio, i * length, length);
        }
        return audio;
    }
}
