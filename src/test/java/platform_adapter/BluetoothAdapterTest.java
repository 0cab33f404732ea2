/*
 * Tests the library's Bluetooth link under Robolectric. A paired device is faked on Android's
 * default adapter, and the shadow streams of that device's RFCOMM socket act as the remote end:
 * bytes from Send and SendByte are read from the output sink, and bytes written to the input
 * feeder come back through Receive. Separate tests cover a full session, the three Connect failure
 * codes, and calls made before Connect.
 */
package platform_adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.DataInputStream;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;

@RunWith(RobolectricTestRunner.class)
public class BluetoothAdapterTest {

	/**
	 * This is the Android adapter and needs its full name, because the plain name BluetoothAdapter
	 * here means the library's class in this package.
	 */
	private final android.bluetooth.BluetoothAdapter host = android.bluetooth.BluetoothAdapter.getDefaultAdapter();

	/** Pairs one device and returns the device's side of the link that the library will open. */
	private BluetoothSocket pairDevice() throws Exception {
		BluetoothDevice device = host.getRemoteDevice("00:11:22:33:AA:BB");
		// Without this bond, Connect reports RESULT_ERROR_NOT_PAIRED, as the first check in
		// connectFailures shows.
		shadowOf(host).setBondedDevices(Collections.singleton(device));
		return device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
	}

	@Test
	public void connectSendReceiveDisconnect() throws Exception {
		BluetoothSocket deviceSide = pairDevice();
		BluetoothAdapter adapter = new BluetoothAdapter();
		assertEquals(ErrorCodes.RESULT_SUCCESS, adapter.Connect());

		assertEquals(3, adapter.Send(new byte[] {1, 2, 3}));
		assertEquals(1, adapter.SendByte((byte) 4));
		byte[] sent = new byte[4];
		// readFully waits for exactly four bytes, so the expected {1, 2, 3, 4} shows Send's three
		// bytes followed by SendByte's one, in call order.
		new DataInputStream(shadowOf(deviceSide).getOutputStreamSink()).readFully(sent);
		assertArrayEquals(new byte[] {1, 2, 3, 4}, sent);

		shadowOf(deviceSide).getInputStreamFeeder().write(new byte[] {9, 8, 7});
		assertEquals(3, adapter.Receive());
		assertArrayEquals(new byte[] {9, 8, 7}, adapter.GetReceivedData());

		assertEquals(ErrorCodes.RESULT_SUCCESS, adapter.Disconnect());
	}

	@Test
	public void connectFailures() throws Exception {
		assertEquals(ErrorCodes.RESULT_ERROR_NOT_PAIRED, new BluetoothAdapter().Connect());

		// The device's socket is closed before Connect, so the test expects the library's open to
		// fail as an I/O error.
		pairDevice().close();
		assertEquals(ErrorCodes.RESULT_ERROR_IO_COMMUNICATION, new BluetoothAdapter().Connect());

		// This is a static switch and is set last, so the two earlier checks still run with
		// Bluetooth present.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		assertEquals(ErrorCodes.RESULT_ERROR_NOT_AVAILABLE, new BluetoothAdapter().Connect());
	}

	@Test
	public void callsBeforeConnect() {
		BluetoothAdapter adapter = new BluetoothAdapter();
		// With no link open, the send calls return an error code instead of a byte count, while
		// Disconnect still reports success.
		assertEquals(ErrorCodes.RESULT_ERROR_IO_COMMUNICATION, adapter.Send(new byte[] {1}));
		assertEquals(ErrorCodes.RESULT_ERROR_IO_COMMUNICATION, adapter.SendByte((byte) 1));
		assertEquals(ErrorCodes.RESULT_SUCCESS, adapter.Disconnect());
	}
}
