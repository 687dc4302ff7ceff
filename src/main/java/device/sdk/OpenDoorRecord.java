/*
 * Holds one row of opendoor_record_info in memory. Its field names match the column names that
 * OpenDoorRecordDao writes through ContentValues and reads back in cursorToRecord, so renaming a
 * field or a column means updating both places.
 */
package device.sdk;

/**
 *
 * @Description:opendoor_record_info表
 */
public class OpenDoorRecord {

	/**
	 * devSn together with eventTime serves as the row key for the DAO's update and delete
	 * statements.
	 */
	private String devSn;
	private int eventType;
	private int terminalApplyType;
	private int terminalOsType;
	private String eventTime;
	/**
	 * A value of 0 marks the row as not yet uploaded; queryRecords(true, …) selects only these
	 * rows.
	 */
	private int uploadResult;
	private String expand;

	public String getDevSn() {
		return devSn;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public void setDevSn(String devSn) {
		this.devSn = devSn;
	}

	public int getEventType() {
		return eventType;
	}

	public void setTerminalApplyType(int terminalApplyType) {
		this.terminalApplyType = terminalApplyType;
	}

	public void setEventTime(String eventTime) {
		this.eventTime = eventTime;
	}

	public int getTerminalApplyType() {
		return terminalApplyType;
	}

	public void setTerminalOsType(int terminalOsType) {
		this.terminalOsType = terminalOsType;
	}

	public void setExpand(String expand) {
		this.expand = expand;
	}

	public int getTerminalOsType() {
		return terminalOsType;
	}

	public void setUploadResult(int uploadResult) {
		this.uploadResult = uploadResult;
	}

	public String getEventTime() {
		return eventTime;
	}

	public int getUploadResult() {
		return uploadResult;
	}

	public String getExpand() {
		return expand;
	}

	@Override
	public String toString() {
		// Unset strings print as null, and eventType and terminalOsType are shown inside quotes
		// even though they are ints.
		return "OpenDoorRecordDom{" +
				"devSn=" + devSn +
				", eventType='" + eventType + '\'' +
				", terminalApplyType=" + terminalApplyType +
				", terminalOsType='" + terminalOsType + '\'' +
				", eventTime='" + eventTime + '\'' +
				", uploadResult=" + uploadResult +
				", expand='" + expand + '\'' +
				'}';
	}
}
