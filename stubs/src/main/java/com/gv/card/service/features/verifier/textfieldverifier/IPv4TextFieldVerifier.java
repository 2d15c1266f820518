/* Stand-in for card-service framework code (outside code, not part of this project). */
package com.gv.card.service.features.verifier.textfieldverifier;

/**
 * Checks that a text field holds an IPv4 address. Only named in the card's code base list: the stand-in is empty.
 */
public final class IPv4TextFieldVerifier {

    private IPv4TextFieldVerifier() {
    }
}
