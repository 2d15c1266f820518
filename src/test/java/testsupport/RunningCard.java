package testsupport;

import com.gv.card.service.behaviour.api.ServiceBehaviour;
import com.gv.card.service.behaviour.api.ServiceBehaviourFactory;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.tracker.api.event.client.StatelessEventRegistrationHandler;

import host.StateTracker;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The card service as the framework starts it: the factory created by class name, the behaviour
 * built for a card, every follower started on a stand-in tracker.
 */
public final class RunningCard {

    public final StateTracker tracker = new StateTracker();
    public final ServiceBehaviourFactory factory;
    public final ServiceBehaviour behaviour;

    public RunningCard(String cardName) throws ReflectiveOperationException {
        // The factory is loaded by class name, as the framework does. setAccessible allows a
        // constructor that is not public.
        Constructor<?> constructor = Class
                .forName("com.gv.card.service.densite.IFM2T1.service.IFM2T1ServiceBehaviourFactory")
                .getDeclaredConstructor();
        constructor.setAccessible(true);
        factory = (ServiceBehaviourFactory) constructor.newInstance();
        // The card name picks the behaviour. Each observer gets a new handler that overrides
        // nothing.
        behaviour = factory.createServiceBehaviourInstance(new DeviceInformationContainer(cardName, "slot-1", "2.3.0"),
                tracker.handlerFactory(), observer -> new StatelessEventRegistrationHandler() {
                });
        // Followers are started in list order, before any test sets a value.
        behaviour.getServiceLifecycleFollowers().forEach(ServiceLifecycleFollower::init);
    }

    /**
     * Sets card values, given as key (a Key or a name) and value pairs.
     */
    public void card(Object... keysAndValues) {
        tracker.set(TestKeys.message(keysAndValues));
    }

    public Object value(Key key) {
        return tracker.get(key.name());
    }

    /**
     * Followers of the type come back in list order, and the list is empty when none match.
     */
    public <T> List<T> followers(Class<T> type) {
        return behaviour.getServiceLifecycleFollowers().stream().filter(type::isInstance).map(type::cast)
                .collect(Collectors.toList());
    }
}
