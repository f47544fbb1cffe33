/*
 * Turns typed request objects into JSON bodies for the vehicle search service and maps the replies
 * into response and model objects. Each public method builds a body and hands it, with the
 * request's URL, to iPhoneWebservice.performRequest. It uses the returned value only if that value
 * has the expected JSON type; otherwise the preset error state stays. One shared helper serialises
 * the SearchProfile criteria, so the count and list requests send identical filter fields. The
 * static helpers at the end turn raw fields into display strings and return null for absent
 * values, so that join can drop them.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice;

import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;

import de.alnotec.android.app2_0.becker_tiemann.manager.CacheDataManager;
import de.alnotec.android.app2_0.becker_tiemann.model.FinancialItem;
import de.alnotec.android.app2_0.becker_tiemann.model.FinancialOptionItem;
import de.alnotec.android.app2_0.becker_tiemann.model.MediaItem;
import de.alnotec.android.app2_0.becker_tiemann.model.SearchProfile;
import de.alnotec.android.app2_0.becker_tiemann.model.VehicleItem;
import de.alnotec.android.app2_0.becker_tiemann.model.VehicleListItem;
import de.alnotec.android.app2_0.becker_tiemann.settings.Settings;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.GetCarRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.GetSearchCountRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.ListCarsRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.request.ListGroupsByKuerzelIdRequest;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.GetCarResponse;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.GetSearchCountResponse;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.ListCarsResponse;
import de.alnotec.android.app2_0.becker_tiemann.webservice.response.ListGroupsByKuerzelIdResponse;

/**
 * Client des Fahrzeugsuche-Webservice (SucheService.asmx): POST mit {"request": {...}}, Antwort {"d": ...}.
 * Jede Methode gibt immer ein Response-Objekt zurück, hasError ist immer gesetzt (true, wenn der
 * Abruf oder das Lesen der Antwort fehlschlägt).
 */
public class AmWebservice {

    /**
     * ListGroupsByKuerzelId: Gesellschaften (Guid als "Name") mit ihren Kürzel-Ids ("KurzelIds").
     */
    public ListGroupsByKuerzelIdResponse performKuerzelds(ListGroupsByKuerzelIdRequest listGroupsByKuerzelIdRequest) {
        // This method never changes hasError. Callers can tell success only from the items list,
        // which gets no entries for a non-array reply.
        ListGroupsByKuerzelIdResponse response = new ListGroupsByKuerzelIdResponse();

        try {
            JSONObject requestJsonObject = new JSONObject();
            requestJsonObject.put("GroupTypeId", listGroupsByKuerzelIdRequest.getNumberGroupTypeId());
            requestJsonObject.put("KuerzelId", listGroupsByKuerzelIdRequest.getNumberKuerzelId());

            // Only a JSONArray reply is used; any other value leaves the response without items.
            Object dMember = iPhoneWebservice.performRequest(listGroupsByKuerzelIdRequest.getStringWebserviceUrl(), requestJsonObject);
            if (dMember instanceof JSONArray) {
                JSONArray jsonGroups = (JSONArray) dMember;
                for (int i = 0; i < jsonGroups.length(); i++) {
                    JSONObject jsonGroup = jsonGroups.getJSONObject(i);
                    // Example: an entry with "Name" G and "KurzelIds" [3, 7] adds G with the ids 3
                    // and 7. "Name" is required: without it getString throws. A missing
                    // "KurzelIds" reaches intList as null.
                    response.addItemToList(jsonGroup.getString("Name"), iPhoneWebservice.intList(jsonGroup.optJSONArray("KurzelIds")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Clearing drops the groups added before the failing entry, so a partial list never
            // reaches the caller.
            response.getItems().clear();
        }
        return response;
    }

    /**
     * GetSearchCount: Anzahl der Fahrzeuge zum Suchprofil.
     */
    public GetSearchCountResponse performGetSearchCountRequest(GetSearchCountRequest getSearchCountRequest, Context context) {
        GetSearchCountResponse response = new GetSearchCountResponse();
        // Preset to true, so every path that does not reach the count ends as an error. Only a
        // JSONObject with an integer "Count" clears it.
        response.setHasError(true);

        try {
            JSONObject requestJsonObject = new JSONObject();
            // Uses the same serialisation as the list request, so both send identical criteria for
            // the same profile.
            requestJsonObject.put("Search", searchProfileJson(getSearchCountRequest.getSearchProfile(), context));

            Object dMember = iPhoneWebservice.performRequest(getSearchCountRequest.getStringWebServiceUrl(), requestJsonObject);
            if (dMember instanceof JSONObject) {
                response.setNumberCarsCount(((JSONObject) dMember).getInt("Count"));
                response.setHasError(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * ListCars: eine Seite der Trefferliste (oder die Favoriten) samt Gesamtzahl und allen Treffer-Ids
     * in der Reihenfolge der Liste.
     */
    public ListCarsResponse performListCarsRequest(ListCarsRequest listCarsRequest, Context context) {
        ListCarsResponse response = new ListCarsResponse();
        // An error flag of true and a total of 0 are the result of any failure; they change only
        // after every field has been parsed.
        response.setHasError(true);
        response.setNumberOfTotalItems(0);

        try {
            JSONObject requestJsonObject = new JSONObject();
            requestJsonObject.put("ContextId", listCarsRequest.getNumberContextid());
            requestJsonObject.put("LanguageId", listCarsRequest.getNumberLanguageId());
            requestJsonObject.put("SortBy", listCarsRequest.getStringSortBy());
            requestJsonObject.put("SortDirection", listCarsRequest.getStringSortDirection());
            requestJsonObject.put("PageIndex", listCarsRequest.getNumberPageIndex());
            requestJsonObject.put("PageSize", listCarsRequest.getNumberPageSize());
            requestJsonObject.put("FirstPictureAsBase64", listCarsRequest.getFirstPictureAsBase64());
            requestJsonObject.put("PictureWidth", listCarsRequest.getNumberPictureWidth());
            requestJsonObject.put("PictureHeight", listCarsRequest.getNumberPictureHeight());
            requestJsonObject.put("IsFavoriteRequest", listCarsRequest.getIsFavoriteRequest());
            // The criteria go in as a nested object under "Search".
            requestJsonObject.put("Search", searchProfileJson(listCarsRequest.getSearchProfile(), context));

            Object dMember = iPhoneWebservice.performRequest(listCarsRequest.getStringWebserviceUrl(), requestJsonObject);
            if (dMember instanceof JSONObject) {
                JSONObject jsonResult = (JSONObject) dMember;

                // Ids are read before the vehicles, and both lists must parse completely, or the
                // catch block empties them.
                JSONArray jsonIds = jsonResult.getJSONArray("VehicleIds");
                for (int i = 0; i < jsonIds.length(); i++) {
                    response.addVehicleId(jsonIds.getInt(i));
                }

                JSONArray jsonVehicles = jsonResult.getJSONArray("Vehicles");
                for (int i = 0; i < jsonVehicles.length(); i++) {
                    JSONObject jsonVehicle = jsonVehicles.getJSONObject(i);
                    VehicleListItem item = new VehicleListItem();
                    // "Id" and "ImageUrl" are required: getInt and getString throw when they are
                    // missing, and that discards the whole page.
                    item.setItemId(jsonVehicle.getInt("Id"));
                    // Ohne Bild liefert der Webservice die "Image-Missing"-Adresse, die Liste zeigt dann den Platzhalter
                    item.setImageUrl(jsonVehicle.getString("ImageUrl"));
                    // join drops missing name parts, so a vehicle without a model extension gets
                    // "A B" with no trailing space.
                    item.setHeadline(join(" ", text(jsonVehicle, "ManufacturerName"), text(jsonVehicle, "ModelName"),
                            text(jsonVehicle, "ModelExtension")));
                    // z.B. "29.900 €, EZ 09/2020, 45.000 km, 140 kW (190 PS)"; ohne Erstzulassung die Fahrzeugart
                    String firstRegistration = monthYear(text(jsonVehicle, "DateOfFirstRegistration"));
                    // Joins four parts with ", ": the price without decimals, the registration as
                    // "EZ MM/YYYY" or else the usage name, the mileage, and the power. A null part
                    // is skipped; without a price the line starts directly with "EZ 09/2020".
                    item.setSubline(join(", ", unit(jsonVehicle, "Price", 0, " €"),
                            firstRegistration != null ? "EZ " + firstRegistration : text(jsonVehicle, "UsageName"),
                            unit(jsonVehicle, "Mileage", 0, " km"), power(jsonVehicle)));
                    response.addVehicleItemToList(item);
                }

                // TotalCount is read last, so if it is missing the lists are cleared as well and
                // hasError stays true.
                response.setNumberOfTotalItems(jsonResult.getInt("TotalCount"));
                response.setHasError(false);
            }
        } catch (JSONException e) {
            // hasError is still true here, because it is cleared only as the last step of the try
            // block.
            e.printStackTrace();
            response.getListVehicle().clear();
            response.getVehicleIdList().clear();
        }
        return response;
    }

    /**
     * GetCar: ein Fahrzeug mit allen Angaben der Detailansicht. Bei einem Fehler ist das VehicleItem
     * leer, aber vorhanden.
     */
    public GetCarResponse performGetCarRequest(GetCarRequest getCarRequest) {
        GetCarResponse response = new GetCarResponse();
        response.setHasError(true);
        // Presetting an empty VehicleItem means callers never get null, even on failure.
        response.setVehicleItem(new VehicleItem());

        try {
            JSONObject requestJsonObject = new JSONObject();
            requestJsonObject.put("CarId", getCarRequest.getNumberCarId());
            requestJsonObject.put("ContextId", getCarRequest.getNumberContextId());
            requestJsonObject.put("LanguageId", getCarRequest.getNumberLanguageId());

            Object dMember = iPhoneWebservice.performRequest(getCarRequest.getStringWebserviceUrl(), requestJsonObject);
            if (dMember instanceof JSONObject) {
                // Any parse failure inside vehicleItem stops before this line, so the empty item
                // and the error flag remain.
                response.setVehicleItem(vehicleItem((JSONObject) dMember));
                response.setHasError(false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    // ******************** Suchprofil ********************

    /**
     * Alle Kriterien des Suchprofils; ein leeres Kriterium schränkt nicht ein. Die Guids der
     * Gesellschaften gehen zusätzlich als deren Kürzel-Ids aus dem Cache (ListGroupsByKuerzelId) mit.
     */
    private JSONObject searchProfileJson(SearchProfile searchProfile, Context context) throws JSONException {
        JSONObject jsonSearch = new JSONObject();
        // A missing profile sends an empty "Search" object, meaning no criteria.
        if (searchProfile == null) {
            return jsonSearch;
        }
        jsonSearch.put("Guids", new JSONArray(searchProfile.getGuidList()));
        JSONArray jsonKuerzelIds = new JSONArray();
        // Without cached data, KuerzelIds goes out as an empty array while the guids are still
        // sent.
        if (CacheDataManager.getCacheDataItem(context) != null) {
            for (String guid : searchProfile.getGuidList()) {
                // The ids of all guids are appended in guid order; duplicates across guids are
                // kept.
                for (Integer kuerzelId : CacheDataManager.getKuerzelByGuidList(guid, context)) {
                    jsonKuerzelIds.put(kuerzelId);
                }
            }
        }
        jsonSearch.put("KuerzelIds", jsonKuerzelIds);
        // org.json's put removes the key when the object value is null, so unset criteria are left
        // out rather than sent as JSON null.
        jsonSearch.put("LocationId", searchProfile.getLocationid());
        jsonSearch.put("UsageTypeIds", new JSONArray(searchProfile.getUsageTypeIds()));
        jsonSearch.put("ManufacturerId", searchProfile.getManufacturerId());
        jsonSearch.put("ModelGroupId", searchProfile.getModelGroupId());
        jsonSearch.put("VariantIds", new JSONArray(searchProfile.getVariantenIdList()));
        jsonSearch.put("ModelIds", new JSONArray(searchProfile.getModelIdList()));
        jsonSearch.put("BodyTypeIds", new JSONArray(searchProfile.getBodyTypeIds()));
        jsonSearch.put("PriceMin", searchProfile.getPriceMin());
        jsonSearch.put("PriceMax", searchProfile.getPriceMax());
        jsonSearch.put("FirstRegistrationYearMin", searchProfile.getDateOfFirstRegistrationMinYear());
        jsonSearch.put("FirstRegistrationYearMax", searchProfile.getDateOfFirstRegistrationMaxYear());
        jsonSearch.put("MileageMin", searchProfile.getMileageMin());
        jsonSearch.put("MileageMax", searchProfile.getMileageMax());
        jsonSearch.put("FuelId", searchProfile.getFuelId());
        jsonSearch.put("GearId", searchProfile.getGearId());
        jsonSearch.put("PaintColorId", searchProfile.getPaintColorId());
        // Null and false both become false, so these two flags are always sent.
        jsonSearch.put("ColorMetallic", Boolean.TRUE.equals(searchProfile.getColorMetallic()));
        jsonSearch.put("VatDeductible", Boolean.TRUE.equals(searchProfile.getVatDetuctible()));
        jsonSearch.put("EquipmentIds", new JSONArray(searchProfile.getEquipmentList()));
        jsonSearch.put("VehicleIds", new JSONArray(searchProfile.getVehicleIdList()));
        return jsonSearch;
    }

    // ******************** Fahrzeugdetail ********************

    private VehicleItem vehicleItem(JSONObject jsonVehicle) throws JSONException {
        VehicleItem item = new VehicleItem();
        // "Id" is required; every other field is read leniently and may stay null.
        item.setVehicleId(jsonVehicle.getInt("Id"));
        item.setManufacturerName(text(jsonVehicle, "ManufacturerName"));
        item.setModelName(text(jsonVehicle, "ModelName"));
        item.setModelExtension(text(jsonVehicle, "ModelExtension"));
        item.setConsumerPriceTotalPrice(unit(jsonVehicle, "Price", 0, " €"));
        // The numeric price is set only when one is present, so the item keeps its default
        // otherwise; the formatted price text is null in that case.
        if (!jsonVehicle.isNull("Price")) {
            item.setPriceAsInteger(jsonVehicle.getInt("Price"));
        }
        item.setContactPhone(text(jsonVehicle, "ContactPhone"));
        item.setContactMail(text(jsonVehicle, "ContactMail"));

        // Bilder
        JSONArray jsonMedia = jsonVehicle.optJSONArray("Media");
        // A missing "Media" array gives no media items, because the loop condition checks for
        // null.
        for (int i = 0; jsonMedia != null && i < jsonMedia.length(); i++) {
            MediaItem mediaItem = new MediaItem();
            mediaItem.setMediaType(text(jsonMedia.getJSONObject(i), "MediaType"));
            mediaItem.setDownloadurl(text(jsonMedia.getJSONObject(i), "DownloadUrl"));
            item.getMediaItems().add(mediaItem);
        }
        item.setYouTubeVideoUrl(text(jsonVehicle, "YouTubeVideoUrl"));
        // Only a URL that contains "/v/" counts as a video: ".../v/abc" does, ".../watch?v=abc"
        // does not.
        item.setHasVehicleItemVideo(item.getYouTubeVideoUrl() != null && item.getYouTubeVideoUrl().contains("/v/"));

        // Finanzierung: Produkte zum Berechnen und fertige Angebote
        JSONArray jsonOptions = jsonVehicle.optJSONArray("FinancialOptions");
        for (int i = 0; jsonOptions != null && i < jsonOptions.length(); i++) {
            JSONObject jsonOption = jsonOptions.getJSONObject(i);
            FinancialOptionItem optionItem = new FinancialOptionItem();
            optionItem.setFinancialProductCode(text(jsonOption, "FinancialProductCode"));
            optionItem.setProductName(text(jsonOption, "ProductName"));
            // A missing "Terms" array reaches intList as null.
            optionItem.setTermList(iPhoneWebservice.intList(jsonOption.optJSONArray("Terms")));
            item.getFinancialOptions().add(optionItem);
        }
        JSONArray jsonOffers = jsonVehicle.optJSONArray("FinancialBestOffers");
        for (int i = 0; jsonOffers != null && i < jsonOffers.length(); i++) {
            JSONObject jsonOffer = jsonOffers.getJSONObject(i);
            FinancialItem offer = new FinancialItem();
            offer.setNameOfBank(text(jsonOffer, "NameOfBank"));
            offer.setFinancialProductCode(text(jsonOffer, "FinancialProductCode"));
            offer.setInstalment(text(jsonOffer, "Instalment"));
            offer.setEffectiveInterestRate(text(jsonOffer, "EffectiveInterestRate"));
            offer.setAdvancePayment(text(jsonOffer, "AdvancePayment"));
            offer.setNumberOfMonths(text(jsonOffer, "NumberOfMonths"));
            offer.setMilesPerYear(text(jsonOffer, "MilesPerYear"));
            offer.setFinalPayment(text(jsonOffer, "FinalPayment"));
            offer.setFinancedAmount(text(jsonOffer, "FinancedAmount"));
            offer.setNominalInterestRate(text(jsonOffer, "NominalInterestRate"));
            offer.setSpecialPayment(text(jsonOffer, "SpecialPayment"));
            offer.setTotalCredit(text(jsonOffer, "TotalCredit"));
            // optBoolean yields false when the flag is missing.
            offer.setIsLeasingOffer(jsonOffer.optBoolean("IsLeasingOffer"));
            item.getFinancialBestOffers().add(offer);
        }

        // Angaben der Detailliste, fertig formatiert
        item.setBodyName(text(jsonVehicle, "BodyName"));
        item.setUsageName(text(jsonVehicle, "UsageName"));
        // Power uses the same "kW (PS)" text as the subline of the result list.
        item.setKw(power(jsonVehicle));
        item.setCubicCapacity(unit(jsonVehicle, "CubicCapacity", 0, " cm³"));
        item.setGearBoxName(text(jsonVehicle, "GearBoxName"));
        item.setMileage(unit(jsonVehicle, "Mileage", 0, " km"));
        item.setDateOfFirstRegistration(monthYear(text(jsonVehicle, "DateOfFirstRegistration")));
        item.setPreviousOwnersCount(text(jsonVehicle, "PreviousOwnersCount"));
        item.setFuelConsumptionCombined(unit(jsonVehicle, "FuelConsumptionCombined", 1, " l/100 km"));
        item.setFuelConsumptionUrban(unit(jsonVehicle, "FuelConsumptionUrban", 1, " l/100 km"));
        item.setFuelConsumptionSuburban(unit(jsonVehicle, "FuelConsumptionSuburban", 1, " l/100 km"));
        item.setCo2EmissionCombined(unit(jsonVehicle, "Co2EmissionCombined", 0, " g/km"));
        // Read only when present, so a missing class keeps the VehicleItem default.
        if (!jsonVehicle.isNull("Co2EfficiencyClassId")) {
            item.setCo2EfficiencyClassId(jsonVehicle.getInt("Co2EfficiencyClassId"));
        }
        item.setFuelName(text(jsonVehicle, "FuelName"));
        item.setDoorsCount(text(jsonVehicle, "DoorsCount"));
        item.setSeatCount(text(jsonVehicle, "SeatCount"));
        item.setPaintColor(text(jsonVehicle, "PaintColor"));
        item.setSeatCover(text(jsonVehicle, "SeatCover"));
        // flag keeps null for a missing value, which is distinct from false, unlike the optBoolean
        // fields below.
        item.setHasNewTechnicialInspection(flag(jsonVehicle, "HasNewTechnicalInspection"));
        item.setDateOfNextTechnicialInspection(monthYear(text(jsonVehicle, "DateOfNextTechnicalInspection")));
        // An exact yyyy-MM-dd date becomes dd.MM.yyyy; any other text passes through unchanged.
        item.setDateAvailableFrom(date(text(jsonVehicle, "DateAvailableFrom")));
        item.setOrderNumber(text(jsonVehicle, "OrderNumber"));
        item.setLocationOwner(text(jsonVehicle, "LocationName"));

        // Qualitätssiegel; die vier BMW-Angaben nie null, die Detailansicht packt sie aus
        item.setHasPorscheApproved(flag(jsonVehicle, "HasPorscheApproved"));
        item.setHasBmwPremiumSelection(jsonVehicle.optBoolean("HasBmwPremiumSelection"));
        item.setHasBmwEfficientDynamics(jsonVehicle.optBoolean("HasBmwEfficientDynamics"));
        item.setHasBmwDeliveryService(jsonVehicle.optBoolean("HasBmwDeliveryService"));
        item.setHasEuroPlusguarantee(jsonVehicle.optBoolean("HasEuroPlusGuarantee"));
        item.setHasMiniNext(flag(jsonVehicle, "HasMiniNext"));

        // Ausstattung und technische Daten; eine fehlende Liste blendet ihren Block aus
        item.setHasJatoEquipment(jsonVehicle.optBoolean("HasJatoEquipment"));
        item.setEquipmentOptionalJatoList(stringList(jsonVehicle.optJSONArray("EquipmentOptionalJato")));
        item.setEquipmentOptionalList(stringList(jsonVehicle.optJSONArray("EquipmentOptional")));
        item.setEquipmentStandardList(stringList(jsonVehicle.optJSONArray("EquipmentStandard")));
        // True only for a non-empty standard list; a missing list and an empty list both give
        // false.
        item.setHasStandardEquipment(item.getEquipmentStandardList() != null && item.getEquipmentStandardList().size() > 0);
        item.setTechnicalDataList(stringList(jsonVehicle.optJSONArray("TechnicalData")));
        item.setEquipmentFreeTextString(text(jsonVehicle, "EquipmentFreeText"));
        return item;
    }

    // ******************** Hilfsmethoden ********************

    /** Wert als Text, null wenn er fehlt oder null ist. */
    private static String text(JSONObject jsonObject, String key) {
        // isNull is true for both a missing key and JSON null. Other values are converted to text,
        // so the number 2 becomes "2".
        return jsonObject.isNull(key) ? null : jsonObject.optString(key);
    }

    private static Boolean flag(JSONObject jsonObject, String key) {
        // Three states: null when the value is missing or null, otherwise the boolean.
        return jsonObject.isNull(key) ? null : jsonObject.optBoolean(key);
    }

    private static ArrayList<String> stringList(JSONArray jsonArray) throws JSONException {
        // null, not an empty list, marks a missing array, so callers can tell the two apart.
        if (jsonArray == null) {
            return null;
        }
        ArrayList<String> result = new ArrayList<String>();
        for (int i = 0; i < jsonArray.length(); i++) {
            result.add(jsonArray.getString(i));
        }
        return result;
    }

    /** Zahl im deutschen Format mit Einheit, z.B. "45.000 km" oder "4,9 l/100 km"; null wenn sie fehlt. */
    private static String unit(JSONObject jsonObject, String key, int fractionDigits, String unit) {
        if (jsonObject.isNull(key)) {
            return null;
        }
        NumberFormat nf = NumberFormat.getInstance(Settings.NUMBER_LOCALE);
        // Setting the minimum and maximum to the same count fixes the number of digits. With one
        // digit, 5 gives "5,0" and 4.94 gives "4,9" under a German-style locale.
        nf.setMinimumFractionDigits(fractionDigits);
        nf.setMaximumFractionDigits(fractionDigits);
        return nf.format(jsonObject.optDouble(key)) + unit;
    }

    /** Leistung, z.B. "140 kW (190 PS)". */
    private static String power(JSONObject jsonObject) {
        if (jsonObject.isNull("Kw")) {
            return null;
        }
        // Converts kW to PS with the factor 1.35962 and rounds: 140 × 1.35962 = 190.35, which
        // gives "140 kW (190 PS)".
        return jsonObject.optInt("Kw") + " kW (" + Math.round(jsonObject.optInt("Kw") * 1.35962) + " PS)";
    }

    /** "2020-09" wird "09/2020". */
    private static String monthYear(String isoMonth) {
        // Any text that starts with four digits, a dash and two digits qualifies, so a full date
        // "2020-09-15" also yields "09/2020". Other text, such as an empty string, is returned
        // unchanged.
        if (isoMonth == null || !isoMonth.matches("\\d{4}-\\d{2}.*")) {
            return isoMonth;
        }
        return isoMonth.substring(5, 7) + "/" + isoMonth.substring(0, 4);
    }

    /** "2027-01-15" wird "15.01.2027"; ein anderer Text (z.B. "sofort") bleibt. */
    private static String date(String isoDate) {
        if (isoDate == null || !isoDate.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return isoDate;
        }
        // Only an exact yyyy-MM-dd passes the check above, so the fixed positions 8–10, 5–7 and
        // 0–4 always exist.
        return isoDate.substring(8, 10) + "." + isoDate.substring(5, 7) + "." + isoDate.substring(0, 4);
    }

    /** Verbindet die Teile, die nicht null sind. */
    private static String join(String separator, String... parts) {
        StringBuilder result = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                // The separator goes only between parts that are present: ("A", null, "C") with "
                // " gives "A C", and all nulls give an empty string.
                if (result.length() > 0) {
                    result.append(separator);
                }
                result.append(part);
            }
        }
        return result.toString();
    }
}
