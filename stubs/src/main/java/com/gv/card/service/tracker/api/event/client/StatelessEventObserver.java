/* Stand-in for the card-service framework's event API (outside code, not part of this project). */
package com.gv.card.service.tracker.api.event.client;

/**
 * Receives stateless events.
 */
public interface StatelessEventObserver {
}
