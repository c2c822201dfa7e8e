package com.example.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper{

	/** SQLite 3种数据类型: //不明确约束数据类型，万能类型
	 * 
	 * Text文本类型 For columns that store text，文本类型
	 * Integer整型 For columns that store numbers，数字类型
	 * Real实型   For columns that store numbers with decimals，拥有小数点的数字类型
	 * blob二进制类型
}*/
	public DBHelper(Context context) {
		// The database file is mydb.db at schema version 1; raising this number makes existing
		// installs run onUpgrade.
		super(context, "mydb.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column except _id is declared varchar, so times and isUp are stored and read back
		// as text.
		String sql="create table xiaohua (_id integer primary key autoincrement,content varchar,hashId varchar," +
				"unixtime varchar,updatetime varchar,isUp varchar)";
		db.execSQL(sql);
		Log.i("lkx", "创建表成功");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table xiaohua");
		onCreate(db);
		Log.i("lkx", "创建表成功");
	}
	
	

}
