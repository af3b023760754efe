/*
 * A debug screen that opens a mini app from a typed URI, toggles guard, WebView debugging and a
 * forced multi-process mode, and lists live engines and app processes with buttons to destroy or
 * kill them. The rows live in mItemList, which refreshData rebuilds on resume, on a button press,
 * when ProcessManager reports a process death, and after destroy or kill actions through
 * doubleRefresh. ItemAdapter reads mItemList by position and binds each row by its item type code
 * (0 header, 1 engine, 2 process). The process-death listener is added in onCreate and removed in
 * onDestroy.
 */
package com.meituan.mmp.lib;

import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.mmp.lib.executor.ExecutorHelper;
import com.meituan.mmp.lib.executor.Task;
import com.meituan.mmp.lib.hera.R;
import com.meituan.mmp.lib.mp.EngineManager;
import com.meituan.mmp.lib.mp.MMPProcess;
import com.meituan.mmp.lib.mp.ProcessManager;
import com.meituan.mmp.lib.utils.GuardConfig;
import com.meituan.mmp.lib.utils.ToastUtils;
import com.meituan.mmp.main.MMPEnvHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MMPDebugActivity extends LifecycleActivity {
    /**
     * Shared by refreshData and ItemAdapter; the adapter reads it by position, so it is rebuilt as
     * a whole and then followed by notifyDataSetChanged.
     */
    public List<Item2> mItemList = new ArrayList<>();
    public ItemAdapter mAdapter = new ItemAdapter();

    /**
     * Kept as a field so the clear-status button and onRestart can set the box again after the
     * stored mode changes.
     */
    public CheckBox debugMultiProcess;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hera_debugview_activity);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final EditText pathText = (EditText) findViewById(R.id.mini_app_path_txt);
        Button enter = (Button) findViewById(R.id.enter_button);
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The text becomes the data URI of an implicit intent limited to this app's
                    // package, so only this app's activities that match the URI can open it; a bad
                    // URI or no matching activity throws, and the exception is caught and printed.
                    Uri uri = Uri.parse(pathText.getText().toString());
                    Intent intent = new Intent().setData(uri).setPackage(getPackageName());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        CheckBox cbGuard = (CheckBox)findViewById(R.id.cb_guard);
        // The box starts from the current guard setting, and each toggle writes straight back to
        // GuardConfig.
        cbGuard.setChecked(GuardConfig.isGuardEnabled());
        cbGuard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GuardConfig.setGuardEnabled(isChecked);
            }
        });

        CheckBox debugWebViewBtn = (CheckBox)findViewById(R.id.debug_webview_btn);
        // The start state comes from DebugConfig.debugWebView, while each toggle stores the choice
        // under the "debug_webview" key in the default shared preferences.
        debugWebViewBtn.setChecked(DebugConfig.debugWebView);
        debugWebViewBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PreferenceManager.getDefaultSharedPreferences(MMPEnvHelper.getContext()).edit()
                        .putBoolean("debug_webview", b).apply();
            }
        });

        View getProcessBtn = findViewById(R.id.get_process_btn);
        getProcessBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });


        debugMultiProcess = (CheckBox)findViewById(R.id.debug_mp_btn);
        // Only mode 1 checks the box; modes 0 and 2 both leave it unchecked.
        boolean needCheckMutiProcessDebug = DebugConfig.getMultiProcessMode() == 1 ? true : false;
        debugMultiProcess.setChecked(needCheckMutiProcessDebug);
        debugMultiProcess.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking the box always stores mode 1 and shows a toast.
                if (b) {
                    DebugConfig.setMultiProcessMode(1);
                    ToastUtils.showToast("强制开启多进程");
                } else if (DebugConfig.getMultiProcessMode() == 1) {
                    // Only a box showing mode 1 is switched to forced off; syncing the box from
                    // mode 0 or 2 keeps the stored mode.
                    DebugConfig.setMultiProcessMode(2);
                    ToastUtils.showToast("强制关闭多进程");
                }
            }
        });

        View clearMultiProcessStatusBtn = findViewById(R.id.clear_multiProcess_status);
        clearMultiProcessStatusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 0 drops any forced setting. The setChecked(false) that follows fires the
                // listener only if the box was checked, and because the mode is now 0 rather than
                // 1 the listener writes nothing, so mode 0 stays.
                DebugConfig.setMultiProcessMode(0);
                ToastUtils.showToast("采用在线配置");
                //调试面板需要刷新一下多进程按钮的状态
                debugMultiProcess.setChecked(false);
            }
        });


        ListView lv = (ListView) findViewById(R.id.list_view);
        lv.setAdapter(mAdapter);

        // Each death that ProcessManager reports rebuilds the list; onDestroy removes this
        // listener again.
        ProcessManager.addProcessDieListener(processDieListener);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The mode may change while the activity is stopped. Unchecking from mode 2 fires the
        // listener with a mode other than 1, so nothing is stored; checking from mode 1 stores 1
        // again.
        boolean needCheckMultiProcessDebug = DebugConfig.getMultiProcessMode() == 1 ? true : false;
        debugMultiProcess.setChecked(needCheckMultiProcessDebug);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also fills the list the first time the screen is shown, since onCreate only attaches the
        // empty adapter.
        refreshData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        ProcessManager.removeProcessDieListener(processDieListener);
    }

    private void refreshData() {
        // Rows are rebuilt in a fixed order: engine header, engines, process header, processes.
        // With 2 engines and 3 processes that gives 7 rows, with headers at positions 0 and 3.
        mItemList.clear();

        mItemList.add(new HeaderItem("活着的引擎(不包含reload状态的引擎)"));
        mItemList.addAll(getRunningEngines());

        mItemList.add(new HeaderItem("进程"));
        mItemList.addAll(getProcessBeanList());

        mAdapter.notifyDataSetChanged();
    }

    // Refreshes now and once more after a second, so late state changes show up
    private void doubleRefresh() {
        // The first refresh goes through ExecutorHelper.post, and the second through postDelayed
        // after 1000 ms.
        ExecutorHelper.post(new Task() {
            @Override
            public void run() {
                refreshData();
            }
        });

        ExecutorHelper.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        }, 1000);
    }

    /**
     * Public field, so the same instance is passed to both addProcessDieListener and
     * removeProcessDieListener.
     */
    public ProcessManager.ProcessDieListener processDieListener = new ProcessManager.ProcessDieListener() {
        @Override
        public void onProcessDie(MMPProcess process) {
            refreshData();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow closes the screen and reports the item as handled; any other
        // item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Builds one EngineItem for each EngineInfo that EngineManager returns, in the same order.
     */
    private List<EngineItem> getRunningEngines() {
        List<EngineItem> engineItems = new ArrayList<>();
        for (EngineManager.EngineInfo engineInfo : EngineManager.getInstance().getEngines()) {
            engineItems.add(new EngineItem(engineInfo));
        }
        return engineItems;
    }

    /**
     * Same walk over the engines, but keeps only those marked keepAlive.
     */
    private List<EngineItem> getKeepAliveEngines() {
        List<EngineItem> engineItems = new ArrayList<>();
        for (EngineManager.EngineInfo engineInfo : EngineManager.getInstance().getEngines()) {
            if (engineInfo.keepAlive) {
                engineItems.add(new EngineItem(engineInfo));
            }
        }
        return engineItems;
    }

    private List<ProcessItem> getProcessBeanList() {
        ActivityManager mActivityManager =
                (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        // Gives one entry per process reported by the system for this app; each entry is paired
        // with its MMP state below.
        List<ActivityManager.RunningAppProcessInfo> appProcessList =
                mActivityManager.getRunningAppProcesses();
        // Takes one snapshot of every MMP process state, so that all rows in this refresh use the
        // same set of states.
        Map<MMPProcess, MMPProcess.ProcessState> states = MMPProcess.checkAllProcessStates();
        List<ProcessItem> beanList = new ArrayList<>();

        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
            MMPProcess process = MMPProcess.getProcessByName(appProcess.processName);
            // The state stays null when the name maps to no MMPProcess or the snapshot has no
            // entry for it; the process row then shows only the pid.
            MMPProcess.ProcessState state = process == null ? null : states.get(process);
            beanList.add(new ProcessItem(appProcess.processName, appProcess.pid, state));
        }
        return beanList;
    }

    /**
     * Runs "kill -9 <pid>" as a shell command on the background executor. The name argument goes
     * unused here.
     */
    private void killProcess(final String name,final int pid) {
        ExecutorHelper.BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Runtime runtime = Runtime.getRuntime();
                try {
                    Process process = runtime.exec("kill -9 " + pid + "\n");
                    int i;
                    try {
                        // destroy in the finally block releases the child process even if waitFor
                        // throws.
                        i = process.waitFor();
                    } finally {
                        process.destroy();
                    }
                    // Only exit code 0 posts the toast with the pid and schedules the two
                    // refreshes; a non-zero code does nothing, and any exception is printed.
                    if (i == 0) {
                        ToastUtils.postToast("Process已经终止，进程id : " + pid);
                        doubleRefresh();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Row for one app process, with view type 2; state may be null.
     */
    static class ProcessItem extends Item2 {
        public String processName;
        public int pid;
        public MMPProcess.ProcessState state;
        public ProcessItem(String processName, int pid, MMPProcess.ProcessState state) {
            this.processName = processName;
            this.pid = pid;
            this.state = state;
        }

        @Override
        public int getItemType() {
            return 2;
        }
    }

    /**
     * Row for one engine, with view type 1.
     */
    static class EngineItem extends Item2 {

        public EngineManager.EngineInfo engine;

        public EngineItem(EngineManager.EngineInfo engine) {
            this.engine = engine;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }

    /**
     * Section title row, with view type 0. buttonText and buttonListener are optional; refreshData
     * never sets them, so the header button stays hidden.
     */
    static class HeaderItem extends Item2 {

        public String title;

        public String buttonText;

        public View.OnClickListener buttonListener;

        public HeaderItem(String title) {
            this.title = title;
        }

        @Override
        public int getItemType() {
            return 0;
        }
    }

    /**
     * getItemType must return a value from 0 to 2, because the adapter uses it directly as the
     * Android view type.
     */
    abstract static class Item2 {

        public abstract int getItemType();
    }

    class ItemAdapter extends BaseAdapter {
        @SuppressWarnings("SuspiciousMethodCalls")
        @Override
        public int getCount() {
            return mItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            // BaseAdapter needs this value to be at least 0 and below getViewTypeCount, or
            // recycled views of the wrong kind could be handed back.
            return mItemList.get(position).getItemType();
        }

        @Override
        public int getViewTypeCount() {
            // Three types match the codes 0, 1 and 2 used by the Item2 subclasses.
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;
            final Item2 mItem = mItemList.get(position);
            if (convertView == null) {
                // Every type inflates the same layout. The ViewHolder is kept in the view's tag so
                // a recycled view skips the findViewById lookups.
                convertView = LayoutInflater.from(getBaseContext()).inflate(R.layout.hera_debugview_listview_item, null);
                mViewHolder = new ViewHolder();
                mViewHolder.titleView = (TextView) convertView.findViewById(R.id.item_title_view);
                mViewHolder.summaryView = (TextView) convertView.findViewById(R.id.item_summary_view);
                mViewHolder.actionButton = (Button) convertView.findViewById(R.id.item_button);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            bindItem(mItem, mViewHolder);
            return convertView;
        }

        private void bindItem(Item2 item, ViewHolder viewHolder) {
            // The type code picks the cast and the binding; each branch sets the title, the
            // summary and the button listener for its kind of row.
            switch (item.getItemType()) {
                case 0:
                    HeaderItem headerItem =(HeaderItem) item;
                    viewHolder.titleView.setText(headerItem.title);
                    if (headerItem.buttonListener != null) {
                        viewHolder.actionButton.setOnClickListener(headerItem.buttonListener);
                        viewHolder.actionButton.setText(headerItem.buttonText);
                        viewHolder.actionButton.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.actionButton.setVisibility(View.GONE);
                    }
                    viewHolder.summaryView.setVisibility(View.GONE);
                    break;
                case 1:
                    final EngineItem engineItem = (EngineItem) item;
                    viewHolder.titleView.setText(engineItem.engine.appId);
                    // Removes the package name from the process name. For package
                    // "com.example.app", the process "com.example.app:mmp1" becomes ":mmp1" and
                    // shows as a process label, while the main process, whose name equals the
                    // package, becomes empty and gets the main-process label.
                    String summary = engineItem.engine.process.getProcessName().replace(getPackageName(), "");
                    if (summary.isEmpty()) {
                        summary = "主进程";
                    } else {
                        summary = "进程 " + summary;
                    }
                    // Each flag adds its own line, so an engine can show both the downloadOnly and
                    // the keep-alive markers.
                    if (engineItem.engine.downloadOnly) {
                        summary += "\ndownloadOnly";
                    }
                    if (engineItem.engine.keepAlive) {
                        summary += "\n引擎保活";
                    }
                    viewHolder.summaryView.setText(summary);
                    // Destroys the engine by its appId, then refreshes twice so the list shows the
                    // engine as gone.
                    viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            EngineManager.getInstance().destroyEngine(engineItem.engine.appId);
                            doubleRefresh();
                        }
                    });
                    break;
                case 2:
                    final ProcessItem processItem =(ProcessItem) item;
                    viewHolder.titleView.setText(processItem.processName);
                    // For example, pid 1234 with a state shows "pid: 1234" followed by the state's
                    // enum name.
                    StringBuilder summaryText = new StringBuilder("pid: " + processItem.pid);
                    if (processItem.state != null) {
                        summaryText.append(" " + processItem.state.name());
                    }
                    // The main-process and current-process markers are checked separately, so a
                    // single row can show both.
                    if (MMPProcess.MAIN == MMPProcess.getProcessByName(processItem.processName)) {
                        summaryText.append("\n 主进程");
                    }
                    if (TextUtils.equals(MMPProcess.getCurrentProcessName(), processItem.processName)) {
                        summaryText.append("\n 当前进程");
                    }
                    viewHolder.summaryView.setText(summaryText);
                    viewHolder.actionButton.setText("杀死进程");
                    viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Killing runs on the background executor, so the refresh requested
                            // here can run before the kill finishes.
                            killProcess(processItem.processName, processItem.pid);
                            doubleRefresh();
                        }
                    });
                    break;
            }
        }

        /**
         * Holds the three views that bindItem fills for every row type.
         */
        private class ViewHolder {
            public TextView titleView;
            public TextView summaryView;
            public Button actionButton;
        }
    }
}
