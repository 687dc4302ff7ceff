/*
 * Static helpers that find the running Application and read facts about the caller's own package.
 * The Application instance comes from the framework's hidden ActivityThread class via reflection.
 * getApplication asks the current thread for its application and falls back to
 * getInitialApplication, which reads a private field, so callers can still get null. The other
 * helpers query PackageManager or ActivityManager and turn failures into a fixed value (null, an
 * empty string or 0) instead of throwing. The synchronized methods all lock on the AppUtils class,
 * so they run one at a time across threads, though they share no fields.
 */
package app.queue;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class AppUtils {

    /**
     * @return The ActivityThread member variable mInitialApplication
     */
    private static Application getInitialApplication()
    {
        try
        {
            // Each failure below is logged under the AppUtils tag with only the exception's class
            // name and ends in the null return, so a caller cannot tell which step failed.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Field   field                = activityThreadClass.getDeclaredField("mInitialApplication");
            // currentActivityThread is static, which is why it is invoked with a null receiver; it
            // yields this process's ActivityThread.
            Method  m                    = activityThreadClass.getMethod("currentActivityThread");
            Object  activityThread       = m.invoke(null);
            // The field is private, so it must be made accessible before get, or the
            // IllegalAccessException branch ends the method with null.
            field.setAccessible(true);
            Application app = (Application)field.get(activityThread);
            return app;
        }
        catch(ClassNotFoundException e)
        {
            Log.e("AppUtils", "ClassNotFoundException");
        }
        catch(NoSuchFieldException e)
        {
            Log.e("AppUtils", "NoSuchFieldException");
        }
        catch(IllegalAccessException e)
        {
            Log.e("AppUtils", "IllegalAccessException");
        }
        catch(IllegalArgumentException e)
        {
            Log.e("AppUtils", "IllegalArgumentException");
        }
        catch(NoSuchMethodException e)
        {
            Log.e("AppUtils", "NoSuchMethodException");
        }
        catch(InvocationTargetException e)
        {
            Log.e("AppUtils", "InvocationTargetException");
        }
        return null;
    }

    /**
     *
     * @param context the context of application
     * @return  the name of application
     */
    public static synchronized String getAppLabel(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            // labelRes is a resource id; an app whose label is a literal string rather than a
            // resource has labelRes 0, getString then throws, and the catch turns that into a null
            // return.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * @return The application instance.
     *
     * Retrieve the application instance via reflection.
     * If it is not available, obtain mInitialApplication from ActivityThread
     * and be wary that it may be null
     */
    public static Application getApplication()
    {
        try
        {
            // getApplication is tried first; a null result or any reflection failure in this block
            // falls through to getInitialApplication, so this method returns null only when both
            // lookups come up empty.
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method   m                   = activityThreadClass.getMethod("currentActivityThread");
            Object   currentActivity     = m.invoke(null);
            Method   getApplication      = activityThreadClass.getMethod("getApplication");
            Application app              = (Application)getApplication.invoke(currentActivity);
            return app != null ? app : getInitialApplication();
        }
        catch(ClassNotFoundException e)
        {
            Log.e("AppUtils", "ClassNotFoundException");
        }
        catch(NoSuchMethodException e)
        {
            Log.e("AppUtils", "NoSuchMethodException");
        }
        catch(IllegalAccessException e)
        {
            Log.e("AppUtils", "IllegalAccessException");
        }
        catch(IllegalArgumentException e)
        {
            Log.e("AppUtils", "IllegalArgumentException");
        }
        catch(InvocationTargetException e)
        {
            Log.e("AppUtils", "InvocationTargetException");
        }
        return getInitialApplication();
    }

    /**
     *
     * @param context the context of application
     * @return  the bitmap of application
     */
    public static synchronized Bitmap getAppIcon(Context context) {
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;
        try {
            packageManager = context.getApplicationContext().getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e) {
        }
        // A BitmapDrawable hands back its own bitmap; any other drawable, such as a vector or
        // adaptive icon, is drawn onto a new ARGB_8888 bitmap at its intrinsic size.
        Drawable drawable = packageManager.getApplicationIcon(applicationInfo);
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds must be set before draw, because a drawable's default bounds are empty and the
        // bitmap would stay transparent.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     *
     * @param context the context of application
     * @return  the package of application
     */

    public static synchronized String getPackageName(Context context)
    {
        try
        {
            PackageManager pm = context.getPackageManager();
            // On any failure this method returns the empty string, unlike getAppLabel and
            // getVersionName, which return null.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.packageName;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    /**
     *
     * @param context the context of application
     * @return  the versionCode of application
     */

    public static synchronized int getVersionCode(Context context)
    {
        try
        {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // The failure value is 0, so a caller cannot tell it apart from a package whose
            // versionCode really is 0.
            return pi.versionCode;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     *
     * @param context the context of application
     * @return  the versionName of application
     */
    public static synchronized String getVersionName(Context context) {
        try {
            // versionName is null when the manifest sets none, which looks the same as the failure
            // return.
            return context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Checks whether a process with the given name is running.
     * @param context the context of application
     * @param packageName the process name to look for
     * @return true if such a process is running
     */
    public static boolean isAppAlive(Context context,String packageName){
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos
                = activityManager.getRunningAppProcesses();
        // Process names are compared exactly, so a secondary process whose name adds a colon
        // suffix to the package does not match; the first exact match returns true.
        for(int i = 0; i < processInfos.size(); i++){
            if(processInfos.get(i).processName.equals(packageName)){
                Log.i("NotificationLaunch",
                        String.format("the %s is running, isAppAlive return true", packageName));
                return true;
            }
        }
        Log.i("NotificationLaunch",
                String.format("the %s is not running, isAppAlive return false", packageName));
        return false;
    }
}
