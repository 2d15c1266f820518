/* Stand-in for the card-service framework's service attributes (outside code, not part of this project). */
package com.gv.card.service.commons.service.attribute;

/**
 * One attribute of a service: a type and a value.
 */
public class ServiceAttribute {

    private final ServiceAttributeType type;
    private final Object value;

    public ServiceAttribute(ServiceAttributeType type, Object value) {
        this.type = type;
        this.value = value;
    }

    public ServiceAttributeType getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return type + "=" + value;
    }
}
