/*
 * Stand-in for the platform's moment-of-the-day API, which no registry serves.
 */
package org.example.time;

public enum MomentOfTheDay {
    MORNING, AFTERNOON, EVENING, NIGHT
}
