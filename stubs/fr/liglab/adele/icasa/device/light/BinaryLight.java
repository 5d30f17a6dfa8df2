/*
 * Stand-in for the smart-home platform's device API, which no registry serves: only the members
 * that the follow-me component calls.
 */
package fr.liglab.adele.icasa.device.light;

import fr.liglab.adele.icasa.device.GenericDevice;

public interface BinaryLight extends GenericDevice {

    void setPowerStatus(boolean on);
}
