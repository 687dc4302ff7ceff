/*
 * Holds a type code with a user address and key. Unlike its siblings, it does not extend
 * BaseEntity.
 */
package com.privinor.staff.bean;

public class TypeEntity {
    public class Code {
        private int type;
        private String userAddress;
        private String userKey;

        public int getType() {
            return type;
        }

        public String getUserAddress() {
            return userAddress;
        }

        public String getUserKey() {
            return userKey;
        }
    }

    /**
     * Callers must null-check data before reading the code, address or key.
     */
    private Code data;

    public Code getData() {
        return data;
    }
}
