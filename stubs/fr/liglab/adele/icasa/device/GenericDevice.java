/*
 * Stand-in for the smart-home platform's device API, which no registry serves: only the members
 * that the follow-me component calls.
 */
package fr.liglab.adele.icasa.device;

public interface GenericDevice {

    String getSerialNumber();

    Object getPropertyValue(String propertyName);

    void addListener(DeviceListener listener);

    void removeListener(DeviceListener listener);
}
