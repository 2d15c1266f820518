/* Stand-in for the card-service framework's service attributes (outside code, not part of this project). */
package com.gv.card.service.commons.service.attribute;

/**
 * Kind of a service attribute.
 */
public enum ServiceAttributeType {
    COMMENT, UI, INFO, CODEBASE
}
