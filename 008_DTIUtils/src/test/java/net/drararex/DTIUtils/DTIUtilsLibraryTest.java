/*
 * Exercises the utility library in several areas: a UDP round trip from UdpSender to UdpListener
 * over loopback, ports that are already taken, the range checks and byte layouts of the unsigned
 * wrappers, the linear mapping of the scaled integers, and hex colour strings. In the network
 * tests, the listener's observer callback offers each received message to a blocking queue, and
 * the test thread waits up to five seconds for it.
 */
package net.drararex.DTIUtils;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.net.InetAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import net.drararex.DTIUtils.net.MessageContainer;
import net.drararex.DTIUtils.net.UdpListener;
import net.drararex.DTIUtils.net.UdpSender;
import net.drararex.DTIUtils.unsigned.UnsignedByte;
import net.drararex.DTIUtils.unsigned.UnsignedInteger;
import net.drararex.DTIUtils.unsigned.UnsignedLong;
import net.drararex.DTIUtils.unsigned.UnsignedScaledInteger;
import org.junit.jupiter.api.Test;

class DTIUtilsLibraryTest
{
	@Test
	void udpSenderReachesListener() throws Exception
	{
		// The no-argument listener binds some port, which is read back with getLocalPort to
		// address the message.
		UdpListener listener = new UdpListener();
		BlockingQueue<MessageContainer> got = new ArrayBlockingQueue<>(4);
		listener.addObserver((o, arg) -> got.offer((MessageContainer) arg));
		MessageContainer mc = new MessageContainer();
		mc.ip = InetAddress.getLoopbackAddress();
		mc.port = listener.getLocalPort();
		mc.message = "hello".getBytes();
		new UdpSender(false).sendMessage(mc);
		MessageContainer received = got.poll(5, TimeUnit.SECONDS);
		// Stopping comes before the asserts, so the listener is stopped even when nothing arrived.
		listener.stop();
		assertNotNull(received);
		assertEquals("hello", new String(received.message));
	}

	@Test
	void aPortInUseIsReportedOrLeavesTheOldSocketAndStopReleasesThePort() throws Exception
	{
		try (java.net.DatagramSocket busy = new java.net.DatagramSocket())
		{
			// Asking the listener for a port that is already bound makes its constructor throw
			// IllegalStateException.
			assertThrows(IllegalStateException.class, () -> new UdpListener(busy.getLocalPort()));
			UdpListener listener = new UdpListener();
			BlockingQueue<MessageContainer> got = new ArrayBlockingQueue<>(4);
			listener.addObserver((o, arg) -> got.offer((MessageContainer) arg));
			UdpSender sender = new UdpSender(false);
			// Pointing the sender at the busy port must not stop it sending; the message still
			// arriving shows it kept its earlier socket.
			sender.setSendFromPort(busy.getLocalPort());
			MessageContainer mc = new MessageContainer();
			mc.ip = InetAddress.getLoopbackAddress();
			mc.port = listener.getLocalPort();
			mc.message = "still sent".getBytes();
			sender.sendMessage(mc);
			assertNotNull(got.poll(5, TimeUnit.SECONDS), "sent from the old socket");
			listener.stop();
			// Binding a fresh socket to the listener's old port proves stop released it, since the
			// bind would throw if the port were still held.
			new java.net.DatagramSocket(mc.port).close();
		}
	}

	@Test
	void unsignedValuesAndByteArrays()
	{
		// The byte -56 has the bit pattern 0xC8, read unsigned as 256 - 56 = 200.
		assertEquals(200, new UnsignedByte((byte) -56).intValue());
		assertArrayEquals(new byte[] { (byte) 200 }, new UnsignedByte(200).toByteArray());
		// 256 is one past the unsigned byte range and is rejected with IllegalArgumentException,
		// while the out-of-range string "300" gives NumberFormatException instead.
		assertThrows(IllegalArgumentException.class, () -> new UnsignedByte(256));
		assertThrows(NumberFormatException.class, () -> new UnsignedByte("300"));
		// The int -1 is 32 one-bits, read unsigned as 2^32 - 1 = 4294967295.
		assertEquals(4294967295L, new UnsignedInteger(-1).longValue());
		// Byte arrays are big-endian, most significant byte first.
		assertArrayEquals(new byte[] { 1, 2, 3, 4 }, new UnsignedInteger(0x01020304L).toByteArray());
		assertThrows(IllegalArgumentException.class, () -> new UnsignedInteger(1L << 32));
		assertEquals("18446744073709551615", new UnsignedLong(-1L).toString());
		assertArrayEquals(new byte[] { 0, 0, 0, 0, 0, 0, 0, 1 }, new UnsignedLong(1L).toByteArray());
	}

	@Test
	void scaledIntegersConvertBothWays()
	{
		UnsignedScaledInteger u = new UnsignedScaledInteger(0, 100, UnsignedScaledInteger.BYTE_RANGE);
		u.SetIntegerValue(51);
		// A linear map of 0..255 onto 0..100 gives 51 / 255 * 100 = 20.0.
		assertEquals(20.0, u.GetRealValue(), 1e-9);
		UnsignedScaledInteger wide = new UnsignedScaledInteger(0, 100, UnsignedScaledInteger.UINT_RANGE);
		wide.SetRealValue(50.0);
		// Half of 4294967295 is 2147483647.5, and the expected integer is that value cut down to a
		// whole number.
		assertEquals(2147483647L, wide.GetIntegerValue());
		wide.SetIntegerValue(UnsignedScaledInteger.UINT_RANGE);
		assertEquals(100.0, wide.GetRealValue(), 1e-6);

		SignedScaledInteger s = new SignedScaledInteger(-1, 4, SignedScaledInteger.SHORT_INT_RANGE);
		s.SetIntegerValue(0);
		// Integer 0 is the midpoint of -1..4, that is (-1 + 4) / 2 = 1.5.
		assertEquals(1.5, s.GetRealValue(), 1e-9);
		s.SetRealValue(4.0);
		assertEquals(32767, s.GetIntegerValue());
		s.SetRealValue(-1.0);
		// The ends map to +32767 and -32767, which are symmetric, so -32768 is never produced.
		assertEquals(-32767, s.GetIntegerValue());
	}

	@Test
	void colorStringsRoundTrip()
	{
		Color c = new Color(0x12, 0xAB, 0x05, 0x80);
		// Colours print as lowercase #RRGGBBAA, with alpha last.
		assertEquals("#12ab0580", DTIUtils.colorToString(c));
		assertEquals(c, DTIUtils.stringToColor("#12AB0580"));
		// A string with only six digits, or with non-hex digits, is rejected.
		assertThrows(IllegalArgumentException.class, () -> DTIUtils.stringToColor("#12AB05"));
		assertThrows(IllegalArgumentException.class, () -> DTIUtils.stringToColor("#12AB05zz"));
		assertEquals(Color.white, DTIUtils.getContrastingColor(Color.red));
	}
}
