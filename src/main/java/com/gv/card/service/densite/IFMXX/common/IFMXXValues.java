package com.gv.card.service.densite.IFMXX.common;

import java.util.List;

/**
 * Fixed values offered by the IFMXX cards.
 */
public final class IFMXXValues {

    /**
     * Stream video formats, with their display text.
     */
    public enum RxTxFormats {
        FORMAT_1080I_5994("1080i 59.94"),
        FORMAT_1080I_50("1080i 50"),
        FORMAT_720P_5994("720p 59.94"),
        FORMAT_720P_50("720p 50"),
        FORMAT_1080P_5994_A("1080p 59.94 A"),
        FORMAT_1080P_50_A("1080p 50 A");

        private final String format;

        private RxTxFormats(String format) {
            this.format = format;
        }

        public String getFormat() {
            // Returns the display text, for example "1080p 59.94 A" for FORMAT_1080P_5994_A.
            return format;
        }
    }

    /** The 1.5 Gb/s (HD) formats. */
    public static final List<RxTxFormats> RX_FORMATS_1_5G = List.of(
            RxTxFormats.FORMAT_1080I_5994, RxTxFormats.FORMAT_1080I_50,
            RxTxFormats.FORMAT_720P_5994, RxTxFormats.FORMAT_720P_50);

    /** The 3 Gb/s formats: the HD formats plus 1080p level A. */
    public static final List<RxTxFormats> RX_FORMATS_3G = List.of(
            RxTxFormats.FORMAT_1080I_5994, RxTxFormats.FORMAT_1080I_50,
            RxTxFormats.FORMAT_720P_5994, RxTxFormats.FORMAT_720P_50,
            RxTxFormats.FORMAT_1080P_5994_A, RxTxFormats.FORMAT_1080P_50_A);

    /**
     * The constructor is private because the class only holds constants and the nested enum.
     */
    private IFMXXValues() {
    }
}
