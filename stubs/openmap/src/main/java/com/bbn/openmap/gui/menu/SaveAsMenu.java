/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.gui.menu;

import com.bbn.openmap.MapBean;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.beans.beancontext.BeanContext;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 * "Save Map As...": writes the map bean found in its bean context to an image file the user
 * picks; the file's extension names the format (PNG when it names none that can be written).
 */
public class SaveAsMenu extends JMenuItem {
    private BeanContext beanContext;

    public SaveAsMenu() {
        super("Save Map As...");
        addActionListener(e -> saveAs());
    }

    public void setBeanContext(BeanContext context) throws PropertyVetoException {
        beanContext = context;
    }

    public MapBean getMapBean() {
        if (beanContext != null) {
            for (Object o : beanContext.toArray()) {
                if (o instanceof MapBean) {
                    return (MapBean) o;
                }
            }
        }
        return null;
    }

    private void saveAs() {
        MapBean map = getMapBean();
        if (map == null) {
            return;
        }
        JFileChooser chooser = new JFileChooser();
        chooser.setSelectedFile(new File("map.png"));
        if (chooser.showSaveDialog(map) == JFileChooser.APPROVE_OPTION) {
            try {
                writeImage(map, chooser.getSelectedFile());
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(map, "Could not save the map: " + ex.getMessage(), "Save Map As",
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /** Paints the map into an image and writes it to the file. */
    public static void writeImage(MapBean map, File file) throws IOException {
        String name = file.getName();
        String format = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "png";
        if (ImageIO.getImageWritersBySuffix(format).hasNext() == false) {
            format = "png";
        }
        BufferedImage image = new BufferedImage(Math.max(1, map.getWidth()), Math.max(1, map.getHeight()),
                BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        map.paint(g);
        g.dispose();
        if (!ImageIO.write(image, format, file)) {
            throw new IOException("no writer for " + format);
        }
    }
}
