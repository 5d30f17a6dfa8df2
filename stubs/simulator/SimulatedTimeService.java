/*
 * Plain stand-in for the smart-home platform's moment-of-the-day service: it keeps its listeners
 * and tells them the moment the console gives.
 */
package simulator;

import org.example.time.MomentOfTheDay;
import org.example.time.MomentOfTheDayListener;
import org.example.time.MomentOfTheDayService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimulatedTimeService implements MomentOfTheDayService {

    public final List<MomentOfTheDayListener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(MomentOfTheDayListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregister(MomentOfTheDayListener listener) {
        listeners.remove(listener);
    }

    void setMoment(MomentOfTheDay moment) {
        System.out.println("moment of the day: " + moment);
        for (MomentOfTheDayListener listener : listeners) {
            listener.momentOfTheDayHasChanged(moment);
        }
    }
}
