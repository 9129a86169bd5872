/*
 * Base of the network tests: each test gets a fresh StreamServer, stopped after it, and waitUntil
 * polls for conditions met on the player's threads.
 */
package com.torvoza.chiletvhd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import org.junit.After;
import org.junit.Before;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import streams.StreamServer;

/** Each test runs with the stream stand-in serving the network, and may wait for the player. */
public abstract class HostTest {
    StreamServer streams;

    @Before
    public void startStreams() throws Exception {
        // media3 caches the decoders it found; clearing it keeps one test's list from being reused
        // in the next.
        MediaCodecUtil.clearDecoderInfoCache();
        streams = StreamServer.start();
    }

    @After
    public void stopStreams() throws Exception {
        streams.stop();
    }

    /** Lets the main looper and the player's threads run, 10 ms of the device's clock a step, until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int step = 0; !condition.getAsBoolean(); step++) {
            // 1500 steps of 10 ms bound the wait at about 15 s; idleFor advances the device clock
            // and runs the main looper, while sleep gives the player's own threads real time.
            if (step == 1500) {
                throw new AssertionError("condition not reached");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }
}
