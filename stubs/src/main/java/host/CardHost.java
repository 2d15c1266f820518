/*
 * Stand-in for the framework and the desktop client (host code, not part of this project): loads
 * the card service the way the container does, runs it on the stand-in tracker with a card state
 * file, and opens the card window.
 */
package host;

import com.gv.card.service.behaviour.api.ServiceBehaviour;
import com.gv.card.service.behaviour.api.ServiceBehaviourFactory;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.commons.key.KeyUtils;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.commons.service.attribute.ServiceUIAttribute;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.features.topologymanager.AbstractTopologyManagerFeature;
import com.gv.card.service.topology.api.card.GvNodeCardListener;
import com.gv.card.service.topology.api.card.GvNodeCardRearInformation;
import com.gv.card.service.tracker.api.event.client.StatelessEventRegistrationHandler;
import com.miranda.icontrol.panel.MTGenericPanel;
import com.miranda.icontrol.panel.MTProxy;
import com.miranda.icontrol.service.MTChoice;
import com.miranda.icontrol.service.MTChoiceInfo;
import com.miranda.icontrol.service.MTParameter;

import java.awt.GraphicsEnvironment;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.osgi.framework.Version;

/**
 * Usage: {@code CardHost <card state file>}. The file holds {@code device.cardName},
 * {@code device.uniqueId} and {@code device.firmware}, and the card's parameters as
 * {@code key name = value}: true/false, integers, {@code [a,b,c]} int arrays, else text; an info key
 * holds a choice list as {@code label: choice, choice, ...}.
 */
public final class CardHost {

    private static final String FACTORY_CLASS = "com.gv.card.service.densite.IFM2T1.service.IFM2T1ServiceBehaviourFactory";
    private static final String DEVICE_PREFIX = "device.";

    private CardHost() {
    }

    public static void main(String[] args) throws Exception {
        BasicConfigurator.configure();
        Logger.getRootLogger().setLevel(Level.INFO);
        Properties file = new Properties();
        try (Reader reader = new FileReader(args[0])) {
            file.load(reader);
        }

        // The container creates the component by class name; its constructor is package-private.
        Constructor<?> constructor = Class.forName(FACTORY_CLASS).getDeclaredConstructor();
        constructor.setAccessible(true);
        ServiceBehaviourFactory factory = (ServiceBehaviourFactory) constructor.newInstance();
        System.out.println("Factory " + factory.getName() + ": dev id " + factory.getDevId() + ", firmware "
                + factory.getFirmwareRange());

        String firmware = file.getProperty(DEVICE_PREFIX + "firmware");
        if (!factory.getFirmwareRange().includes(Version.parseVersion(firmware))) {
            System.out.println("Card refused: firmware " + firmware + " is outside " + factory.getFirmwareRange());
            System.exit(1);
        }
        DeviceInformationContainer device = new DeviceInformationContainer(file.getProperty(DEVICE_PREFIX + "cardName"),
                file.getProperty(DEVICE_PREFIX + "uniqueId"), firmware);
        System.out.println("Card accepted: " + device.getCardName() + " " + device.getCardUniqueId() + ", firmware " + firmware);

        StateTracker tracker = new StateTracker();
        ServiceBehaviour behaviour = factory.createServiceBehaviourInstance(device, tracker.handlerFactory(),
                observer -> new StatelessEventRegistrationHandler() {
                });
        behaviour.getServiceLifecycleFollowers().forEach(ServiceLifecycleFollower::init);
        tracker.set(cardState(file));

        GvNodeCardListener printer = (GvNodeCardListener) Proxy.newProxyInstance(CardHost.class.getClassLoader(),
                new Class<?>[] { GvNodeCardListener.class }, (proxy, method, arguments) -> {
                    System.out.println("Topology " + method.getName() + " " + Arrays.deepToString(Arrays.stream(arguments)
                            .map(a -> a instanceof GvNodeCardRearInformation ? ((GvNodeCardRearInformation) a).getName() : a)
                            .toArray()));
                    return null;
                });
        behaviour.getServiceLifecycleFollowers().stream().filter(f -> f instanceof AbstractTopologyManagerFeature)
                .forEach(f -> ((AbstractTopologyManagerFeature) f).setGvNodeCardListener(printer));

        behaviour.getAttributes().getAttributes().forEach(attribute -> System.out.println("Attribute " + attribute));

        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        String windowClass = behaviour.getAttributes().getAttributes().stream().filter(a -> a instanceof ServiceUIAttribute)
                .map(a -> ((ServiceUIAttribute) a).getClassName()).findFirst().get();
        SwingUtilities.invokeAndWait(() -> {
            try {
                MTGenericPanel window = (MTGenericPanel) Class.forName(windowClass).getDeclaredConstructor().newInstance();
                window.setProxy(new MTProxy(tracker));
                JFrame frame = new JFrame(device.getCardName() + " (panel " + window.getPanelVersion() + ")");
                frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
                frame.add(window);
                frame.setSize(1200, 800);
                frame.setVisible(true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot open " + windowClass, e);
            }
        });
    }

    private static RuntimeMessage cardState(Properties file) {
        RuntimeMessage state = new RuntimeMessage();
        for (String name : file.stringPropertyNames()) {
            String text = file.getProperty(name).trim();
            if (KeyUtils.getKeyFromInfo(name).equals(name)) {
                if (!name.startsWith(DEVICE_PREFIX)) {
                    state.addParameter(name, parse(text));
                }
            } else {
                String[] labelAndChoices = text.split(":", 2);
                MTChoice[] choices = Arrays.stream(labelAndChoices[1].split(",")).map(c -> new MTChoice(c.trim()))
                        .toArray(MTChoice[]::new);
                state.addParameter(name, new MTParameter(new MTChoiceInfo(labelAndChoices[0].trim(), choices), 7, false, 1));
            }
        }
        return state;
    }

    private static Object parse(String text) {
        if (text.equals("true") || text.equals("false")) {
            return Boolean.valueOf(text);
        }
        if (text.matches("-?\\d+")) {
            return Integer.valueOf(text);
        }
        if (text.startsWith("[") && text.endsWith("]")) {
            String inner = text.substring(1, text.length() - 1).trim();
            return inner.isEmpty() ? new int[0] : Arrays.stream(inner.split(",")).mapToInt(s -> Integer.parseInt(s.trim())).toArray();
        }
        return text;
    }
}
