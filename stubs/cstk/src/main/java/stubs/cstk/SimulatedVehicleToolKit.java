/* Stand-in for a vehicle's data link, which cannot be had here: a toolkit with one simulated vehicle. */
package stubs.cstk;

import com.sollebex.ControlStationToolKit.ControlStationToolKit;
import com.sollebex.ControlStationToolKit.PayloadNotValidException;
import com.sollebex.ControlStationToolKit.VehicleNotValidException;
import com.sollebex.ControlStationToolKit.CommonObjects.Loiter;
import com.sollebex.ControlStationToolKit.CommonObjects.Mission;
import com.sollebex.ControlStationToolKit.CommonObjects.OptionPanel;
import com.sollebex.ControlStationToolKit.CommonObjects.SubsystemReport;
import com.sollebex.ControlStationToolKit.CommonObjects.Waypoint;
import com.sollebex.ControlStationToolKit.Enums.AltitudeType;
import com.sollebex.ControlStationToolKit.Enums.OverrideStrategy;
import com.sollebex.ControlStationToolKit.Enums.PayloadReferenceFrame;
import com.sollebex.ControlStationToolKit.Enums.SpeedType;
import com.sollebex.ControlStationToolKit.Enums.TerminateMode;
import com.sollebex.ControlStationToolKit.Enums.VehicleMode;
import com.sollebex.ControlStationToolKit.Events.CustomUserEvent;
import com.sollebex.ControlStationToolKit.Events.Heartbeat;
import com.sollebex.ControlStationToolKit.Events.VehicleAdded;
import java.awt.FlowLayout;
import java.net.InetAddress;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;

/**
 * A control station toolkit with one simulated vehicle, whose id is the control station id the
 * toolkit is built with. From its own thread it puts a VehicleAdded, then a Heartbeat each second
 * while its option "Send heartbeats" is on, into its event buffer. Every command does nothing.
 */
public class SimulatedVehicleToolKit implements ControlStationToolKit {
    private final int controlStationId;
    private final Vector<Object> events = new Vector<Object>();
    private volatile boolean sendHeartbeats = true;
    private final HeartbeatOptions options = new HeartbeatOptions();

    public SimulatedVehicleToolKit(int controlStationId) {
        this.controlStationId = controlStationId;
        Thread link = new Thread(this::simulate, "Simulated vehicle link " + controlStationId);
        link.setDaemon(true);
        link.start();
    }

    public int getControlStationId() {
        return controlStationId;
    }

    private void simulate() {
        VehicleAdded added = new VehicleAdded();
        added.systemId = controlStationId;
        added.description = "Simulated vehicle of control station " + controlStationId;
        added.tailNumber = "SIM-" + controlStationId;
        events.add(added);
        while (!Thread.currentThread().isInterrupted()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            if (sendHeartbeats) {
                Heartbeat beat = new Heartbeat();
                beat.systemId = controlStationId;
                beat.timeStamp = System.currentTimeMillis() / 1000.0;
                events.add(beat);
            }
        }
    }

    /** The toolkit's option panel: one setting, kept by apply and dropped by cancel. */
    public class HeartbeatOptions extends OptionPanel {
        final JCheckBox checkSendHeartbeats = new JCheckBox("Send heartbeats", true);

        HeartbeatOptions() {
            setLayout(new FlowLayout(FlowLayout.LEFT));
            add(checkSendHeartbeats);
        }

        public void apply() {
            sendHeartbeats = checkSendHeartbeats.isSelected();
        }

        public void cancel() {
            checkSendHeartbeats.setSelected(sendHeartbeats);
        }
    }

    public boolean isSendingHeartbeats() {
        return sendHeartbeats;
    }

    public Vector<Object> getEventBuffer() {
        return events;
    }

    public String getVersion() {
        return cstkVersion;
    }

    public String getName() {
        return "Simulated Vehicle Toolkit";
    }

    public OptionPanel getOptionsGUI() {
        return options;
    }

    public ImageIcon getIcon() {
        return null;
    }

    // Commands and queries of the vehicle link: nothing to do for the simulated vehicle.
    public void requestMonitor(int vehicle, InetAddress interfaceAddress) { }
    public void requestMonitor(int vehicle, int connectionNum, InetAddress interfaceAddress) { }
    public void requestControl(int vehicle, InetAddress interfaceAddress, boolean takeControlIfAlreadyControlled) { }
    public void requestControl(int vehicle, int connectionNum, InetAddress interfaceAddress, boolean takeControlIfAlreadyControlled) { }
    public void disconnect(int vehicle) { }
    public void disconnect(int vehicle, int connectionNum) { }
    public String getCountryOfOrigin(int vehicle) { return ""; }
    public void setAltitudeOverride(int vehicle, OverrideStrategy mode) throws VehicleNotValidException { }
    public void setSpeedOverride(int vehicle, OverrideStrategy mode) throws VehicleNotValidException { }
    public void setHeadingOverride(int vehicle, OverrideStrategy mode) throws VehicleNotValidException { }
    public void setAltitudeType(int vehicle, AltitudeType altitudeType) throws VehicleNotValidException { }
    public AltitudeType getAltitudeType(int vehicle) throws VehicleNotValidException { return null; }
    public void setSpeedType(int vehicle, SpeedType speedType) throws VehicleNotValidException { }
    public SpeedType getSpeedType(int vehicle) throws VehicleNotValidException { return null; }
    public boolean commandStandby(int vehicle) throws VehicleNotValidException { return false; }
    public boolean commandManualControl(int vehicle) throws VehicleNotValidException { return false; }
    public boolean commandLaunch(int vehicle) throws VehicleNotValidException { return false; }
    public boolean commandRecover(int vehicle, boolean manual) throws VehicleNotValidException { return false; }
    public boolean command(int vehicle, Loiter loiter) throws VehicleNotValidException { return false; }
    public boolean command(int vehicle, Mission mplan) throws VehicleNotValidException { return false; }
    public boolean command(int vehicle, Waypoint waypoint) throws VehicleNotValidException { return false; }
    public boolean updateWaypoint(int vehicle, Waypoint waypoint) throws VehicleNotValidException { return false; }
    public VehicleMode getMode(int vehicle) throws VehicleNotValidException { return null; }
    public boolean requestMissionDownload(int vehicle) throws VehicleNotValidException { return false; }
    public void cancelMissionUpload(int vehicle) throws VehicleNotValidException { }
    public void cancelMissionDownload(int vehicle) throws VehicleNotValidException { }
    public boolean terminateMission(int vehicle, TerminateMode terminateMode) throws VehicleNotValidException { return false; }
    public TerminateMode getTerminateMissionState(int vehicle) throws VehicleNotValidException { return null; }
    public boolean setHeading(int vehicle, float heading) throws VehicleNotValidException { return false; }
    public boolean setHeadingRate(int vehicle, float rate) throws VehicleNotValidException { return false; }
    public boolean setRateLimitedHeading(int vehicle, float heading, float rate) throws VehicleNotValidException { return false; }
    public boolean setCourse(int vehicle, float course) throws VehicleNotValidException { return false; }
    public boolean setRateLimitedCourse(int vehicle, float course, float rate) throws VehicleNotValidException { return false; }
    public boolean setAltitude(int vehicle, float altitude, AltitudeType altType) throws VehicleNotValidException { return false; }
    public boolean setAltitudeRate(int vehicle, float rate, AltitudeType altType) throws VehicleNotValidException { return false; }
    public boolean setRateLimitedAltitude(int vehicle, float altitude, float rate, AltitudeType altType) throws VehicleNotValidException { return false; }
    public boolean setSpeed(int vehicle, float speed, SpeedType speedType) throws VehicleNotValidException { return false; }
    public void setLights(int vehicle, short lightConfig) throws VehicleNotValidException { }
    public int getLights(int vehicle) throws VehicleNotValidException { return 0; }
    public void requestSubsystemInformation(int vehicle, int subsystem) throws VehicleNotValidException { }
    public void requestDetailedSybsystemInformation(int vehicle, SubsystemReport systemReport) throws VehicleNotValidException { }
    public String getVehicleType(int vehicle) throws VehicleNotValidException { return ""; }
    public String getVehicleSubType(int vehicle) throws VehicleNotValidException { return ""; }
    public void updateLoiterPosition(int vehicle, double latitude, double longitude) throws VehicleNotValidException { }
    public void getAdditionalAlertInformation(int vehicle, int alertId) throws VehicleNotValidException { }
    public void payloadSetAzimuthAngle(int vehicle, int payload, float degrees) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadSetElevationAngle(int vehicle, int payload, float degrees) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadSetHorizontalSlewRate(int vehicle, int payload, float rate) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadSetVerticalSlewRate(int vehicle, int payload, float rate) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadSetHorizontalFieldOfView(int vehicle, int payload, float degrees) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadSetVerticalFieldOfView(int vehicle, int payload, float degrees) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadZoomIn(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadZoomOut(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadZoomStop(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadSetStarepoint(int vehicle, int payload, double latitude, double longitude, float altitude) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadSetFocus(int vehicle, int payload, float focalLength) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadFocusNear(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadFocusFar(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadFocusStop(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadEnableAutoFocus(int vehicle, int payload, boolean enable) throws VehicleNotValidException, PayloadNotValidException { }
    public boolean payloadGetAutoFocus(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException { return false; }
    public void payloadSetAltitudeType(int vehicle, int payload, AltitudeType altitudeType) throws VehicleNotValidException, PayloadNotValidException { }
    public AltitudeType payloadGetAltitudeType(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException { return null; }
    public void payloadSetReferenceFrame(int vehicle, int payload, PayloadReferenceFrame referenceFrame) throws VehicleNotValidException, PayloadNotValidException { }
    public PayloadReferenceFrame payloadGetReferenceFrame(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException { return null; }
    public void payloadStow(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadCage(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadInitialize(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadStandby(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadCalibrate(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadCommandMission(int vehicle, int payload, Mission mission) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadAutoTrack(int vehicle, int payload) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadEnableColor(int vehicle, int payload, boolean enable) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadSetBlackHot(int vehicle, int payload, boolean blackHot) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadEnableEOOutput(int vehicle, int payload, boolean enable) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadEnableIROutput(int vehicle, int payload, boolean enable) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadEnableLaserRangeFinder(int vehicle, int payload, boolean enable) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadFireLaserRangeFinder(int vehicle, int payload, boolean lase, boolean singleShot) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadEnableLaserDesignator(int vehicle, int payload, boolean enable) throws VehicleNotValidException, PayloadNotValidException { }
    public void payloadFireLaserDesignator(int vehicle, int payload, short pulseCode, boolean lase) throws VehicleNotValidException, PayloadNotValidException { }
    public void sendCustomUserEvent(CustomUserEvent customEvent) throws VehicleNotValidException { }}
