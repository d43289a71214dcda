package com.sollebex.ControlStationToolKit.Utils;

import java.net.InetAddress;

public class MessageContainer
{
	public int			port;
	public InetAddress	ip;
	/**
	 * UdpClient fills this with exactly the received bytes, and UdpServer sends the whole array.
	 */
	public byte			message[];
}
