/* Stand-in for the card-service framework's service attributes (outside code, not part of this project). */
package com.gv.card.service.commons.service.attribute;

import java.util.List;

/**
 * The classes a client needs to run the card window.
 */
public class ServiceCodebase extends ServiceAttribute {

    private final List<Class<?>> classes;

    public ServiceCodebase(List<Class<?>> classes) {
        super(ServiceAttributeType.CODEBASE, classes);
        this.classes = classes;
    }

    public List<Class<?>> getClasses() {
        return classes;
    }
}
