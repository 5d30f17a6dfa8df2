/*
 * Plain stand-in for the smart-home platform's devices: a simulated device keeps its serial
 * number, its properties (with "Location"), its listeners and its state, and prints each change.
 */
package simulator;

import fr.liglab.adele.icasa.device.DeviceListener;
import fr.liglab.adele.icasa.device.GenericDevice;
import fr.liglab.adele.icasa.device.light.BinaryLight;
import fr.liglab.adele.icasa.device.light.DimmerLight;
import fr.liglab.adele.icasa.device.light.Photometer;
import fr.liglab.adele.icasa.device.presence.PresenceSensor;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class SimulatedDevice implements GenericDevice {

    public static final String LOCATION = "Location";
    public static final String SENSED_PRESENCE = "presenceSensor.sensedPresence";

    private final String serial;
    protected final Map<String, Object> properties = new ConcurrentHashMap<>();
    public final List<DeviceListener> listeners = new CopyOnWriteArrayList<>();

    SimulatedDevice(String serial, String location) {
        this.serial = serial;
        properties.put(LOCATION, location);
    }

    @Override
    public String getSerialNumber() {
        return serial;
    }

    @Override
    public Object getPropertyValue(String propertyName) {
        return properties.get(propertyName);
    }

    @Override
    public void addListener(DeviceListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(DeviceListener listener) {
        listeners.remove(listener);
    }

    public static class Light extends SimulatedDevice implements BinaryLight {
        public volatile boolean on;

        Light(String serial, String location) {
            super(serial, location);
        }

        @Override
        public void setPowerStatus(boolean on) {
            // The state is kept only in this field and no listener is told, unlike iCasa, where
            // power status is a device property whose change reaches the light's listeners.
            this.on = on;
            System.out.println("binary light " + getSerialNumber() + (on ? " on" : " off"));
        }
    }

    public static class Dimmer extends SimulatedDevice implements DimmerLight {
        public volatile double level;

        Dimmer(String serial, String location) {
            super(serial, location);
        }

        @Override
        public void setPowerLevel(double level) {
            // The level is kept only in this field, with no property change sent to listeners,
            // unlike iCasa's dimmer light.
            this.level = level;
            System.out.println("dimmer " + getSerialNumber() + " level " + level);
        }
    }

    public static class Meter extends SimulatedDevice implements Photometer {
        private final double lux;

        Meter(String serial, String location, double lux) {
            super(serial, location);
            this.lux = lux;
        }

        @Override
        public double getIlluminance() {
            return lux;
        }
    }

    public static class Presence extends SimulatedDevice implements PresenceSensor {

        Presence(String serial, String location) {
            super(serial, location);
            properties.put(SENSED_PRESENCE, false);
        }

        /** Sets the sensed presence and tells every listener the old and the new value. */
        void sense(boolean present) {
            Object old = properties.put(SENSED_PRESENCE, present);
            System.out.println("presence sensor " + getSerialNumber() + " senses " + (present ? "presence" : "nobody"));
            for (DeviceListener listener : listeners) {
                listener.devicePropertyModified(this, SENSED_PRESENCE, old, present);
            }
        }
    }
}
