/*
 * Supplies the application's name, version, window icons and About dialog through an
 * application-information interface. The version is read from AboutWorldReader's constant, and
 * getAboutBox builds a new AboutWorldReader on each call.
 */
package com.pelvatec.worldreader.AppInfo;

import com.sollebex.openumi.interfaces.ApplicationInformationInterface;

import java.awt.Image;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JDialog;

public class AppInfo implements ApplicationInformationInterface {

    /* (non-Javadoc)
     * @see com.sollebex.openumi.interfaces.ApplicationInformationInterface#getName()
     */
    @Override
    public String getName() {
        return "World Reader";
    }

    /* (non-Javadoc)
     * @see com.sollebex.openumi.interfaces.ApplicationInformationInterface#getVersion()
     */
    @Override
    public String getVersion() {
        return AboutWorldReader.mSoftwareVersion;
    }

    /* (non-Javadoc)
     * @see com.sollebex.openumi.interfaces.ApplicationInformationInterface#getIcons()
     */
    @Override
    public ArrayList<Image> getIcons() {
        // Loads the 16, 32 and 64 pixel icons in that order and skips any whose resource is
        // missing. If none are found, the list is empty.
        Image i;
        ArrayList<Image> imageList = new ArrayList<Image>();
        i = loadImage("/com/pelvatec/worldreader/AppInfo/icon_16.png");
        if (i != null) {
            imageList.add(i);
        }
        i = loadImage("/com/pelvatec/worldreader/AppInfo/icon_32.png");
        if (i != null) {
            imageList.add(i);
        }
        i = loadImage("/com/pelvatec/worldreader/AppInfo/icon_64.png");
        if (i != null) {
            imageList.add(i);
        }

        return imageList;
    }

    /**
     * Returns null when the resource is not on the classpath; getIcons relies on this to skip
     * absent sizes.
     */
    private Image loadImage(String filename) {
        URL url = getClass().getResource(filename);
        if (url != null) {
            ImageIcon icon = new ImageIcon(url);
            return icon.getImage();
        }
        return null;
    }

    /* (non-Javadoc)
     * @see com.sollebex.openumi.interfaces.ApplicationInformationInterface#getAboutBox()
     */
    @Override
    public JDialog getAboutBox() {
        // Each call creates a new modal dialog; the caller decides when to show it.
        return new AboutWorldReader();
    }

}
