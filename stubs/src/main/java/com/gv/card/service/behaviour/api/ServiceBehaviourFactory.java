/* Stand-in for the card-service framework's behaviour API (outside code, not part of this project). */
package com.gv.card.service.behaviour.api;

import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.tracker.api.event.client.StatelessEventObserver;
import com.gv.card.service.tracker.api.event.client.StatelessEventRegistrationHandler;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

import org.osgi.framework.VersionRange;

/**
 * Registered by a card plug-in: names the card (dev id, firmware range) and builds its behaviour.
 */
public interface ServiceBehaviourFactory {

    String getName();

    int getDevId();

    VersionRange getFirmwareRange();

    ServiceBehaviour createServiceBehaviourInstance(DeviceInformationContainer deviceInformation,
            Function<StateObserver, StateHandler> stateHandlerFactory,
            Function<StatelessEventObserver, StatelessEventRegistrationHandler> eventHandlerFactory);

    UiMetadataProvider createUiMetadataProviderInstance();
}
