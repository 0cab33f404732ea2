/*
 * Opens a TCP connection to a given host and port with a connect timeout, then sends and receives
 * raw bytes on it the same way the Bluetooth adapter does. Connect creates the socket and sets the
 * streams that the send and receive methods use. Receive fills a buffer that GetReceivedData
 * returns afterwards. Results are ErrorCodes values or byte counts.
 */
package platform_adapter;

import android.os.NetworkOnMainThreadException;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class NetworkAdapter {

	private Socket socket;
	private DataInputStream istream;
	private DataOutputStream ostream;
	private byte[] recvdData;

    // Network adapter Connect procedure
	public int Connect(String IpAddress, int PortNum, int TimeOut) {
		Log.i("RBA_SDK_NetworkAdapter","Connect");
		// A fresh unconnected socket is made on each call. TimeOut goes to connect in
		// milliseconds, where 0 means waiting without limit.
		socket = new Socket();
		InetSocketAddress addr = new InetSocketAddress(IpAddress, PortNum);
		Log.i("RBA_SDK_NetworkAdapter","Connect with IP="+IpAddress);

		try {
			socket.connect(addr, TimeOut);
		} catch(Exception e) {
			Log.e("RBA_SDK_NetworkAdapter", e.toString());
			// Android throws this exception when networking runs on the main thread, and it is
			// mapped to the same code as a failed connect.
			if (e instanceof NetworkOnMainThreadException) {
				return ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;
			} else if (e instanceof IOException ) {
	            return ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;
			}
		}

		try {
			// If the connect failed, getOutputStream throws on the unconnected socket, and the
			// method returns an IO error.
			ostream =  new DataOutputStream(socket.getOutputStream());
		} catch (IOException e) {
			Log.e("RBA_SDK_NetworkAdapter", e.toString());
			return ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;
		}
		
		try {
			istream =  new DataInputStream(socket.getInputStream());
		} catch (IOException e) {
			Log.e("RBA_SDK_NetworkAdapter", e.toString());
			return ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;
		}
		
		return ErrorCodes.RESULT_SUCCESS;
	}

    // Network adapter Disconnect procedure
	public int Disconnect() {
		try {
			// Closing the socket also closes the input and output streams taken from it.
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
			// This is set only after write returns, so a success returns 1.
			bytesWritten=1;
		} catch (IOException e) {
			return ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;
		}
		return (bytesWritten);
	}

	public int Send(byte[] sendData) { 
		try {
			ostream.write(sendData);
		} catch (IOException e) {
			return ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;
		}
		// write sends the whole array or throws, so its full length is returned.
		return (sendData.length);
	}

    // Network adapter Receive procedure
	public int Receive() {
        byte data0;
        int nbrBytesAvaliable = 1;

        try {
            // No read timeout is set on the socket, so this blocks until a byte arrives or the
            // connection ends.
            data0 = istream.readByte();
            // The pause lets the rest of a burst arrive so that available() counts it.
            Thread.sleep(10);   // Allow to receive the remaining data
            nbrBytesAvaliable = istream.available();
            // For example, with 3 bytes waiting the array holds 4, and the method returns 4.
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
		// This returns the same array, not a copy, and it is null before any Receive allocates
		// one.
		return recvdData;
	}
}
