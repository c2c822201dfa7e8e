/*
 * Turns JSON response text into lists of rows, either string maps keyed by field name or
 * XiaoHuaBeas objects. Two layouts are read: a "result" object holding a "data" array, and a
 * "showapi_res_body" object holding either a "list" array or child objects under the keys "0", "1"
 * and so on. Each parser catches JSONException, prints it and returns the rows added before the
 * failure, so callers get an empty or shortened list rather than an exception.
 */
package com.velmerex.utils;

import com.velmerex.base.XiaoHuaBeas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {
	public static String isUp = "false";

	public static List<Map<String, String>> getJson(String json) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsondata = new JSONObject(json);
			JSONObject result = jsondata.getJSONObject("result");

			JSONArray data = result.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {

				Map<String, String> item = new HashMap<String, String>();

				JSONObject entry = data.getJSONObject(i);
				// getString throws when a key is absent, so one entry missing any of these five
				// fields ends the loop and later entries are dropped.
				item.put("updatetime", entry.getString("updatetime"));
				item.put("url", entry.getString("url"));
				item.put("content", entry.getString("content"));
				item.put("hashId", entry.getString("hashId"));
				item.put("unixtime", entry.getString("unixtime"));
				list.add(item);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static List<Map<String, String>> getImgJson(String json) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsondata = new JSONObject(json);
			JSONObject body = jsondata.getJSONObject("showapi_res_body");

			JSONArray data = body.getJSONArray("list");
			
			for (int i = 0; i < data.length(); i++) {
				Map<String, String> item = new HashMap<String, String>();
				JSONObject entry = data.getJSONObject(i);
				// Only these three keys are copied; any other fields of a list entry are ignored.
				item.put("thumburl", entry.getString("thumburl"));
				item.put("title", entry.getString("title"));
				item.put("url", entry.getString("url"));
				
				list.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 解析showapi_res_body下按序号存放的条目
	 * @param json
	 * @return
	 */
	public static List<Map<String, String>> getBeautyJson(String json) {

		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsondata = new JSONObject(json);
			JSONObject body = jsondata.getJSONObject("showapi_res_body");

			// body.length() counts every key in the body, and entries are fetched as "0", "1", ...
			// up to that count; the first index with no matching object throws and stops the loop,
			// keeping the rows read so far.
			for (int i = 0; i < body.length(); i++) {
				JSONObject entry = body.getJSONObject(i + "");
				Map<String, String> item = new HashMap<String, String>();
				item.put("title", entry.getString("title"));
				item.put("description", entry.getString("description"));
				item.put("picUrl", entry.getString("picUrl"));
				item.put("url", entry.getString("url"));
				list.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}
	/**
	 * 解析体育json
	 * @param json
	 * @return
	 */
	public static List<Map<String, String>> getDisportJson(String json) {

		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsondata = new JSONObject(json);
			JSONObject body = jsondata.getJSONObject("showapi_res_body");

			for (int i = 0; i < body.length(); i++) {
				JSONObject entry = body.getJSONObject(i + "");
				Map<String, String> item = new HashMap<String, String>();
				item.put("title", entry.getString("title"));
				item.put("description", entry.getString("description"));
				item.put("picUrl", entry.getString("picUrl"));
				item.put("url", entry.getString("url"));
				// Same layout as getBeautyJson, with an extra "time" field required in every
				// entry.
				item.put("time", entry.getString("time"));
				list.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	public static List<XiaoHuaBeas> getXiaohua(String json) {
		List<XiaoHuaBeas> list = new ArrayList<XiaoHuaBeas>();
		try {
			JSONObject jsondata = new JSONObject(json);
			JSONObject result = jsondata.getJSONObject("result");

			JSONArray data = result.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {

				XiaoHuaBeas item = new XiaoHuaBeas();
				JSONObject entry = data.getJSONObject(i);
				// Reads the same array as getJson but never reads "url", so entries without it
				// still parse here.
				item.setContent(entry.getString("content"));
				item.setUpdateTime(entry.getString("updatetime"));
				item.setHashId(entry.getString("hashId"));
				item.setUnixtime(entry.getString("unixtime"));
				list.add(item);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;

	}
}
