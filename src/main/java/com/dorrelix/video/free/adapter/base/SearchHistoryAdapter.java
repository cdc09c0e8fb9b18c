/*
 * Shows saved search keywords in a list, reading its own data list rather than ArrayAdapter's
 * storage, so rows appear only after updateDataSource. Each row's close icon deletes that keyword
 * through SearchHistoryDao on an io thread, reloads the whole history, and hands it back on the
 * main thread to updateDataSource, which replaces the list and refreshes the rows.
 */
package com.dorrelix.video.free.adapter.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrelix.video.free.ErrorAction;
import com.dorrelix.video.free.bean.search.SearchHistoryBean;
import com.dorrelix.video.free.database.dao.SearchHistoryDao;
import com.zhongqi.fvideo.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends ArrayAdapter<SearchHistoryBean> {
    private static final String TAG = "SearchHistoryAdapter";
    private LayoutInflater inflater;
    /**
     * Backs the count, the items and the rows. It starts empty and is replaced by reference, not
     * copied, in updateDataSource.
     */
    List<SearchHistoryBean> data;

    public SearchHistoryAdapter(Context context, int resource) {
        super(context, resource);
        inflater =LayoutInflater.from(context);
        data=new ArrayList<>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public SearchHistoryBean getItem(int position) {
        return data.get(position);
    }

    @NonNull
    @Override
    public View getView(final int position, View convertView, @NonNull ViewGroup parent) {
        final SearchHistoryViewHolder viewHolder;
        // A null convertView means there is no recycled row, so a new row is inflated and its
        // views are stored in a tagged holder. Otherwise the holder saved in the tag is reused.
        if (convertView==null){
            viewHolder= new SearchHistoryViewHolder();
            convertView=inflater.inflate(R.layout.item_search_history,null);
            viewHolder.iv_history=convertView.findViewById(R.id.iv_history);
            viewHolder.tv_keyword=convertView.findViewById(R.id.tv_keyword);
            viewHolder.iv_close=convertView.findViewById(R.id.iv_close);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (SearchHistoryViewHolder) convertView.getTag();
        }
        viewHolder.tv_keyword.setText(data.get(position).getKeyWord());
        // A fresh listener is set on every bind, so a recycled row deletes the keyword at its
        // current position rather than an old one.
        viewHolder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyword is read on the main thread at click time and captured as final for
                // the background work.
                final String keyWord = data.get(position).getKeyWord();
                Observable.create(new ObservableOnSubscribe<List<SearchHistoryBean>>() {
                    @Override
                    public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter<List<SearchHistoryBean>> emitter) {
                        // On the io thread, the keyword is deleted and the full remaining history
                        // is emitted from a new DAO instance.
                        SearchHistoryDao dao=new SearchHistoryDao();
                        dao.delete(keyWord);
                        emitter.onNext(dao.queryAll());
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<List<SearchHistoryBean>>() {
                            @Override
                            public void accept(@io.reactivex.annotations.NonNull List<SearchHistoryBean> searchHistoryBeans) {
                                // Back on the main thread, the reloaded list replaces the shown
                                // one. Errors are routed to ErrorAction.error().
                                updateDataSource(searchHistoryBeans);
                            }
                        }, ErrorAction.error());

            }
        });
        return convertView;
    }

    /**
     * 更新数据源
     */
    public void updateDataSource(@NonNull List<SearchHistoryBean> data){
        // Call this from the main thread, as the delete flow does through observeOn, because
        // notifyDataSetChanged redraws the list.
        this.data=data;
        notifyDataSetChanged();
    }

}
