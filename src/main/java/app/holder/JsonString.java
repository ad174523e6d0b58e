package app.holder;

/**
 * What an entry form asks its owner: whether the input is enabled or loading at a time, the text
 * to send for a chat (null when nothing may be sent), and the status a login check answered.
 */
public interface JsonString {
    boolean isEnabledAt(long time);

    boolean isLoading(long time);

    String readInput(long chatId);

    void onVerificationStatus(String status, String phoneNumber);
}
