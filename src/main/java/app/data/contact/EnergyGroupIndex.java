/*
 * Holds three independent indexes: contacts by tag, energy records by building key, and house
 * builds by key. It also holds the rules that derive a building key from an address and a display
 * label from a key. Only the address grouping is driven by addressKey; the other two are filled by
 * their callers.
 */
package app.data.contact;

import com.privinor.staff.bean.ContactEntity;
import com.privinor.staff.bean.Energy;
import com.privinor.staff.bean.HouseBuild;

import app.util.StringUtils;

public class EnergyGroupIndex {

    private ContactGroupIndex contactIndex = new ContactGroupIndex(new GroupKeyExtractor<ContactEntity.Group>() {
        @Override
        public String keyOf(ContactEntity.Group value) {
            return value.getTag();
        }
    });

    /**
     * Each record is grouped under addressKey(record), so records from the same numbered building
     * share a group.
     */
    private KeyFunctionGroupedList<String, Energy> addressIndex = new KeyFunctionGroupedList<>(new KeyExtractor<String, Energy>() {
        @Override
        public String keyOf(Energy house) {
            return addressKey(house);
        }
    });
    private GroupedList<String, HouseBuild> houseIndex = new GroupedList<>();

    public KeyFunctionGroupedList<String, Energy> getAddressIndex() {
        return addressIndex;
    }

    /**
     * Reads from houseIndex, not from addressIndex, so positions refer to house-build keys.
     */
    public String getAddress(int keyPosition){
        return houseIndex.getKey(keyPosition);
    }
    // Groups by the leading one- or two-digit building number of the address
    public String addressKey(Energy house) {
        String str = house.getAddress();
        String key;
        // Tries two characters, then one. For "12A" the key "12" passes and gives "12" plus the
        // suffix. For "3B", "3B" fails and then "3" passes. For "A1", or an empty address, the
        // result is "#". A null address throws here.
        key = str.length() >= 2 ? str.substring(0, 2) : "";
        if (!key.isEmpty() && StringUtils.isNumeric(key)){
            key += "幢";
            return key;
        }
        key = str.length() >= 1 ? str.substring(0, 1) : "";
        if (!key.isEmpty() && StringUtils.isNumeric(key)){
            key += "幢";
            return key;
        }
        return "#";
    }

    public String displayName(String addressKey) {
        // The key "!" maps to a fixed label. Numeric keys such as "5" gain the same suffix that
        // addressKey adds. Any other key is returned unchanged.
        if (addressKey.equals("!")){
            return "待认证";
        }
        if (StringUtils.isNumeric(addressKey)){
            addressKey += "幢";
        }
        return addressKey;
    }

    public GroupedList<String, HouseBuild> getHouseIndex() {
        return houseIndex;
    }

    public ContactGroupIndex getContactIndex() {
        return contactIndex;
    }

}
