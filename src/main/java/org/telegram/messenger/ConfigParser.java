package org.telegram.messenger;

/** Reads the realtime settings that the server sends, for an account and the API base address. */
public interface ConfigParser {
    Object parseRealtimeConfig(String json, Integer account, String apiBase);
}
