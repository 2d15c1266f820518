/* Stand-in for card-service framework code (outside code, not part of this project). */
package com.gv.card.service.key.providers.values;

/**
 * Shared parameter values. Only named in the card's code base list: the stand-in is empty.
 */
public final class ValueConstants {

    private ValueConstants() {
    }
}
