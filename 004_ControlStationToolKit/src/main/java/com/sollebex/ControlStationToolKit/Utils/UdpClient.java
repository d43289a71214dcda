package com.sollebex.ControlStationToolKit.Utils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Observable;
import java.util.logging.Logger;

public class UdpClient extends Observable implements Runnable
{
	private Logger						log	= Logger.getLogger(UdpClient.class.getName());

	private DatagramSocket				clientSocket	= null;
	private Thread						receiveThread;
	private volatile boolean			done			= false;

	public UdpClient(int clientPort)
	{
		try
		{
			clientSocket = new DatagramSocket(clientPort);
		}
		catch (Exception e)
		{
			log.severe("UdpClient : " + e);
		}
		
		// The thread starts even if the socket failed. run then hits a null socket, logs it and
		// ends.
		this.receiveThread= new Thread(this);
		receiveThread.setName(new String("UDP Client Thread"));
		receiveThread.start();
	}

	public UdpClient(int clientPort, String multicastGroup)
	{
		try
		{
			MulticastSocket mcSocket = new MulticastSocket(clientPort);
			mcSocket.joinGroup(InetAddress.getByName(multicastGroup));
			this.clientSocket = mcSocket;
		}
		catch (Exception e)
		{
			log.severe("UdpClient : " + e);
		}

		this.receiveThread= new Thread(this);
		receiveThread.start();
	}

	/**
	 * Sets the flag and closes the socket, which releases the port, leaves the group and ends a
	 * receive that waits.
	 */
	public void stop()
	{
		this.done = true;
		if (clientSocket != null)
			clientSocket.close();
	}

	public void run()
	{
		try
		{
			// One 1024-byte buffer is reused for every receive, and longer datagrams are
			// truncated.
			byte receiveData[] = new byte[1024];
			DatagramPacket receivePacket = new DatagramPacket(receiveData, receiveData.length);
			while (!done)
			{
				clientSocket.receive(receivePacket);

				log.fine("Got Message - Bytes Received : " + receivePacket.getLength());
                MessageContainer mc=new MessageContainer();
                mc.ip=receivePacket.getAddress();
                mc.port=receivePacket.getPort();
                mc.message=new byte[receivePacket.getLength()];
                // Copy the bytes out, because the next receive overwrites the shared buffer.
                System.arraycopy(receivePacket.getData(), 0, mc.message, 0, receivePacket.getLength());
				// Without setChanged, notifyObservers delivers nothing. Observers run on this
				// receive thread.
				setChanged();
				notifyObservers(mc);
			}
		}
		catch (Exception e)
		{
			// After stop, the closed socket's exception is the normal end.
			if (!done)
				log.severe("UdpClient::run() : " + e);
		}
		finally
		{
			// However the loop ends, the port and the group are released.
			if (clientSocket != null)
				clientSocket.close();
		}
	}
}
