/*
 * Response holder whose data carries five string fields about one house, readable only through
 * getters; a field that is never filled stays null.
 */
package com.privinor.staff.bean;

public class HouseNscEntity extends BaseEntity {
	private HouseNsc data;

	public HouseNsc getData() {
		return data;
	}

	public class HouseNsc {
		private String houseId, address, houseName, nscZoneId, cscLinkBaseUrl;

		public String getAddress() {
			return address;
		}

		public String getCscLinkBaseUrl() {
			return cscLinkBaseUrl;
		}

		public String getHouseId() {
			return houseId;
		}

		public String getHouseName() {
			return houseName;
		}

		public String getNscZoneId() {
			return nscZoneId;
		}
	}
}
