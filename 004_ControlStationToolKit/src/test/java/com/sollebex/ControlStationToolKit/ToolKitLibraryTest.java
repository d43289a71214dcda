/*
 * Tests the control station toolkit library on its own. It covers UdpServer datagrams reaching a
 * UdpClient over unicast loopback and over multicast, the bounding and unit helpers in Utils,
 * waypoint, route and mission linking, the decoding of alert codes, and mode-change reports and
 * state comparison. The UDP tests share sendAndReceive, which observes the client, resends until a
 * message arrives and then stops the client.
 */
package com.sollebex.ControlStationToolKit;

import static org.junit.jupiter.api.Assertions.*;

import com.sollebex.ControlStationToolKit.CommonObjects.Mission;
import com.sollebex.ControlStationToolKit.CommonObjects.Route;
import com.sollebex.ControlStationToolKit.CommonObjects.Waypoint;
import com.sollebex.ControlStationToolKit.Enums.AlertLevel;
import com.sollebex.ControlStationToolKit.Enums.AlertType;
import com.sollebex.ControlStationToolKit.Enums.VehicleMode;
import com.sollebex.ControlStationToolKit.Enums.VehicleSubsystem;
import com.sollebex.ControlStationToolKit.Events.Alert;
import com.sollebex.ControlStationToolKit.Events.ModeChangeReport;
import com.sollebex.ControlStationToolKit.Events.VehicleOperatingStates;
import com.sollebex.ControlStationToolKit.Utils.MessageContainer;
import com.sollebex.ControlStationToolKit.Utils.UdpClient;
import com.sollebex.ControlStationToolKit.Utils.UdpServer;
import com.sollebex.ControlStationToolKit.Utils.Utils;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class ToolKitLibraryTest
{
	/**
	 * Asks the system for a free port by binding port 0, then closes the socket so the client can
	 * bind that port.
	 */
	private static int freePort() throws Exception
	{
		try (DatagramSocket s = new DatagramSocket(0))
		{
			return s.getLocalPort();
		}
	}

	private static byte[] sendAndReceive(UdpClient client, UdpServer server, String ip, int port) throws Exception
	{
		// Capacity 4 is enough because the loop stops at the first message; offer returns at once
		// instead of blocking the client's notifying thread.
		BlockingQueue<MessageContainer> got = new ArrayBlockingQueue<>(4);
		client.addObserver((o, arg) -> got.offer((MessageContainer) arg));
		MessageContainer mc = new MessageContainer();
		mc.ip = InetAddress.getByName(ip);
		mc.port = port;
		mc.message = new byte[] { 1, 2, 3 };
		MessageContainer received = null;
		// Datagrams can be lost or sent before the client listens, so the message is resent up to
		// 20 times with a 250 ms wait each, about five seconds in all.
		for (int i = 0; i < 20 && received == null; i++)
		{
			server.sendMessage(mc);
			received = got.poll(250, TimeUnit.MILLISECONDS);
		}
		// The client is stopped before the assertion, so a failed check does not leave it running.
		client.stop();
		assertNotNull(received, "no datagram reached the client");
		return received.message;
	}

	@Test
	void udpServerReachesClientOnLoopback() throws Exception
	{
		int port = freePort();
		assertArrayEquals(new byte[] { 1, 2, 3 },
				sendAndReceive(new UdpClient(port), new UdpServer(false), "127.0.0.1", port));
		// Binding the port again after stop checks that the client released it; a socket still
		// bound there would make this throw.
		new DatagramSocket(port).close();
	}

	@Test
	void udpServerReachesMulticastClient() throws Exception
	{
		int port = freePort();
		UdpClient client = new UdpClient(port, "239.255.10.10");
		assertArrayEquals(new byte[] { 1, 2, 3 }, sendAndReceive(client, new UdpServer(true), "239.255.10.10", port));
	}

	@Test
	void mathsBoundsAndConversions()
	{
		assertEquals(5, Utils.bound(9, 1, 5));
		assertEquals(1.0, Utils.bound(-3.0, 1.0, 5.0));
		// periodicBound wraps a value into the period: 370 less 360 is 10, and -30 plus 360 is
		// 330. With a period of 10 starting at 100, 95 becomes 105 and 112 becomes 102.
		assertEquals(10.0, Utils.periodicBound(370.0, 0.0, 360.0), 1e-9);
		assertEquals(330.0, Utils.periodicBound(-30.0, 0.0, 360.0), 1e-9);
		assertEquals(105.0, Utils.periodicBound(95.0, 100.0, 110.0), 1e-9);
		assertEquals(102.0, Utils.periodicBound(112.0, 100.0, 110.0), 1e-9);
		// Ten knots is about 5.144 metres per second, and knots converts that back to 10 within
		// 1e-9.
		assertEquals(5.144, Utils.metersPerSecond(10.0), 1e-3);
		assertEquals(10.0, Utils.knots(Utils.metersPerSecond(10.0)), 1e-9);
		assertEquals(Math.PI, Utils.radians(180.0), 1e-12);
		assertEquals(90.0f, Utils.degrees((float) (Math.PI / 2)), 1e-4f);
	}

	@Test
	void missionRouteAndWaypointLinking()
	{
		Waypoint a = new Waypoint((short) 1);
		Waypoint b = new Waypoint((short) 2);
		a.setNextWaypoint(b.getId());
		// Slot 2 takes a contingency waypoint while slot 3 is refused, after which reading slot 3
		// throws.
		assertTrue(a.setContingencyWaypoint(2, (short) 7));
		assertFalse(a.setContingencyWaypoint(3, (short) 9));
		assertEquals(2, a.getNextWaypointId());
		assertEquals(7, a.getContingencyWaypointId(2));
		assertThrows(RuntimeException.class, () -> a.getContingencyWaypointId(3));

		Route route = new Route("r");
		route.setInitialWaypoint(a);
		Mission mission = new Mission("m");
		mission.addRoute(route, true);
		mission.addWaypoint(a);
		// Adding a twice still counts two waypoints, so a repeat is not stored again, and index 1
		// is b, the second distinct waypoint added.
		mission.addWaypoint(a);
		mission.addWaypoint(b);
		// The default route is the one added with true, whose initial waypoint is a, id 1.
		assertEquals(1, mission.getDefaultRoute().getInitialWaypointId());
		assertEquals(2, mission.getNumWaypoints());
		assertSame(b, mission.getWaypoint(1));
	}

	@Test
	void alertDecodesWireCodes()
	{
		Alert alert = new Alert(4, 3, true, 5, 2, 11, "low fuel", (short) 6);
		assertEquals(AlertLevel.WARNING, alert.getAlertLevel());
		assertEquals(VehicleSubsystem.NAVIGATION, alert.getSubsystem());
		assertEquals(AlertType.CLEARABLE_BY_OPERATOR, alert.getType());
		assertEquals(4, alert.getVehicleId());
		assertEquals("low fuel", alert.getMessage());
		// The second alert uses other codes, including 99, and pins the level, subsystem and type
		// each decodes to.
		Alert bad = new Alert(4, 9, false, 99, 9, 1, "", (short) 0);
		assertEquals(AlertLevel.CAUTION, bad.getAlertLevel());
		assertEquals(VehicleSubsystem.VEHICLE_DATA_TERMINAL, bad.getSubsystem());
		assertEquals(AlertType.DISPLAY_FOR_FIXED_TIME_THEN_AUTOMATICALLY_CLEAR, bad.getType());
	}

	@Test
	void modeChangeReportAndDifferentComparison()
	{
		ModeChangeReport ok = new ModeChangeReport(3, VehicleMode.LOITER);
		assertTrue(ok.wasSuccessful());
		assertEquals(VehicleMode.LOITER, ok.getRequestedMode());
		// The four-argument report carries the requested mode, the current mode and a timeout
		// flag; with a timeout it counts as unsuccessful.
		ModeChangeReport failed = new ModeChangeReport(3, VehicleMode.MISSION, VehicleMode.STANDBY, true);
		assertFalse(failed.wasSuccessful());
		assertTrue(failed.requestTimedOut());
		assertEquals(VehicleMode.MISSION, failed.getRequestedMode());
		assertEquals(VehicleMode.STANDBY, failed.getCurrentMode());

		VehicleOperatingStates one = new VehicleOperatingStates();
		VehicleOperatingStates two = new VehicleOperatingStates();
		two.systemId = 9;
		// A different systemId alone is not a difference, while a changed commandedSpeed is.
		assertFalse(one.different(two));
		two.commandedSpeed = 12f;
		assertTrue(one.different(two));
	}
}
