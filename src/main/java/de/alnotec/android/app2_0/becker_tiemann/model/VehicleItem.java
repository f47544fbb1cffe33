/*
 * Holds what the vehicle detail page shows about one vehicle: identity, price, contact data,
 * media, financing offers, technical values, service flags and equipment lists. Most fields are
 * plain values with a getter and a setter and no logic. The media and financing lists have no
 * setter and are filled through their getters. Display values are Strings, and a few numeric or
 * boolean fields sit beside them for logic, such as priceAsInteger next to the formatted price.
 */
package de.alnotec.android.app2_0.becker_tiemann.model;

import java.util.ArrayList;

/**
 * Fahrzeugdetail. Texte kommen fertig formatiert; ein null-Wert blendet die Zeile aus.
 * Die vier BMW-Service-Flags starten mit false, weil die Detailseite alle vier auspackt, sobald
 * eines gesetzt ist.
 */
public class VehicleItem {

	/**
	 * Boxed, so it is null until set; unboxing it before then throws a NullPointerException.
	 */
	private Integer vehicleId;
	private String manufacturerName;
	private String modelName;
	private String modelExtension;
	/**
	 * The formatted price and priceAsInteger are set independently and nothing here keeps them
	 * consistent. A change to one needs the matching change to the other.
	 */
	private String consumerPriceTotalPrice;
	private Integer priceAsInteger;
	private String contactPhone;
	private String contactMail;
	/**
	 * Starts empty and has no setter. Callers fill it by adding to the list from getMediaItems,
	 * and each MediaItem carries its own type.
	 */
	private ArrayList<MediaItem> mediaItems = new ArrayList<MediaItem>();
	/**
	 * A primitive that defaults to false. It is set independently of youTubeVideoUrl, and neither
	 * is derived from the other.
	 */
	private boolean hasVehicleItemVideo;
	private String youTubeVideoUrl;
	/**
	 * Like mediaItems, these two lists start empty and are filled only through their getters.
	 */
	private ArrayList<FinancialItem> financialBestOffers = new ArrayList<FinancialItem>();
	private ArrayList<FinancialOptionItem> financialOptions = new ArrayList<FinancialOptionItem>();
	private String bodyName;
	private String usageName;
	/**
	 * kw, cubicCapacity, mileage and the counts are Strings even where they hold numbers. Sorting
	 * or arithmetic on them must parse them first.
	 */
	private String kw;
	private String cubicCapacity;
	private String gearBoxName;
	private String mileage;
	private String dateOfFirstRegistration;
	private String previousOwnersCount;
	private String fuelConsumptionCombined;
	private String fuelConsumptionUrban;
	private String fuelConsumptionSuburban;
	private String co2EmissionCombined;
	/**
	 * The only numeric value among the consumption and emission fields. It holds an id, not
	 * formatted text.
	 */
	private Integer co2EfficiencyClassId;
	private String fuelName;
	private String doorsCount;
	private String seatCount;
	private String paintColor;
	private String seatCover;
	/**
	 * Boxed and null until set, unlike the four flags initialised below. Callers must check for
	 * null before unboxing.
	 */
	private Boolean hasNewTechnicialInspection;
	private String dateOfNextTechnicialInspection;
	private String dateAvailableFrom;
	private String orderNumber;
	private String locationOwner;
	/**
	 * Starts null, not false, so it is not covered by the default of the four flags that follow.
	 */
	private Boolean hasPorscheApproved;
	private Boolean hasBmwPremiumSelection = false;
	private Boolean hasBmwEfficientDynamics = false;
	private Boolean hasBmwDeliveryService = false;
	private Boolean hasEuroPlusguarantee = false;
	/**
	 * Also null until set, like hasPorscheApproved.
	 */
	private Boolean hasMiniNext;
	/**
	 * These two primitives default to false. Each is set separately from its list, so a flag can
	 * be true while its list is still null.
	 */
	private boolean hasJatoEquipment;
	private boolean hasStandardEquipment;
	/**
	 * These lists start null, unlike mediaItems, and their setters keep the reference they are
	 * given. Code that reads them must handle null.
	 */
	private ArrayList<String> equipmentOptionalJatoList;
	private ArrayList<String> equipmentOptionalList;
	private ArrayList<String> equipmentStandardList;
	private ArrayList<String> technicalDataList;
	/**
	 * Free equipment text is kept as one String, separate from the equipment lists above.
	 */
	private String equipmentFreeTextString;

	public Integer getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(Integer vehicleId) {
		this.vehicleId = vehicleId;
	}

	public String getManufacturerName() {
		return manufacturerName;
	}

	public void setManufacturerName(String manufacturerName) {
		this.manufacturerName = manufacturerName;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}

	public String getModelExtension() {
		return modelExtension;
	}

	public void setModelExtension(String modelExtension) {
		this.modelExtension = modelExtension;
	}

	public String getConsumerPriceTotalPrice() {
		return consumerPriceTotalPrice;
	}

	public void setConsumerPriceTotalPrice(String consumerPriceTotalPrice) {
		this.consumerPriceTotalPrice = consumerPriceTotalPrice;
	}

	/**
	 * Null until set, even when the formatted price is already present.
	 */
	public Integer getPriceAsInteger() {
		return priceAsInteger;
	}

	public void setPriceAsInteger(Integer priceAsInteger) {
		this.priceAsInteger = priceAsInteger;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getContactMail() {
		return contactMail;
	}

	public void setContactMail(String contactMail) {
		this.contactMail = contactMail;
	}

	public ArrayList<MediaItem> getMediaItems() {
		return mediaItems;
	}

	/**
	 * Named without a get or is prefix, unlike the other accessors in this class.
	 */
	public boolean hasVehicleItemVideo() {
		return hasVehicleItemVideo;
	}

	public void setHasVehicleItemVideo(boolean hasVehicleItemVideo) {
		this.hasVehicleItemVideo = hasVehicleItemVideo;
	}

	public String getYouTubeVideoUrl() {
		return youTubeVideoUrl;
	}

	public void setYouTubeVideoUrl(String youTubeVideoUrl) {
		this.youTubeVideoUrl = youTubeVideoUrl;
	}

	/**
	 * Returns the live list, so changes made through it change this item.
	 */
	public ArrayList<FinancialItem> getFinancialBestOffers() {
		return financialBestOffers;
	}

	public ArrayList<FinancialOptionItem> getFinancialOptions() {
		return financialOptions;
	}

	public String getBodyName() {
		return bodyName;
	}

	public void setBodyName(String bodyName) {
		this.bodyName = bodyName;
	}

	public String getUsageName() {
		return usageName;
	}

	public void setUsageName(String usageName) {
		this.usageName = usageName;
	}

	public String getKw() {
		return kw;
	}

	public void setKw(String kw) {
		this.kw = kw;
	}

	public String getCubicCapacity() {
		return cubicCapacity;
	}

	public void setCubicCapacity(String cubicCapacity) {
		this.cubicCapacity = cubicCapacity;
	}

	public String getGearBoxName() {
		return gearBoxName;
	}

	public void setGearBoxName(String gearBoxName) {
		this.gearBoxName = gearBoxName;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getDateOfFirstRegistration() {
		return dateOfFirstRegistration;
	}

	public void setDateOfFirstRegistration(String dateOfFirstRegistration) {
		this.dateOfFirstRegistration = dateOfFirstRegistration;
	}

	public String getPreviousOwnersCount() {
		return previousOwnersCount;
	}

	public void setPreviousOwnersCount(String previousOwnersCount) {
		this.previousOwnersCount = previousOwnersCount;
	}

	public String getFuelConsumptionCombined() {
		return fuelConsumptionCombined;
	}

	public void setFuelConsumptionCombined(String fuelConsumptionCombined) {
		this.fuelConsumptionCombined = fuelConsumptionCombined;
	}

	public String getFuelConsumptionUrban() {
		return fuelConsumptionUrban;
	}

	public void setFuelConsumptionUrban(String fuelConsumptionUrban) {
		this.fuelConsumptionUrban = fuelConsumptionUrban;
	}

	public String getFuelConsumptionSuburban() {
		return fuelConsumptionSuburban;
	}

	public void setFuelConsumptionSuburban(String fuelConsumptionSuburban) {
		this.fuelConsumptionSuburban = fuelConsumptionSuburban;
	}

	public String getCo2EmissionCombined() {
		return co2EmissionCombined;
	}

	public void setCo2EmissionCombined(String co2EmissionCombined) {
		this.co2EmissionCombined = co2EmissionCombined;
	}

	public Integer getCo2EfficiencyClassId() {
		return co2EfficiencyClassId;
	}

	public void setCo2EfficiencyClassId(Integer co2EfficiencyClassId) {
		this.co2EfficiencyClassId = co2EfficiencyClassId;
	}

	public String getFuelName() {
		return fuelName;
	}

	public void setFuelName(String fuelName) {
		this.fuelName = fuelName;
	}

	public String getDoorsCount() {
		return doorsCount;
	}

	public void setDoorsCount(String doorsCount) {
		this.doorsCount = doorsCount;
	}

	public String getSeatCount() {
		return seatCount;
	}

	public void setSeatCount(String seatCount) {
		this.seatCount = seatCount;
	}

	public String getPaintColor() {
		return paintColor;
	}

	public void setPaintColor(String paintColor) {
		this.paintColor = paintColor;
	}

	public String getSeatCover() {
		return seatCover;
	}

	public void setSeatCover(String seatCover) {
		this.seatCover = seatCover;
	}

	public Boolean getHasNewTechnicialInspection() {
		return hasNewTechnicialInspection;
	}

	public void setHasNewTechnicialInspection(Boolean hasNewTechnicialInspection) {
		this.hasNewTechnicialInspection = hasNewTechnicialInspection;
	}

	public String getDateOfNextTechnicialInspection() {
		return dateOfNextTechnicialInspection;
	}

	public void setDateOfNextTechnicialInspection(String dateOfNextTechnicialInspection) {
		this.dateOfNextTechnicialInspection = dateOfNextTechnicialInspection;
	}

	public String getDateAvailableFrom() {
		return dateAvailableFrom;
	}

	public void setDateAvailableFrom(String dateAvailableFrom) {
		this.dateAvailableFrom = dateAvailableFrom;
	}

	public String getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getLocationOwner() {
		return locationOwner;
	}

	public void setLocationOwner(String locationOwner) {
		this.locationOwner = locationOwner;
	}

	public Boolean getHasPorscheApproved() {
		return hasPorscheApproved;
	}

	public void setHasPorscheApproved(Boolean hasPorscheApproved) {
		this.hasPorscheApproved = hasPorscheApproved;
	}

	public Boolean getHasBmwPremiumSelection() {
		return hasBmwPremiumSelection;
	}

	public void setHasBmwPremiumSelection(Boolean hasBmwPremiumSelection) {
		this.hasBmwPremiumSelection = hasBmwPremiumSelection;
	}

	public Boolean getHasBmwEfficientDynamics() {
		return hasBmwEfficientDynamics;
	}

	public void setHasBmwEfficientDynamics(Boolean hasBmwEfficientDynamics) {
		this.hasBmwEfficientDynamics = hasBmwEfficientDynamics;
	}

	public Boolean getHasBmwDeliveryService() {
		return hasBmwDeliveryService;
	}

	public void setHasBmwDeliveryService(Boolean hasBmwDeliveryService) {
		this.hasBmwDeliveryService = hasBmwDeliveryService;
	}

	public Boolean getHasEuroPlusguarantee() {
		return hasEuroPlusguarantee;
	}

	public void setHasEuroPlusguarantee(Boolean hasEuroPlusguarantee) {
		this.hasEuroPlusguarantee = hasEuroPlusguarantee;
	}

	public Boolean getHasMiniNext() {
		return hasMiniNext;
	}

	public void setHasMiniNext(Boolean hasMiniNext) {
		this.hasMiniNext = hasMiniNext;
	}

	/**
	 * Read together with getEquipmentOptionalJatoList. The flag is not derived from that list.
	 */
	public boolean getHasJatoEquipment() {
		return hasJatoEquipment;
	}

	public void setHasJatoEquipment(boolean hasJatoEquipment) {
		this.hasJatoEquipment = hasJatoEquipment;
	}

	public boolean getHasStandardEquipment() {
		return hasStandardEquipment;
	}

	public void setHasStandardEquipment(boolean hasStandardEquipment) {
		this.hasStandardEquipment = hasStandardEquipment;
	}

	public ArrayList<String> getEquipmentOptionalJatoList() {
		return equipmentOptionalJatoList;
	}

	public void setEquipmentOptionalJatoList(ArrayList<String> equipmentOptionalJatoList) {
		this.equipmentOptionalJatoList = equipmentOptionalJatoList;
	}

	public ArrayList<String> getEquipmentOptionalList() {
		return equipmentOptionalList;
	}

	public void setEquipmentOptionalList(ArrayList<String> equipmentOptionalList) {
		this.equipmentOptionalList = equipmentOptionalList;
	}

	public ArrayList<String> getEquipmentStandardList() {
		return equipmentStandardList;
	}

	public void setEquipmentStandardList(ArrayList<String> equipmentStandardList) {
		this.equipmentStandardList = equipmentStandardList;
	}

	public ArrayList<String> getTechnicalDataList() {
		return technicalDataList;
	}

	public void setTechnicalDataList(ArrayList<String> technicalDataList) {
		this.technicalDataList = technicalDataList;
	}

	public String getEquipmentFreeTextString() {
		return equipmentFreeTextString;
	}

	public void setEquipmentFreeTextString(String equipmentFreeTextString) {
		this.equipmentFreeTextString = equipmentFreeTextString;
	}
}
