/* Stand-in for the card-service framework's core API (outside code, not part of this project). */
package com.gv.card.service.core.api;

/**
 * A part of a service that the framework starts.
 */
public interface ServiceLifecycleFollower {

    void init();

    String getInfo();
}
