/*
 * Runs both links once the way an app would and prints each result code instead of asserting, so
 * it passes whatever the codes are unless something throws. Host, port and message come from
 * system properties, with defaults. The TCP part needs a real peer, such as EchoTerminal, and is
 * skipped after a failed Connect. The Bluetooth part always runs against a device paired in
 * Robolectric, whose socket streams play the terminal and echo the message back.
 */
package platform_adapter;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Example: both links as an app would use them, run under Robolectric (see the README):
 * mvn -q test -Dtest=Example -Dhost=127.0.0.1 -Dport=PORT -Dmessage=TEXT
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	@Test
	public void run() throws Exception {
		String host = System.getProperty("host", "127.0.0.1");
		int port = Integer.parseInt(System.getProperty("port", "9100"));
		byte[] message = System.getProperty("message", "hello").getBytes(StandardCharsets.UTF_8);

		NetworkAdapter network = new NetworkAdapter();
		int result = network.Connect(host, port, 3000);
		System.out.println("Network Connect: " + result);
		// Send and Receive run only on a successful Connect; otherwise only the failure code is
		// printed.
		if (result == ErrorCodes.RESULT_SUCCESS) {
			System.out.println("Network Send: " + network.Send(message));
			System.out.println("Network Receive: " + network.Receive());
			// The reply is decoded as UTF-8, the same encoding used for the message, so an echoing
			// peer prints the original text.
			System.out.println("Network reply: " + new String(network.GetReceivedData(), StandardCharsets.UTF_8));
			System.out.println("Network Disconnect: " + network.Disconnect());
		}

		// The host's part: pair one device in Robolectric's Bluetooth, which stands for the terminal.
		android.bluetooth.BluetoothAdapter hostAdapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice device = hostAdapter.getRemoteDevice("00:11:22:33:AA:BB");
		shadowOf(hostAdapter).setBondedDevices(Collections.singleton(device));
		BluetoothSocket deviceSide = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));

		BluetoothAdapter bluetooth = new BluetoothAdapter();
		System.out.println("Bluetooth Connect: " + bluetooth.Connect());
		System.out.println("Bluetooth Send: " + bluetooth.Send(message));
		// The device's side sends back what it read.
		InputStream sink = shadowOf(deviceSide).getOutputStreamSink();
		// The buffer is sized from available(), which counts the bytes the Bluetooth Send has
		// already put into the sink, and a single read takes them.
		byte[] read = new byte[sink.available()];
		sink.read(read);
		// Feeding those bytes back makes them the data for the library's next Receive, so the
		// Bluetooth reply equals the message, an echo like EchoTerminal's over TCP.
		shadowOf(deviceSide).getInputStreamFeeder().write(read);
		System.out.println("Bluetooth Receive: " + bluetooth.Receive());
		System.out.println("Bluetooth reply: " + new String(bluetooth.GetReceivedData(), StandardCharsets.UTF_8));
		System.out.println("Bluetooth Disconnect: " + bluetooth.Disconnect());
	}
}
