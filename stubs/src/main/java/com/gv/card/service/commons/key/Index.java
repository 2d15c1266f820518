/* Stand-in for the card-service framework's key API (outside code, not part of this project). */
package com.gv.card.service.commons.key;

/**
 * Name under which an array index is attached to a key.
 */
public interface Index {
    String indexName();
}
