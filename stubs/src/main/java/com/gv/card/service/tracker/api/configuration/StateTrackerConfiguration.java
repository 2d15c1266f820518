/* Stand-in for the card-service framework's tracker API (outside code, not part of this project). */
package com.gv.card.service.tracker.api.configuration;

/**
 * A setting that a behaviour hands to its state tracker.
 */
public interface StateTrackerConfiguration {
}
