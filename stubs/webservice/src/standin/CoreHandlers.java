// Stand-in for the dealer's web services (not the real servers): the app-service methods
// (locations, manufacturers, Kürzel groups, CMS, team, contact, financing, mails), answered from
// the JSON files in stubs/webservice/data.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CoreHandlers {

    private static final Locale GERMAN = Locale.GERMANY;

    static void register(Map<String, Handler> handlers) {
        handlers.put("GetTyp", CoreHandlers::locations);
        handlers.put("GetManufacturer", CoreHandlers::manufacturers);
        handlers.put("GetKfzModellGroupByHersteller", CoreHandlers::manufacturers);
        handlers.put("ListGroupsByKuerzelId", CoreHandlers::kuerzelGroups);
        handlers.put("getActiveDocumentIds", CoreHandlers::activeDocumentIds);
        handlers.put("GetAddress", CoreHandlers::address);
        handlers.put("GetTeamGroups", CoreHandlers::teamGroups);
        handlers.put("GetTeamList", CoreHandlers::teamList);
        handlers.put("GetTeamMember", CoreHandlers::teamMember);
        handlers.put("GetCmsList", CoreHandlers::cmsList);
        handlers.put("GetCms2List", CoreHandlers::galleries);
        handlers.put("GetCms2Content", CoreHandlers::cmsContent);
        handlers.put("GetFinancialCalculation", CoreHandlers::financialCalculation);
        handlers.put("SendCustomMail", request -> mail("SendCustomMail", request));
        handlers.put("SendInquiryMail", request -> mail("SendInquiryMail", request));
    }

    // ---------------------------------------------------------------- helpers

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int num(JsonObject o, String key, int fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    static double dbl(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    /** The objects of a data file that belong to the guid of the request. */
    static List<JsonObject> ofGuid(String file, JsonObject request) throws Exception {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : StandInServer.data(file).getAsJsonArray()) {
            if (e.getAsJsonObject().get("Guid").getAsString().equals(str(request, "Guid"))) {
                result.add(e.getAsJsonObject());
            }
        }
        return result;
    }

    /** {"TotalCount": all, "Items": the page from StartIndex, PageSize items (all when not given)}. */
    static JsonObject page(List<JsonObject> items, JsonObject request) {
        int start = Math.max(0, num(request, "StartIndex", 0));
        int size = num(request, "PageSize", 0);
        int end = size > 0 ? Math.min(items.size(), start + size) : items.size();
        JsonArray page = new JsonArray();
        for (int i = start; i < end; i++) {
            page.add(items.get(i));
        }
        JsonObject d = new JsonObject();
        d.addProperty("TotalCount", items.size());
        d.add("Items", page);
        return d;
    }

    static JsonObject copy(JsonObject from, String... keys) {
        JsonObject to = new JsonObject();
        for (String key : keys) {
            to.add(key, from.has(key) ? from.get(key) : JsonNull.INSTANCE);
        }
        return to;
    }

    // ---------------------------------------------------------------- locations, makes, Kürzel

    /** GetTyp: the customer's locations of the requested list type ("Typ"). */
    static JsonElement locations(JsonObject request) throws Exception {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject location : ofGuid("locations.json", request)) {
            if (location.getAsJsonArray("Types").contains(request.get("Typ"))) {
                items.add(copy(location, "LocationId", "LocationName"));
            }
        }
        return page(items, request);
    }

    /**
     * GetManufacturer / GetKfzModellGroupByHersteller: the makes of the companies in GuidList (the
     * customer's Guid when the list is empty), sorted by name. OnlyAvailable false: every make they
     * list, under "ManufacturerAll"; true: only makes they have vehicles of, under "ManufacturerAvailable".
     */
    static JsonElement manufacturers(JsonObject request) throws Exception {
        Set<JsonElement> guids = new LinkedHashSet<>();
        if (request.has("GuidList") && request.get("GuidList").isJsonArray()) {
            request.getAsJsonArray("GuidList").forEach(guids::add);
        }
        if (guids.isEmpty() && request.has("Guid")) {
            guids.add(request.get("Guid"));
        }
        boolean onlyAvailable = bool(request, "OnlyAvailable");
        List<JsonObject> makes = new ArrayList<>();
        for (JsonElement e : StandInServer.data("manufacturers.json").getAsJsonArray()) {
            JsonObject make = e.getAsJsonObject();
            JsonArray of = make.getAsJsonArray(onlyAvailable ? "AvailableGuids" : "Guids");
            if (guids.stream().anyMatch(of::contains)) {
                makes.add(copy(make, "Id", "Name", "ModelGroups"));
            }
        }
        makes.sort((a, b) -> a.get("Name").getAsString().compareToIgnoreCase(b.get("Name").getAsString()));
        JsonArray list = new JsonArray();
        makes.forEach(list::add);
        JsonObject d = new JsonObject();
        d.add("ManufacturerAll", onlyAvailable ? new JsonArray() : list);
        d.add("ManufacturerAvailable", onlyAvailable ? list : new JsonArray());
        return d;
    }

    /** ListGroupsByKuerzelId: the groups of that group type that contain the Kürzel id. */
    static JsonElement kuerzelGroups(JsonObject request) throws Exception {
        JsonArray d = new JsonArray();
        for (JsonElement e : StandInServer.data("kuerzel-groups.json").getAsJsonArray()) {
            JsonObject group = e.getAsJsonObject();
            if (group.get("GroupTypeId").getAsInt() == num(request, "GroupTypeId", -1)
                    && group.getAsJsonArray("KurzelIds").contains(request.get("KuerzelId"))) {
                d.add(copy(group, "Name", "KurzelIds"));
            }
        }
        return d;
    }

    // ---------------------------------------------------------------- CMS

    static boolean active(JsonObject item) {
        return !item.has("Active") || item.get("Active").getAsBoolean();
    }

    /** The customer's published items of one CMS type, newest first. */
    static List<JsonObject> cmsItems(String file, JsonObject request, String type) throws Exception {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : ofGuid(file, request)) {
            if (item.get("CmsType").getAsString().equals(type) && active(item)) {
                items.add(item);
            }
        }
        items.sort((a, b) -> b.get("Date").getAsString().compareTo(a.get("Date").getAsString()));
        return items;
    }

    /** getActiveDocumentIds: per requested type ("CmsTypes") the document ids of its published items. */
    static JsonElement activeDocumentIds(JsonObject request) throws Exception {
        JsonArray d = new JsonArray();
        if (request.has("CmsTypes")) {
            for (JsonElement type : request.getAsJsonArray("CmsTypes")) {
                JsonArray ids = new JsonArray();
                for (JsonObject item : cmsItems("cms.json", request, type.getAsString())) {
                    ids.add(item.get("DocumentId"));
                }
                JsonObject entry = new JsonObject();
                entry.add("Typ", type);
                entry.add("ActiveDocumentIds", ids);
                d.add(entry);
            }
        }
        return d;
    }

    /** GetCmsList: one page of the customer's items of "CmsType" (news, events, PDF, offers). */
    static JsonElement cmsList(JsonObject request) throws Exception {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : cmsItems("cms.json", request, str(request, "CmsType"))) {
            JsonObject out = copy(item, "ItemId", "DocumentId", "TemplateId", "Headline", "Subline",
                    "ContactEmail", "ContactPhone");
            out.addProperty("TableSection", item.has("Section") ? item.get("Section").getAsString() : "");
            out.addProperty("ContentUrl", "http://app.dealer.example/" + (item.has("Pdf") ? item.get("Pdf").getAsString()
                    : "cms.html?id=" + item.get("ItemId").getAsInt()));
            out.addProperty("PreviewImageBase64", bool(request, "LoadPreviewImageBase64")
                    ? StandInServer.pngBase64(100, 100, 0x3060a0 + (item.get("ItemId").getAsInt() % 8) * 0x101000) : null);
            items.add(out);
        }
        return page(items, request);
    }

    /** GetCms2List: one page of the customer's photo galleries, each with its picture URLs. */
    static JsonElement galleries(JsonObject request) throws Exception {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject gallery : cmsItems("galleries.json", request, str(request, "CmsType"))) {
            JsonObject out = copy(gallery, "Id", "Title", "Description");
            JsonArray paths = new JsonArray();
            for (int k = 1; k <= gallery.get("Images").getAsInt(); k++) {
                paths.add("http://app.dealer.example/image.ashx?g=" + gallery.get("Id").getAsInt() + "&n=" + k);
            }
            out.add("ImagePaths", paths);
            items.add(out);
        }
        return page(items, request);
    }

    /** GetCms2Content: the calendar data of the item ContentId with template TemplateId (null if none). */
    static JsonElement cmsContent(JsonObject request) throws Exception {
        for (JsonElement e : StandInServer.data("cms.json").getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("ItemId").getAsInt() == num(request, "ContentId", -1)
                    && item.get("TemplateId").getAsInt() == num(request, "TemplateId", -1)) {
                JsonObject d = copy(item, "Headline", "Location", "StartDate", "EndDate");
                d.add("Description", item.get("Text"));
                return d;
            }
        }
        return JsonNull.INSTANCE;
    }

    /** The page a CMS item's ContentUrl shows (GET cms.html?id=ItemId). */
    static String cmsPage(String id) throws Exception {
        for (JsonElement e : StandInServer.data("cms.json").getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("ItemId").getAsString().equals(id)) {
                return "<!DOCTYPE html><!-- Stand-in for the dealer's web services --><html><head><meta charset=\"utf-8\">"
                        + "<meta name=\"viewport\" content=\"width=device-width\"></head><body style=\"font-family:sans-serif\">"
                        + "<h2>" + html(item.get("Headline").getAsString()) + "</h2><p><i>" + html(item.get("Subline").getAsString())
                        + "</i></p><p>" + html(item.get("Text").getAsString()) + "</p></body></html>";
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>Inhalt nicht gefunden</body></html>";
    }

    static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- contact, team

    /** GetAddress: the contact address of the location LocationId, with a placeholder picture (null if unknown). */
    static JsonElement address(JsonObject request) throws Exception {
        for (JsonObject contact : ofGuid("contacts.json", request)) {
            if (contact.get("LocationId").getAsString().equals(str(request, "LocationId"))) {
                JsonObject d = copy(contact, "ContactName", "CompanyName", "Street", "ZipCode", "City", "Phone", "Fax",
                        "Email", "Website");
                d.addProperty("PictureBase64", StandInServer.pngBase64(320, 120, 0x2f5f8f));
                return d;
            }
        }
        return JsonNull.INSTANCE;
    }

    static List<JsonObject> teamOfLocation(JsonObject request) throws Exception {
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject member : ofGuid("team.json", request)) {
            if (member.get("Kuerzel").getAsString().equals(str(request, "Kuerzel"))) {
                members.add(member);
            }
        }
        return members;
    }

    /** GetTeamGroups: the departments of the location Kuerzel, in order of appearance. */
    static JsonElement teamGroups(JsonObject request) throws Exception {
        Set<String> groups = new LinkedHashSet<>();
        for (JsonObject member : teamOfLocation(request)) {
            groups.add(member.get("Group").getAsString());
        }
        JsonArray list = new JsonArray();
        groups.forEach(list::add);
        JsonObject d = new JsonObject();
        d.add("Groups", list);
        return d;
    }

    /** GetTeamList: the members of department GroupName at location Kuerzel, with Base64 previews if asked. */
    static JsonElement teamList(JsonObject request) throws Exception {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject member : teamOfLocation(request)) {
            if (member.get("Group").getAsString().equals(str(request, "GroupName"))) {
                JsonObject out = new JsonObject();
                out.add("ItemId", member.get("Id"));
                out.add("DocumentId", member.get("Id"));
                out.add("TemplateId", member.get("TemplateId"));
                out.add("Headline", member.get("Name"));
                out.addProperty("Subline", member.get("JobTitle").isJsonNull() ? "" : member.get("JobTitle").getAsString());
                out.addProperty("PreviewImageBase64", bool(request, "LoadPreviewImageBase64")
                        ? StandInServer.pngBase64(100, 100, 0x5f7f9f) : null);
                items.add(out);
            }
        }
        return page(items, request);
    }

    /** GetTeamMember: the member ContentId (of template TemplateId) with a placeholder picture (null if unknown). */
    static JsonElement teamMember(JsonObject request) throws Exception {
        for (JsonObject member : ofGuid("team.json", request)) {
            if (member.get("Id").getAsInt() == num(request, "ContentId", -1)
                    && member.get("TemplateId").getAsInt() == num(request, "TemplateId", -1)) {
                JsonObject d = copy(member, "Name", "JobTitle", "Phone", "Mobile", "Fax", "Email");
                d.addProperty("PictureBase64", StandInServer.pngBase64(200, 200, 0x5f7f9f));
                return d;
            }
        }
        return JsonNull.INSTANCE;
    }

    // ---------------------------------------------------------------- financing

    /**
     * GetFinancialCalculation: financed amount = Price - Deposit; monthly rate by the annuity formula
     * with the product's nominal rate over Duration months, less the discounted final payment
     * (balloon); effective rate from the payments against the amount paid out less the service charge;
     * total credit = all rates + final payment + service charge. Values come formatted for display.
     */
    static JsonElement financialCalculation(JsonObject request) throws Exception {
        JsonObject product = product(str(request, "FinancialProductCode"));
        double price = dbl(request, "Price");
        double deposit = dbl(request, "Deposit");
        double balloon = dbl(request, "FinalPayment");
        int months = num(request, "Duration", 0);
        if (!product.getAsJsonArray("Terms").contains(request.get("Duration"))) {
            throw new IllegalArgumentException("Laufzeit " + months + " nicht möglich");
        }
        double financed = price - deposit;
        if (price <= 0 || deposit < 0 || balloon < 0 || financed <= 0 || balloon >= financed) {
            throw new IllegalArgumentException("Ungültige Beträge");
        }
        double nominal = product.get("NominalInterestRate").getAsDouble();
        double charge = product.get("ServiceCharge").getAsDouble();
        double rate = monthlyRate(financed, balloon, nominal, months);

        // effective rate: monthly j with financed - charge = sum rate/(1+j)^k + balloon/(1+j)^n
        double low = 0, high = 1;
        for (int step = 0; step < 200; step++) {
            double j = (low + high) / 2, value = balloon / Math.pow(1 + j, months);
            for (int k = 1; k <= months; k++) {
                value += rate / Math.pow(1 + j, k);
            }
            if (value > financed - charge) {
                low = j;
            } else {
                high = j;
            }
        }
        double effective = (Math.pow(1 + low, 12) - 1) * 100;

        NumberFormat euro = NumberFormat.getCurrencyInstance(GERMAN);
        NumberFormat percent = NumberFormat.getNumberInstance(GERMAN);
        percent.setMinimumFractionDigits(2);
        percent.setMaximumFractionDigits(2);
        JsonObject d = new JsonObject();
        d.add("ProductName", product.get("Name"));
        d.addProperty("MonthlyPayment", euro.format(rate));
        d.addProperty("EffectiveInterestRate", percent.format(effective) + " %");
        d.addProperty("NominalInterestRate", percent.format(nominal) + " %");
        d.addProperty("Deposit", euro.format(deposit));
        d.addProperty("Duration", months + " Monate");
        d.addProperty("FinalPayment", balloon > 0 ? euro.format(balloon) : "");
        d.addProperty("FinancedAmount", euro.format(financed));
        d.addProperty("ServiceChargeAmount", euro.format(charge));
        d.addProperty("TotalCredit", euro.format(rate * months + balloon + charge));
        d.addProperty("CreationDate", new SimpleDateFormat("dd.MM.yyyy", GERMAN).format(new Date()));
        return d;
    }

    /** The product of financial-products.json with that code. */
    static JsonObject product(String code) throws Exception {
        for (JsonElement e : StandInServer.data("financial-products.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("Code").getAsString().equals(code)) {
                return e.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("Unbekanntes Finanzierungsprodukt " + code);
    }

    /** Annuity to the cent: financed amount less the discounted final payment over months at nominal % p.a. */
    static double monthlyRate(double financed, double balloon, double nominal, int months) {
        double i = nominal / 100 / 12;
        double rate = i == 0 ? (financed - balloon) / months
                : (financed - balloon / Math.pow(1 + i, months)) * i / (1 - Math.pow(1 + i, -months));
        return Math.round(rate * 100) / 100.0;
    }

    // ---------------------------------------------------------------- mails

    /** SendCustomMail / SendInquiryMail: records the mail and answers success. */
    static JsonElement mail(String method, JsonObject request) {
        Map<String, String> mail = new LinkedHashMap<>();
        mail.put("Method", method);
        for (String key : new String[] { "Guid", "Subject", "Message", "EmailType", "EmailTo", "VehicleId", "Name", "Email", "Phone" }) {
            if (request.has(key) && !request.get(key).isJsonNull()) {
                mail.put(key, request.get(key).getAsString());
            }
        }
        if ("SendInquiryMail".equals(method)) {
            mail.put("Subject", "Fahrzeuganfrage zu Fahrzeug " + mail.get("VehicleId"));
            mail.put("EmailType", "Fahrzeuganfrage");
        }
        JsonArray attachments = request.has("Attachments") && request.get("Attachments").isJsonArray()
                ? request.getAsJsonArray("Attachments") : new JsonArray();
        mail.put("Attachments", String.valueOf(attachments.size()));
        StandInServer.recordMail(mail);
        JsonObject d = new JsonObject();
        d.addProperty("Success", true);
        return d;
    }
}
