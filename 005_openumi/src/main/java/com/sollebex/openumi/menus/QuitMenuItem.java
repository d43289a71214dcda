/*
 * A "Quit" menu item that asks GUIPositionManager to confirm closing, and only if confirmed saves
 * the window state and ends the process with status 0.
 */
package com.sollebex.openumi.menus;

import com.sollebex.openumi.manager.GUIPositionManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class QuitMenuItem extends JMenuItem{

    public QuitMenuItem() {
        super ("Quit");
        this.addActionListener (new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                GUIPositionManager gpm = GUIPositionManager.getInstance();
                if (gpm.confirmApplicationClose()) {
                    // The state is saved before System.exit, which does not return.
                    GUIPositionManager.getInstance().persistWindowState();
                    System.exit(0);
                }
            }
        });
    }
}
