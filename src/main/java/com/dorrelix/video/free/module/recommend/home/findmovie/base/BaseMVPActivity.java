/*
 * Base activity that runs a fixed setup in onCreate and passes stop and destroy events to a
 * presenter. onCreate sets the layout from getLayoutId, attaches swipe-back according to the saved
 * setting, and stores the context and presenter. It then calls the Bundle hook before the subclass
 * hook. The presenter comes from getPresenter, so a subclass that overrides it decides what
 * mPresenter holds. If that is null, lifecycle forwarding is skipped.
 */
package com.dorrelix.video.free.module.recommend.home.findmovie.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dorrelix.video.free.util.SettingUtil;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;

public abstract class BaseMVPActivity<T extends ICorePresenter> extends AppCompatActivity {

    protected SlidrInterface slidrInterface;
    public Activity mContext;
    public T mPresenter;


    /**
     * By default this returns the field itself, which is still null during onCreate. A subclass
     * must override it to supply a presenter.
     */
    protected T getPresenter(){
        return mPresenter;
    }

    protected void initEventAndData(Bundle savedInstanceState) {}

    protected void initSlidable() {
        // Setting 0 leaves swipe-back off and slidrInterface null. Setting 1 attaches Slidr with
        // edge-only swiping. Any other value attaches it with swiping from anywhere on the screen.
        int model = SettingUtil.getInstance().getSlidable();
        switch (model) {
            case 0:
                break;
            case 1:
                slidrInterface = Slidr.attach(this, new SlidrConfig.Builder().edge(true).build());
                break;
            default:
                slidrInterface = Slidr.attach(this, new SlidrConfig.Builder().edge(false).build());
                break;
        }
    }

    /**
     * 初始化ToolBar
     */
    protected void initToolBar(Toolbar toolbar, boolean homeAsUpEnabled, String title) {
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was just called
        // with this toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(homeAsUpEnabled);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public abstract int getLayoutId();
    protected abstract void initEventAndData();

    /**
     * onCreate中逻辑顺序（初始化顺序）：setContentView ——》 initSlidable ——》 初始化mContext和mPresenter ——》
     * initEventAndData(Bundle)——》initEventAndData() => initEventAndData(Bundle)初始化父类数据，
     * initEventAndData()初始化子类数据，setContentView被重写代替
     * @param savedInstanceState saved
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        initSlidable();

        mContext=this;
        mPresenter = getPresenter();

        initEventAndData(savedInstanceState);
        initEventAndData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mPresenter!=null){
            mPresenter.onViewDestroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mPresenter!=null){
            mPresenter.onViewStop();
        }
    }
}
