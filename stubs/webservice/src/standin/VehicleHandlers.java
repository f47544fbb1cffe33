// Stand-in for the dealer's web services (not the real servers): vehicle search (ListCars,
// GetSearchCount, GetCar) from data/vehicles.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Vehicle search. Request {"request": {"Search": {criteria}, "SortBy", "SortDirection", "PageIndex" (from 1),
 * "PageSize", "IsFavoriteRequest", ...}}; an empty or missing criterion does not filter.
 * Criteria: KuerzelIds (else Guids, mapped to their Kürzel by kuerzel-groups.json), LocationId, UsageTypeIds,
 * ManufacturerId, ModelGroupId, VariantIds and ModelIds (model ids), BodyTypeIds, PriceMin/PriceMax,
 * FirstRegistrationYearMin/Max (a vehicle without first registration fails a set bound), MileageMin/Max,
 * FuelId, GearId, PaintColorId, ColorMetallic and VatDeductible (true = only such vehicles), EquipmentIds
 * (all of them), VehicleIds (only these; in favourites mode always, so no ids give no vehicles).
 */
public class VehicleHandlers {

    static final String IMAGE_URL = "http://images.carsearch.example";

    static void register(Map<String, Handler> handlers) {
        handlers.put("ListCars", VehicleHandlers::listCars);
        handlers.put("GetSearchCount", VehicleHandlers::searchCount);
        handlers.put("GetCar", VehicleHandlers::getCar);
    }

    /** {"TotalCount": hits, "VehicleIds": all hit ids in sort order, "Vehicles": the requested page}. */
    static JsonElement listCars(JsonObject request) throws Exception {
        List<JsonObject> hits = search(request);
        hits.sort(order(CoreHandlers.str(request, "SortBy"), CoreHandlers.str(request, "SortDirection")));
        int size = CoreHandlers.num(request, "PageSize", 10);
        int start = (Math.max(1, CoreHandlers.num(request, "PageIndex", 1)) - 1) * size;
        JsonArray ids = new JsonArray();
        JsonArray page = new JsonArray();
        for (int i = 0; i < hits.size(); i++) {
            JsonObject v = hits.get(i);
            ids.add(v.get("Id"));
            if (i >= start && i < start + size) {
                JsonObject item = CoreHandlers.copy(v, "Id", "ManufacturerName", "ModelName", "ModelExtension", "UsageName",
                        "Price", "DateOfFirstRegistration", "Mileage", "Kw");
                item.addProperty("ImageUrl", pictureUrls(v).isEmpty() ? IMAGE_URL + "/Image-Missing.jpg?id=" + v.get("Id")
                        : pictureUrls(v).get(0));
                page.add(item);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("TotalCount", hits.size());
        d.add("VehicleIds", ids);
        d.add("Vehicles", page);
        return d;
    }

    /** {"Count": hits} for the same criteria as ListCars. */
    static JsonElement searchCount(JsonObject request) throws Exception {
        JsonObject d = new JsonObject();
        d.addProperty("Count", search(request).size());
        return d;
    }

    /**
     * GetCar ("CarId"): the vehicle as stored, plus LocationName, Media (its pictures), FinancialOptions
     * expanded to the products of financial-products.json and the best offers computed. Unknown id: error.
     */
    static JsonElement getCar(JsonObject request) throws Exception {
        for (JsonObject v : vehicles()) {
            if (v.get("Id").getAsInt() == CoreHandlers.num(request, "CarId", -1)) {
                JsonObject car = v.deepCopy();
                car.addProperty("LocationName", locationName(CoreHandlers.str(v, "LocationId")));
                JsonArray media = new JsonArray();
                for (String url : pictureUrls(v)) {
                    JsonObject m = new JsonObject();
                    m.addProperty("MediaType", "MEDIA_TYPE_IMAGE");
                    m.addProperty("DownloadUrl", url + "&w=640&h=480");
                    media.add(m);
                }
                car.add("Media", media);
                JsonArray options = new JsonArray();
                if (v.has("FinancialOptions")) {
                    for (JsonElement code : v.getAsJsonArray("FinancialOptions")) {
                        JsonObject p = CoreHandlers.product(code.getAsString());
                        JsonObject o = new JsonObject();
                        o.add("FinancialProductCode", p.get("Code"));
                        o.add("ProductName", p.get("Name"));
                        o.add("Terms", p.get("Terms"));
                        options.add(o);
                    }
                }
                car.add("FinancialOptions", options);
                JsonArray offers = new JsonArray();
                if (v.has("FinancialBestOffers")) {
                    for (JsonElement e : v.getAsJsonArray("FinancialBestOffers")) {
                        offers.add(bestOffer(e.getAsJsonObject(), v.get("Price").getAsDouble()));
                    }
                }
                car.add("FinancialBestOffers", offers);
                return car;
            }
        }
        throw new IllegalArgumentException("Fahrzeug " + request.get("CarId") + " nicht gefunden");
    }

    // ---------------------------------------------------------------- search

    static List<JsonObject> vehicles() throws Exception {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : StandInServer.data("vehicles.json").getAsJsonArray()) {
            result.add(e.getAsJsonObject());
        }
        return result;
    }

    static List<JsonObject> search(JsonObject request) throws Exception {
        JsonObject s = request.has("Search") && request.get("Search").isJsonObject() ? request.getAsJsonObject("Search") : new JsonObject();
        List<Integer> kuerzel = ints(s, "KuerzelIds");
        if (kuerzel.isEmpty() && s.has("Guids") && s.get("Guids").isJsonArray() && s.getAsJsonArray("Guids").size() > 0) {
            for (JsonElement g : StandInServer.data("kuerzel-groups.json").getAsJsonArray()) {
                JsonObject group = g.getAsJsonObject();
                if (group.get("GroupTypeId").getAsInt() == 4 && s.getAsJsonArray("Guids").contains(group.get("Name"))) {
                    kuerzel.addAll(ints(group, "KurzelIds"));
                }
            }
            if (kuerzel.isEmpty()) {
                return new ArrayList<>(); // unknown companies have no vehicles
            }
        }
        boolean favourites = CoreHandlers.bool(request, "IsFavoriteRequest");
        List<Integer> vehicleIds = ints(s, "VehicleIds");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject v : vehicles()) {
            Integer year = CoreHandlers.str(v, "DateOfFirstRegistration") == null ? null
                    : Integer.valueOf(CoreHandlers.str(v, "DateOfFirstRegistration").substring(0, 4));
            boolean hit = (!favourites && vehicleIds.isEmpty() || vehicleIds.contains(v.get("Id").getAsInt()))
                    && in(kuerzel, Integer.valueOf(CoreHandlers.str(v, "LocationId")))
                    && (CoreHandlers.str(s, "LocationId") == null || CoreHandlers.str(s, "LocationId").equals(CoreHandlers.str(v, "LocationId")))
                    && in(ints(s, "UsageTypeIds"), v.get("UsageTypeId").getAsInt())
                    && same(s, v, "ManufacturerId") && same(s, v, "ModelGroupId")
                    && in(ints(s, "VariantIds"), v.get("ModelId").getAsInt()) && in(ints(s, "ModelIds"), v.get("ModelId").getAsInt())
                    && in(ints(s, "BodyTypeIds"), v.get("BodyTypeId").getAsInt())
                    && between(s, "PriceMin", "PriceMax", v.get("Price").getAsInt())
                    && between(s, "FirstRegistrationYearMin", "FirstRegistrationYearMax", year)
                    && between(s, "MileageMin", "MileageMax", v.get("Mileage").getAsInt())
                    && same(s, v, "FuelId") && same(s, v, "GearId") && same(s, v, "PaintColorId")
                    && (!CoreHandlers.bool(s, "ColorMetallic") || CoreHandlers.bool(v, "ColorMetallic"))
                    && (!CoreHandlers.bool(s, "VatDeductible") || CoreHandlers.bool(v, "VatDeductible"))
                    && ints(v, "EquipmentIds").containsAll(ints(s, "EquipmentIds"));
            if (hit) {
                hits.add(v);
            }
        }
        return hits;
    }

    static List<Integer> ints(JsonObject o, String key) {
        List<Integer> result = new ArrayList<>();
        if (o.has(key) && o.get(key).isJsonArray()) {
            for (JsonElement e : o.getAsJsonArray(key)) {
                if (e.getAsJsonPrimitive().isNumber()) {
                    result.add(e.getAsInt());
                }
            }
        }
        return result;
    }

    static boolean in(List<Integer> wanted, Integer value) {
        return wanted.isEmpty() || wanted.contains(value);
    }

    static boolean same(JsonObject search, JsonObject vehicle, String key) {
        JsonElement wanted = search.get(key);
        return wanted == null || wanted.isJsonNull() || wanted.getAsInt() == vehicle.get(key).getAsInt();
    }

    static boolean between(JsonObject search, String minKey, String maxKey, Integer value) {
        int min = CoreHandlers.num(search, minKey, Integer.MIN_VALUE);
        int max = CoreHandlers.num(search, maxKey, Integer.MAX_VALUE);
        if (min == Integer.MIN_VALUE && max == Integer.MAX_VALUE) {
            return true;
        }
        return value != null && value >= min && value <= max;
    }

    /**
     * Sort fields of the app's sort dialog: ManufacturerAndModel, Price, kw, Mileage, DateOfFirstRegistration
     * (case and surrounding blanks ignored, so "Price " is Price); "Desc" descending, else ascending; ties and
     * unknown fields by Id. A vehicle without first registration counts as the newest.
     */
    static Comparator<JsonObject> order(String sortBy, String direction) {
        String field = sortBy == null ? "" : sortBy.trim().toLowerCase();
        Comparator<JsonObject> c;
        switch (field) {
            case "manufacturerandmodel":
                c = Comparator.comparing((JsonObject v) -> (CoreHandlers.str(v, "ManufacturerName") + " " + CoreHandlers.str(v, "ModelName")
                        + " " + CoreHandlers.str(v, "ModelExtension")).toLowerCase());
                break;
            case "price":
                c = Comparator.comparingInt(v -> v.get("Price").getAsInt());
                break;
            case "kw":
                c = Comparator.comparingInt(v -> v.get("Kw").getAsInt());
                break;
            case "mileage":
                c = Comparator.comparingInt(v -> v.get("Mileage").getAsInt());
                break;
            case "dateoffirstregistration":
                c = Comparator.comparing(v -> CoreHandlers.str(v, "DateOfFirstRegistration") == null ? "9999"
                        : CoreHandlers.str(v, "DateOfFirstRegistration"));
                break;
            default:
                c = (a, b) -> 0;
        }
        if ("desc".equalsIgnoreCase(direction == null ? "" : direction.trim())) {
            c = c.reversed();
        }
        return c.thenComparingInt(v -> v.get("Id").getAsInt());
    }

    // ---------------------------------------------------------------- pictures, locations, financing

    static List<String> pictureUrls(JsonObject v) {
        List<String> urls = new ArrayList<>();
        for (int n = 1; n <= CoreHandlers.num(v, "PictureCount", 0); n++) {
            urls.add(IMAGE_URL + "/VehicleImage.ashx?id=" + v.get("Id") + "&n=" + n);
        }
        return urls;
    }

    static String locationName(String locationId) throws Exception {
        for (JsonElement e : StandInServer.data("locations.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("LocationId").getAsString().equals(locationId)) {
                return e.getAsJsonObject().get("LocationName").getAsString();
            }
        }
        return null;
    }

    /**
     * A best offer of the data completed from the price: financed amount = price - advance payment; instalment
     * by the annuity formula at the nominal rate (the offer's own, else its product's) over NumberOfMonths,
     * less the discounted final payment; effective rate = (1 + nominal/12)^12 - 1; total credit = all
     * instalments + final payment. Amounts as plain numbers (the app reads them with Double.valueOf).
     */
    static JsonObject bestOffer(JsonObject offer, double price) throws Exception {
        JsonObject o = offer.deepCopy();
        double nominal = offer.has("NominalInterestRate") ? offer.get("NominalInterestRate").getAsDouble()
                : CoreHandlers.product(offer.get("FinancialProductCode").getAsString()).get("NominalInterestRate").getAsDouble();
        int months = offer.get("NumberOfMonths").getAsInt();
        double financed = price - CoreHandlers.dbl(offer, "AdvancePayment");
        double balloon = CoreHandlers.dbl(offer, "FinalPayment");
        double rate = CoreHandlers.monthlyRate(financed, balloon, nominal, months);
        o.addProperty("NominalInterestRate", nominal);
        o.addProperty("EffectiveInterestRate", Math.round((Math.pow(1 + nominal / 100 / 12, 12) - 1) * 10000) / 100.0);
        o.addProperty("Instalment", amount(rate));
        o.addProperty("FinancedAmount", amount(financed));
        o.addProperty("TotalCredit", amount(rate * months + balloon));
        return o;
    }

    /** Rounded to cent; whole euros without ".0". */
    static Number amount(double value) {
        double cents = Math.round(value * 100) / 100.0;
        return cents == Math.rint(cents) ? (Number) Long.valueOf((long) cents) : (Number) Double.valueOf(cents);
    }
}
