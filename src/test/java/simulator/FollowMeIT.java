/*
 * Runs the follow-me component on the simulated platform and checks what it does to simulated
 * devices and its own service. Each test gets a fresh Simulator, which waits until the component
 * offers its service, and stops it afterwards. Tests drive the platform with the same console
 * commands a person would type and then read device fields, energy-sensor fields or reflective
 * service calls.
 */
package simulator;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.example.time.MomentOfTheDay;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The component in the real Felix and iPOJO, from the built bundle, on the simulated platform. */
class FollowMeIT {

    private Simulator simulator;

    @BeforeEach
    void start() throws Exception {
        // A new simulator per test keeps device maps, listener lists and energy-sensor counters
        // from leaking between tests.
        simulator = new Simulator();
    }

    @AfterEach
    void stop() throws Exception {
        simulator.stop();
    }

    private void run(String... commands) throws Exception {
        for (String command : commands) {
            simulator.execute(command);
        }
    }

    /**
     * Only valid for serials added with "binary"; any other device type fails the cast.
     */
    private SimulatedDevice.Light light(String serial) {
        return (SimulatedDevice.Light) simulator.devices.get(serial);
    }

    /** Binary lights of 80, 80 and a dimmer of 90 share a budget of 200 when presence comes. */
    private void presenceInAKitchenWithABudgetOf200() throws Exception {
        // The budget is set before presence is sensed, so the choice made on "sense" already uses
        // 200.
        run("binary L1 kitchen", "binary L2 kitchen", "dimmer D1 kitchen", "presence S1 kitchen",
                "call setMaximumAllowedEnergyInRoom 200", "sense S1 true");
    }

    @Test
    void registersWithTheTimeServiceUntilStopped() throws Exception {
        // The single listener is the component, registered while the constructor waited for its
        // service.
        assertEquals(1, simulator.time.listeners.size());
        simulator.stop();
        assertTrue(simulator.time.listeners.isEmpty());
    }

    @Test
    void aPresenceSensorHasTheComponentAsListenerUntilRemoved() throws Exception {
        run("presence S1 kitchen");
        SimulatedDevice sensor = simulator.devices.get("S1");
        assertEquals(1, sensor.listeners.size());
        run("remove S1");
        assertTrue(sensor.listeners.isEmpty());
    }

    @Test
    void presenceSwitchesTheLightsTheBudgetAllows() throws Exception {
        presenceInAKitchenWithABudgetOf200();
        SimulatedDevice.Dimmer dimmer = (SimulatedDevice.Dimmer) simulator.devices.get("D1");
        assertTrue(light("L1").on);
        assertFalse(light("L2").on);
        // With consumptions 80, 80, 90 and a budget of 200, the greedy choice takes 90 (D1), then
        // 80 (L1) for 170, and skips L2 because 250 exceeds 200.
        assertEquals(0.5, dimmer.level);
        assertEquals("kitchen", simulator.energy.location);

        run("sense S1 false");
        assertFalse(light("L1").on);
        assertEquals(0.0, dimmer.level);
        // One energy calculation is expected per presence change, here one for true and one for
        // false.
        assertEquals(2, simulator.energy.calculations);
    }

    @Test
    void theServiceGivesTheCombinationChosenAtTheLastPresenceChange() throws Exception {
        // Asked before any presence change, the component has no combination yet.
        assertNull(simulator.call("getLightsCombination", null));
        presenceInAKitchenWithABudgetOf200();
        // Traced: values {80, 80, 90, 0, …} with budget 200 keep index 2 (90), then index 0 (80);
        // index 1 would reach 250, and the zeros change nothing.
        assertArrayEquals(new double[]{80, 0, 90, 0, 0, 0, 0, 0, 0, 0},
                (double[]) simulator.call("getLightsCombination", null));
    }

    @Test
    void aSensorInTheUnknownRoomChangesNothing() throws Exception {
        // A room named "unknown" switches no light and requests no energy calculation.
        run("binary L1 unknown", "presence S1 unknown", "call setMaximumAllowedEnergyInRoom 200", "sense S1 true");
        assertFalse(light("L1").on);
        assertEquals(0, simulator.energy.calculations);
    }

    @Test
    void theConfigurationReadsBackWhatIsSet() throws Exception {
        run("call setMaximumAllowedEnergyInRoom 150", "call setPersentage 0.8", "call setOnlyDim true",
                "call setMaximumNumberOfLightsToTurnOn 3");
        // Reflective calls return boxed values, so the double comes back as 150.0 and the int as
        // 3.
        assertEquals(150.0, simulator.call("getMaximumAllowedEnergyInRoom", null));
        assertEquals(0.8, simulator.call("getPersentage", null));
        assertEquals(true, simulator.call("isOnlyDim", null));
        assertEquals(3, simulator.call("getMaximumNumberOfLightsToTurnOn", null));
    }

    @Test
    void theMomentReachesTheEnergySensorByName() throws Exception {
        run("moment EVENING");
        assertEquals("EVENING", simulator.energy.moment);
        // The energy sensor gets the moment's enum name as a string, while the component keeps the
        // enum itself.
        assertEquals(MomentOfTheDay.EVENING, simulator.call("getMomentOfTheDay", null));
    }

    @Test
    void illuminanceComesFromTheRoomsPhotometer() throws Exception {
        run("photometer P1 kitchen 320");
        assertEquals(320.0, simulator.call("getCurrentIlluminance", "kitchen"));
        // A room with no photometer reads as 0.0.
        assertEquals(0.0, simulator.call("getCurrentIlluminance", "hall"));
    }
}
