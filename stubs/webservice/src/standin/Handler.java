// Stand-in for the dealer's web services (not the real servers): the interface of one method.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One web-service method of the stand-in server. It gets the object the client sent under
 * "request" (the whole body when there is no "request" member) and returns what the server
 * answers under "d".
 */
public interface Handler {
    JsonElement handle(JsonObject request) throws Exception;
}
