/*
 * Base Swing panel for plugin options; okay() just calls apply(), and subclasses define apply and
 * cancel.
 */
package com.sollebex.openumi.interfaces;

import javax.swing.JPanel;

public abstract class OpenUMIOptionPanel extends JPanel {
    public OpenUMIOptionPanel() {

    }
    
    public void okay() {
        apply();
    }
    
    public abstract void apply();
    public abstract void cancel();
    
}
