package de.alnotec.android.app2_0.becker_tiemann.webservice.request;

/**
 * Ältere Form der Trefferzahl-Anfrage; CarSearchActivity hält nur ein ungenutztes Feld dieses Typs
 * und nutzt GetSearchCountRequest.
 */
public class WsVehicleSearchCountRequest {
}
