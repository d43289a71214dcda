/*
 * A modal dialog that lets the user pick one axis of a JInput controller, set its deadband,
 * exponential curve and inversion, and optionally pick an activation button, while an
 * AnalogAxisMonitor shows the live mapping. Each control writes its change straight into an
 * AnalogAxisModel, whose background thread polls the controller and repaints the monitor. Cancel,
 * Escape and the close box all go through close, which stops that thread before disposing. Only Ok
 * first builds an AnalogInputConfig from the model and the selections. Callers read wasAccepted
 * and getConfig after their modal setVisible call returns, and main opens the dialog as a demo for
 * the first joystick-like controller.
 */
package com.sollebex.openumi.input.gui;

import com.sollebex.openumi.input.AnalogInputConfig;
import com.sollebex.openumi.input.DigitalInputConfig;
import com.sollebex.openumi.input.JInputLibraryLoader;
import com.sollebex.openumi.manager.OUControllerManager;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import net.java.games.input.Component;
import net.java.games.input.Controller;

/**
 * The Analog Axis Editor dialog.
 * 
 * 
 */
@SuppressWarnings("serial")
public class AxisMappingEditor extends JDialog {
	/**
	 * Created at the end of initComponents, so it exists before the constructor builds the model
	 * around it.
	 */
	protected AnalogAxisMonitor mAxisMonitor = null;
	protected Controller mController = null;
	/**
	 * Shares its state with the monitor. The Swing listeners write into it, and its thread reads
	 * the controller.
	 */
	protected AnalogAxisModel mModel = null;
	/**
	 * Stays null unless Ok was pressed, because only createInputConfig assigns it.
	 */
	protected AnalogInputConfig mInputConfig = null;
	/**
	 * Set only by the Ok handler. Cancel, Escape and the close box leave it false.
	 */
	protected boolean mAccepted = false;
	
	/**
	 * Constructor.
	 * 
	 * @param parent Reference to the parent.
	 * @param elementName The name of the element being mapped.
	 * @param controller Reference to the controller.
	 */
	public AxisMappingEditor(Dialog parent, String elementName, Controller controller) {
		// Initialize dialog in a modal state.
		super(parent, true);
		
		// Initialize the components, including our non-netBeans ones.
		initComponents();
		// Appends the element name to the designer title, for example "Axis Mapping Editor
		// (Throttle)".
		setTitle(this.getTitle() + " (" + elementName + ")");
		
		mController = controller;
		// The model and the monitor point at each other: the model repaints the monitor, and the
		// monitor reads the model while painting. setModel must therefore run before the monitor
		// is first painted.
		mModel = new AnalogAxisModel(mController, mAxisMonitor);
		mAxisMonitor.setModel(mModel);
		
		// Runs only after mModel exists. The spinner change it causes calls the deadband listener,
		// which writes into the model. For a new model this sets the spinner to 0, replacing the
		// 24 set in initComponents.
		this.setupFields();
		// Entries are appended after the placeholder strings. The placeholders stay at index 0 and
		// stay selected, so adding entries fires no selection change.
		this.setupAxesAndButtons();
		
		// Started before the dialog is shown. Until an axis is chosen, each pass of the thread
		// only sleeps.
		mModel.start();
		
		// Escape goes through close rather than plain dispose, so the polling thread is stopped
		// too.
		this.rootPane.registerKeyboardAction(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				close();
			}
			
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		// So does the window's close box.
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				close();
			}
		});
	}
	
	/**
	 * Constructor.
	 * 
	 * @param parent Reference to the parent.
	 * @param elementName The name of the element being mapped.
	 * @param controller Reference to the controller.
	 * @param defaults Configuration used to fill in the initial values.
	 */
	public AxisMappingEditor(Dialog parent, String elementName, Controller controller, AnalogInputConfig defaults) {
		// Call the previous constructor.
		this(parent, elementName, controller);
		
		// Set the individual fields.
		comboBoxSelectAxis.setSelectedItem(defaults.getComponent());
		// The combo selection above has already fired the axis listener, which assigned the
		// component and enabled Ok if the item was in the list. These three calls copy the
		// remaining settings into the model.
		mModel.setInverted(defaults.isInverted());
		mModel.setDeadband(defaults.getPercentDeadband());
		mModel.setExpo(defaults.getPercentExponential());
		
		// Asssign the activation button if it is available.
		if(defaults.hasActivationButton()) {
			// Checking the box fires its item listener, which enables the button combo box before
			// its selection is set.
			cbAssignActivationButton.setSelected(true);
			DigitalInputConfig dic = defaults.getActivationButton();
			comboBoxSelectActivationButton.setSelectedItem(dic.getComponent());
		}
		
		// Copies the loaded values back into the controls. The cast truncates, so a stored
		// deadband of 0.255 shows as 25. The spinner listener then writes 25 / 100f back, so the
		// model holds 0.25.
		this.setupFields();
	}
	
	/**
	 * Sets up the fields of the matching editor.
	 */
	protected void setupFields() {
		// Converts the model's fractions to the controls' integer percent scales: a deadband of
		// 0.24 shows as 24, and an expo of -0.5 shows as -50 on the slider.
		spinnerPercentDeadband.setValue((int) (mModel.getDeadband() * 100));
		sliderExpo.setValue((int) (mModel.getExpo() * 100));
		cbInvertAxis.setSelected(mModel.isInverted());
	}
	
	/**
	 * Sets up the axes and buttons to be displayed.
	 */
	protected void setupAxesAndButtons() {
		// Each component is sorted by the type of its identifier. Axis identifiers go to the axis
		// list and button identifiers to the activation list; any other kind is left out of both
		// lists.
		Component[] components = mController.getComponents();
		for(Component c: components) {
			if(c.getIdentifier() instanceof Component.Identifier.Axis) {
				comboBoxSelectAxis.addItem(c);
			}
			
			if(c.getIdentifier() instanceof Component.Identifier.Button) {
				comboBoxSelectActivationButton.addItem(c);
			}
		}
	}
	
    /**
     * Builds the form. mModel is still null here, so no listener can be allowed to fire yet; the
     * slider's setValue(0) runs before its listener is added.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        jPanel2 = new javax.swing.JPanel();
        buttonCancel = new javax.swing.JButton();
        buttonOk = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        labelSelectAxis = new javax.swing.JLabel();
        comboBoxSelectAxis = new javax.swing.JComboBox();
        cbAssignActivationButton = new javax.swing.JCheckBox();
        cbInvertAxis = new javax.swing.JCheckBox();
        comboBoxSelectActivationButton = new javax.swing.JComboBox();
        labelPercentDeadband = new javax.swing.JLabel();
        spinnerPercentDeadband = new javax.swing.JSpinner();
        jLabel3 = new javax.swing.JLabel();
        sliderExpo = new javax.swing.JSlider();
        jLabel1 = new javax.swing.JLabel();
        panelAxisMonitor = new javax.swing.JPanel();

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        // Closing through the close box also calls the windowClosing listener that the constructor
        // adds, and that listener stops the model's thread.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Axis Mapping Editor");
        setResizable(false);

        buttonCancel.setText("Cancel");
        buttonCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonCancelActionPerformed(evt);
            }
        });

        buttonOk.setText("Ok");
        // Stays disabled until an axis other than the placeholder is selected, so
        // createInputConfig always sees a Component.
        buttonOk.setEnabled(false);
        buttonOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttonOkActionPerformed(evt);
            }
        });

        labelSelectAxis.setText("Select Axis");

        // Index 0 holds a String placeholder, and the real Component entries follow it. Code that
        // casts the selection therefore checks first that the index is not 0.
        comboBoxSelectAxis.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "<select axis>" }));
        comboBoxSelectAxis.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                comboBoxSelectAxisItemStateChanged(evt);
            }
        });

        cbAssignActivationButton.setText("Assign Activation Button");
        // Only enables or disables the button combo box. Whether a button is used is decided again
        // in createInputConfig.
        cbAssignActivationButton.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbAssignActivationButtonItemStateChanged(evt);
            }
        });

        cbInvertAxis.setText("Invert");
        cbInvertAxis.setToolTipText("This inverts the outputs of the joystick such that the minimum deflection returns the maximum value and the maximum deflection returns the minimum value.");
        cbInvertAxis.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbInvertAxisItemStateChanged(evt);
            }
        });

        // Index 0, the placeholder, means no button. createInputConfig skips the activation button
        // when it is still selected.
        comboBoxSelectActivationButton.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "<no button>" }));

        labelPercentDeadband.setText("Percent Deadband");
        labelPercentDeadband.setToolTipText("The percent of the active joystick range for which input is ignored.");

        // The range 0 to 100 is a percentage: the listener divides by 100, giving a deadband
        // fraction from 0 to 1.
        spinnerPercentDeadband.setModel(new javax.swing.SpinnerNumberModel(24, 0, 100, 1));
        spinnerPercentDeadband.setToolTipText("The percent of the active joystick range for which input is ignored.");
        spinnerPercentDeadband.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                spinnerPercentDeadbandStateChanged(evt);
            }
        });

        jLabel3.setText("Percent Exponential");

        sliderExpo.setMajorTickSpacing(100);
        // With JSlider's default maximum of 100, the slider spans -100 to 100. The listener scales
        // this to an expo of -1 to 1, which is the range mapValue takes; ticks fall every 25 and
        // labels every 100.
        sliderExpo.setMinimum(-100);
        sliderExpo.setMinorTickSpacing(25);
        sliderExpo.setPaintLabels(true);
        sliderExpo.setPaintTicks(true);
        sliderExpo.setValue(0);
        sliderExpo.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                sliderExpoStateChanged(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(cbAssignActivationButton)
                        .addContainerGap())
                    .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                .addComponent(labelSelectAxis, javax.swing.GroupLayout.Alignment.LEADING)
                                .addComponent(comboBoxSelectAxis, javax.swing.GroupLayout.Alignment.LEADING, 0, 187, Short.MAX_VALUE))
                            .addContainerGap(17, Short.MAX_VALUE))
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(cbInvertAxis)
                            .addContainerGap(149, Short.MAX_VALUE))
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(labelPercentDeadband)
                            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(spinnerPercentDeadband, javax.swing.GroupLayout.DEFAULT_SIZE, 95, Short.MAX_VALUE)
                            .addContainerGap())
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(jLabel3)
                            .addContainerGap(108, Short.MAX_VALUE))
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(sliderExpo, 0, 0, Short.MAX_VALUE)
                            .addContainerGap())
                        .addGroup(jPanel1Layout.createSequentialGroup()
                            .addComponent(comboBoxSelectActivationButton, 0, 194, Short.MAX_VALUE)
                            .addContainerGap()))))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(labelSelectAxis)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(comboBoxSelectAxis, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cbInvertAxis)
                .addGap(18, 18, 18)
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(labelPercentDeadband)
                    .addComponent(spinnerPercentDeadband, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(sliderExpo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 32, Short.MAX_VALUE)
                .addComponent(cbAssignActivationButton)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(comboBoxSelectActivationButton, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        jLabel1.setText("Current Axis Mapping");

        // The panel is slightly larger than the monitor's fixed 250 by 250 size.
        panelAxisMonitor.setPreferredSize(new java.awt.Dimension(252, 252));

        javax.swing.GroupLayout panelAxisMonitorLayout = new javax.swing.GroupLayout(panelAxisMonitor);
        panelAxisMonitor.setLayout(panelAxisMonitorLayout);
        panelAxisMonitorLayout.setHorizontalGroup(
            panelAxisMonitorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 292, Short.MAX_VALUE)
        );
        panelAxisMonitorLayout.setVerticalGroup(
            panelAxisMonitorLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 252, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(buttonOk)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(buttonCancel))
                    .addComponent(panelAxisMonitor, javax.swing.GroupLayout.DEFAULT_SIZE, 292, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                    .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jLabel1)
                        .addGap(7, 7, 7)
                        .addComponent(panelAxisMonitor, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(buttonCancel)
                    .addComponent(buttonOk))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The monitor is added after the generated layout, and setSize gives it its fixed 250 by
        // 250 drawing area.
        mAxisMonitor = new AnalogAxisMonitor();
        panelAxisMonitor.add(this.mAxisMonitor);
        mAxisMonitor.setSize(250, 250);

        // pack sizes the window to its preferred sizes, and setResizable(false) keeps it at that
        // size.
        pack();
    }//GEN-END:initComponents

    /**
     * Each change of selection fires both a deselect event and a select event. The handler reads
     * the current selection either way, so both calls end in the same state.
     */
    private void comboBoxSelectAxisItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_comboBoxSelectAxisItemStateChanged
    	if(this.comboBoxSelectAxis.getSelectedIndex() == 0) {
    		this.mModel.setComponent(null);
    		this.buttonOk.setEnabled(false);
    	} else {
    		this.mModel.setComponent((Component) this.comboBoxSelectAxis.getSelectedItem());
    		this.buttonOk.setEnabled(true);
    	}
    }//GEN-LAST:event_comboBoxSelectAxisItemStateChanged

    private void spinnerPercentDeadbandStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_spinnerPercentDeadbandStateChanged
    	// The spinner holds an Integer, and dividing by 100f gives the fraction. For example, 24
    	// becomes 0.24.
    	this.mModel.setDeadband((Integer) this.spinnerPercentDeadband.getValue() / 100f);
    }//GEN-LAST:event_spinnerPercentDeadbandStateChanged

    private void sliderExpoStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_sliderExpoStateChanged
    	// For example, a slider at -50 gives an expo of -0.5, so the monitor draws a curve that
    	// rises more slowly near the centre.
    	this.mModel.setExpo(Integer.valueOf(this.sliderExpo.getValue()) / 100f);
    }//GEN-LAST:event_sliderExpoStateChanged

    private void cbInvertAxisItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cbInvertAxisItemStateChanged
    	// Reads the new state from the event rather than from the check box.
    	this.mModel.setInverted(evt.getStateChange() == ItemEvent.SELECTED);
    }//GEN-LAST:event_cbInvertAxisItemStateChanged

    private void cbAssignActivationButtonItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cbAssignActivationButtonItemStateChanged
        this.comboBoxSelectActivationButton.setEnabled(cbAssignActivationButton.isSelected());
    }//GEN-LAST:event_cbAssignActivationButtonItemStateChanged

    private void buttonOkActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonOkActionPerformed
    	// Set it as accepted and construct input configuration.
    	mAccepted = true;
    	// The config must be built before close, while the model and the combo boxes still hold
    	// the user's choices.
    	this.createInputConfig();
    	this.close();
    }//GEN-LAST:event_buttonOkActionPerformed

    private void buttonCancelActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_buttonCancelActionPerformed
    	// Close the dialog without accepting anything.
    	this.close();
    }//GEN-LAST:event_buttonCancelActionPerformed

    /**
     * Closes the window (and disposes of the resources associated with the
     * window).
     */
    protected void close() {
    	// Stop the model from updating.
    	this.mModel.stop();
    	
    	// Dispose of the window.
    	this.dispose();
    }
    
    /**
     * Only the Ok handler calls this, and Ok is enabled only when a real axis is selected, so the
     * cast of the axis selection holds. The activation button is added only when the box is
     * checked and a real button, not the placeholder, is chosen.
     */
    protected void createInputConfig() {
    	// Create the input config object and set deadband and exponential values.
    	this.mInputConfig = new AnalogInputConfig((Component) this.comboBoxSelectAxis.getSelectedItem());
    	this.mInputConfig.setPercentDeadband(mModel.getDeadband());
    	this.mInputConfig.setInverted(mModel.isInverted());
    	this.mInputConfig.setPercentExponential(mModel.getExpo());
    	
    	// If the activation button was selected and one was chosen.
    	if(this.cbAssignActivationButton.isSelected() && 
    			this.comboBoxSelectActivationButton.getSelectedIndex() != 0) {
    		// Create the digital input configuration and assign as as the activation button.
    		DigitalInputConfig dic = new DigitalInputConfig((Component) 
    				this.comboBoxSelectActivationButton.getSelectedItem());
    		this.mInputConfig.setActivationButton(dic);
    	}
    }
    
    /**
     * Returns whether or not the dialog was accepted.
     * @return True if it was, otherwise false.
     */
    public boolean wasAccepted() {
    	// The dialog is modal, so a caller's setVisible(true) returns only after close. The caller
    	// reads this value afterwards.
    	return mAccepted;
    }
    
    /**
     * Returns the accepted analog input configuration.  Null if it
     * was not accepted or input has not yet been defined (default).
     * 
     * @return The input configuration to use.
     */
    public AnalogInputConfig getConfig() {
    	// Null after Cancel, Escape or the close box, since only Ok builds it.
    	return mInputConfig;
    }
    
    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
    	// Load the native library used by JInput.
    	JInputLibraryLoader.getInstance().load();
    	
    	// Find the first controller that is not a mouse, keyboard or unknown device.
    	Vector<Controller> controllers = 
    		OUControllerManager.getInstance().getControllers();
    	// Takes the first controller whose type is not mouse, keyboard or unknown. Later matches
    	// are ignored.
    	Controller cTemp = null;
    	for(Controller c: controllers) {
    		if(c.getType() != Controller.Type.MOUSE  && c.getType() != Controller.Type.KEYBOARD
    				&& c.getType() != Controller.Type.UNKNOWN) {
    			cTemp = c;
    			break;
    		}
    	}
    	
    	// Final copy so the Runnable can capture it. Without a controller that qualifies there is
    	// nothing to demonstrate.
    	final Controller controller = cTemp;
    	// Prints a message and returns without opening a window.
    	if(controller == null) {
    		System.out.println("No joystick or gamepad found.");
    		return;
    	}
    	
    	// The dialog is created and shown on the Swing event thread.
    	java.awt.EventQueue.invokeLater(new Runnable() {
        	@Override
            public void run() {
                // A new, never-shown JDialog serves as the parent, because the constructor
                // requires a Dialog.
                AxisMappingEditor dialog = new AxisMappingEditor(new JDialog(), "Demo", controller);
                // Added on top of the dialog's own close listener, so closing the demo window
                // stops the polling thread and then ends the program.
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                // Blocks here until the modal dialog is closed.
                dialog.setVisible(true);
            }
        });
    }
	
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton buttonCancel;
    /**
     * Its enabled state follows the axis selection.
     */
    private javax.swing.JButton buttonOk;
    private javax.swing.JCheckBox cbAssignActivationButton;
    private javax.swing.JCheckBox cbInvertAxis;
    /**
     * The selection here counts only when cbAssignActivationButton is checked.
     */
    private javax.swing.JComboBox comboBoxSelectActivationButton;
    /**
     * Holds the placeholder String at index 0, followed by Component entries.
     */
    private javax.swing.JComboBox comboBoxSelectAxis;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JLabel labelPercentDeadband;
    private javax.swing.JLabel labelSelectAxis;
    private javax.swing.JPanel panelAxisMonitor;
    private javax.swing.JSlider sliderExpo;
    /**
     * Holds an Integer percent, which its listener turns into the model's deadband fraction.
     */
    private javax.swing.JSpinner spinnerPercentDeadband;
    // End of variables declaration//GEN-END:variables
}
