// Stand-in for the dealer's transfer-code service (not the real server): parks a list of vehicle ids
// under a short code so that another phone can load it (TransferService.svc/json/...).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * CreateTransferCode {"Guid", "SourceSystem", "TransferCodeItems": [{"ItemId", "notice"}]} stores the items
 * under a new code and answers {"TransferCode": code}. ListCustomerTransferCodes {"Guid", "TransferCode"}
 * answers {"TransferCodes": [{"TransferCode", "TransferCodeItems": [{"ItemId", "notice"}]}]} for a code of
 * that Guid not older than 48 hours, else {"TransferCodes": []}. Codes ignore case and surrounding blanks.
 * Kept in memory until StandInServer.reset().
 */
public class TransferHandlers {

    static final long VALIDITY_MILLIS = 48L * 60 * 60 * 1000;
    private static final String ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** code -> {"Guid", "Created", "TransferCodeItems"} */
    static final Map<String, JsonObject> CODES = new ConcurrentHashMap<>();

    static void register(Map<String, Handler> handlers) {
        handlers.put("CreateTransferCode", TransferHandlers::create);
        handlers.put("ListCustomerTransferCodes", TransferHandlers::list);
    }

    static JsonElement create(JsonObject request) {
        JsonArray items = new JsonArray();
        if (request.has("TransferCodeItems")) {
            for (JsonElement e : request.getAsJsonArray("TransferCodeItems")) {
                JsonObject item = new JsonObject();
                item.addProperty("ItemId", e.getAsJsonObject().get("ItemId").getAsInt());
                item.addProperty("notice", CoreHandlers.str(e.getAsJsonObject(), "notice"));
                items.add(item);
            }
        }
        String code;
        do {
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < 6; i++) {
                b.append(ALPHABET.charAt(RANDOM.nextInt(ALPHABET.length())));
            }
            code = b.toString();
        } while (CODES.containsKey(code));
        JsonObject stored = new JsonObject();
        stored.addProperty("Guid", CoreHandlers.str(request, "Guid"));
        stored.addProperty("Created", System.currentTimeMillis());
        stored.add("TransferCodeItems", items);
        CODES.put(code, stored);
        JsonObject d = new JsonObject();
        d.addProperty("TransferCode", code);
        return d;
    }

    static JsonElement list(JsonObject request) {
        String code = CoreHandlers.str(request, "TransferCode");
        JsonObject stored = code == null ? null : CODES.get(code.trim().toUpperCase());
        JsonArray codes = new JsonArray();
        if (stored != null && Objects.equals(CoreHandlers.str(stored, "Guid"), CoreHandlers.str(request, "Guid"))
                && System.currentTimeMillis() - stored.get("Created").getAsLong() <= VALIDITY_MILLIS) {
            JsonObject c = new JsonObject();
            c.addProperty("TransferCode", code.trim().toUpperCase());
            c.add("TransferCodeItems", stored.get("TransferCodeItems").deepCopy());
            codes.add(c);
        }
        JsonObject d = new JsonObject();
        d.add("TransferCodes", codes);
        return d;
    }
}
