/*
 * Plain stand-in for the smart-home platform's energy sensor: it keeps and prints what it is told.
 */
package simulator;

import ter.adele.energySensor.energySensorService;

public class SimulatedEnergySensor implements energySensorService {

    public volatile String location;
    public volatile String moment;
    public volatile int calculations;

    @Override
    public void setLocation(String location) {
        this.location = location;
        System.out.println("energy sensor: location " + location);
    }

    @Override
    public void calculateTottalEnergy() {
        calculations++;
        System.out.println("energy sensor: calculation " + calculations + " requested");
    }

    @Override
    public void setMotD(String momentOfTheDay) {
        this.moment = momentOfTheDay;
        System.out.println("energy sensor: moment " + momentOfTheDay);
    }
}
