/*
 * Builds a Swing option panel for four heads-up display settings: mouse coordinates on the map,
 * mouse coordinates in the status bar, the map scale, and statute versus nautical miles. These
 * settings are kept as booleans in the java.util.prefs user node for this class's package. The
 * constructor builds the widgets and then loads the stored values into them. apply writes the
 * widget states back, while cancel re-reads the stored values and discards unsaved edits. The
 * scale checkbox greys out the mileage radio buttons through an item listener.
 */
package com.sollebex.openumi.layers.HUD;

import com.sollebex.openumi.Preference;
import com.sollebex.openumi.PreferenceScope;
import com.sollebex.openumi.interfaces.OpenUMIOptionPanel;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.prefs.Preferences;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle;

public class HUDConfig extends OpenUMIOptionPanel {

    /**
     * The string value of each constant is the key used in the Preferences node. The annotation
     * defaults match the fallbacks passed to getBoolean in loadPreferences (false, true, true,
     * true), so changing one means changing both.
     */
    @Preference(name = "DisplayMouseCoordinates", scope = PreferenceScope.BOTH_PREFER_USER,
            safeToManuallyEdit = true, guiForPreference = "none specific, plugin options",
            validValues = "true|false", defaultValue = "false",
            description = "Sets the visibility for the Mouse Coordinate Display")
    public static final String mDisplayMousePref = "Display Mouse Coordinates";
    @Preference(name = "DisplayMouseCoordinatesOnStatusBar", scope = PreferenceScope.BOTH_PREFER_USER,
            safeToManuallyEdit = true, guiForPreference = "none specific, plugin options",
            validValues = "true|false", defaultValue = "true",
            description = "Enables/disables display of mouse coordinates in the status bar")
    public static final String mDisplayMouseOnStatusBarPref = "Display Mouse Coordinates On Status Bar";
    @Preference(name = "DisplayScaleCoordinates", scope = PreferenceScope.BOTH_PREFER_USER,
            safeToManuallyEdit = true, guiForPreference = "none specific, plugin options",
            validValues = "true|false", defaultValue = "true",
            description = "Sets the visibility for the Scale Display")
    public static final String mDisplayScalePref = "Display Scale Coordinates";
    /**
     * A single boolean holds the radio choice: true means statute and false means nautical,
     * because savePreferences stores only rbStatuteMiles.isSelected().
     */
    @Preference(name = "DisplayStatuteMiles", scope = PreferenceScope.BOTH_PREFER_USER,
            safeToManuallyEdit = true, guiForPreference = "none specific, plugin options",
            validValues = "true|false", defaultValue = "true",
            description = "Specifies the preferred mileage format: statute versus nautical")
    public static final String mDisplayStatuteMilesPref = "Display Statute Miles";

    /**
     * initComponents must run first, because loadPreferences dereferences the widget fields, which
     * stay null until initComponents assigns them.
     */
    public HUDConfig() {
        initComponents();

        loadPreferences();
    }

    private void loadPreferences()
    {
        // getBoolean returns the given default when the key is absent or its stored text is
        // neither "true" nor "false" (case ignored). On first run the map coordinates therefore
        // start unchecked.
        boolean state = Preferences.userNodeForPackage(this.getClass()).getBoolean(this.mDisplayMousePref, false);
        this.cbDisplayCoordsOnMap.setSelected(state);

        state = Preferences.userNodeForPackage(this.getClass()).getBoolean(this.mDisplayMouseOnStatusBarPref, true);
        this.cbDisplayCoordsInStatusBar.setSelected(state);

        state = Preferences.userNodeForPackage(this.getClass()).getBoolean(this.mDisplayScalePref, true);
        this.cbDisplayScale.setSelected(state);
        // Set here too, as a box that keeps its state fires no item event.
        this.rbStatuteMiles.setEnabled(state);
        this.rbNauticalMiles.setEnabled(state);

        state = Preferences.userNodeForPackage(this.getClass()).getBoolean(this.mDisplayStatuteMilesPref, true);
        // The radio buttons share a ButtonGroup, so selecting one deselects the other. Exactly one
        // is always selected after loading, even when cancel reverts a user change.
        if (state)
        {
            this.rbStatuteMiles.setSelected(true);
        } else {
            this.rbNauticalMiles.setSelected(true);
        }
    }

    private void savePreferences()
    {
        // Each call looks up the same package node, so all four keys land side by side. The values
        // written are the current widget states, whether or not the user touched them.
        Preferences.userNodeForPackage(this.getClass()).putBoolean(this.mDisplayMousePref, this.cbDisplayCoordsOnMap.isSelected());
        Preferences.userNodeForPackage(this.getClass()).putBoolean(this.mDisplayMouseOnStatusBarPref, this.cbDisplayCoordsInStatusBar.isSelected());
        Preferences.userNodeForPackage(this.getClass()).putBoolean(this.mDisplayScalePref, this.cbDisplayScale.isSelected());
        // The nautical button is never read. Its state is implied by the group, since
        // loadPreferences leaves one of the two buttons selected.
        Preferences.userNodeForPackage(this.getClass()).putBoolean(this.mDisplayStatuteMilesPref, this.rbStatuteMiles.isSelected());
    }

//<editor-fold defaultstate="collapsed" desc="Code for initComponents()">
    private void initComponents() {

        buttonGroupMileageDisplay = new ButtonGroup();
        cbDisplayCoordsOnMap = new JCheckBox();
        cbDisplayScale = new JCheckBox();
        panelMileageSelection = new JPanel();
        rbStatuteMiles = new JRadioButton();
        rbNauticalMiles = new JRadioButton();
        cbDisplayCoordsInStatusBar = new JCheckBox();

        cbDisplayCoordsOnMap.setText("Display Mouse Coordinates on Map");

        cbDisplayScale.setText("Display Map Scale");
        // An ItemListener also fires on programmatic setSelected calls that change the state, so
        // loadPreferences and cancel keep the radio enablement in step through it.
        cbDisplayScale.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                cbDisplayScaleItemStateChanged(evt);
            }
        });

        panelMileageSelection.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)), "Mileage Display"));

        // Both buttons join one group, so at most one mileage unit can be selected at a time.
        buttonGroupMileageDisplay.add(rbStatuteMiles);
        rbStatuteMiles.setText("Statute Miles");

        buttonGroupMileageDisplay.add(rbNauticalMiles);
        rbNauticalMiles.setText("Nautical Miles");

        // The titled panel stacks the two radio buttons vertically, indented 22 pixels, with
        // trailing space that can stretch.
        GroupLayout panelMileageSelectionLayout = new GroupLayout(panelMileageSelection);
        panelMileageSelection.setLayout(panelMileageSelectionLayout);
        panelMileageSelectionLayout.setHorizontalGroup(
            panelMileageSelectionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelMileageSelectionLayout.createSequentialGroup()
                .addGap(22, 22, 22)
                .addGroup(panelMileageSelectionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(rbNauticalMiles)
                    .addComponent(rbStatuteMiles))
                .addContainerGap(68, Short.MAX_VALUE))
        );
        panelMileageSelectionLayout.setVerticalGroup(
            panelMileageSelectionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panelMileageSelectionLayout.createSequentialGroup()
                .addComponent(rbStatuteMiles)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, Short.MAX_VALUE)
                .addComponent(rbNauticalMiles))
        );

        cbDisplayCoordsInStatusBar.setText("Display Mouse Coordinates in Status Bar");
        cbDisplayCoordsInStatusBar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cbDisplayCoordsInStatusBarActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The three checkboxes share one left-aligned column. The mileage panel is paired with the
        // scale checkbox in a non-resizable trailing group and indented by 4, so it sits visually
        // under the option it depends on.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cbDisplayCoordsOnMap)
                    .addComponent(cbDisplayCoordsInStatusBar)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                        .addGroup(layout.createSequentialGroup()
                            .addGap(4, 4, 4)
                            .addComponent(panelMileageSelection, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addComponent(cbDisplayScale, GroupLayout.Alignment.LEADING)))
                .addContainerGap(175, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(cbDisplayCoordsOnMap)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbDisplayCoordsInStatusBar)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbDisplayScale)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(panelMileageSelection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(141, Short.MAX_VALUE))
        );
    }
//</editor-fold>

    private void cbDisplayScaleItemStateChanged(ItemEvent evt) {
        // For example, unchecking the scale box delivers DESELECTED and greys out both radio
        // buttons. Their selection is kept and still saved by savePreferences.
        if (evt.getStateChange() == ItemEvent.SELECTED)
        {
            this.rbStatuteMiles.setEnabled(true);
            this.rbNauticalMiles.setEnabled(true);
        } else {
            this.rbStatuteMiles.setEnabled(false);
            this.rbNauticalMiles.setEnabled(false);
        }
    }

    private void cbDisplayCoordsInStatusBarActionPerformed(ActionEvent evt) {
    }

    @Override
    public void apply() {
        savePreferences();
    }

    @Override
    public void cancel() {
        // Reverts every widget to the last stored value. If the scale box changes state here, its
        // item listener re-enables or disables the radio buttons.
        loadPreferences();
    }

    // Variables declaration - do not modify
    private ButtonGroup buttonGroupMileageDisplay;
    private JCheckBox cbDisplayCoordsInStatusBar;
    private JCheckBox cbDisplayCoordsOnMap;
    private JCheckBox cbDisplayScale;
    private JPanel panelMileageSelection;
    private JRadioButton rbNauticalMiles;
    private JRadioButton rbStatuteMiles;
    // End of variables declaration
}
