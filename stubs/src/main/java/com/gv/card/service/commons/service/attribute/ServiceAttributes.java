/* Stand-in for the card-service framework's service attributes (outside code, not part of this project). */
package com.gv.card.service.commons.service.attribute;

import java.util.ArrayList;
import java.util.List;

/**
 * The attributes of a service, in the order they were added.
 */
public class ServiceAttributes {

    private final List<ServiceAttribute> attributes = new ArrayList<>();

    public void addAttribute(ServiceAttribute attribute) {
        attributes.add(attribute);
    }

    public List<ServiceAttribute> getAttributes() {
        return attributes;
    }
}
