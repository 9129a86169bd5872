package streams;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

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

    private final HttpServer server;
    private final Map<String, Integer> failures = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final long startedAt = System.nanoTime();

    private StreamServer(HttpServer server) {
        this.server = server;
    }

    public static StreamServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        StreamServer streams = new StreamServer(http);
        http.createContext("/", streams::serve);
        http.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stream-server");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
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

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String url = exchange.getRequestURI().toString();
        String path = exchange.getRequestURI().getPath();
        requests.add(url);
        Integer failure = failures.containsKey(url) ? failures.get(url) : failures.get(path);
        byte[] body;
        if (failure != null) {
            exchange.sendResponseHeaders(failure, -1);
            exchange.close();
            return;
        } else if (path.endsWith(".m3u8")) {
            body = livePlaylist().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.apple.mpegurl");
        } else {
            body = adts(path.startsWith("/segment-") ? SEGMENT_SECONDS : 60);
            exchange.getResponseHeaders().set("Content-Type", "audio/aac");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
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
