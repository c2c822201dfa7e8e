package com.velmerex.kylin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.db.Dao;
import com.velmerex.utils.JSONUtils;
import com.velmerex.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the feeds and favourites rest on: the parsers' stopping rules, Dao's matching, Utils' edge cases. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private static final String JOKE = "{\"content\":\"c%d\",\"hashId\":\"h%d\",\"unixtime\":\"1\",\"updatetime\":\"t\",\"url\":\"u\"}";

	@Test
	public void juheParsersStopAtTheFirstIncompleteItem() {
		String good = String.format(JOKE, 1, 1);
		String noUrl = String.format(JOKE, 2, 2).replace(",\"url\":\"u\"", "");
		String text = "{\"result\":{\"data\":[" + good + "," + noUrl + "," + good + "]}}";
		assertEquals(1, JSONUtils.getJson(text).size());
		assertEquals("c1", JSONUtils.getJson(text).get(0).get("content"));
		assertEquals("getXiaohua needs no url", 3, JSONUtils.getXiaohua(text).size());
		String noContent = "{\"result\":{\"data\":[" + good.replace("\"content\":\"c1\",", "") + "]}}";
		assertEquals(0, JSONUtils.getXiaohua(noContent).size());
		assertEquals(0, JSONUtils.getJson("not json").size());
		assertEquals(0, JSONUtils.getXiaohua("{\"result\":{}}").size());
	}

	@Test
	public void showapiParsersReadNumberedKeysUntilOneIsMissing() {
		String item = "{\"title\":\"t\",\"description\":\"d\",\"picUrl\":\"p\",\"url\":\"u\",\"time\":\"x\"}";
		String body = "{\"showapi_res_body\":{\"0\":" + item + ",\"1\":" + item + ",\"ret_code\":0}}";
		assertEquals(2, JSONUtils.getBeautyJson(body).size());
		assertEquals(2, JSONUtils.getDisportJson(body).size());
		String gap = "{\"showapi_res_body\":{\"0\":" + item + ",\"2\":" + item + ",\"ret_code\":0}}";
		assertEquals(1, JSONUtils.getBeautyJson(gap).size());
		String noTime = body.replace(",\"time\":\"x\"", "");
		assertEquals("getBeautyJson needs no time", 2, JSONUtils.getBeautyJson(noTime).size());
		assertEquals(0, JSONUtils.getDisportJson(noTime).size());
		assertEquals(0, JSONUtils.getBeautyJson("").size());
		String list = "{\"showapi_res_body\":{\"list\":[{\"thumburl\":\"a\",\"title\":\"b\",\"url\":\"c\"},{\"title\":\"b\"}]}}";
		assertEquals(1, JSONUtils.getImgJson(list).size());
		assertEquals("a", JSONUtils.getImgJson(list).get(0).get("thumburl"));
	}

	@Test
	public void daoMatchesContentExactlyAndDeletesByHashId() {
		Dao dao = new Dao(RuntimeEnvironment.getApplication());
		dao.insert("joke", "h1", "1", "t", "true");
		dao.insert("joke two", "h1", "2", "t", "true");
		dao.insert("other", "h2", "3", "t", "true");
		assertEquals(1, dao.select("joke").size());
		assertEquals(0, dao.select("jok").size());
		assertNull("select leaves isUp unset", dao.select("joke").get(0).getIsUp());

		assertEquals(2, dao.update("h1", "false"));
		assertEquals(0, dao.update("none", "false"));
		assertEquals("false", dao.selectAll().get(0).getIsUp());

		assertEquals(2, dao.delete("h1"));
		assertEquals(0, dao.delete("h1"));
		assertEquals("other", dao.selectAll().get(0).getContent());
		dao.deleteAll();
		assertEquals(0, dao.selectAll().size());
	}

	@Test
	public void utilsEdgeCases() {
		assertEquals("txt", Utils.getFileType("a.b.txt"));
		assertEquals("", Utils.getFileType("name"));
		assertEquals("", Utils.getFileType("name."));
		assertEquals("", Utils.getFileType(null));

		assertEquals("1023B", Utils.getSize(1023));
		assertEquals(String.format("%.2fKB", 1.0f), Utils.getSize(1024));
		assertEquals(String.format("%.2fKB", 1.5f), Utils.getSize(1536));
		assertEquals(String.format("%.2fMB", 1.0f), Utils.getSize(1024 * 1024));
		assertEquals(String.format("%.2fGB", 2.0f), Utils.getSize(2f * 1024 * 1024 * 1024));

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long now = System.currentTimeMillis();
		assertEquals(1, Utils.getDeltaTime(format.format(new Date(now - 90 * 60000L))));
		assertTrue(Utils.getDeltaTime(format.format(new Date(now + 3 * 3600000L))) < 0);
		assertEquals(now / 3600000, Utils.getDeltaTime("not a date"), 1);
	}
}
