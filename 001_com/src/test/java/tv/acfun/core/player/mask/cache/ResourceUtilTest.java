/*
 * Tests the mask resource path under Robolectric, from parsing a VTT index into attributes and
 * time-ranged packets to serving one packet from a local HTTP server. That packet is downloaded
 * into the disk cache and unpacked, and a corrupt cached file is checked to be rejected and
 * deleted. The disk cache has to be initialised before any packet is downloaded or its file looked
 * up.
 */
package tv.acfun.core.player.mask.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.SizeF;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.GZIPOutputStream;

import kotlin.Unit;
import kotlin.ranges.IntRange;
import tv.acfun.core.player.mask.model.MaskPacketInfo;
import tv.acfun.core.player.mask.model.MaskResourceInfo;

/** The mask's resources: the VTT file names the packets, a packet is fetched and unpacked into frames. */
@RunWith(RobolectricTestRunner.class)
public class ResourceUtilTest {
    /**
     * Null until a test creates the server, so tearDown can stop it even when an assertion fails
     * first.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) {
            // A delay of zero stops the server at once and frees its port for the next test.
            server.stop(0);
        }
    }

    /** A packet as the mask server packs it: frame count, 16-byte headers, contents, gzipped. */
    private static byte[] packet(int[] times, String... contents) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The gzip trailer is written only when this stream closes at the end of the try block, so
        // the bytes are read after the block. Example: times {0, 2000} with "abc" and "de" give a
        // count of 2, headers (0, 3, 0) and (2000, 2, 0) of 16 bytes each, then the 5 bytes
        // "abcde": 41 bytes before compression.
        try (DataOutputStream out = new DataOutputStream(new GZIPOutputStream(bytes))) {
            out.writeInt(times.length);
            for (int i = 0; i < times.length; i++) {
                out.writeInt(times[i]);
                // The character count stands for the byte count, which holds only for ASCII
                // contents like these.
                out.writeInt(contents[i].length());
                out.writeLong(0);
            }
            for (String content : contents) {
                out.write(content.getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void theVttNamesThePacketsWhichAreFetchedAndUnpackedIntoFrames() throws Exception {
        // Downloading writes into this cache and MaskDiskCache.get resolves files in it, so it
        // must be ready first.
        MaskDiskCache.INSTANCE.init(RuntimeEnvironment.getApplication());
        byte[] packet = packet(new int[] {0, 2000}, "abc", "de");
        // Port 0 lets the system pick a free port, which is read back when the base URL is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mask/", exchange -> {
            // Every path under /mask/ gets the same packet with its exact length.
            exchange.sendResponseHeaders(200, packet.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(packet);
            }
        });
        server.start();
        // The index sits under v1, so a relative packet path in it resolves against this folder.
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/mask/v1";
        // Version and resolution header lines come first, then each TIME-RANGE line followed by
        // the packet it covers: one relative path and one absolute URL, which is never fetched.
        String vtt = "#VERSION:2\n#MASK-RESOLUTION:1280x720\n#TIME-RANGE:0-5000\npackets/p0.bin\n"
                + "#TIME-RANGE:5000-10000\nhttp://cdn.example/p1.bin\n";

        MaskResourceInfo info = ResourceUtil.INSTANCE.parseResourceInfo("v1",
                new ByteArrayInputStream(vtt.getBytes(StandardCharsets.UTF_8)), base + "/index.vtt");
        assertEquals(2, info.getAttributes().get("version"));
        assertEquals(new SizeF(1280, 720), info.getAttributes().get("resolution"));
        // The range 0-5000 is stored as IntRange(0, 4999), so the end is exclusive.
        MaskPacketInfo first = info.getPackets().get(new IntRange(0, 4999));
        assertEquals("a relative packet is under the VTT's folder", base + "/packets/p0.bin", first.getOriginUrl());
        assertEquals("http://cdn.example/p1.bin", info.getPackets().get(new IntRange(5000, 9999)).getOriginUrl());

        CountDownLatch downloaded = new CountDownLatch(1);
        // The callback may run on another thread, so the latch waits up to ten seconds for it.
        assertNotNull(ResourceUtil.INSTANCE.downloadResource(first, () -> {
            downloaded.countDown();
            return Unit.INSTANCE;
        }));
        assertTrue(downloaded.await(10, TimeUnit.SECONDS));
        AtomicBoolean unpacked = new AtomicBoolean();
        // The check that follows relies on the callback having run by the time decompressFile
        // returns.
        ResourceUtil.INSTANCE.decompressFile(first, (ok, p) -> {
            unpacked.set(ok);
            return Unit.INSTANCE;
        });
        assertTrue(unpacked.get());
        assertTrue(first.resourceInMemory());
        assertEquals(2, first.getFrameCount());
        // each frame lasts until the next; the last until the packet's range ends
        assertEquals(2000L, first.getMaskFrames().get(0).getNextFrameTime());
        assertEquals(5000L, first.getMaskFrames().get(1).getNextFrameTime());
        assertTrue(first.getMaskFrames().get(1).isMatch(4999L));

        // a packet that doesn't unpack is reported and removed
        MaskPacketInfo second = info.getPackets().get(new IntRange(5000, 9999));
        // This packet is never downloaded. Its cache file is written by hand with three bytes that
        // are not gzip data.
        File broken = MaskDiskCache.INSTANCE.get("v1", second.getPacketId());
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write(new byte[] {1, 2, 3});
        }
        // It starts true, so a false result shows the callback ran and reported failure.
        AtomicBoolean result = new AtomicBoolean(true);
        ResourceUtil.INSTANCE.decompressFile(second, (ok, p) -> {
            result.set(ok);
            return Unit.INSTANCE;
        });
        assertFalse(result.get());
        assertFalse(broken.exists());
        assertFalse(second.resourceInMemory());
    }
}
