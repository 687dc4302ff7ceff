/*
 * Provides one shared SQLiteOpenHelper for DoorMasterSDK.db at schema version 1. On first creation
 * it builds the opendoor_record_info table, which OpenDoorRecordDao reads and writes. getInstance
 * creates the helper lazily and is not synchronized.
 */
package device.sdk;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 *
 * @Description: db文件创建 建表
 */
public class OpenDoorDbHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "DoorMasterSDK.db";
	private static final int DATABASE_VERSION = 1;
	private static OpenDoorDbHelper instance;

	public static OpenDoorDbHelper getInstance(Context ctx) {

		if (instance == null) {
			// The application context is stored, so the long-lived singleton does not keep the
			// caller's Activity alive.
			instance = new OpenDoorDbHelper(ctx.getApplicationContext());
		}
		return instance;
	}

	private OpenDoorDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	//数据库和表的创建
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("", "====db version: " + db.getVersion());

		// The table has no key or unique constraint; OpenDoorRecordDao.saveRecord does its own
		// lookup on devSn and eventTime to avoid duplicates.
		String createSql = "create table if not exists opendoor_record_info("
				+ " devSn TEXT,"
				+ " eventType INTEGER,"
				+ " terminalApplyType INTEGER,"
				+ " terminalOsType INTEGER,"
				+ " eventTime TEXT,"
				+ " uploadResult INTEGER,"
				+ " expand TEXT ); ";

		db.execSQL(createSql);

	}

	/**
	 * Runs when the stored version is lower than DATABASE_VERSION; it logs both versions and
	 * changes nothing in the table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("", "db new Version" + Integer.toString(newVersion)
				+ " old version: "
				+ Integer.toString(oldVersion));
		for (int i = oldVersion; i < newVersion; i++) {
		}

	}

}
