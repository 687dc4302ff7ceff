/*
 * Holds the login reply as Gson maps it. "code" and "msg" are top-level keys, while the VoIP
 * account, password and access token sit under "data".
 */
package app.api;

import com.google.gson.annotations.SerializedName;

public class LoginResponse
{
    public static class LoginData
    {
        @SerializedName("accSipVoipAccount")
        public String voipAccount;
        @SerializedName("accSipVoipPwd")
        public String voipPassword;
        @SerializedName("accessToken")
        public String accessToken;
    }

    @SerializedName("data")
    public LoginData data;
    @SerializedName("code")
    public int  code;
    @SerializedName("msg")
    public String msg;

    @Override
    public String toString() {
        // Each data field prints as "null" when the whole data object is absent, and code is
        // labelled ret rather than by its JSON key.
        return "{" +
                "msg='" + msg + '\'' +
                ", voip_account='" + (data == null? "null": data.voipAccount)+ '\'' +
                ", voip_pwd='" + (data == null? "null": data.voipPassword) + '\'' +
                ", ret=" + code +
                ", accesstoken:"+ (data == null? "null": data.accessToken) +
                '}';
    }
}
