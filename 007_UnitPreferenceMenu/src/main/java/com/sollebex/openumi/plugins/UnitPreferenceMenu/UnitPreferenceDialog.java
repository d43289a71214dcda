package com.sollebex.openumi.plugins.UnitPreferenceMenu;

import com.sollebex.openumi.units.MeasurementType;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The "Manage Units" dialog: a tab per measurement type, each a panel whose unit choice takes
 * effect at once, and a Close button.
 */
@SuppressWarnings("serial")
public class UnitPreferenceDialog extends JDialog
{
  public UnitPreferenceDialog(UnitChangeEventProducer unitChanger)
  {
    setTitle("Unit Preferences");
    setDefaultCloseOperation(HIDE_ON_CLOSE);

    // Each panel is named after its type, and the tab takes that name as its title.
    JTabbedPane tabs = new JTabbedPane();
    for (MeasurementType type : MeasurementType.values()) {
      tabs.add(new MeasurementTypePanel(type, unitChanger));
    }

    JButton closeButton = new JButton("Close");
    closeButton.addActionListener(e -> setVisible(false));
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(closeButton);

    getContentPane().add(tabs, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
    setLocationRelativeTo(null);
  }
}
