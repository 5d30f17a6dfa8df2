/*
 * Drives the lights of a room from its presence sensor while keeping their total consumption near
 * a configured energy limit. When a sensor's sensedPresence property changes in a known room, the
 * handler gathers that room's binary and dimmer lights and fills an array with one consumption
 * value per light. It passes that array with max_energy to ClosestSumAlgorithm, counts how many
 * binary and dimmer consumptions the result holds, and switches only that many lights of each
 * kind. start registers with the moment-of-the-day service, whose callbacks record the moment and
 * pass it to the energy sensor service; stop unregisters. Each public method and each field access
 * can be routed through an iPOJO InstanceManager, chosen per member by boolean flags that
 * _setInstanceManager sets once.
 */
package com.example.bimary.follow.me;

import fr.liglab.adele.icasa.device.DeviceListener;
import fr.liglab.adele.icasa.device.GenericDevice;
import fr.liglab.adele.icasa.device.light.BinaryLight;
import fr.liglab.adele.icasa.device.light.DimmerLight;
import fr.liglab.adele.icasa.device.light.Photometer;
import fr.liglab.adele.icasa.device.presence.PresenceSensor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.DoubleStream;

import org.apache.felix.ipojo.ComponentInstance;
import org.apache.felix.ipojo.InstanceManager;
import org.apache.felix.ipojo.Pojo;
import org.example.time.MomentOfTheDay;
import org.example.time.MomentOfTheDayListener;
import org.example.time.MomentOfTheDayService;

import ter.adele.energySensor.energySensorService;

/**
 * Acts as presence-sensor listener, moment-of-the-day listener and FollowMeConfiguration holder at
 * once; its settings are plain fields read by the presence handler at each change, so a new
 * setting only shows up at the next presence change in a known room and does not re-switch lights
 * already set.
 */
public class BinaryFollowMeImpl implements DeviceListener, FollowMeConfiguration, MomentOfTheDayListener, Pojo
{

    /**
     * Bound device arrays, always read through their __get accessors; the bind methods below only
     * log, so the lights the handler sees come from these arrays as filled for this instance, not
     * from anything the bind bodies store.
     */
    private BinaryLight[] binaryLight;
    private PresenceSensor[] presenceSensors;
    private DimmerLight[] dimmerLights;
    private Photometer[] photometer;

    /**
     * Receives the room of every presence change in a known room and the name of each new moment
     * of the day; it is called without a null check, so it must be set before either event
     * arrives.
     */
    private energySensorService sensorService;
    public static final String USER_PROP_ILLUMINANCE = "illuminance";

    public static final String USER_PROP_ILLUMINANCE_VALUE_SOFT = "SOFT";
    public static final String USER_PROP_ILLUMINANCE_VALUE_MEDIUM = "MEDIUM";
    public static final String USER_PROP_ILLUMINANCE_VALUE_FULL = "FULL";

    /**
     * Device property holding the room name; lights and photometers are matched to the sensor's
     * room with String.equals, so names must match exactly, case included.
     */
    public static final String LOCATION_PROPERTY_NAME = "Location";
    /**
     * Room value for which a presence change is dropped before any service call or light change.
     */
    public static final String LOCATION_UNKNOWN = "unknown";

    /**
     * Uppercase name of the latest moment of the day, written only by momentOfTheDayHasChanged and
     * handed as a string to the energy sensor service.
     */
    private String moment;
    /**
     * Enum form of the same moment, set through setMomentOfTheDay before moment itself is updated.
     */
    private MomentOfTheDay momentOfTheDay;

    /**
     * Stored and returned through the FollowMeConfiguration getter and setter; the presence
     * handler caps lights with maxBinLights and maxDimLights, which it recomputes at each change.
     */
    private int max_lights;
    /**
     * Power level given to each chosen dimmer when presence appears; the constructor sets 0.5, and
     * the value goes unchanged to DimmerLight.setPowerLevel.
     */
    private double persentage;
    private boolean onlyDim = false;
    /**
     * Target total consumption passed as the first argument to ClosestSumAlgorithm; the
     * constructor does not set it, so it stays 0.0 until setMaximumAllowedEnergyInRoom is called.
     */
    private double  max_energy;
    /**
     * Consumption written into every binary-light slot of the candidate array, and the exact value
     * setMaxBinLights looks for in the result; it must differ from dimConsumption, or each
     * matching entry would count as both kinds.
     */
    public    double binConsumption;
    /**
     * Consumption written into every dimmer slot, and the exact value setMaxDimLights counts in
     * the result; the constructor sets 90.0 against 80.0 for binary lights.
     */
    public    double dimConsumption;
    /**
     * Cap on how many of the room's binary lights, in list order, the handler switches; recomputed
     * from scratch at each presence change in a known room.
     */
    private int maxBinLights;
    /**
     * Same cap for dimmer lights, counted from the same result array.
     */
    private int maxDimLights;
    /**
     * Consumptions chosen at the last presence change in a known room, null before any.
     */
    private double[] lightsCombination;

    /**
     * Used by start to register and by stop to unregister this listener; both call it without a
     * null check, so it must be set before the lifecycle calls run.
     */
    private MomentOfTheDayService motdService;

    // Every public method below goes through the instance manager when it intercepts that method.
    public void bindBinaryLight(BinaryLight binaryLight, Map properties){
        // With the flag false, as after the public constructor, the call goes straight to the
        // body; otherwise the manager is told of entry with the arguments, of exit with null since
        // nothing is returned, and of any Throwable through onError, after which the same
        // Throwable is rethrown to the caller.
        if (!__MbindBinaryLight$fr_liglab_adele_icasa_device_light_BinaryLight$java_util_Map) {
            __M_bindBinaryLight(binaryLight, properties);
            return;
        }
        try {
            __IM.onEntry(this, "bindBinaryLight$fr_liglab_adele_icasa_device_light_BinaryLight$java_util_Map", new Object[]{binaryLight, properties});
            __M_bindBinaryLight(binaryLight, properties);
            __IM.onExit(this, "bindBinaryLight$fr_liglab_adele_icasa_device_light_BinaryLight$java_util_Map", null);
        } catch (Throwable e) {
            __IM.onError(this, "bindBinaryLight$fr_liglab_adele_icasa_device_light_BinaryLight$java_util_Map", e);
            throw e;
        }
    }

    /**
     * Only logs the serial number; the light is not kept here, and the handler finds lights
     * through the binaryLight array instead.
     */
    private void __M_bindBinaryLight(BinaryLight binaryLight, Map properties){
    	 System.out.println("bind binary light" + binaryLight.getSerialNumber());

    }
   
    public void unbindBinaryLight(BinaryLight binaryLight, Map properties){
        if (!__MunbindBinaryLight$fr_liglab_adele_icasa_device_light_BinaryLight$java_util_Map) {
            __M_unbindBinaryLight(binaryLight, properties);
            return;
        }
        try {
            __IM.onEntry(this, "unbindBinaryLight$fr_liglab_adele_icasa_device_light_BinaryLight$java_util_Map", new Object[]{binaryLight, properties});
            __M_unbindBinaryLight(binaryLight, properties);
            __IM.onExit(this, "unbindBinaryLight$fr_liglab_adele_icasa_device_light_BinaryLight$java_util_Map", null);
        } catch (Throwable e) {
            __IM.onError(this, "unbindBinaryLight$fr_liglab_adele_icasa_device_light_BinaryLight$java_util_Map", e);
            throw e;
        }
    }

    private void __M_unbindBinaryLight(BinaryLight binaryLight, Map properties){
    	  // Logs only, so a removed light leaves no state in this class to clean up.
    	  System.out.println("unbind binary light" + binaryLight.getSerialNumber());
    }

    /**
     * Synchronized on this instance, like unbindPresenceSensors and momentOfTheDayHasChanged, so
     * subscribing, unsubscribing and moment changes never run at the same time on one instance.
     */
    public synchronized void bindPresenceSensors(PresenceSensor presenceSensor, Map properties){
        if (!__MbindPresenceSensors$fr_liglab_adele_icasa_device_presence_PresenceSensor$java_util_Map) {
            __M_bindPresenceSensors(presenceSensor,properties);
            return;
        }
        try {
            __IM.onEntry(this, "bindPresenceSensors$fr_liglab_adele_icasa_device_presence_PresenceSensor$java_util_Map", new Object[]{presenceSensor, properties});
            __M_bindPresenceSensors(presenceSensor,properties);
            __IM.onExit(this, "bindPresenceSensors$fr_liglab_adele_icasa_device_presence_PresenceSensor$java_util_Map", null);
        } catch (Throwable e) {
            __IM.onError(this, "bindPresenceSensors$fr_liglab_adele_icasa_device_presence_PresenceSensor$java_util_Map", e);
            throw e;
        }
    }

    private void __M_bindPresenceSensors(PresenceSensor presenceSensor, Map properties){

        // Subscribing is what routes this sensor's property changes to devicePropertyModified;
        // without it the sensor would switch no light.
        presenceSensor.addListener(this);
        System.out.println("bind presence sensor" + presenceSensor.getSerialNumber());
    }
    
    public synchronized void unbindPresenceSensors(PresenceSensor presenceSensor, Map properties){
        if (!__MunbindPresenceSensors$fr_liglab_adele_icasa_device_presence_PresenceSensor$java_util_Map) {
            __M_unbindPresenceSensors(presenceSensor,properties);
            return;
        }
        try {
            __IM.onEntry(this, "unbindPresenceSensors$fr_liglab_adele_icasa_device_presence_PresenceSensor$java_util_Map", new Object[]{presenceSensor, properties});
            __M_unbindPresenceSensors(presenceSensor,properties);
            __IM.onExit(this, "unbindPresenceSensors$fr_liglab_adele_icasa_device_presence_PresenceSensor$java_util_Map", null);
        } catch (Throwable e) {
            __IM.onError(this, "unbindPresenceSensors$fr_liglab_adele_icasa_device_presence_PresenceSensor$java_util_Map", e);
            throw e;
        }
    }

    private void __M_unbindPresenceSensors(PresenceSensor presenceSensor, Map properties){
    	// Stops callbacks from a departing sensor, so it cannot switch lights after it is unbound.
    	presenceSensor.removeListener(this);
    	System.out.println("unbind p.sensor" + presenceSensor.getSerialNumber());
    }

    public void bindPhotometer(Photometer photometer, Map properties) {
        if (!__MbindPhotometer$fr_liglab_adele_icasa_device_light_Photometer$java_util_Map) {
            __M_bindPhotometer(photometer,properties);
            return;
        }
        try {
            __IM.onEntry(this, "bindPhotometer$fr_liglab_adele_icasa_device_light_Photometer$java_util_Map", new Object[]{photometer, properties});
            __M_bindPhotometer(photometer,properties);
            __IM.onExit(this, "bindPhotometer$fr_liglab_adele_icasa_device_light_Photometer$java_util_Map", null);
        } catch (Throwable e) {
            __IM.onError(this, "bindPhotometer$fr_liglab_adele_icasa_device_light_Photometer$java_util_Map", e);
            throw e;
        }
    }

    /**
     * Nothing to record: illuminance is read fresh from the photometer array at each query.
     */
    private void __M_bindPhotometer(Photometer photometer, Map properties){
    	
    }
    public void unbindPhotometer(Photometer photometer, Map properties) {
        if (!__MunbindPhotometer$fr_liglab_adele_icasa_device_light_Photometer$java_util_Map) {
            __M_unbindPhotometer(photometer,properties);
            return;
        }
        try {
            __IM.onEntry(this, "unbindPhotometer$fr_liglab_adele_icasa_device_light_Photometer$java_util_Map", new Object[]{photometer, properties});
            __M_unbindPhotometer(photometer,properties);
            __IM.onExit(this, "unbindPhotometer$fr_liglab_adele_icasa_device_light_Photometer$java_util_Map", null);
        } catch (Throwable e) {
            __IM.onError(this, "unbindPhotometer$fr_liglab_adele_icasa_device_light_Photometer$java_util_Map", e);
            throw e;
        }
    }

    private void __M_unbindPhotometer(Photometer photometer, Map properties){
    	
    }

    public void bindDimmerLights(DimmerLight dimmerLight, Map properties){
        if (!__MbindDimmerLights$fr_liglab_adele_icasa_device_light_DimmerLight$java_util_Map) {
            __M_bindDimmerLights(dimmerLight,properties);
            return;
        }
        try {
            __IM.onEntry(this, "bindDimmerLights$fr_liglab_adele_icasa_device_light_DimmerLight$java_util_Map", new Object[]{dimmerLight, properties});
            __M_bindDimmerLights(dimmerLight,properties);
            __IM.onExit(this, "bindDimmerLights$fr_liglab_adele_icasa_device_light_DimmerLight$java_util_Map", null);
        } catch (Throwable e) {
            __IM.onError(this, "bindDimmerLights$fr_liglab_adele_icasa_device_light_DimmerLight$java_util_Map", e);
            throw e;
        }
    }

    private void __M_bindDimmerLights(DimmerLight dimmerLight, Map properties){
    	// Logs only; dimmers are found through the dimmerLights array when presence changes.
    	System.out.println("bind dimm light" + dimmerLight.getSerialNumber());
    }
    public void unbindDimmerLights(DimmerLight dimmerLight, Map properties){
        if (!__MunbindDimmerLights$fr_liglab_adele_icasa_device_light_DimmerLight$java_util_Map) {
            __M_unbindDimmerLights(dimmerLight,properties);
            return;
        }
        try {
            __IM.onEntry(this, "unbindDimmerLights$fr_liglab_adele_icasa_device_light_DimmerLight$java_util_Map", new Object[]{dimmerLight, properties});
            __M_unbindDimmerLights(dimmerLight,properties);
            __IM.onExit(this, "unbindDimmerLights$fr_liglab_adele_icasa_device_light_DimmerLight$java_util_Map", null);
        } catch (Throwable e) {
            __IM.onError(this, "unbindDimmerLights$fr_liglab_adele_icasa_device_light_DimmerLight$java_util_Map", e);
            throw e;
        }
    }

    private void __M_unbindDimmerLights(DimmerLight dimmerLight, Map properties){
    	System.out.println("unbind dimm light" + dimmerLight.getSerialNumber());
    }

    /**
     * Passes null, so _setInstanceManager returns at once, every interception flag stays false and
     * every field is read and written directly; getComponentInstance then returns null.
     */
    public BinaryFollowMeImpl() {
        this(null);
    }
    

    //DEALS WITH THE LAUNCHING/STOP OF THE COMPONENT
    public void stop(){
        if (!__Mstop) {
            __M_stop();
            return;
        }
        try {
            __IM.onEntry(this, "stop", new Object[0]);
            __M_stop();
            __IM.onExit(this, "stop", null);
        } catch (Throwable e) {
            __IM.onError(this, "stop", e);
            throw e;
        }
    }
    private void __M_stop(){
    	 // Unregistering first means no moment change reaches this instance after it stops.
    	 __getmotdService().unregister(this);
         System.out.println("Component stopping...");
   
    }

    public void start(){
        if (!__Mstart) {
            __M_start();
            return;
        }
        try {
            __IM.onEntry(this, "start", new Object[0]);
            __M_start();
            __IM.onExit(this, "start", null);
        } catch (Throwable e) {
            __IM.onError(this, "start", e);
            throw e;
        }
    }
    /**
     * Needs motdService set beforehand; once registered, each moment change reaches
     * momentOfTheDayHasChanged, which passes it on to the energy sensor service.
     */
    private void __M_start(){
        System.out.println("Component starting...");

        //the component registers as a MomentOfTheDayListener so as to receive automatic calls
        //on the momentOfTheDayHasChanged method
        __getmotdService().register(this);
    }

    /** IMPLEMENTATION OF DEVICELISTENER
     */
    @Override
    public void devicePropertyAdded(GenericDevice device, String name) {
        if (!__MdevicePropertyAdded$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String) {
            __M_devicePropertyAdded(device,name);
            return;
        }
        try {
            __IM.onEntry(this, "devicePropertyAdded$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String", new Object[]{device, name});
            __M_devicePropertyAdded(device,name);
            __IM.onExit(this, "devicePropertyAdded$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String", null);
        } catch (Throwable e) {
            __IM.onError(this, "devicePropertyAdded$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String", e);
            throw e;
        }
    }
    /**
     * Added properties are ignored; only modifications of sensedPresence cause any action.
     */
    private void __M_devicePropertyAdded(GenericDevice device, String name){
    	
    }

    /*
    * WHEN THE DETECTION BY A PRESENCE SENSOR CHANGES, THIS METHOD IS CALLED.
    * IT UPDATES THE BINARY LIGHTS (TURN ON/OFF) AND THE DIMMER LIGHTS (DIM UP/DOWN)
    * IN THE SAME ROOM AS THE SENSOR.
    *
    * the GenericDevice device IS THE PRESENCE SENSOR WHICH TRIGGERED THIS CALL.
    * String name is the PROPERTY WHICH HAS BEEN MODIFIED
    *
    */

    @Override
    public void devicePropertyModified(GenericDevice device, String name, Object oldValue, Object newValue) {
        // Runs on whatever thread the sensor notifies from; unlike the bind methods it is not
        // synchronized.
        if (!__MdevicePropertyModified$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String$java_lang_Object$java_lang_Object) {
            __M_devicePropertyModified(device,name,oldValue,newValue);
            return;
        }
        try {
            __IM.onEntry(this, "devicePropertyModified$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String$java_lang_Object$java_lang_Object", new Object[]{device, name, oldValue, newValue});
            __M_devicePropertyModified(device,name,oldValue,newValue);
            __IM.onExit(this, "devicePropertyModified$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String$java_lang_Object$java_lang_Object", null);
        } catch (Throwable e) {
            __IM.onError(this, "devicePropertyModified$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String$java_lang_Object$java_lang_Object", e);
            throw e;
        }
    }

    private void __M_devicePropertyModified(GenericDevice device,String name, Object oldValue, Object newValue) {
        //The parameter device should be a PresenceSensor in the Binary Follow Me case.
        assert(device instanceof PresenceSensor) : "device must be a presence sensor";
        // One slot per light in the room, binary lights first, then dimmers. Unused slots keep
        // Java's default 0.0. A room with more than ten lights in total gets one slot per light.
        double[] avail = new double[10];
        // The cast runs whether or not assertions are enabled, so a device that is not a
        // PresenceSensor throws ClassCastException here, before its property name is looked at.
        PresenceSensor changingSensor = (PresenceSensor) device;
        // cnt and cnt2 count the binary and dimmer lights switched so far, and stop further
        // switching once they reach the caps.
        int cnt=0,cnt2=0;
        boolean off= false;

        //If the sensed presence has changed
        if (name.equals("presenceSensor.sensedPresence")) {

            // The sensor's own Location property picks the room whose lights react.
            String detectorLocation = (String) changingSensor.getPropertyValue(LOCATION_PROPERTY_NAME);
            System.out.println("The device with the serial number" + changingSensor.getSerialNumber() + " has changed");
            System.out.println("This sensor was in the room :" + detectorLocation);

            // Dropped before the energy service is called or lightsCombination is replaced, so
            // those keep their values from the last known room.
            if(detectorLocation.equals(LOCATION_UNKNOWN)){
                return;
            }

            // The energy service gets the room and then recomputes its total, once per presence
            // change in a known room and before the lights are chosen.
            __getsensorService().setLocation(detectorLocation);
            __getsensorService().calculateTottalEnergy();

            // Dimmers are fetched first but are laid out after the binary lights in avail.
            List<DimmerLight> sameLocationDimLigths = getDimmerLightFromLocation(detectorLocation);
            List<BinaryLight> sameLocationBinLigths = getBinaryLightFromLocation(detectorLocation);
            // Example: 7 binary lights and 5 dimmers give length max(10, 12) = 12, while 2 and 1
            // keep length 10, with seven trailing 0.0 entries still passed to the algorithm.
            avail = Arrays.copyOf(avail, Math.max(avail.length, sameLocationBinLigths.size() + sameLocationDimLigths.size()));

            // Example with the constructor defaults: two binary lights give avail[0] = avail[1] =
            // 80.0.
            for (int i=0;i<sameLocationBinLigths.size();i++){
                avail[i] = __getbinConsumption();
            }
            System.out.println("avail lights consumptions"+Arrays.toString(avail));

            // c is the first dimmer slot, right after the binary lights; one dimmer then gives
            // avail[2] = 90.0, so avail reads [80.0, 80.0, 90.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0,
            // 0.0].
            int c= sameLocationBinLigths.size();

            for (int j=0; j<sameLocationDimLigths.size();j++){
                avail[c+j] = __getdimConsumption();
            }
            System.out.println("avail lights consumptions with dim"+Arrays.toString(avail));


            // The result is read by value, not by position: only how many entries equal
            // binConsumption or dimConsumption matters, not which slots they came from.
            double[] closest = ClosestSumAlgorithm.greadySubSetClosestSum(__getmax_energy(),avail);
            // Stored before the counts, so getLightsCombination returns the latest choice; it is
            // replaced at every presence change in a known room, whether presence appeared or
            // left.
            __setlightsCombination(closest);
            // Example: if closest were [80.0, 90.0], maxBinLights would become 1 and maxDimLights
            // 1; entries equal to neither consumption count toward neither kind.
            setMaxBinLights(closest);
            setMaxDimLights(closest);

            System.out.println("closest sum output: " + Arrays.toString(closest));

            //ESTIMATED CONSUMPTION for the ideal SUBSET of lights
            double sum = DoubleStream.of(closest).sum();
            System.out.println("sum= "+ sum);
            System.out.println("maxbin: "+getMaxBinLights());
            System.out.println("maxdim: "+ getMaxDimLights());

            // Read for logging before and after the switch; illuminance does not decide which
            // lights change.
            double  illuminance = this.getCurrentIlluminance(detectorLocation);
            System.out.println("Illuminance by sensor: "+ illuminance);

            //For every binary light acording to the max number
            for (BinaryLight binaryLight : sameLocationBinLigths){
                //only the lights up to the max are switched
                if (cnt<getMaxBinLights()) {
                    // The new state is the inverse of the old presence value: false to true turns
                    // the light on, true to false turns it off; oldValue must be a non-null
                    // Boolean for this unboxing cast.
                    binaryLight.setPowerStatus(!(boolean) oldValue);
                    cnt++;
                }
            }

            for (DimmerLight dimmerLight : sameLocationDimLigths){
                //Change it acording to the max number
                if (cnt2<getMaxDimLights()){
                    double vOut = 0 ;
                    // Presence appearing (old value false) sets the level to persentage, 0.5 by
                    // default; presence leaving sets 0.
                    if ( !(boolean) oldValue){
                        vOut = __getpersentage();

                    }else {
                        vOut = 0;
                    }
                    dimmerLight.setPowerLevel(vOut);
                    cnt2++;
                }
            }
            // Logged after switching to show the room's illuminance once the lights have changed.
            System.out.println("Illuminance by sensor: "+ this.getCurrentIlluminance(detectorLocation));

        }
    }



    @Override
    public void devicePropertyRemoved(GenericDevice device, String name) {
        if (!__MdevicePropertyRemoved$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String) {
            __M_devicePropertyRemoved(device,name);
            return;
        }
        try {
            __IM.onEntry(this, "devicePropertyRemoved$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String", new Object[]{device, name});
            __M_devicePropertyRemoved(device,name);
            __IM.onExit(this, "devicePropertyRemoved$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String", null);
        } catch (Throwable e) {
            __IM.onError(this, "devicePropertyRemoved$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String", e);
            throw e;
        }
    }
    
    /**
     * Removed properties are ignored, so a sensor losing its Location property is not acted on
     * here.
     */
    private void __M_devicePropertyRemoved(GenericDevice device, String name){}
    
    @Override
    public void deviceRemoved(GenericDevice device) {
        if (!__MdeviceRemoved$fr_liglab_adele_icasa_device_GenericDevice) {
            __M_deviceRemoved(device);
            return;
        }
        try {
            __IM.onEntry(this, "deviceRemoved$fr_liglab_adele_icasa_device_GenericDevice", new Object[]{device});
            __M_deviceRemoved(device);
            __IM.onExit(this, "deviceRemoved$fr_liglab_adele_icasa_device_GenericDevice", null);
        } catch (Throwable e) {
            __IM.onError(this, "deviceRemoved$fr_liglab_adele_icasa_device_GenericDevice", e);
            throw e;
        }
    }

    /**
     * Device removal is ignored; sensors leave through unbindPresenceSensors instead.
     */
    private void __M_deviceRemoved(GenericDevice device){}


    /*
     * Get a list of the BinaryLights which are in the same Location String location
     */
    private synchronized List<BinaryLight> getBinaryLightFromLocation(String location){
        // Private, yet wrapped like the public methods, so the manager also sees these calls when
        // it registers them; synchronized on this instance while the list is built.
        if (!__MgetBinaryLightFromLocation$java_lang_String) {
            return __M_getBinaryLightFromLocation(location);
        }
        try {
            __IM.onEntry(this, "getBinaryLightFromLocation$java_lang_String", new Object[]{location});
            List<BinaryLight> list = __M_getBinaryLightFromLocation(location);
            __IM.onExit(this, "getBinaryLightFromLocation$java_lang_String", list);
            return list;
        } catch (Throwable e) {
            __IM.onError(this, "getBinaryLightFromLocation$java_lang_String", e);
            throw e;
        }
    }

    /**
     * Keeps each bound binary light whose Location equals the room, in array order; an empty array
     * gives an empty list, and then no binary slot of avail is filled.
     */
    private List<BinaryLight> __M_getBinaryLightFromLocation(String location){
        List<BinaryLight> binaryLightsLocation = new ArrayList<BinaryLight>();
        for (BinaryLight binLight : __getbinaryLight()){
            if (binLight.getPropertyValue(LOCATION_PROPERTY_NAME).equals(location)){
                binaryLightsLocation.add(binLight);
                System.out.println("new light" + binLight.getSerialNumber());
            }
        }
        return binaryLightsLocation;
    }

    private synchronized List<DimmerLight> getDimmerLightFromLocation(String location){
        // Same wrapping and locking as the binary-light lookup.
        if (!__MgetDimmerLightFromLocation$java_lang_String) {
            return __M_getDimmerLightFromLocation(location);
        }
        try {
            __IM.onEntry(this, "getDimmerLightFromLocation$java_lang_String", new Object[]{location});
            List<DimmerLight> list = __M_getDimmerLightFromLocation(location);
            __IM.onExit(this, "getDimmerLightFromLocation$java_lang_String", list);
            return list;
        } catch (Throwable e) {
            __IM.onError(this, "getDimmerLightFromLocation$java_lang_String", e);
            throw e;
        }
    }

    private List<DimmerLight> __M_getDimmerLightFromLocation(String location){

        // Built in array order, which fixes which dimmers count as the first maxDimLights.
        List<DimmerLight> dimmerLightsLocation = new ArrayList<DimmerLight>();

        for (DimmerLight dimlight : __getdimmerLights()){
            if (dimlight.getPropertyValue(LOCATION_PROPERTY_NAME).equals(location)){
                dimmerLightsLocation.add(dimlight);
                System.out.println("new dim light" + dimlight.getSerialNumber());

            }
        }

        return dimmerLightsLocation;
    }

    /*
     * Get the illuminance measured by the photometer in the given location
     * returns 0 if there is no photometer in that location
     */
    public double getCurrentIlluminance(String location) {
        if (!__MgetCurrentIlluminance$java_lang_String) {
            return this.__M_getCurrentIlluminance(location);
        }
        try {
            __IM.onEntry(this, "getCurrentIlluminance$java_lang_String", new Object[]{location});
            double value = this.__M_getCurrentIlluminance(location);
            __IM.onExit(this, "getCurrentIlluminance$java_lang_String", value);
            return value;
        } catch (Throwable e) {
            __IM.onError(this, "getCurrentIlluminance$java_lang_String", e);
            throw e;
        }
    }
    private double __M_getCurrentIlluminance(String location) {
        // Stays 0 when no photometer matches; when several share the room, each match overwrites
        // val, so the last one in the array wins.
        double val = 0;

        for(Photometer photom : __getphotometer()){
            if (photom.getPropertyValue(LOCATION_PROPERTY_NAME).equals(location)){
                val = photom.getIlluminance();
            }
        }
        return val;
    }


    /**
     * get the max number of Lights to turn on in an apartment
     */
    public int getMaximumNumberOfLightsToTurnOn(){
        // Returns max_lights through its accessor, so under interception the manager's value is
        // reported.
        if (!__MgetMaximumNumberOfLightsToTurnOn) {
            return this.__M_getMaximumNumberOfLightsToTurnOn();
        }
        try {
            __IM.onEntry(this, "getMaximumNumberOfLightsToTurnOn", new Object[0]);
            int value = this.__M_getMaximumNumberOfLightsToTurnOn();
            __IM.onExit(this, "getMaximumNumberOfLightsToTurnOn", value);
            return value;
        } catch (Throwable e) {
            __IM.onError(this, "getMaximumNumberOfLightsToTurnOn", e);
            throw e;
        }
    }

    private int __M_getMaximumNumberOfLightsToTurnOn(){
        return this.__getmax_lights();
    }

    /**
     * set the max number of Lights in an apartment
     */
    public void setMaximumNumberOfLightsToTurnOn(int maximumNumberOfLightsToTurnOn){
        // Stores the value only; no lights are switched by this call.
        if (!__MsetMaximumNumberOfLightsToTurnOn$int) {
            __M_setMaximumNumberOfLightsToTurnOn(maximumNumberOfLightsToTurnOn);
            return;
        }
        try {
            __IM.onEntry(this, "setMaximumNumberOfLightsToTurnOn$int", new Object[]{maximumNumberOfLightsToTurnOn});
            __M_setMaximumNumberOfLightsToTurnOn(maximumNumberOfLightsToTurnOn);
            __IM.onExit(this, "setMaximumNumberOfLightsToTurnOn$int", null);
        } catch (Throwable e) {
            __IM.onError(this, "setMaximumNumberOfLightsToTurnOn$int", e);
            throw e;
        }
    }
    private void __M_setMaximumNumberOfLightsToTurnOn(int maximumNumberOfLightsToTurnOn){
        this.__setmax_lights(maximumNumberOfLightsToTurnOn);
    }

    @Override
    public double getPersentage() {
        if (!__MgetPersentage) {
            return __M_getPersentage();
        }
        try {
            __IM.onEntry(this, "getPersentage", new Object[0]);
            double value = __M_getPersentage();
            __IM.onExit(this, "getPersentage", value);
            return value;
        } catch (Throwable e) {
            __IM.onError(this, "getPersentage", e);
            throw e;
        }
    }

    /**
     * Returns the level that will be given to dimmers at the next presence appearance.
     */
    private double __M_getPersentage() {
        return __getpersentage();
    }

    @Override
    public void setPersentage(double persentage) {
        if (!__MsetPersentage$double) {
            __M_setPersentage(persentage);
            return;
        }
        try {
            __IM.onEntry(this, "setPersentage$double", new Object[]{persentage});
            __M_setPersentage(persentage);
            __IM.onExit(this, "setPersentage$double", null);
        } catch (Throwable e) {
            __IM.onError(this, "setPersentage$double", e);
            throw e;
        }
    }

    /**
     * Takes effect at the next presence change that turns dimmers on; dimmers already lit keep
     * their level.
     */
    private void __M_setPersentage(double persentage){
        this.__setpersentage(persentage);
    }

    @Override
    public boolean isOnlyDim() {
        if (!__MisOnlyDim) {
            return __M_isOnlyDim();
        }
        try {
            __IM.onEntry(this, "isOnlyDim", new Object[0]);
            boolean value = __M_isOnlyDim();
            __IM.onExit(this, "isOnlyDim", value);
            return value;
        } catch (Throwable e) {
            __IM.onError(this, "isOnlyDim", e);
            throw e;
        }
    }

    private boolean __M_isOnlyDim() {
        // Reports the stored flag; the presence handler shown here does not branch on it.
        return __getonlyDim();
    }

    @Override
    public void setOnlyDim(boolean onlyDim) {
        if (!__MsetOnlyDim$boolean) {
            __M_setOnlyDim(onlyDim);
            return;
        }
        try {
            __IM.onEntry(this, "setOnlyDim$boolean", new Object[]{onlyDim});
            __M_setOnlyDim(onlyDim);
            __IM.onExit(this, "setOnlyDim$boolean", null);
        } catch (Throwable e) {
            __IM.onError(this, "setOnlyDim$boolean", e);
            throw e;
        }
    }

    private void __M_setOnlyDim(boolean onlyDim){
        this.__setonlyDim(onlyDim);
    }

    @Override
    public double getMaximumAllowedEnergyInRoom() {
        if (!__MgetMaximumAllowedEnergyInRoom) {
            return __M_getMaximumAllowedEnergyInRoom();
        }
        try {
            __IM.onEntry(this, "getMaximumAllowedEnergyInRoom", new Object[0]);
            double value = __M_getMaximumAllowedEnergyInRoom();
            __IM.onExit(this, "getMaximumAllowedEnergyInRoom", value);
            return value;
        } catch (Throwable e) {
            __IM.onError(this, "getMaximumAllowedEnergyInRoom", e);
            throw e;
        }
    }

    /**
     * Reports the target used at the next presence change.
     */
    private double __M_getMaximumAllowedEnergyInRoom(){
        return this.__getmax_energy();
    }

    @Override
    public void setMaximumAllowedEnergyInRoom(double max_energy) {
        if (!__MsetMaximumAllowedEnergyInRoom$double) {
            __M_setMaximumAllowedEnergyInRoom(max_energy);
            return;
        }
        try {
            __IM.onEntry(this, "setMaximumAllowedEnergyInRoom$double", new Object[]{max_energy});
            __M_setMaximumAllowedEnergyInRoom(max_energy);
            __IM.onExit(this, "setMaximumAllowedEnergyInRoom$double", null);
        } catch (Throwable e) {
            __IM.onError(this, "setMaximumAllowedEnergyInRoom$double", e);
            throw e;
        }
    }

    /**
     * The new limit is first used at the next presence change in a known room; lights already
     * switched keep their state until then.
     */
    private void __M_setMaximumAllowedEnergyInRoom(double max_energy){
        this.__setmax_energy(max_energy);
    }

    /**
     * Reports the count set by the last setMaxBinLights call, 0 before any.
     */
    public int getMaxBinLights(){
        if (!__MgetMaxBinLights) {
            return __M_getMaxBinLights();
        }
        try {
            __IM.onEntry(this, "getMaxBinLights", new Object[0]);
            int value = __M_getMaxBinLights();
            __IM.onExit(this, "getMaxBinLights", value);
            return value;
        } catch (Throwable e) {
            __IM.onError(this, "getMaxBinLights", e);
            throw e;
        }
    }

    private int __M_getMaxBinLights(){
        return this.__getmaxBinLights();
    }

    /**
     * Public, so any caller can overwrite the count between presence changes; the handler
     * recomputes it at each change in a known room.
     */
    public void setMaxBinLights(double[] closest){
        if (!__MsetMaxBinLights$double__) {
            __M_setMaxBinLights(closest);
            return;
        }
        try {
            __IM.onEntry(this, "setMaxBinLights$double__", new Object[]{closest});
            __M_setMaxBinLights(closest);
            __IM.onExit(this, "setMaxBinLights$double__", null);
        } catch (Throwable e) {
            __IM.onError(this, "setMaxBinLights$double__", e);
            throw e;
        }
    }

    private void __M_setMaxBinLights(double[] closest){
       // Reset to 0 first, so each call reflects only the given array; without it counts from
       // earlier changes would add up.
       this.__setmaxBinLights(0);

        for(int i=0;i<closest.length;i++){
            // Exact double equality: only entries exactly equal to binConsumption count. Example
            // with defaults: [80.0, 80.0, 90.0] gives 2. Each step goes through the accessors, so
            // under interception every increment is a manager read and write.
            if (closest[i] == this.__getbinConsumption()){
                this.__setmaxBinLights(this.__getmaxBinLights()+1);
            }
        }
    }

    /**
     * Reports the count set by the last setMaxDimLights call, 0 before any.
     */
    public int getMaxDimLights(){
        if (!__MgetMaxDimLights) {
            return __M_getMaxDimLights();
        }
        try {
            __IM.onEntry(this, "getMaxDimLights", new Object[0]);
            int value = __M_getMaxDimLights();
            __IM.onExit(this, "getMaxDimLights", value);
            return value;
        } catch (Throwable e) {
            __IM.onError(this, "getMaxDimLights", e);
            throw e;
        }
    }

    private int __M_getMaxDimLights(){
        return this.__getmaxDimLights();
    }

    public void setMaxDimLights(double[] closest){
        if (!__MsetMaxDimLights$double__) {
            __M_setMaxDimLights(closest);
            return;
        }
        try {
            __IM.onEntry(this, "setMaxDimLights$double__", new Object[]{closest});
            __M_setMaxDimLights(closest);
            __IM.onExit(this, "setMaxDimLights$double__", null);
        } catch (Throwable e) {
            __IM.onError(this, "setMaxDimLights$double__", e);
            throw e;
        }
    }
    private void __M_setMaxDimLights(double[] closest){
       // Reset for the same reason as the binary count. Example with defaults: [80.0, 80.0, 90.0]
       // gives 1, since only 90.0 equals dimConsumption.
       this.__setmaxDimLights(0);

        for(int i=0;i<closest.length;i++){
            if (closest[i] == this.__getdimConsumption()){
                this.__setmaxDimLights(this.__getmaxDimLights()+1);
            }
        }
    }

    @Override
    public double[] getLightsCombination() {
        if (!__MgetLightsCombination) {
            return this.__M_getLightsCombination();
        }
        try {
            __IM.onEntry(this, "getLightsCombination", new Object[0]);
            double[] combination = this.__M_getLightsCombination();
            // The manager is told of the exact array returned, not a copy.
            __IM.onExit(this, "getLightsCombination", combination);
            return combination;
        } catch (Throwable e) {
            __IM.onError(this, "getLightsCombination", e);
            throw e;
        }
    }

    private double[] __M_getLightsCombination(){
        // When the field is not flagged this is the stored array itself, null until the first
        // presence change in a known room, so a caller that changes its entries changes what later
        // calls see.
        return __getlightsCombination();
    }

    public void deviceAdded(GenericDevice device) {
        if (!__MdeviceAdded$fr_liglab_adele_icasa_device_GenericDevice) {
            __M_deviceAdded(device);
            return;
        }
        try {
            __IM.onEntry(this, "deviceAdded$fr_liglab_adele_icasa_device_GenericDevice", new Object[]{device});
            __M_deviceAdded(device);
            __IM.onExit(this, "deviceAdded$fr_liglab_adele_icasa_device_GenericDevice", null);
        } catch (Throwable e) {
            __IM.onError(this, "deviceAdded$fr_liglab_adele_icasa_device_GenericDevice", e);
            throw e;
        }
    }
    /**
     * Added devices are ignored; lights and sensors arrive through the bind methods.
     */
    private void __M_deviceAdded(GenericDevice device) {
    	
    }

    //GETTING THE MOMENT OF THE DAY
    public MomentOfTheDay getMomentOfTheDay() {
        if (!__MgetMomentOfTheDay) {
            return this.__M_getMomentOfTheDay();
        }
        try {
            __IM.onEntry(this, "getMomentOfTheDay", new Object[0]);
            MomentOfTheDay value = this.__M_getMomentOfTheDay();
            __IM.onExit(this, "getMomentOfTheDay", value);
            return value;
        } catch (Throwable e) {
            __IM.onError(this, "getMomentOfTheDay", e);
            throw e;
        }
    }

    private MomentOfTheDay __M_getMomentOfTheDay() {
        // Null until the first moment change arrives.
        return this.__getmomentOfTheDay();
    }

    public void setMomentOfTheDay(MomentOfTheDay momentOfTheDay){
        if (!__MsetMomentOfTheDay$org_example_time_MomentOfTheDay) {
            this.__M_setMomentOfTheDay(momentOfTheDay);
            return;
        }
        try {
            __IM.onEntry(this, "setMomentOfTheDay$org_example_time_MomentOfTheDay", new Object[]{momentOfTheDay});
            this.__M_setMomentOfTheDay(momentOfTheDay);
            __IM.onExit(this, "setMomentOfTheDay$org_example_time_MomentOfTheDay", null);
        } catch (Throwable e) {
            __IM.onError(this, "setMomentOfTheDay$org_example_time_MomentOfTheDay", e);
            throw e;
        }
    }
    private void __M_setMomentOfTheDay(MomentOfTheDay momentOfTheDay){
        // Only stores the enum; the string form and the energy service are updated by
        // momentOfTheDayHasChanged.
        this.__setmomentOfTheDay(momentOfTheDay);
    }

    @Override
    public void deviceEvent(GenericDevice device, Object o) {
        if (!__MdeviceEvent$fr_liglab_adele_icasa_device_GenericDevice$java_lang_Object) {
            __M_deviceEvent(device, o);
            return;
        }
        try {
            __IM.onEntry(this, "deviceEvent$fr_liglab_adele_icasa_device_GenericDevice$java_lang_Object", new Object[]{device, o});
            __M_deviceEvent(device, o);
            __IM.onExit(this, "deviceEvent$fr_liglab_adele_icasa_device_GenericDevice$java_lang_Object", null);
        } catch (Throwable e) {
            __IM.onError(this, "deviceEvent$fr_liglab_adele_icasa_device_GenericDevice$java_lang_Object", e);
            throw e;
        }
    }
    /**
     * Device events are ignored; only property changes drive the lights.
     */
    private void __M_deviceEvent(GenericDevice device, Object o){
    	
    }

    /*
     * Meant to read the user's preference about the luminance of the room;
     * it does nothing yet.
     */
    public void getPreferance(String USER_PROP_ILLUMINANCE) {
        if (!__MgetPreferance$java_lang_String) {
            __M_getPreferance(USER_PROP_ILLUMINANCE);
            return;
        }
        try {
            __IM.onEntry(this, "getPreferance$java_lang_String", new Object[]{USER_PROP_ILLUMINANCE});
            __M_getPreferance(USER_PROP_ILLUMINANCE);
            __IM.onExit(this, "getPreferance$java_lang_String", null);
        } catch (Throwable e) {
            __IM.onError(this, "getPreferance$java_lang_String", e);
            throw e;
        }
    }

    private void __M_getPreferance(String USER_PROP_ILLUMINANCE){

    }

    /**
     * =========== do what should be done in the certain moment of the day
     */
    @Override
    public synchronized void momentOfTheDayHasChanged(MomentOfTheDay newMomentOfTheDay) {
        if (!__MmomentOfTheDayHasChanged$org_example_time_MomentOfTheDay) {
            __M_momentOfTheDayHasChanged(newMomentOfTheDay);
            return;
        }
        try {
            __IM.onEntry(this, "momentOfTheDayHasChanged$org_example_time_MomentOfTheDay", new Object[]{newMomentOfTheDay});
            __M_momentOfTheDayHasChanged(newMomentOfTheDay);
            __IM.onExit(this, "momentOfTheDayHasChanged$org_example_time_MomentOfTheDay", null);
        } catch (Throwable e) {
            __IM.onError(this, "momentOfTheDayHasChanged$org_example_time_MomentOfTheDay", e);
            throw e;
        }
    }

    /**
     * Synchronized wrapper above, so two moment changes on one instance never interleave while
     * moment and the service are updated.
     */
    private void __M_momentOfTheDayHasChanged(MomentOfTheDay newMomentOfTheDay){
        // Goes through the public setter, so the manager also sees this nested call when it
        // intercepts setMomentOfTheDay.
        this.setMomentOfTheDay(newMomentOfTheDay);

        // A null argument has already been stored by the line above, and then makes this switch
        // throw NullPointerException before moment or the service change.
        switch (newMomentOfTheDay) {
            case MORNING:
                this.__setmoment("MORNING");
                break;
            case AFTERNOON:
                this.__setmoment("AFTERNOON");
                break;
            case EVENING:
                this.__setmoment("EVENING");
                break;
            case NIGHT:
                this.__setmoment("NIGHT");
                break;
            default:
                // The message shows the previous moment, since moment has not yet been updated for
                // this call.
                throw new IllegalArgumentException("Illigal value: "+this.__getmoment());

        }
        // Sent only after moment is set, so for each of the four handled values the service
        // receives the new name.
        this.__getsensorService().setMotD(this.__getmoment());
    }



    /**
     * Runs once, from the private constructor and before any default is written, so the
     * constructor's setters already know which fields the manager holds. A field or method missing
     * from the registered sets keeps its flag false and is used directly.
     */
    private void _setInstanceManager(final InstanceManager manager) {
    	// Nothing is intercepted without an instance manager
        if (manager == null) {
        	return;
        }
        // Set the instance manager
        __IM = manager;
        // Flag the fields managed by the instance manager
        Set fields = __IM.getRegistredFields();
        // A null set leaves every field flag false, so all fields stay plain.
        if (fields != null){
        	if (fields.contains("binConsumption")) {
                __FbinConsumption = true;
            } 
        	if (fields.contains("binaryLight")) {                         
        		__FbinaryLight = true;
            }
        	  if (fields.contains("dimConsumption")) {
                  __FdimConsumption = true;
              }
        	  if (fields.contains("dimmerLights")) {
                  __FdimmerLights = true;
              }
        	  if (fields.contains("maxBinLights")) {
                  __FmaxBinLights = true;
              }
        	  if (fields.contains("maxDimLights")) {
                  __FmaxDimLights = true;
              }
        	  if (fields.contains("max_energy")){
        		  __Fmax_energy = true;
        	  }
        	  if (fields.contains("max_lights")){
        		  __Fmax_lights = true;
        	  }
        	  if (fields.contains("moment")) {
                  __Fmoment = true;
              }
        	  if (fields.contains("momentOfTheDay")) {
                  __FmomentOfTheDay = true;
              }
        	  if (fields.contains("motdService")) {
                  __FmotdService = true;
              }
        	  if (fields.contains("onlyDim")) {
        		  __FonlyDim = true;
        	  }
        	  if (fields.contains("persentage")){
        		  __Fpersentage = true;
        	  }
        	  if (fields.contains("photometer")) {
                  __Fphotometer = true;
              }
        	  if (fields.contains("presenceSensors")) {
                  __FpresenceSensors = true;
              }
        	  if (fields.contains("sensorService")) {
        		  __FsensorService = true;
        	  }
        	  if (fields.contains("lightsCombination")) {
        		  __FlightsCombination = true;
        	  }
                 
        }
        
    // Flag the methods intercepted by the instance manager
    Set methods = __IM.getRegistredMethods();                   
    
        // Keys are the method name followed by $ and each parameter type with dots turned into
        // underscores, arrays ending in __; example: setMaxBinLights(double[]) is registered as
        // setMaxBinLights$double__. A key that differs from the wrapper's string leaves that
        // method uncounted by the manager.
        if (methods != null){
        	 if (methods.contains("bindBinaryLight$fr_liglab_adele_icasa_device_light_BinaryLight$java_util_Map")) 
                this.__MbindBinaryLight$fr_liglab_adele_icasa_device_light_BinaryLight$java_util_Map = true;
            if (methods.contains("unbindBinaryLight$fr_liglab_adele_icasa_device_light_BinaryLight$java_util_Map")) 
                this.__MunbindBinaryLight$fr_liglab_adele_icasa_device_light_BinaryLight$java_util_Map = true;
           if (methods.contains("bindPresenceSensors$fr_liglab_adele_icasa_device_presence_PresenceSensor$java_util_Map"))  
                this.__MbindPresenceSensors$fr_liglab_adele_icasa_device_presence_PresenceSensor$java_util_Map = true; 
           if (methods.contains("unbindPresenceSensors$fr_liglab_adele_icasa_device_presence_PresenceSensor$java_util_Map")) 
                this.__MunbindPresenceSensors$fr_liglab_adele_icasa_device_presence_PresenceSensor$java_util_Map = true; 
            if (methods.contains("bindPhotometer$fr_liglab_adele_icasa_device_light_Photometer$java_util_Map")) 
                this.__MbindPhotometer$fr_liglab_adele_icasa_device_light_Photometer$java_util_Map = true; 
           if (methods.contains("unbindPhotometer$fr_liglab_adele_icasa_device_light_Photometer$java_util_Map")) 
                this.__MunbindPhotometer$fr_liglab_adele_icasa_device_light_Photometer$java_util_Map = true; 
            if (methods.contains("bindDimmerLights$fr_liglab_adele_icasa_device_light_DimmerLight$java_util_Map")) 
                this.__MbindDimmerLights$fr_liglab_adele_icasa_device_light_DimmerLight$java_util_Map = true; 
            if (methods.contains("unbindDimmerLights$fr_liglab_adele_icasa_device_light_DimmerLight$java_util_Map")) 
                this.__MunbindDimmerLights$fr_liglab_adele_icasa_device_light_DimmerLight$java_util_Map = true; 
            if (methods.contains("stop")) 
                this.__Mstop = true; 
            if (methods.contains("start")) 
                this.__Mstart = true; 
            if (methods.contains("devicePropertyModified$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String$java_lang_Object$java_lang_Object")) 
                this.__MdevicePropertyModified$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String$java_lang_Object$java_lang_Object = true; 
            if (methods.contains("devicePropertyRemoved$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String")) 
                this.__MdevicePropertyRemoved$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String = true; 
            if (methods.contains("deviceRemoved$fr_liglab_adele_icasa_device_GenericDevice")) 
                this.__MdeviceRemoved$fr_liglab_adele_icasa_device_GenericDevice = true; 
            if (methods.contains("getBinaryLightFromLocation$java_lang_String")) 
                this.__MgetBinaryLightFromLocation$java_lang_String = true; 
            if (methods.contains("getDimmerLightFromLocation$java_lang_String")) 
                this.__MgetDimmerLightFromLocation$java_lang_String = true; 
            if (methods.contains("getCurrentIlluminance$java_lang_String")) 
                this.__MgetCurrentIlluminance$java_lang_String = true; 
            if (methods.contains("getMaximumNumberOfLightsToTurnOn")) 
                this.__MgetMaximumNumberOfLightsToTurnOn = true; 
            if (methods.contains("setMaximumNumberOfLightsToTurnOn$int")) 
                this.__MsetMaximumNumberOfLightsToTurnOn$int = true; 
            if (methods.contains("getPersentage")) 
                this.__MgetPersentage = true; 
            if (methods.contains("setPersentage$double")) 
                this.__MsetPersentage$double = true; 
            if (methods.contains("isOnlyDim")) 
                this.__MisOnlyDim = true; 
            if (methods.contains("setOnlyDim$boolean")) 
                this.__MsetOnlyDim$boolean = true; 
            if (methods.contains("getMaximumAllowedEnergyInRoom")) 
                this.__MgetMaximumAllowedEnergyInRoom = true; 
            if (methods.contains("setMaximumAllowedEnergyInRoom$double")) 
                this.__MsetMaximumAllowedEnergyInRoom$double = true; 
            if (methods.contains("getMaxBinLights")) 
                this.__MgetMaxBinLights = true; 
            if (methods.contains("setMaxBinLights$double__")) 
                this.__MsetMaxBinLights$double__ = true; 
            if (methods.contains("getMaxDimLights")) 
                this.__MgetMaxDimLights = true; 
            if (methods.contains("setMaxDimLights$double__")) 
                this.__MsetMaxDimLights$double__ = true; 
            if (methods.contains("getLightsCombination")) 
                this.__MgetLightsCombination = true; 
            if (methods.contains("deviceAdded$fr_liglab_adele_icasa_device_GenericDevice")) 
                this.__MdeviceAdded$fr_liglab_adele_icasa_device_GenericDevice = true; 
            if (methods.contains("getMomentOfTheDay")) 
                this.__MgetMomentOfTheDay = true; 
            if (methods.contains("setMomentOfTheDay$org_example_time_MomentOfTheDay")) 
                this.__MsetMomentOfTheDay$org_example_time_MomentOfTheDay = true; 
            if (methods.contains("deviceEvent$fr_liglab_adele_icasa_device_GenericDevice$java_lang_Object")) 
                this.__MdeviceEvent$fr_liglab_adele_icasa_device_GenericDevice$java_lang_Object = true; 
            if (methods.contains("devicePropertyAdded$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String")) 
                this.__MdevicePropertyAdded$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String = true; 
           if (methods.contains("getPreferance$java_lang_String"))  
                this.__MgetPreferance$java_lang_String = true; 
            if (methods.contains("momentOfTheDayHasChanged$org_example_time_MomentOfTheDay")) 
                this.__MmomentOfTheDayHasChanged$org_example_time_MomentOfTheDay = true; 
        	 
        	 }
        }
    
    /**
     * Null when built through the public constructor; only _setInstanceManager assigns it.
     */
    InstanceManager __IM; 
    
	// Declaration of the variable associated to the binaryLight field
	private boolean __FbinaryLight; 
	/**
	 * When the field is not flagged the plain field is returned; otherwise the value comes from
	 * __IM.onGet and the plain field is not read.
	 */
	BinaryLight[] __getbinaryLight(){
		if(!__FbinaryLight)
			return binaryLight;
		return (BinaryLight[])__IM.onGet(this,"binaryLight");
	}
	/**
	 * When flagged, the plain field is left untouched and the value goes only to __IM.onSet, so
	 * direct reads of binaryLight would then miss it.
	 */
	void __setbinaryLight(BinaryLight[] p){
		if(!__FbinaryLight)
			this.binaryLight=p;
		else
			__IM.onSet(this,"binaryLight",p);
	}


		// Declaration of the variable associated to the presenceSensors field
		private boolean __FpresenceSensors; 
		/**
		 * Same direct-or-manager rule as the binary-light accessor.
		 */
		PresenceSensor[] __getpresenceSensors(){
			if(!__FpresenceSensors)
				return presenceSensors;
			return (PresenceSensor[])__IM.onGet(this,"presenceSensors");
		}
		void __setpresenceSensors(PresenceSensor[] p){
			if(!__FpresenceSensors)
				this.presenceSensors=p;
			else
				__IM.onSet(this,"presenceSensors",p);
		}


			// Declaration of the variable associated to the dimmerLights field
			private boolean __FdimmerLights; 
			DimmerLight[] __getdimmerLights(){
				if(!__FdimmerLights)
					return dimmerLights;
				return (DimmerLight[])__IM.onGet(this,"dimmerLights");
			}
			void __setdimmerLights(DimmerLight[] p){
				if(!__FdimmerLights)
					this.dimmerLights=p;
				else
					__IM.onSet(this,"dimmerLights",p);
			}


				// Declaration of the variable associated to the photometer field
				private boolean __Fphotometer; 
				Photometer[] __getphotometer(){
					if(!__Fphotometer)
						return photometer;
					return (Photometer[])__IM.onGet(this,"photometer");
				}
				void __setphotometer(Photometer[] p){
					if(!__Fphotometer)
						this.photometer=p;
					else
						__IM.onSet(this,"photometer",p);
				}


					// Declaration of the variable associated to the sensorService field
					private boolean __FsensorService; 
					/**
					 * Read twice per presence change in a known room and once per moment change,
					 * each time through this check.
					 */
					energySensorService __getsensorService(){
						if(!__FsensorService)
							return sensorService;
						return (energySensorService)__IM.onGet(this,"sensorService");
					}
					void __setsensorService(energySensorService p){
						if(!__FsensorService)
							this.sensorService=p;
						else
							__IM.onSet(this,"sensorService",p);
					}


						// Declaration of the variable associated to the moment field
						private boolean __Fmoment; 
						/**
						 * moment is read both in the error message and when passing the name to
						 * the energy service.
						 */
						String __getmoment(){
							if(!__Fmoment)
								return moment;
							return (String)__IM.onGet(this,"moment");
						}
						void __setmoment(String p){
							if(!__Fmoment)
								this.moment=p;
							else
								__IM.onSet(this,"moment",p);
						}


							// Declaration of the variable associated to the momentOfTheDay field
							private boolean __FmomentOfTheDay; 
							MomentOfTheDay __getmomentOfTheDay(){
								if(!__FmomentOfTheDay)
									return momentOfTheDay;
								return (MomentOfTheDay)__IM.onGet(this,"momentOfTheDay");
							}
							void __setmomentOfTheDay(MomentOfTheDay p){
								if(!__FmomentOfTheDay)
									this.momentOfTheDay=p;
								else
									__IM.onSet(this,"momentOfTheDay",p);
							}


								// Declaration of the variable associated to the max_lights field
								private boolean __Fmax_lights; 
								/**
								 * Primitive fields travel through the manager boxed; onGet must
								 * return an Integer here, or the cast throws.
								 */
								int __getmax_lights(){
									if(!__Fmax_lights)
										return max_lights;
									return ((Integer)__IM.onGet(this,"max_lights")).intValue();
								}
								/**
								 * Boxes the int before handing it to onSet; the plain field keeps
								 * its old value while flagged.
								 */
								void __setmax_lights(int p){
									if(!__Fmax_lights)
										this.max_lights=p;
									else
										__IM.onSet(this,"max_lights",new Integer(p));
								}


									// Declaration of the variable associated to the persentage field
									private boolean __Fpersentage; 
									/**
									 * onGet must return a Double for this field, or the cast
									 * throws.
									 */
									double __getpersentage(){
										if(!__Fpersentage)
											return persentage;
										return ((Double)__IM.onGet(this,"persentage")).doubleValue();
									}
									void __setpersentage(double p){
										if(!__Fpersentage)
											this.persentage=p;
										else
											__IM.onSet(this,"persentage",new Double(p));
									}


										// Declaration of the variable associated to the onlyDim field
										private boolean __FonlyDim; 
										boolean __getonlyDim(){
											if(!__FonlyDim)
												return onlyDim;
											return ((Boolean)__IM.onGet(this,"onlyDim")).booleanValue();
										}
										void __setonlyDim(boolean p){
											if(!__FonlyDim)
												this.onlyDim=p;
											else
												__IM.onSet(this,"onlyDim",new Boolean(p));
										}


											// Declaration of the variable associated to the max_energy field
											private boolean __Fmax_energy; 
											double __getmax_energy(){
												if(!__Fmax_energy)
													return max_energy;
												return ((Double)__IM.onGet(this,"max_energy")).doubleValue();
											}
											void __setmax_energy(double p){
												if(!__Fmax_energy)
													this.max_energy=p;
												else
													__IM.onSet(this,"max_energy",new Double(p));
											}


												// Declaration of the variable associated to the binConsumption field
												private boolean __FbinConsumption; 
													
												/**
												 * Every read in the presence handler and in
												 * setMaxBinLights goes through here, so under
												 * interception both see the same manager value.
												 */
												double __getbinConsumption(){
													if(!__FbinConsumption)
														return binConsumption;
													return ((Double)__IM.onGet(this,"binConsumption")).doubleValue();
												}
												void __setbinConsumption(double p){
													if(!__FbinConsumption)
														this.binConsumption=p;
													else
														__IM.onSet(this,"binConsumption",new Double(p));
												}


													// Declaration of the variable associated to the dimConsumption field
													private boolean __FdimConsumption; 
														
													/**
													 * Read when filling dimmer slots and again when
													 * counting them, so a change between the two would
													 * make the counts disagree with avail.
													 */
													double __getdimConsumption(){
														if(!__FdimConsumption)
															return dimConsumption;
														return ((Double)__IM.onGet(this,"dimConsumption")).doubleValue();
													}
													void __setdimConsumption(double p){
														if(!__FdimConsumption)
															this.dimConsumption=p;
														else
															__IM.onSet(this,"dimConsumption",new Double(p));
													}


														// Declaration of the variable associated to the maxBinLights field
														private boolean __FmaxBinLights; 
														/**
														 * Read once per increment in setMaxBinLights and at
														 * each step of the switching loop.
														 */
														int __getmaxBinLights(){
															if(!__FmaxBinLights)
																return maxBinLights;
															return ((Integer)__IM.onGet(this,"maxBinLights")).intValue();
														}
														void __setmaxBinLights(int p){
															if(!__FmaxBinLights)
																this.maxBinLights=p;
															else
																__IM.onSet(this,"maxBinLights",new Integer(p));
														}


															// Declaration of the variable associated to the maxDimLights field
															private boolean __FmaxDimLights; 
															/**
															 * Read once per increment in setMaxDimLights and at
															 * each step of the dimmer loop.
															 */
															int __getmaxDimLights(){
																if(!__FmaxDimLights)
																	return maxDimLights;
																return ((Integer)__IM.onGet(this,"maxDimLights")).intValue();
															}
															void __setmaxDimLights(int p){
																if(!__FmaxDimLights)
																	this.maxDimLights=p;
																else
																	__IM.onSet(this,"maxDimLights",new Integer(p));
															}


																// Declaration of the variable associated to the motdService field
																private boolean __FmotdService; 
																/**
																 * Read by start and stop only.
																 */
																org.example.time.MomentOfTheDayService __getmotdService(){
																	if(!__FmotdService)
																		return motdService;
																	return (org.example.time.MomentOfTheDayService)__IM.onGet(this,"motdService");
																}
																void __setmotdService(org.example.time.MomentOfTheDayService p){
																	if(!__FmotdService)
																		this.motdService=p;
																	else
																		__IM.onSet(this,"motdService",p);
																}


																	// Declaration of the variable associated to the lightsCombination field
																	private boolean __FlightsCombination; 
																	/**
																	 * The value getLightsCombination reports, whether
																	 * from the plain field or from the manager.
																	 */
																	double[] __getlightsCombination(){
																		if(!__FlightsCombination)
																			return lightsCombination;
																		return (double[])__IM.onGet(this,"lightsCombination");
																	}
																	void __setlightsCombination(double[] p){
																		if(!__FlightsCombination)
																			this.lightsCombination=p;
																		else
																			__IM.onSet(this,"lightsCombination",p);
																	}

	// Declaration of global variable linked to the method bindBinaryLight(fr.liglab.adele.icasa.device.light.BinaryLight,java.util.Map) 
	boolean __MbindBinaryLight$fr_liglab_adele_icasa_device_light_BinaryLight$java_util_Map; 
	// Declaration of global variable linked to the method unbindBinaryLight(fr.liglab.adele.icasa.device.light.BinaryLight,java.util.Map) 
	boolean __MunbindBinaryLight$fr_liglab_adele_icasa_device_light_BinaryLight$java_util_Map; 
	// Declaration of global variable linked to the method bindPresenceSensors(fr.liglab.adele.icasa.device.presence.PresenceSensor,java.util.Map) 
	boolean __MbindPresenceSensors$fr_liglab_adele_icasa_device_presence_PresenceSensor$java_util_Map; 
	// Declaration of global variable linked to the method unbindPresenceSensors(fr.liglab.adele.icasa.device.presence.PresenceSensor,java.util.Map) 
	boolean __MunbindPresenceSensors$fr_liglab_adele_icasa_device_presence_PresenceSensor$java_util_Map; 
	// Declaration of global variable linked to the method bindPhotometer(fr.liglab.adele.icasa.device.light.Photometer,java.util.Map) 
	boolean __MbindPhotometer$fr_liglab_adele_icasa_device_light_Photometer$java_util_Map; 
	// Declaration of global variable linked to the method unbindPhotometer(fr.liglab.adele.icasa.device.light.Photometer,java.util.Map) 
	boolean __MunbindPhotometer$fr_liglab_adele_icasa_device_light_Photometer$java_util_Map; 
	// Declaration of global variable linked to the method bindDimmerLights(fr.liglab.adele.icasa.device.light.DimmerLight,java.util.Map) 
	boolean __MbindDimmerLights$fr_liglab_adele_icasa_device_light_DimmerLight$java_util_Map; 
	// Declaration of global variable linked to the method unbindDimmerLights(fr.liglab.adele.icasa.device.light.DimmerLight,java.util.Map) 
	boolean __MunbindDimmerLights$fr_liglab_adele_icasa_device_light_DimmerLight$java_util_Map; 
	// Declaration of global variable linked to the method stop() 
	boolean __Mstop; 
	// Declaration of global variable linked to the method start() 
	boolean __Mstart; 
	// Declaration of global variable linked to the method devicePropertyModified(fr.liglab.adele.icasa.device.GenericDevice,java.lang.String,java.lang.Object,java.lang.Object) 
	boolean __MdevicePropertyModified$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String$java_lang_Object$java_lang_Object; 
	// Declaration of global variable linked to the method devicePropertyRemoved(fr.liglab.adele.icasa.device.GenericDevice,java.lang.String) 
	boolean __MdevicePropertyRemoved$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String; 
	// Declaration of global variable linked to the method deviceRemoved(fr.liglab.adele.icasa.device.GenericDevice) 
	boolean __MdeviceRemoved$fr_liglab_adele_icasa_device_GenericDevice; 
	// Declaration of global variable linked to the method getBinaryLightFromLocation(java.lang.String) 
	boolean __MgetBinaryLightFromLocation$java_lang_String; 
	// Declaration of global variable linked to the method getDimmerLightFromLocation(java.lang.String) 
	boolean __MgetDimmerLightFromLocation$java_lang_String; 
	// Declaration of global variable linked to the method getCurrentIlluminance(java.lang.String) 
	boolean __MgetCurrentIlluminance$java_lang_String; 
	// Declaration of global variable linked to the method getMaximumNumberOfLightsToTurnOn() 
	boolean __MgetMaximumNumberOfLightsToTurnOn; 
	// Declaration of global variable linked to the method setMaximumNumberOfLightsToTurnOn(int) 
	boolean __MsetMaximumNumberOfLightsToTurnOn$int; 
	// Declaration of global variable linked to the method getPersentage() 
	boolean __MgetPersentage; 
	// Declaration of global variable linked to the method setPersentage(double) 
	boolean __MsetPersentage$double; 
	// Declaration of global variable linked to the method isOnlyDim() 
	boolean __MisOnlyDim; 
	// Declaration of global variable linked to the method setOnlyDim(boolean) 
	boolean __MsetOnlyDim$boolean; 
	// Declaration of global variable linked to the method getMaximumAllowedEnergyInRoom() 
	boolean __MgetMaximumAllowedEnergyInRoom; 
	// Declaration of global variable linked to the method setMaximumAllowedEnergyInRoom(double) 
	boolean __MsetMaximumAllowedEnergyInRoom$double; 
	// Declaration of global variable linked to the method getMaxBinLights() 
	boolean __MgetMaxBinLights; 
	// Declaration of global variable linked to the method setMaxBinLights(double[]) 
	boolean __MsetMaxBinLights$double__; 
	// Declaration of global variable linked to the method getMaxDimLights() 
	boolean __MgetMaxDimLights; 
	// Declaration of global variable linked to the method setMaxDimLights(double[]) 
	boolean __MsetMaxDimLights$double__; 
	// Declaration of global variable linked to the method getLightsCombination() 
	boolean __MgetLightsCombination; 
	// Declaration of global variable linked to the method deviceAdded(fr.liglab.adele.icasa.device.GenericDevice) 
	boolean __MdeviceAdded$fr_liglab_adele_icasa_device_GenericDevice; 
	// Declaration of global variable linked to the method getMomentOfTheDay() 
	boolean __MgetMomentOfTheDay; 
	// Declaration of global variable linked to the method setMomentOfTheDay(org.example.time.MomentOfTheDay) 
	boolean __MsetMomentOfTheDay$org_example_time_MomentOfTheDay; 
	// Declaration of global variable linked to the method deviceEvent(fr.liglab.adele.icasa.device.GenericDevice,java.lang.Object) 
	boolean __MdeviceEvent$fr_liglab_adele_icasa_device_GenericDevice$java_lang_Object; 
	// Declaration of global variable linked to the method devicePropertyAdded(fr.liglab.adele.icasa.device.GenericDevice,java.lang.String) 
	boolean __MdevicePropertyAdded$fr_liglab_adele_icasa_device_GenericDevice$java_lang_String; 
	// Declaration of global variable linked to the method getPreferance(java.lang.String) 
	boolean __MgetPreferance$java_lang_String; 
	// Declaration of global variable linked to the method momentOfTheDayHasChanged(org.example.time.MomentOfTheDay) 
	boolean __MmomentOfTheDayHasChanged$org_example_time_MomentOfTheDay; 
    /**
     * The manager must be stored and the flags set before the defaults below, so each default
     * lands where later reads will look: the plain field or the manager.
     */
    private BinaryFollowMeImpl(InstanceManager manager) {
        // Store instance manager         
        _setInstanceManager(manager);
        
	// Defaults: dimmers at half level, binary lights counted at 80.0 and dimmers at 90.0 per
	// light, both caps at 0; max_energy and max_lights keep their Java defaults of 0.0 and 0.
	this.__setpersentage(0.5); //moderate light
	this.__setbinConsumption(80.0);
	this.__setdimConsumption(90.0);
	this.__setmaxBinLights(0);
	this.__setmaxDimLights(0);
    }
    
    /**
     * Returns the manager as this component's instance, or null after the public no-argument
     * constructor.
     */
    public ComponentInstance getComponentInstance() {            
        return __IM; 
        }
}
