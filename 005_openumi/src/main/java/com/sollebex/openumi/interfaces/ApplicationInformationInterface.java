/*
 * Supplies an application's name, version, icon images and about dialog, read by
 * ApplicationInformationManager during discovery.
 */
package com.sollebex.openumi.interfaces;

import java.awt.Image;
import java.util.ArrayList;

import javax.swing.JDialog;

public interface ApplicationInformationInterface {
    public String getName();
    public String getVersion();
    public ArrayList<Image> getIcons();
    public JDialog getAboutBox();
}
