package com.privinor.staff.bean;

/**
 * Parameters of the fee page, sent as JSON: {"Data":{"PrecinctID":...,"HouseID":...}}.
 */
public class Nsc {
    public NscData Data = new NscData();

    public class NscData {
        private String PrecinctID;
        private String HouseID;

        public void setHouseID(String houseID) {
            HouseID = houseID;
        }

        public void setPrecinctID(String precinctID) {
            PrecinctID = precinctID;
        }
    }
}
