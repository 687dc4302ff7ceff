package app.image;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.privinor.staff.image.ImagePagerActivity;

import java.util.ArrayList;

/**
 * Each launcher sets image_type, which tells ImagePagerActivity which extras to read.
 */
public class ImagePagerLauncher {

    /**
     * 传网络url数组启动
     * @param cxt 上下文
     * @param strArr url列表
     * @param position 位置
     */
    public static void startWithUrls(final Context cxt, int position, ArrayList strArr) {
        Intent intent = new Intent(cxt, ImagePagerActivity.class);
        Bundle bundle = new Bundle();
        // The list is stored as Parcelable, so its elements must be Parcelable, such as Uri.
        bundle.putParcelableArrayList("urls",strArr);
        intent.putExtra("image_type", 1);
        intent.putExtras(bundle);
        intent.putExtra("image_index", position);
        cxt.startActivity(intent);
    }

    /**
     * 传一个网络图片，不进行切换
     * @param cxt 上下文
     * @param str url
     */
    public static void startWithUrl(final Context cxt, String str) {
        Intent intent = new Intent(cxt, ImagePagerActivity.class);
        intent.putExtra("image_type", 5);
        // A single URL with no index, so no paging takes place.
        intent.putExtra("image_urls", str);
        cxt.startActivity(intent);
    }

    /**
     * 本地文件数组启动
     * @param cxt 上下文
     * @param pathArr 文件路径列表
     * @param position 位置
     */
    public static void startWithPaths(final Context cxt, ArrayList pathArr, int position) {
        Intent intent = new Intent(cxt, ImagePagerActivity.class);
        Bundle bundle = new Bundle();
        // Same key as startWithPathArray, but here as a Parcelable list under a different type.
        bundle.putParcelableArrayList("image_paths",pathArr);
        intent.putExtras(bundle);
        intent.putExtra("image_type", 6);
        intent.putExtra("image_index", position);
        cxt.startActivity(intent);
    }

    /**
     * 本地文件数组启动
     * @param cxt 上下文
     * @param pathArr 文件路径列表
     * @param position 位置
     */
    public static void startWithPathArray(final Context cxt, String[] pathArr, int position) {
        Intent intent = new Intent(cxt, ImagePagerActivity.class);
        // A String array under the same key, distinguished by type 2.
        intent.putExtra("image_paths", pathArr);
        intent.putExtra("image_type", 2);
        intent.putExtra("image_index", position);
        cxt.startActivity(intent);
    }

    /**
     * 本地资源启动
     * @param cxt 上下文
     * @param resId 资源id
     */
    public static void startWithResource(final Context cxt, int resId) {
        Intent intent = new Intent(cxt, ImagePagerActivity.class);
        // Resource images carry no index and show exactly one page.
        intent.putExtra("image_id", resId);
        intent.putExtra("image_type", 4);
        cxt.startActivity(intent);
    }

}
