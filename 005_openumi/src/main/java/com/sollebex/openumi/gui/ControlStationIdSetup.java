/*
 * Modal dialog that shows the stored control station id, if any. On OK it parses the typed text as
 * an int, stores it under ControlStationId and flushes the preferences before closing. A parse
 * failure or a failed flush shows an error and leaves the dialog open for another try; Cancel or
 * the close button dispose it without storing.
 */
package com.sollebex.openumi.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Asks the user for the control station id (an int) and stores it as ControlStationId in the
 * system preferences node of this package, where CSTKLoader reads it.
 */
public class ControlStationIdSetup extends JDialog {

    public static final String CONTROL_STATION_ID_PREF = "ControlStationId";
    /**
     * The system node for this class's package, com.sollebex.openumi.gui.
     */
    private final Preferences mPrefs = Preferences.systemNodeForPackage(ControlStationIdSetup.class);
    private final JTextField textId = new JTextField(12);

    public ControlStationIdSetup() {
        setModal(true);
        setTitle("Control Station Id");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Integer.MIN_VALUE stands for no stored id, so the field starts empty the first time.
        int current = mPrefs.getInt(CONTROL_STATION_ID_PREF, Integer.MIN_VALUE);
        if (current != Integer.MIN_VALUE) {
            textId.setText(Integer.toString(current));
        }
        JPanel fields = new JPanel(new FlowLayout(FlowLayout.LEFT));
        fields.setBorder(BorderFactory.createEmptyBorder(12, 12, 0, 12));
        fields.add(new JLabel("Control Station Id:"));
        fields.add(textId);
        JButton buttonOk = new JButton("OK");
        buttonOk.addActionListener(e -> okay());
        JButton buttonCancel = new JButton("Cancel");
        buttonCancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(buttonOk);
        buttons.add(buttonCancel);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Pressing Enter in the field runs okay as if OK were clicked.
        getRootPane().setDefaultButton(buttonOk);
        pack();
        setLocationRelativeTo(null);
    }

    /** Stores the id typed; an empty or non-numeric entry is refused and nothing is stored. */
    private void okay() {
        int id;
        try {
            // Surrounding spaces are trimmed, so " 42 " is stored as 42; an empty field or text
            // such as 4.2 throws and is refused.
            id = Integer.parseInt(textId.getText().trim());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(this, "The control station id must be a whole number.",
                    "Control Station Id", JOptionPane.ERROR_MESSAGE);
            return;
        }
        mPrefs.putInt(CONTROL_STATION_ID_PREF, id);
        try {
            // Flushing writes the id to the backing store at once; a failure keeps the dialog
            // open.
            mPrefs.flush();
        } catch (BackingStoreException e) {
            JOptionPane.showMessageDialog(this, "The control station id could not be saved: " + e.getMessage(),
                    "Control Station Id", JOptionPane.ERROR_MESSAGE);
            return;
        }
        dispose();
    }
}
