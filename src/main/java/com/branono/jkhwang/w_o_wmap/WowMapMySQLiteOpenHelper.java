/*
 * Stores the user's writings, indexed sentences and levels in a local SQLite file with three
 * tables. Each restore method looks for a row with the given key and updates it, or inserts one if
 * none is found. Each recall method runs the same lookup and reads a single column by position.
 * The count methods report how many rows match. Every method catches and prints its own
 * exceptions, so callers see only a null or 0 result, or nothing, when a database call fails.
 */
package com.branono.jkhwang.w_o_wmap;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WowMapMySQLiteOpenHelper extends SQLiteOpenHelper {
	
	// 데이터베이스 정보 관리
	public static final String dbName = "wowmap_file.db";
	/**
	 * SQLiteOpenHelper compares this number with the one stored in the database file. It calls
	 * onCreate for a new file and onUpgrade when the stored version is lower.
	 */
	public static final int dbVersion = 6;
	
	// 테이블 정보 관리
	private String myWritingTableName = "MYWRITING";
	private String mySentenceTableName = "MYSENTENCE";
	private String myLevelTableName = "MYLEVEL";
	
	// 생성자에서 데이터베이스 이름과 버전을 정해서 넘긴다.
	public WowMapMySQLiteOpenHelper(Context context) {
		super(context, dbName, null, dbVersion);
	}

	@Override
	public void onCreate(SQLiteDatabase myDB) {
		// Column order in these statements matters. The recall methods use SELECT * and read
		// columns by position, so reordering columns would make them return the wrong field.
		String CREATE_MYWRITING_TABLE = "CREATE TABLE "
        		+ "IF NOT EXISTS "
        		+ myWritingTableName
                + " (userCode VARCHAR(20) NOT NULL,userSection VARCHAR(20) NOT NULL,userMap VARCHAR(20) NOT NULL,userWriting VARCHAR(3000) NOT NULL);";
		
		String CREATE_MYSENTENCE_TABLE = "CREATE TABLE "
        		+ "IF NOT EXISTS "
        		+ mySentenceTableName
                + " (userCode VARCHAR(20) NOT NULL,userSection VARCHAR(20) NOT NULL,userMap VARCHAR(20) NOT NULL,userIndex INTEGER(1) NOT NULL,userWriting VARCHAR(1000) NOT NULL);";
		
		String CREATE_MYLEVEL_TABLE = "CREATE TABLE "
        		+ "IF NOT EXISTS "
        		+ myLevelTableName
                + " (userNickName VARCHAR(20) NOT NULL,userLevel INTEGER(1) NOT NULL);";

		// All three statements share one try block. If one fails, the tables after it are not
		// created and the error is only printed.
		try{
			myDB.execSQL(CREATE_MYWRITING_TABLE);
			myDB.execSQL(CREATE_MYSENTENCE_TABLE);
			myDB.execSQL(CREATE_MYLEVEL_TABLE);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	// Values are bound as parameters; String.valueOf keeps null as the text "null"
	public void restoreWowMapMyWritingDB(String userCode, String userSection, String userMap, String userWriting){
		String tableName = myWritingTableName;
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			// The tables declare no unique key. This check-then-write is what keeps a single row
			// per userCode, userSection and userMap, as long as rows are only written through this
			// method.
			Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " WHERE userCode = ? "
					+ "AND userSection = ? AND userMap = ?",
					new String[]{String.valueOf(userCode), String.valueOf(userSection), String.valueOf(userMap)});
			
			if (cursor.moveToFirst()) {
				db.execSQL("UPDATE " + tableName + " SET userWriting = ? "
						+ "WHERE userCode = ? AND userSection = ? AND userMap = ?",
						new Object[]{String.valueOf(userWriting), String.valueOf(userCode), String.valueOf(userSection), String.valueOf(userMap)});
			}else{
				db.execSQL("INSERT INTO " + tableName
						+ "(userCode, userSection, userMap, userWriting) VALUES "
						+ "(?, ?, ?, ?)",
						new Object[]{String.valueOf(userCode), String.valueOf(userSection), String.valueOf(userMap), String.valueOf(userWriting)});
			}
			
			// Cursor and database are closed only on the success path. After an exception the
			// error is printed and the caller gets no signal.
			cursor.close();
			db.close();
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the stored writing for the key, or null when no row matches or the query fails.
	 */
	public String recallWowMapMyWritingDB(String userCode, String userSection, String userMap){
		String tableName = myWritingTableName;
		String result = null;
		
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " WHERE userCode = ? "
					+ "AND userSection = ? AND userMap = ?",
					new String[]{String.valueOf(userCode), String.valueOf(userSection), String.valueOf(userMap)});
			
			if (cursor.moveToFirst()) {
				// Index 3 is userWriting, the fourth column in the CREATE statement.
				result = cursor.getString(3);
			}
			cursor.close();
			
		} catch (Exception e){
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Counts matching rows, returning 0 on error. When writes go through the upsert above, the
	 * result is 0 or 1.
	 */
	public int getMyWritingDBCount(String userCode, String userSection, String userMap){
		String tableName = myWritingTableName;
		int result = 0;
		
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " WHERE userCode = ? "
					+ "AND userSection = ? AND userMap = ?",
					new String[]{String.valueOf(userCode), String.valueOf(userSection), String.valueOf(userMap)});
			
			result = cursor.getCount();
			cursor.close();
			
		} catch (Exception e){
			e.printStackTrace();
		}
		
		return result;
	}
	
	
	/**
	 * Same upsert as the writing table, except the key also includes userIndex.
	 */
	public void restoreWowMapMySentenceDB(String userCode, String userSection, String userMap, String userWriting, int userIndex){
		String tableName = mySentenceTableName;
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			// userIndex is bound as text here but as an Integer in the writes. SQLite applies the
			// column's INTEGER affinity to the compared text, so "2" matches a stored 2.
			Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " WHERE userCode = ? "
					+ "AND userSection = ? AND userMap = ? AND userIndex = ?",
					new String[]{String.valueOf(userCode), String.valueOf(userSection), String.valueOf(userMap), String.valueOf(userIndex)});
			
			if (cursor.moveToFirst()) {
				db.execSQL("UPDATE " + tableName + " SET userWriting = ? "
						+ "WHERE userCode = ? AND userSection = ? AND userMap = ?"
						+ " AND userIndex = ?",
						new Object[]{String.valueOf(userWriting), String.valueOf(userCode), String.valueOf(userSection), String.valueOf(userMap), userIndex});
			}else{
				db.execSQL("INSERT INTO " + tableName
						+ "(userCode, userSection, userMap, userIndex, userWriting) VALUES "
						+ "(?, ?, ?, ?, ?)",
						new Object[]{String.valueOf(userCode), String.valueOf(userSection), String.valueOf(userMap), userIndex, String.valueOf(userWriting)});
			}
			
			cursor.close();
			db.close();
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the sentence text for the key and index, or null when absent or on error.
	 */
	public String recallWowMapMySentenceDB(String userCode, String userSection, String userMap, int userIndex){
		String tableName = mySentenceTableName;
		String result = null;
		
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " WHERE userCode = ? "
					+ "AND userSection = ? AND userMap = ? AND userIndex = ?",
					new String[]{String.valueOf(userCode), String.valueOf(userSection), String.valueOf(userMap), String.valueOf(userIndex)});
			
			if (cursor.moveToFirst()) {
				// Index 4 is userWriting, which follows userIndex in the table definition.
				result = cursor.getString(4);
			}
			cursor.close();
			
		} catch (Exception e){
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * userIndex is left out of the filter. The result is the number of sentences stored for the
	 * map across all indexes, for example 3 after saving indexes 0, 1 and 2.
	 */
	public int getMySentenceDBCount(String userCode, String userSection, String userMap){
		String tableName = mySentenceTableName;
		int result = 0;
		
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " WHERE userCode = ? "
					+ "AND userSection = ? AND userMap = ?",
					new String[]{String.valueOf(userCode), String.valueOf(userSection), String.valueOf(userMap)});
			
			result = cursor.getCount();
			cursor.close();
			
		} catch (Exception e){
			e.printStackTrace();
		}
		
		return result;
	}
	
	
	/**
	 * Level rows are keyed by nickname alone, using the same select-then-update-or-insert pattern.
	 */
	public void restoreWowMapMyLevelDB(String userNickName, int userLevel){
		String tableName = myLevelTableName;
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " WHERE userNickName = ?",
					new String[]{String.valueOf(userNickName)});
			
			if (cursor.moveToFirst()) {
				db.execSQL("UPDATE " + tableName + " SET userLevel = ? "
						+ "WHERE userNickName = ?",
						new Object[]{userLevel, String.valueOf(userNickName)});
			}else{
				db.execSQL("INSERT INTO " + tableName
						+ "(userNickName, userLevel) VALUES "
						+ "(?, ?)",
						new Object[]{String.valueOf(userNickName), userLevel});
			}
			
			cursor.close();
			db.close();
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns 0 both when the nickname has no row and on error, so a missing user reads as level
	 * 0.
	 */
	public int recallWowMapMyLevelDB(String userNickName){
		String tableName = myLevelTableName;
		int result = 0;
		
		try{
			SQLiteDatabase db = this.getWritableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM " + tableName + " WHERE userNickName = ?",
					new String[]{String.valueOf(userNickName)});
			
			if (cursor.moveToFirst()) {
				// Index 1 is userLevel, the second column of MYLEVEL.
				result = cursor.getInt(1);
			}
			cursor.close();
			
		} catch (Exception e){
			e.printStackTrace();
		}
		
		return result;
	}
	
}
