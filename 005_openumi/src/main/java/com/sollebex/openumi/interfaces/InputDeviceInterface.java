/*
 * Exposes a device's controllable elements and receives each element's new boolean or float value,
 * or notice that its input was abandoned.
 */
package com.sollebex.openumi.interfaces;

import com.sollebex.openumi.input.ControllableElement;

public interface InputDeviceInterface {
    public ControllableElement[] getControllableElements();
    public void inputChanged(ControllableElement elem, boolean value);
    public void inputChanged(ControllableElement elem, float value);
    public void inputAbandoned(ControllableElement elem);
}
