package net.drararex.DTIUtils.net;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Logger;

/**
 * A simple send-only UDP client <br>
 * Simple syntax to receive from Observer <br>
 * Uses Observer Design Pattern<br>
 */
public class UdpSender implements Observer
    {

    private Logger log = Logger.getLogger(UdpSender.class.getName());

    /**
     * A time-to-live of 1 keeps multicast datagrams from being forwarded past the first router.
     */
    private static final int mTTL = 1;

    private DatagramSocket mServerSocket;

    private boolean mMulticast = false;

    public UdpSender(boolean useMulticast)
        {

        if(useMulticast)
            {
            try
                {
                MulticastSocket multicastSocket = new MulticastSocket();
                multicastSocket.setTimeToLive(mTTL);
                mServerSocket = multicastSocket;
                mMulticast = true;
                }
            catch(IOException e)
                {
                log.severe("Multicast - "+e);
                assert(false) : ("UDPSender (Multicast) - "+e);
                // On failure the socket stays null and every later sendMessage logs and returns.
                return;
                }
            }
        else
            {
            try
                {
                // Created unbound; the first send binds it to an ephemeral local port.
                mServerSocket = new DatagramSocket(null);
                mServerSocket.setReuseAddress(true);
                 // allow sending to broadcast addresses
                mServerSocket.setBroadcast(true);
                }
            catch(Exception e)
                {
                log.severe("Unicast - "+e);
                assert(false) : ("UDPSender (Uniicast) - "+e);
                return;
                }
            }
        }
    public void sendMessage(MessageContainer mc)
        {
        log.fine("UDP Sender: Sending Message to "+mc.ip+":"+mc.port);
        
        // A null payload is logged and dropped rather than thrown.
        if(mc.message == null)
            {
            log.severe("No Data to Send - Null Packet");
            return;
            }
        DatagramPacket msgPacket = new DatagramPacket(mc.message, mc.message.length,
            mc.ip, mc.port);
        
        if(msgPacket == null)
            {
            log.severe("No Data to Send - Null Datagram");
            return;
            }
        
        if(mServerSocket == null)
            {
            log.severe("Null Socket");
            return;
            }
        try
            {
            // Send errors are only logged; the caller is not told that the datagram was not sent.
            mServerSocket.send(msgPacket);
            }
        catch(Exception e)
            {
            log.severe("sendMessage() - "+e);
            }
        }

    public void update(Observable o, Object arg)
        {
        // Arguments of any other type are ignored.
        if(arg instanceof MessageContainer)
            {
            sendMessage((MessageContainer)arg);
            }
        }

    /**
     * Change source port - closes the current socket and binds a new one
     * @param port Port number from which to send data from
     */
    public void setSendFromPort(int port) 
        {
        // The new socket is bound before the old one is closed; both allow address reuse, so the
        // same port can be bound again. If binding fails, the sender keeps its old socket.
        DatagramSocket socket = null;
        try
            {
            socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
             // allow sending to broadcast addresses
            socket.setBroadcast(true);
            socket.bind(new InetSocketAddress(port));
            mServerSocket.close();
            mServerSocket = socket;
            }
        catch (SocketException e)
            {
            if(socket != null) socket.close();
            log.severe("Error Creating Socket, still sending from port "+mServerSocket.getLocalPort()+" : "+e);
            assert(false) : ("setSendFromPort (Error Creating Socket : "+e+")");
            }
        }
    }
