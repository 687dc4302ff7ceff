/*
 * Binds each appeal record into a list row showing a formatted creation time, the appeal reason
 * and a grid of up to nine thumbnails in three rows of three. The three image rows are shown or
 * hidden by how many URLs the record carries. Each filled slot loads its picture through
 * ImageLoader, and tapping a slot opens ImagePagerLauncher on the whole URL list, starting at that
 * slot's index. A record with no images hides all three rows.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import app.image.ImagePagerLauncher;
import app.util.ImageLoader;
import app.util.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.privinor.staff.R;
import com.privinor.staff.bean.AppealEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 申诉列表适配器
 */

public class AppealAdapter extends BaseQuickAdapter<AppealEntity.Data, BaseViewHolder> {

    /**
     * The row layout is fixed, so the base adapter inflates item_appeal for every item and then
     * hands each row to convert.
     */
    public AppealAdapter() {
        super(R.layout.item_appeal);
    }


    @Override
    public void convert(BaseViewHolder helper, AppealEntity.Data data) {

        helper.setText(R.id.tvTime, "发布申诉的时间：" + StringUtils.formatMinute(data.getCreateTime()));
        helper.setText(R.id.tvContent, "申诉理由：" + data.getContent());

        // May be null or empty; both cases take the final else branch, which hides every image
        // row.
        final ArrayList<String> urls = data.getImgs();

        View l_img1 = helper.getView(R.id.l_img1);
        View l_img2 = helper.getView(R.id.l_img2);
        View l_img3 = helper.getView(R.id.l_img3);

        if (urls != null && urls.size() > 0) {

            // Holds the nine slots in order so that slot i lines up with URL i in the loop further
            // down.
            final List<ImageView> imageViews = new ArrayList<>();

            ImageView img1 = helper.getView(R.id.img1);
            ImageView img2 = helper.getView(R.id.img2);
            ImageView img3 = helper.getView(R.id.img3);
            ImageView img4 = helper.getView(R.id.img4);
            ImageView img5 = helper.getView(R.id.img5);
            ImageView img6 = helper.getView(R.id.img6);
            ImageView img7 = helper.getView(R.id.img7);
            ImageView img8 = helper.getView(R.id.img8);
            ImageView img9 = helper.getView(R.id.img9);

            imageViews.add(img1);
            imageViews.add(img2);
            imageViews.add(img3);
            imageViews.add(img4);
            imageViews.add(img5);
            imageViews.add(img6);
            imageViews.add(img7);
            imageViews.add(img8);
            imageViews.add(img9);

            // The first row is shown whenever there is at least one URL.
            l_img1.setVisibility(View.VISIBLE);
            // A new list built from the record's URLs; the click listener and the slot loop both
            // read from this list.
            final List<String> imgurls = new ArrayList<>();

            for (int i = 0; i < urls.size(); i++) {
                String imgUrl = urls.get(i);
                imgurls.add(imgUrl);
            }

            final int size = imgurls.size();

            // Row two holds slots 4 to 6 and row three holds slots 7 to 9. For example, 5 URLs
            // show rows one and two and hide row three.
            if (size > 3) {
                l_img2.setVisibility(View.VISIBLE);
            } else {
                l_img2.setVisibility(View.GONE);
            }

            if (size > 6) {
                l_img3.setVisibility(View.VISIBLE);
            } else {
                l_img3.setVisibility(View.GONE);
            }

            // One shared listener maps the tapped view id to a zero-based start index, so img1
            // opens the pager at 0 and img9 opens it at 8.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    switch (v.getId()) {
                        case R.id.img1:

                            // The cast holds because imgurls was created as an ArrayList.
                            ImagePagerLauncher.startWithUrls(getContext(), 0, (ArrayList<String>) imgurls);

                            break;

                        case R.id.img2:

                            ImagePagerLauncher.startWithUrls(getContext(), 1, (ArrayList<String>) imgurls);

                            break;
                        case R.id.img3:

                            ImagePagerLauncher.startWithUrls(getContext(), 2, (ArrayList<String>) imgurls);

                            break;
                        case R.id.img4:

                            ImagePagerLauncher.startWithUrls(getContext(), 3, (ArrayList<String>) imgurls);

                            break;
                        case R.id.img5:

                            ImagePagerLauncher.startWithUrls(getContext(), 4, (ArrayList<String>) imgurls);

                            break;
                        case R.id.img6:

                            ImagePagerLauncher.startWithUrls(getContext(), 5, (ArrayList<String>) imgurls);

                            break;
                        case R.id.img7:

                            ImagePagerLauncher.startWithUrls(getContext(), 6, (ArrayList<String>) imgurls);

                            break;
                        case R.id.img8:

                            ImagePagerLauncher.startWithUrls(getContext(), 7, (ArrayList<String>) imgurls);

                            break;
                        case R.id.img9:

                            ImagePagerLauncher.startWithUrls(getContext(), 8, (ArrayList<String>) imgurls);

                            break;
                        default:
                            break;
                    }
                }
            };

            // Walks all nine slots. Slots with a URL are made visible, and slots past the count
            // are set INVISIBLE rather than GONE, so they still take up their space in the row.
            for (int i = 0; i < 9; i++) {

                final ImageView imageView = imageViews.get(i);

                if (i < size) {

                    final String imgurl = imgurls.get(i);

                    imageView.setVisibility(View.VISIBLE);
                    // An empty URL leaves its slot visible but loads no image and attaches no
                    // listener.
                    if (!StringUtils.isEmpty(imgurl)) {
                        ImageLoader.loadUrl(getContext(), imageView, StringUtils.buildAvatarUrl(imgurl));
                        imageView.setOnClickListener(onClickListener);
                    }
                } else {
                    imageView.setVisibility(View.INVISIBLE);
                }

            }
        } else {
            // No images at all, so all three rows are collapsed.
            l_img1.setVisibility(View.GONE);
            l_img2.setVisibility(View.GONE);
            l_img3.setVisibility(View.GONE);
        }
    }
}
