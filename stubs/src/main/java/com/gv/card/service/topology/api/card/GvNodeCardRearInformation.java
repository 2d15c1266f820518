/* Stand-in for the card-service framework's topology API (outside code, not part of this project). */
package com.gv.card.service.topology.api.card;

/**
 * The rear module of a card.
 */
public interface GvNodeCardRearInformation {

    String getName();
}
