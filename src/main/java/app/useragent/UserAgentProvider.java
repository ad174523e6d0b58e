package app.useragent;

/** Names the app and the libraries it runs with, as one user-agent string. */
public interface UserAgentProvider {
    String getUserAgent();
}
