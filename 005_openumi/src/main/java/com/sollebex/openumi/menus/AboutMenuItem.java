/*
 * A menu item labelled "About" that fetches the about dialog from ApplicationInformationManager
 * once, when built, and makes that same dialog visible each time the item is chosen.
 */
package com.sollebex.openumi.menus;

import com.sollebex.openumi.manager.ApplicationInformationManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JMenuItem;

public class AboutMenuItem extends JMenuItem {
 
    private JDialog mAbout = null;
    
    public AboutMenuItem() {
        super ("About");
        mAbout = ApplicationInformationManager.getInstance().getAboutBox();      
        this.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Force the about box to pop up...
                mAbout.setVisible(true);
            }
        });        
    }   
}
