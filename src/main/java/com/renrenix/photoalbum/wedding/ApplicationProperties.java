package com.renrenix.photoalbum.wedding;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Preference keys, the app's names, and the promo slots' entries: defaults first, then entries
 * replaced from the feed.
 */
public class ApplicationProperties {

	public static final String CurrentSelectedAlbumName = "CurrentSelectedAlbumName";
	public static final String adCounterPref = "adCounter";
	public static final String appname = "Wedding Album Maker";
	public static final String developername = "Renrenix";
	/** Entry i (appname, appurl, appicon) belongs to promo slot i. */
	public static JSONArray jArrayApps = new JSONArray();

	/** Today as yyyy-MM-dd, the form stored under "lastdate". */
	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
	}

	/** Six default entries, each opening the developer's page in the market. */
	public static void setAdDetail() {
		jArrayApps = new JSONArray();
		for (int i = 0; i < 6; i++) {
			Map<String, String> app = new HashMap<String, String>();
			app.put("appname", "More Apps");
			app.put("appurl", "market://search?q=pub:" + developername);
			app.put("appicon", "");
			jArrayApps.put(new JSONObject(app));
		}
	}

	public static void replaceJson(JSONObject obj, int i) throws JSONException {
		jArrayApps.put(i, obj);
	}
}
