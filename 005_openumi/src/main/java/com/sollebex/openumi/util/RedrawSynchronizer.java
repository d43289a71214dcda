package com.sollebex.openumi.util;

import com.bbn.openmap.Layer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Collects repaint requests for a layer and performs them on a fixed-rate timer
 */
public class RedrawSynchronizer {

    private Timer mTimer; 
    private volatile boolean mRepaintRequested = false; 
    private volatile Layer mLayer; 
    private final int mTimeout = 50; 

    private static RedrawSynchronizer mRef = new RedrawSynchronizer();
    
    public static RedrawSynchronizer getInstance() { 
        return mRef;
    }

    private RedrawSynchronizer() {
        // This is a daemon timer, so it does not keep the JVM running on its own.
        mTimer = new Timer(true); 
        // Every 50 ms the task checks the flag. Many requests in one period collapse into a single
        // repaint, at most 20 per second.
        mTimer.scheduleAtFixedRate(new RepaintTask(), mTimeout, mTimeout);
    }

    public synchronized void setLayer(Layer layer) {
        mLayer = layer;
    }

    public synchronized void requestRepaint() {
        mRepaintRequested = true;
    }

    class RepaintTask extends TimerTask {

        @Override
        public void run() {
            if (mRepaintRequested && mLayer != null ) {
                // Cleared first, so a request made during the repaint brings another one.
                mRepaintRequested = false;
                mLayer.repaint();
            }
        }
    }
}
