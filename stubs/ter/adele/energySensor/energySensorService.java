/*
 * Stand-in for the platform's energy-sensor service API, which no registry serves: only the
 * members that the follow-me component calls.
 */
package ter.adele.energySensor;

public interface energySensorService {

    void setLocation(String location);

    void calculateTottalEnergy();

    void setMotD(String momentOfTheDay);
}
