package net.drararex.DTIUtils.net;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.util.Observable;
import java.util.logging.Logger;

/**
 * A simple Receive-only UDP client <br>
 * - Listens On Given Port <br>
 * - Can be set to receive broadcast/multicast messages via constructor <br>
 * Uses Runnable / Observer Design Pattern<br>
 */
public class UdpListener extends Observable implements Runnable
    {

    private Logger log = Logger.getLogger(UdpListener.class.getName());

    private DatagramSocket mClientSocket = null;

    private volatile boolean mDone = false;

    private Thread mReceiveThread;

    public int getLocalPort()
        {
        return mClientSocket.getLocalPort();
        }

    public UdpListener() 
        {
            // Random port scenario
        try
            {
            // No port is given, so the system picks a free one; getLocalPort reports which.
            mClientSocket = new DatagramSocket();
            }
        catch(Exception e)
            {
            log.severe("UdpListener : "+e);
            assert(false) : ("UdpListener : "+e);
            // On failure the socket stays null and no receive thread is started.
            return;
            }
        init();
        }

    /**
     * @throws IllegalStateException if the port cannot be bound, e.g. as another socket holds it
     */
    public UdpListener(final int port)
        {
        try
            {
            mClientSocket = new DatagramSocket(port);
            }
        catch(Exception e)
            {
            log.severe("UdpListener : "+e);
            assert(false) : ("UdpListener : "+e);
            throw new IllegalStateException("UdpListener : "+e, e);
            }
        init();             
        }

    /**
     * @throws IllegalStateException if the port cannot be bound or the group not joined
     */
    public UdpListener(final int port, String multicastGroup)
        {
        MulticastSocket mcSocket = null;
        try
            {
            mcSocket = new MulticastSocket(port);
            // The socket is bound to the port first; joining the group then lets it receive
            // datagrams addressed to that group.
            mcSocket.joinGroup(InetAddress.getByName(multicastGroup));
            mClientSocket = mcSocket;
            }
        catch(Exception e)
            {
            log.severe("UdpListener : "+e);
            // A socket bound before a failed join releases its port.
            if(mcSocket != null) mcSocket.close();
            assert(false) : ("UdpListener : "+e);
            throw new IllegalStateException("UdpListener : "+e, e);
            }
        init();
        }

    protected void init()
        {
        // The thread starts inside the constructor, so observers added after construction can miss
        // the first datagrams.
        mReceiveThread = new Thread(this);
        mReceiveThread.setName("UDP Listener Thread : "+getPort());
        mReceiveThread.start();
        }

    public int getPort()
        {
        return mClientSocket.getLocalPort();
        }


    /**
     * Ends the receive thread: closing the socket releases the port and ends a receive that waits.
     */
    public void stop()
        {
        mDone = true;
        mClientSocket.close();
        }

    public void run()
        {
        try
            {
            // One buffer is reused for every receive; a datagram longer than 1024 bytes is
            // truncated to it.
            byte[] receiveData = new byte[1024];
            DatagramPacket receivePacket = new DatagramPacket(receiveData,
                receiveData.length);

            while (!mDone)
                {
                // Blocks until a datagram arrives; receive sets the packet length to the size of
                // this datagram.
                mClientSocket.receive(receivePacket);
                log.fine("Got Message - Bytes Received : "+receivePacket.getLength());
                MessageContainer mc = new MessageContainer();
                mc.ip = receivePacket.getAddress();
                mc.port = receivePacket.getPort();
                mc.message = new byte[receivePacket.getLength()];
                // Copy out only the received bytes, because the next receive overwrites the shared
                // buffer.
                System.arraycopy(receivePacket.getData(), 0, mc.message, 0, receivePacket.getLength());

                // Observable only notifies when the changed flag is set, and notifyObservers
                // clears it again.
                setChanged();
                // Observers run on this receive thread, one after another, before the next receive
                // starts.
                notifyObservers(mc);
                }
            }
        catch (Exception e)
            {
            // Any exception, including one thrown by an observer, ends the loop and the thread for
            // good. After stop, the closed socket's exception is the normal end.
            if(!mDone) log.severe("UdpListener::run() : "+e);
            }
        }

    }
