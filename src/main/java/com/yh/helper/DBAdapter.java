/*
 * Stores and reads a car-expense log in one local SQLite file: vehicles, fuel grades, payment
 * cards, refuelings, other costs, cost categories, a single defaults row, a test table and a
 * WeiBoInfo table. One shared adapter comes from getInstance, and its private SQLiteOpenHelper
 * creates and seeds the schema the first time the file is opened. Every public method opens its
 * own handle, stores it in the shared db field, runs one statement or query, and closes the handle
 * before returning. The save methods first try an INSERT and fall back to the matching update
 * method if the insert throws. The update methods first close any handle still left in db.
 */
package com.yh.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Reached only through getInstance. Its methods share the db field, so each method reassigns and
 * closes it before returning rather than holding one connection open.
 */
public class DBAdapter {

	/**
	 * Built once in the constructor with DATABASE_NAME and DATABASE_VERSION. It decides whether
	 * onCreate or onUpgrade runs the first time a handle is requested.
	 */
	private MyDBHelper dbHelper;

	private Context context;
	
	/**
	 * The single instance returned by getInstance. It stays null until the first call and is never
	 * replaced afterwards.
	 */
	private static DBAdapter dbAdapter = null;

	// 数据库文件名称
	public static final String DATABASE_NAME = "mycarinfo.db";

	// 数据库版本号
	public static final int DATABASE_VERSION = 1;

	// 一个SQLiteDatabase对象
	private SQLiteDatabase db = null;
	
	public static boolean hasModify = false;

	// 所有表名称
	public static final String[] TABLE_NAME = new String[] { "Basic_CarInfo",
			"Basic_OilInfo", "Basic_CardInfo", "Cost_Refueling", "Cost_Other",
			"DefaultValue", "Basic_Type", "Test"};

	// 数据库所有的建表语句
	public static final String[] TABLE_CREATE_SQL = new String[] {
			"CREATE TABLE " + TABLE_NAME[0] + " (FID integer primary key AUTOINCREMENT,"
					+ "FLicense text," + "FBuyDate datetime,"+ "FInitialDate datetime," + "FNowMileage float," + "FInitialMileage float,"
					+ "FType text," + "FNote text);",

			"CREATE TABLE " + TABLE_NAME[1] + " (FID integer primary key AUTOINCREMENT,"
					+ "FName text," + "FPrice float," + "FNote text);",

			"CREATE TABLE " + TABLE_NAME[2] + " (FID integer primary key AUTOINCREMENT,"
					+ "FName text," + "FCardID text," + "FCompany text," + "FBalance float," + "FNote text);",

			"CREATE TABLE " + TABLE_NAME[3]
					+ " (FID integer primary key autoincrement, FDate datetime, "
					+ "FNowMileage float," + "FLastMileage float," + "FCarType integer," + "FOilType integer,"
					+ "FCardType integer," + "FUnitPrice float," + "FPrice float," + "FVolume float,"
					+ "FNote text,FTmpYH float);",

			"CREATE TABLE " + TABLE_NAME[4]
					+ " (FID integer primary key autoincrement,FDate datetime," + "FCarType integer," + "FNowMileage float,"
					+ "FType1 integer," + "FType2 integer," + "FPrice float, "
					+ "FNote text);",

			"CREATE TABLE " + TABLE_NAME[5] + " (FID integer primary key ,FDefaultCar text,FDefaultFuel text,FDefaultCard text,"
					+ "FAlarmValue float,FBYValue float);",

			"CREATE TABLE " + TABLE_NAME[6] + " (FID integer primary key ,FType integer," + "FName text);",
			
			"CREATE TABLE WeiBoInfo (FID integer primary key ,FUserID text, FUserName text, FAccessToken text, FExpireDate text);",
			
			"CREATE TABLE " + TABLE_NAME[7] + " (FID integer primary key, FNote text);",

	};

	/**
	 * Seed rows that onCreate runs right after creating the tables. The DefaultValue row FID 1
	 * points car '1', fuel '2' and card '1', and getDefaultValue and updateDefaultValue both read
	 * and write that row by FID 1. Basic_CardInfo FID 1 is the row that getAllCardInfo(false)
	 * leaves out. Basic_Type rows carry fixed FIDs 1 to 19, grouped under FType 1 to 7. The Test
	 * table gets one row with FID 99998.
	 */
	public static final String[] TABLE_Default_SQL = new String[] {
			"INSERT INTO " + TABLE_NAME[1] + " (FID,FName, FPrice, FNote) VALUES (null,'90#汽油', 6.73, '浙江12年8月份油价');",
			"INSERT INTO " + TABLE_NAME[1] + " (FID,FName, FPrice, FNote) VALUES (null,'93#汽油', 7.24, '浙江12年8月份油价');",
			"INSERT INTO " + TABLE_NAME[1] + " (FID,FName, FPrice, FNote) VALUES (null,'97#汽油', 7.69, '浙江12年8月份油价');",
			"INSERT INTO " + TABLE_NAME[1] + " (FID,FName, FPrice, FNote) VALUES (null,'0#柴油', 7.09, '浙江12年8月份油价');",
			
			"INSERT INTO " + TABLE_NAME[5] + " (FID,FDefaultCar, FDefaultFuel,FDefaultCard,FAlarmValue,FBYValue) VALUES (1, '1', '2','1', 500,5000);",

			"INSERT INTO " + TABLE_NAME[2] + " (FID,FName,FBalance) VALUES (1,'现金','0.0');",

			"INSERT INTO " + TABLE_NAME[6] + " (FID,FType,FName) VALUES (1,1,'油卡充值');",
			"INSERT INTO " + TABLE_NAME[6] + " (FID,FType,FName) VALUES (2,2,'洗车打蜡');",
			"INSERT INTO " + TABLE_NAME[6] + " (FID,FType,FName) VALUES (3,2,'车辆保养');",
			"INSERT INTO " + TABLE_NAME[6] + " (FID,FType,FName) VALUES (4,2,'维修装潢');",
			"INSERT INTO " + TABLE_NAME[6] + " (FID,FType,FName) VALUES (5,2,'其他美容');",
			"INSERT INTO " + TABLE_NAME[6] + " (FID,FType,FName) VALUES (6,3,'交强险');",
			"INSERT INTO " + TABLE_NAME[6] + " (FID,FType,FName) VALUES (7,3,'商业险');",
			"INSERT INTO " + TABLE_NAME[6] + " (FID,FType,FName) VALUES (8,3,'其他保险');",
			"INSERT INTO " + TABLE_NAME[6] + " (FID,FType,FName) VALUES (9,4,'临时停车费');",
			"INSERT INTO " + TABLE_NAME[6] + " (FID,FType,FName) VALUES (10,4,'包月停车费');",
			"INSERT INTO " + TABLE_NAME[6] + " (FID,FType,FName) VALUES (11,4,'其它停车费');",
			"INSERT INTO " + TABLE_NAME[6] + " (FID,FType,FName) VALUES (12,5,'高速通行费');",
			"INSERT INTO " + TABLE_NAME[6] + " (FID,FType,FName) VALUES (13,5,'其它通行费');",
			"INSERT INTO " + TABLE_NAME[6] + " (FID,FType,FName) VALUES (14,6,'违章罚单');",
			"INSERT INTO " + TABLE_NAME[6] + " (FID,FType,FName) VALUES (15,6,'违停罚单');",
			"INSERT INTO " + TABLE_NAME[6] + " (FID,FType,FName) VALUES (16,6,'其它罚单');",
			"INSERT INTO " + TABLE_NAME[6] + " (FID,FType,FName) VALUES (17,7,'事故赔付');",
			"INSERT INTO " + TABLE_NAME[6] + " (FID,FType,FName) VALUES (18,7,'车辆用品');",
			"INSERT INTO " + TABLE_NAME[6] + " (FID,FType,FName) VALUES (19,7,'其它');",

			"INSERT INTO " + TABLE_NAME[7] + " (FID, FNote) VALUES (99998,'无需更新');",
	};

	/**
	 * 继承SQLiteOpenHelper的DBHelper父类
	 *
	 */
	private class MyDBHelper extends SQLiteOpenHelper {
		/**
		 * Passes the file name, a null cursor factory and the version straight to
		 * SQLiteOpenHelper. The file itself is opened lazily, on the first getWritableDatabase or
		 * getReadableDatabase call.
		 */
		public MyDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			super(context, name, factory, version);
		}

		/**
		 * SQLiteOpenHelper calls this only when the database file has no schema yet. All tables
		 * are created before any seed row is inserted, because the INSERTs need their target
		 * tables to exist.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			// 第一次使用数据库时自动建表
			for (int i = 0; i < TABLE_CREATE_SQL.length; i++) {
				// Runs the statements in array order: seven tables from TABLE_NAME[0..6], then
				// WeiBoInfo, then TABLE_NAME[7]. WeiBoInfo has no entry in TABLE_NAME, which is
				// why onUpgrade drops it separately.
				db.execSQL(TABLE_CREATE_SQL[i]);
			}
			//初始化数据
			for (int i = 0; i < TABLE_Default_SQL.length; i++) {
				// If any seed statement throws, the exception leaves onCreate. SQLiteOpenHelper
				// then does not record the version, and creation is attempted again on the next
				// open.
				db.execSQL(TABLE_Default_SQL[i]);
			}
		}

		/**
		 * Runs when the file's stored version is older than DATABASE_VERSION. It rebuilds
		 * everything from scratch, so raising DATABASE_VERSION discards every saved row and leaves
		 * only the seed rows.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// 当需要更新版本时该方法就会被回调
			for (int i = 0; i < TABLE_NAME.length; i++) {
				// IF EXISTS keeps the drop from failing when a table named in TABLE_NAME is
				// missing from the older file.
				db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME[i]);
			}
			// WeiBoInfo is created in TABLE_CREATE_SQL but is not listed in TABLE_NAME, so the
			// loop above never drops it. Without this line, onCreate would fail on its CREATE
			// TABLE because the table would still exist.
			db.execSQL("DROP TABLE IF EXISTS WeiBoInfo");
			// Recreates every table and reinserts the seed rows inside the same upgrade call, so
			// the file never stays without its schema.
			this.onCreate(db);
		}
	}

	/**
	 * Private, so every caller goes through getInstance. The Context passed on that first call is
	 * the one kept.
	 */
	private DBAdapter(Context context) {
		this.context = context;
		// Passing a null factory makes the helper use the default cursor class. Every rawQuery in
		// this class therefore returns a plain Cursor.
		dbHelper = new MyDBHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * synchronized stops two threads from each building an adapter, and with it a second helper on
	 * the same file, during the first call. The Context passed on any later call is ignored.
	 */
	public static synchronized DBAdapter getInstance(Context ctx) {
		// The null check and the assignment run under the class lock, so only the first call
		// constructs the adapter.
		if(dbAdapter == null)
			dbAdapter = new DBAdapter(ctx);
		return dbAdapter;
	}

	/**
	 * 保存车辆信息
	 * @param carInfo
	 */
	public void saveCarInfo(CarInfo carInfo){
		// Stores the handle in the shared db field, so updateCarInfo can see it and close it if
		// the insert fails.
		this.db = dbHelper.getWritableDatabase();
		try{
			// Binds eight values to the eight Basic_CarInfo columns in schema order. The first
			// value is null, so AUTOINCREMENT assigns a new FID. Numeric and date values are
			// stored as the strings produced by +"", for example 1500.0f becomes "1500.0".
			db.execSQL("insert into Basic_CarInfo values(?,?,?,?,?,?,?,?);", 
					new String[]{null, carInfo.getLicense(),carInfo.getBuyDate()+"",carInfo.getInitialDate()+"",carInfo.getNowMileage()+"",
							carInfo.getInitialMileage()+"",carInfo.getType(),carInfo.getNote()});
		} catch(Exception e){
			// Any exception from the insert turns the call into an update keyed by
			// carInfo.getFID(). If that FID matches no row, nothing is written.
			this.updateCarInfo(carInfo);
		}
		// After the fallback path, this.db refers to the handle that updateCarInfo opened and
		// already closed, so this closes that handle rather than the one opened above.
		this.db.close();
	}
	
	/**
	 * 更新车辆信息
	 * @param carInfo
	 */
	public void updateCarInfo(CarInfo carInfo){
		// Closes a handle that a save method may still hold open, so that only one handle from
		// this adapter is in use at a time.
		if(this.db != null && this.db.isOpen()) {
			db.close();
		}
		this.db = dbHelper.getWritableDatabase();
		// Rewrites all seven non-key columns of the row whose FID equals carInfo.getFID(), with
		// values converted to strings the same way as in saveCarInfo.
		db.execSQL("update Basic_CarInfo set FLicense = ?, FBuyDate = ?, FInitialDate = ?, FNowMileage = ?, FInitialMileage = ?, FType = ?, FNote = ? where FID = ?;",
				new String[]{carInfo.getLicense(), carInfo.getBuyDate()+"",carInfo.getInitialDate()+"",carInfo.getNowMileage()+"",carInfo.getInitialMileage()+"",carInfo.getType(),carInfo.getNote(),carInfo.getFID()+""});
		db.close();
	}
	
	/**
	 * Unlike updateCarInfo, this leaves FInitialDate and FInitialMileage untouched. It also takes
	 * the row key from the FID argument instead of from the object.
	 */
	public void updateCarInfoById(String FID, CarInfo carInfo){
		if(this.db != null && this.db.isOpen()){
			db.close();
		}
		this.db = dbHelper.getWritableDatabase();
		db.execSQL("update Basic_CarInfo set FLicense = ?, FBuyDate = ?, FNowMileage = ?, FType = ?, FNote = ? where FID = ?;",
				new String[]{carInfo.getLicense(), carInfo.getBuyDate()+"",carInfo.getNowMileage()+"",carInfo.getType(),carInfo.getNote(),FID});
		db.close();
	}
	
	/**
	 * Changes only FNowMileage. For example, Mileage 12345.5f with FID "3" runs set FNowMileage =
	 * "12345.5" where FID = "3".
	 */
	public void updateMileageById(String FID, float Mileage){
		if(this.db != null && this.db.isOpen()) {
			db.close();
		}
		this.db = dbHelper.getWritableDatabase();
		db.execSQL("update Basic_CarInfo set  FNowMileage = ? where FID = ?;",
				new String[]{Mileage+"",FID });
		db.close();
	}
	
	/**
	 * 删除车辆信息
	 * @param carInfo
	 */
	public void deleteCarInfo(CarInfo carInfo){
		// Opens a fresh handle without closing the old one first; the delete methods do not use
		// the close-first step that the update methods use.
		this.db = dbHelper.getWritableDatabase();
		try{
			// Deleting an FID that does not exist changes no rows and raises no error. Any
			// exception that does occur is printed and swallowed, so callers cannot tell whether
			// the delete happened.
			db.execSQL("delete from Basic_CarInfo where FID = ?", new String[]{carInfo.getFID() + ""});
		} catch(Exception e) {
			e.printStackTrace();
		}
		db.close();
	}
	
	/**
	 * Same delete as deleteCarInfo, but keyed by a bare int that is turned into a string, for
	 * example 4 becomes "4".
	 */
	public void deleteCarInfoById(int FID){
		this.db = dbHelper.getWritableDatabase();
		try{
			db.execSQL("delete from Basic_CarInfo where FID = ?", new String[]{FID + ""});
		} catch(Exception e) {
			e.printStackTrace();
		}
		db.close();
	}
	
	/**
	 * 根据ID查询车辆信息
	 */
	public ArrayList<CarInfo> getCarInfoById(String id){
		// FID is the primary key, so the returned list holds one element or none. It is never
		// null.
		ArrayList<CarInfo> carInfos = new ArrayList<CarInfo>();
		db = dbHelper.getReadableDatabase();
		// The id string is bound as a parameter, so an id like "7" matches the integer key 7 by
		// SQLite's type affinity.
		Cursor cursor = db.rawQuery("select * from Basic_CarInfo where FID = ?", new String[]{id});
		// On an empty result, moveToFirst leaves the cursor after the last row, so the loop below
		// does not run and an empty list is returned.
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			// Columns are read by position, so this relies on select * returning columns in the
			// order of the CREATE TABLE statement. Reordering the schema would shift every index.
			int fID = Integer.valueOf(cursor.getString(0));
			String license = cursor.getString(1);
			String buyDate = cursor.getString(2);
			String initialDate = cursor.getString(3);
			// Both mileage columns must hold numeric text. Float.valueOf throws on a null or
			// non-numeric value, and that would end the whole query with the cursor and handle
			// still open.
			Float nowMileage = Float.valueOf(cursor.getString(4));
			Float initialMileage = Float.valueOf(cursor.getString(5));
			String type = cursor.getString(6);
			String note = cursor.getString(7);
			CarInfo carInfo = new CarInfo(fID, license, buyDate, initialDate, nowMileage, initialMileage, type, note);
			carInfos.add(carInfo);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return carInfos;
	}
	
	/**
	 * 查询所有的车辆信息
	 */
	public ArrayList<CarInfo> getAllCarInfo(){
		ArrayList<CarInfo> carInfos = new ArrayList<CarInfo>();
		db = dbHelper.getReadableDatabase();		
		// Reads every car in the table's natural order; no ORDER BY is given, unlike the refueling
		// and cost lists.
		Cursor cursor = db.rawQuery("select * from Basic_CarInfo", new String[0]);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int fID = Integer.valueOf(cursor.getString(0));
			String license = cursor.getString(1);
			String buyDate = cursor.getString(2);
			String initialDate = cursor.getString(3);
			Float nowMileage = Float.valueOf(cursor.getString(4));
			Float initialMileage = Float.valueOf(cursor.getString(5));
			String type = cursor.getString(6);
			String note = cursor.getString(7);
			CarInfo carInfo = new CarInfo(fID, license, buyDate, initialDate, nowMileage, initialMileage, type, note);
			carInfos.add(carInfo);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return carInfos;
	}
	
	/**
	 * 保存燃油信息
	 * @param oilInfo
	 */
	public void saveOilInfo(OilInfo oilInfo){
		this.db = dbHelper.getWritableDatabase();
		try{
			// Four placeholders for the four Basic_OilInfo columns. The leading null lets
			// AUTOINCREMENT assign FID, so the seed grades keep FIDs 1 to 4 and user entries
			// follow them.
			db.execSQL("insert into Basic_OilInfo values(?,?,?,?);", 
					new String[]{null, oilInfo.getFuelName(),oilInfo.getFuelPrice()+"",oilInfo.getNote()});
		} catch(Exception e){
			// Same insert-else-update fallback as saveCarInfo, keyed by oilInfo.getFID().
			this.updateOilInfo(oilInfo);
		}
		this.db.close();
	}
	
	/**
	 * 更新燃油信息
	 * @param oilInfo
	 */
	public void updateOilInfo(OilInfo oilInfo){
		// Closes a leftover open handle before reopening, so a call coming from saveOilInfo's
		// catch block does not stack a second handle.
		if(this.db != null && this.db.isOpen()) {
			db.close();
		}
		this.db = dbHelper.getWritableDatabase();
		db.execSQL("update Basic_OilInfo set FName = ?, FPrice = ?, FNote = ? where FID = ?;", 
				new String[]{oilInfo.getFuelName(), oilInfo.getFuelPrice()+"",oilInfo.getNote(),oilInfo.getFID()+""});
		db.close();
	}
	
	/**
	 * Same columns as updateOilInfo, but the row is chosen by the FID argument instead of the
	 * object's own key.
	 */
	public void updateOilInfoById(String FID, OilInfo oilInfo){
		if(this.db != null && this.db.isOpen()){
			db.close();
		}
		this.db = dbHelper.getWritableDatabase();
		db.execSQL("update Basic_OilInfo set FName = ?, FPrice = ?, FNote = ? where FID = ?;", 
				new String[]{oilInfo.getFuelName(), oilInfo.getFuelPrice()+"",oilInfo.getNote(),FID});
		db.close();
	}
	
	/**
	 * 删除燃油信息
	 * @param oilInfo
	 */
	public void deleteOilInfo(OilInfo oilInfo){
		this.db = dbHelper.getWritableDatabase();
		try{
			// The exception is printed only; a failed delete still reaches db.close() below.
			db.execSQL("delete from Basic_OilInfo where FID = ?", new String[]{oilInfo.getFID() + ""});
		} catch(Exception e) {
			e.printStackTrace();
		}
		db.close();
	}
	
	/**
	 * 根据ID查询燃油信息
	 * @param id
	 * @return
	 */
	public ArrayList<OilInfo> getOilInfoById(String id){
		ArrayList<OilInfo> oilInfos = new ArrayList<OilInfo>();
		db = dbHelper.getReadableDatabase();
		// At most one row comes back because FID is the key; a missing id yields an empty list.
		Cursor cursor = db.rawQuery("select * from Basic_OilInfo where FID = ? ", new String[]{id});
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int fID = Integer.valueOf(cursor.getString(0));
			String name = cursor.getString(1);
			// FPrice must parse as a float. Seed rows store numeric literals such as 6.73, and
			// getString returns them as text that parses back.
			float price = Float.valueOf(cursor.getString(2));
			String note = cursor.getString(3);
			OilInfo oilInfo = new OilInfo(fID, name, price, note);
			oilInfos.add(oilInfo);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return oilInfos;
	}
	
	/**
	 * 查询所有的燃油信息
	 * @return
	 */
	public ArrayList<OilInfo> getAllOilInfo(){
		ArrayList<OilInfo> oilInfos = new ArrayList<OilInfo>();
		db = dbHelper.getReadableDatabase();
		// Returns every fuel grade, seed rows included, in the table's natural order.
		Cursor cursor = db.rawQuery("select * from Basic_OilInfo", new String[0]);;
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int fID = Integer.valueOf(cursor.getString(0));
			String name = cursor.getString(1);
			float price = Float.valueOf(cursor.getString(2));
			String note = cursor.getString(3);
			OilInfo oilInfo = new OilInfo(fID, name, price, note);
			oilInfos.add(oilInfo);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return oilInfos;
	}
	
	/**
	 * 保存油卡信息
	 * @param cardInfo
	 */
	public void saveCardInfo(CardInfo cardInfo){
		this.db = dbHelper.getWritableDatabase();
		try{
			// Six placeholders match the six Basic_CardInfo columns, and the balance goes in as
			// text, for example 200.0f becomes "200.0".
			db.execSQL("insert into Basic_CardInfo values(?,?,?,?,?,?);", 
					new String[]{null, cardInfo.getName(),cardInfo.getCardID(),cardInfo.getCompany(),cardInfo.getBalance()+"",cardInfo.getNote()});
		} catch(Exception e){
			this.updateCardInfo(cardInfo);
		}
		this.db.close();
	}
	
	/**
	 * 更新油卡信息
	 * @param cardInfo
	 */
	public void updateCardInfo(CardInfo cardInfo){
		if(this.db != null && this.db.isOpen()) {
			db.close();
		}
		this.db = dbHelper.getWritableDatabase();
		// Overwrites name, card number, company, balance and note together. Callers that change
		// only the balance can use updateBalanceById instead.
		db.execSQL("update Basic_CardInfo set FName = ?, FCardID = ?, FCompany = ?, FBalance = ?, FNote = ? where FID = ?;", 
				new String[]{cardInfo.getName(), cardInfo.getCardID(), cardInfo.getCompany(), cardInfo.getBalance()+"", cardInfo.getNote(), cardInfo.getFID()+""});
		db.close();
	}
	
	/**
	 * Identical SET list to updateCardInfo. Only the source of the row key differs.
	 */
	public void updateCardInfoById(String FID, CardInfo cardInfo){
		if(this.db != null && this.db.isOpen()) {
			db.close();
		}
		this.db = dbHelper.getWritableDatabase();
		db.execSQL("update Basic_CardInfo set FName = ?, FCardID = ?, FCompany = ?, FBalance = ?, FNote = ? where FID = ?;", 
				new String[]{cardInfo.getName(), cardInfo.getCardID(), cardInfo.getCompany(), cardInfo.getBalance()+"", cardInfo.getNote(), FID});
		db.close();
	}
	
	/**
	 * 根据ID获取卡余额
	 * @param FID
	 * @return
	 */
	public float getBalanceById(String FID){
		// Stays 0 when no card has this FID, so a missing card reads as a zero balance instead of
		// an error.
		float Balance = 0;
		db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select FBalance from Basic_CardInfo where FID = ?;", new String[]{FID});
		cursor.moveToFirst();
		// The loop runs at most once because FID is unique, and it keeps the last row read. For a
		// seeded cash row storing '0.0', it returns 0.0.
		while(!cursor.isAfterLast()){
			Float balance = Float.valueOf(cursor.getString(0));
			Balance = balance;
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return Balance;
	}
	
	/**
	 * Writes only FBalance. Together with getBalanceById it supports read-modify-write: for
	 * example, reading 300.0 and then writing 300.0 minus a 120.0 fill gives "180.0".
	 */
	public void updateBalanceById(String FID, float Balance){
		if(this.db != null && this.db.isOpen()) {
			db.close();
		}
		this.db = dbHelper.getWritableDatabase();
		db.execSQL("update Basic_CardInfo set  FBalance = ? where FID = ?;", 
				new String[]{Balance+"", FID });
		db.close();
	}
	
	/**
	 * 删除油卡信息
	 * @param cardInfo
	 */
	public void deleteCardInfo(CardInfo cardInfo){
		this.db = dbHelper.getWritableDatabase();
		try{
			// Deleting FID 1 removes the seeded row that getAllCardInfo(false) treats specially
			// and that the seeded DefaultValue row refers to by '1'.
			db.execSQL("delete from Basic_CardInfo where FID = ?", new String[]{cardInfo.getFID() + ""});
		} catch(Exception e) {
			e.printStackTrace();
		}
		db.close();
	}
	
	/**
	 * Int-keyed twin of deleteCardInfo, with the same swallow-and-print handling of exceptions.
	 */
	public void deleteCardInfoById(int FID){
		this.db = dbHelper.getWritableDatabase();
		try{
			db.execSQL("delete from Basic_CardInfo where FID = ?", new String[]{FID + ""});
		} catch(Exception e) {
			e.printStackTrace();
		}
		db.close();
	}
	
	/**
	 * 根据ID，查询油卡信息
	 * @param id
	 * @return
	 */
	public ArrayList<CardInfo> getCardInfoById(String id){
		ArrayList<CardInfo> cardInfos = new ArrayList<CardInfo>();
		db = dbHelper.getReadableDatabase();
		// The seeded FID 1 row was inserted with only FName and FBalance, so its FCardID, FCompany
		// and FNote come back as null strings.
		Cursor cursor = db.rawQuery("select * from Basic_CardInfo where FID = ?", new String[]{id});
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int fID = Integer.valueOf(cursor.getString(0));
			String name = cursor.getString(1);
			String cardID = cursor.getString(2);
			String company = cursor.getString(3);
			Float balance = Float.valueOf(cursor.getString(4));
			String note = cursor.getString(5);
			CardInfo cardInfo = new CardInfo(fID, name, cardID, company, balance, note);
			cardInfos.add(cardInfo);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return cardInfos;
	}
	
	/**
	 * 查询所有的油卡信息
	 * @param hasCash true 返回现金， false  不包括现金
	 * @return
	 */
	public ArrayList<CardInfo> getAllCardInfo(boolean hasCash){
		ArrayList<CardInfo> cardInfos = new ArrayList<CardInfo>();
		db = dbHelper.getReadableDatabase();
		String sql = "";
		// With hasCash false, the row with FID 1 is excluded. In a seeded file that is the cash
		// entry, leaving only real cards.
		if(hasCash)
			sql = "select * from Basic_CardInfo ";
		else
			sql = "select * from Basic_CardInfo where FID <> 1";
		
		Cursor cursor = db.rawQuery(sql, new String[0]);;
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int fID = Integer.valueOf(cursor.getString(0));
			String name = cursor.getString(1);
			String cardID = cursor.getString(2);
			String company = cursor.getString(3);
			Float balance = Float.valueOf(cursor.getString(4));
			String note = cursor.getString(5);
			CardInfo cardInfo = new CardInfo(fID, name, cardID, company, balance, note);
			cardInfos.add(cardInfo);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		
		return cardInfos;
	}
	
	/**
	 * 默认值相关
	 */
	public void saveDefaultValue(String carID, String oilID, String cardID, String AlarmValue, String BYValue){
		db = dbHelper.getWritableDatabase();
		try{
			// Always targets FID "1", so there is only ever one defaults row. On a seeded file
			// that row already exists, so this insert throws on the key and the update path runs.
			db.execSQL("insert into DefaultValue values(?,?,?,?,?,?);", 
				new String[]{"1", carID, oilID, cardID, AlarmValue, BYValue});
		} catch(Exception e) {
			// Type 0 makes the fallback rewrite all five default columns of row 1.
			updateDefaultValue(carID, oilID, cardID, AlarmValue, BYValue, 0);
		}
		db.close();
	}
	
	/**
	 * type selects how much of row 1 is written: 0 writes all five fields, 1 only FDefaultCar, 2
	 * only FDefaultFuel. For any other value no statement runs, and the method just reopens and
	 * closes the handle.
	 */
	public void updateDefaultValue(String carID, String oilID, String cardID, String AlarmValue, String BYValue, int type){
		if(db != null && db.isOpen()){
			db.close();
		}
		db = dbHelper.getWritableDatabase();
		// Each branch binds only the arguments its SQL uses, so with type 1 the oilID, cardID,
		// AlarmValue and BYValue arguments are ignored.
		if(type == 0){
			db.execSQL("update DefaultValue set FDefaultCar = ?, FDefaultFuel = ?,  FDefaultCard = ?, FAlarmValue =?, FBYValue = ? where FID = 1;",
				new String[]{carID, oilID, cardID, AlarmValue, BYValue});
		} else if(type == 1){
			db.execSQL("update DefaultValue set FDefaultCar = ? where FID = 1;",
				new String[]{carID});
		} else if(type == 2){
			db.execSQL("update DefaultValue set FDefaultFuel = ? where FID = 1;",
				new String[]{oilID});
		}
		// Closes the handle that was opened above in every branch, including when no type matched.
		db.close();
	}
	
	/**
	 * Returns the five default columns of row 1 in order: car, fuel, card, alarm value and the
	 * FBYValue column.
	 */
	public String[] getDefaultValue(){
		// Stays null when row 1 is missing, so callers must handle a null array rather than an
		// empty one.
		String[] s = null;
		db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select FDefaultCar,FDefaultFuel,FDefaultCard,FAlarmValue,FBYValue from DefaultValue where FID = 1", new String[]{});
		cursor.moveToFirst();
		// On a freshly seeded file this yields {"1", "2", "1", "500", "5000"}, possibly with a
		// decimal point in the last two. Their float column type lets SQLite store them as REAL,
		// so getString may render them as "500.0" and "5000.0".
		while(!cursor.isAfterLast()){
			s = new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)};
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return s;
	}
	
	/**
	 * 保存加油信息
	 * @param refueling
	 */
	public void saveRefueling(Refueling refueling){
		this.db = dbHelper.getWritableDatabase();
		try{
			// Twelve placeholders cover every Cost_Refueling column in schema order, ending with
			// FTmpYH. The first is null so FID is assigned automatically, which also gives newer
			// rows larger FIDs for the DESC orderings below.
			db.execSQL("insert into Cost_Refueling values(?,?,?,?,?,?,?,?,?,?,?,?);", 
					new String[]{null, refueling.getDate(), refueling.getNowMileage()+"", refueling.getLastMileage()+"", 
							refueling.getCarType(), refueling.getOilType(), refueling.getCardType(), refueling.getUnitPrice()+"", 
							refueling.getPrice()+"", refueling.getVolume()+"", refueling.getNote(), refueling.getTmpYH()+""});
		} catch(Exception e){
			this.updateRefueling(refueling);
		}
		this.db.close();
	}
	
	/**
	 * 更新加油信息
	 * @param refueling
	 */
	public void updateRefueling(Refueling refueling){
		if(this.db != null && this.db.isOpen()) {
			db.close();
		}
		this.db = dbHelper.getWritableDatabase();
		// Rewrites all eleven non-key columns, keyed by refueling.getFID(). The string
		// concatenation splits the SQL only for layout.
		db.execSQL("update Cost_Refueling set FDate = ?, FNowMileage = ?, FLastMileage = ?, FCarType = ?, " +
				"FOilType = ?, FCardType = ?,FUnitPrice = ?, FPrice = ?, FVolume =?,  FNote = ?, FTmpYH = ? where FID = ?;", 
				new String[]{refueling.getDate()+"", refueling.getNowMileage()+"", refueling.getLastMileage()+"", 
					refueling.getCarType(), refueling.getOilType(), refueling.getCardType(), refueling.getUnitPrice()+"", 
					refueling.getPrice()+"", refueling.getVolume()+"", refueling.getNote(), refueling.getTmpYH()+"", refueling.getFID()+""});
		db.close();
	}
	
	/**
	 * 删除加油信息
	 * @param refueling
	 */
	public void deleteRefueling(Refueling refueling){
		this.db = dbHelper.getWritableDatabase();
		try{
			// Swallows and prints any error, as the other delete methods do.
			db.execSQL("delete from Cost_Refueling where FID = ?", new String[]{refueling.getFID() + ""});
		} catch(Exception e) {
			e.printStackTrace();
		}
		db.close();
	}
	
	/**
	 * Takes the key as a string, matching what getMaxRefuelingIdBycarId returns.
	 */
	public void deleteRefuelingById(String FID){
		this.db = dbHelper.getWritableDatabase();
		try{
			db.execSQL("delete from Cost_Refueling where FID = ?", new String[]{FID});
		} catch(Exception e) {
			e.printStackTrace();
		}
		db.close();
	}
	
	/**
	 * 根据ID，查询加油信息
	 * @param FID
	 * @return
	 */
	public ArrayList<Refueling> getRefuelingById(String FID){
		ArrayList<Refueling> refuelings = new ArrayList<Refueling>();
		db = dbHelper.getReadableDatabase();
		// Returns a list of zero or one refueling, depending on whether the FID exists.
		Cursor cursor = db.rawQuery("select * from Cost_Refueling where FID = ? ", new String[]{FID});
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int fID = Integer.valueOf(cursor.getString(0));
			String date = cursor.getString(1);
			Float nowMileage = Float.valueOf(cursor.getString(2));
			Float lastMileage = Float.valueOf(cursor.getString(3));
			String carType = cursor.getString(4);
			String oilType = cursor.getString(5);
			String cardType = cursor.getString(6);
			Float unitPrice = Float.valueOf(cursor.getString(7));
			Float price = Float.valueOf(cursor.getString(8));
			Float volume = Float.valueOf(cursor.getString(9));
			String note = cursor.getString(10);
			// The twelfth column, FTmpYH, must also hold parseable numeric text. Rows written by
			// saveRefueling always store getTmpYH()+"" there.
			Float tmpYH = Float.valueOf(cursor.getString(11));
			Refueling refueling = new Refueling(fID, date, nowMileage, lastMileage, carType, oilType, cardType, unitPrice, price, volume, note, tmpYH);
			refuelings.add(refueling);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return refuelings;
	}
	
	/**
	 * 按条件查询加油信息
	 * @return
	 */
	public ArrayList<Refueling> getAllRefuelingBySearch(String SearchSql){
		ArrayList<Refueling> refuelings = new ArrayList<Refueling>();
		db = dbHelper.getReadableDatabase();
		
		// SearchSql is inserted between the table name and the ORDER BY, so it must be empty or a
		// clause that may precede ORDER BY. For example, "where FCarType = 2" produces select *
		// from Cost_Refueling where FCarType = 2 order by FID DESC.
		Cursor cursor = db.rawQuery("select * from Cost_Refueling " + SearchSql + " order by FID DESC", new String[0]);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int fID = Integer.valueOf(cursor.getString(0));
			String date = cursor.getString(1);
			Float nowMileage = Float.valueOf(cursor.getString(2));
			Float lastMileage = Float.valueOf(cursor.getString(3));
			String carType = cursor.getString(4);
			String oilType = cursor.getString(5);
			String cardType = cursor.getString(6);
			Float unitPrice = Float.valueOf(cursor.getString(7));
			Float price = Float.valueOf(cursor.getString(8));
			Float volume = Float.valueOf(cursor.getString(9));
			String note = cursor.getString(10);
			Float tmpYH = Float.valueOf(cursor.getString(11));
			Refueling refueling = new Refueling(fID, date, nowMileage, lastMileage, carType, oilType, cardType, unitPrice, price, volume, note, tmpYH);
			refuelings.add(refueling);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return refuelings;
	}
	
	/**
	 * All refuelings, newest first, using FID order as insertion order.
	 */
	public ArrayList<Refueling> getAllRefueling(){
		ArrayList<Refueling> refuelings = new ArrayList<Refueling>();
		db = dbHelper.getReadableDatabase();
		
		Cursor cursor = db.rawQuery("select * from Cost_Refueling order by FID DESC", new String[0]);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int fID = Integer.valueOf(cursor.getString(0));
			String date = cursor.getString(1);
			Float nowMileage = Float.valueOf(cursor.getString(2));
			Float lastMileage = Float.valueOf(cursor.getString(3));
			String carType = cursor.getString(4);
			String oilType = cursor.getString(5);
			String cardType = cursor.getString(6);
			Float unitPrice = Float.valueOf(cursor.getString(7));
			Float price = Float.valueOf(cursor.getString(8));
			Float volume = Float.valueOf(cursor.getString(9));
			String note = cursor.getString(10);
			Float tmpYH = Float.valueOf(cursor.getString(11));
			Refueling refueling = new Refueling(fID, date, nowMileage, lastMileage, carType, oilType, cardType, unitPrice, price, volume, note, tmpYH);
			refuelings.add(refueling);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return refuelings;
	}
	
	/**
	 * 获得最近7条加油信息，Type为true时不区分车辆
	 * @param CarId
	 * @param Type
	 * @return
	 */
	public ArrayList<Refueling> getLast7Refueling(String CarId, boolean Type){
		ArrayList<Refueling> refuelings = new ArrayList<Refueling>();
		db = dbHelper.getReadableDatabase();
		String sql;
		String[] args;
		// Type true ignores CarId and returns the seven highest-FID refuelings across every car.
		if(Type){
			// limit 0,7 means skip 0 rows and return at most 7, so a table with 3 rows returns all
			// 3.
			sql = "select * from Cost_Refueling order by FID DESC limit 0,7";
			args = new String[0];
		} else {
			// Limits the same newest-seven window to one car by FCarType. CarId is bound as a
			// string and compared by SQLite's integer affinity on that column.
			sql = "select * from Cost_Refueling where FCarType = ? order by FID DESC limit 0,7";
			args = new String[]{String.valueOf(CarId)};
		}
		
		Cursor cursor = db.rawQuery(sql, args);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int fID = Integer.valueOf(cursor.getString(0));
			String date = cursor.getString(1);
			Float nowMileage = Float.valueOf(cursor.getString(2));
			Float lastMileage = Float.valueOf(cursor.getString(3));
			String carType = cursor.getString(4);
			String oilType = cursor.getString(5);
			String cardType = cursor.getString(6);
			Float unitPrice = Float.valueOf(cursor.getString(7));
			Float price = Float.valueOf(cursor.getString(8));
			Float volume = Float.valueOf(cursor.getString(9));
			String note = cursor.getString(10);
			Float tmpYH = Float.valueOf(cursor.getString(11));
			Refueling refueling = new Refueling(fID, date, nowMileage, lastMileage, carType, oilType, cardType, unitPrice, price, volume, note, tmpYH);
			refuelings.add(refueling);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return refuelings;
	}
	
	/**
	 * 根据车辆ID，查询所有的加油信息
	 * @param CarId
	 * @return
	 */
	public ArrayList<Refueling> getAllRefuelingByCarId(String CarId, boolean Order){
		// Order true gives newest first (FID DESC) and false gives oldest first (FID ASC). Callers
		// that walk mileage forward in time pass false.
		ArrayList<Refueling> refuelings = new ArrayList<Refueling>();
		db = dbHelper.getReadableDatabase();
		String sql;
		if(Order){
			sql = "select * from Cost_Refueling where FCarType = ? order by FID DESC";
		} else {
			sql = "select * from Cost_Refueling where FCarType = ? order by FID ASC";
		}
		
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(CarId)});
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int fID = Integer.valueOf(cursor.getString(0));
			String date = cursor.getString(1);
			Float nowMileage = Float.valueOf(cursor.getString(2));
			Float lastMileage = Float.valueOf(cursor.getString(3));
			String carType = cursor.getString(4);
			String oilType = cursor.getString(5);
			String cardType = cursor.getString(6);
			Float unitPrice = Float.valueOf(cursor.getString(7));
			Float price = Float.valueOf(cursor.getString(8));
			Float volume = Float.valueOf(cursor.getString(9));
			String note = cursor.getString(10);
			Float tmpYH = Float.valueOf(cursor.getString(11));
			Refueling refueling = new Refueling(fID, date, nowMileage, lastMileage, carType, oilType, cardType, unitPrice, price, volume, note, tmpYH);
			refuelings.add(refueling);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return refuelings;
	}
	
	/**
	 * Same two orderings as getAllRefuelingByCarId, filtered on FOilType instead.
	 */
	public ArrayList<Refueling> getAllRefuelingByOilId(String OilID, boolean Order){
		ArrayList<Refueling> refuelings = new ArrayList<Refueling>();
		db = dbHelper.getReadableDatabase();
		String sql;
		if(Order){
			sql = "select * from Cost_Refueling where FOilType = ? order by FID DESC";
		} else {
			sql = "select * from Cost_Refueling where FOilType = ? order by FID ASC";
		}
		
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(OilID)});
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int fID = Integer.valueOf(cursor.getString(0));
			String date = cursor.getString(1);
			Float nowMileage = Float.valueOf(cursor.getString(2));
			Float lastMileage = Float.valueOf(cursor.getString(3));
			String carType = cursor.getString(4);
			String oilType = cursor.getString(5);
			String cardType = cursor.getString(6);
			Float unitPrice = Float.valueOf(cursor.getString(7));
			Float price = Float.valueOf(cursor.getString(8));
			Float volume = Float.valueOf(cursor.getString(9));
			String note = cursor.getString(10);
			Float tmpYH = Float.valueOf(cursor.getString(11));
			Refueling refueling = new Refueling(fID, date, nowMileage, lastMileage, carType, oilType, cardType, unitPrice, price, volume, note, tmpYH);
			refuelings.add(refueling);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return refuelings;
	}
	
	/**
	 * Filters on FCardType, so it lists every fill-up charged to one card, including the cash row
	 * when CardId is "1".
	 */
	public ArrayList<Refueling> getAllRefuelingByCardId(String CardId, boolean Order){
		ArrayList<Refueling> refuelings = new ArrayList<Refueling>();
		db = dbHelper.getReadableDatabase();
		String sql;
		if(Order){
			sql = "select * from Cost_Refueling where FCardType = ? order by FID DESC";
		} else {
			sql = "select * from Cost_Refueling where FCardType = ? order by FID ASC";
		}
		
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(CardId)});
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int fID = Integer.valueOf(cursor.getString(0));
			String date = cursor.getString(1);
			Float nowMileage = Float.valueOf(cursor.getString(2));
			Float lastMileage = Float.valueOf(cursor.getString(3));
			String carType = cursor.getString(4);
			String oilType = cursor.getString(5);
			String cardType = cursor.getString(6);
			Float unitPrice = Float.valueOf(cursor.getString(7));
			Float price = Float.valueOf(cursor.getString(8));
			Float volume = Float.valueOf(cursor.getString(9));
			String note = cursor.getString(10);
			Float tmpYH = Float.valueOf(cursor.getString(11));
			Refueling refueling = new Refueling(fID, date, nowMileage, lastMileage, carType, oilType, cardType, unitPrice, price, volume, note, tmpYH);
			refuelings.add(refueling);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return refuelings;
	}
	
	/**
	 * 根据CarId查询最大的FID
	 * @param CarID
	 * @return
	 */
	public String getMaxRefuelingIdBycarId(String CarID){
		// Default used only when the cursor yields no row. Because the query aggregates, it always
		// yields exactly one row.
		String MaxID = "1";
		db = dbHelper.getReadableDatabase();
		// MAX over no rows is NULL, and ifnull turns that into 1. For example, a car with
		// refuelings 3 and 7 gives "7", and a car with none gives "1".
		Cursor cursor = db.rawQuery("select ifnull(Max(FID), 1) from Cost_Refueling where FCarType = ?", new String[]{CarID});
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			String fID = cursor.getString(0);
			MaxID = fID;
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return MaxID;
	}
	
	
	/**
	 * 保存其它费用
	 * @param costinfo
	 */
	public void saveCostInfo(CostInfo costinfo){
		this.db = dbHelper.getWritableDatabase();
		try{
			// Eight placeholders in Cost_Other column order. FCarType, FType1 and FType2 are bound
			// from string getters, while date, mileage and price are stringified.
			db.execSQL("insert into Cost_Other values(?,?,?,?,?,?,?,?);", 
					new String[]{null, costinfo.getDate()+"",costinfo.getCarType(),costinfo.getNowMileage()+"",costinfo.getType1(),costinfo.getType2(),costinfo.getPrice()+"",costinfo.getNote()});
		} catch(Exception e){
			this.updateCostInfo(costinfo);
		}
		this.db.close();
	}
	
	/**
	 * 更新其它费用
	 * @param costinfo
	 */
	public void updateCostInfo(CostInfo costinfo){
		if(this.db != null && this.db.isOpen()) {
			db.close();
		}
		this.db = dbHelper.getWritableDatabase();
		// Rewrites all seven non-key columns of the cost row keyed by costinfo.getFID().
		db.execSQL("update Cost_Other set FDate = ?, FCarType = ?,FNowMileage = ?, FType1 = ?, FType2 = ?, FPrice = ?,  FNote = ? where FID = ?;", 
				new String[]{costinfo.getDate()+"",costinfo.getCarType(),costinfo.getNowMileage()+"",costinfo.getType1(),costinfo.getType2(),costinfo.getPrice()+"",costinfo.getNote(),costinfo.getFID()+""});
		db.close();
	}
	
	/**
	 * Takes the key as its second argument, the reverse of the argument order used by the other
	 * ById update methods.
	 */
	public void updateCostInfoById(CostInfo costinfo, String id){
		if(this.db != null && this.db.isOpen()) {
			db.close();
		}
		this.db = dbHelper.getWritableDatabase();
		db.execSQL("update Cost_Other set FDate = ?, FCarType = ?,FNowMileage = ?, FType1 = ?, FType2 = ?, FPrice = ?,  FNote = ? where FID = ?;", 
				new String[]{costinfo.getDate()+"",costinfo.getCarType(),costinfo.getNowMileage()+"",costinfo.getType1(),costinfo.getType2(),costinfo.getPrice()+"",costinfo.getNote(),id});
		db.close();
	}
	
	/**
	 * 删除其它费用
	 * @param costinfo
	 */
	public void deleteCostInfo(CostInfo costinfo){
		this.db = dbHelper.getWritableDatabase();
		try{
			// A failed delete is printed and otherwise ignored.
			db.execSQL("delete from Cost_Other where FID = ?", new String[]{costinfo.getFID() + ""});
		} catch(Exception e) {
			e.printStackTrace();
		}
		db.close();
	}
	
	/**
	 * String-keyed delete used alongside the string FIDs returned by the ById queries.
	 */
	public void deleteCostInfoById(String FID){
		this.db = dbHelper.getWritableDatabase();
		try{
			db.execSQL("delete from Cost_Other where FID = ?", new String[]{FID});
		} catch(Exception e) {
			e.printStackTrace();
		}
		db.close();
	}
	
	/**
	 * 按条件查询其它费用
	 * @return
	 */
	public ArrayList<CostInfo> getAllCostInfoBySearch(String SearchSql){
		ArrayList<CostInfo> costInfos = new ArrayList<CostInfo>();
		db = dbHelper.getReadableDatabase();
		
		// Like getAllRefuelingBySearch, the condition text is spliced in before ORDER BY. An empty
		// string returns every cost row, newest first.
		Cursor cursor = db.rawQuery("select * from Cost_Other " + SearchSql + " order by FID DESC", new String[0]);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int fID = Integer.valueOf(cursor.getString(0));
			String date = cursor.getString(1);
			String carType = cursor.getString(2);
			Float nowMileage = Float.valueOf(cursor.getString(3));
			String type1 = cursor.getString(4);
			String type2 = cursor.getString(5);
			Float price = Float.valueOf(cursor.getString(6));
			String note = cursor.getString(7);
			CostInfo costinfo = new CostInfo(fID, date, carType, nowMileage, type1, type2, price, note);
			costInfos.add(costinfo);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return costInfos;
	}
	
	/**
	 * Zero or one cost row, chosen by the primary key.
	 */
	public ArrayList<CostInfo> getCostInfoById(String FID){
		ArrayList<CostInfo> costInfos = new ArrayList<CostInfo>();
		db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from Cost_Other where FID = ? ", new String[]{FID});
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int fID = Integer.valueOf(cursor.getString(0));
			String date = cursor.getString(1);
			String carType = cursor.getString(2);
			Float nowMileage = Float.valueOf(cursor.getString(3));
			String type1 = cursor.getString(4);
			String type2 = cursor.getString(5);
			Float price = Float.valueOf(cursor.getString(6));
			String note = cursor.getString(7);
			CostInfo costinfo = new CostInfo(fID, date, carType, nowMileage, type1, type2, price, note);
			costInfos.add(costinfo);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return costInfos;
	}
	
	/**
	 * The single placeholder binds one string, so FType1 in (?) matches rows whose FType1 equals
	 * that one value. A value like "2,3" is compared as the whole text, not as two items.
	 */
	public ArrayList<CostInfo> getAllCostInfo(String FType1){
		ArrayList<CostInfo> costInfos = new ArrayList<CostInfo>();
		db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from Cost_Other where FType1 in (?) order by FID DESC", new String[]{FType1});
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int fID = Integer.valueOf(cursor.getString(0));
			String date = cursor.getString(1);
			String carType = cursor.getString(2);
			Float nowMileage = Float.valueOf(cursor.getString(3));
			String type1 = cursor.getString(4);
			String type2 = cursor.getString(5);
			Float price = Float.valueOf(cursor.getString(6));
			String note = cursor.getString(7);
			CostInfo costinfo = new CostInfo(fID, date, carType, nowMileage, type1, type2, price, note);
			costInfos.add(costinfo);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return costInfos;
	}
	
	/**
	 * 查找全部记录（按ID降序）
	 * @return
	 */
	public ArrayList<CostInfo> getAllCostInfo(){
		// Every Cost_Other row, highest FID first.
		ArrayList<CostInfo> costInfos = new ArrayList<CostInfo>();
		db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from Cost_Other order by FID DESC", new String[0]);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int fID = Integer.valueOf(cursor.getString(0));
			String date = cursor.getString(1);
			String carType = cursor.getString(2);
			Float nowMileage = Float.valueOf(cursor.getString(3));
			String type1 = cursor.getString(4);
			String type2 = cursor.getString(5);
			Float price = Float.valueOf(cursor.getString(6));
			String note = cursor.getString(7);
			CostInfo costinfo = new CostInfo(fID, date, carType, nowMileage, type1, type2, price, note);
			costInfos.add(costinfo);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return costInfos;
	}
	
	/**
	 * All costs for one car across every category, newest first.
	 */
	public ArrayList<CostInfo> getAllCostInfoByCarID(String carID){
		ArrayList<CostInfo> costInfos = new ArrayList<CostInfo>();
		db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from Cost_Other where FCarType = ? order by FID DESC", new String[]{carID});
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int fID = Integer.valueOf(cursor.getString(0));
			String date = cursor.getString(1);
			String carType = cursor.getString(2);
			Float nowMileage = Float.valueOf(cursor.getString(3));
			String type1 = cursor.getString(4);
			String type2 = cursor.getString(5);
			Float price = Float.valueOf(cursor.getString(6));
			String note = cursor.getString(7);
			CostInfo costinfo = new CostInfo(fID, date, carType, nowMileage, type1, type2, price, note);
			costInfos.add(costinfo);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return costInfos;
	}
	
	/**
	 * FType1 is fixed to 1, which is the FType of Basic_Type row 1, and FType2 is matched against
	 * the card id. So this lists the cost rows of that category whose FType2 equals cardID.
	 */
	public ArrayList<CostInfo> getAllCostInfoByCardID(String cardID){
		ArrayList<CostInfo> costInfos = new ArrayList<CostInfo>();
		db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from Cost_Other where FType1 = 1 and FType2 = ? order by FID DESC", new String[]{cardID});
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int fID = Integer.valueOf(cursor.getString(0));
			String date = cursor.getString(1);
			String carType = cursor.getString(2);
			Float nowMileage = Float.valueOf(cursor.getString(3));
			String type1 = cursor.getString(4);
			String type2 = cursor.getString(5);
			Float price = Float.valueOf(cursor.getString(6));
			String note = cursor.getString(7);
			CostInfo costinfo = new CostInfo(fID, date, carType, nowMileage, type1, type2, price, note);
			costInfos.add(costinfo);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return costInfos;
	}
	
	/**
	 * Narrows by both car and first-level category, for example CarID "1" and FType1 "2".
	 */
	public ArrayList<CostInfo> getAllCostInfoByTwoID(String CarID, String FType1){
		ArrayList<CostInfo> costInfos = new ArrayList<CostInfo>();
		db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from Cost_Other where FCarType = ? and FType1 = ? order by FID DESC", new String[]{CarID, FType1});
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int fID = Integer.valueOf(cursor.getString(0));
			String date = cursor.getString(1);
			String carType = cursor.getString(2);
			Float nowMileage = Float.valueOf(cursor.getString(3));
			String type1 = cursor.getString(4);
			String type2 = cursor.getString(5);
			Float price = Float.valueOf(cursor.getString(6));
			String note = cursor.getString(7);
			CostInfo costinfo = new CostInfo(fID, date, carType, nowMileage, type1, type2, price, note);
			costInfos.add(costinfo);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return costInfos;
	}
	
	/**
	 * Same as getAllCostInfoByTwoID, but filters on FType2 instead of FType1.
	 */
	public ArrayList<CostInfo> getAllCostInfoByTwoID2(String CarID, String FType2){
		ArrayList<CostInfo> costInfos = new ArrayList<CostInfo>();
		db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from Cost_Other where FCarType = ? and FType2 = ? order by FID DESC", new String[]{CarID, FType2});
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int fID = Integer.valueOf(cursor.getString(0));
			String date = cursor.getString(1);
			String carType = cursor.getString(2);
			Float nowMileage = Float.valueOf(cursor.getString(3));
			String type1 = cursor.getString(4);
			String type2 = cursor.getString(5);
			Float price = Float.valueOf(cursor.getString(6));
			String note = cursor.getString(7);
			CostInfo costinfo = new CostInfo(fID, date, carType, nowMileage, type1, type2, price, note);
			costInfos.add(costinfo);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return costInfos;
	}
	
	
	/**
	 * Identical SQL shape to getAllCostInfoBySearch: Condition is placed between the table name
	 * and ORDER BY FID DESC.
	 */
	public ArrayList<CostInfo> SearchCostInfo(String Condition){
		ArrayList<CostInfo> costInfos = new ArrayList<CostInfo>();
		db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from Cost_Other " + Condition + " order by FID DESC", new String[0]);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int fID = Integer.valueOf(cursor.getString(0));
			String date = cursor.getString(1);
			String carType = cursor.getString(2);
			Float nowMileage = Float.valueOf(cursor.getString(3));
			String type1 = cursor.getString(4);
			String type2 = cursor.getString(5);
			Float price = Float.valueOf(cursor.getString(6));
			String note = cursor.getString(7);
			CostInfo costinfo = new CostInfo(fID, date, carType, nowMileage, type1, type2, price, note);
			costInfos.add(costinfo);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return costInfos;
	}
	
	/**
	 * 根据类别ID，获取信息
	 * @param typeID
	 * @return
	 */
	public ArrayList<TypeInfo> getAllTypeInfoByTypeId(String typeID){
		ArrayList<TypeInfo> typeInfos = new ArrayList<TypeInfo>();
		db = dbHelper.getReadableDatabase();
		// With seeded data, typeID "2" returns the four rows FID 2 to 5, and "7" returns FID 17 to
		// 19.
		Cursor cursor = db.rawQuery("select * from Basic_Type where FType = ? ", new String[]{typeID});
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int fID = Integer.valueOf(cursor.getString(0));
			int type = Integer.valueOf(cursor.getString(1));
			String name = cursor.getString(2);
			TypeInfo typeInfo = new TypeInfo(fID, type, name);
			typeInfos.add(typeInfo);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return typeInfos;
	}
	
	/**
	 * 根据ID，获取信息
	 * @param ID
	 * @return
	 */
	public ArrayList<TypeInfo> getAllTypeInfoById(String ID){
		ArrayList<TypeInfo> typeInfos = new ArrayList<TypeInfo>();
		db = dbHelper.getReadableDatabase();
		// Looks a single category up by its own key. The list is empty when the FID is unknown.
		Cursor cursor = db.rawQuery("select * from Basic_Type where FID = ? ", new String[]{ID});
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int fID = Integer.valueOf(cursor.getString(0));
			int type = Integer.valueOf(cursor.getString(1));
			String name = cursor.getString(2);
			TypeInfo typeInfo = new TypeInfo(fID, type, name);
			typeInfos.add(typeInfo);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return typeInfos;
	}
	
	/**
	 * Unlike the other saves, the caller supplies the key i, so inserting an FID that already
	 * exists fails and falls through to updateTest.
	 */
	public void saveTest(int i, String text){
		db = dbHelper.getWritableDatabase();
		try{
			// Two placeholders for the Test table's FID and FNote columns.
			db.execSQL("insert into Test values(?,?);", 
				new String[]{i+"", text});
		} catch(Exception e) {
			// A duplicate key, such as the seeded 99998, turns the save into an overwrite of FNote
			// for that FID.
			updateTest(i, text);
		}
		db.close();
	}
	
	/**
	 * Closes the handle left by saveTest before reopening, then sets FNote on row i only.
	 */
	public void updateTest(int i, String text){
		if(db != null && db.isOpen()){
			db.close();
		}
		db = dbHelper.getWritableDatabase();
		db.execSQL("update Test set FNote = ? where FID = ?;",
			new String[]{text, i+""});
		db.close();
	}
	
	/**
	 * Removes row i. A missing row is not an error.
	 */
	public void deleteTest(int i){
		this.db = dbHelper.getWritableDatabase();
		try{
			db.execSQL("delete from Test where FID = ?", new String[]{i+""});
		} catch(Exception e) {
			e.printStackTrace();
		}
		db.close();
	}
	
	/**
	 * Returns the FNote of row id, or this default text when no such row exists.
	 */
	public String getTest(int id){
		// The default is kept only if the loop below never runs. A row whose FNote is NULL returns
		// null instead.
		String s = "无";
		db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select FNote from Test where FID = ?", new String[]{id+""});
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			s = cursor.getString(0);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return s;
	}
	
	/**
	 * The caller chooses the key i, often from getNewIDFromWeibo. If i already exists, the insert
	 * fails and the row is overwritten through updateWeiBoInfo.
	 */
	public void saveWeiBoInfo(int i, String userID, String userName, String AccTon, String dt){
		db = dbHelper.getWritableDatabase();
		try{
			// Five placeholders match FID, FUserID, FUserName, FAccessToken and FExpireDate in
			// schema order.
			db.execSQL("insert into WeiBoInfo values(?,?,?,?,?);", 
					new String[]{i+"", userID, userName, AccTon, dt});
		} catch (Exception e){
			updateWeiBoInfo(i,userID, userName, AccTon, dt);
		}
		db.close();
	}
	
	
	/**
	 * Rewrites all four data columns of row i at once. Callers cannot change one field alone
	 * through this method.
	 */
	public void updateWeiBoInfo(int i, String userID, String userName, String AccTon, String dt){
		if(db != null && db.isOpen()){
			db.close();
		}
		db = dbHelper.getWritableDatabase();
		db.execSQL("update WeiBoInfo set FUserID = ? , FUserName = ?, FAccessToken = ?, FExpireDate = ?  where FID = ?;",
				new String[]{userID, userName, AccTon, dt, i+""});
		db.close();
	}
	
	/**
	 * Takes the key as a string and swallows any error after printing it.
	 */
	public void deleteWeiBoInfo(String i){
		this.db = dbHelper.getWritableDatabase();
		try{
			db.execSQL("delete from WeiBoInfo where FID = ?", new String[]{i});
		} catch(Exception e) {
			e.printStackTrace();
		}
		db.close();
	}
	
	/**
	 * Zero or one row for the given key, since FID is the primary key.
	 */
	public ArrayList<WeiBoInfo> getWeiBoInfo(String id){
		ArrayList<WeiBoInfo> weiBoInfos = new ArrayList<WeiBoInfo>();
		db = dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from WeiBoInfo where FID = ? ", new String[]{id});
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int fID = Integer.valueOf(cursor.getString(0));
			String userId = cursor.getString(1);
			String userName = cursor.getString(2);
			String accessToken = cursor.getString(3);
			String ExpireDate = cursor.getString(4);
			WeiBoInfo weiboinfo = new WeiBoInfo(fID, userId, userName, accessToken, ExpireDate);
			weiBoInfos.add(weiboinfo);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return weiBoInfos;
	}
	
	/**
	 * 返回所有微博信息
	 * @return
	 */
	public ArrayList<WeiBoInfo> getAllWeiBoInfo(){
		ArrayList<WeiBoInfo> weiBoInfos = new ArrayList<WeiBoInfo>();
		db = dbHelper.getReadableDatabase();
		// Every WeiBoInfo row in the table's natural order, with no ORDER BY.
		Cursor cursor = db.rawQuery("select * from WeiBoInfo ", new String[0]);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int fID = Integer.valueOf(cursor.getString(0));
			String userId = cursor.getString(1);
			String userName = cursor.getString(2);
			String accessToken = cursor.getString(3);
			String ExpireDate = cursor.getString(4);
			WeiBoInfo weiboinfo = new WeiBoInfo(fID, userId, userName, accessToken, ExpireDate);
			weiBoInfos.add(weiboinfo);
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return weiBoInfos;
	}
	
	/**
	 * 返回最大ID+1
	 * @return
	 */
	public int getNewIDFromWeibo(){
		// Overwritten by the single row that the aggregate query always returns, so this initial 0
		// is never the result.
		int NewID = 0;
		db = dbHelper.getReadableDatabase();
		// Yields the next free key: an empty table gives 0 + 1 = 1, and keys 1 and 4 give 4 + 1 =
		// 5. Gaps below the maximum are never reused.
		Cursor cursor = db.rawQuery("select ifnull(Max(FID), 0) + 1  from WeiBoInfo ", new String[0]);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			int fID = Integer.valueOf(cursor.getString(0));
			NewID = fID;
			cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return NewID;
	}
	
	/**
	 * Updates one column of one row in any table keyed by FID. For example, ("Basic_OilInfo",
	 * "FPrice", "7.5", "2") runs update Basic_OilInfo set FPrice = ? where FID = ?.
	 */
	public void updateChangeData(String TableName, String FieldName, String NewValue, String FID){
		if(db != null && db.isOpen()){
			db.close();
		}
		db = dbHelper.getWritableDatabase();
		// Table and column names are concatenated because SQL placeholders can bind only values,
		// while NewValue and FID stay bound. The named table must have an FID column; every table
		// in this schema does.
		db.execSQL("update " + TableName + " set " + FieldName + " = ? where FID = ?;",
				new String[]{NewValue, FID});
		db.close();
	}
	
	/**
	 * Runs one caller-built statement with no bound arguments. It closes any open handle first,
	 * then opens and closes its own, like the other write methods.
	 */
	public void updateChangeData(String Sql){
		if(db != null && db.isOpen()){
			db.close();
		}
		db = dbHelper.getWritableDatabase();
		// execSQL runs only the first statement in the string, so the caller should pass a single
		// statement.
		db.execSQL(Sql, new String[]{});
		db.close();
	}
}
