/*
 * Builds a checkable list from the installed-package query and returns the ticked entries to the
 * hosting activity. onViewCreated binds the views and listeners. loadApps then passes
 * queryLaunchableApps to VUiKit.defer().when and fills mApps when the done callback receives the
 * result. mApps is the one piece of state that the adapter, the row click handler, checkedCount
 * and returnSelectedApps all read. Each change to it is followed by notifyDataSetChanged and
 * updateInstallButton so the rows and the button label stay in step.
 */
package com.ellano.gamesaggregator.features.duokai.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.VUiKit;
import com.ellano.gamesaggregator.app.VCommends;
import com.ellano.gamesaggregator.features.duokai.models.AppInfoLite;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * 添加应用页：列出手机上可启动的非系统应用（名称、图标），可多选；点“添加”按钮把选中的应用
 * 以 ArrayList&lt;AppInfoLite&gt; 放入 VCommends.EXTRA_APP_INFO_LIST，以 RESULT_OK 返回。
 */
public class ListAppFragment extends Fragment {

    private ListView mListView;
    private ProgressBar mProgressBar;
    private TextView mEmptyView;
    private Button mInstallButton;
    /**
     * Backing list for the adapter, kept in the sorted query order, so ListView positions map
     * straight to indexes here.
     */
    private final List<AppItem> mApps = new ArrayList<>();
    private AppListAdapter mAdapter;

    /**
     * @param args 作为 Fragment 的参数，可为 null
     */
    public static ListAppFragment newInstance(Bundle args) {
        ListAppFragment fragment = new ListAppFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.duokai_fragment_list_app, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) view.findViewById(R.id.select_app_list);
        mProgressBar = (ProgressBar) view.findViewById(R.id.select_app_progress);
        mEmptyView = (TextView) view.findViewById(R.id.select_app_empty);
        mInstallButton = (Button) view.findViewById(R.id.select_app_install_btn);

        mAdapter = new AppListAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes mApps directly because the ListView has no header rows. The tap
                // flips the item's flag rather than the CheckBox, and getView copies the flag into
                // the CheckBox when the row is redrawn.
                AppItem item = mApps.get(position);
                item.checked = !item.checked;
                mAdapter.notifyDataSetChanged();
                updateInstallButton();
            }
        });
        mInstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelectedApps();
            }
        });
        // mApps is still empty at this point, so the button first shows a count of 0 and is
        // disabled until the user ticks something after loading.
        updateInstallButton();
        loadApps();
    }

    private void loadApps() {
        mProgressBar.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        // The query is given the application context rather than the activity.
        final Context context = getActivity().getApplicationContext();
        VUiKit.defer().when(new Callable<List<AppItem>>() {
            @Override
            public List<AppItem> call() {
                return queryLaunchableApps(context);
            }
        }).done(new VUiKit.DoneCallback<List<AppItem>>() {
            @Override
            public void onDone(List<AppItem> result) {
                // The result can arrive after the fragment has been detached or its view
                // destroyed. Touching mProgressBar or mEmptyView then would hit stale views, so
                // the result is dropped.
                if (!isAdded() || getView() == null) {
                    return;
                }
                // Clearing and refilling keeps the same list instance that the adapter reads. For
                // example, if 0 apps are found, the empty text becomes visible and the button
                // stays disabled.
                mApps.clear();
                mApps.addAll(result);
                mAdapter.notifyDataSetChanged();
                mProgressBar.setVisibility(View.GONE);
                mEmptyView.setVisibility(mApps.isEmpty() ? View.VISIBLE : View.GONE);
                updateInstallButton();
            }
        });
    }

    /**
     * 手机上有启动入口的非系统应用（不含本应用），按名称排序。
     */
    private static List<AppItem> queryLaunchableApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<AppItem> apps = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // Three kinds of package are skipped: those flagged as system apps, this app's own
            // package, and packages with no launch intent.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || info.packageName.equals(context.getPackageName())
                    || pm.getLaunchIntentForPackage(info.packageName) == null) {
                continue;
            }
            AppItem item = new AppItem();
            item.packageName = info.packageName;
            // sourceDir is the installed APK path, which returnSelectedApps later passes into
            // AppInfoLite.
            item.path = info.sourceDir;
            item.name = info.loadLabel(pm).toString();
            item.icon = info.loadIcon(pm);
            apps.add(item);
        }
        // A Collator for the China locale orders labels by locale collation rules instead of raw
        // char values.
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(apps, new Comparator<AppItem>() {
            @Override
            public int compare(AppItem a, AppItem b) {
                return collator.compare(a.name, b.name);
            }
        });
        return apps;
    }

    /**
     * Walks the whole list on every call, so each tap costs time linear in the number of listed
     * apps.
     */
    private int checkedCount() {
        int count = 0;
        for (AppItem item : mApps) {
            if (item.checked) {
                count++;
            }
        }
        return count;
    }

    private void updateInstallButton() {
        int count = checkedCount();
        // The count is formatted into the button text. A count of zero disables the button, so its
        // click cannot return an empty selection.
        mInstallButton.setText(getString(R.string.duokai_select_add, count));
        mInstallButton.setEnabled(count > 0);
    }

    private void returnSelectedApps() {
        // The result follows list order, which is name order, not the order in which the user
        // tapped. The third AppInfoLite argument is always false here.
        ArrayList<AppInfoLite> selected = new ArrayList<>();
        for (AppItem item : mApps) {
            if (item.checked) {
                selected.add(new AppInfoLite(item.packageName, item.path, false));
            }
        }
        Activity activity = getActivity();
        Intent data = new Intent();
        data.putParcelableArrayListExtra(VCommends.EXTRA_APP_INFO_LIST, selected);
        // The result is set before finish so the caller receives RESULT_OK together with the list.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * Row model: packageName and path go into the result, name and icon are only displayed, and
     * checked is the selection flag toggled by taps.
     */
    private static class AppItem {
        String packageName;
        String path;
        String name;
        Drawable icon;
        boolean checked;
    }

    private class AppListAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        AppListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mApps.size();
        }

        @Override
        public AppItem getItem(int position) {
            return mApps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so only a null convertView is inflated. Icon, name and checkbox
            // are all set on every bind so a reused row never keeps the previous app's check.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.duokai_item_select_app, parent, false);
            }
            AppItem item = getItem(position);
            ((ImageView) convertView.findViewById(R.id.select_app_icon)).setImageDrawable(item.icon);
            ((TextView) convertView.findViewById(R.id.select_app_name)).setText(item.name);
            ((CheckBox) convertView.findViewById(R.id.select_app_checkbox)).setChecked(item.checked);
            return convertView;
        }
    }
}
