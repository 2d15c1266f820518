/* Stand-in for the card-service framework's key API (outside code, not part of this project). */
package com.gv.card.service.commons.key;

/**
 * Last part of a key name.
 */
public interface Token {
    String tokenName();

    default boolean equalsName(String tokenName) {
        return tokenName().equals(tokenName);
    }
}
