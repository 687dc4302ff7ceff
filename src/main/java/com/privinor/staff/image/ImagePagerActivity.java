/*
 * Shows a swipeable full-screen pager of images taken from one of six sources chosen by the
 * EXTRA_TYPE extra: URL lists, file paths, bitmaps, a resource id, a single URL or Photo objects.
 * onCreate builds an anonymous ImagePagerAdapter for that source, then sets up an "n of count"
 * indicator that a page-change listener keeps current. The starting page comes from EXTRA_INDEX,
 * or from the position saved by onSaveInstanceState when the activity is recreated. Exceptions
 * thrown while setting up are only printed, so the screen can still open partly set up.
 */
package com.privinor.staff.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentActivity;

import com.privinor.staff.R;
import com.privinor.staff.easyphotos.models.album.entity.Photo;

import app.image.BitmapDetailFragment;
import app.image.ImagePagerAdapter;
import app.image.PhotoDetailFragment;
import app.image.ResourceImageFragment;
import app.image.UrlImageFragment;
import app.util.StringUtils;
import app.util.WorkUtil;

import java.util.ArrayList;

public class ImagePagerActivity extends FragmentActivity {
    /**
     * Despite its name, this key is read only for the single-URL type; the Photo list is read
     * under EXTRA_PATHS.
     */
    public static final String EXTRA_URLS = "image_urls";
    public static final String EXTRA_PATHS = "image_paths";
    public static final String EXTRA_ID = "image_id";
    public static final String EXTRA_TYPE = "image_type";
    public static final String EXTRA_INDEX = "image_index";

    /**
     * Values for EXTRA_TYPE; a type with no matching case leaves the pager without an adapter.
     */
    public static final int TYPE_URLS = 1;
    public static final int TYPE_PATHS = 2;
    public static final int TYPE_BITMAPS = 3;
    public static final int TYPE_ID = 4;
    public static final int TYPE_URL = 5;
    public static final int TYPE_PHOTOS = 6;

    private static final String STATE_POSITION_KEY = "STATE_POSITION";
    /**
     * Stored in a field because onSaveInstanceState reads its current item.
     */
    private HackyViewPager pager;
    private TextView indicator;

    @SuppressWarnings({"unchecked", "ConstantConditions"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);

        try {
            Intent intent = getIntent();

            // With no type extra, the URL-list case is used.
            int type = intent.getIntExtra(EXTRA_TYPE, TYPE_URLS);
            // -1 is the default when no index is given, and it hides the indicator further down.
            int index = intent.getIntExtra(EXTRA_INDEX, -1);

            pager = findViewById(R.id.pager);
            indicator = findViewById(R.id.indicator);
            switch (type) {
                case TYPE_URLS: {
                    // This list is read from the "urls" extra key; each element is turned into a
                    // string with toString and passed through StringUtils.buildAvatarUrl before
                    // loading.
                    final ArrayList urls = intent.getExtras().getParcelableArrayList("urls");
                    // Set indicator
                    if (urls.size() == 1) {
                        indicator.setVisibility(View.GONE);
                    }

                    ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager()) {
                        @Override
                        public int getCount() {
                            return urls.size();
                        }

                        @Override
                        public Fragment getItem(int position) {
                            // URLs are built only when the pager asks for that page, not all at
                            // once.
                            String url = urls.get(position).toString();
                            return UrlImageFragment.newInstanceForUrl(StringUtils.buildAvatarUrl(url));
                        }
                    };
                    pager.setAdapter(mAdapter);
                    break;
                }
                case TYPE_PATHS: {
                    final String[] paths = intent.getStringArrayExtra(EXTRA_PATHS);
                    ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager()) {
                        @Override
                        public int getCount() {
                            // A missing path array gives zero pages instead of an exception.
                            return paths == null ? 0 : paths.length;
                        }

                        @Override
                        public Fragment getItem(int position) {
                            // Each path is turned into a Photo only when its page is created.
                            return PhotoDetailFragment.newInstanceForPhoto(WorkUtil.createPhoto(paths[position]));
                        }
                    };
                    pager.setAdapter(mAdapter);
                    break;
                }
                case TYPE_BITMAPS: {
                    final ArrayList<Bitmap> bitmaps = intent.getExtras().getParcelableArrayList("bitmaps");
                    ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager()) {
                        @Override
                        public int getCount() {
                            // A missing bitmap list gives zero pages.
                            return bitmaps == null ? 0 : bitmaps.size();
                        }

                        @Override
                        public Fragment getItem(int position) {
                            return BitmapDetailFragment.newInstanceForBitmap(bitmaps.get(position));
                        }

                    };
                    pager.setAdapter(mAdapter);
                    break;
                }

                case TYPE_ID: {
                    // 0 is the default when no resource id is given.
                    final int id = intent.getIntExtra(EXTRA_ID, 0);
                    ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager()) {
                        @Override
                        public int getCount() {
                            // Exactly one page, whatever position the pager asks for.
                            return 1;
                        }

                        @Override
                        public Fragment getItem(int position) {
                            return ResourceImageFragment.newInstanceForResource(id);
                        }

                    };
                    pager.setAdapter(mAdapter);
                    break;
                }
                case TYPE_URL: {
                    // One URL is read as a plain string and, unlike the list case, is passed on
                    // without buildAvatarUrl.
                    final String url = intent.getStringExtra(EXTRA_URLS);
                    ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager()) {
                        @Override
                        public int getCount() {
                            return 1;
                        }

                        @Override
                        public Fragment getItem(int position) {
                            return UrlImageFragment.newInstanceForUrl(url);
                        }
                    };
                    pager.setAdapter(mAdapter);
                    break;
                }
                case TYPE_PHOTOS: {
                    // Photo objects are read as parcelables under the EXTRA_PATHS key.
                    final ArrayList<Photo> photos = intent.getExtras().getParcelableArrayList(EXTRA_PATHS);
                    // Set indicator
                    if (photos.size() == 1) {
                        indicator.setVisibility(View.GONE);
                    }

                    ImagePagerAdapter mAdapter = new ImagePagerAdapter(getSupportFragmentManager()) {
                        @Override
                        public int getCount() {
                            return photos.size();
                        }

                        @Override
                        public Fragment getItem(int position) {
                            return PhotoDetailFragment.newInstanceForPhoto(photos.get(position));
                        }
                    };
                    pager.setAdapter(mAdapter);
                    break;
                }
            }

            // Set indicator
            if (index == -1) {
                indicator.setVisibility(View.GONE);
            } else {
                // The count comes from whichever adapter the switch installed; for example, 5 URLs
                // give the values 1 and 5.
                String text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
                indicator.setText(text);
            }

            // Update indicator when the page changes
            pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int arg0) {
                    // Page positions start at 0 and the indicator starts at 1, so position arg0 is
                    // shown as arg0 + 1.
                    String text = getString(R.string.viewpager_indicator, arg0 + 1, pager.getAdapter().getCount());
                    indicator.setText(text);
                }
            });
            // After recreation, the saved page replaces the index from the intent, so rotating the
            // screen keeps the current image.
            if (savedInstanceState != null) {
                index = savedInstanceState.getInt(STATE_POSITION_KEY);
            }
            pager.setCurrentItem(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The value saved here is the one read back under STATE_POSITION_KEY in onCreate.
        outState.putInt(STATE_POSITION_KEY, pager.getCurrentItem());
    }
}
