/* Stand-in for the card-service framework's state API (outside code, not part of this project). */
package com.gv.card.service.tracker.api.state.client;

import com.gv.card.service.tracker.api.state.StateChangeEvent;

/**
 * Receives the changes of followed units and the client's requests on owned keys.
 */
public interface StateObserver {

    void updated(StateChangeEvent event);

    void requested(StateChangeEvent event);
}
