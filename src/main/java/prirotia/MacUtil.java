/*
 * Lists the hardware addresses of the device's network interfaces. Interfaces without an address
 * are skipped, and a SocketException ends the scan with whatever was gathered so far, possibly
 * nothing.
 */
package prirotia;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.*;

public class MacUtil {
	// hardware addresses of the network interfaces, as aa:bb:cc:dd:ee:ff
	public static List<String> getAllMac() {
		List<String> macList = new ArrayList<>();
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				if (mac == null || mac.length == 0) continue;
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					if (sb.length() > 0) sb.append(':');
					// %02x on a Byte adds 256 to a negative value, so the byte -1 prints as ff.
					sb.append(String.format("%02x", b));
				}
				macList.add(sb.toString());
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return macList;
	}
}
