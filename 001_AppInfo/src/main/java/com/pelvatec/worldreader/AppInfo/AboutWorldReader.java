/*
 * Shows a modal About dialog with an icon, the version number and an HTML description. The
 * constructor builds the layout in initComponents, gives the owner window an icon if it has none,
 * and listens for link clicks in the text pane. Clicked links open in the desktop browser through
 * hyperlinkUpdate. The version constant is public so that other classes can report the same value.
 */
package com.pelvatec.worldreader.AppInfo;

import java.awt.Desktop;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import net.drararex.DTIUtils.gui.Util;

/**
 * A dialog box that holds information concerning the version of the software.
 */
public class AboutWorldReader extends JDialog implements HyperlinkListener {
    /**
     * Single source of the version string, embedded in mDescription and returned by
     * AppInfo.getVersion.
     */
    public static final String mSoftwareVersion = "v1.0.0";
    /**
     * Rendered as HTML by jEditorPane1; the anchors are what produce the hyperlink events handled
     * below.
     */
    private final String mDescription = "<center><font size=+2><b>Version " + mSoftwareVersion + "</b></font></center>"
            + "<p>World Reader was developed for our family homeschool.</p>"
            + "<p>Built using <a href=\"http://openmap.bbn.com\">OpenMap</a> by <a href=\"http://www.bbn.com\">BBN Technologies</a>.</p>"
            + "<p><b><i>Developed by:</i></b><br />Alex Sample</p>";

    /** Creates new form AboutWorldReader */
    public AboutWorldReader() {
        initComponents();

        // The no-argument JDialog constructor gives the dialog a shared hidden owner frame, which
        // the dialog takes its icon from. Setting the icon only when that frame has none means the
        // first dialog sets it and later ones leave it alone. A missing resource just leaves the
        // default icon.
        if (getOwner().getIconImages().size() == 0) {
            URL url = getClass().getResource("/com/pelvatec/worldreader/AppInfo/icon_16.png");
            if (url != null) {
                ImageIcon icon = new ImageIcon(url);
                getOwner().setIconImage(icon.getImage());
            }
        }

        jEditorPane1.addHyperlinkListener(this);
        // Setting the HTML text can leave the caret at the end, so this moves it back to keep the
        // description scrolled to the top.
        jEditorPane1.setCaretPosition(0);
        // Called after initComponents has packed the dialog.
        Util.centerGUI(this);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        jLabel1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        jEditorPane1 = new JEditorPane();
        buttonOk = new JButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("About World Reader");
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setMinimumSize(new java.awt.Dimension(400, 350));
        // Modal, so setVisible(true) blocks the caller until the dialog is disposed.
        setModal(true);
        setResizable(false);
        getContentPane().setLayout(new java.awt.GridBagLayout());

        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/pelvatec/worldreader/AppInfo/panel_icon.png"))); // NOI18N
        jLabel1.setAlignmentY(0.0F);
        jLabel1.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jLabel1.setIconTextGap(0);
        getContentPane().add(jLabel1, new java.awt.GridBagConstraints());

        // With no horizontal scrollbar, the HTML wraps to the 400-pixel width and scrolls only
        // vertically if it is taller than 150 pixels.
        jScrollPane1.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        jScrollPane1.setAutoscrolls(true);
        jScrollPane1.setFocusable(false);
        jScrollPane1.setMaximumSize(new java.awt.Dimension(400, 150));
        jScrollPane1.setMinimumSize(new java.awt.Dimension(400, 150));
        jScrollPane1.setPreferredSize(jScrollPane1.getMinimumSize());

        jEditorPane1.setEditable(false);
        jEditorPane1.setContentType("text/html");
        jEditorPane1.setText(mDescription);
        jEditorPane1.setAlignmentX(0.0F);
        jEditorPane1.setAlignmentY(0.0F);
        jEditorPane1.setAutoscrolls(false);
        jEditorPane1.setMaximumSize(jScrollPane1.getMaximumSize());
        jEditorPane1.setMinimumSize(jScrollPane1.getMinimumSize());
        jEditorPane1.setPreferredSize(jScrollPane1.getPreferredSize());
        jScrollPane1.setViewportView(jEditorPane1);

        // The label was added with default constraints and lands in the first cell; these
        // constraints put the text below it in row 1 and the button in row 2.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        getContentPane().add(jScrollPane1, gridBagConstraints);

        buttonOk.setText("OK");
        buttonOk.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        buttonOk.setMaximumSize(new java.awt.Dimension(75, 25));
        buttonOk.setMinimumSize(new java.awt.Dimension(75, 25));
        buttonOk.setPreferredSize(buttonOk.getMinimumSize());
        buttonOk.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                buttonOkMouseClicked(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        // Adds 10 pixels above and below the OK button and none at the sides.
        gridBagConstraints.insets = new java.awt.Insets(10, 0, 10, 0);
        getContentPane().add(buttonOk, gridBagConstraints);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void buttonOkMouseClicked(MouseEvent evt) {// GEN-FIRST:event_buttonOkMouseClicked
        // Closes the dialog and releases its resources; with DISPOSE_ON_CLOSE the window close box
        // has the same effect.
        dispose();
    }// GEN-LAST:event_buttonOkMouseClicked

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds and shows the dialog on the event dispatch thread, as Swing requires.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new AboutWorldReader().setVisible(true);
            }
        });
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton buttonOk;
    private javax.swing.JEditorPane jEditorPane1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JScrollPane jScrollPane1;

    // End of variables declaration//GEN-END:variables

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Only a click acts; hovering in or out of a link fires ENTERED or EXITED and is ignored.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            try {
                // Any failure to open the browser is caught and dropped, so the dialog stays open.
                Desktop.getDesktop().browse(e.getURL().toURI());
            } catch (Exception ex) {
            }
        }
    }
}
