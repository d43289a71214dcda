/* Stand-in for the map toolkit (com.bbn.openmap), written from the program's calls: not the toolkit itself. */
package com.bbn.openmap.gui.menu;

import com.bbn.openmap.MapBean;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/** Prints the map bean, fitted to the page, after the print dialog. */
public class MapBeanPrinterMenuItem extends JMenuItem implements Printable {
    private MapBean mapBean;

    public MapBeanPrinterMenuItem() {
        super("Print");
        addActionListener(e -> print());
    }

    public void setMapBean(MapBean map) {
        mapBean = map;
    }

    private void print() {
        if (mapBean == null) {
            return;
        }
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(this);
        if (job.printDialog()) {
            try {
                job.print();
            } catch (PrinterException ex) {
                JOptionPane.showMessageDialog(mapBean, "Could not print the map: " + ex.getMessage(), "Print Map",
                        JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    public int print(java.awt.Graphics g, PageFormat pf, int page) {
        if (page > 0) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g2 = (Graphics2D) g;
        g2.translate(pf.getImageableX(), pf.getImageableY());
        double fit = Math.min(pf.getImageableWidth() / mapBean.getWidth(), pf.getImageableHeight() / mapBean.getHeight());
        g2.scale(fit, fit);
        mapBean.paint(g2);
        return PAGE_EXISTS;
    }
}
