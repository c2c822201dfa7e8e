/*
 * Gives the rest of the app one-call access to the xiaohua table that DBHelper creates. Each
 * method builds a new DBHelper from the stored Context, opens the database, runs one insert,
 * delete, query or update, and closes the database before it returns. No connection is kept
 * between calls, so the methods can run in any order and each one sees what the last one wrote.
 * Rows are deleted and updated by hashId, looked up by content, and read back as XiaoHuaBeas
 * objects.
 */
package com.example.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velmerex.base.XiaoHuaBeas;

import java.util.ArrayList;
import java.util.List;

public class Dao {
	/**
	 * Used only to build a DBHelper on each call, and held for the life of this Dao.
	 */
	private Context context;

	public Dao(Context context) {
		this.context = context;
	}

	public void insert(String content,String hashId ,String unixtime,String updatetime,String isUp) {
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("content", content);
		values.put("hashId", hashId);
		values.put("unixtime", unixtime);
		values.put("updatetime", updatetime);
		values.put("isUp", isUp);
		db.insert("xiaohua", null, values);
		db.close();
	}
	
	public int delete(String id){
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Returns how many rows have a matching hashId: 0 when none match, and more than 1 if the
		// same hashId was inserted twice, since the schema puts no unique constraint on it.
		int row = db.delete("xiaohua", "hashId=?", new String[]{id});
		db.close();
		return row;
	}
	
	public List<XiaoHuaBeas> select(String content) {
		List<XiaoHuaBeas> list=new ArrayList<XiaoHuaBeas>();
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();// 以读写方式打开数据库
		// Matches on the full content text. isUp is not among the selected columns, so it stays
		// unset on the returned objects.
		Cursor cursor = db.query("xiaohua", new String[] {"content","updatetime", "hashId", "unixtime"}, "content=?", new String[] { content }, null, null, null);// 参数：表名，查询列，条件，条件参数，分组，过滤，排序
		
		while (cursor.moveToNext()) {
			XiaoHuaBeas xiaoHua=new XiaoHuaBeas();
			xiaoHua.setContent(cursor.getString(cursor.getColumnIndex("content")));
			xiaoHua.setUpdateTime(cursor.getString(cursor.getColumnIndex("updatetime")));
			xiaoHua.setHashId(cursor.getString(cursor.getColumnIndex("hashId")));
			xiaoHua.setUnixtime(cursor.getString(cursor.getColumnIndex("unixtime")));
			list.add(xiaoHua);
		}
		cursor.close();
		db.close();
		return list;
	}
	
	public void deleteAll() {
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The integer _id is compared with "0", so every row with an id of 0 or more is removed,
		// and autoincrement ids start at 1.
		db.delete("xiaohua", "_id>=?", new String[] { "0" });
		db.close();
	}
	
	public int update(String hashId,String isUp) {
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		ContentValues values = new ContentValues();
		values.put("isUp", isUp);
		int row = db.update("xiaohua", values, "hashId=?", new String[]{hashId});
		db.close();
		return row;
	}
	
	
	public List<XiaoHuaBeas> selectAll() {
		List<XiaoHuaBeas> list=new ArrayList<XiaoHuaBeas>();
		DBHelper dbHelper = new DBHelper(context);
		SQLiteDatabase db = dbHelper.getReadableDatabase();// 以读写方式打开数据库
		Cursor cursor = db.rawQuery("select * from xiaohua", null);
		
		while (cursor.moveToNext()) {
			XiaoHuaBeas xiaoHua=new XiaoHuaBeas();
			xiaoHua.setContent(cursor.getString(cursor.getColumnIndex("content")));
			xiaoHua.setUpdateTime(cursor.getString(cursor.getColumnIndex("updatetime")));
			xiaoHua.setHashId(cursor.getString(cursor.getColumnIndex("hashId")));
			xiaoHua.setUnixtime(cursor.getString(cursor.getColumnIndex("unixtime")));
			xiaoHua.setIsUp(cursor.getString(cursor.getColumnIndex("isUp")));
			list.add(xiaoHua);
		}
		cursor.close();
		db.close();
		return list;
	}

}
