/*
 * Tests the library's TCP link against a real ServerSocket on a loopback port. The first test runs
 * a whole session and then checks that Receive reports an I/O error after the peer has closed. The
 * second test checks that Connect fails when nothing is listening.
 */
package platform_adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkAdapterTest {

	@Test
	public void connectSendReceiveDisconnect() throws Exception {
		// Port 0 lets the system pick a free port, which is read back with getLocalPort.
		try (ServerSocket server = new ServerSocket(0)) {
			NetworkAdapter adapter = new NetworkAdapter();
			// Connect can succeed before accept because the system completes the connection into
			// the server's backlog.
			assertEquals(ErrorCodes.RESULT_SUCCESS, adapter.Connect("127.0.0.1", server.getLocalPort(), 2000));
			try (Socket peer = server.accept()) {
				assertEquals(3, adapter.Send(new byte[] {1, 2, 3}));
				assertEquals(1, adapter.SendByte((byte) 4));
				byte[] sent = new byte[4];
				new DataInputStream(peer.getInputStream()).readFully(sent);
				assertArrayEquals(new byte[] {1, 2, 3, 4}, sent);

				OutputStream out = peer.getOutputStream();
				out.write(new byte[] {9, 8, 7});
				out.flush();
				assertEquals(3, adapter.Receive());
				assertArrayEquals(new byte[] {9, 8, 7}, adapter.GetReceivedData());
			}
			// The peer was closed when its try block ended, so Receive is expected to return an
			// error instead of a count, and Disconnect still succeeds afterwards.
			assertEquals(ErrorCodes.RESULT_ERROR_IO_COMMUNICATION, adapter.Receive());
			assertEquals(ErrorCodes.RESULT_SUCCESS, adapter.Disconnect());
		}
	}

	@Test
	public void connectWithNothingListeningFails() throws Exception {
		int port;
		// The port is bound and then released, so nothing listens on it when Connect tries.
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		assertEquals(ErrorCodes.RESULT_ERROR_IO_COMMUNICATION, new NetworkAdapter().Connect("127.0.0.1", port, 2000));
	}
}
