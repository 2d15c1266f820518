package com.gv.card.service.densite.IFM2T1.common;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;
import com.gv.card.service.densite.IFMXX.common.IFMXXCardTokens;
import com.gv.card.service.densite.IFMXX.common.IFMXXConstants;
import com.gv.card.service.densite.IFMXX.common.IFMXXFeatureFilter;

/**
 * Keys of the IFM-2T1 card on top of the IFMXX ones: its SMPTE 2022-6 option.
 */
public final class IFM2T1Constants {

	/** The option key entry parameter (the licence key typed in the options tab). */
	public static final Key CARD_OPTION_SMPTE_2022_6;

	/** The option status, the same key as IFMXXConstants.CARD_OPTION_STATUS_SMPTE_2022_6. */
	public static final Key CARD_OPTION_STATUS_SMPTE_2022_6 = IFMXXConstants.CARD_OPTION_STATUS_SMPTE_2022_6;

	static {
		// Built the same way as IFMXXConstants.single: CARD filter, no index, then this token. The
		// status key below is not rebuilt here; it is the very Key object IFMXXConstants holds, so
		// both classes hand out one instance.
		CARD_OPTION_SMPTE_2022_6 = KeyWorker.filter(IFMXXFeatureFilter.CARD, null)
				.token(IFMXXCardTokens.CARD_OPTION_SMPTE_2022_6);
	}

	private IFM2T1Constants() {
	}
}
