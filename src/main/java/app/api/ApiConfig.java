/*
 * Returns the "base_url" preference when it is set and non-empty; otherwise it returns what
 * AppPreferences.onServer gives for the built-in address.
 */
package app.api;

import app.queue.AppUtils;
import app.base.AppApplication;
import app.common.AppPreferences;

public class ApiConfig
{
    public static  String   getBaseUrl()
    {
        String baseUrl = AppApplication.getStringPref("base_url", null);
        if((baseUrl==null)||("".equals(baseUrl)))
        {
            baseUrl = AppPreferences.onServer("https://app-api.test.vendor.example");
        }
        return baseUrl;
    }
}
