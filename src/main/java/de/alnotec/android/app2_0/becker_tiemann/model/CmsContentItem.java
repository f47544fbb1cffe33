/*
 * Carries one CMS list entry, including its decoded preview image, between the list and detail
 * screens. It can travel inside an Intent or Bundle as a Parcel. writeToParcel flattens the fields
 * in a fixed order, and the private Parcel constructor, reached through CREATOR, reads them back
 * in that same order.
 */
package de.alnotec.android.app2_0.becker_tiemann.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Eintrag einer CMS-Liste (News, Events, Team ...). Parcelable mit Vorschaubild.
 * Kontakt-E-Mail und -Telefon sind nie null, die Detailseite vergleicht sie mit "".
 */
public class CmsContentItem implements Parcelable {

	private int itemId;
	private Integer documentId;
	private int templateId;
	private String contentUrl;
	private Date creationDate;
	private String headline;
	private String subline;
	private String imageUrl;
	private String contactEmail = "";
	private String contactPhone = "";
	private String tableSection;
	private Bitmap image;

	public CmsContentItem() {
	}

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public Integer getDocumentId() {
		return documentId;
	}

	public void setDocumentId(Integer documentId) {
		this.documentId = documentId;
	}

	public int getTemplateId() {
		return templateId;
	}

	public void setTemplateId(int templateId) {
		this.templateId = templateId;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public void setCreationDate(Date creationDate) {
		this.creationDate = creationDate;
	}

	public String getHeadline() {
		return headline;
	}

	public void setHeadline(String headline) {
		this.headline = headline;
	}

	public String getSubline() {
		return subline;
	}

	public void setSubline(String subline) {
		this.subline = subline;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getContactEmail() {
		return contactEmail;
	}

	public void setContactEmail(String contactEmail) {
		this.contactEmail = contactEmail;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getTableSection() {
		return tableSection;
	}

	public void setTableSection(String tableSection) {
		this.tableSection = tableSection;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	// Parcelable

	private CmsContentItem(Parcel in) {
		itemId = in.readInt();
		// readValue restores the boxed Integer including null, which readInt could not represent.
		// It pairs with writeValue in writeToParcel.
		documentId = (Integer) in.readValue(Integer.class.getClassLoader());
		templateId = in.readInt();
		contentUrl = in.readString();
		headline = in.readString();
		subline = in.readString();
		contactEmail = in.readString();
		contactPhone = in.readString();
		tableSection = in.readString();
		// Bitmap is itself Parcelable, so the preview image travels inside the parcel and does not
		// have to be loaded again.
		image = in.readParcelable(Bitmap.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		// Returning 0 states that the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here must match the reading constructor step by step. Any field that is added,
		// removed or moved must change in both places, or every later value is read into the wrong
		// field. Only the fields written here survive a round trip.
		dest.writeInt(itemId);
		dest.writeValue(documentId);
		dest.writeInt(templateId);
		dest.writeString(contentUrl);
		dest.writeString(headline);
		dest.writeString(subline);
		dest.writeString(contactEmail);
		dest.writeString(contactPhone);
		dest.writeString(tableSection);
		dest.writeParcelable(image, flags);
	}

	/**
	 * Android looks up this public static CREATOR field by name to rebuild items from a parcel.
	 * newArray lets it create typed arrays for lists of items.
	 */
	public static final Parcelable.Creator<CmsContentItem> CREATOR = new Parcelable.Creator<CmsContentItem>() {
		public CmsContentItem createFromParcel(Parcel in) {
			return new CmsContentItem(in);
		}

		public CmsContentItem[] newArray(int size) {
			return new CmsContentItem[size];
		}
	};
}
