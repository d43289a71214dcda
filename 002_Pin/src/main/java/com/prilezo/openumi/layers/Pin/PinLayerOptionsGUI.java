/*
 * An options panel for two user preferences, a text-display flag and an integer offset, shown as a
 * check box and a spinner. Values are read into the widgets when the panel is built and again on
 * cancel. They are written from the widgets to the user preference node for this class's package
 * only on apply. The @Preference annotations carry each key's description, valid values and
 * default, and the constant values are the keys that get stored.
 */
package com.prilezo.openumi.layers.Pin;

import com.sollebex.openumi.Preference;
import com.sollebex.openumi.PreferenceScope;
import com.sollebex.openumi.interfaces.OpenUMIOptionPanel;
import com.sollebex.openumi.util.PrefUtil;

import java.util.logging.Logger;
import java.util.prefs.Preferences;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;

//--------------------------------------------------------------------------

public class PinLayerOptionsGUI extends OpenUMIOptionPanel
{

    //--------------------------------------------------------------------------
    @Preference(name = "Expand Text by Default",
    scope = PreferenceScope.USER,
    safeToManuallyEdit = false,
    guiForPreference = "com.prilezo.openumi.layers.Pin.PinLayerOptionsGUI",
    validValues = "true|false",
    defaultValue = "false",
    description = "Sets the initial state of the Alert Text to be visible or not")
    public static final String mDisplayTextPref = "Expand Text by Default";//$NON-NLS-1$
    //--------------------------------------------------------------------------
    @Preference(name = "Set Alert Offset",
    scope = PreferenceScope.USER,
    safeToManuallyEdit = false,
    guiForPreference = "com.prilezo.openumi.layers.Pin.PinLayerOptionsGUI",
    validValues = "integer value from 10 to 100",
    defaultValue = "50",
    description = "Sets the integer offset value of the Alert from the vehicle")
    public static final String mSetAlertOffsetPref = "Set Alert Offset";//$NON-NLS-1$
    //--------------------------------------------------------------------------
    //--------------------------------------------------------------------------
    // Instance Members
    private Logger log = Logger.getLogger(PinLayerOptionsGUI.class.getName());
    //--------------------------------------------------------------------------
    // Instance Methods

    public PinLayerOptionsGUI() {
        // initComponents has to come first because loadPreferences writes into the check box and
        // spinner it creates; in the other order the widget fields would still be null.
        this.log.info("Initialize AssetAlertLayerOptionsGUI");
        this.initComponents();
        this.loadPreferences();
    } // end PinLayerOptionsGUI

    // ---------------------------------------------------------
    private void loadPreferences() {
        // enableText
        this.log.info("Load preferences for enableText");
        // The fallback of false, used when no value is stored, matches the defaultValue in the
        // annotation.
        boolean enableText = PrefUtil.getBooleanPreferUser(
                this.getClass(), mDisplayTextPref, false);
        this.enabletextCheckBox.setSelected(enableText);

        // alertOffset
        this.log.info("Load preferences for alertOffset");
        // The fallback of 50 matches the annotation's default, and the spinner model allows 10 to
        // 100.
        int alertOffset = PrefUtil.getIntPreferUser(
                this.getClass(), mSetAlertOffsetPref, 50);
        this.offsetSpinner.setValue(alertOffset);
    } // end loadPreferences

    // ---------------------------------------------------------
    private void savePreferences() {

        // Display Text
        this.log.info("Save the preferences for mDisplayTextPref");
        // userNodeForPackage picks the node by this class's package, so both keys land in one node
        // shared by that package's classes.
        Preferences.userNodeForPackage(this.getClass()).putBoolean(
                mDisplayTextPref,
                this.enabletextCheckBox.isSelected());

        // Alert Offset
        this.log.info("Save the preferences for mSetAlertOffsetPref");
        // The spinner value is turned into text and parsed back as an Integer, so a model value of
        // 50 is stored as the int 50.
        Preferences.userNodeForPackage(this.getClass()).putInt(
                mSetAlertOffsetPref,
                new Integer(this.offsetSpinner.getValue().toString()));

    } // end savePreferences

    // ---------------------------------------------------------
    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        enabletextCheckBox = new JCheckBox();
        alertoffsetLabel = new JLabel();
        // Its model, set below, starts at 10 and allows 10 to 100 in steps of 1; loadPreferences
        // then replaces that start value, with 50 when nothing is stored.
        offsetSpinner = new JSpinner();

        //======== this ========

        //---- enabletextCheckBox ----
        enabletextCheckBox.setText("Display Text on Alerts"); //$NON-NLS-1$
        enabletextCheckBox.setToolTipText("Sets the initial state of the alert text to be visible or not"); //$NON-NLS-1$

        //---- alertoffsetLabel ----
        alertoffsetLabel.setText("Alert Offset");//$NON-NLS-1$

        //---- offsetSpinner ----
        offsetSpinner.setModel(new SpinnerNumberModel(10, 10, 100, 1));
        offsetSpinner.setToolTipText("Sets the offset value of the alert from the vehicle");//$NON-NLS-1$

        // The layout keeps the controls in one block, 237 pixels in from the left and 180 down
        // from the top, with 18 between the check box and the offset row, while the trailing gaps
        // stretch.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(237, 237, 237)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(enabletextCheckBox)
                        .addGroup(layout.createSequentialGroup()
                            .addComponent(alertoffsetLabel, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(offsetSpinner, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap(263, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                    .addGap(180, 180, 180)
                    .addComponent(enabletextCheckBox)
                    .addGap(18, 18, 18)
                    .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(alertoffsetLabel, GroupLayout.PREFERRED_SIZE, 20, GroupLayout.PREFERRED_SIZE)
                        .addComponent(offsetSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(160, Short.MAX_VALUE))
        );
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    } // end initCompoenets

    // ------------------------------------
    public void apply() {
        // Apply is the only path that stores values; changing the widgets alone stores nothing.
        this.savePreferences();
    } // end apply

    // ---------------------------------------------------------
    public void cancel() {
        // Cancel reloads the stored values into the widgets, discarding edits made since the last
        // apply or load.
        this.loadPreferences();
    } // end cancel

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JCheckBox enabletextCheckBox;
    /**
     * These widget fields are assigned only in initComponents, which the constructor calls before
     * anything reads them.
     */
    private JLabel alertoffsetLabel;
    private JSpinner offsetSpinner;
    // JFormDesigner - End of variables declaration  //GEN-END:variables
} // end PinLayerOptionsGUI
