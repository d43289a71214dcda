/*
 * Gives the layer an options panel with one button that deletes the local map-tile cache directory
 * on a background SwingWorker thread. While the delete runs, the button is disabled and an
 * indeterminate progress bar and label are shown. A property-change listener waits for the
 * worker's DONE state and puts the panel back. The cache path constant is public and static and is
 * read by the layer class, which points its tile factory's local cache at the same directory.
 * apply and cancel do nothing, so the panel holds no settings to commit or revert.
 */
package com.prilezo.openumi.layers.openstreetmap;

import com.sollebex.openumi.interfaces.OpenUMIOptionPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.LayoutStyle;
import javax.swing.SwingWorker;

import org.apache.commons.io.FileUtils;

public class MapOptions extends OpenUMIOptionPanel
{

    /** Creates new form MapOptions */
    public MapOptions()
    {
        initComponents();
        // The wait label and bar start hidden and are only shown while a clear is under way; the
        // listener in the click handler hides them again.
        labelPleaseWait.setVisible(false);
        progressPleaseWait.setVisible(false);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        buttonClearCache = new JButton();
        progressPleaseWait = new JProgressBar();
        labelPleaseWait = new JLabel();

        buttonClearCache.setText("Clear Map Cache");
        buttonClearCache.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                buttonClearCacheActionPerformed(evt);
            }
        });

        // Indeterminate because the recursive delete reports no count of files done, so the bar
        // can only show that work is happening.
        progressPleaseWait.setIndeterminate(true);

        labelPleaseWait.setText("Clearing Cache, Please Wait...");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(labelPleaseWait)
                    .addComponent(progressPleaseWait, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonClearCache))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(buttonClearCache)
                .addGap(18, 18, 18)
                .addComponent(labelPleaseWait)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(progressPleaseWait, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Runs on the Swing thread and returns as soon as the worker is scheduled, leaving the panel
     * in its wait state until the worker reports DONE.
     */
    private void buttonClearCacheActionPerformed(ActionEvent evt)//GEN-FIRST:event_buttonClearCacheActionPerformed
    {//GEN-HEADEREND:event_buttonClearCacheActionPerformed
        // The wait state is shown here, on the Swing thread, so a second click finds the button
        // already disabled.
        buttonClearCache.setEnabled(false);
        labelPleaseWait.setVisible(true);
        progressPleaseWait.setVisible(true);
        // Create a swing worker to clean up the directory
        SwingWorker<Boolean, Void> swingWorker = new SwingWorker<Boolean, Void>()
            {

                @Override
                protected Boolean doInBackground() throws Exception
                {
                    try
                    {
                        // Removes the cache directory together with everything under it; tiles are
                        // fetched again later into the same path.
                        FileUtils.deleteDirectory(new File(OSM_LOCAL_CACHE_DIR));
                        return true;
                    } catch (IOException ex)
                    {
                        // An IOException is logged and turned into false. The Boolean result is
                        // never read, because the listener only looks at the state.
                        Logger.getLogger(MapOptions.class.getName()).log(Level.SEVERE, null, ex);
                        return false;
                    }
                }
            };
        // Each SwingWorker state change (STARTED, then DONE) arrives here; an exception thrown
        // from doInBackground still ends in DONE, so the button is re-enabled even after a
        // failure.
        swingWorker.addPropertyChangeListener(new PropertyChangeListener()
            {

                public void propertyChange(PropertyChangeEvent pce)
                {
                    // Testing for DONE alone keeps the wait widgets up through the STARTED event
                    // and restores them only once the background delete has returned or thrown.
                    if (pce.getPropertyName().equals("state") && pce.getNewValue() == SwingWorker.StateValue.DONE)
                    {
                        buttonClearCache.setEnabled(true);
                        labelPleaseWait.setVisible(false);
                        progressPleaseWait.setVisible(false);
                    }
                }
            });
        // Starts doInBackground on a worker thread; each click creates a new worker, since a
        // SwingWorker can run only once.
        swingWorker.execute();
    }//GEN-LAST:event_buttonClearCacheActionPerformed
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonClearCache;
    private javax.swing.JLabel labelPleaseWait;
    private javax.swing.JProgressBar progressPleaseWait;
    // End of variables declaration//GEN-END:variables
    public static final String OSM_LOCAL_CACHE_DIR = System.getProperty("user.dir") + "/mapcache/OpenStreetMap/";

    /**
     * Clearing takes effect as soon as the button is clicked, so there is nothing left for apply
     * to commit.
     */
    @Override
    public void apply()
    {
    }

    /**
     * A delete that has already run cannot be undone here, so cancel leaves the cache as it is.
     */
    @Override
    public void cancel()
    {
    }
}
