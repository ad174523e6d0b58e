package org.telegram.messenger;

/**
 * The values of an account's server config that the app reads. Until the server sends its config,
 * Premium features are off (premiumStatus: not enabled, no wallet).
 */
public final class ServerSettings {
    public final ConfigEntry premiumStatus = new ConfigEntry(new PremiumStatus(false, false));
    /** The Premium status as the wallet card reads it: whether a card may be sent to. */
    public final ConfigEntry cardFeature = premiumStatus;
    /** Whether sensitive content needs the account's age to be verified first (a Boolean). */
    public final ConfigEntry needAgeVideoVerification = new ConfigEntry(Boolean.FALSE);
}
