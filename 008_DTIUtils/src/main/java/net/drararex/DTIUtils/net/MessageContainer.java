/*
 * Carries one datagram's peer address, port and payload between UdpListener and UdpSender.
 */
package net.drararex.DTIUtils.net;

import java.net.InetAddress;

public class MessageContainer  
{
	public InetAddress ip;
	public int port;
	/**
	 * Sized to the received length; UdpSender sends nothing when null.
	 */
	public byte[] message;
}
