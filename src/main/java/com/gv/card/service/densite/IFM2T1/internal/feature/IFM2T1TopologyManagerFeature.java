package com.gv.card.service.densite.IFM2T1.internal.feature;

import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.densite.IFMXX.service.IFMXXTopologyManagerFeature;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

import org.apache.log4j.Logger;

/**
 * This class is intended to compute the Topology Configuration Function
 */
public class IFM2T1TopologyManagerFeature extends IFMXXTopologyManagerFeature {

	private static final Logger log = Logger.getLogger(IFM2T1TopologyManagerFeature.class);
	
	private static final String IFM_2T1_OPT_40G_6 = "IFM-2T-OPT-40G-6";

	/**
	 * Overrides the base hook. This constant is the only option string this subclass supplies, and
	 * it is returned unchanged on every call.
	 */
	@Override
	protected String getIFMOption() {
		return IFM_2T1_OPT_40G_6;
	}
	
	/**
	 * This is the same literal that IFM2T1Behaviour returns from its own getIFMRedundancyRear, so
	 * a change here has to be made in both classes.
	 */
	@Override
	protected String getIFMRedundancyRear() {
		return "IFM-2T-RP1";
	}

	/**
	 * Constructor
	 * 
	 * @param stateHandler :
	 *            {@link Function} to create a {@link StateHandler} from a
	 *            {@link StateObserver}
	 * @param uiMetadataProvider :
	 *            {@link UiMetadataProvider} value to find the status
	 * @param cardId :
	 *            identifier of the card
	 */
	public IFM2T1TopologyManagerFeature(Function<StateObserver, StateHandler> stateHandler, UiMetadataProvider uiMetadataProvider,
			String cardId) {
		// No state is added here; this subclass only supplies different constant values to the
		// base feature.
		super(stateHandler, uiMetadataProvider, cardId);
	}

	@Override
	public String getInfo() {
		return "IFM2T1 topology manager feature";
	}
}
