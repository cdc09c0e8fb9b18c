/*
 * Shows a screen of seven buttons, each of which opens a fixed web address in VipH5Activity.
 * onCreateView inflates the layout, and initViews makes this fragment the click listener of every
 * button. onClick then maps the clicked view's id to its address. Only one instance is normally
 * used, handed out through getInstance.
 */
package com.dorrelix.video.free.module;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorrelix.video.free.module.h5webview.VipH5Activity;
import com.zhongqi.fvideo.R;

public class VipFragment extends Fragment implements View.OnClickListener {
  /**
   * Held statically, so every getInstance call after the first returns this same fragment object.
   */
  private static VipFragment vipFragment;
  
  public static VipFragment getInstance() {
    if (vipFragment == null) {
      vipFragment = new VipFragment();
    }
    return vipFragment;
  }
  
  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    View view = inflater.inflate(R.layout.fragment_vip, container, false);
    
    initViews(view);
    
    return view;
  }
  
  /**
   * Each id registered here needs a matching case in onClick, otherwise its click reaches default
   * and does nothing.
   */
  private void initViews(View view) {
    view.findViewById(R.id.free_see_aiqiyi_btn).setOnClickListener(this);
    view.findViewById(R.id.free_see_youku_btn).setOnClickListener(this);
    view.findViewById(R.id.free_see_pptv_btn).setOnClickListener(this);
    view.findViewById(R.id.free_see_tenxun_btn).setOnClickListener(this);
    view.findViewById(R.id.free_see_leshi_btn).setOnClickListener(this);
    view.findViewById(R.id.free_see_mgtv_btn).setOnClickListener(this);
    view.findViewById(R.id.free_see_souhu_btn).setOnClickListener(this);
  }
  
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.free_see_aiqiyi_btn:
        // launch receives only the address and is called statically, without passing this fragment
        // or its context.
        VipH5Activity.launch("http://m.iqiyi.com/");
        break;
      case R.id.free_see_youku_btn:
        VipH5Activity.launch("http://www.youku.com/");
        break;
      case R.id.free_see_pptv_btn:
        VipH5Activity.launch("http://www.pptv.com/");
        break;
      case R.id.free_see_tenxun_btn:
        VipH5Activity.launch("http://v.qq.com/");
        break;
      case R.id.free_see_leshi_btn:
        VipH5Activity.launch("http://m.le.com/");
        break;
      case R.id.free_see_mgtv_btn:
        VipH5Activity.launch("http://m.mgtv.com/#/channel/home");
        break;
      case R.id.free_see_souhu_btn:
        VipH5Activity.launch("http://tv.sohu.com/");
        break;
      default:
        break;
    }
  }
}
