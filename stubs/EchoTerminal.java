/*
 * Plain stand-in for the terminal, a device that can't be had here. It is not the terminal's
 * software: it listens on 127.0.0.1 at the given port and sends back every byte that it receives,
 * one connection after another, until stopped.
 *
 * Run: java stubs/EchoTerminal.java PORT
 */

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class EchoTerminal {

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		try (ServerSocket server = new ServerSocket(port, 1, InetAddress.getByName("127.0.0.1"))) {
			System.out.println("EchoTerminal listening on 127.0.0.1:" + port);
			while (true) {
				try (Socket client = server.accept()) {
					InputStream in = client.getInputStream();
					OutputStream out = client.getOutputStream();
					byte[] buffer = new byte[1024];
					int count;
					while ((count = in.read(buffer)) > 0) {
						out.write(buffer, 0, count);
						out.flush();
					}
				} catch (Exception e) {
					System.out.println("EchoTerminal: " + e);
				}
			}
		}
	}
}
