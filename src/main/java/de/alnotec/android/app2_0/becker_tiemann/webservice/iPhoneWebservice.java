/*
 * Wraps each app request in a JSON envelope, POSTs it to the webservice URL carried by the
 * request, and maps the returned "d" member into model objects inside a response object. Each
 * public perform method builds a JSONObject from its request's getters and passes it to
 * performRequest, which adds the {"request": ...} wrapper and calls downloadFromWebservice for the
 * HTTP round trip; the caller then casts the result to the object or array shape it expects.
 * Private helpers turn JSON null values into null, empty strings, bitmaps or dates, and the CMS
 * and team list calls share cmsListRequestJson and fillCmsListResponse. Every failure is printed
 * and swallowed, so callers always get a response object, and most methods clear hasError only
 * after all parsing has finished. No state is shared between calls, and each call creates its own
 * HTTP client.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import de.alnotec.android.app2_0.becker_tiemann.model.CmsCalenderItem;
import de.alnotec.android.app2_0.becker_tiemann.model.CmsContentItem;
import de.alnotec.android.app2_0.becker_tiemann.model.ContactItem;
import de.alnotec.android.app2_0.becker_tiemann.model.FinancialItem;
import de.alnotec.android.app2_0.becker_tiemann.model.LocationItem;
import de.alnotec.android.app2_0.becker_tiemann.model.ManufacturerItem;
import de.alnotec.android.app2_0.becker_tiemann.model.ModelGroupItem;
import de.alnotec.android.app2_0.becker_tiemann.model.ModelItem;
import de.alnotec.android.app2_0.becker_tiemann.model.PhotoGalleryItem;
import de.alnotec.android.app2_0.becker_tiemann.model.TeamMemberItem;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsActiveDocumentIdsRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsCms2ListRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsContactRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsFinancialCalculationRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsGetCmsContentRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsLocationListRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsManufacturerModelGroupListRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsSendCustomMailRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsSendInqueryMailRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsTeamGroupListRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsTeamListRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.WsTeamMemberRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.WsActiveDocumentIdsresponse;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.WsCms2ListResponse;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.WsCmsListResponse;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.WsContactResponse;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.WsFinancialCalculationResponse;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.WsGetCms2ContentResponse;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.WsLocationListResponse;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.WsManufacturerModelGroupListResponse;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.WsSendCustomMailResponse;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.WsSendInqueryMailResponse;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.WsTeamGroupListResponse;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.WsTeamMemberResponse;

/**
 * Client des App-Webservice (iPhoneService.asmx): POST mit {"request": {...}}, Antwort {"d": ...}.
 * Jede Methode gibt immer ein Response-Objekt zurück; schlägt der Abruf fehl, ist hasError gesetzt.
 */
public class iPhoneWebservice {

    /**
     * Sends httpbody as a UTF-8 JSON POST and returns the whole response body as one string. If an
     * encoding, protocol or I/O exception is caught, it returns "" instead.
     */
    private static String downloadFromWebservice(String webserviceUrl, String httpbody) {
        // The empty string is the failure signal that performRequest tests with length() > 0.
        String downloadResult = "";

        /** Erzeuge neuen StringBuilder */
        StringBuilder builder = new StringBuilder();

        /** Erstelle HTTP-REST Objekt */
        HttpClient client = new DefaultHttpClient();
        // A new client is created for every call, so connections are not reused between requests.
        HttpPost httpPost = new HttpPost(webserviceUrl);

        try {
            /** Erstelle StringEntity mit dem HTTPBody und sende die Post-Request an den Webservice */
            StringEntity params = new StringEntity(httpbody, "UTF-8");
            // The body is encoded as UTF-8, which matches the charset declared in the Content-Type
            // header set next.
            httpPost.setEntity( params );
            httpPost.setHeader( "Content-Type", "application/json; charset=UTF-8" );
            httpPost.setHeader( "Accept", "application, */*" );
            // This blocks the calling thread until the server answers or the client throws.
            HttpResponse response = client.execute(httpPost);

            /** Lese Response vom Webservice */
            HttpEntity entity = response.getEntity();
            // The body is always decoded as UTF-8, whatever charset the server's response
            // declares.
            InputStream content = entity.getContent();
            // Reads in 8192-character chunks.
            BufferedReader reader = new BufferedReader(new InputStreamReader(content, "UTF-8"), 8192);
            String line;
            // readLine strips line terminators, so the lines are joined without separators. This
            // does not change a JSON document, because newlines inside JSON strings must be
            // escaped.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            /** Antwort verpacken und weitergeben */
            downloadResult = builder.toString();

        } catch (UnsupportedEncodingException e) {
            // downloadResult is assigned only after the whole body has been read, so a read that
            // fails partway discards the partial text and "" is returned.
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return downloadResult;
    }

    /**
     * Sendet {"request": requestJsonObject} an die URL der Anfrage und gibt den d-member zurück;
     * null, wenn keine gültige Antwort kam. Auch AmWebservice sendet so.
     */
    static Object performRequest(String requestUrl, JSONObject requestJsonObject) {
        // JSONObject in String wandeln
        String requestJson = "{\"request\": ";
        // Builds the envelope by string concatenation. For example, {"LanguageId":1} becomes
        // {"request": {"LanguageId":1}}.
        requestJson += requestJsonObject.toString();
        requestJson +=  "}";

        // Request senden
        String webserviceJsonResponse = downloadFromWebservice(requestUrl, requestJson);
        // An empty string means the download failed or the body was empty, so parsing is skipped
        // and null is returned.
        if (webserviceJsonResponse.length() > 0) {
            try {
                // d-member öffnen
                JSONObject webServiceJSONObj = new JSONObject(webserviceJsonResponse);
                // A missing "d" and a JSON null "d" both yield null. The return type is Object
                // because "d" can be an object or an array. Each caller casts it, and a wrong
                // shape throws ClassCastException inside that caller's catch block.
                if (webServiceJSONObj.has("d") && !webServiceJSONObj.isNull("d")) {
                    return webServiceJSONObj.get("d");
                }
            } catch (JSONException e) {
                // A body that is not valid JSON is printed and treated like a missing answer, so
                // null is returned.
                e.printStackTrace();
            }
        }
        return null;
    }

    /** Wert als String, null bei fehlendem oder null-Wert */
    private String getStringOrNull(JSONObject jsonObject, String name) throws JSONException {
        // isNull is true both for an absent key and for JSON null, so either case gives null
        // rather than an exception.
        return jsonObject.isNull(name) ? null : jsonObject.getString(name);
    }

    /** Base64-Bild als Bitmap, null ohne Bild */
    private Bitmap getBitmapOrNull(JSONObject jsonObject, String name) throws JSONException {
        // Missing or JSON-null image fields give null, so items without a picture simply have no
        // bitmap.
        if (jsonObject.isNull(name)) {
            return null;
        }
        // Base64.decode throws IllegalArgumentException on malformed input. That exception is not
        // caught here and aborts the calling perform method.
        byte[] bytes = Base64.decode(jsonObject.getString(name), Base64.DEFAULT);
        // BitmapFactory returns null when the decoded bytes are not a readable image, so a picture
        // can be null even when the field is present.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Wert als String, "" bei fehlendem oder null-Wert */
    private String getStringOrEmpty(JSONObject jsonObject, String name) throws JSONException {
        // Used for optional CMS item fields so those setters never receive null.
        return jsonObject.isNull(name) ? "" : jsonObject.getString(name);
    }

    /** Zahlen-Array als Liste, leer ohne Array (auch für AmWebservice) */
    static ArrayList<Integer> intList(JSONArray jsonArray) throws JSONException {
        // Returns a new list even for a null array. For example, [3, 7] gives a list holding 3 and
        // 7, and null gives an empty list.
        ArrayList<Integer> result = new ArrayList<Integer>();
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            result.add(jsonArray.getInt(i));
        }
        return result;
    }

    /**
     * Parses a date field with the given pattern, using the German locale and the device's default
     * time zone because the pattern has no zone. Absent or JSON-null fields, and text that does
     * not match the pattern, give null.
     */
    private Date getDateOrNull(JSONObject jsonObject, String name, String pattern) throws JSONException {
        if (jsonObject.isNull(name)) {
            return null;
        }
        try {
            // A new SimpleDateFormat is created per call because instances of that class keep
            // mutable parse state. parse(String) may stop before the end of the text, so trailing
            // characters after the pattern, such as fractional seconds, are ignored.
            return new SimpleDateFormat(pattern, Locale.GERMANY).parse(jsonObject.getString(name));
        } catch (ParseException e) {
            // Parse errors are printed and turned into null, so one bad date does not abort the
            // surrounding response.
            e.printStackTrace();
            return null;
        }
    }

    // Standorte

    public WsLocationListResponse peformLocationListRequest(WsLocationListRequest wsLocationListRequest) {

        WsLocationListResponse response = new WsLocationListResponse();

        try {
            JSONObject requestJsonObject = new JSONObject();
            // These keys must match the server's request contract exactly; renaming one changes
            // what the server receives.
            requestJsonObject.put("Guid", wsLocationListRequest.getStringGuid());
            requestJsonObject.put("Typ", wsLocationListRequest.getStringlocationTyp());
            requestJsonObject.put("LanguageId", wsLocationListRequest.getNumberLanguageId());
            requestJsonObject.put("StartIndex", wsLocationListRequest.getNumberStartIndex());

            // Expects "d" to be an object. An array here throws ClassCastException, which the
            // catch block below absorbs.
            JSONObject dMemberObject = (JSONObject) performRequest(wsLocationListRequest.getStringWebserviceUrl(), requestJsonObject);
            if (dMemberObject != null) {
                // A missing "Items" array throws and leaves hasError untouched. Any items already
                // added stay in the list.
                JSONArray jsonArrayItems = dMemberObject.getJSONArray("Items");
                for (int i = 0; i < jsonArrayItems.length(); i++) {
                    JSONObject jsonItem = jsonArrayItems.getJSONObject(i);
                    LocationItem item = new LocationItem();
                    item.setLocationId(jsonItem.getString("LocationId"));
                    item.setLocationName(jsonItem.getString("LocationName"));
                    response.addLocationItemToList(item);
                }
                // Reached only after every item has been parsed.
                response.setHasError(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    // Hersteller, Modellgruppen und Modelle

    public WsManufacturerModelGroupListResponse performManufacturerModelGroupListRequest(WsManufacturerModelGroupListRequest wsManufacturerModelGroupListRequest) {

        WsManufacturerModelGroupListResponse response = new WsManufacturerModelGroupListResponse();
        // The flag starts as true, so any early exit, exception or null answer is reported as a
        // failure.
        response.setHasError(true);

        try {
            JSONObject requestJsonObject = new JSONObject();
            requestJsonObject.put("Guid", wsManufacturerModelGroupListRequest.getStringGuid());
            // The GUID list is sent as a JSON array built from the request's collection.
            requestJsonObject.put("GuidList", new JSONArray(wsManufacturerModelGroupListRequest.getGuidList()));
            requestJsonObject.put("OnlyAvailable", wsManufacturerModelGroupListRequest.getOnlyAvailable());

            JSONObject dMemberObject = (JSONObject) performRequest(wsManufacturerModelGroupListRequest.getStringWebserviceUrl(), requestJsonObject);
            if (dMemberObject != null) {
                // Both "ManufacturerAll" and "ManufacturerAvailable" are required. Each is parsed
                // on its own, so a manufacturer present in both becomes two separate
                // ManufacturerItem objects.
                JSONArray jsonArrayAll = dMemberObject.getJSONArray("ManufacturerAll");
                for (int i = 0; i < jsonArrayAll.length(); i++) {
                    response.addManufacturerItemToAllList(manufacturerItem(jsonArrayAll.getJSONObject(i)));
                }
                JSONArray jsonArrayAvailable = dMemberObject.getJSONArray("ManufacturerAvailable");
                for (int i = 0; i < jsonArrayAvailable.length(); i++) {
                    response.addManufacturerItemtoAvailableList(manufacturerItem(jsonArrayAvailable.getJSONObject(i)));
                }
                // Cleared only after both lists have been built completely.
                response.setHasError(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /** Derselbe Abruf; CacheDataManager gibt ihm die URL GetKfzModellGroupByHersteller mit */
    public WsManufacturerModelGroupListResponse performManufacturerModelGroupListRequest_2(WsManufacturerModelGroupListRequest wsManufacturerModelGroupListRequest) {
        // Delegates unchanged. The two calls differ only in the URL carried by the request object.
        return performManufacturerModelGroupListRequest(wsManufacturerModelGroupListRequest);
    }

    /**
     * Builds a three-level tree of manufacturer, model groups and models. A missing Id, Name,
     * ModelGroups or Models key anywhere throws and aborts the whole response, not just this
     * manufacturer.
     */
    private ManufacturerItem manufacturerItem(JSONObject jsonManufacturer) throws JSONException {
        ManufacturerItem manufacturerItem = new ManufacturerItem();
        manufacturerItem.setId(jsonManufacturer.getInt("Id"));
        manufacturerItem.setName(jsonManufacturer.getString("Name"));
        JSONArray jsonArrayModelGroups = jsonManufacturer.getJSONArray("ModelGroups");
        for (int j = 0; j < jsonArrayModelGroups.length(); j++) {
            JSONObject jsonModelGroup = jsonArrayModelGroups.getJSONObject(j);
            ModelGroupItem modelGroupItem = new ModelGroupItem();
            modelGroupItem.setId(jsonModelGroup.getInt("Id"));
            modelGroupItem.setName(jsonModelGroup.getString("Name"));
            JSONArray jsonArrayModels = jsonModelGroup.getJSONArray("Models");
            for (int k = 0; k < jsonArrayModels.length(); k++) {
                ModelItem modelItem = new ModelItem();
                // Reads the same array element twice, once for the Id and once for the Name.
                modelItem.setId(jsonArrayModels.getJSONObject(k).getInt("Id"));
                modelItem.setName(jsonArrayModels.getJSONObject(k).getString("Name"));
                // Children are appended to the lists the item already owns, so this relies on
                // getModelItemList and getModelGroupList returning non-null, mutable lists.
                modelGroupItem.getModelItemList().add(modelItem);
            }
            manufacturerItem.getModelGroupList().add(modelGroupItem);
        }
        return manufacturerItem;
    }

    // Aktive CMS-Dokumente

    public WsActiveDocumentIdsresponse performActiveDocumentIdListRequest(WsActiveDocumentIdsRequest wsActiveDocumentIdsRequest) {

        WsActiveDocumentIdsresponse response = new WsActiveDocumentIdsresponse();
        // Stays true unless the whole array is parsed.
        response.setHasError(true);

        try {
            JSONObject requestJsonObject = new JSONObject();
            requestJsonObject.put("Guid", wsActiveDocumentIdsRequest.getStringGuid());
            requestJsonObject.put("CmsTypes", new JSONArray(wsActiveDocumentIdsRequest.getListCmsTypes()));
            requestJsonObject.put("LanguageId", wsActiveDocumentIdsRequest.getNumberLanguageId());

            // Unlike most calls, this one expects "d" to be an array, with one entry per CMS type.
            JSONArray dMemberArray = (JSONArray) performRequest(wsActiveDocumentIdsRequest.getStringWebserviceUrl(), requestJsonObject);
            if (dMemberArray != null) {
                for (int i = 0; i < dMemberArray.length(); i++) {
                    JSONObject jsonEntry = dMemberArray.getJSONObject(i);
                    // Each map holds "typ" as a String and "activeDocumentIds" as an
                    // ArrayList<Integer>, so readers must cast by those keys. For example,
                    // {"Typ":"A","ActiveDocumentIds":[4,9]} becomes typ "A" with ids [4, 9].
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("typ", jsonEntry.getString("Typ"));
                    map.put("activeDocumentIds", intList(jsonEntry.getJSONArray("ActiveDocumentIds")));
                    response.addHashMapToList(map);
                }
                response.setHasError(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    // Kontakt

    public WsContactResponse performContactRequest(WsContactRequest wsContactRequest) {

        WsContactResponse response = new WsContactResponse();
        // The contact item is attached before the request, so getContactItem returns an object
        // even when the call fails; its fields then stay unset.
        response.setContactItem(new ContactItem());

        try {
            JSONObject requestJsonObject = new JSONObject();
            requestJsonObject.put("Guid", wsContactRequest.getStringGuid());
            requestJsonObject.put("LocationId", wsContactRequest.getStringlocationId());
            requestJsonObject.put("LanguageId", wsContactRequest.getNumberLanguageId());

            JSONObject dMemberObject = (JSONObject) performRequest(wsContactRequest.getStringWebserviceUrl(), requestJsonObject);
            if (dMemberObject != null) {
                ContactItem contactItem = response.getContactItem();
                // The picture is decoded first. Malformed Base64 throws before any text field is
                // set.
                contactItem.setContactPicture(getBitmapOrNull(dMemberObject, "PictureBase64"));
                // Every contact field may be null when the server sends null or omits it.
                contactItem.setContactName(getStringOrNull(dMemberObject, "ContactName"));
                contactItem.setCompanyName(getStringOrNull(dMemberObject, "CompanyName"));
                contactItem.setStreet(getStringOrNull(dMemberObject, "Street"));
                contactItem.setZipCode(getStringOrNull(dMemberObject, "ZipCode"));
                contactItem.setCity(getStringOrNull(dMemberObject, "City"));
                contactItem.setPhoneNumber(getStringOrNull(dMemberObject, "Phone"));
                contactItem.setFax(getStringOrNull(dMemberObject, "Fax"));
                contactItem.setEmail(getStringOrNull(dMemberObject, "Email"));
                contactItem.setWebsite(getStringOrNull(dMemberObject, "Website"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    // Team

    public WsTeamGroupListResponse performListTeamGroups(WsTeamGroupListRequest wsTeamGroupListRequest) {

        WsTeamGroupListResponse response = new WsTeamGroupListResponse();

        try {
            JSONObject requestJsonObject = new JSONObject();
            requestJsonObject.put("Guid", wsTeamGroupListRequest.getStringGuid());
            // Kuerzel is passed through unchanged from the request.
            requestJsonObject.put("Kuerzel", wsTeamGroupListRequest.getStringKuerzel());
            requestJsonObject.put("LanguageId", wsTeamGroupListRequest.getNumberLanguageId());

            JSONObject dMemberObject = (JSONObject) performRequest(wsTeamGroupListRequest.getStringWebserviceUrl(), requestJsonObject);
            if (dMemberObject != null) {
                // "Groups" is an array of plain strings, each added as a group name.
                JSONArray jsonArrayGroups = dMemberObject.getJSONArray("Groups");
                for (int i = 0; i < jsonArrayGroups.length(); i++) {
                    response.addTeamgroupToList(jsonArrayGroups.getString(i));
                }
                response.setHasError(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * The team list uses the same page format as the CMS list. Each entry is therefore a
     * CmsContentItem even though the response is typed with Object.
     */
    public WsCmsListResponse<Object> performListTeam(WsTeamListRequest wsTeamListRequest) {

        WsCmsListResponse<Object> response = new WsCmsListResponse<Object>();

        try {
            JSONObject requestJsonObject = new JSONObject();
            requestJsonObject.put("Guid", wsTeamListRequest.getStringGuid());
            requestJsonObject.put("Kuerzel", wsTeamListRequest.getStringKuerzel());
            requestJsonObject.put("GroupName", wsTeamListRequest.getStringGroupName());
            requestJsonObject.put("LanguageId", wsTeamListRequest.getNumberLanguageId());
            // When this flag is set, items may carry PreviewImageBase64, which fillCmsListResponse
            // decodes into each item's image.
            requestJsonObject.put("LoadPreviewImageBase64", wsTeamListRequest.getLoadPreviewImageBase64());

            JSONObject dMemberObject = (JSONObject) performRequest(wsTeamListRequest.getStringWebserviceUrl(), requestJsonObject);
            if (dMemberObject != null) {
                fillCmsListResponse(response, dMemberObject);
                response.setHasError(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    public WsTeamMemberResponse performTeamMemberRequest(WsTeamMemberRequest wsTeamMemberRequest) {

        WsTeamMemberResponse response = new WsTeamMemberResponse();
        // The member item exists before the request, so getTeamMemberItem is non-null even when
        // hasError stays true.
        response.setTeamMemberItem(new TeamMemberItem());
        response.setHasError(true);

        try {
            JSONObject requestJsonObject = new JSONObject();
            requestJsonObject.put("Guid", wsTeamMemberRequest.getStringGuid());
            requestJsonObject.put("ContentId", wsTeamMemberRequest.getNumberContentId());
            requestJsonObject.put("TemplateId", wsTeamMemberRequest.getNumberTemplateId());
            requestJsonObject.put("LanguageId", wsTeamMemberRequest.getNumberLanguageId());

            JSONObject dMemberObject = (JSONObject) performRequest(wsTeamMemberRequest.getStringWebserviceUrl(), requestJsonObject);
            if (dMemberObject != null) {
                TeamMemberItem teamMemberItem = response.getTeamMemberItem();
                // A malformed picture throws here, leaving all text fields unset and hasError
                // true.
                teamMemberItem.setPictureBitmap(getBitmapOrNull(dMemberObject, "PictureBase64"));
                teamMemberItem.setName(getStringOrNull(dMemberObject, "Name"));
                teamMemberItem.setJobTitle(getStringOrNull(dMemberObject, "JobTitle"));
                teamMemberItem.setPhoneNumber(getStringOrNull(dMemberObject, "Phone"));
                teamMemberItem.setMobile(getStringOrNull(dMemberObject, "Mobile"));
                teamMemberItem.setFax(getStringOrNull(dMemberObject, "Fax"));
                teamMemberItem.setEmail(getStringOrNull(dMemberObject, "Email"));
                // Cleared only after every field has been read.
                response.setHasError(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    // CMS

    /**
     * CMS-Liste (News, Events, PDF-Downloads, Service- und Zubehörangebote) des Kunden, seitenweise:
     * ab numberStartIndex höchstens numberPageSize Einträge.
     */
    public WsCmsListResponse<CmsContentItem> performCmsListRequest(WsCms2ListRequest wsCmsListRequest) {

        WsCmsListResponse<CmsContentItem> response = new WsCmsListResponse<CmsContentItem>();

        try {
            // The request body comes from cmsListRequestJson, which performCms2ListRequest also
            // uses, so both calls send identical keys.
            JSONObject dMemberObject = (JSONObject) performRequest(wsCmsListRequest.getStringWebserviceUrl(), cmsListRequestJson(wsCmsListRequest));
            if (dMemberObject != null) {
                fillCmsListResponse(response, dMemberObject);
                response.setHasError(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Builds the shared CMS list body. StartIndex and PageSize select a page; for example, 0 and
     * 10 ask for the first ten entries, and 10 and 10 ask for the next ten.
     */
    private JSONObject cmsListRequestJson(WsCms2ListRequest request) throws JSONException {
        JSONObject requestJsonObject = new JSONObject();
        requestJsonObject.put("Guid", request.getStringGuid());
        requestJsonObject.put("CmsType", request.getStringCmsType());
        requestJsonObject.put("LanguageId", request.getNumberLanguageId());
        requestJsonObject.put("StartIndex", request.getNumberStartIndex());
        requestJsonObject.put("PageSize", request.getNumberPageSize());
        requestJsonObject.put("LoadPreviewImageBase64", request.getLoadPreviewImageBase64());
        return requestJsonObject;
    }

    /** Einträge {"TotalCount", "Items": [...]} als CmsContentItems in die Response */
    private void fillCmsListResponse(WsCmsListResponse<?> response, JSONObject dMemberObject) throws JSONException {
        // TotalCount is stored separately from the items added below, so a value of 25 next to ten
        // items means the list holds only one page of the result.
        response.setNumberOfTotalitems(dMemberObject.getInt("TotalCount"));
        // Items are appended, not replaced, into the response passed in.
        JSONArray jsonArrayItems = dMemberObject.getJSONArray("Items");
        for (int i = 0; i < jsonArrayItems.length(); i++) {
            JSONObject jsonItem = jsonArrayItems.getJSONObject(i);
            CmsContentItem item = new CmsContentItem();
            // ItemId, DocumentId, TemplateId, Headline and Subline are required. A missing one
            // throws and stops the loop, leaving earlier items in the list.
            item.setItemId(jsonItem.getInt("ItemId"));
            item.setDocumentId(jsonItem.getInt("DocumentId"));
            item.setTemplateId(jsonItem.getInt("TemplateId"));
            item.setHeadline(jsonItem.getString("Headline"));
            item.setSubline(jsonItem.getString("Subline"));
            // The remaining text fields are optional and become "" when absent or JSON null.
            item.setContentUrl(getStringOrEmpty(jsonItem, "ContentUrl"));
            item.setContactEmail(getStringOrEmpty(jsonItem, "ContactEmail"));
            item.setContactPhone(getStringOrEmpty(jsonItem, "ContactPhone"));
            item.setTableSection(getStringOrEmpty(jsonItem, "TableSection"));
            // Null when the preview image was not requested, was null, or could not be decoded.
            item.setImage(getBitmapOrNull(jsonItem, "PreviewImageBase64"));
            response.addCmsContentItemToList(item);
        }
    }

    public WsGetCms2ContentResponse performGetCms2Content(WsGetCmsContentRequest wsGetCmsContentRequest) {

        WsGetCms2ContentResponse response = new WsGetCms2ContentResponse();
        // Stays true unless the calendar item is built and attached.
        response.setHasError(true);

        try {
            JSONObject requestJsonObject = new JSONObject();
            // This request sends only ContentId and TemplateId, with no Guid or LanguageId.
            requestJsonObject.put("ContentId", wsGetCmsContentRequest.getContentId());
            requestJsonObject.put("TemplateId", wsGetCmsContentRequest.getTemplateId());

            JSONObject dMemberObject = (JSONObject) performRequest(wsGetCmsContentRequest.getStringWebserviceUrl(), requestJsonObject);
            if (dMemberObject != null) {
                CmsCalenderItem cmsCalenderItem = new CmsCalenderItem();
                // The pattern has a literal T and no zone, so values are read as local device
                // time. Unparseable or missing dates become null rather than failing the request.
                cmsCalenderItem.setStartDate(getDateOrNull(dMemberObject, "StartDate", "yyyy-MM-dd'T'HH:mm:ss"));
                cmsCalenderItem.setEndDate(getDateOrNull(dMemberObject, "EndDate", "yyyy-MM-dd'T'HH:mm:ss"));
                cmsCalenderItem.setHeadline(getStringOrNull(dMemberObject, "Headline"));
                cmsCalenderItem.setLocation(getStringOrNull(dMemberObject, "Location"));
                cmsCalenderItem.setDescription(getStringOrNull(dMemberObject, "Description"));
                // The item is attached only after every field is read, so on failure
                // getCmsCalenderItem keeps whatever the response held before.
                response.setCmsCalenderItem(cmsCalenderItem);
                response.setHasError(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /** Fotogalerien des Kunden (Cms2-Liste), jede mit den URLs ihrer Bilder */
    public WsCms2ListResponse performCms2ListRequest(WsCms2ListRequest wsCms2ListRequest) {

        WsCms2ListResponse response = new WsCms2ListResponse();
        response.setHasError(true);

        try {
            // Sends the same body as the CMS list, but the "Items" returned here have a different
            // shape: Id, Title, Description and ImagePaths.
            JSONObject dMemberObject = (JSONObject) performRequest(wsCms2ListRequest.getStringWebserviceUrl(), cmsListRequestJson(wsCms2ListRequest));
            if (dMemberObject != null) {
                JSONArray jsonArrayItems = dMemberObject.getJSONArray("Items");
                for (int i = 0; i < jsonArrayItems.length(); i++) {
                    JSONObject jsonItem = jsonArrayItems.getJSONObject(i);
                    PhotoGalleryItem item = new PhotoGalleryItem();
                    item.setId(jsonItem.getInt("Id"));
                    item.setTitle(jsonItem.getString("Title"));
                    item.setDescription(jsonItem.getString("Description"));
                    // ImagePaths is required for every gallery, even if empty. Each entry is
                    // stored as a string without further checks.
                    JSONArray jsonArrayImagePaths = jsonItem.getJSONArray("ImagePaths");
                    for (int j = 0; j < jsonArrayImagePaths.length(); j++) {
                        item.getImagePathList().add(jsonArrayImagePaths.getString(j));
                    }
                    response.addPhotoGalleryItemToList(item);
                }
                // Reached only after every gallery and all its paths have been read.
                response.setHasError(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    // Finanzierung

    public WsFinancialCalculationResponse performFinancialCalculationRequest(WsFinancialCalculationRequest wsFinancialCalculationRequest) {

        WsFinancialCalculationResponse response = new WsFinancialCalculationResponse();
        // Stays true unless a complete FinancialItem has been built.
        response.setHasError(true);

        try {
            JSONObject requestJsonObject = new JSONObject();
            requestJsonObject.put("Guid", wsFinancialCalculationRequest.getStringGuid());
            requestJsonObject.put("FinancialProductCode", wsFinancialCalculationRequest.getStringFinancialProductCode());
            requestJsonObject.put("Price", wsFinancialCalculationRequest.getNumberPrice());
            requestJsonObject.put("Deposit", wsFinancialCalculationRequest.getNumberDeposit());
            // The wire names differ from the getters: the term is sent as Duration and the ballon
            // value as FinalPayment. The answer is read back from those same keys below.
            requestJsonObject.put("Duration", wsFinancialCalculationRequest.getNumberTerm());
            requestJsonObject.put("FinalPayment", wsFinancialCalculationRequest.getNumberBallon());

            JSONObject dMemberObject = (JSONObject) performRequest(wsFinancialCalculationRequest.getStringWebserviceUrl(), requestJsonObject);
            if (dMemberObject != null) {
                FinancialItem financialItem = new FinancialItem();
                // All results are kept as the strings the server sends, with no numeric parsing.
                // Absent or JSON-null fields become null.
                financialItem.setProductName_calc(getStringOrNull(dMemberObject, "ProductName"));
                financialItem.setMonthlyPayment_calc(getStringOrNull(dMemberObject, "MonthlyPayment"));
                financialItem.setEffectiveInterestRate_calc(getStringOrNull(dMemberObject, "EffectiveInterestRate"));
                financialItem.setNominalInterestRate_calc(getStringOrNull(dMemberObject, "NominalInterestRate"));
                financialItem.setDeposit_clac(getStringOrNull(dMemberObject, "Deposit"));
                financialItem.setTerm_calc(getStringOrNull(dMemberObject, "Duration"));
                financialItem.setBallon_calc(getStringOrNull(dMemberObject, "FinalPayment"));
                financialItem.setFinancedAmount_clac(getStringOrNull(dMemberObject, "FinancedAmount"));
                financialItem.setServiceChargeAmount_calc(getStringOrNull(dMemberObject, "ServiceChargeAmount"));
                financialItem.setTotalCredit_calc(getStringOrNull(dMemberObject, "TotalCredit"));
                financialItem.setCreationDate_clac(getStringOrNull(dMemberObject, "CreationDate"));
                // Attached only after every field has been read, so a failure leaves no partial
                // item on the response.
                response.setFinancialItem(financialItem);
                response.setHasError(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    // Mails

    public WsSendCustomMailResponse performSendCustomMailRequest(WsSendCustomMailRequest wsSendCustomMailRequest) {

        WsSendCustomMailResponse response = new WsSendCustomMailResponse();
        response.setHasError(true);

        try {
            JSONObject requestJsonObject = new JSONObject();
            requestJsonObject.put("Guid", wsSendCustomMailRequest.getStringGuid());
            requestJsonObject.put("Subject", wsSendCustomMailRequest.getStringSubject());
            requestJsonObject.put("Message", wsSendCustomMailRequest.getStringMessage());
            requestJsonObject.put("EmailTo", wsSendCustomMailRequest.getStringEmailTo());
            requestJsonObject.put("EmailType", wsSendCustomMailRequest.getStringEmailType());
            // Attachments are sent as a JSON array built from the request's list.
            requestJsonObject.put("Attachments", new JSONArray(wsSendCustomMailRequest.getListEmailAttaqchment()));

            JSONObject dMemberObject = (JSONObject) performRequest(wsSendCustomMailRequest.getStringWebserviceUrl(), requestJsonObject);
            if (dMemberObject != null) {
                // hasError is the inverse of "Success". A missing or non-boolean "Success" throws,
                // and the flag stays true.
                response.setHasError(!dMemberObject.getBoolean("Success"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /** Anfrage-Mail zu einem Fahrzeug */
    public WsSendInqueryMailResponse performSendInquiryMailRequest(WsSendInqueryMailRequest wsSendInqueryMailRequest) {

        WsSendInqueryMailResponse response = new WsSendInqueryMailResponse();
        // Stays true on any failure, so only an explicit Success of true from the server clears
        // it.
        response.setHasError(true);

        try {
            JSONObject requestJsonObject = new JSONObject();
            requestJsonObject.put("Guid", wsSendInqueryMailRequest.getStringGuid());
            // VehicleId identifies the vehicle the inquiry refers to, alongside the sender's
            // contact details.
            requestJsonObject.put("VehicleId", wsSendInqueryMailRequest.getNumberVehicleId());
            requestJsonObject.put("Name", wsSendInqueryMailRequest.getStringName());
            requestJsonObject.put("Email", wsSendInqueryMailRequest.getStringEmail());
            requestJsonObject.put("Phone", wsSendInqueryMailRequest.getStringPhone());
            requestJsonObject.put("Message", wsSendInqueryMailRequest.getStringMessage());
            requestJsonObject.put("EmailTo", wsSendInqueryMailRequest.getStringEmailTo());

            JSONObject dMemberObject = (JSONObject) performRequest(wsSendInqueryMailRequest.getStringWebserviceUrl(), requestJsonObject);
            if (dMemberObject != null) {
                // Same rule as the custom mail: the server's "Success" value alone decides the
                // flag.
                response.setHasError(!dMemberObject.getBoolean("Success"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
