/*
 * Paged list that shows a cached copy of each requested page before the network result arrives.
 * requestData sets the page number and builds a CacheHandler for that page. Until saveCache has
 * run once in this fragment, it also loads the cache stored under that page's key and renders it
 * if checkResponse accepts it. saveCache marks that a save happened and writes the response in the
 * background under the same page key.
 */
package app.ui.fragment;

import android.view.View;

import app.cache.CacheStore;
import app.common.BackgroundExecutor;
import app.util.AppLog;
import app.util.AppUtils;

import com.privinor.staff.base.fragments.BaseRecyclerFragment;
import com.privinor.staff.bean.CacheHandler;

public abstract class BaseListFragment2 extends BaseRecyclerFragment {

    /**
     * Once set it stays true, so after the first save no page is read from the cache again.
     */
    public boolean cacheSaved = false;

    @Override
    public void saveCache(String response) {
        cacheSaved = true;
        BackgroundExecutor.execute2(new Runnable() {
            @Override
            public void run() {
                AppLog.logError("cache_save=" + getCacheKey());
                CacheStore.save(getActivity(), response,
                        getCacheKey());
            }
        });
    }

    public abstract String getCachePrefix();

    @Override
    public void requestData(boolean refresh) {
        this.isRefresh = refresh;
        updatePage(refresh);
        cacheHandler = new CacheHandler(page);
        if (!cacheSaved) {
            AppLog.logError("cache_read=" + getCacheKey());
            cacheHandler.setCacheResponse((String) CacheStore.load(getActivity(),
                    getCacheKey()));
            if (AppUtils.checkResponse(cacheHandler.getCacheResponse(), false)) {
                handleData(parseResponse(cacheHandler.getCacheResponse()));
            }
        }
    }

    /**
     * For example, prefix "task" and page 2 give "taskpage2". It reads cacheHandler, so it depends
     * on requestData having created the handler first.
     */
    public String getCacheKey() {
        return getCachePrefix() + "page" + cacheHandler.getPage();
    }

    @Override
    public void initView(View view) {
        clearOnEmpty = true;
        super.initView(view);
    }

    /**
     * A refresh restarts at page 1, while loading more advances by one and switches the footer to
     * state 1.
     */
    public void updatePage(boolean refresh) {
        if (refresh) {
            this.page = 1;
        } else {
            this.page++;
            setFooterState(1);
        }
    }
}
