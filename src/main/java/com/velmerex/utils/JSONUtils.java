package com.velmerex.utils;

import com.velmerex.base.XiaoHuaBeas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each parser catches JSONException and returns what it read so far. A missing field stops the
 * loop, bad text gives an empty list, and null is never returned.
 */
public class JSONUtils {
	public static String isUp = "false";

	/**
	 * Expects result.data as an array, and each entry needs all five fields or parsing stops
	 * there.
	 */
	public static List<Map<String, String>> getJson(String json) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsondata = new JSONObject(json);
			JSONObject jsonarray = jsondata.getJSONObject("result");

			JSONArray jsm = jsonarray.getJSONArray("data");
			for (int i = 0; i < jsm.length(); i++) {

				Map<String, String> item = new HashMap<String, String>();

				JSONObject list2 = jsm.getJSONObject(i);
				item.put("updatetime", list2.getString("updatetime"));
				item.put("url", list2.getString("url"));
				item.put("content", list2.getString("content"));
				item.put("hashId", list2.getString("hashId"));
				item.put("unixtime", list2.getString("unixtime"));
				list.add(item);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Reads the array under showapi_res_body.list, keeping thumburl, title and url.
	 */
	public static List<Map<String, String>> getImgJson(String json) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			JSONObject jsondata = new JSONObject(json);
			JSONObject jsonarray = jsondata.getJSONObject("showapi_res_body");

			JSONArray jsm = jsonarray.getJSONArray("list");
			
			for (int i = 0; i < jsm.length(); i++) {
				Map<String, String> item = new HashMap<String, String>();
				JSONObject list2 = jsm.getJSONObject(i);
				item.put("thumburl", list2.getString("thumburl"));
				item.put("title", list2.getString("title"));
				item.put("url", list2.getString("url"));
				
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
			JSONObject chankan = new JSONObject(json);
			JSONObject jsonObject = chankan.getJSONObject("showapi_res_body");

			// Entries sit under keys "0", "1", ... and the count is the body's total key count.
			// With keys "0" to "9" plus one other key, length is 11, the lookup of "10" throws,
			// and ten items come back.
			for (int i = 0; i < jsonObject.length(); i++) {
				JSONObject jsonlsit = jsonObject.getJSONObject(i + "");
				Map<String, String> item = new HashMap<String, String>();
				item.put("title", jsonlsit.getString("title"));
				item.put("description", jsonlsit.getString("description"));
				item.put("picUrl", jsonlsit.getString("picUrl"));
				item.put("url", jsonlsit.getString("url"));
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
			JSONObject chankan = new JSONObject(json);
			JSONObject jsonObject = chankan.getJSONObject("showapi_res_body");

			// Same numbered-key scheme and count rule as getBeautyJson, with an extra time field.
			for (int i = 0; i < jsonObject.length(); i++) {
				JSONObject jsonlsit = jsonObject.getJSONObject(i + "");
				Map<String, String> item = new HashMap<String, String>();
				item.put("title", jsonlsit.getString("title"));
				item.put("description", jsonlsit.getString("description"));
				item.put("picUrl", jsonlsit.getString("picUrl"));
				item.put("url", jsonlsit.getString("url"));
				item.put("time", jsonlsit.getString("time"));
				list.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Same shape as getJson, filled into XiaoHuaBeas without the url field.
	 */
	public static List<XiaoHuaBeas> getXiaohua(String json) {
		List<XiaoHuaBeas> list = new ArrayList<XiaoHuaBeas>();
		try {
			JSONObject jsondata = new JSONObject(json);
			JSONObject jsonarray = jsondata.getJSONObject("result");

			JSONArray jsm = jsonarray.getJSONArray("data");
			for (int i = 0; i < jsm.length(); i++) {

				XiaoHuaBeas item = new XiaoHuaBeas();
				JSONObject list2 = jsm.getJSONObject(i);
				item.setContent(list2.getString("content"));
				item.setUpdateTime(list2.getString("updatetime"));
				item.setHashId(list2.getString("hashId"));
				item.setUnixtime(list2.getString("unixtime"));
				list.add(item);

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;

	}
}
