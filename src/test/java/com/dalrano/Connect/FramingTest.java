/*
 * Covers the Connect package's frames and connections under Robolectric. A listener added in reset
 * records each delivered message as "cmd/request" in events. sent() captures the bytes
 * SendRequestTask writes, which the tests pass straight to PacketParser or push through a real
 * local socket. ConnectionManager's static listeners, link and port are cleared before and after
 * each test, so no state carries over.
 */
package com.dalrano.Connect;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import com.dalrano.chesslivf.lgApp;
import com.dalrano.chesslivf.HttpClientFriendlyRunner;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowWifiInfo;

/** The frame codec (SendRequestTask writes, PacketParser reads), a failed connect, a header read in pieces, the device id. */
@RunWith(HttpClientFriendlyRunner.class)
public class FramingTest {
    private final List<String> events = new ArrayList<String>();

    @Before
    public void reset() {
        // Clearing first keeps exactly one recording listener per test.
        ConnectionManager.clearListeners();
        ConnectionManager.disconnect();
        ConnectionManager.addListener(new MessageListener() {
            public void onMessage(CommandMessage m) { events.add(m.getCmd() + "/" + m.getParam("request")); }
        });
    }

    @After
    public void tearDown() {
        ConnectionManager.clearListeners();
        ConnectionManager.disconnect();
        // Tests point port at ephemeral sockets; this puts it back to 9999 for whatever runs next.
        ConnectionManager.port = 9999;
    }

    private static byte[] sent(String text) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Swapping in an in-memory stream makes run() write its frame into bytes on this thread;
        // nulling the stream afterwards keeps later writes away from it.
        ConnectionManager.outputStream = new DataOutputStream(bytes);
        new SendRequestTask(text).run();
        ConnectionManager.outputStream = null;
        return bytes.toByteArray();
    }

    @Test
    public void frameWithBadMagicOrChecksumIsRefused() {
        byte[] frame = sent("P1;request=move;move=e2e4");
        assertNotNull(PacketParser.parsePacket(frame));
        byte[] magic = frame.clone();
        // Changing only the first byte must make the parser refuse the frame.
        magic[0] = '9';
        assertNull(PacketParser.parsePacket(magic));
        byte[] sum = frame.clone();
        // Flipping the low bit of the sixth byte from the end must also make the frame be refused.
        sum[sum.length - 6] ^= 1;
        assertNull(PacketParser.parsePacket(sum));
    }

    private void await(String event) throws InterruptedException {
        // Polls up to 100 times at 50 ms (about 5 s), idling the main looper each time so listener
        // callbacks posted to it can run.
        for (int i = 0; i < 100 && !events.contains(event); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(events + " lacks " + event, events.contains(event));
    }

    @Test
    public void failedConnectReportsOnlyFailure() throws Exception {
        // Binding port 0 takes a free port, and closing it right away leaves a port with no
        // listener, so connect is refused.
        ServerSocket probe = new ServerSocket(0);
        ConnectionManager.port = probe.getLocalPort();
        probe.close();
        ConnectionManager.connect();
        await("CONNFAILED/KEYNOVALUE");
        // Waits and idles again so that any later event, such as a shutdown, would show up before
        // the exact-list check.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("CONNFAILED/KEYNOVALUE"), events);
    }

    @Test
    public void headerSplitAcrossTwoSegmentsIsRead() throws Exception {
        byte[] frame = sent("SERVER;request=idle");
        try (ServerSocket server = new ServerSocket(0)) {
            ConnectionManager.port = server.getLocalPort();
            ConnectionManager.connect();
            try (Socket peer = server.accept()) {
                OutputStream out = peer.getOutputStream();
                // Sends the first 4 bytes, pauses 200 ms, then sends the rest, so the reader must
                // build the header from two separate reads.
                out.write(frame, 0, 4);
                out.flush();
                Thread.sleep(200);
                out.write(frame, 4, frame.length - 4);
                out.flush();
                await("SERVER/idle");
            }
        }
        // The pause between the two writes must not be reported as a shutdown.
        assertFalse(events.contains("SHUTDOWN/KEYNOVALUE"));
    }

    @Test
    public void deviceWithoutIdOrMacKeepsOneId() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // With the MAC address removed, DeviceId.init must still give an id that is the same on
        // repeated calls.
        shadowOf(info).setMacAddress(null);
        shadowOf((WifiManager) lgApp.appContext.getSystemService("wifi")).setConnectionInfo(info);
        DeviceId.init();
        assertEquals(DeviceId.getHashedId(), DeviceId.getHashedId());
    }
}
