/* Stand-in for the card-service framework's key API (outside code, not part of this project). */
package com.gv.card.service.commons.key;

/**
 * Scope of a key: the first part of its name.
 */
public interface Filter {
    String filterName();
}
