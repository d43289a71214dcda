/*
 * Holds a numeric measurement in the measurement type's common unit, while the user reads and
 * types it in the preferred unit supplied by UnitChangeManager. Typed text is parsed, converted
 * back to the common unit and checked against optional bounds, and the text turns red or black to
 * match. Pressing Enter or leaving the field commits changed text to the stored value and notifies
 * ValueChangedListeners. The field registers itself for unit changes, and on a change it redraws
 * its text, label and tooltip in the new unit.
 */
package com.sollebex.openumi.util;

import com.sollebex.openumi.interfaces.UnitChangeListener;
import com.sollebex.openumi.manager.UnitChangeManager;
import com.sollebex.openumi.units.MeasurementType;
import com.sollebex.openumi.units.MeasurementTypeUnitConverter;
import com.sollebex.openumi.units.SpeedUnitConverter;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.EventListener;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class UnitTextField extends JTextField implements UnitChangeListener<MeasurementTypeUnitConverter> {

    /**
     * Converter for the user's preferred unit, used in both directions; it is replaced whenever
     * unitTypeChanged accepts a new unit.
     */
    protected MeasurementType measurementType;
    protected MeasurementTypeUnitConverter measurementConverter;
    /**
     * Bounds are kept in the common unit, and null means that side is unbounded; a value equal to
     * a bound still passes.
     */
    protected Double min = null;
    protected Double max = null;
    /**
     * Stored in the common unit and never in the displayed unit.
     */
    protected Double value;
    protected JLabel abbrevLabel = null;
    protected String abbrevPattern = "%s";
    /**
     * Result of the last verification, cached so isValueValid needs no reparse.
     */
    protected boolean isValid = false;
    /**
     * Null means no domain is set, and getDomain then reports -1.
     */
    protected Integer domain = null;

    public UnitTextField(MeasurementType type) {
        super();
        // The converter is looked up here, before the verifier exists, so nothing in this step may
        // call verify.
        setMeasurementType(type);
        // Swing also asks this verifier before focus leaves, so while the text is invalid the
        // focus stays in the field.
        setInputVerifier(new InputVerifier() {
            @Override
            public boolean verify(JComponent input) {
                setValueValid(unitTextFieldInputVerifier((JTextField) input));
                return isValueValid();
            }
        });
        addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                unitTextFieldKeyReleased(e);
            }
        });
        addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                unitTextFieldActionPerformed(e);
            }
        });

        addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent e) {
                unitTextFieldFocusGained(e);
            }

            @Override
            public void focusLost(FocusEvent e) {
                unitTextFieldFocusLost(e);
            }
        });
        setToolTipText(getTooltipString());
    }
    
    public UnitTextField(MeasurementType type, double value, Double min, Double max) {
        // Bounds are set before setValue, so the first verification already checks the value
        // against them.
        this(type, min, max);
        setValue(value);
    }
    
    public UnitTextField(MeasurementType type, Double min, Double max) {
        this(type);
        this.min = min;
        this.max = max;
        setToolTipText(getTooltipString());
    }

    public UnitTextField(MeasurementType type, double value) {
        this(type);
        setValue(value);
    }
    
    public void setDomain(int domain){
        this.domain = domain;
    }
    
    public int getDomain(){
        return domain != null ? domain : -1;
    }
    
    public boolean isDomainSet(){
        return domain != null;
    }

    // Input verifier and text listeners
    protected boolean unitTextFieldInputVerifier(JTextField input) {
        try {
            // The text is in the preferred unit and is converted back, so the bounds are compared
            // in the common unit; for example, with max 10 a text that reverts to 12 turns red and
            // returns false.
            Double v = revertValue(parseText(input.getText()));
            if (v == null || (min != null && v < min) || (max != null && v > max)) {
                input.setForeground(java.awt.Color.red);
                return false;
            }
            input.setForeground(java.awt.Color.black);
            return true;
        } catch (NumberFormatException e) {
            input.setForeground(java.awt.Color.red);
            return false;
        }
    }

    protected void unitTextFieldKeyReleased(KeyEvent e) {
        JTextField source = (JTextField) e.getSource();
        // Verifying on every released key updates the red or black colour while the user types,
        // without committing anything.
        getInputVerifier().verify(source);
    }

    protected void unitTextFieldActionPerformed(java.awt.event.ActionEvent e) {
        if (e.getSource() instanceof UnitTextField) {
            UnitTextField utf = (UnitTextField) e.getSource();
            if (utf.isValueValid()) {
                try {
                    String origVal = "";
                    // When nothing is stored yet, the empty string stands for the stored value, so
                    // any non-empty valid text counts as a change.
                    if(utf.value != null) origVal = formatText(convertValue(utf.value));
                    // Fires only when the text differs from the stored value formatted for
                    // display, so leaving the field unchanged sends no event. A failed commit or
                    // listener is logged.
                    if (!origVal.equals(utf.getText())) {
                        Double tmp = parseText(utf.getText());
                        // setValue reformats the text from the parsed value, so the display snaps
                        // to the converter's format while the full parsed number is stored.
                        utf.setValue(utf.revertValue(tmp));
                        utf.fireValueChanged();
                    }
                } catch (Exception ex) {
                    java.util.logging.Logger.getLogger(UnitTextField.class.getName()).log(
                            java.util.logging.Level.WARNING, "Value of " + utf.getText() + " not committed", ex);
                }
            }
        }
    }

    protected void unitTextFieldFocusGained(FocusEvent e) {
        setSelectionStart(0);
        setSelectionEnd(getText().length());
    }

    protected void unitTextFieldFocusLost(FocusEvent e) {
        // Focus loss reuses the Enter commit path, with a synthetic event carrying the same
        // source.
        unitTextFieldActionPerformed(new java.awt.event.ActionEvent(e.getSource(), e.getID(), ""));
    }

    // OVERRIDE
    protected Double parseText(String text) {
        return Double.parseDouble(text);
    }

    protected Double convertValue(Double dValue) {
        return measurementConverter.toPreferredUnit(dValue);
    }

    protected Double revertValue(Double dValue) {
        return measurementConverter.toCommonUnit(dValue);
    }

    protected String formatText(Double dValue) {
        // Only speed converters honour a set domain; every other converter ignores it.
        if(isDomainSet() && measurementConverter instanceof SpeedUnitConverter){
                return ((SpeedUnitConverter)measurementConverter).formatByDomain(dValue, domain);
        } else {
            return measurementConverter.format(dValue);
        }
    }

    // Event Listener for Value Changed
    public interface ValueChangedListener extends EventListener {

        void valueChanged(JComponent component);
    }

    public synchronized void fireValueChanged() {
        // getListeners returns an array, so a listener that adds or removes listeners during the
        // loop does not disturb it.
        ValueChangedListener[] listeners = listenerList.getListeners(ValueChangedListener.class);
        for (ValueChangedListener vcl : listeners) {
            vcl.valueChanged(this);
        }
    }

    public synchronized void addValueChangedListener(ValueChangedListener vcl) {
        listenerList.add(ValueChangedListener.class, vcl);
    }

    public synchronized void removeValueChangedListener(ValueChangedListener vcl) {
        listenerList.remove(ValueChangedListener.class, vcl);
    }

    // Getters and Setters
    protected void setMeasurementType(MeasurementType measurementType) {
        if(measurementType == MeasurementType.POSITION){
            // Position values are rejected outright, so no field of that type can be built.
            throw new UnsupportedOperationException("Not supported yet.");
        }
        this.measurementType = measurementType;
        UnitChangeManager ucm = UnitChangeManager.getInstance();
        measurementConverter = ucm.getPreferredUnitFor(this.measurementType);
        // Registration makes unitTypeChanged run for later unit changes of this type.
        ucm.registerListener(this.measurementType, this);
    }

    public void setMin(Double min) {
        this.min = min;
        getInputVerifier().verify(this);
        setToolTipText(getTooltipString());
    }

    public void setMax(double max) {
        this.max = max;
        getInputVerifier().verify(this);
        setToolTipText(getTooltipString());
    }

    public void setValue(Double value) {
        if (value != null) {
            // super.setText is used because this class's own setText always throws, so setValue is
            // the only way to put text in the field.
            super.setText(formatText(convertValue(value)));
            this.value = value;
            getInputVerifier().verify(this);
        } else {
            // A null value clears the text and stores 0.0, and isValueValid then reports false
            // because the text is empty.
            this.value = 0.0;
            super.setText("");
        }
    }

    public double getValue() {
        return this.value;
    }

    protected void setValueValid(boolean valid) {
        isValid = valid;
    }

    public Double getDisplayedValue() {
        try {
            // Any parse or conversion failure yields null instead of an exception, and text that
            // fails verification can still return a number here.
            return revertValue(parseText(getText()));
        } catch (Exception e) {
            return null;
        }
    }

    public void setLabel(JLabel label) {
        setLabel(label, "%s");
    }

    public void setLabel(JLabel label, String pattern) {
        abbrevLabel = label;
        abbrevPattern = pattern;
        // The label is tied to this field for accessibility and starts with the same visibility.
        abbrevLabel.setLabelFor(this);
        abbrevLabel.setVisible(isVisible());
        updateLabelText();
    }

    protected void updateLabelText() {
        if(abbrevLabel != null){
            // The pattern receives the unit abbreviation; for example, "(%s)" with abbreviation
            // "km" gives "(km)".
            String text = String.format(abbrevPattern, measurementConverter.getAbbr());
            abbrevLabel.setText(text);
        }
    }

    @Override
    public void setVisible(boolean aFlag) {
        super.setVisible(aFlag);
        if (abbrevLabel != null) {
            abbrevLabel.setVisible(aFlag);
        }
    }

    @Override
    public void setText(String t){
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public boolean isValueValid() {
        // Empty text is invalid even if the last verification passed.
        return isValid && !getText().isEmpty();
    }

    public String getTooltipString() {
        String tooltip = "Enter any number";
        String conjunction = "";
        if (min != null) {
            // Bounds are converted to the preferred unit and formatted the same way as the field's
            // text, so they match what the user types.
            tooltip += " greater than " + formatText(convertValue(min)) + " " + measurementConverter.getAbbr();
            conjunction = " and";
        }
        if (max != null) {
            tooltip += conjunction + " less than " + formatText(convertValue(max)) + " " + measurementConverter.getAbbr();
        }
        return tooltip;
    }

    @Override
    public void unitTypeChanged(MeasurementTypeUnitConverter unit) {
        // The new converter is accepted only if its class is exactly the class of the type's
        // common unit; otherwise the call does nothing.
        if(unit.getClass().equals(measurementType.getCommonUnit().getClass())) {
            measurementConverter = unit;
            updateLabelText();
            // The stored common-unit value is unchanged and only redisplayed, which also reruns
            // verification under the new unit.
            setValue(value);
            setToolTipText(getTooltipString());
        }
    }
}
