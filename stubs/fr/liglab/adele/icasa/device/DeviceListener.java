/*
 * Stand-in for the smart-home platform's device API, which no registry serves: only the members
 * that the follow-me component implements.
 */
package fr.liglab.adele.icasa.device;

public interface DeviceListener {

    void devicePropertyAdded(GenericDevice device, String propertyName);

    void devicePropertyModified(GenericDevice device, String propertyName, Object oldValue, Object newValue);

    void devicePropertyRemoved(GenericDevice device, String propertyName);

    void deviceRemoved(GenericDevice device);

    void deviceEvent(GenericDevice device, Object data);
}
