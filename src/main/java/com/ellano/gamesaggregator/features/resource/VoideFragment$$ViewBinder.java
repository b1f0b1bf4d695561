/*
 * Binds a VoideFragment's seven view fields to its inflated layout. bind finds each required id in
 * source, casts the view to the type of its field and stores it. unbind sets the same seven fields
 * back to null. The fragment calls these through ButterKnife.bind in onCreateView and
 * ButterKnife.unbind in onDestroyView.
 */
package com.ellano.gamesaggregator.features.resource;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.customview.MyTagContainerLayout;

public class VoideFragment$$ViewBinder<T extends VoideFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the fragment's root view. An id missing from it makes findRequiredView fail with the
   * quoted field name, so frag_voide must define all seven. No listeners are set here; the
   * fragment adds its own in initView.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.root, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.linear_cloud, "field 'linearCloud'");
    target.linearCloud = finder.castView(view, R.id.linear_cloud, "field 'linearCloud'");
    view = finder.findRequiredView(source, R.id.tag_cloud, "field 'tagCloud'");
    target.tagCloud = finder.castView(view, R.id.tag_cloud, "field 'tagCloud'");
    view = finder.findRequiredView(source, R.id.tag_pull2, "field 'tagPull'");
    target.tagPull = finder.castView(view, R.id.tag_pull2, "field 'tagPull'");
    view = finder.findRequiredView(source, R.id.voide_list, "field 'voideList'");
    target.voideList = finder.castView(view, R.id.voide_list, "field 'voideList'");
    view = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.empty, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.nest_refresh, "field 'nestRefreshLayout'");
    target.nestRefreshLayout = finder.castView(view, R.id.nest_refresh, "field 'nestRefreshLayout'");
  }

  /**
   * After this runs the fields are null, which is why the fragment's network callbacks check them
   * before touching views.
   */
  @Override public void unbind(T target) {
    target.linearLayout = null;
    target.linearCloud = null;
    target.tagCloud = null;
    target.tagPull = null;
    target.voideList = null;
    target.emptyView = null;
    target.nestRefreshLayout = null;
  }
}
