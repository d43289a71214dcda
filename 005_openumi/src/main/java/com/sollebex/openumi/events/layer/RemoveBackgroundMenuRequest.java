/*
 * Request event that carries, in a public field, a menu item to remove.
 */
package com.sollebex.openumi.events.layer;

import javax.swing.JMenuItem;

public class RemoveBackgroundMenuRequest {
    public JMenuItem mMenuItem;
    public RemoveBackgroundMenuRequest(JMenuItem i_MenuItem) {
        mMenuItem = i_MenuItem;
    }
}
