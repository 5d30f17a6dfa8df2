/*
 * Plain stand-in for the smart-home platform that hosts the follow-me component. It embeds the
 * real Felix framework, exports the stand-in API packages to it, installs the real iPOJO bundle
 * and the built follow-me bundle, and reads commands, one a line, from standard input.
 */
package simulator;

import fr.liglab.adele.icasa.device.light.BinaryLight;
import fr.liglab.adele.icasa.device.light.DimmerLight;
import fr.liglab.adele.icasa.device.light.Photometer;
import fr.liglab.adele.icasa.device.presence.PresenceSensor;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.apache.felix.framework.Felix;
import org.example.time.MomentOfTheDay;
import org.example.time.MomentOfTheDayService;
import org.osgi.framework.BundleContext;
import org.osgi.framework.Constants;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

import ter.adele.energySensor.energySensorService;

public class Simulator {

    static final String COMPONENT_SERVICE = "com.example.bimary.follow.me.FollowMeConfiguration";
    static final String[] BUNDLES = {"target/sim/org.apache.felix.ipojo.jar", "target/binary-follow-me.jar"};
    static final String USAGE = "commands: binary|dimmer|presence SERIAL ROOM, photometer SERIAL ROOM LUX, "
            + "remove SERIAL, sense SERIAL true|false, moment MORNING|AFTERNOON|EVENING|NIGHT, call METHOD [ARG], quit";

    public final SimulatedTimeService time = new SimulatedTimeService();
    public final SimulatedEnergySensor energy = new SimulatedEnergySensor();
    public final Map<String, SimulatedDevice> devices = new HashMap<>();
    private final Map<String, ServiceRegistration<?>> registrations = new HashMap<>();
    private final Felix framework;
    private final BundleContext context;

    /** Starts the framework with both bundles and waits until the component provides its service. */
    public Simulator() throws Exception {
        Map<String, String> config = new HashMap<>();
        config.put(Constants.FRAMEWORK_STORAGE, "target/felix-cache");
        config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
        config.put(Constants.FRAMEWORK_SYSTEMPACKAGES_EXTRA, "fr.liglab.adele.icasa.device,"
                + "fr.liglab.adele.icasa.device.light,fr.liglab.adele.icasa.device.presence,"
                + "org.example.time,ter.adele.energySensor");
        framework = new Felix(config);
        framework.start();
        context = framework.getBundleContext();
        context.registerService(MomentOfTheDayService.class, time, null);
        context.registerService(energySensorService.class, energy, null);
        for (String bundle : BUNDLES) {
            context.installBundle(new File(bundle).toURI().toString()).start();
        }
        component();
    }

    /** Runs one console command; a wrong command or argument throws IllegalArgumentException. */
    public void execute(String line) throws Exception {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "binary":
                add(new SimulatedDevice.Light(arg(words, 1, 3), words[2]), BinaryLight.class);
                break;
            case "dimmer":
                add(new SimulatedDevice.Dimmer(arg(words, 1, 3), words[2]), DimmerLight.class);
                break;
            case "presence":
                add(new SimulatedDevice.Presence(arg(words, 1, 3), words[2]), PresenceSensor.class);
                break;
            case "photometer":
                add(new SimulatedDevice.Meter(arg(words, 1, 4), words[2], Double.parseDouble(words[3])), Photometer.class);
                break;
            case "remove":
                device(arg(words, 1, 2));
                registrations.remove(words[1]).unregister();
                devices.remove(words[1]);
                System.out.println("removed " + words[1]);
                break;
            case "sense":
                SimulatedDevice sensor = device(arg(words, 1, 3));
                if (!(sensor instanceof SimulatedDevice.Presence)) {
                    throw new IllegalArgumentException(words[1] + " is not a presence sensor");
                }
                ((SimulatedDevice.Presence) sensor).sense(bool(words[2]));
                break;
            case "moment":
                time.setMoment(MomentOfTheDay.valueOf(arg(words, 1, 2)));
                break;
            case "call":
                Object result = call(arg(words, 1, words.length == 3 ? 3 : 2), words.length == 3 ? words[2] : null);
                System.out.println(result instanceof double[] ? Arrays.toString((double[]) result) : String.valueOf(result));
                break;
            default:
                throw new IllegalArgumentException("unknown command " + words[0] + "; " + USAGE);
        }
    }

    /** Calls the public method of the component with that name and at most one argument. */
    public Object call(String name, String argument) throws Exception {
        Object component = component();
        for (Method method : component.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == (argument == null ? 0 : 1)) {
                Object[] args = argument == null ? new Object[0]
                        : new Object[]{convert(argument, method.getParameterTypes()[0])};
                try {
                    return method.invoke(component, args);
                } catch (InvocationTargetException e) {
                    throw new IllegalArgumentException(name + " failed: " + e.getCause());
                }
            }
        }
        throw new IllegalArgumentException("the component has no public method " + name
                + (argument == null ? " without argument" : " with one argument"));
    }

    /** Stops the framework, which invalidates the component. */
    public void stop() throws Exception {
        framework.stop();
        framework.waitForStop(10000);
    }

    /** The component, found through its service: the bundle holds its own copy of its classes. */
    private Object component() throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        ServiceReference<?>[] references;
        while ((references = context.getAllServiceReferences(COMPONENT_SERVICE, null)) == null) {
            if (System.currentTimeMillis() > deadline) {
                throw new IllegalStateException("the follow-me component provides no service");
            }
            Thread.sleep(50);
        }
        return context.getService(references[0]);
    }

    private void add(SimulatedDevice device, Class<?> api) {
        if (devices.containsKey(device.getSerialNumber())) {
            throw new IllegalArgumentException("a device " + device.getSerialNumber() + " exists already");
        }
        devices.put(device.getSerialNumber(), device);
        registrations.put(device.getSerialNumber(), context.registerService(api.getName(), device, null));
        System.out.println("added " + api.getSimpleName() + " " + device.getSerialNumber());
    }

    private SimulatedDevice device(String serial) {
        SimulatedDevice device = devices.get(serial);
        if (device == null) {
            throw new IllegalArgumentException("no device " + serial);
        }
        return device;
    }

    private static Object convert(String value, Class<?> type) {
        if (type == double.class) {
            return Double.valueOf(value);
        } else if (type == int.class) {
            return Integer.valueOf(value);
        } else if (type == boolean.class) {
            return bool(value);
        } else if (type.isEnum()) {
            return Enum.valueOf(type.asSubclass(Enum.class), value);
        } else if (type == String.class) {
            return value;
        }
        throw new IllegalArgumentException("cannot pass an argument of type " + type.getName());
    }

    private static boolean bool(String value) {
        if (!value.equals("true") && !value.equals("false")) {
            throw new IllegalArgumentException("expected true or false, not " + value);
        }
        return Boolean.parseBoolean(value);
    }

    /** Checks the command's word count and returns the word at index. */
    private static String arg(String[] words, int index, int count) {
        if (words.length != count) {
            throw new IllegalArgumentException(words[0] + " takes " + (count - 1) + " argument(s); " + USAGE);
        }
        return words[index];
    }

    public static void main(String[] args) throws Exception {
        Simulator simulator = new Simulator();
        System.out.println("ready; " + USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                simulator.execute(line);
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
        simulator.stop();
    }
}
