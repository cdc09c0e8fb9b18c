/*
 * prepareFetchData is reached from onActivityCreated and from setUserVisibleHint, and it starts
 * fetchData only once the page is visible, its view exists and no load has started. The loading,
 * end and error callbacks edit the adapter's own item list in place and then notify the adapter,
 * so a subclass must create the adapter in initData before the presenter reports anything. Only
 * the last row is a footer, and showing one removes the other.
 */
package com.dorrelix.video.free.module.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorrelix.video.free.bean.LoadingBean;
import com.dorrelix.video.free.bean.LoadingEndBean;
import com.dorrelix.video.free.util.SettingUtil;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.zhongqi.fvideo.R;

import java.util.Iterator;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 列表页基类: a pull-to-refresh RecyclerView whose last row shows the loading and end states.
 * The presenter is made in onCreate, the list in onCreateView, and fetchData runs once, the first
 * time the page is visible to the user.
 */
public abstract class BaseListFragment<T extends IBasePresenter> extends RxFragment
        implements IBaseListView<T>, SwipeRefreshLayout.OnRefreshListener {

    protected T presenter;
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected MultiTypeAdapter adapter;
    /**
     * onShowNoMore sets this false; nothing in this class sets it true.
     */
    protected boolean canLoadMore = false;

    /**
     * True from onActivityCreated until onDestroyView, so a visibility change before the view
     * exists starts no load.
     */
    private boolean isViewInitiated;
    /**
     * Never reset, so a page whose view is rebuilt does not fetch again.
     */
    private boolean isDataInitiated;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Given null, every page makes its own presenter.
        setPresenter(null);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        initView(view);
        // initData runs after initView, so it can use recyclerView and swipeRefreshLayout.
        initData();
        return view;
    }

    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        swipeRefreshLayout.setColorSchemeColors(SettingUtil.getInstance().getColor());
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    protected abstract void initData();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isViewInitiated = true;
        prepareFetchData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A pager may call this before the view exists; prepareFetchData then waits for
        // onActivityCreated.
        super.setUserVisibleHint(isVisibleToUser);
        prepareFetchData();
    }

    @Override
    public void onDestroyView() {
        isViewInitiated = false;
        super.onDestroyView();
    }

    private void prepareFetchData() {
        // Example: a page in a pager that is not the current tab gets its view but a false hint,
        // so nothing loads until the hint turns true.
        if (getUserVisibleHint() && isViewInitiated && !isDataInitiated) {
            isDataInitiated = true;
            fetchData();
        }
    }

    /**
     * 懒加载: runs once, the first time the page is shown
     */
    public void fetchData() {
    }

    /**
     * 刷新: back to the top and load again
     */
    @Override
    public void onRefresh() {
        // The swipe gesture calls this too, where setRefreshing(true) repeats the state it already
        // has; presenter must exist by now.
        swipeRefreshLayout.setRefreshing(true);
        recyclerView.smoothScrollToPosition(0);
        presenter.doRefresh();
    }

    @Override
    public void onShowLoading() {
        List<Object> items = items();
        // Drops any earlier loading or end row so only one footer remains at the bottom.
        removeFooter(items);
        items.add(new LoadingBean());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHideLoading() {
        // Only loading rows are removed; an end row added by onShowNoMore stays.
        swipeRefreshLayout.setRefreshing(false);
        List<Object> items = items();
        Iterator<Object> iterator = items.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() instanceof LoadingBean) {
                iterator.remove();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onShowNoMore() {
        canLoadMore = false;
        List<Object> items = items();
        removeFooter(items);
        items.add(new LoadingEndBean());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onShowNetError() {
        // Only the spinner stops; a loading row already in the list stays until onHideLoading.
        swipeRefreshLayout.setRefreshing(false);
        Toast.makeText(getActivity(), "网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public <X> LifecycleTransformer<X> bindToLife() {
        // Streams composed with this are disposed when the fragment is destroyed, not when only
        // its view is.
        return bindUntilEvent(FragmentEvent.DESTROY);
    }

    /**
     * The adapter's own list, which the pages also keep as their items.
     */
    @SuppressWarnings("unchecked")
    private List<Object> items() {
        // The adapter's list must accept changes, since footers are added and removed in place.
        return (List<Object>) adapter.getItems();
    }

    private void removeFooter(List<Object> items) {
        Iterator<Object> iterator = items.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof LoadingBean || item instanceof LoadingEndBean) {
                iterator.remove();
            }
        }
    }
}
