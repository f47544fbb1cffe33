/*
 * Talks to the transfer-code JSON web service with HTTP POSTs: one creates a code for a list of
 * item ids, the other lists the item ids stored under codes. Each perform method turns its request
 * object into JSON, wraps it as {"request": ...} and posts it through downloadFromWebservice. It
 * then reads the reply's "d" member into a fresh response object. Failures never throw; they show
 * up as hasError true, or as hasError left null when nothing was sent. Calls block until the whole
 * reply has been read.
 */
package de.alnotec.android.app2_0.becker_tiemann.transfercode;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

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

public class TransferCodeWebservice {

    /**
     * Returns the reply body with its lines joined and no separators, which is harmless for JSON.
     * Any encoding, protocol or IO failure leaves "" as the result, and callers treat an empty
     * result as an error. Bodies sent with non-success status codes are still read and returned.
     */
    private String downloadFromWebservice(String webserviceUrl, String httpbody) {
        String downloadResult = "";

        /** Erzeuge neuen StringBuilder */
        StringBuilder builder = new StringBuilder();

        /** Erstelle HTTP-REST Objekt */
        HttpClient client = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(webserviceUrl);

        try {
            /** Erstelle StringEntity mit dem HTTPBody und sende die Post-Request an den Webservice */
            StringEntity params = new StringEntity(httpbody, "UTF-8");
            httpPost.setEntity( params );
            httpPost.setHeader( "Content-Type", "application/json; charset=UTF-8" );
            httpPost.setHeader( "Accept", "application, */*" );
            HttpResponse response = client.execute(httpPost);

            /** Lese Response vom Webservice */
            HttpEntity entity = response.getEntity();
            InputStream content = entity.getContent();
            // 8192 is the reader's buffer size in characters.
            BufferedReader reader = new BufferedReader(new InputStreamReader(content), 8192);
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            /** Antwort verpacken und weitergeben */
            downloadResult = builder.toString();

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return downloadResult;
    }

    /**
     * When the request or its URL is null, nothing is sent and the returned response keeps
     * hasError null, not false.
     */
    public TransferCreateTransferCodeResponse performCreateTransferCodeRequest(TransferCreateTransferCodeRequest transferCreateTransferCodeRequest) {

        TransferCreateTransferCodeResponse response = new TransferCreateTransferCodeResponse();

        if (transferCreateTransferCodeRequest != null && transferCreateTransferCodeRequest.getStringWebserviceUrl() != null) {
            JSONObject requestJsonObject = new JSONObject();
            try {
                // GUID and source system are optional and are left out of the JSON when null.
                if (transferCreateTransferCodeRequest.getStringGuid() != null) {
                    requestJsonObject.put("Guid", transferCreateTransferCodeRequest.getStringGuid());
                }
                if (transferCreateTransferCodeRequest.getNumberSourceSystemId() != null) {
                    requestJsonObject.put("SourceSystem", transferCreateTransferCodeRequest.getNumberSourceSystemId());
                }
                // An empty item list leaves out the TransferCodeItems key entirely. Item ids [7,
                // 12] become [{"ItemId":7,"notice":""},{"ItemId":12,"notice":""}].
                if (transferCreateTransferCodeRequest.getTransferCodeItemList().size() > 0) {
                    JSONArray jsonArrayTransferCodeItems = new JSONArray();
                    for (int i = 0; i < transferCreateTransferCodeRequest.getTransferCodeItemList().size(); i++) {
                        JSONObject jsonTransferCodeItem = new JSONObject();
                        jsonTransferCodeItem.put("ItemId", transferCreateTransferCodeRequest.getTransferCodeItemList().get(i));
                        jsonTransferCodeItem.put("notice", "");
                        jsonArrayTransferCodeItems.put(i, jsonTransferCodeItem);
                    }
                    requestJsonObject.put("TransferCodeItems", jsonArrayTransferCodeItems);
                }
            } catch (JSONException e) {
                // A JSONException here does not stop the call; whatever was put so far is still
                // sent.
                e.printStackTrace();
            }

            // JSONObject in String wandeln
            String requestJson = "{\"request\": ";
            requestJson += requestJsonObject.toString();
            requestJson +=  "}";

            // Request senden
            String webserviceJsonResponse =  downloadFromWebservice(transferCreateTransferCodeRequest.getStringWebserviceUrl(), requestJson);
            // Abfragen und deserialisieren ob der Abruf Daten zurückgegeben hat
            if (webserviceJsonResponse.length() > 0) {
                // String in JSONObject wandeln
                JSONObject webServiceJSONObj;
                try {
                    webServiceJSONObj = new JSONObject(webserviceJsonResponse);
                    try {
                        // d-member öffnen
                        JSONObject dMemberObject = webServiceJSONObj.getJSONObject("d");
                        // A reply without "d" or without d.TransferCode throws, and the inner
                        // catch marks the response as an error.
                        response.setStringTransferCode(dMemberObject.getString("TransferCode"));
                        response.setHasError(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                        response.setHasError(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    response.setHasError(true);
                }
            } else {
                // An empty body means the transport failed in downloadFromWebservice.
                response.setHasError(true);
            }
        }
        // Rückgabe
        return response;
    }

    /**
     * Both the URL and the GUID are required. Without either, no request is sent and the response
     * has hasError null and an empty id list.
     */
    public TransferListCustomerTransferCodesResponse performListCustomerTransferCodesRequest(TransferListCustomerTransferCodesRequest transferListCustomerTransferCodesRequest) {

        TransferListCustomerTransferCodesResponse response = new TransferListCustomerTransferCodesResponse();

        if (transferListCustomerTransferCodesRequest != null && transferListCustomerTransferCodesRequest.getStringWebserviceUrl() != null) {
            if (transferListCustomerTransferCodesRequest.getGuid() != null) {
                JSONObject requestJsonObject = new JSONObject();
                try {
                    if (transferListCustomerTransferCodesRequest.getGuid() != null) {
                        requestJsonObject.put("Guid", transferListCustomerTransferCodesRequest.getGuid());
                    }
                    // The transfer code is sent only when it is set.
                    if (transferListCustomerTransferCodesRequest.getStringTransferCode() != null) {
                        requestJsonObject.put("TransferCode", transferListCustomerTransferCodesRequest.getStringTransferCode());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // JSONObject in String wandeln
                String requestJson = "{\"request\": ";
                requestJson += requestJsonObject.toString();
                requestJson +=  "}";

                // Request senden
                String webserviceJsonResponse =  downloadFromWebservice(transferListCustomerTransferCodesRequest.getStringWebserviceUrl(), requestJson);
                if (webserviceJsonResponse.length() > 0) {
                    JSONObject webServiceJSONObj;
                    try {
                        // JSON wandeln
                        webServiceJSONObj = new JSONObject(webserviceJsonResponse);
                        // d-member öffnen
                        JSONObject dMemberObject = webServiceJSONObj.getJSONObject("d");
                        // hasError is set to false before the array is read. A later JSONException
                        // flips it to true, but ids already added stay in the list.
                        response.setHasError(false);

                        JSONArray jsonArrayTransferCodes = dMemberObject.getJSONArray("TransferCodes");
                        // An empty TransferCodes array counts as an error. A code with an empty
                        // TransferCodeItems array adds nothing and is not an error, so
                        // {"d":{"TransferCodes":[{"TransferCodeItems":[]}]}} gives hasError false
                        // and an empty list.
                        if (jsonArrayTransferCodes.length() > 0) {
                            for (int z = 0; z < jsonArrayTransferCodes.length(); z++) {
                                JSONObject jsonTransferCode = jsonArrayTransferCodes.getJSONObject(z);

                                JSONArray jsonArrayTransferCodeItems = jsonTransferCode.getJSONArray("TransferCodeItems");
                                if (jsonArrayTransferCodeItems.length() > 0) {
                                    for (int j = 0; j < jsonArrayTransferCodeItems.length(); j++) {
                                        JSONObject jsonTransferCodeItem = jsonArrayTransferCodeItems.getJSONObject(j);
                                        // Ids from all codes are flattened into one list in reply
                                        // order, and duplicates are kept.
                                        response.addVehicleIdToList(jsonTransferCodeItem.getInt("ItemId"));
                                    }
                                }
                            }
                        } else {
                            response.setHasError(true);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        response.setHasError(true);
                    }

                } else {
                    response.setHasError(true);
                }
            }
        }
        // Rückgabe
        return response;
    }

}
