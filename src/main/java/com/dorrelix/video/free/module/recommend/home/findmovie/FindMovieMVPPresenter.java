/*
 * Loads the data for a movie-finding screen by merging two requests from FindMovieManager and
 * passing each result to the view. An HTML response body is parsed with Jsoup into groups of
 * filter tags, while an AwardsMovieBean goes straight to the view. After each item, the ad list is
 * rebuilt from the online config value stored under key. The view shows loading before the
 * requests, an error message on failure, and the content once both requests complete.
 */
package com.dorrelix.video.free.module.recommend.home.findmovie;

import android.app.Activity;
import android.util.Log;

import com.dorrelix.video.free.bean.Expand;
import com.dorrelix.video.free.module.recommend.home.findmovie.base.BaseMVPPresenter;
import com.dorrelix.video.free.module.recommend.home.findmovie.bean.AwardsMovieBean;
import com.dorrelix.video.free.module.recommend.home.findmovie.bean.MovieTypeBean;
import com.dorrelix.video.free.module.recommend.home.findmovie.net.SchedulersCompat;
import com.dorrelix.video.free.util.DataFactory;
import com.dorrelix.video.free.util.ErrorHanding;
import com.socks.library.KLog;
import com.umeng.onlineconfig.OnlineConfigAgent;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class FindMovieMVPPresenter extends BaseMVPPresenter<FindMovieContract.IFindMovieView> implements FindMovieContract.IFindMoviePresenter {
    private final FindMovieManager findMovieManager = new FindMovieManager();
    /**
     * Name of the online config parameter read for the ad list on every emitted item.
     */
    String key = "expand";
    public FindMovieMVPPresenter(Activity activity, FindMovieContract.IFindMovieView view) {
        super(activity, view);

    }

    @Override
    public void getFindMovieData() {
        // mergeArray subscribes to both sources at once, so results can arrive in either order,
        // and accept handles each emission on its own.
        mView.showLoading();
        addSubscribeUntilDestroy(Observable.mergeArray(
                findMovieManager.getMovieTypeList(),
                findMovieManager.getAwardsMovie())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        if (o instanceof ResponseBody) {
                            Document doc = Jsoup.parse(((ResponseBody) o).string());
                            Log.d("TAG", "getMovieTypeListhtml" + doc);
                            // Each li under a ul.selectList is one filter group, and its index
                            // decides which view method receives it.
                            Elements listElements = doc.select("ul.selectList > li");
                            for (int i = 0; i < listElements.size(); i++) {
                                // The group at index 1 is not used.
                                if (i == 1) {//跳过第二组
                                    continue;
                                }
                                Elements elements = listElements.get(i).select("a");
                                List<MovieTypeBean.DataBean.TagListBean> beans = new ArrayList<>();
                                for (Element element : elements) {
                                    MovieTypeBean.DataBean.TagListBean bean = new MovieTypeBean.DataBean.TagListBean();
                                    // Links labelled 全部 ("all") are left out, so only specific
                                    // tags reach the view.
                                    if (element.text().equals("全部")) {
                                        continue;
                                    }
                                    bean.setTagName(element.text());
                                    // The href is stored as the tag id, so the view receives the
                                    // link target rather than a numeric id.
                                    bean.setTagId(element.attr("href"));
                                    beans.add(bean);
                                }
                                // Groups at index 4 and above match no case, so their tags are
                                // built but not passed on. For example, five li items yield type,
                                // nation and period from indices 0, 2 and 3.
                                switch (i) {//选择添加对应的类型组
                                    case 0:
                                        mView.addMovieType(beans);
                                        break;
                                    case 2:
                                        mView.addMovieNation(beans);
                                        break;
                                    case 3:
                                        mView.addMoviePeriod(beans);
                                        break;
                                }
                            }
                        } else if(o instanceof AwardsMovieBean){
                            mView.addAwardsMovie(((AwardsMovieBean) o).getData());
                        }

                        // This block runs for every emitted item, not once, so addAd is called
                        // once per result from the merged sources.
                        String values = OnlineConfigAgent.getInstance().getConfigParams(mActivity, key);
                        KLog.d("value:" + values);
                        if (values != null && !values.equals("")) {
                            List<Expand> expands = DataFactory.jsonToArrayList(values, Expand.class);
                            // An empty Expand is always appended, so the view gets at least one
                            // entry. A config value that parses to two items gives three, and an
                            // empty or missing value gives one.
                            expands.add(new Expand());
                            mView.addAd(expands);
                        } else {
                            List<Expand> expands = new ArrayList<>();
                            expands.add(new Expand());
                            mView.addAd(expands);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // An error from either source, or an exception thrown in accept, ends the
                        // stream here, and showContent is then not called.
                        mView.showError(ErrorHanding.handleError(throwable));
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs only after both merged sources have completed.
                        mView.showContent();
                    }
                })
        );
    }

}
