/*
 * Uses ButterKnife's lookup helpers to bind each annotated view field of HomeRecItemFragment to
 * its id in the inflated layout, and clears those fields again on unbind. The constructor binds
 * the base class first and then these fields. unbind clears these fields first and then the base
 * class's, and rejects a second call.
 */
package com.ixsalix.huixinxuan.home.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment_ViewBinding;
import com.ixsalix.huixinxuan.widget.RgRadioIndicator;

public class HomeRecItemFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Set to null by unbind and checked there to detect a second unbind.
   */
  private HomeRecItemFragment target;

  public HomeRecItemFragment_ViewBinding(HomeRecItemFragment target, View source) {
    // The base-class views are bound before this class's fields.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, and the error names the quoted field. A layout edit that drops one of these ids
    // therefore fails at bind time.
    target.rec_item_vp_con = Utils.findRequiredViewAsType(source, R.id.rec_item_vp_con, "field 'rec_item_vp_con'", LinearLayout.class);
    target.rec_item_vp = Utils.findRequiredViewAsType(source, R.id.rec_item_vp, "field 'rec_item_vp'", ViewPager.class);
    target.rec_item_rg = Utils.findRequiredViewAsType(source, R.id.rec_item_rg, "field 'rec_item_rg'", RgRadioIndicator.class);
    target.cv_banner = Utils.findRequiredViewAsType(source, R.id.cv_banner, "field 'cv_banner'", CardView.class);
    target.rec_item_banner = Utils.findRequiredViewAsType(source, R.id.rec_item_banner, "field 'rec_item_banner'", FrameLayout.class);
    target.rec_item_lr_con = Utils.findRequiredViewAsType(source, R.id.rec_item_lr_con, "field 'rec_item_lr_con'", LinearLayout.class);
    target.rec_item_l_banner = Utils.findRequiredViewAsType(source, R.id.rec_item_l_banner, "field 'rec_item_l_banner'", Banner.class);
    target.rec_item_r_two = Utils.findRequiredViewAsType(source, R.id.rec_item_r_two, "field 'rec_item_r_two'", LinearLayout.class);
    target.rec_item_four_con = Utils.findRequiredViewAsType(source, R.id.rec_item_four_con, "field 'rec_item_four_con'", LinearLayout.class);
    target.rec_item_tb = Utils.findRequiredViewAsType(source, R.id.rec_item_tb, "field 'rec_item_tb'", LinearLayout.class);
    target.rec_item_tb_title = Utils.findRequiredViewAsType(source, R.id.rec_item_tb_title, "field 'rec_item_tb_title'", TextView.class);
    target.rec_item_tb_desc = Utils.findRequiredViewAsType(source, R.id.rec_item_tb_desc, "field 'rec_item_tb_desc'", TextView.class);
    target.rec_item_pdd = Utils.findRequiredViewAsType(source, R.id.rec_item_pdd, "field 'rec_item_pdd'", LinearLayout.class);
    target.rec_item_pdd_title = Utils.findRequiredViewAsType(source, R.id.rec_item_pdd_title, "field 'rec_item_pdd_title'", TextView.class);
    target.rec_item_pdd_desc = Utils.findRequiredViewAsType(source, R.id.rec_item_pdd_desc, "field 'rec_item_pdd_desc'", TextView.class);
    target.rec_item_list_vp = Utils.findRequiredViewAsType(source, R.id.rec_item_list_vp, "field 'rec_item_list_vp'", ViewPager.class);
    target.rec_item_refresh = Utils.findRequiredViewAsType(source, R.id.rec_item_refresh, "field 'rec_item_refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeRecItemFragment target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any code that touches these fields after unbind sees null.
    target.rec_item_vp_con = null;
    target.rec_item_vp = null;
    target.rec_item_rg = null;
    target.cv_banner = null;
    target.rec_item_banner = null;
    target.rec_item_lr_con = null;
    target.rec_item_l_banner = null;
    target.rec_item_r_two = null;
    target.rec_item_four_con = null;
    target.rec_item_tb = null;
    target.rec_item_tb_title = null;
    target.rec_item_tb_desc = null;
    target.rec_item_pdd = null;
    target.rec_item_pdd_title = null;
    target.rec_item_pdd_desc = null;
    target.rec_item_list_vp = null;
    target.rec_item_refresh = null;

    // The base class clears its own bindings last, the reverse of the constructor's order.
    super.unbind();
  }
}
