/*
 * Keeps game values as strings in a map. The map is loaded from the private preferences file
 * "data" on resume and written back with a blocking commit on pause. The set overloads store
 * numbers in their string form, and the typed getters parse them back.
 */
package lib.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import lib.GameLib;

public final class Savedata {

	private Map<String, String> savedata;

	public Savedata() {
		savedata = new HashMap<String, String>();
	}

	public void onResume() {
		readAll();
	}
	public void onPause() {
		writeAll();
	}

	private void readAll() {
		// Clearing first drops in-memory values that were never written. Every stored value must
		// be a String, or the cast below throws.
		savedata.clear();
		Activity a = GameLib.ofActivity();
		SharedPreferences pref = a.getSharedPreferences("data", Context.MODE_PRIVATE);
		for (Entry<String, ?> d : pref.getAll().entrySet()) {
			savedata.put(d.getKey(), (String)d.getValue());
		}
	}
	private void writeAll() {
		Activity a = GameLib.ofActivity();
		SharedPreferences pref = a.getSharedPreferences("data", Context.MODE_PRIVATE);
		Editor edit = pref.edit();
		for (Entry<String, String> d : savedata.entrySet()) {
			edit.putString(d.getKey(), d.getValue());
		}
		edit.commit();
	}

	public void set(final String key, final String data) {
		savedata.put(key, data);
	}
	public void set(final String key, final int data) {
		set(key, String.valueOf(data));
	}
	public void set(final String key, final long data) {
		set(key, String.valueOf(data));
	}
	public void set(final String key, final double data) {
		set(key, String.valueOf(data));
	}

	public String getToString(final String key) {
		// A missing key gives an empty string, which the numeric getters turn into 0.
		if (!savedata.containsKey(key)) return "";
		return savedata.get(key);
	}
	public int getToInt(final String key) {
		try {
			return Integer.parseInt(getToString(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
	public long getToLong(final String key) {
		try {
			return Long.parseLong(getToString(key));
		}
		catch (NumberFormatException e) {
			return 0;
		}
	}
	public double getToDouble(final String key) {
		try {
			return Double.parseDouble(getToString(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
