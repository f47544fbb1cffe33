/*
 * Sends page-view hits to a Piwik tracking endpoint as HTTP GET requests, but only when the user's
 * settings report tracking as active. Each public track method builds a page URL from its
 * arguments, asks UserSettingsManager whether tracking is on, and passes a title and that URL to
 * trackContent. trackContent builds the query string from custom variables, time fields and the
 * user id, URL-encodes it and opens the connection. readStream then drains the reply to standard
 * output. All methods are static and share no state, and the request blocks the calling thread.
 */
package de.alnotec.android.app2_0.becker_tiemann.tracking;

import android.content.Context;

import de.alnotec.android.app2_0.becker_tiemann.activitys.MenuActivity;
import de.alnotec.android.app2_0.becker_tiemann.manager.UserSettingsManager;
import de.alnotec.android.app2_0.becker_tiemann.settings.Settings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;

/**
 * Die TrackingManager Klasse ist für das Tracking der Seitenaufrufe in der App zuständig.<br/>
 * Falls der Benutzer in den Einstellungen das Tracking aktiviert hat werden Seitenaufrufe über Piwik getrackt.
 */
public class TrackingManager {

    String osVersion;
    String appVersion;
    String localeIdentifier;

    /**
     * Builds the whole query as one string and encodes it in a single pass. It then turns the
     * escaped comma, colon, equals sign and ampersand back into literal characters, so separators
     * stay readable while quotes, braces, brackets, spaces and slashes stay encoded. For example,
     * "&rec=1" encodes to "%26rec%3D1" and is restored to "&rec=1".
     */
    private static void trackContent(String pagetitle, String pageUrl) {

        // Piwik track-Url
        String url = "http://analytics.example/piwik.php?";

        // custom vars
        String cvar = "_cvar={";
        // The cvar object maps slot keys "1" to "5" to name/value pairs. Every entry except the
        // last ends with a comma, and the last one closes the brace, so a new slot must keep that
        // shape.
        cvar += "\"1\":[\"OS\",\"" + MenuActivity.apiName() + " " + MenuActivity.apiVersion() + "\"],";
        cvar += "\"2\":[\"Device\",\"" + MenuActivity.device() + " " + MenuActivity.model() + "\"],";
        cvar += "\"3\":[\"Locale\",\"" + MenuActivity.locale() + "\"],";
        cvar += "\"4\":[\"Displaygröße\",\"" + MenuActivity.displayWidth() + " x " + MenuActivity.displayHeight() + "\"" + "],";
        cvar += "\"5\":[\"AppVersion\",\"" + MenuActivity.appVersion() + "\"]}";

        // template values
        cvar += "&action_name=" + pagetitle;
        cvar += "&url=" + pageUrl;
        cvar += "&idsite=" + Settings.PIWIK_SITE_ID;

        // These are the device's local hour, minute and second, which Piwik reads from h, m and s.
        Date now = new Date();
        cvar += "&" + "h=" + now.getHours();
        cvar += "&" + "m=" + now.getMinutes();
        cvar += "&" + "s=" + now.getSeconds();

        // init values
        cvar += "&rec=1";
        // Piwik records a hit only with rec=1; apiv gives the tracking API version.
        cvar += "&" + "apiv=1";

        cvar += "&_id=" + MenuActivity.userId();

        try {
            // UTF-8 is a charset every Java platform must support, so the outer catch is not
            // reached in practice.
            cvar = URLEncoder.encode(cvar, "UTF-8");
            cvar = cvar.replace("%2C", ",");
            cvar = cvar.replace("%3A", ":");
            cvar = cvar.replace("%3D", "=");
            cvar = cvar.replace("%26", "&");

            url += cvar;

            try {
                URL urlPiwik = new URL(url);
                // The request is actually sent by getInputStream. Network failures and HTTP error
                // statuses throw there and are only printed, so tracking never raises an error to
                // its callers.
                HttpURLConnection conn = (HttpURLConnection) urlPiwik.openConnection();

                InputStream content = conn.getInputStream();
                readStream(content);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    // for output
    private static void readStream(InputStream in) {
        // Reads the reply line by line to the end and closes the reader in finally, which also
        // closes the wrapped stream even when reading fails.
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(in));
            String line = "";
            while ((line = reader.readLine()) != null) {
                System.out.println(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void trackVehicleContent(String fahrzeugId, String fahrzeugTitle, Context context) {
        // Slashes become spaces so the title stays a single path segment; "A3/S3" becomes "A3 S3".
        // The cleaned title is also sent as the action name.
        String newFahrzeugTitle = fahrzeugTitle.replace("/", " ");

        String trackingURL = "http://webservice.example/" + "Fahrzeuge/" + fahrzeugId + "/" + newFahrzeugTitle;

        // The URL is built first, but nothing is sent when tracking is off.
        if (UserSettingsManager.getUserSettingsItem(context).isTrackingActive()) {
            trackContent(newFahrzeugTitle, trackingURL);
        }
    }

    public static void trackCmsContent(String typeName, String uniqueName, String pagetitle, Context context) {
        String newPagetitle = pagetitle.replace("/", " ");
        String trackingURL = "http://webservice.example/" + typeName + "/" + uniqueName + "/" + newPagetitle;

        if (UserSettingsManager.getUserSettingsItem(context).isTrackingActive()) {
            trackContent(newPagetitle, trackingURL);
        }
    }

    /**
     * Uses the location name directly as the path, and does not strip slashes from the title.
     * trackContact builds the same URL.
     */
    public static void trackTeam(String pagetitle, String standortname, Context context) {

        String trackingURL = "http://webservice.example/" + standortname;

        if (UserSettingsManager.getUserSettingsItem(context).isTrackingActive()) {
            trackContent(pagetitle, trackingURL);
        }
    }

    public static void trackContact(String pagetitle, String standortname, Context context) {

        String trackingURL = "http://webservice.example/" + standortname;

        if (UserSettingsManager.getUserSettingsItem(context).isTrackingActive()) {
            trackContent(pagetitle, trackingURL);
        }
    }

    /**
     * Page views are grouped under "Seitenaufrufe/", and goals under "Ziele/" in trackGoal.
     */
    public static void trackPageView(String pagetitle, String typeName, String uniqueName, Context context) {

        String trackingURL = "http://webservice.example/" + "Seitenaufrufe/" + typeName + "/" + uniqueName;

        if (UserSettingsManager.getUserSettingsItem(context).isTrackingActive()) {
            trackContent(pagetitle, trackingURL);
        }
    }

    public static void trackGoal(String pagetitle, String goalGroup, String goalTitle, Context context) {

        String trackingURL = "http://webservice.example/" + "Ziele/" + goalGroup + "/" + goalTitle;

        if (UserSettingsManager.getUserSettingsItem(context).isTrackingActive()) {
            trackContent(pagetitle, trackingURL);
        }
    }

}
