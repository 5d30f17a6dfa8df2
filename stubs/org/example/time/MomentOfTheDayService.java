/*
 * Stand-in for the platform's moment-of-the-day API, which no registry serves: only the members
 * that the follow-me component calls.
 */
package org.example.time;

public interface MomentOfTheDayService {

    void register(MomentOfTheDayListener listener);

    void unregister(MomentOfTheDayListener listener);
}
