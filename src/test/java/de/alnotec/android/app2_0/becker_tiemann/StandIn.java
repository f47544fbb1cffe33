// Stand-in for the dealer's web services: starts the local stand-in server (stubs/webservice) for
// tests and the start launcher, and reads what it recorded.
package de.alnotec.android.app2_0.becker_tiemann;

import java.util.List;
import java.util.Map;

/**
 * Starts the stand-in server once per JVM. The server class is always taken from the system class
 * loader: Robolectric loads test classes once per sandbox, and a second copy would try to open the
 * ports again and keep its own records.
 */
public final class StandIn {

    private StandIn() {
    }

    /** Starts the server (127.0.0.1:80 and :443) unless it already runs in this JVM. */
    public static void ensureStarted() {
        // Every sandbox calls this, and loading the single system-loader class is what keeps it to
        // one server.
        call("start");
    }

    /** The mails received so far; keys Method, Guid, Subject, Message, EmailType, EmailTo, Attachments, ... */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> mails() {
        // The unchecked cast trusts StandInServer.mails to return this shape. Because of erasure,
        // a wrong element type fails only where an element is used.
        return (List<Map<String, String>>) call("mails");
    }

    /** The tracking hits (piwik.php) so far: their query parameters (action_name, url, idsite, _id, _cvar, ...) and host. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> trackingHits() {
        return (List<Map<String, String>>) call("trackingHits");
    }

    /** Forgets recorded mails, tracking hits and stored transfer codes. */
    public static void reset() {
        // Tests call this through Screens.prepare, so each test starts with empty records.
        call("reset");
    }

    private static Object call(String method) {
        try {
            // initialize=true runs the class's static setup on first lookup. Asking the system
            // loader instead of the sandbox loader lets every sandbox reach the same class and its
            // static state.
            Class<?> server = Class.forName("standin.StandInServer", true, ClassLoader.getSystemClassLoader());
            // Only public, no-argument methods are found; invoke(null) requires them to be static.
            return server.getMethod(method).invoke(null);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new IllegalStateException("Stand-in server: " + method, e.getCause());
        } catch (ReflectiveOperationException e) {
            // A missing class or method, or denied access, ends up here with the reflection error
            // as the cause.
            throw new IllegalStateException("Stand-in server: " + method, e);
        }
    }
}
