/*
 * Checks the program's first start against a simulated vehicle toolkit installed under CSTK/. Main
 * runs on its own thread, and the test answers the control station id dialog three times: an empty
 * id and a non-numeric id must each be refused with a message and store nothing, while 42 must be
 * stored and used to build the toolkit. Subscribers registered before startup then check several
 * things. The toolkit's events must arrive wrapped with their source. A selection condition on
 * systemId must filter heartbeats. The event browser must show heartbeat fields, and the Options
 * dialog must reach the toolkit's settings. A second test runs the event browser's own main.
 */
package com.sollebex.openumi;

import static com.sollebex.openumi.ProgramFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sollebex.ControlStationToolKit.Events.Heartbeat;
import com.sollebex.ControlStationToolKit.Events.VehicleAdded;
import com.sollebex.openumi.events.CSTKEventWrapper;
import com.sollebex.openumi.events.EventManager;
import com.sollebex.openumi.events.browser.EventBrowserScrollPane;
import com.sollebex.openumi.events.browser.EventTreeModel;
import com.sollebex.openumi.events.selection.ConditionComparator;
import com.sollebex.openumi.events.selection.SelectionCondition;
import com.sollebex.openumi.gui.ControlStationIdSetup;
import com.sollebex.openumi.gui.OptionsGUI;
import com.sollebex.openumi.interfaces.EventSubscriber;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.prefs.Preferences;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import org.junit.jupiter.api.Test;
import stubs.cstk.SimulatedVehicleToolKit;

/** A first start asks for the control station id; the toolkit in CSTK/ is built with it and its events flow. */
class VehicleToolkitTest {

    static void answer(ControlStationIdSetup setup, String id) throws Exception {
        // The id goes into the dialog's only text field on the Swing thread. OK is then pressed
        // with clickLater, not inside onEdt, which leaves the test thread free to look for the
        // message window that a refusal opens.
        onEdt(() -> {
            find(setup, JTextField.class, (String) null).setText(id);
        });
        clickLater(find(setup, JButton.class, "OK"));
    }

    static void refused(ControlStationIdSetup setup) throws Exception {
        // The refusal message is recognised as another dialog owned by the setup dialog.
        JDialog message = waitForWindow(JDialog.class, d -> d != setup && d.getOwner() == setup);
        onEdt(() -> find(message, JButton.class, "OK").doClick());
        waitFor(() -> !message.isShowing(), "the message closed");
        assertTrue(setup.isShowing(), "the question stays");
        // Preferences.getInt returns the Integer.MIN_VALUE default only when no usable
        // ControlStationId is stored, so this proves the refused answer was not saved.
        assertEquals(Integer.MIN_VALUE, Preferences.systemNodeForPackage(ControlStationIdSetup.class).getInt("ControlStationId", Integer.MIN_VALUE));
    }

    @Test
    void theIdAskedAtTheFirstStartBuildsTheToolkitWhoseEventsReachSubscribersAndItsOptions() throws Exception {
        // The simulated toolkit's classes go into CSTK/simulated.jar before Main starts, so the
        // startup finds and builds it from there.
        installCodeOf("CSTK", "simulated.jar", SimulatedVehicleToolKit.class);
        // These are copy-on-write lists because events are delivered from other threads while the
        // test thread polls them.
        List<Object> received = new CopyOnWriteArrayList<>(), heartbeatsOfOthers = new CopyOnWriteArrayList<>();
        EventSubscriber vehicles = received::add;
        // Package name plus ".*" subscribes to every event class in the Events package, so
        // VehicleAdded and Heartbeat both land in received.
        EventManager.getInstance().registerEventListener(VehicleAdded.class.getPackage().getName() + ".*", vehicles);
        EventSubscriber others = heartbeatsOfOthers::add;
        EventManager.getInstance().registerEventListener(Heartbeat.class.getCanonicalName(), others);
        // This subscriber only gets heartbeats whose systemId is not 42. The only vehicle has id
        // 42 (checked below), so its list must stay empty.
        EventManager.getInstance().addSelectionCondition(Heartbeat.class.getCanonicalName(), others,
                new SelectionCondition<Integer>("systemId", ConditionComparator.NOT_EQUAL_TO, 42));

        // Main.main runs on a separate thread because startup waits on the modal id dialog. The
        // join waits at most 60 seconds for it to finish.
        Thread starting = new Thread(() -> Main.main(new String[0]));
        starting.start();
        ControlStationIdSetup setup = waitForWindow(ControlStationIdSetup.class, d -> true);
        answer(setup, "");
        refused(setup);
        answer(setup, "forty-two");
        refused(setup);
        answer(setup, "42");
        waitFor(() -> !setup.isShowing(), "the id accepted");
        // A default of 0 here makes a missing value fail the check rather than match.
        assertEquals(42, Preferences.systemNodeForPackage(ControlStationIdSetup.class).getInt("ControlStationId", 0));
        starting.join(60000);
        JFrame frame = mainFrame();

        // Waiting for a heartbeat ensures the toolkit is running. The first event received must
        // still be the VehicleAdded, so the vehicle is announced before any heartbeat.
        waitFor(() -> received.stream().anyMatch(e -> ((CSTKEventWrapper) e).getEvent() instanceof Heartbeat), "a heartbeat");
        CSTKEventWrapper first = (CSTKEventWrapper) received.get(0);
        assertTrue(first.getEvent() instanceof VehicleAdded);
        // getSourceCSTK yields the toolkit instance itself, so its control station id shows that
        // the entered value reached it.
        SimulatedVehicleToolKit toolkit = (SimulatedVehicleToolKit) first.getSourceCSTK();
        assertEquals(42, toolkit.getControlStationId(), "built with the id entered");
        assertEquals(42, ((VehicleAdded) first.getEvent()).systemId);
        assertTrue(heartbeatsOfOthers.isEmpty(), "the condition on systemId filters the heartbeats");
        assertTrue(EventManager.getInstance().getWitnessedEventClasses().contains(Heartbeat.class));

        EventBrowserScrollPane browser = onEdt(() -> {
            EventBrowserScrollPane pane = new EventBrowserScrollPane();
            pane.buildTree();
            return pane;
        });
        JTree tree = browser.getTree();
        assertTrue(onEdt(() -> {
            // getRowCount grows as rows expand, so this loop also reaches and expands the children
            // it has just revealed.
            for (int row = 0; row < tree.getRowCount(); row++) {
                tree.expandRow(row);
            }
            for (int row = 0; row < tree.getRowCount(); row++) {
                // A node whose text contains "timeStamp" shows that a heartbeat field was listed
                // under the witnessed event class.
                if (tree.getPathForRow(row).getLastPathComponent().toString().contains("timeStamp")) {
                    return true;
                }
            }
            return false;
        }), "the browser shows the heartbeat's fields");

        clickLater(menuItem(frame, "Tools", "Options"));
        OptionsGUI options = waitForWindow(OptionsGUI.class, d -> true);
        JList<?> entries = find(options, JList.class, (String) null);
        assertTrue(onEdt(() -> ModuleManagersTest.rowsNow(entries)).contains("Simulated Vehicle Toolkit"));
        JCheckBox setting = find(options, JCheckBox.class, "Send heartbeats");
        // The box starts selected. Unchecking it and pressing Cancel must leave it selected again.
        onEdt(() -> setting.setSelected(false));
        onEdt(() -> find(options, JButton.class, "Cancel").doClick());
        assertTrue(setting.isSelected(), "Cancel drops the change");
        onEdt(() -> setting.setSelected(false));
        // This time Apply must carry the unchecked box through to the toolkit, which then stops
        // sending heartbeats.
        onEdt(() -> find(options, JButton.class, "Apply").doClick());
        assertFalse(toolkit.isSendingHeartbeats(), "Apply keeps it");
    }

    @Test
    void theEventBrowserRunsOnItsOwn() throws Exception {
        EventTreeModel.main(new String[0]);
        // EventTreeModel.main opens its own frame with this title. Its tree root must have at
        // least one child.
        JFrame browser = waitForWindow(JFrame.class, f -> "Event Tree Browser Test".equals(f.getTitle()));
        TreeModel model = find(browser, JTree.class, (String) null).getModel();
        assertTrue(model.getChildCount(model.getRoot()) > 0);
        onEdt(() -> browser.dispose());
    }
}
