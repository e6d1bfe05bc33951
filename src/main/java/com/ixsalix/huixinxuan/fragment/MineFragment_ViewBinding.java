/*
 * Connects MineFragment's view fields to the views of its inflated layout. The constructor lets
 * the base binding run first, then looks up each id in the source view and stores the typed view
 * in the matching field. unbind clears the target and each field, then lets the base class release
 * its own bindings. A binding object is good for one unbind only.
 */
package com.ixsalix.huixinxuan.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.ixsalix.huixinxuan.R;
import com.ixsalix.huixinxuan.base.BaseFragment_ViewBinding;
import com.ixsalix.huixinxuan.widget.AutoNewLineLayout;
import com.ixsalix.huixinxuan.widget.CustomViewPager;
import com.ixsalix.huixinxuan.widget.RgRadioIndicator;

public class MineFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MineFragment target;

  /**
   * source must be the root view of the fragment's layout. findRequiredViewAsType throws if an id
   * is missing or its view is not of the given class, and the quoted field text names the field in
   * that error.
   */
  public MineFragment_ViewBinding(MineFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each id and class here must match the field's @BindView id and declared type in
    // MineFragment, or binding fails when the view is created.
    target.mine_avatar = Utils.findRequiredViewAsType(source, R.id.mine_avatar, "field 'mine_avatar'", ImageView.class);
    target.mine_mobile = Utils.findRequiredViewAsType(source, R.id.mine_mobile, "field 'mine_mobile'", TextView.class);
    target.mine_status = Utils.findRequiredViewAsType(source, R.id.mine_status, "field 'mine_status'", ImageView.class);
    target.mine_open = Utils.findRequiredViewAsType(source, R.id.mine_open, "field 'mine_open'", TextView.class);
    target.mine_vip_con = Utils.findRequiredViewAsType(source, R.id.mine_vip_con, "field 'mine_vip_con'", RelativeLayout.class);
    target.ll_red_wallet = Utils.findRequiredViewAsType(source, R.id.ll_red_wallet, "field 'll_red_wallet'", LinearLayout.class);
    target.tv_red_wallet = Utils.findRequiredViewAsType(source, R.id.tv_red_wallet, "field 'tv_red_wallet'", TextView.class);
    target.ll_back_wallet = Utils.findRequiredViewAsType(source, R.id.ll_back_wallet, "field 'll_back_wallet'", LinearLayout.class);
    target.tv_back_wallet = Utils.findRequiredViewAsType(source, R.id.tv_back_wallet, "field 'tv_back_wallet'", TextView.class);
    target.ll_wait_back = Utils.findRequiredViewAsType(source, R.id.ll_wait_back, "field 'll_wait_back'", LinearLayout.class);
    target.tv_wait_back = Utils.findRequiredViewAsType(source, R.id.tv_wait_back, "field 'tv_wait_back'", TextView.class);
    target.ll_coin = Utils.findRequiredViewAsType(source, R.id.ll_coin, "field 'll_coin'", LinearLayout.class);
    target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tv_coin'", TextView.class);
    target.cv_banner = Utils.findRequiredViewAsType(source, R.id.cv_banner, "field 'cv_banner'", CardView.class);
    target.mine_banner = Utils.findRequiredViewAsType(source, R.id.mine_banner, "field 'mine_banner'", Banner.class);
    target.mine_tool_con = Utils.findRequiredViewAsType(source, R.id.mine_tool_con, "field 'mine_tool_con'", LinearLayout.class);
    target.mine_tool = Utils.findRequiredViewAsType(source, R.id.mine_tool, "field 'mine_tool'", AutoNewLineLayout.class);
    target.mine_kill_con = Utils.findRequiredViewAsType(source, R.id.mine_kill_con, "field 'mine_kill_con'", LinearLayout.class);
    target.mine_kill_vp = Utils.findRequiredViewAsType(source, R.id.mine_kill_vp, "field 'mine_kill_vp'", CustomViewPager.class);
    target.mine_kill_indicator = Utils.findRequiredViewAsType(source, R.id.mine_kill_indicator, "field 'mine_kill_indicator'", RgRadioIndicator.class);
  }

  /**
   * target is cleared first, so a second unbind call throws instead of repeating the work. Nulling
   * each field keeps the fragment from holding views after its layout is gone. super.unbind runs
   * last, so the base class's fields are released after this class's.
   */
  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mine_avatar = null;
    target.mine_mobile = null;
    target.mine_status = null;
    target.mine_open = null;
    target.mine_vip_con = null;
    target.ll_red_wallet = null;
    target.tv_red_wallet = null;
    target.ll_back_wallet = null;
    target.tv_back_wallet = null;
    target.ll_wait_back = null;
    target.tv_wait_back = null;
    target.ll_coin = null;
    target.tv_coin = null;
    target.cv_banner = null;
    target.mine_banner = null;
    target.mine_tool_con = null;
    target.mine_tool = null;
    target.mine_kill_con = null;
    target.mine_kill_vp = null;
    target.mine_kill_indicator = null;

    super.unbind();
  }
}
