/*
 * Reads and writes opendoor_record_info through the shared OpenDoorDbHelper. saveRecord acts as an
 * upsert keyed on devSn plus eventTime: it inserts a new row or overwrites every matching row.
 * queryRecords returns at most count records, optionally only those with uploadResult 0.
 * deleteRecord removes rows by the same key pair. cursorToRecord turns each cursor row into an
 * OpenDoorRecord, matching by column name.
 */
package device.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @Description:opendoor_record_info表
 */
public class OpenDoorRecordDao {

	/**
	 * Static and reassigned by each constructor, but getInstance returns the same helper once it
	 * exists, so every DAO shares one database.
	 */
	public static OpenDoorDbHelper dbHelper;

	public OpenDoorRecordDao(Context context) {
		dbHelper = OpenDoorDbHelper.getInstance(context);
	}

	public void saveRecord(OpenDoorRecord record) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Looks for an existing row with the same devSn and eventTime to choose between insert and
		// update.
		Cursor cur = db.rawQuery("select * from opendoor_record_info where devSn=? and eventTime =?",
				new String[] { record.getDevSn(),record.getEventTime() });
		ContentValues encoderValues = new ContentValues();
		encoderValues.put("devSn", record.getDevSn());
		encoderValues.put("eventTime", record.getEventTime());
		encoderValues.put("eventType", record.getEventType());
		encoderValues.put("terminalApplyType", record.getTerminalApplyType());
		encoderValues.put("terminalOsType", record.getTerminalOsType());
		encoderValues.put("uploadResult", record.getUploadResult());
		encoderValues.put("expand", record.getExpand());
		long ret = 0;
		// With no match the record is inserted and ret is the new row id; otherwise every matching
		// row is overwritten and ret is the number of rows changed.
		if (cur.getCount() <= 0) {
			ret = db.insert("opendoor_record_info", null, encoderValues);
			Log.d("OpenDoorRecordDao","========insert to db:ret=" +ret);
		} else if (cur.moveToFirst()) {
			ret = db.update("opendoor_record_info", encoderValues,
					"devSn=? and eventTime =?",
					new String[] { record.getDevSn(),record.getEventTime() });
			Log.d("OpenDoorRecordDao","========update to db:ret=" +ret);
		}
		cur.close();

	}

	//查询记录，可只查未上传成功的数据，最多返回count条
	public List<OpenDoorRecord> queryRecords(boolean notUploadOnly,int count){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Without a filter, rows of every uploadResult are returned.
		String queryStringNotUploadedOnly = "select * from opendoor_record_info" + (notUploadOnly?" where uploadResult=0" : "");
		Cursor cur = db.rawQuery(queryStringNotUploadedOnly, new String[] {});
		// Returns null, not an empty list, when no row matches, so callers must check for null.
		if (cur.getCount() == 0) {
			cur.close();
			return null;
		}
		List<OpenDoorRecord> recordList = new ArrayList<>();
		int i=0;
		if (cur.moveToFirst()) {
			// Stops after count rows: with 5 matching rows and count 3, three records come back.
			// There is no ORDER BY, so the order is whatever SQLite yields, and a count of 0 or
			// less gives an empty list.
			while (!cur.isAfterLast()&& i < count){
				i++;
				OpenDoorRecord record = cursorToRecord(cur);
				recordList.add(record);
				cur.moveToNext();
			}

		}
		cur.close();
		return recordList;
	}

	public int deleteRecord(String devSn,String eventTime) {
		int ret = -1;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// ret stays -1 if the database is not open; otherwise it is the number of deleted rows, 0
		// when nothing matched.
		if (db.isOpen())
			ret = db.delete("opendoor_record_info", "devSn = ? and eventTime = ?", new String[] { devSn,eventTime });

		Log.d("OpenDoorRecordDao", "========delete Template from db by user ID: ret = " + ret);
		return ret;
	}


	//记录映射
	private OpenDoorRecord cursorToRecord(Cursor c) {
		// Columns are looked up by name, so the result does not depend on column order in the
		// table.
		OpenDoorRecord record = new OpenDoorRecord();
		record.setDevSn(c.getString(c.getColumnIndex("devSn")));
		record.setEventType(c.getInt(c.getColumnIndex("eventType")));
		record.setTerminalApplyType(c.getInt(c.getColumnIndex("terminalApplyType")));
		record.setTerminalOsType(c.getInt(c.getColumnIndex("terminalOsType")));
		record.setEventTime(c.getString(c.getColumnIndex("eventTime")));
		record.setUploadResult(c.getInt(c.getColumnIndex("uploadResult")));
		record.setExpand(c.getString(c.getColumnIndex("expand")));
		return record;
	}
}
