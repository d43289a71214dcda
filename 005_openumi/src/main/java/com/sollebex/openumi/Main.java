/*
 * Starts the program: it reads logging settings, prints a banner, picks a Swing look and feel and
 * makes sure a .openumi directory exists in the user's home. It then constructs Main, which
 * touches SystemStartHelper and so runs the single-instance check and the manager startup.
 */
package com.sollebex.openumi;

import com.sollebex.openumi.gui.ControlStationIdSetup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.LogManager;
import java.util.logging.Logger;

import javax.swing.UIManager;

import org.flexdock.util.SwingUtility;

/**
 * This is the main entry point of the program.  It configures logging and
 * the look and feel, then starts the application.
 */
public class Main {
	
    public Main() {
		SystemStartHelper.getInstance();
	}

	private static void initializeLogger(){
            // The file is looked up in the working directory; if it is missing or unreadable the
            // exception is swallowed and the default logging settings stay in force.
            try (InputStream is = new FileInputStream("logging.properties")) {
                LogManager.getLogManager().readConfiguration(is);
            }
            catch (IOException | SecurityException e) {
            }
        }

        public static void printStartupText(){
            System.out.println("\nOpen Unmanned Mission Interface");
            System.out.println("Version: 3.0.0\n");
        }

        /**
         * CSTKLoader.start calls this when no control station id is stored, then tries once more
         * to load the toolkits.
         */
        public static void setControlStationId(){
            System.out.println("Configuring Control Station Id");
            ControlStationIdSetup dialog = new ControlStationIdSetup();
            dialog.setVisible(true);
        }

	public static void main(String[] args) {
	    initializeLogger(); 
	    printStartupText();
        String lookAndFeel = UIManager.getSystemLookAndFeelClassName();
        // A GTK system look and feel is replaced by the cross-platform one before it is applied.
        if (lookAndFeel.contains("gtk.GTKLookAndFeel")) {
        	lookAndFeel = UIManager.getCrossPlatformLookAndFeelClassName();
        }
	    Logger.getLogger(Main.class.getCanonicalName()).fine("Using look and feel: " + lookAndFeel);
        SwingUtility.setPlaf(lookAndFeel);
        File logDir = new File(System.getProperty("user.home") + File.separator + ".openumi");
        logDir.mkdirs();
        
	    new Main();
	}
	
}
