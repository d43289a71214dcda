/* Stand-in for a joystick, which cannot be attached here: not a device driver. */
package stubs.joystick;

import java.util.ArrayDeque;
import net.java.games.input.AbstractComponent;
import net.java.games.input.AbstractController;
import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;
import net.java.games.input.Event;
import net.java.games.input.Rumbler;

/**
 * A JInput controller environment offering one stick with two axes and four buttons whose values
 * change over time: the X and Y axes sweep slowly through -1..1 (a circle every 8 s) in steps of
 * 1/127, as the axes of an 8-bit stick do, button 0 toggles every 2 s, the other buttons stay
 * released. Each change a poll finds is reported as an event, so the controller's event queue
 * fills as with a real device. JInput loads it when it is named by
 * -Djinput.plugins=stubs.joystick.SimulatedJoystickEnvironment.
 */
public class SimulatedJoystickEnvironment extends ControllerEnvironment {
    private static final long START = System.nanoTime();
    private final Controller[] controllers = { new SimulatedStick() };

    public Controller[] getControllers() {
        return controllers;
    }

    public boolean isSupported() {
        return true;
    }

    static double seconds() {
        return (System.nanoTime() - START) / 1e9;
    }

    static class SimulatedStick extends AbstractController {
        private final ArrayDeque<Part> changed = new ArrayDeque<>();

        SimulatedStick() {
            super("Simulated Joystick", new Component[] {
                    new Part("X Axis", Component.Identifier.Axis.X, true, 0),
                    new Part("Y Axis", Component.Identifier.Axis.Y, true, 1),
                    new Part("Button 0", Component.Identifier.Button._0, false, 2),
                    new Part("Button 1", Component.Identifier.Button._1, false, 3),
                    new Part("Button 2", Component.Identifier.Button._2, false, 3),
                    new Part("Button 3", Component.Identifier.Button._3, false, 3) },
                    new Controller[0], new Rumbler[0]);
        }

        @Override
        public Type getType() {
            return Type.STICK;
        }

        /** Like a device driver, a poll finds which values changed since the last one. */
        @Override
        protected void pollDevice() {
            for (Component c : getComponents()) {
                Part part = (Part) c;
                float now = part.poll();
                if (now != part.reported) {
                    part.reported = now;
                    changed.add(part);
                }
            }
        }

        /** Each change the poll found is reported once, as a real device reports it. */
        @Override
        protected boolean getNextDeviceEvent(Event event) {
            Part part = changed.poll();
            if (part == null) {
                return false;
            }
            event.set(part, part.reported, System.nanoTime());
            return true;
        }
    }

    /** An axis or button whose value is a function of the time since start. */
    static class Part extends AbstractComponent {
        private final boolean analog;
        private final int behaviour;
        /** The value last reported as an event; a device starts at rest. */
        private float reported;

        Part(String name, Component.Identifier id, boolean analog, int behaviour) {
            super(name, id);
            this.analog = analog;
            this.behaviour = behaviour;
        }

        @Override
        public boolean isAnalog() {
            return analog;
        }

        public boolean isRelative() {
            return false;
        }

        @Override
        protected float poll() {
            double angle = 2 * Math.PI * seconds() / 8.0;
            switch (behaviour) {
                case 0:
                    return Math.round(127 * Math.sin(angle)) / 127f;
                case 1:
                    return Math.round(127 * Math.cos(angle)) / 127f;
                case 2:
                    return ((long) (seconds() / 2.0)) % 2 == 0 ? 0f : 1f;
                default:
                    return 0f;
            }
        }
    }
}
