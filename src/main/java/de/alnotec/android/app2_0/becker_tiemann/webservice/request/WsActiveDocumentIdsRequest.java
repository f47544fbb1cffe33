/*
 * Holds the service URL, Guid, language id and a growing list of CMS types for one document-id
 * query. CMS types can only be added one at a time, and the list object itself is never replaced.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.request;

import java.util.ArrayList;

/**
 * Anfrage getActiveDocumentIds: aktive Dokument-Ids je CMS-Typ.
 */
public class WsActiveDocumentIdsRequest {

    private String stringWebserviceUrl;
    private String stringGuid;
    /**
     * Created empty and, with no setter, never swapped for another list. addCmsTypeToList appends
     * in call order without dropping duplicates, and the getter hands out this same list.
     */
    private ArrayList<String> listCmsTypes = new ArrayList<String>();
    private int numberLanguageId;

    public String getStringWebserviceUrl() {
        return stringWebserviceUrl;
    }

    public void setStringWebserviceUrl(String stringWebserviceUrl) {
        this.stringWebserviceUrl = stringWebserviceUrl;
    }

    public String getStringGuid() {
        return stringGuid;
    }

    public void setStringGuid(String stringGuid) {
        this.stringGuid = stringGuid;
    }

    public ArrayList<String> getListCmsTypes() {
        return listCmsTypes;
    }

    public int getNumberLanguageId() {
        return numberLanguageId;
    }

    public void setNumberLanguageId(int numberLanguageId) {
        this.numberLanguageId = numberLanguageId;
    }

    public void addCmsTypeToList(String cmsType) {
        listCmsTypes.add(cmsType);
    }
}
