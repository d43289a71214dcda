package com.sollebex.openumi.util;

import com.sollebex.openumi.manager.UnitChangeManager;
import com.sollebex.openumi.units.MeasurementType;
import com.sollebex.openumi.units.MeasurementTypeUnitConverter;
import com.sollebex.openumi.units.PositionUnitFormatter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * A JPanel with 2 PositionTextFields for entering latitude and longitude values.
 */
public class PositionPane extends javax.swing.JPanel {
    
    /**
     * Creates new form PositionPane
     */
    public PositionPane() {
          
        // initComponents must run first, because setVisible calls adjustGUI, which uses both text
        // fields.
        initComponents();
        setVisible(true);
        
    }
    
    /**
     * Returns the latitude TextField
     * @return the latitude TextField
     */
    public PositionTextField getLatitudeTextfield() {
        return (PositionTextField)latitudeTextField;
    }
    
    /**
     * Returns the longitude TextField
     * @return the longitude TextField
     */
    public PositionTextField getLongitudeTextfield() {
        return (PositionTextField)longitudeTextField;
    }
    
    /** Initializes the Pane */
    private void initComponents() {
        latitudeLabel = new JLabel();
        latitudeTextField = new PositionTextField(true);
        longitudeLabel = new JLabel();
        longitudeTextField = new PositionTextField(false);
      
        // A height of 35 fits the single MGRS field. adjustGUI switches between this minimum and a
        // height of 75 for two fields.
        setMinimumSize(new java.awt.Dimension(100, 35));
        setPreferredSize(new java.awt.Dimension(100, 35));
        setLayout(new java.awt.GridBagLayout());

        latitudeLabel.setText("Latitude:");
        latitudeLabel.setMaximumSize(new java.awt.Dimension(60, 14));
        latitudeLabel.setMinimumSize(new java.awt.Dimension(60, 14));
        latitudeLabel.setPreferredSize(new java.awt.Dimension(60, 14));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(latitudeLabel, gridBagConstraints);

        // Integer.MAX_VALUE places no limit on horizontal stretching.
        latitudeTextField.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        latitudeTextField.setMinimumSize(new java.awt.Dimension(100, 20));
        latitudeTextField.setPreferredSize(new java.awt.Dimension(100, 20));
        ((PositionTextField)latitudeTextField).setLabel(latitudeLabel);
        ((PositionTextField)latitudeTextField).addValueChangedListener(new UnitTextField.ValueChangedListener() {
            public void valueChanged(JComponent utf) {
                latitudeTextFieldValueChanged((UnitTextField)utf);
            }
        });

        // Every component uses gridx 0 with the default relative gridy, so labels and fields stack
        // in a single column.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
        add(latitudeTextField, gridBagConstraints);

        longitudeLabel.setText("Longitude:");
        longitudeLabel.setMaximumSize(new java.awt.Dimension(60, 14));
        longitudeLabel.setMinimumSize(new java.awt.Dimension(60, 14));
        longitudeLabel.setPreferredSize(new java.awt.Dimension(60, 14));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(longitudeLabel, gridBagConstraints);

        longitudeTextField.setMaximumSize(new java.awt.Dimension(2147483647, 20));
        longitudeTextField.setMinimumSize(new java.awt.Dimension(100, 20));
        longitudeTextField.setPreferredSize(new java.awt.Dimension(100, 20));
        ((PositionTextField)longitudeTextField).setLabel(longitudeLabel);
        ((PositionTextField)longitudeTextField).addValueChangedListener(new UnitTextField.ValueChangedListener() {
            public void valueChanged(JComponent utf) {
                longitudeTextFieldValueChanged((UnitTextField)utf);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(longitudeTextField, gridBagConstraints);
        
    }

    /**
     * Forwards the event from the latitude TextField
     * @param utf the TextField whose value changed
     */
    private void latitudeTextFieldValueChanged(UnitTextField utf) {
        fireValueChanged();
    }
    
    /**
     * Forwards the event from the longitude TextField
     * @param utf the TextField whose value changed
     */
    private void longitudeTextFieldValueChanged(UnitTextField utf) {
        fireValueChanged();
    }
    
    /**
     * Sets the latitude value in the TextField
     * @param value the latitude
     */
    public void setLatitudeValue(double value) {
        ((PositionTextField)latitudeTextField).setValue(value);
    }

    /**
     * Returns the latitude value in the TextField
     * @return the latitude
     */
    public double getLatitudeValue() {
        return ((PositionTextField)latitudeTextField).getValue();
    }
    
    /**
     * Sets the longitude value in the TextField
     * @param value the longitude
     */
    public void setLongitudeValue(double value) {
        ((PositionTextField)longitudeTextField).setValue(value);
    }

    /**
     * Returns the longitude value in the TextField
     * @return the longitude
     */
    public double getLongitudeValue() {
        return ((PositionTextField)longitudeTextField).getValue();
    }
    
    /**
     * Returns true if all TextField values are valid
     * @return true if all TextField values are valid
     */
    public boolean isValueValid() {
        return ((PositionTextField)latitudeTextField).isValueValid() && 
               ((PositionTextField)longitudeTextField).isValueValid();
    }
    
    /** Notifies listeners of value changes */
    public synchronized void fireValueChanged() {
        // The pane, not the inner field, is passed as the source. Listeners run while this pane's
        // lock is held.
        UnitTextField.ValueChangedListener vcl[] = listenerList.getListeners(UnitTextField.ValueChangedListener.class);
        for (UnitTextField.ValueChangedListener l : vcl)
            l.valueChanged( this );
    }
    
     /** Adds a listener to notify of value changes */
    public synchronized void addValueChangedListener(UnitTextField.ValueChangedListener vcl) {
        listenerList.add(UnitTextField.ValueChangedListener.class, vcl);
    }
    
     /** Removes a listener */
    public synchronized void removeValueChangedListener(UnitTextField.ValueChangedListener vcl) {
        listenerList.remove(UnitTextField.ValueChangedListener.class, vcl);
    }
    
    
    /**
     * Sets the KeyListener
     * @param l the KeyListener
     */
    @Override
    public synchronized void addKeyListener(KeyListener l) {
        // Only the most recent listener is kept; a new one replaces the previous. It is not
        // attached to the panel itself: the fields carry posKeyListener once, which forwards to it.
        keyListener = l;
        latitudeTextField.removeKeyListener(posKeyListener);
        longitudeTextField.removeKeyListener(posKeyListener);
        latitudeTextField.addKeyListener(posKeyListener);
        longitudeTextField.addKeyListener(posKeyListener);
    }

    /**
     * Removes the KeyListener
     * @param l the KeyListener
     */
    @Override
    public synchronized void removeKeyListener(KeyListener l) {
        // The argument is ignored; whatever listener is held is cleared.
        keyListener = null;
        latitudeTextField.removeKeyListener(posKeyListener);
        longitudeTextField.removeKeyListener(posKeyListener);
    }
    
    /**
     * KeyListener to which key releases in the TextFields are forwarded
     */
    protected KeyListener keyListener = null;
    /**
     * Only key releases are forwarded. The event is rebuilt with the field's parent (this pane) as
     * source, so the receiver sees the pane rather than an inner field.
     */
    protected KeyListener posKeyListener = new KeyAdapter() {
        @Override
        public void keyReleased(KeyEvent e) {
            keyListener.keyReleased(new KeyEvent( ((PositionTextField)e.getSource()).getParent(),
                                                  e.getID(),
                                                  e.getWhen(),
                                                  e.getModifiers(),
                                                  e.getKeyCode(),
                                                  e.getKeyChar(),
                                                  e.getKeyLocation() ));
        }
    };

     /** UI components of the pane */
    private javax.swing.JLabel latitudeLabel;
    private javax.swing.JTextField latitudeTextField;
    private javax.swing.JLabel longitudeLabel;
    private javax.swing.JTextField longitudeTextField;
    
    /**
     * Displays the UI
     * @param aFlag Sets the visibility
     */
    public void setVisible(boolean aFlag) {
        // Every call, including the one from the constructor, re-applies the preferred position
        // unit to the layout.
        super.setVisible(aFlag);
        adjustGUI(UnitChangeManager.getInstance().getPreferredUnitFor(MeasurementType.POSITION));
    }
    
    /**
     * Adjusts the GUI to show appropriate number of TextBoxes
     * @param mtuc the position type used to check for the MGRS
     */
    private void adjustGUI(MeasurementTypeUnitConverter mtuc) {
        // Two fields use the preferred width with a height of 75. MGRS shows one field holding
        // both coordinates, so the minimum size is used and the longitude field is hidden.
        Dimension size = getPreferredSize();
        invalidate();
        size.height = 75;
        
        if (mtuc == PositionUnitFormatter.MGRS )
            size = getMinimumSize();
            
        ((PositionTextField)latitudeTextField).setVisible(true);
        ((PositionTextField)longitudeTextField).setVisible(mtuc != PositionUnitFormatter.MGRS);
        
        setSize(size);
        setPreferredSize(size);
    }
        
    /** A Text Field with predefined formatter classes and ValueObject implementation */
    public class PositionTextField extends UnitTextField {
        
        /**
         * An inner class, so it can reach the sibling field and adjustGUI of the enclosing pane.
         */
        protected boolean isLatitude = false;
        
        public PositionTextField(boolean isLatitude) {
            super(MeasurementType.POSITION);
            this.isLatitude = isLatitude;
            setVisible(true);
            // Valid ranges in decimal degrees: latitude -90..90, longitude -180..180.
            if (isLatitude) {
                min = -90.0;
                max = 90.0;
            } else {
                min = -180.0;
                max = 180.0;
            }
        }
        
        /** 
         * Set the MeasurementType and appropriate converters based off
         * of this type
         * @param measurementType the MeasurementType to use
         */
        protected void setMeasurementType(MeasurementType measurementType) {
            this.measurementType = measurementType;
            UnitChangeManager ucm = UnitChangeManager.getInstance();
            // Registering makes unitTypeChanged run whenever the preferred position unit changes.
            measurementConverter = ucm.getPreferredUnitFor(this.measurementType);
            ucm.registerListener(this.measurementType, this);
        }
        
        /** 
         * Returns the passed value unchanged; positions need no conversion
         * @param dValue the position value
         * @return the same value
         */
        @Override
        protected Double convertValue(Double dValue) {
            return dValue;
        }
    
        /** 
         * Returns the passed value unchanged; positions need no conversion
         * @param dValue the position value
         * @return the same value
         */
        @Override
        protected Double revertValue(Double dValue) {
            return dValue;
        }

        /** 
         * Parses the text and returns the appropriate position value.  If the
         * text parses to a position array (index 0 latitude, index 1 longitude),
         * the component matching this TextField is returned.
         * @param text the text to parse
         * @return the position value parsed, or null if the text is invalid
         */
        @Override
        protected Double parseText(String text) {
             try {
                Object obj = PositionUnitFormatter.parse(text);
                // The parser may return a {latitude, longitude} array, as for MGRS text, or a
                // single Double. Any other result fails the cast and yields null.
                if (obj instanceof Double[]) {
                    Double pos[] = (Double[])obj;
                    if (isLatitude)
                        return pos[0];
                    else 
                        return pos[1];
                } else
                    return (Double)obj;                
            }  
            catch (Exception e) {
                // Catch all exceptions since this is an input event another component
                // or other method may throw an exception without our care
                return null;
            }
        }
        
        /**
         * Handles the key events
         * @param e a KeyEvent
         */
        @Override
        protected void unitTextFieldKeyReleased(KeyEvent e) {
            // In MGRS mode the latitude field holds the whole grid reference. Each key release
            // re-parses it and copies the longitude into the hidden longitude field. A non-array
            // result marks both fields invalid; an exception only colours the text red.
            try {
                super.unitTextFieldKeyReleased(e);
                if (isLatitude) {
                    if ( measurementConverter == PositionUnitFormatter.MGRS ) {
                        PositionTextField ptf = (PositionTextField)e.getSource();
                        Object obj = PositionUnitFormatter.parse(ptf.getText());
                        if (obj instanceof Double[]) {
                            Double dblArr[] = (Double[])obj;
                            ((PositionTextField)longitudeTextField).setValue(dblArr[1]);
                        } else {
                            setForeground(Color.red);
                            ((PositionTextField)latitudeTextField).setValueValid(false);
                            ((PositionTextField)longitudeTextField).setValueValid(false);
                        }
                    }
                }               
            } catch (Exception ex) {
                setForeground(Color.red);
            }
        }

        /** 
         * Returns the passed number as a formatted string.
         * @param dValue the num to format
         * @return the formatted number as a string
         */
        protected String formatText(Double dValue) {
            
            // MGRS formatting needs both coordinates, so the longitude is taken from the sibling
            // field. That field must already hold the matching value.
            if (isLatitude) {
                if (measurementConverter == PositionUnitFormatter.MGRS ) {
                    return (String)((PositionUnitFormatter)measurementConverter).format(
                                                    dValue.doubleValue(),
                                                    ((PositionTextField)longitudeTextField).getValue());
                }
                else
                    return ((PositionUnitFormatter)measurementConverter).formatLat(dValue);
            }
            else
                return ((PositionUnitFormatter)measurementConverter).formatLon(dValue);
        }

        /** 
         * Updates the label's abbreviation text 
         */
        protected void updateLabelText() {
                if (isLatitude) {
                    if ( measurementConverter == PositionUnitFormatter.MGRS )
                        abbrevLabel.setText("MGRS:");
                    else
                        abbrevLabel.setText("Latitude:");
                } else
                    abbrevLabel.setText("Longitude:");
        }
        
         /**
         * Updates the GUI
         * @param unit the unit type for which the GUI displays a preferred unit type
         */
        @Override
        public void unitTypeChanged(MeasurementTypeUnitConverter unit) {
            // super runs first so the converter is updated before the layout follows the new unit.
            // Both fields are registered, so adjustGUI runs once per field.
            super.unitTypeChanged(unit);
            adjustGUI(unit);
        }
        
    }
    
    /**
     * Main for testing
     * @param args the arguments
     */
    public static void main(String args[]) {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                JFrame newFrame = new JFrame();
                newFrame.setSize(200,200);
                newFrame.add( new PositionPane() );
                newFrame.setVisible(true);
                
            }
        });
    }


}
