/*
 * Builds the parameter maps for the app's server calls and returns the Retrofit Call<String> that
 * ApiClient creates for each, so the caller runs it and parses the raw string response itself.
 * Each method fills a fresh String map through ParamUtil, then picks one ApiClient entry point: a
 * plain, raw, E or C post, a plain, base or signed GET, a JSON post, or a multipart upload. Many
 * requests read the logged-in user from AppContext.userId and the current zone from
 * AppContext.loginFlag. Those fields are read when the method runs, so a request built before they
 * are set carries whatever they held then. List calls page either by page plus rows=20 or by
 * num=20 plus an optional id, and negative, zero, null or empty arguments usually drop their key
 * instead of sending it.
 */
package app.network.api;

import com.privinor.staff.AppContext;
import com.privinor.staff.bean.BasePost;
import com.privinor.staff.bean.Select;

import app.common.AppPreferences;
import app.base.AppApplication;
import app.image.BitmapUtil;
import app.util.DensityUtils;
import app.util.ParamUtil;
import app.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Has no fields and only static methods, so each call works on its own new map. Nothing is shared
 * between requests except the AppContext and preference values they read.
 */
public class ApiRequests {

    /**
     * Sends the two credentials with a fixed device value of android and the version name from
     * DensityUtils, so every login reports the app build. The map starts from
     * ParamUtil.newParams(), not the bare HashMap used by forgetEmployeePwd and
     * resetEmployeePassword, so whatever newParams seeds goes out only with this request.
     */
    public static Call<String> login(String mobile, String pwd) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putString(params, "mobile", mobile);
        ParamUtil.putString(params, "pwd", pwd);
        ParamUtil.putString(params, "device", "android");
        ParamUtil.putString(params, "version", DensityUtils.getVersionName());
        return ApiClient.postWithParamsRaw("login", params);
    }
    /**
     * Posts only the mobile number, through the same raw post that login uses, so the reset is
     * keyed by that number alone.
     */
    public static Call<String> forgetEmployeePwd(String mobile) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putString(params, "mobile", mobile);
        return ApiClient.postWithParamsRaw("employee/forgetPwd", params);
    }

    /**
     * orgPwd is optional: when it is null the key is left out and only mobile and pwd are posted.
     * A non-null empty string still goes through putString.
     */
    public static Call<String> resetEmployeePassword(String orgPwd, String mobile, String pwd) {
        HashMap<String, String> params = new HashMap<>();
        if (orgPwd != null) ParamUtil.putString(params, "orgPwd", orgPwd);
        ParamUtil.putString(params, "mobile", mobile);
        ParamUtil.putString(params, "pwd", pwd);
        return ApiClient.postWithParamsRaw("employee/resetPwd", params);
    }

    /**
     * Hands its argument to getFromRawUrl, while getByPath and getRelease give theirs to
     * getFromBaseUrl. Which wrapper to call depends on which of those two ApiClient methods should
     * receive the string.
     */
    public static Call<String> getByUrl(String url) {
        return ApiClient.getFromRawUrl(url);
    }

    public static Call<String> getByPath(String url) {
        return ApiClient.getFromBaseUrl(url);
    }

    /**
     * Builds the same request as getByPath("release"), with no parameters.
     */
    public static Call<String> getRelease() {
        return ApiClient.getFromBaseUrl("release");
    }

    /**
     * zoneId and houseCode are always put. Each time bound is added only when it is non-null, so
     * passing null for both sends neither timeFrom nor timeTo.
     */
    public static Call<String> getYswsssList(String timeFrom, String timeTo, int zoneId, String houseCode) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zoneId);
        ParamUtil.putString(params, "houseCode", houseCode);
        if (timeFrom != null)
            ParamUtil.putString(params, "timeFrom", timeFrom);
        if (timeTo != null)
            ParamUtil.putString(params, "timeTo", timeTo);
        return ApiClient.postWithParamsRaw("yswsss", params);
    }

    /**
     * The zone is taken from AppContext.loginFlag, not from an argument, so the statistics follow
     * whichever zone is current when the call is built. batchId is sent as given, even when it is
     * 0.
     */
    public static Call<String> getCpStatistics(int batchId) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", AppContext.loginFlag);
        ParamUtil.putInt(params, "batchId", batchId);
        return ApiClient.postWithParamsRaw("getCpStatisc", params);
    }

    /**
     * Sends only the current zone, added to whatever ParamUtil.newParams() starts the map with.
     */
    public static Call<String> getCbBatch() {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "zoneId", AppContext.loginFlag);
        return ApiClient.postWithParamsRaw("readCbBatch", params);
    }

    /**
     * Has the same parameter shape as getCpStatistics, the current zone plus batchId, but posts to
     * getSpCb.
     */
    public static Call<String> getSpCb(int batchId) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", AppContext.loginFlag);
        ParamUtil.putInt(params, "batchId", batchId);
        return ApiClient.postWithParamsRaw("getSpCb", params);
    }

    /**
     * Unlike getSpCb and getCpStatistics, takes the zone as an argument, so a caller can ask about
     * a zone other than AppContext.loginFlag.
     */
    public static Call<String> getHouseCb(int zoneId, int batchId) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zoneId);
        ParamUtil.putInt(params, "batchId", batchId);
        return ApiClient.postWithParamsRaw("houseCb", params);
    }

    /**
     * Sends only the user's eid. getAuthZonesFiltered(false, false) builds an identical request to
     * the same endpoint.
     */
    public static Call<String> getAuthZones() {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "eid", AppContext.userId);
        return ApiClient.postWithParamsRaw("authZones", params);
    }

    /**
     * Each flag is added only when true, and a false flag leaves its key out rather than sending
     * false. So (false, true) sends hasDevice=true and eid, and (false, false) sends eid alone.
     * eid is put last and is always present.
     */
    public static Call<String> getAuthZonesFiltered(boolean isHk, boolean hasDevice) {
        HashMap<String, String> params = new HashMap<>();
        if (isHk) ParamUtil.putBoolean(params, "isHk", true);
        if (hasDevice) ParamUtil.putBoolean(params, "hasDevice", true);
        ParamUtil.putInt(params, "eid", AppContext.userId);
        return ApiClient.postWithParamsRaw("authZones", params);
    }

    /**
     * With both flags false no filter key is put, so this matches getAuthZones exactly.
     */
    public static Call<String> getDefaultAuthZones() {
        return getAuthZonesFiltered(false, false);
    }

    /**
     * Goes through postWithParams, not the raw variant, with the current zone under zone and 20 as
     * num. id is added only when positive. For example, id 0 and type 2 send zone, type=2 and
     * num=20, while id 57 also sends id=57.
     */
    public static Call<String> getExpressList(int id, int type) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "zone", AppContext.loginFlag);
        ParamUtil.putInt(params, "type", type);
        ParamUtil.putInt(params, "num", 20);
        if (id > 0) ParamUtil.putInt(params, "id", id);
        return ApiClient.postWithParams("express_list", params);
    }

    /**
     * Applies the same num=20 and positive-id rule as getExpressList, but names the zone key
     * zone_id and adds the current user as eid.
     */
    public static Call<String> getAccessList(int id, int type) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "zone_id", AppContext.loginFlag);
        ParamUtil.putInt(params, "type", type);
        ParamUtil.putInt(params, "eid", AppContext.userId);
        if (id > 0) ParamUtil.putInt(params, "id", id);
        ParamUtil.putInt(params, "num", 20);
        return ApiClient.postWithParams("access_list", params);
    }

    /**
     * Chooses a single identifier. When StringUtils.isEmpty(code) holds, id is sent; otherwise
     * code is sent and id is dropped. For example, (5, "", 1) sends id=5, and (5, "A1", 1) sends
     * code=A1 with no id. The zone and type follow in both cases.
     */
    public static Call<String> getAccessDetail(int id, String code, int type) {
        HashMap<String, String> params = ParamUtil.newParams();
        if (StringUtils.isEmpty(code))
            ParamUtil.putInt(params, "id", id);
        else
            ParamUtil.putString(params, "code", code);
        ParamUtil.putInt(params, "zone", AppContext.loginFlag);
        ParamUtil.putInt(params, "type", type);
        return ApiClient.postWithParams("access_detail", params);
    }

    /**
     * Adds a fixed s=1 and num=20 paging, and sends the search text under the key number. id is
     * added only when positive. searchExpressByCode posts to the same endpoint without s, num or
     * id.
     */
    public static Call<String> searchExpress(int id, String houseCode) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "s", 1);
        ParamUtil.putInt(params, "zone", AppContext.loginFlag);
        ParamUtil.putInt(params, "num", 20);
        ParamUtil.putString(params, "number", houseCode);
        if (id > 0) ParamUtil.putInt(params, "id", id);
        return ApiClient.postWithParams("express_search", params);
    }

    public static Call<String> getWorkOnStatus() {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "eid", AppContext.userId);
        return ApiClient.postWithParamsRaw("workOnStatus", params);
    }

    /**
     * type is optional: it is left out when StringUtils.isEmpty(type) holds and sent unchanged
     * otherwise. The zone and user always go out, as zone_id and employee_id.
     */
    public static Call<String> getWorkOnPeople(String type) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "zone_id", AppContext.loginFlag);
        ParamUtil.putInt(params, "employee_id", AppContext.userId);
        if (!StringUtils.isEmpty(type)) {
            ParamUtil.putString(params, "type", type);
        }
        return ApiClient.postWithParams("work_on_people", params);
    }

    /**
     * Shares express_search with searchExpress but sends only zone and number, so no paging fields
     * or s flag go out.
     */
    public static Call<String> searchExpressByCode(String code) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "zone", AppContext.loginFlag);
        ParamUtil.putString(params, "number", code);
        return ApiClient.postWithParams("express_search", params);
    }

    public static Call<String> getForgetCode(String mobile) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putString(params, "mobile", mobile);
        return ApiClient.postWithParamsRaw("getForgetCode", params);
    }

    /**
     * Posts mobile and code together, using the same mobile key as getForgetCode, so the two steps
     * refer to the same number when given the same string.
     */
    public static Call<String> checkForgetCode(String mobile, String code) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putString(params, "mobile", mobile);
        ParamUtil.putString(params, "code", code);
        return ApiClient.postWithParamsRaw("checkForgetCode", params);
    }

    public static Call<String> getMissionCount() {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "eid", AppContext.userId);
        return ApiClient.postWithParamsRaw("getMissionCount", params);
    }

    /**
     * Sends only the current zone from AppContext.loginFlag.
     */
    public static Call<String> getMissionJobList() {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", AppContext.loginFlag);
        return ApiClient.postWithParamsRaw("mission/jobList", params);
    }

    /**
     * missionModelId is added only for a positive id, so passing 0 queries by zoneId alone. The
     * zone comes from the argument, not from AppContext.
     */
    public static Call<String> getMissionStaff(int id, int zoneId) {
        HashMap<String, String> params = new HashMap<>();
        if (id > 0)
            ParamUtil.putInt(params, "missionModelId", id);
        ParamUtil.putInt(params, "zoneId", zoneId);
        return ApiClient.postWithParamsRaw("missionStaff", params);
    }

    /**
     * Like the other ylOrder calls, this goes through getWithParamsBase rather than a post. Both
     * the zone and the user come from AppContext.
     */
    public static Call<String> getYlOrderIndexCount() {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "zoneId", AppContext.loginFlag);
        ParamUtil.putInt(params, "eid", AppContext.userId);
        return ApiClient.getWithParamsBase("ylOrder/indexCount", params);
    }

    public static Call<String> getYlOrderDetail(int id) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "orderId", id);
        return ApiClient.getWithParamsBase("ylOrder/orderDetail", params);
    }

    /**
     * Uses a fixed listType of 4, with the current user as launchEid and 20 rows per page.
     * getOrderList reaches the same endpoint with a caller-chosen listType.
     */
    public static Call<String> getMyLaunchOrders(int page) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "launchEid", AppContext.userId);
        ParamUtil.putInt(params, "listType", 4);
        ParamUtil.putInt(params, "page", page);
        ParamUtil.putInt(params, "rows", 20);
        return ApiClient.getWithParamsBase("ylOrder/orderList", params);
    }

    /**
     * isService decides which user key is filled. A value of 1 sends serviceEid; any other value
     * sends eid; both carry the current user's id. For example, (1, 2, 3) sends isService=1,
     * serviceEid, listType=3, page=2 and rows=20.
     */
    public static Call<String> getOrderList(int isService, int page, int listType) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "isService", isService);
        if (isService == 1)
            ParamUtil.putInt(params, "serviceEid", AppContext.userId);
        else
            ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "listType", listType);
        ParamUtil.putInt(params, "page", page);
        ParamUtil.putInt(params, "rows", 20);
        return ApiClient.getWithParamsBase("ylOrder/orderList", params);
    }

    public static Call<String> getOrderTypes(int zoneId) {
        return ApiClient.getWithParamsBase("ylOrder/orderType", new HashMap<>());
    }

    /**
     * The zone argument goes out under the key communityId, not zoneId.
     */
    public static Call<String> getOrderUsers(int zoneId) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "communityId", zoneId);
        return ApiClient.getWithParamsBase("ylOrder/userList", params);
    }

    /**
     * Builds one of two shapes. When isSend is true, only isMinePublish=true and isTemp=true are
     * added, and isSolid and isHistory have no effect. Otherwise isOver copies isHistory,
     * isAssignMe is true, and isTemp is the opposite of isSolid. For example, (1, true, false,
     * false) sends isOver=false, isAssignMe=true and isTemp=false, along with zone, eid, rows=20
     * and page=1.
     */
    public static Call<String> getMissionList(int page, boolean isSolid, boolean isSend, boolean isHistory) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "zoneId", AppContext.loginFlag);
        ParamUtil.putInt(params, "rows", 20);
        if (isSend) {
            ParamUtil.putBoolean(params, "isMinePublish", true);
            ParamUtil.putBoolean(params, "isTemp", true);
        } else {
            ParamUtil.putBoolean(params, "isOver", isHistory);
            ParamUtil.putBoolean(params, "isAssignMe", true);
            if (isSolid)
                ParamUtil.putBoolean(params, "isTemp", false);
            else
                ParamUtil.putBoolean(params, "isTemp", true);
        }
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "page", page);
        return ApiClient.postWithParamsRaw("mission/read", params);
    }

    /**
     * Treats -10 as the no-filter value for status and jobType: any other value is sent, with
     * jobType under departmentType. ename and the two dates are added only when non-null, and the
     * dates become receiveTimeFrom and receiveTimeTo. isTemp is always false and isReceiveList
     * always true.
     */
    public static Call<String> getMissionReceiveList(int page, int zoneId, String ename, String start_date, String end_date, int status, int jobType) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "zoneId", AppContext.loginFlag);
        ParamUtil.putInt(params, "rows", 20);
        ParamUtil.putBoolean(params, "isTemp", false);
        ParamUtil.putBoolean(params, "isReceiveList", true);
        ParamUtil.putInt(params, "page", page);
        ParamUtil.putInt(params, "zoneId", zoneId);
        if (status != -10)
            ParamUtil.putInt(params, "status", status);
        if (jobType != -10)
            ParamUtil.putInt(params, "departmentType", jobType);
        if (ename != null) {
            ParamUtil.putString(params, "ename", ename);
        }
        if (start_date != null) {
            ParamUtil.putString(params, "receiveTimeFrom", start_date);
        }
        if (end_date != null) {
            ParamUtil.putString(params, "receiveTimeTo", end_date);
        }
        return ApiClient.postWithParamsRaw("mission/read", params);
    }

    /**
     * Patrol, xg, flow, count-index and contract calls go through getSigned rather than a post.
     * This one pages the devices of the given zone, 20 at a time.
     */
    public static Call<String> getPatrolDeviceList(int page, int zoneId) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zoneId);
        ParamUtil.putInt(params, "page", page);
        ParamUtil.putInt(params, "rows", 20);
        return ApiClient.getSigned("patrol/deviceList", params);
    }

    /**
     * Sends only the current user's eid, through getSigned.
     */
    public static Call<String> getCountIndex() {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "eid", AppContext.userId);
        return ApiClient.getSigned("countIndex/getAll", params);
    }

    /**
     * Adds startTime and endTime only when they are non-null. status uses -1 as its skip value, so
     * 0 is a real filter and is sent.
     */
    public static Call<String> getXgCount(int page, int zoneId, String start_date, String end_date, int status) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zoneId);
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "rows", 20);
        ParamUtil.putInt(params, "page", page);
        if (start_date != null)
            ParamUtil.putString(params, "startTime", start_date);
        if (end_date != null)
            ParamUtil.putString(params, "endTime", end_date);
        if (status != -1)
            ParamUtil.putInt(params, "status", status);
        return ApiClient.getSigned("xg/xgCount", params);
    }

    public static Call<String> getPatrolRecord(int id) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "id", id);
        return ApiClient.getSigned("patrol/getRecord", params);
    }

    /**
     * Sends the code string unchanged under the key noKey.
     */
    public static Call<String> getPatrolDeviceByCode(String code) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putString(params, "noKey", code);
        return ApiClient.getSigned("patrol/getDevice", params);
    }

    /**
     * Always sends both deviceId and version, including when either is 0.
     */
    public static Call<String> getPatrolSubject(int deviceId, int version) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "deviceId", deviceId);
        ParamUtil.putInt(params, "version", version);
        return ApiClient.getSigned("patrol/getSubject", params);
    }

    /**
     * Sends exactly one owner key: a positive deviceId goes out as deviceId, and otherwise eid
     * goes out as optEid. For example, (1, 0, 42) sends optEid=42, page=1 and rows=20.
     */
    public static Call<String> getPatrolRecordList(int page, int deviceId, int eid) {
        HashMap<String, String> params = new HashMap<>();
        if (deviceId > 0)
            ParamUtil.putInt(params, "deviceId", deviceId);
        else
            ParamUtil.putInt(params, "optEid", eid);
        ParamUtil.putInt(params, "page", page);
        ParamUtil.putInt(params, "rows", 20);
        return ApiClient.getSigned("patrol/recordListApp", params);
    }

    /**
     * Uses the same endpoint as getPatrolRecordList but builds a filter form. employeeId and
     * deviceId are each sent only when positive, so both or neither may go out. Dates become
     * startDate and endDate when non-null, and status is left out for -1.
     */
    public static Call<String> searchPatrolRecords(int page, int zoneId, int employeeId, int deviceId, String start_date, String end_date, int status) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zoneId);
        if (employeeId > 0)
            ParamUtil.putInt(params, "optEid", employeeId);
        ParamUtil.putInt(params, "rows", 20);
        ParamUtil.putInt(params, "page", page);
        if (deviceId > 0)
            ParamUtil.putInt(params, "deviceId", deviceId);
        if (start_date != null)
            ParamUtil.putString(params, "startDate", start_date);
        if (end_date != null)
            ParamUtil.putString(params, "endDate", end_date);
        if (status != -1)
            ParamUtil.putInt(params, "status", status);
        return ApiClient.getSigned("patrol/recordListApp", params);
    }

    /**
     * Sends the mission as missionModelId, together with the current zone and user.
     */
    public static Call<String> getMissionDetail(boolean isSolid, int taskId) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "zoneId", AppContext.loginFlag);
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "missionModelId", taskId);
        return ApiClient.postWithParamsRaw("mission/get", params);
    }

    /**
     * Uses the same missionModelId key as getMissionDetail, plus the user, but sends no zone.
     */
    public static Call<String> getMissionCheckList(int taskId) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "missionModelId", taskId);
        return ApiClient.postWithParamsRaw("mission/getCheckList", params);
    }

    /**
     * Sends the id argument under the key eid.
     */
    public static Call<String> getCheckFlow(int id) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "eid", id);
        return ApiClient.getSigned("flow/getCheckFlow", params);
    }

    public static Call<String> getFlowProcessDetail(int id) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "id", id);
        return ApiClient.getSigned("flowProcess/detail", params);
    }

    /**
     * Fixes status at 0. houseCode is an int here and is sent only when positive, so 0 lists the
     * whole zone. Uses getWithParams, like the hk, lscr and WlException calls.
     */
    public static Call<String> getLscrList(int page, int zoneId, int houseCode) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "status", 0);
        ParamUtil.putInt(params, "zoneId", zoneId);
        if (houseCode > 0) {
            ParamUtil.putInt(params, "houseCode", houseCode);
        }
        ParamUtil.putInt(params, "rows", 20);
        ParamUtil.putInt(params, "page", page);
        return ApiClient.getWithParams("lscr/read", params);
    }

    public static Call<String> getLscrDetail(int id) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "id", id);
        return ApiClient.getWithParams("lscr/get", params);
    }

    public static Call<String> getExceptionDetail(int id) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "id", id);
        return ApiClient.getWithParams("WlException/ycDetail", params);
    }

    /**
     * The mobile filter goes out as user_phone only when it is non-null and non-empty. start_date
     * and end_date are always put, so any null handling is left to ParamUtil.putString. This list
     * uses 25 rows per page, not 20.
     */
    public static Call<String> getHkList(int page, int zoneId, String mobile, String start_date, String end_date) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zoneId);
        ParamUtil.putInt(params, "eid", AppContext.userId);
        if (mobile != null && mobile.length() > 0) {
            ParamUtil.putString(params, "user_phone", mobile);
        }
        ParamUtil.putInt(params, "rows", 25);
        ParamUtil.putInt(params, "page", page);
        ParamUtil.putString(params, "start_date", start_date);
        ParamUtil.putString(params, "end_date", end_date);
        return ApiClient.postWithParamsRaw("hk/listV2", params);
    }

    /**
     * Always puts both zoneId and location, whatever their values.
     */
    public static Call<String> getHkDevices(int zoneId, String location) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zoneId);
        ParamUtil.putString(params, "location", location);
        return ApiClient.getWithParams("hk/devList", params);
    }

    /**
     * Sends only eid, through getWithParamsBase like the other ylOrder calls.
     */
    public static Call<String> getYlOrderCommunities() {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "eid", AppContext.userId);
        return ApiClient.getWithParamsBase("ylOrder/communityList", params);
    }

    /**
     * getMyLaunchFlows and getMyCheckFlows differ only in their endpoint and in whether the
     * current user goes out as launchEid or taskEid. Both page 20 at a time through getSigned.
     */
    public static Call<String> getMyLaunchFlows(int page) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "launchEid", AppContext.userId);
        ParamUtil.putInt(params, "page", page);
        ParamUtil.putInt(params, "rows", 20);
        return ApiClient.getSigned("flowProcess/myLaunch", params);
    }

    public static Call<String> getMyCheckFlows(int page) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "taskEid", AppContext.userId);
        ParamUtil.putInt(params, "page", page);
        ParamUtil.putInt(params, "rows", 20);
        return ApiClient.getSigned("flowProcess/myCheck", params);
    }

    /**
     * Builds one zoneId map for two endpoints: type 1 selects hk/nodeNameList, and any other value
     * selects hk/locationList.
     */
    public static Call<String> getHkNodeOrLocations(int type, int zoneId) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zoneId);
        if (type == 1) {
            return ApiClient.getWithParams("hk/nodeNameList", params);
        } else {
            return ApiClient.getWithParams("hk/locationList", params);
        }
    }

    /**
     * Always sends devEui. startTime and endTime are added only when StringUtils.isEmpty is false
     * for them, so an empty string skips the bound, just as null does.
     */
    public static Call<String> getHkDevicesRecord(int page, String devEui, String start, String end) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "rows", 20);
        ParamUtil.putInt(params, "page", page);
        ParamUtil.putString(params, "devEui", devEui);
        if (!StringUtils.isEmpty(start))
            ParamUtil.putString(params, "startTime", start);
        if (!StringUtils.isEmpty(end))
            ParamUtil.putString(params, "endTime", end);
        return ApiClient.getWithParams("hk/getDevicesRecord", params);
    }

    /**
     * Pages the xg locations of the given zone, 20 per request, through getSigned.
     */
    public static Call<String> getXgLocations(int page, int zoneId) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zoneId);
        ParamUtil.putInt(params, "rows", 20);
        ParamUtil.putInt(params, "page", page);
        return ApiClient.getSigned("xg/location/list", params);
    }

    /**
     * When isSelf is true, zoneId is left out. eid and locationId are sent only when positive,
     * dates become startDate and endDate when non-null, and status is skipped for -1. For example,
     * (true, 1, 9, 0, 0, null, null, -1) sends only rows=20 and page=1.
     */
    public static Call<String> getXgRecordList(boolean isSelf, int page, int zoneId, int eid, int locationId, String start_date, String end_date, int status) {
        HashMap<String, String> params = new HashMap<>();
        if (!isSelf)
            ParamUtil.putInt(params, "zoneId", zoneId);
        if (eid > 0)
            ParamUtil.putInt(params, "eid", eid);
        ParamUtil.putInt(params, "rows", 20);
        ParamUtil.putInt(params, "page", page);
        if (locationId > 0)
            ParamUtil.putInt(params, "locationId", locationId);
        if (start_date != null)
            ParamUtil.putString(params, "startDate", start_date);
        if (end_date != null)
            ParamUtil.putString(params, "endDate", end_date);
        if (status != -1)
            ParamUtil.putInt(params, "status", status);
        return ApiClient.getSigned("xg/record/list/app", params);
    }

    public static Call<String> getXgRecordDetail(int id) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "id", id);
        return ApiClient.getSigned("xg/record/detail", params);
    }

    /**
     * Builds one map, with the id as orgId, for two endpoints: type 1 posts to xgxjgd/xj, and any
     * other value posts to xgxjgd/xg.
     */
    public static Call<String> getXgxjgdList(int id, int type) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "orgId", id);
        if (type == 1) {
            return ApiClient.postWithParamsRaw("xgxjgd/xj", params);
        }
        return ApiClient.postWithParamsRaw("xgxjgd/xg", params);
    }

    /**
     * Pages the current user's entries, 20 at a time, through getWithParams rather than a post.
     */
    public static Call<String> getMyExceptions(int page) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "rows", 20);
        ParamUtil.putInt(params, "page", page);
        return ApiClient.getWithParams("WlException/mineYc", params);
    }

    public static Call<String> getHistoryUsers() {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "zoneId", AppContext.loginFlag);
        ParamUtil.putInt(params, "eid", AppContext.userId);
        return ApiClient.postWithParamsRaw("historyUser", params);
    }

    /**
     * Sends the current zone and user, with the user under uid rather than eid.
     */
    public static Call<String> getIndexCount() {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "zoneId", AppContext.loginFlag);
        ParamUtil.putInt(params, "uid", AppContext.userId);
        return ApiClient.postWithParamsRaw("indexCount_v3", params);
    }

    public static Call<String> getEmployees(int zoneId) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zoneId);
        return ApiClient.postWithParamsRaw("getEmployee", params);
    }

    public static Call<String> getJobList() {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", AppContext.loginFlag);
        ParamUtil.putInt(params, "eid", AppContext.userId);
        return ApiClient.postWithParamsRaw("jobListV2", params);
    }

    /**
     * Always puts endTime. When isShop is true, billType 9 is added; otherwise the key is absent.
     */
    public static Call<String> getUnPayHouseInfo(int zoneId, String date, boolean isShop) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zoneId);
        ParamUtil.putString(params, "endTime", date);
        if (isShop) ParamUtil.putInt(params, "billType", 9);
        return ApiClient.postWithParamsRaw("unPayHouseInfo", params);
    }

    /**
     * A null date leaves out endTime, and a type of 0 or less leaves out type. houseCode and
     * status are always put, so status has no skip value in this call.
     */
    public static Call<String> getBills(String date, int page, int type, int status, int zoneId, String houseCode) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zoneId);
        if (date != null)
            ParamUtil.putString(params, "endTime", date);
        if (type > 0)
            ParamUtil.putInt(params, "type", type);
        ParamUtil.putString(params, "houseCode", houseCode);
        ParamUtil.putInt(params, "rows", 20);
        ParamUtil.putInt(params, "page", page);
        ParamUtil.putInt(params, "status", status);
        return ApiClient.postWithParamsRaw("bills", params);
    }

    /**
     * Sends one string to one of two keys: endTime when isTotal is true, and houseCode otherwise.
     * The caller must pass a date or a house code to match. For example, (3, "101", false) sends
     * zoneId=3 and houseCode=101.
     */
    public static Call<String> getBillRemind(int zoneId, String time, boolean isTotal) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zoneId);
        if (isTotal)
            ParamUtil.putString(params, "endTime", time);
        else
            ParamUtil.putString(params, "houseCode", time);
        return ApiClient.postWithParamsRaw("billRemind", params);
    }

    /**
     * type is sent only when positive, so 0 posts to appraisals without a type filter.
     */
    public static Call<String> getAppraisals(int type, int page) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "rows", 20);
        if (type > 0)
            ParamUtil.putInt(params, "type", type);
        ParamUtil.putInt(params, "page", page);
        return ApiClient.postWithParamsRaw("appraisals", params);
    }

    /**
     * Maps a Select onto the appraisals filters. String fields are added when not empty and boxed
     * numbers when non-null, with status sent as realState and comeFrom as isEmp. Unlike
     * getAppraisals, type is always sent. selectInfo itself must not be null, because its getters
     * are called without a check.
     */
    public static Call<String> getZoneAppraisals(int type, int page, int zoneId, Select selectInfo) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "rows", 20);
        ParamUtil.putInt(params, "zoneId", zoneId);
        ParamUtil.putInt(params, "type", type);
        ParamUtil.putInt(params, "page", page);
        if (!StringUtils.isEmpty(selectInfo.getTimefrom()))
            ParamUtil.putString(params, "startDate", selectInfo.getTimefrom());
        if (!StringUtils.isEmpty(selectInfo.getTimeto()))
            ParamUtil.putString(params, "endDate", selectInfo.getTimeto());
        if (selectInfo.getHouseCode() != null)
            ParamUtil.putInt(params, "houseCode", selectInfo.getHouseCode());
        if (!StringUtils.isEmpty(selectInfo.getNoKey()))
            ParamUtil.putString(params, "noKey", selectInfo.getNoKey());
        if (selectInfo.getStatus() != null)
            ParamUtil.putInt(params, "realState", selectInfo.getStatus());
        if (selectInfo.getComeFrom() != null)
            ParamUtil.putInt(params, "isEmp", selectInfo.getComeFrom());
        if (selectInfo.getFromType() != null)
            ParamUtil.putInt(params, "fromType", selectInfo.getFromType());
        return ApiClient.postWithParamsRaw("appraisals", params);
    }

    /**
     * Sends the item as aid and the current user as uid, with a fixed from=app value, on top of
     * ParamUtil.newParams().
     */
    public static Call<String> getAppraisalDetail(int id) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "aid", id);
        ParamUtil.putInt(params, "uid", AppContext.userId);
        ParamUtil.putString(params, "from", "app");
        return ApiClient.postWithParamsRaw("appraisals/detail", params);
    }

    /**
     * A positive houseCode switches to a house query: houseCode plus the current zone, and no eid.
     * Otherwise eid is the argument when positive and the current user when not. For example, (1,
     * 0, 2, 0) sends eid set to the current user, page=1, rows=20 and type=2.
     */
    public static Call<String> getMyAppraisals(int page, int eid, int type, int houseCode) {
        HashMap<String, String> params = ParamUtil.newParams();
        if (houseCode > 0) {
            ParamUtil.putInt(params, "houseCode", houseCode);
            ParamUtil.putInt(params, "zoneId", AppContext.loginFlag);
        } else {
            if (eid > 0) {
                ParamUtil.putInt(params, "eid", eid);
            } else {
                ParamUtil.putInt(params, "eid", AppContext.userId);
            }
        }
        ParamUtil.putInt(params, "page", page);
        ParamUtil.putInt(params, "rows", 20);
        ParamUtil.putInt(params, "type", type);
        return ApiClient.postWithParamsRaw("myAppraisals", params);
    }

    /**
     * Goes through postWithParams, with the current zone under zone, the id as eid and the date
     * string as month.
     */
    public static Call<String> getScoreDetail(int id, String date) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "zone", AppContext.loginFlag);
        ParamUtil.putInt(params, "eid", id);
        ParamUtil.putString(params, "month", date);
        return ApiClient.postWithParams("score_detail", params);
    }

    /**
     * Sends type under the key style. Unlike getScoreDetail, no zone is included.
     */
    public static Call<String> getScoreLog(int id, String date, int type) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "eid", id);
        ParamUtil.putString(params, "month", date);
        ParamUtil.putInt(params, "style", type);
        return ApiClient.postWithParams("score_log", params);
    }

    /**
     * Sends the month string under time for the current user.
     */
    public static Call<String> getScore(String monthTime) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putString(params, "time", monthTime);
        return ApiClient.postWithParamsRaw("score", params);
    }

    /**
     * Follows the same Select pattern as getZoneAppraisals, but status and comeFrom keep their own
     * key names. targetZoneId is added when non-null, and role is always sent. selectInfo must not
     * be null.
     */
    public static Call<String> getEventList(int page, int role, Select selectInfo) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "rows", 20);
        ParamUtil.putInt(params, "page", page);
        ParamUtil.putInt(params, "role", role);
        if (selectInfo.getTargetZoneId() != null)
            ParamUtil.putInt(params, "targetZoneId", selectInfo.getTargetZoneId());
        if (!StringUtils.isEmpty(selectInfo.getTimefrom()))
            ParamUtil.putString(params, "startDate", selectInfo.getTimefrom());
        if (!StringUtils.isEmpty(selectInfo.getTimeto()))
            ParamUtil.putString(params, "endDate", selectInfo.getTimeto());
        if (selectInfo.getHouseCode() != null)
            ParamUtil.putInt(params, "houseCode", selectInfo.getHouseCode());
        if (!StringUtils.isEmpty(selectInfo.getNoKey()))
            ParamUtil.putString(params, "noKey", selectInfo.getNoKey());
        if (selectInfo.getStatus() != null)
            ParamUtil.putInt(params, "status", selectInfo.getStatus());
        if (selectInfo.getComeFrom() != null)
            ParamUtil.putInt(params, "comeFrom", selectInfo.getComeFrom());
        if (selectInfo.getFromType() != null)
            ParamUtil.putInt(params, "fromType", selectInfo.getFromType());
        return ApiClient.postWithParamsRaw("event/list", params);
    }

    /**
     * Maps Select with keys of its own: timefrom and timeto in lower case, noKey as number and
     * comeFrom as isEmployee. The zone comes from the argument.
     */
    public static Call<String> getTaskList(int page, int zoneId, Select selectInfo) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "zoneId", zoneId);
        ParamUtil.putInt(params, "rows", 20);
        ParamUtil.putInt(params, "page", page);
        if (!StringUtils.isEmpty(selectInfo.getTimefrom()))
            ParamUtil.putString(params, "timefrom", selectInfo.getTimefrom());
        if (!StringUtils.isEmpty(selectInfo.getTimeto()))
            ParamUtil.putString(params, "timeto", selectInfo.getTimeto());
        if (selectInfo.getHouseCode() != null)
            ParamUtil.putInt(params, "houseCode", selectInfo.getHouseCode());
        if (!StringUtils.isEmpty(selectInfo.getNoKey()))
            ParamUtil.putString(params, "number", selectInfo.getNoKey());
        if (selectInfo.getStatus() != null)
            ParamUtil.putInt(params, "status", selectInfo.getStatus());
        if (selectInfo.getComeFrom() != null)
            ParamUtil.putInt(params, "isEmployee", selectInfo.getComeFrom());
        if (selectInfo.getFromType() != null)
            ParamUtil.putInt(params, "fromType", selectInfo.getFromType());
        return ApiClient.postWithParamsRaw("taskList", params);
    }

    /**
     * eid falls back to the current user when it is not positive, and jobType goes out as role.
     * The Select mapping matches getZoneAppraisals (realState, isEmp), with targetZoneId added
     * when non-null.
     */
    public static Call<String> getAppraisalsList(int page, int eid, int type, int jobType, Select selectInfo) {
        HashMap<String, String> params = ParamUtil.newParams();
        if (eid > 0)
            ParamUtil.putInt(params, "eid", eid);
        else
            ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "type", type);
        ParamUtil.putInt(params, "role", jobType);
        ParamUtil.putInt(params, "page", page);
        ParamUtil.putInt(params, "rows", 20);
        if (!StringUtils.isEmpty(selectInfo.getTimefrom()))
            ParamUtil.putString(params, "startDate", selectInfo.getTimefrom());
        if (!StringUtils.isEmpty(selectInfo.getTimeto()))
            ParamUtil.putString(params, "endDate", selectInfo.getTimeto());
        if (selectInfo.getHouseCode() != null)
            ParamUtil.putInt(params, "houseCode", selectInfo.getHouseCode());
        if (selectInfo.getTargetZoneId() != null)
            ParamUtil.putInt(params, "targetZoneId", selectInfo.getTargetZoneId());
        if (!StringUtils.isEmpty(selectInfo.getNoKey()))
            ParamUtil.putString(params, "noKey", selectInfo.getNoKey());
        if (selectInfo.getStatus() != null)
            ParamUtil.putInt(params, "realState", selectInfo.getStatus());
        if (selectInfo.getComeFrom() != null)
            ParamUtil.putInt(params, "isEmp", selectInfo.getComeFrom());
        if (selectInfo.getFromType() != null)
            ParamUtil.putInt(params, "fromType", selectInfo.getFromType());
        return ApiClient.postWithParamsRaw("appraisalsList", params);
    }

    /**
     * id is sent only when it is greater than 1, so both 0 and 1 leave it out. num is fixed at 20
     * and the current zone goes out as zone_id.
     */
    public static Call<String> getUserChat(int id, int uid) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "uid", uid);
        ParamUtil.putInt(params, "num", 20);
        ParamUtil.putInt(params, "zone_id", AppContext.loginFlag);
        if (id > 1)
            ParamUtil.putInt(params, "id", id);
        return ApiClient.postWithParamsRaw("userChat", params);
    }

    /**
     * Sends either img or content, never both: a non-empty img is sent and content is dropped. The
     * sender name is read from the name entry in AppPreferences, and the current user goes out as
     * kefu.
     */
    public static Call<String> answerChat(int uid, String nick, String content, String img) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "uid", uid);
        ParamUtil.putString(params, "nick", nick);
        ParamUtil.putInt(params, "kefu", AppContext.userId);
        if (!StringUtils.isEmpty(img))
            ParamUtil.putString(params, "img", img);
        else {
            ParamUtil.putString(params, "content", content);
        }
        ParamUtil.putString(params, "name", AppPreferences.getString("name"));
        ParamUtil.putInt(params, "zone_id", AppContext.loginFlag);
        return ApiClient.postWithParamsRaw("chat/answer", params);
    }

    /**
     * Pages the current user's notifications, 20 per request.
     */
    public static Call<String> getNotifications(int page) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "rows", 20);
        ParamUtil.putInt(params, "page", page);
        return ApiClient.postWithParamsRaw("notification", params);
    }

    /**
     * Sends the notification as nid, with the current user as eid.
     */
    public static Call<String> markNotificationSeen(int id) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "nid", id);
        return ApiClient.postWithParamsRaw("notification/seen", params);
    }

    /**
     * The eid argument goes out as launchEid, so the caller chooses whose tasks are listed.
     */
    public static Call<String> getMyTasks(int page, int eid) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "launchEid", eid);
        ParamUtil.putInt(params, "rows", 20);
        ParamUtil.putInt(params, "page", page);
        return ApiClient.postWithParamsRaw("myTask", params);
    }

    public static Call<String> getMyLaunchAppraisals(int type, int page) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "launchEid", AppContext.userId);
        ParamUtil.putInt(params, "rows", 20);
        ParamUtil.putInt(params, "type", type);
        ParamUtil.putInt(params, "page", page);
        return ApiClient.postWithParamsRaw("myLaunchAppraisals", params);
    }

    public static Call<String> getMyEvents(int page) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "rows", 20);
        ParamUtil.putInt(params, "page", page);
        return ApiClient.postWithParamsRaw("myEvent", params);
    }

    /**
     * Sends the eid argument under the key id.
     */
    public static Call<String> getEvent(int eid) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "id", eid);
        return ApiClient.postWithParamsRaw("event/info", params);
    }

    /**
     * id is added only for a positive eventId. zoneId is always sent.
     */
    public static Call<String> getEventStaff(int eventId, int zoneId) {
        HashMap<String, String> params = new HashMap<>();
        if (eventId > 0)
            ParamUtil.putInt(params, "id", eventId);
        ParamUtil.putInt(params, "zoneId", zoneId);
        return ApiClient.postWithParamsRaw("event/staff", params);
    }

    /**
     * Fixes from at 1, next to taskId.
     */
    public static Call<String> getTaskDetail(int id) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "taskId", id);
        ParamUtil.putInt(params, "from", 1);
        return ApiClient.postWithParamsRaw("task/detail", params);
    }

    /**
     * Sends the id as tid and the current zone as zone, through postWithParams.
     */
    public static Call<String> getRecordLogs(int id) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "tid", id);
        ParamUtil.putInt(params, "zone", AppContext.loginFlag);
        return ApiClient.postWithParams("record_log_list", params);
    }

    /**
     * type is sent only when positive, with the current user and 20 rows per page.
     */
    public static Call<String> getReports(int type, int page) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "rows", 20);
        if (type > 0)
            ParamUtil.putInt(params, "type", type);
        ParamUtil.putInt(params, "page", page);
        return ApiClient.postWithParamsRaw("report", params);
    }

    public static Call<String> getTaskWorkers(int zoneId) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zoneId);
        return ApiClient.postWithParamsRaw("task/workerV2", params);
    }

    /**
     * Only type 45 sets isReEmploy to 1. Every other type sends 0, so the key is always present.
     */
    public static Call<String> getTaskWorker(int id, int type) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zone_id", AppContext.loginFlag);
        ParamUtil.putInt(params, "taskId", id);
        if (type == 45) {
            ParamUtil.putInt(params, "isReEmploy", 1);
        } else {
            ParamUtil.putInt(params, "isReEmploy", 0);
        }
        return ApiClient.postWithParamsRaw("task/worker", params);
    }

    public static Call<String> getHouses(int zone_id) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zone_id);
        return ApiClient.postWithParamsRaw("house", params);
    }

    public static Call<String> getUserHouseCodes(int zoneId) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zoneId);
        return ApiClient.postWithParamsRaw("user/houseCode", params);
    }

    /**
     * houseCode is a String here, unlike the int houseCode of getLscrList.
     */
    public static Call<String> getHouseInfo(int zoneId, String houseCode) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zoneId);
        ParamUtil.putString(params, "houseCode", houseCode);
        return ApiClient.postWithParamsRaw("houseInfo", params);
    }

    public static Call<String> getHkIndex(int zone_id) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zone_id);
        return ApiClient.getWithParams("hk/index", params);
    }

    /**
     * Uses the same endpoint as getCheckItemDetail, with type added.
     */
    public static Call<String> getCheckItemDetailByType(int type, int checkItemId) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "checkItemId", checkItemId);
        ParamUtil.putInt(params, "type", type);
        return ApiClient.postWithParamsRaw("quantity/getCheckItemDetail", params);
    }

    /**
     * Sends value unchanged as ids, so the caller must pass the list already joined.
     */
    public static Call<String> getServicesNameList(int id, String value) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "zoneId", id);
        ParamUtil.putString(params, "ids", value);
        return ApiClient.postWithParamsRaw("services_name_list", params);
    }

    public static Call<String> getHkRecordDetail(int id) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "id", id);
        return ApiClient.getWithParams("hk/recordDetail", params);
    }

    /**
     * eid falls back to the current user when it is not positive, and house_code and role=2 are
     * always sent. ids is joined by StringUtils.joinList with a comma only when the list is
     * non-null and non-empty; otherwise the key is left out.
     */
    public static Call<String> getMyAppraisalList(List<Integer> ids, int eid, int type, int houseCode) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "zone_id", AppContext.loginFlag);
        if (eid > 0)
            ParamUtil.putInt(params, "eid", eid);
        else
            ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "type", type);
        ParamUtil.putInt(params, "house_code", houseCode);
        ParamUtil.putInt(params, "role", 2);
        ParamUtil.putInt(params, "num", 20);
        if (ids != null && ids.size() > 0) {
            ParamUtil.putString(params, "ids", StringUtils.joinList(ids, ","));
        }
        return ApiClient.postWithParams("my_appraisal_list_v2", params);
    }

    /**
     * Uses the same endpoint as getMyAppraisalList, but role comes from jobType, eid is always the
     * current user, and no house_code is sent.
     */
    public static Call<String> getMyAppraisalListByRole(ArrayList<Integer> ids, int type, int jobType) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "zone_id", AppContext.loginFlag);
        ParamUtil.putInt(params, "role", jobType);
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "type", type);
        ParamUtil.putInt(params, "num", 20);
        if (ids != null && ids.size() > 0) {
            ParamUtil.putString(params, "ids", StringUtils.joinList(ids, ","));
        }
        return ApiClient.postWithParams("my_appraisal_list_v2", params);
    }

    /**
     * Sends num=20 with the current zone and user and no id. getDutyHistory adds an id when it is
     * positive.
     */
    public static Call<String> getDutyMyList() {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "zone_id", AppContext.loginFlag);
        ParamUtil.putInt(params, "num", 20);
        ParamUtil.putInt(params, "eid", AppContext.userId);
        return ApiClient.postWithParams("duty_my_list", params);
    }

    /**
     * Sends the same fields as getDutyMyList, plus id when it is positive, to duty_my_history.
     */
    public static Call<String> getDutyHistory(int id) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "zone_id", AppContext.loginFlag);
        ParamUtil.putInt(params, "num", 20);
        ParamUtil.putInt(params, "eid", AppContext.userId);
        if (id > 0) {
            ParamUtil.putInt(params, "id", id);
        }
        return ApiClient.postWithParams("duty_my_history", params);
    }

    public static Call<String> getScoreRecordDetail(int eid) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "id", eid);
        return ApiClient.postWithParamsRaw("scoreRecordDetail", params);
    }

    /**
     * Builds one of two query shapes. A positive scoreType sends scoreType, the current user as
     * targetEid, and time as queryTime. Otherwise only optEid is sent and time has no effect. Both
     * shapes add rows=20 and page.
     */
    public static Call<String> getScoreRecords(int page, int scoreType, String time) {
        HashMap<String, String> params = new HashMap<>();
        if (scoreType > 0) {
            ParamUtil.putInt(params, "scoreType", scoreType);
            ParamUtil.putInt(params, "targetEid", AppContext.userId);
            ParamUtil.putString(params, "queryTime", time);
        } else {
            ParamUtil.putInt(params, "optEid", AppContext.userId);
        }
        ParamUtil.putInt(params, "rows", 20);
        ParamUtil.putInt(params, "page", page);
        return ApiClient.postWithParamsRaw("scoreRecord", params);
    }

    public static Call<String> getTargetRule(int zoneId, int scoreJobType) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zoneId);
        ParamUtil.putInt(params, "scoreJobType", scoreJobType);
        return ApiClient.postWithParamsRaw("targetRule", params);
    }

    /**
     * Fixes status at 1 for the current user.
     */
    public static Call<String> getContractReminders() {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "status", 1);
        return ApiClient.getSigned("OaContractRemind/list", params);
    }

    /**
     * Puts the coordinates with putDouble. Every field, including images, is always sent. Unlike
     * submitClockV2, clockType is always present and no isChoose flag is used.
     */
    public static Call<String> submitOverTimeClock(int clockIndex, int clockType, int isInScope, double lng, double lat, String location, String img) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putDouble(params, "lng", lng);
        ParamUtil.putDouble(params, "lat", lat);
        ParamUtil.putString(params, "clockAddress", location);
        ParamUtil.putInt(params, "isInScope", isInScope);
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "clockIndex", clockIndex);
        ParamUtil.putInt(params, "clockType", clockType);
        ParamUtil.putString(params, "images", img);
        return ApiClient.postWithParamsRaw("overTimeClock", params);
    }

    public static Call<String> getOverTimeStatus() {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", AppContext.loginFlag);
        ParamUtil.putInt(params, "eid", AppContext.userId);
        return ApiClient.postWithParamsRaw("overTimeStatus", params);
    }

    public static Call<String> getOverTimeList(int page) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "page", page);
        ParamUtil.putInt(params, "rows", 20);
        return ApiClient.postWithParamsRaw("overTimeList", params);
    }

    public static Call<String> getTaskTypeZones(int zoneId) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zoneId);
        return ApiClient.getWithParams("TaskTypeZone/getAll", params);
    }

    /**
     * ids is added only when not empty, and the user goes out as employee_id rather than eid.
     */
    public static Call<String> sendDutyIds(String ids) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "num", 20);
        ParamUtil.putInt(params, "employee_id", AppContext.userId);
        if (!StringUtils.isEmpty(ids)) {
            ParamUtil.putString(params, "ids", ids);
        }
        return ApiClient.postWithParams("duty_i_send_new", params);
    }

    public static Call<String> getReportDetail(int id) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "id", id);
        return ApiClient.postWithParamsRaw("report/detail", params);
    }

    /**
     * This and getOrders post their map to SHOP_API_URL through postWithParamsE, unlike the other
     * calls in this class.
     * "status" is always fixed at 2 in getOrders.
     */
    public static Call<String> getYshOrder(String no) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putString(params, "orderNo", no);
        ParamUtil.putInt(params, "eid", AppContext.userId);
        return ApiClient.postWithParamsE("order/ysh", params);
    }

    /**
     * userId, zoneId and houseCode arrive as strings and are put unchanged, beside the current
     * user as eid.
     */
    public static Call<String> getOrders(int page, String userId, String zoneId, String houseCode) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "status", 2);
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putString(params, "userId", userId);
        ParamUtil.putString(params, "zoneId", zoneId);
        ParamUtil.putString(params, "houseCode", houseCode);
        ParamUtil.putInt(params, "rows", 20);
        ParamUtil.putInt(params, "page", page);
        return ApiClient.postWithParamsE("order", params);
    }

    /**
     * devEui, location and devType are each added only when not empty, with devType under
     * nodeCnType. The dates only need to be non-null, so an empty date string is still sent.
     */
    public static Call<String> getHkAlarmRecords(int page, int zoneId, String devEui, String location, String start_date, String end_date, String devType) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zoneId);
        ParamUtil.putInt(params, "rows", 20);
        ParamUtil.putInt(params, "page", page);
        if (!StringUtils.isEmpty(devEui))
            ParamUtil.putString(params, "devEui", devEui);
        if (!StringUtils.isEmpty(location))
            ParamUtil.putString(params, "location", location);
        if (start_date != null)
            ParamUtil.putString(params, "startTime", start_date);
        if (end_date != null)
            ParamUtil.putString(params, "endTime", end_date);
        if (!StringUtils.isEmpty(devType))
            ParamUtil.putString(params, "nodeCnType", devType);
        return ApiClient.getWithParams("hk/alarmRecord", params);
    }

    /**
     * Reads bigArea from preferences through AppApplication.getStringPrefOrEmpty each time the
     * call is built, as insertCheckItem, getQuantityItems and getPgJoinStaff also do.
     */
    public static Call<String> getPgZgStaff(int id, int zoneId) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putString(params, "bigArea", AppApplication.getStringPrefOrEmpty("bigArea"));
        ParamUtil.putInt(params, "zoneId", zoneId);
        ParamUtil.putInt(params, "quantityId", id);
        ParamUtil.putInt(params, "eid", AppContext.userId);
        return ApiClient.postWithParamsRaw("quantity/getPgZgStaff", params);
    }

    /**
     * Sends only the bigArea preference.
     */
    public static Call<String> insertCheckItem() {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putString(params, "bigArea", AppApplication.getStringPrefOrEmpty("bigArea"));
        return ApiClient.postWithParamsRaw("quantity/insertCheckItem", params);
    }

    public static Call<String> getQuantityItems() {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putString(params, "bigArea", AppApplication.getStringPrefOrEmpty("bigArea"));
        return ApiClient.postWithParamsRaw("quantity/getQuanlityItem", params);
    }

    public static Call<String> getQuantity(int id) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "quantityId", id);
        return ApiClient.postWithParamsRaw("quantity/get", params);
    }

    public static Call<String> getCyyList(int page) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "page", page);
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "rows", 20);
        return ApiClient.postWithParamsRaw("cyy/read", params);
    }

    /**
     * Sends the item id with the current user as eid.
     */
    public static Call<String> deleteCyy(int id) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "id", id);
        ParamUtil.putInt(params, "eid", AppContext.userId);
        return ApiClient.postWithParamsRaw("cyy/delCyy", params);
    }

    public static Call<String> getQuantityIndexCount() {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "eid", AppContext.userId);
        return ApiClient.postWithParamsRaw("quantity/indexCount", params);
    }

    /**
     * id selects one flag, sent as the string "1": 1 sets mineJoin, 2 sets mineZgJoin and 3 sets
     * mineSendJoin. Any other id adds no flag. For example, id 2 sends zoneId, eid, rows=20, page
     * and mineZgJoin=1.
     */
    public static Call<String> getQuantityList(int page, int id) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", AppContext.loginFlag);
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "rows", 20);
        ParamUtil.putInt(params, "page", page);
        switch (id) {
            case 1:
                ParamUtil.putString(params, "mineJoin", "1");
                break;
            case 2:
                ParamUtil.putString(params, "mineZgJoin", "1");
                break;
            case 3:
                ParamUtil.putString(params, "mineSendJoin", "1");
                break;
        }
        return ApiClient.postWithParamsRaw("quantity/read", params);

    }

    public static Call<String> getPgSendStaff(int zoneId) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zoneId);
        ParamUtil.putInt(params, "eid", AppContext.userId);
        return ApiClient.postWithParamsRaw("quantity/getPgSendStaff", params);
    }

    /**
     * Differs from getPgSendStaff only by also sending the bigArea preference.
     */
    public static Call<String> getPgJoinStaff(int zoneId) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zoneId);
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putString(params, "bigArea", AppApplication.getStringPrefOrEmpty("bigArea"));
        return ApiClient.postWithParamsRaw("quantity/getPgJoinStaff", params);
    }

    public static Call<String> getServiceEmployees() {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "eid", AppContext.userId);
        return ApiClient.getWithParamsBase("adminEmployee/serviceList", params);
    }

    /**
     * Sends the eid argument under the key aid.
     */
    public static Call<String> getAppraisalStaff(int eid) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "aid", eid);
        return ApiClient.postWithParamsRaw("getAppraisalStaffV2", params);
    }

    /**
     * type 0 adds inList=1; any other type sends only zoneId. getStaffByIds posts to the same
     * staff endpoint with ids instead.
     */
    public static Call<String> getStaff(int zoneId, int type) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zoneId);
        if (type == 0)
            ParamUtil.putInt(params, "inList", 1);
        return ApiClient.postWithParamsRaw("staff", params);
    }

    public static Call<String> getStaffByIds(int zoneId, String ids) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zoneId);
        ParamUtil.putString(params, "ids", ids);
        return ApiClient.postWithParamsRaw("staff", params);
    }

    /**
     * Adds id only when positive, next to num=20 and the current user. No zone is sent.
     */
    public static Call<String> getDutyConfirmList(int id) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "num", 20);
        ParamUtil.putInt(params, "eid", AppContext.userId);
        if (id > 0) {
            ParamUtil.putInt(params, "id", id);
        }
        return ApiClient.postWithParams("duty_confirm_list", params);
    }

    public static Call<String> getDutyConfirmDetail(int id) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "id", id);
        return ApiClient.postWithParams("duty_confirm_detail", params);
    }

    public static Call<String> getCheckItemDetail(int id) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "checkItemId", id);
        return ApiClient.postWithParamsRaw("quantity/getCheckItemDetail", params);
    }

    /**
     * Fixes dataModelType at 1 and sends the id as keyId and data as dataTime, through
     * getSignedBase.
     */
    public static Call<String> getDataAnalysisResult(int id, String data) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putString(params, "dataTime", data);
        ParamUtil.putInt(params, "dataModelType", 1);
        ParamUtil.putInt(params, "keyId", id);
        return ApiClient.getSignedBase("sjfx/DataZbTemp/result", params);
    }

    public static Call<String> getOpenDevices(int zoneId) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", zoneId);
        return ApiClient.getWithParams("WlOpenDevice/getDevices", params);
    }

    /**
     * Despite adding a record, this is sent through getWithParams. type is fixed at 1, and the
     * zone and user come from AppContext.
     */
    public static Call<String> addOpenDoorRecord(int deviceId) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", AppContext.loginFlag);
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "deviceId", deviceId);
        ParamUtil.putInt(params, "type", 1);
        return ApiClient.getWithParams("WlOpenDevice/addOpenDoorRecord", params);
    }

    /**
     * postByUrl, postRawByUrl and submitForm pass the caller's path and map unchanged to
     * postWithParams, postWithParamsRaw and postWithParamsC. No user or zone fields are added, so
     * the caller must include them.
     */
    public static Call<String> postByUrl(String url, Map<String, String> objectMap) {
        return ApiClient.postWithParams(url, objectMap);
    }

    public static Call<String> postRawByUrl(String url, Map<String, String> objectMap) {
        return ApiClient.postWithParamsRaw(url, objectMap);
    }

    /**
     * Sends the BasePost through postJson rather than as a map.
     */
    public static Call<String> submitBody(String url, BasePost body) {
        return ApiClient.postJson(url, body);
    }

    public static Call<String> submitForm(String url, Map<String, String> objectMap) {
        return ApiClient.postWithParamsC(url, objectMap);
    }

    /**
     * A clockJobId of 0 means no job was chosen; any other value adds isChoose=1 and clockJobId.
     * For example, clockJobId 0 sends neither key, and clockJobId 7 sends isChoose=1 and
     * clockJobId=7.
     */
    public static Call<String> submitClockV2(int clockIndex, int clockJobId, int isInScope, double longitude, double latitude, String address, String img) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putDouble(params, "lng", longitude);
        ParamUtil.putDouble(params, "lat", latitude);
        ParamUtil.putString(params, "clockAddress", address);
        ParamUtil.putInt(params, "isInScope", isInScope);
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "clockIndex", clockIndex);
        if (clockJobId != 0) {
            ParamUtil.putInt(params, "isChoose", 1);
            ParamUtil.putInt(params, "clockJobId", clockJobId);
        }
        ParamUtil.putString(params, "images", img);
        return ApiClient.postWithParamsRaw("clockV2", params);
    }

    /**
     * Sends the userId argument as eid, so the caller chooses whose day is read.
     */
    public static Call<String> getClockStates(int userId, String clockDay) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "eid", userId);
        ParamUtil.putString(params, "clockDay", clockDay);
        return ApiClient.postWithParamsRaw("getClockStates", params);
    }

    /**
     * time is an int here, unlike the String clockDay of getClockStates.
     */
    public static Call<String> getClockRecordManage(int userId, int time) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "eid", userId);
        ParamUtil.putInt(params, "time", time);
        return ApiClient.postWithParamsRaw("clock/recordManage", params);
    }


    public static Call<String> getAdminScoreLog() {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "eid", AppContext.userId);
        return ApiClient.postWithParams("admin_score_log", params);
    }

    /**
     * Sends sysId and scoreJobType together, and only when sysId is positive. time, page and
     * rows=20 are always sent.
     */
    public static Call<String> getEmployeeScoreRank(int sysId, int scoreJobType, String time, int page) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "rows", 20);
        ParamUtil.putInt(params, "page", page);
        ParamUtil.putString(params, "time", time);
        if (sysId > 0) {
            ParamUtil.putInt(params, "sysId", sysId);
            ParamUtil.putInt(params, "scoreJobType", scoreJobType);
        }

        return ApiClient.postWithParamsRaw("employeeScoreRank", params);
    }

    public static Call<String> searchScoreEmployees(int id) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", id);
        return ApiClient.postWithParamsRaw("searchScoreEmployee", params);
    }

    /**
     * type 1 adds the current zone and isManager=1. status is always sent.
     */
    public static Call<String> getTaskListByType(int type, int page, int status) {
        HashMap<String, String> params = new HashMap<>();
        if (type == 1) {
            ParamUtil.putInt(params, "zoneId", AppContext.loginFlag);
            ParamUtil.putInt(params, "isManager", 1);
        }
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "rows", 20);
        ParamUtil.putInt(params, "page", page);
        ParamUtil.putInt(params, "status", status);
        return ApiClient.postWithParamsRaw("task/list", params);
    }

    public static Call<String> receiveMission(int jobId) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "zoneId", AppContext.loginFlag);
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "missionJobId", jobId);
        return ApiClient.postWithParamsRaw("receiveMission", params);
    }

    /**
     * Posts to a URL the caller supplies, through postWithParamsC. The location goes out as
     * dkAddress, images as imgs and the current user as serviceEid.
     */
    public static Call<String> submitServiceSign(String url, int id, int isFww, double lng, double lat, String location, String img) {
        HashMap<String, String> params = ParamUtil.newParams();
        ParamUtil.putInt(params, "id", id);
        ParamUtil.putDouble(params, "lng", lng);
        ParamUtil.putDouble(params, "lat", lat);
        ParamUtil.putString(params, "dkAddress", location);
        ParamUtil.putInt(params, "isFww", isFww);
        ParamUtil.putInt(params, "serviceEid", AppContext.userId);
        ParamUtil.putString(params, "imgs", img);
        return ApiClient.postWithParamsC(url, params);
    }

    /**
     * Maps Select with timeFrom and timeTo in camel case. Otherwise it matches getEventList,
     * without targetZoneId.
     */
    public static Call<String> getEventManagerList(int page, int zoneId, Select selectInfo) {
        HashMap<String, String> params = new HashMap<>();
        ParamUtil.putInt(params, "eid", AppContext.userId);
        ParamUtil.putInt(params, "zoneId", zoneId);
        ParamUtil.putInt(params, "rows", 20);
        ParamUtil.putInt(params, "page", page);
        if (!StringUtils.isEmpty(selectInfo.getTimefrom()))
            ParamUtil.putString(params, "timeFrom", selectInfo.getTimefrom());
        if (!StringUtils.isEmpty(selectInfo.getTimeto()))
            ParamUtil.putString(params, "timeTo", selectInfo.getTimeto());
        if (selectInfo.getHouseCode() != null)
            ParamUtil.putInt(params, "houseCode", selectInfo.getHouseCode());
        if (!StringUtils.isEmpty(selectInfo.getNoKey()))
            ParamUtil.putString(params, "noKey", selectInfo.getNoKey());
        if (selectInfo.getStatus() != null)
            ParamUtil.putInt(params, "status", selectInfo.getStatus());
        if (selectInfo.getComeFrom() != null)
            ParamUtil.putInt(params, "comeFrom", selectInfo.getComeFrom());
        if (selectInfo.getFromType() != null)
            ParamUtil.putInt(params, "fromType", selectInfo.getFromType());
        return ApiClient.postWithParamsRaw("eventManger/list", params);
    }

    /**
     * Builds a single-part multipart body under the form name files, using the file as stored with
     * no compression, plus an optional filePath entry. Any exception while building is printed and
     * replaced by the fallback call; for example, a null filePath makes new File throw
     * NullPointerException.
     */
    public static Call<String> uploadFile(String folder, String filePath) {
        try {
            File file = new File(filePath);
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Every part is labelled multipart/form-data, whatever the file actually holds.
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            builder.addFormDataPart("files", file.getName(), fileBody);
            // Only the parts are passed on; the assembled MultipartBody is used just to collect
            // them.
            List<MultipartBody.Part> parts = builder.build().parts();
            Map<String, String> map = new HashMap<>();
            if (folder != null)
                map.put("filePath", folder);
            return ApiClient.uploadFile(map, parts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception. A null map and null parts are passed unchanged to
        // ApiClient.uploadFile.
        return ApiClient.uploadFile(null, null);
    }

    /**
     * Delegates with no folder, so each image goes through BitmapUtil.compress and no filePath key
     * is sent.
     */
    public static Call<String> uploadFiles(ArrayList<String> paths) {
        return uploadFileList(paths, null);
    }

    /**
     * Sends each path as a files part, without compression, with an empty map. An empty array
     * makes build() throw, because OkHttp requires at least one part, and a null array fails in
     * the loop. Both end in the fallback call.
     */
    public static Call<String> uploadFilesArray(String[] paths) {
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String path : paths) {
                File file = new File(path);
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("files", file.getName(), fileBody);
            }
            List<MultipartBody.Part> parts = builder.build().parts();
            return ApiClient.uploadFile(new HashMap<String, String>(), parts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ApiClient.uploadFile(null, null);
    }

    /**
     * A null list fails at iteration and an empty one at build(), so both end in the fallback
     * call. Any exception from BitmapUtil.compress is caught the same way.
     */
    public static Call<String> uploadFileList(ArrayList<String> paths, String folder) {
        try {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String path : paths) {
                // images are processed before upload; the returned path is sent
                File file = new File(BitmapUtil.compress(path));
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("files", file.getName(), fileBody);
            }
            List<MultipartBody.Part> parts = builder.build().parts();
            Map<String, String> map = new HashMap<>();
            // Adds folder as filePath only when it is non-null.
            if (folder != null)
                map.put("filePath", folder);
            return ApiClient.uploadFile(map, parts);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ApiClient.uploadFile(null, null);
    }

}
