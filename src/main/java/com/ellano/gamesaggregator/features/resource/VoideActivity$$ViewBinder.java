/*
 * Connects a VoideActivity to its layout. bind looks up six required views by id, casts each to
 * the type of its field, and stores it in the target. Clicks on the shadow view are routed to the
 * target's onClick. unbind sets the same six fields back to null.
 */
package com.ellano.gamesaggregator.features.resource;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.appsdream.nestrefresh.normalstyle.NestRefreshLayout;

import com.ellano.gamesaggregator.R;

public class VoideActivity$$ViewBinder<T extends VoideActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call fails with the quoted field description if the id is missing from
     * source, so ac_voide_full must define all six ids before the activity can start.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.video_view, "field 'videoview'");
        target.videoview = finder.castView(view, R.id.video_view, "field 'videoview'");
        view = finder.findRequiredView(source, R.id.web_voide, "field 'webView'");
        target.webView = finder.castView(view, R.id.web_voide, "field 'webView'");
        view = finder.findRequiredView(source, R.id.shadow, "field 'shadow' and method 'onClick'");
        target.shadow = finder.castView(view, R.id.shadow, "field 'shadow'");
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
        // burst of taps on shadow reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.voide_list, "field 'voideList'");
        target.voideList = finder.castView(view, R.id.voide_list, "field 'voideList'");
        view = finder.findRequiredView(source, R.id.empty, "field 'emptyView'");
        target.emptyView = finder.castView(view, R.id.empty, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.nest_refresh, "field 'nestRefreshLayout'");
        target.nestRefreshLayout = finder.castView(view, R.id.nest_refresh, "field 'nestRefreshLayout'");
    }

    /**
     * Only the fields are cleared here; the click listener stays attached to the shadow view
     * itself.
     */
    @Override public void unbind(T target) {
        target.videoview = null;
        target.webView = null;
        target.shadow = null;
        target.voideList = null;
        target.emptyView = null;
        target.nestRefreshLayout = null;
    }
}
