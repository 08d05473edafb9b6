package com.honeywell.irmnano.protocol;

import java.util.EnumSet;
import java.util.Set;

/**
 * Transaction detail options.
 */
public enum NanoDetailOptions
{
    // @formatter:off
    /** Return inputs in {@link NanoCmd} payload */
    INPUTS,
    /** Return parameters in {@link NanoCmd} payload */
    PARAMETERS,
    /** Return negate output in {@link NanoCmd} payload */
    NEGATE_OUT,
    /** Return negate inputs in {@link NanoCmd} payload */
    NEGATE_IN,
    /* Unused: B4 */
    UNUSED_B4,
    /* Unused: B5 */
    UNUSED_B5,
    /* Unused: B6 */
    UNUSED_B6,
    /* Unused: B7 */
    UNUSED_B7,
    /* Unused: B8 */
    UNUSED_B8,
    /** Return out saved */
    OUT_SAVE,
    /** Return configuration data */
    CONFIG_DATA,
    /** Return alarm limit/state text */
    STATE_TEXTS,
    /* Unused: B12 */
    UNUSED_B12,
    /** Return client data */
    CLIENT_DATA,
    /** Return name of block */
    NAME,
    /** Return dimension (output, parameters, etc.) */
    DIMENSION;
    // @formatter:on

    private static final Set<NanoDetailOptions> READ_DETAIL_OPTIONS = //
            EnumSet.of(INPUTS, PARAMETERS, NEGATE_OUT, NEGATE_IN, OUT_SAVE, CONFIG_DATA, STATE_TEXTS, CLIENT_DATA, NAME,
                    DIMENSION);

    /**
     * Same set as the full read options minus CONFIG_DATA, STATE_TEXTS and OUT_SAVE.
     */
    private static final Set<NanoDetailOptions> READ_DETAIL_OPTIONS_WITHOUT_CONFIG_STATE = //
            EnumSet.of(INPUTS, PARAMETERS, NEGATE_OUT, NEGATE_IN, CLIENT_DATA, NAME, DIMENSION);

    /**
     * Same set as the full read options minus OUT_SAVE only; configuration and state texts are
     * still requested.
     */
    private static final Set<NanoDetailOptions> READ_DETAIL_OPTIONS_WITHOUT_OUT_SAVE = //
            EnumSet.of(INPUTS, PARAMETERS, NEGATE_OUT, NEGATE_IN, CONFIG_DATA, STATE_TEXTS, CLIENT_DATA, NAME,
                    DIMENSION);

    /**
     * Requests parameters alone, with no inputs, names or dimensions.
     */
    private static final Set<NanoDetailOptions> IRM_PARAMETER_READ_OPTION = //
            EnumSet.of(PARAMETERS);

    /**
     * Gets the read detail options.
     *
     * @return the read detail options
     */
    public static Set<NanoDetailOptions> getReadDetailOptions()
    {
        // Returns a fresh EnumSet so callers can add or remove options without changing the shared
        // constant.
        return EnumSet.copyOf(READ_DETAIL_OPTIONS);
    }

    /**
     * Gets the read detail options without configuration data and alarm limit/state texts.
     *
     * @return the read detail options
     */
    public static Set<NanoDetailOptions> getReadDetailOptionsWithoutConfigAndState()
    {
        return EnumSet.copyOf(READ_DETAIL_OPTIONS_WITHOUT_CONFIG_STATE);
    }

    /**
     * Gets the read detail options without OUT_SAVE
     *
     * @return the read detail options
     */
    public static Set<NanoDetailOptions> getReadDetailOptionsWithoutOutSave()
    {
        return EnumSet.copyOf(READ_DETAIL_OPTIONS_WITHOUT_OUT_SAVE);
    }

    /**
     * Gets the read detail options
     *
     * @return the IRM parameter read detail options
     */
    public static Set<NanoDetailOptions> getIrmParamterReadDetailOptions()
    {
        return EnumSet.copyOf(IRM_PARAMETER_READ_OPTION);
    }
}
