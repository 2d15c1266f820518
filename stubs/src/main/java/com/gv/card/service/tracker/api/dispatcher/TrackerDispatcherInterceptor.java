/* Stand-in for the card-service framework's tracker API (outside code, not part of this project). */
package com.gv.card.service.tracker.api.dispatcher;

/**
 * Sees the tracker's messages before they are dispatched.
 */
public interface TrackerDispatcherInterceptor {
}
