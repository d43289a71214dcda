/*
 * A plugin that takes input through InputDeviceInterface, with three controllable elements named
 * Throttle, Fire and Trigger. Incoming changes are matched by element description. Throttle float
 * values go into throttle and Fire boolean values go into fire, while Trigger changes and
 * abandonments are not recorded. The static instance gives a test the object the program
 * constructed.
 */
package com.sollebex.openumi.modules;

import com.sollebex.openumi.input.ControllableElement;
import com.sollebex.openumi.interfaces.InputDeviceInterface;
import com.sollebex.openumi.interfaces.OpenUMIOptionPanel;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A plugin whose controls a joystick can drive, as a third-party module writes it. */
public class JoystickModule extends TestModules.Module implements InputDeviceInterface {
    /**
     * This holds the last instance constructed; each construction overwrites it.
     */
    public static JoystickModule instance;
    /**
     * The elements are static, so every instance offers the same three objects.
     */
    public static final ControllableElement THROTTLE = new ControllableElement("Throttle", true);
    public static final ControllableElement FIRE = new ControllableElement("Fire", false);
    public static final ControllableElement TRIGGER = new ControllableElement("Trigger", false);
    public final List<Float> throttle = new CopyOnWriteArrayList<>();
    public final List<Boolean> fire = new CopyOnWriteArrayList<>();

    public JoystickModule() {
        instance = this;
    }

    public String getName() {
        return "Joystick Module";
    }

    public OpenUMIOptionPanel getGUI() {
        // The module offers no option panel, overriding the recording panel that Module supplies.
        return null;
    }

    public ControllableElement[] getControllableElements() {
        return new ControllableElement[] { THROTTLE, FIRE, TRIGGER };
    }

    public void inputChanged(ControllableElement elem, boolean value) {
        // Only "Fire" is recorded, so boolean changes on Trigger leave both lists untouched.
        if (elem.getDescription().equals("Fire")) {
            fire.add(value);
        }
    }

    public void inputChanged(ControllableElement elem, float value) {
        if (elem.getDescription().equals("Throttle")) {
            throttle.add(value);
        }
    }

    public void inputAbandoned(ControllableElement elem) {
    }
}
