/* Stand-in for card-service framework code (outside code, not part of this project). */
package com.gv.card.service.features.reference.common;

/**
 * Constants of the reference feature. Only named in the card's code base list: the stand-in is empty.
 */
public final class ReferenceConstants {

    private ReferenceConstants() {
    }
}
