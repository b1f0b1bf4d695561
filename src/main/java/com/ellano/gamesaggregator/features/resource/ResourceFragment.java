/*
 * Shows six link groups in an ExpandableListView. onCreateView binds the views, installs _Adapter,
 * fills the data map from initTestData and refreshes the adapter. Group positions map to map keys
 * through KEYS. Each group row shows only its group's first string, split on ';', and a click on
 * the first two groups opens the URL held in that string.
 */
package com.ellano.gamesaggregator.features.resource;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belrovio.utils.IntentUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资源fragment
 */
@Deprecated
public class ResourceFragment extends BaseFragment {

    /**
     * The order here fixes each group's position. Index i matches ICON_RESIDS[i] and the case i in
     * the row click handler.
     */
    public static final String[] KEYS = new String[]{"official_website", "pay", "qq_kefu", "qq_group", "baidu_tieba", "bbs"};

    /**
     * Entry 0 is never read, because getGroupView sets only the title for group 0 and leaves the
     * layout's icon in place.
     */
    public static final int[] ICON_RESIDS = new int[]{-1, R.drawable.ic_resources_recharge, R.drawable.ic_resources_service, R.drawable.ic_resources_team, R.drawable.ic_resources_tieba, R.drawable.ic_resources_bbs};


    @Bind(R.id.res_base)
    ExpandableListView resBase;
    @Bind(R.id.res_error)
    TextView resError;

    private _Adapter adapter;

    /**
     * Keyed by KEYS values. The adapter looks up KEYS[position], so every key must be present or
     * the size and child lookups fail on a null list.
     */
    private Map<String, List<String>> data = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding comes before initViews, because initViews uses resBase and resError.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.frag_resource, container, false);
        ButterKnife.bind(this, root);
        initViews();
        getData();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound fields to null, so they must not be used after the view is
        // destroyed.
        ButterKnife.unbind(this);
    }

    private void initViews() {

        adapter = new _Adapter();
        resBase.setAdapter(adapter);

        // Makes links inside resError's text respond to taps.
        resError.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void getData() {

        // The map is filled after the adapter is installed, so notifyDataSetChanged is needed to
        // show the groups.
        initTestData();

        adapter.notifyDataSetChanged();
    }

    /**
     * Group 0 strings take the form icon;title;url and group 1 strings take the form title;url.
     * The other groups hold plain text with no separators.
     */
    private void initTestData() {

        List<String> officalweb = new ArrayList<>();
        officalweb.add("http://img.com;官网;http://www.baidu.com");
        data.put(KEYS[0], officalweb);

        List<String> pay = new ArrayList<>();
        pay.add("官方充值入口;http://www.sina.com");
        data.put(KEYS[1], pay);

        List<String> kefu = new ArrayList<>();
        kefu.add("100000001");
        kefu.add("100000002");
        data.put(KEYS[2], kefu);

        List<String> qqgroup = new ArrayList<>();
        qqgroup.add("天空跑酷交流群1");
        qqgroup.add("天空跑酷交流群2");
        data.put(KEYS[3], qqgroup);

        List<String> baidutieba = new ArrayList<>();
        baidutieba.add("天空跑酷交流吧");
        data.put(KEYS[4], baidutieba);

        List<String> bbs = new ArrayList<>();
        bbs.add("天空跑酷论坛");
        data.put(KEYS[5], bbs);

    }

    private class _Adapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            // Zero before initTestData runs and six after, one per KEYS entry.
            return data.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return data.get(KEYS[groupPosition]).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return data.get(KEYS[groupPosition]);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return data.get(KEYS[groupPosition]).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Group and child ids are just their positions, which stay stable because the data never
         * changes after it is loaded.
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final GroupViewHolder groupViewHolder;
            // A new row is inflated only when there is no view to reuse; a reused view brings its
            // holder back through the tag.
            if (convertView == null) {
                groupViewHolder = new GroupViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_resource, null, false);
                groupViewHolder.ico = (ImageView) convertView.findViewById(R.id.i_res_icon);
                groupViewHolder.title = (TextView) convertView.findViewById(R.id.i_res_title);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }

            // Only the first string of the group drives the row. The other strings of a group,
            // such as a second group number, are not shown here.
            List<String> arrays = (List<String>) getGroup(groupPosition);
            if (arrays == null || arrays.size() == 0)
                return convertView;

            String _array = arrays.get(0);
            if (_array == null)
                return convertView;

            // A value like a;b;c splits into [a, b, c]. Group 0 shows b and opens c. Group 1, with
            // a value like a;b, shows a and opens b.
            final String array[] = _array.split(";");
            if (array == null || array.length == 0)
                return convertView;

            // A new listener is set on every bind, because a reused row may now stand for a
            // different group.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (groupPosition) {
                        case 0:
                            IntentUtil.openBrowser(getActivity(), array[2]);
                            break;
                        case 1:
                            IntentUtil.openBrowser(getActivity(), array[1]);
                            break;
                        case 2:
                            break;
                        case 3:
                            break;
                        case 4:
                            break;
                        case 5:
                            break;
                    }
                }
            });

            // Group 0 keeps the icon from the layout, since ICON_RESIDS[0] is -1. The other groups
            // take their icon by position.
            if (groupPosition == 0) {
                groupViewHolder.title.setText(array[1]);
            } else {
                groupViewHolder.ico.setImageResource(ICON_RESIDS[groupPosition]);
                groupViewHolder.title.setText(array[0]);
            }

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class GroupViewHolder {
            ImageView ico;
            TextView title;
            CheckBox pull;
        }

        class ChildViewHolder {
            TextView extTitle;
        }
    }
}
