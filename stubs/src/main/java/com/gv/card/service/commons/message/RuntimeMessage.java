/* Stand-in for the card-service framework's message type (outside code, not part of this project). */
package com.gv.card.service.commons.message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Named parameter values, kept in insertion order.
 */
public class RuntimeMessage {

    private final Map<String, Object> parameters = new LinkedHashMap<>();

    public RuntimeMessage() {
    }

    public RuntimeMessage(String name, Object value) {
        addParameter(name, value);
    }

    public void addParameter(String name, Object value) {
        parameters.put(name, value);
    }

    public Object getParameter(String name) {
        return parameters.get(name);
    }

    public String getStringParameter(String name) {
        Object value = parameters.get(name);
        return value == null ? null : value.toString();
    }

    public Boolean getBooleanParameter(String name) {
        return (Boolean) parameters.get(name);
    }

    public Integer getIntParameter(String name) {
        return (Integer) parameters.get(name);
    }

    /**
     * The value as a list, from an int array or a list; null when absent.
     */
    @SuppressWarnings("unchecked")
    public List<Integer> getArrayParameterAsList(String name) {
        Object value = parameters.get(name);
        if (value instanceof int[]) {
            return Arrays.stream((int[]) value).boxed().collect(Collectors.toList());
        }
        return value == null ? null : new ArrayList<>((List<Integer>) value);
    }

    public Map<String, Object> getAllParameters() {
        return parameters;
    }

    public String toDetailedString() {
        return parameters.entrySet().stream()
                .map(e -> e.getKey() + "=" + (e.getValue() instanceof int[] ? Arrays.toString((int[]) e.getValue()) : e.getValue()))
                .collect(Collectors.joining(", ", "{", "}"));
    }

    @Override
    public String toString() {
        return toDetailedString();
    }
}
