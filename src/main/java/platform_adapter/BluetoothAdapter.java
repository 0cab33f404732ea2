/*
 * Opens an RFCOMM serial link to a paired Bluetooth device, then exchanges raw bytes over it.
 * Connect fills the socket and stream fields that SendByte, Send and Receive use. Until Connect
 * has set the streams, those methods return RESULT_ERROR_IO_COMMUNICATION. Receive stores each
 * incoming burst in a shared buffer, which GetReceivedData returns until the next Receive replaces
 * it. Failures come back as negative ErrorCodes values, and successful sends and receives return
 * byte counts.
 */
package platform_adapter;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

public class BluetoothAdapter { 
	
	private BluetoothDevice ourDevice;
	private BluetoothSocket socket;
	private DataInputStream istream;
	private DataOutputStream ostream;
	private byte[] recvdData;
	
    // Bluetooth adapter Connect procedure
	public int Connect() {
		Log.i("Connect...", "BluetoothAdapter");
		
		Boolean found = false;
		int retValue = ErrorCodes.RESULT_SUCCESS;
		
		android.bluetooth.BluetoothAdapter btAdapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
		// A null default adapter means the device has no Bluetooth hardware.
		if(btAdapter == null) return ErrorCodes.RESULT_ERROR_NOT_AVAILABLE;

		// Use the first bonded device
		Set<BluetoothDevice> list =  btAdapter.getBondedDevices();
		// Only the first element of the bonded set is tried. A Set has no defined order, so with
		// several paired devices the choice is not fixed.
		Iterator<BluetoothDevice> it = list.iterator();
		if (it.hasNext()) {
			ourDevice =  it.next();
			Log.i("Bluetooth Name:", ourDevice.getName());
			found = true;
		}
		
		if (found) {
			try {
				// This UUID is the standard Serial Port Profile service id.
				socket = ourDevice.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
			} catch (IOException e1) {
				Log.e("Connect:", "Socket Create error");
				return ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;
			}

			try {
				ostream =  new DataOutputStream(socket.getOutputStream());
			} catch (IOException e) {
				Log.e("Connect:", "Data Output Stream error");
				return ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;
			}

			try {
				istream =  new DataInputStream(socket.getInputStream());
			} catch (IOException e) {
				Log.e("Connect:", "Data Input Stream error");
				return ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;
			}

			try {
				// The streams are obtained before connecting, but no data flows until connect
				// returns.
				socket.connect();
			} catch (IOException e) {
				Log.e("Connect:", "connect error");
				// Closing the socket here discards the half-open link. The result of Disconnect is
				// ignored, so the caller always sees an IO error.
				Disconnect();
				return ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;
			}
		} else {
			Log.e("Connect:", "device not paired");
			// retValue stays RESULT_SUCCESS only on the paired path where every step succeeded.
			retValue = ErrorCodes.RESULT_ERROR_NOT_PAIRED;
		}

		return retValue;
	}

    // Bluetooth adapter Disconnect procedure
	public int Disconnect() {
		Log.i("Disconnect...", "BluetoothAdapter");
		try {
			// The null check lets Disconnect run before any Connect, in which case it reports
			// success.
			if (socket!=null)
				socket.close();
		} catch (IOException e) {
			return ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;
		}
		return ErrorCodes.RESULT_SUCCESS;
	}

	public int SendByte(byte data) { 
		int bytesWritten = 0;

		try {
			ostream.write(data);
			bytesWritten=1;
		} catch (IOException e) {
			return ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;
		} catch (Exception ee) {
			return ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;
		}
		return (bytesWritten);
	}

	public int Send(byte[] sendData) { 
		try {
			ostream.write(sendData);
		} catch (IOException e) {
			return ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;
		} catch (Exception ee) {
			return ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;
		}
		// write either sends the whole array or throws, so the full length is reported. An empty
		// array returns 0.
		return (sendData.length);
	}

    // Bluetooth adapter Receive procedure
	public  int Receive() {
        byte data0;
        int nbrBytesAvaliable = 1;

        try {
            // readByte blocks until one byte arrives. End of stream throws EOFException, which is
            // reported as an IO error.
            data0 = istream.readByte();
            Thread.sleep(10);   // Allow to receive the remaining data
            nbrBytesAvaliable = istream.available();
            // The buffer holds the first byte plus the bytes counted as waiting. For example, if 4
            // bytes wait, the array length is 5 and the method returns 5.
            recvdData = new byte[nbrBytesAvaliable + 1];
            recvdData[0] = data0;
            if(nbrBytesAvaliable > 0) {
                istream.read(recvdData, 1, nbrBytesAvaliable);
            }

        } catch (Exception e) {
            return ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;
        }

        return (nbrBytesAvaliable + 1);
	}
	
	// Helper function to retrieve received data from the last Receive() procedure
	public byte[] GetReceivedData() {
		// This returns the same array, not a copy. It is null until some Receive reaches its
		// buffer allocation.
		return recvdData;
	}
}
