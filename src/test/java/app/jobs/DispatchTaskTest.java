package app.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SNIHostName;
import javax.net.ssl.SNIServerName;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.junit.Test;

public class DispatchTaskTest {
    /** Kind 8: the flag is read when the task runs; once set, the work is cancelled. */
    @Test
    public void cancelledRunsAreSkipped() {
        int[] runs = new int[1];
        AtomicBoolean cancelled = new AtomicBoolean();
        DispatchTask task = new DispatchTask(8, cancelled, (Runnable) () -> runs[0]++);
        task.run();
        cancelled.set(true);
        task.run();
        assertEquals(1, runs[0]);
    }

    /** The realtime socket's TLS setup (DispatchTask 11): host names are checked and sent as SNI, addresses are not. */
    @Test
    public void tlsNamesTheHostButNotAnAddress() throws Exception {
        try (SSLSocket named = new ParameterSocket(); SSLSocket numeric = new ParameterSocket()) {
            EventHandler.configureTls(named, "tasks.example.org");
            assertEquals("HTTPS", named.getSSLParameters().getEndpointIdentificationAlgorithm());
            List<SNIServerName> names = named.getSSLParameters().getServerNames();
            assertEquals(1, names.size());
            assertEquals("tasks.example.org", ((SNIHostName) names.get(0)).getAsciiName());

            EventHandler.configureTls(numeric, "127.0.0.1");
            List<SNIServerName> none = numeric.getSSLParameters().getServerNames();
            assertTrue(none == null || none.isEmpty());
            assertFalse(numeric.getSSLParameters().getEndpointIdentificationAlgorithm() == null);
        }
    }

    /**
     * Keeps the parameters it is given, as the JDK's socket does. No provider's socket is used:
     * Robolectric tests run before this one in the same JVM leave their Conscrypt first among the
     * providers, whose sockets read no server names back and break the JDK's own TLS set-up.
     */
    private static final class ParameterSocket extends SSLSocket {
        private SSLParameters parameters = new SSLParameters();

        @Override public SSLParameters getSSLParameters() { return parameters; }
        @Override public void setSSLParameters(SSLParameters parameters) { this.parameters = parameters; }
        @Override public String[] getSupportedCipherSuites() { return new String[0]; }
        @Override public String[] getEnabledCipherSuites() { return new String[0]; }
        @Override public void setEnabledCipherSuites(String[] suites) { }
        @Override public String[] getSupportedProtocols() { return new String[0]; }
        @Override public String[] getEnabledProtocols() { return new String[0]; }
        @Override public void setEnabledProtocols(String[] protocols) { }
        @Override public SSLSession getSession() { return null; }
        @Override public void addHandshakeCompletedListener(HandshakeCompletedListener listener) { }
        @Override public void removeHandshakeCompletedListener(HandshakeCompletedListener listener) { }
        @Override public void startHandshake() { }
        @Override public void setUseClientMode(boolean mode) { }
        @Override public boolean getUseClientMode() { return true; }
        @Override public void setNeedClientAuth(boolean need) { }
        @Override public boolean getNeedClientAuth() { return false; }
        @Override public void setWantClientAuth(boolean want) { }
        @Override public boolean getWantClientAuth() { return false; }
        @Override public void setEnableSessionCreation(boolean flag) { }
        @Override public boolean getEnableSessionCreation() { return true; }
    }
}
