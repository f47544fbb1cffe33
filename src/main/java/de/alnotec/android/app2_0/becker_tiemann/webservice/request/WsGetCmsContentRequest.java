/*
 * Mutable holder for the three inputs of a CMS content request: the service address, the template
 * id and the content id. The setters and getters only store and return their fields without any
 * checks, and both ids stay 0 until they are set.
 */
package de.alnotec.android.app2_0.becker_tiemann.webservice.request;

/**
 * Anfrage GetCms2Content (Termin zu einem CMS-Inhalt).
 */
public class WsGetCmsContentRequest {

    private String stringWebserviceUrl;
    private int templateId;
    private int contentId;

    public String getStringWebserviceUrl() {
        return stringWebserviceUrl;
    }

    public void setStringWebserviceUrl(String stringWebserviceUrl) {
        this.stringWebserviceUrl = stringWebserviceUrl;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }
}
