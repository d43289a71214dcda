package com.sollebex.openumi;

import com.sollebex.openumi.util.PrefUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.EventListener;
import java.util.logging.Logger;

import javax.swing.event.EventListenerList;

/**
 * Keeps one running copy of the application: the first instance binds a local port and listens on
 * it, and later instances connect to that port and send the shared key.
 */
public class ApplicationInstanceManager
{
    
    @Preference(name = "SingleInstanceLockedPort", scope=PreferenceScope.BOTH_PREFER_SYSTEM, safeToManuallyEdit=true, guiForPreference = "none", validValues="0-65535", defaultValue="44331", description="Sets the port that is locked to indicate that an instance of the application is already running.")
    public static final String prefSingleInstanceLockedPort = "SingleInstanceLockedPort";

    /**
     * Static, so every handle shares one listener list; listeners are added here and never
     * removed.
     */
    protected static EventListenerList eventListener = new EventListenerList();
    protected final int SINGLE_INSTANCE_NETWORK_SOCKET;
    /** Must be exactly same on all running instances of application */
    protected static final String SINGLE_INSTANCE_SHARED_KEY = "$$NewOpenUMIInstance$$\n";
    private Logger log = Logger.getLogger(ApplicationInstanceManager.class.getCanonicalName());
    

    /** Creates single instance synchronizer. */
    private static ApplicationInstanceManager instance = new ApplicationInstanceManager();
    
    private ApplicationInstanceManager(){
        // The port comes from the preference declared above and falls back to 44331 when unset;
        // this runs during class initialisation because the instance is created eagerly.
        SINGLE_INSTANCE_NETWORK_SOCKET = PrefUtil.getIntPreferSystem(getClass(), prefSingleInstanceLockedPort, 44331);
    }
    
    public static ApplicationInstanceManager getInstance()
    {
        return instance;
    }   

    /** Registers this instance of the application.
    *
    * @return true if first instance, false if not.
    */
    public boolean registerApplication(final ApplicationInstanceListener listener) {
        // The listener is added before the bind, so it is stored even when this turns out not to
        // be the first instance.
        setApplicationInstanceListener(listener);
        try {
            // Bind to local port
            final ServerSocket socket = new ServerSocket(SINGLE_INSTANCE_NETWORK_SOCKET, 10, InetAddress.getLocalHost());
            log.finest("Listening for application instances on socket "
                    + SINGLE_INSTANCE_NETWORK_SOCKET);            // Successfully created Server Socket. Now wait for connections.
            Thread listeningThread = new Thread(new Runnable() {
                public void run() {
                    // The loop runs until the server socket is closed; an IOException on one
                    // connection is logged, its socket closed, and listening continues.
                    while (!socket.isClosed()) {
                        // Accept incoming connections.
                        try (Socket accept = socket.accept()) {
                            String message = "";
                            // Read a message sent by client application
                            BufferedReader br = new BufferedReader(new InputStreamReader(accept.getInputStream()));
                            // Only the first line is read; readLine returns null if the client
                            // closes without sending anything.
                            message = br.readLine();
                            // Both sides are trimmed because readLine drops the newline that the
                            // key ends with; any other text is ignored.
                            if (message != null && SINGLE_INSTANCE_SHARED_KEY.trim().equals(message.trim())) {
                                log.finest("Shared key matched - new application instance found");
                                // Listeners run on this listening thread, not on the Swing event
                                // thread.
                                fireNewInstance();
                            }
                            // Close streams and connections
                            br.close();
                            accept.close();
                        } catch (IOException ex) {
                            log.fine("Connection from another instance failed: " + ex);
                        }
                    }
                }
            });
            listeningThread.start();
            return true;

        } catch (Exception ex) {
            // Port is already taken.  notify first instance.
            log.finest("Port is already taken.  Notifying first instance.");
            // Any failure to bind ends up here and is taken to mean another instance holds the
            // port.
            try {
                Socket clientSocket = new Socket(InetAddress.getLocalHost(), SINGLE_INSTANCE_NETWORK_SOCKET);
                OutputStream os = clientSocket.getOutputStream();
                // The trailing newline in the key is what lets the first instance's readLine
                // return.
                os.write(SINGLE_INSTANCE_SHARED_KEY.getBytes());
                os.close();
                clientSocket.close();
                log.finest("Successfully notified first instance.");
             } catch (Exception ex2) {
                log.severe("Error connecting to local port for single instance notification");
                log.severe(ex2.getMessage());
             }
             // Returns false even if the notification itself failed.
             return false;
        } 
    }



    public void setApplicationInstanceListener(ApplicationInstanceListener listener) {
        eventListener.add(ApplicationInstanceListener.class, listener);
    }

    private void fireNewInstance() {
        ApplicationInstanceListener[] listenerList = eventListener.getListeners(ApplicationInstanceListener.class);
        for (ApplicationInstanceListener ail: listenerList) {
            ail.newInstanceCreated();
        }
    }

    /**
     * Called once for each connection that sends the shared key.
     */
    public interface ApplicationInstanceListener extends EventListener {
        /** Called from different thread when new instance of application tries to start. */
        void newInstanceCreated();
    }

}
