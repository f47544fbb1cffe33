/*
 * Collects CmsContentItem entries together with active document ids, a total count, a grouped flag
 * and an error flag that starts true. Callers fill the lists through the add methods, then read
 * them by table section. getSectionTitleList yields the distinct sections in first-seen order, and
 * getItemsForSectionsTitles returns the items of one section in their original order.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.response;

import de.alnotec.android.app2_0.becker_tiemann.model.CmsContentItem;

import java.util.ArrayList;

/**
 * Response containing a list of CmsContentItems, which can be grouped by their table section.
 */
public class WsCmsListResponse<T> {

	private boolean isGrouped;
	/**
	 * Set independently of arrayItemList, so it need not match that list's size.
	 */
	private int numberOfTotalitems;
	private ArrayList<Integer> arrayActiveDocumentIdList;
	private ArrayList<CmsContentItem> arrayItemList;
	/**
	 * Starts true, so a response that is never marked successful reads as failed.
	 */
	private boolean hasError = true;

	public WsCmsListResponse() {
		arrayActiveDocumentIdList = new ArrayList<Integer>();
		arrayItemList = new ArrayList<CmsContentItem>();
	}

	public boolean isHasError() {
		return hasError;
	}

	public void setHasError(boolean hasError) {
		this.hasError = hasError;
	}

	public int getNumberOfTotalitems() {
		return numberOfTotalitems;
	}

	public void setNumberOfTotalitems(int numberOfTotalitems) {
		this.numberOfTotalitems = numberOfTotalitems;
	}

	public ArrayList<Integer> getArrayActiveDocumentIdList() {
		return arrayActiveDocumentIdList;
	}

	public void setArrayActiveDocumentIdList(
			ArrayList<Integer> arrayActiveDocumentIdList) {
		this.arrayActiveDocumentIdList = arrayActiveDocumentIdList;
	}

	public ArrayList<CmsContentItem> getArrayItemList() {
		return arrayItemList;
	}

	public void setArrayItemList(ArrayList<CmsContentItem> arrayItemList) {
		this.arrayItemList = arrayItemList;
	}

	public boolean isGrouped() {
		return isGrouped;
	}

	public void setGrouped(boolean isGrouped) {
		this.isGrouped = isGrouped;
	}

	public void addCmsContentItemToList(CmsContentItem item) {
		arrayItemList.add(item);
	}

	public void addActiveDocumentToList(int id) {
		this.arrayActiveDocumentIdList.add(id);
	}

	/**
	 * Walks the items once and keeps each section title the first time it appears; for items with
	 * sections A, B, A the result is [A, B]. A fresh list is built on every call.
	 */
	public ArrayList<String> getSectionTitleList() {

		ArrayList<String> sectionTitles = new ArrayList<String>();

		for (int i = 0; i < arrayItemList.size(); i++) {
			if (!sectionTitles.contains(arrayItemList.get(i).getTableSection())) {
				sectionTitles.add(arrayItemList.get(i).getTableSection());
			}
		}

		return sectionTitles;
	}

	/**
	 * Calls equals on each item's section, so matching is exact and case-sensitive; for sections
	 * A, B, A and argument A it returns the first and third items. The list is new, but its
	 * elements are the same item objects.
	 */
	public ArrayList<CmsContentItem> getItemsForSectionsTitles(
			String tableSection) {
		ArrayList<CmsContentItem> tmpList = new ArrayList<CmsContentItem>();

		for (int i = 0; i < arrayItemList.size(); i++) {
			if (arrayItemList.get(i).getTableSection().equals(tableSection)) {
				tmpList.add(arrayItemList.get(i));
			}
		}

		return tmpList;
	}

}
