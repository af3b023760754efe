package com.priratia.xgfe.android.kmall.component.report;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.homepage.data.bean.GoodsStatisticData;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Where a view's reports go: the values that a page binds to a list (cid, categories, tab, bids)
 * through {@link #with(View)}, found from any view inside it, and else the cid of the page that
 * shows it.
 */
public final class ReportBuilder {

    private static final ReportBuilder INSTANCE = new ReportBuilder();

    private final Map<View, Map<String, Object>> boundValues = new WeakHashMap<>();

    /** A view made for a list before the list holds it, and that list: its reports find the list's values. */
    private final Map<View, WeakReference<View>> hosts = new WeakHashMap<>();

    private ReportBuilder() {
    }

    public static ReportBuilder getInstance() {
        return INSTANCE;
    }

    public static ReportBuilder get() {
        return INSTANCE;
    }

    /** Starts a binding of report values to {@code view}; {@link Binding#start()} keeps them. */
    public Binding with(View view) {
        return new Binding(view);
    }

    /**
     * The cid bound to the view or a list holding it, else the page cid of the activity showing
     * it; null when neither names one.
     */
    @Nullable
    public String getCid(View view) {
        Object bound = findValue(view, "cid");
        if (bound != null && !TextUtils.isEmpty(bound.toString())) {
            return bound.toString();
        }
        Context context = view.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof BaseActivity ? ((BaseActivity) context).getPageCid() : null;
    }

    /** The cid that a click on the view is reported under. */
    @Nullable
    public String getReportKey(View view) {
        return getCid(view);
    }

    public Long getCat1Id(View view, Long defaultValue) {
        Object value = findValue(view, "cat1_id");
        return value instanceof Long ? (Long) value : defaultValue;
    }

    public Long getCat2Id(View view, Long defaultValue) {
        Object value = findValue(view, "cat2_id");
        return value instanceof Long ? (Long) value : defaultValue;
    }

    /** The statistic data that was sent for the view or a list holding it; null when none. */
    @Nullable
    public GoodsStatisticData getStatisticData(View view) {
        Object value = findValue(view, "statistic_data");
        return value instanceof GoodsStatisticData ? (GoodsStatisticData) value : null;
    }

    /** The first-level category id: the card's own when it has one, else the list's. */
    public Long resolveFirstId(View view, Long ownId) {
        return ownId != null ? ownId : getCat1Id(view, null);
    }

    /** The second-level category id: the card's own when it has one, else the list's. */
    public Long resolveSecondId(View view, Long ownId) {
        return ownId != null ? ownId : getCat2Id(view, null);
    }

    /** The card's position in its list as the adapter counts it, else {@code index}. */
    public int resolveIndex(View view, int index) {
        return getCsuPosition(view, index);
    }

    /**
     * The adapter position of the list item that holds the view (the item itself or a view
     * inside it), else {@code defaultValue}.
     */
    public int getCsuPosition(View view, int defaultValue) {
        View current = view;
        while (current != null) {
            ViewParent parent = current.getParent();
            if (parent instanceof RecyclerView) {
                int position = ((RecyclerView) parent).getChildAdapterPosition(current);
                return position == RecyclerView.NO_POSITION ? defaultValue : position;
            }
            current = parent instanceof View ? (View) parent : null;
        }
        return defaultValue;
    }

    public String getCardCsuIndex(View view, String defaultValue) {
        String value = getStringValue(view, "card_csu_index");
        return value == null ? defaultValue : value;
    }

    @Nullable
    public String getRefer(View view) {
        return getStringValue(view, "refer");
    }

    @Nullable
    public String getPreCid(View view) {
        return getStringValue(view, "pre_cid");
    }

    @Nullable
    public String getParentCid(View view) {
        return getStringValue(view, "parent_cid");
    }

    @Nullable
    public String getPageId(View view) {
        return getStringValue(view, "page_id");
    }

    /** How long, in ms, the list holding the view has been bound; {@code defaultValue} when it isn't. */
    public String getStayTime(View view, String defaultValue) {
        Object start = findValue(view, "start_time");
        return start instanceof Long ? String.valueOf(SystemClock.elapsedRealtime() - (Long) start) : defaultValue;
    }

    /** Report values of one view itself, as a card keeps what it sent. */
    public Binding forView(View view) {
        return new Binding(view);
    }

    /** A text value bound under {@code key} ("tab_name", "exposure_bid", "click_bid" ...), else null. */
    @Nullable
    public String getStringValue(View view, String key) {
        Object value = findValue(view, key);
        return value == null ? null : value.toString();
    }

    /** The value bound under {@code key} to the nearest of the view and its parents that has one. */
    private Object findValue(View view, String key) {
        synchronized (boundValues) {
            View current = view;
            while (current != null) {
                Map<String, Object> values = boundValues.get(current);
                if (values != null && values.containsKey(key)) {
                    return values.get(key);
                }
                ViewParent parent = current.getParent();
                WeakReference<View> host = hosts.get(current);
                current = parent instanceof View ? (View) parent : host == null ? null : host.get();
            }
            return null;
        }
    }

    /** Report values for one view; a later binding of the same view adds to or replaces them. */
    public final class Binding {
        private final View view;
        private final Map<String, Object> values = new HashMap<>();

        Binding(View view) {
            this.view = view;
        }

        public Binding cid(String cid) {
            values.put("cid", cid);
            return this;
        }

        public Binding cat1Id(long cat1Id) {
            values.put("cat1_id", cat1Id);
            return this;
        }

        public Binding cat2Id(long cat2Id) {
            values.put("cat2_id", cat2Id);
            return this;
        }

        public Binding tabName(String tabName) {
            values.put("tab_name", tabName);
            return this;
        }

        public Binding exposureBid(String bid) {
            values.put("exposure_bid", bid);
            return this;
        }

        public Binding clickBid(String bid) {
            values.put("click_bid", bid);
            return this;
        }

        /** Keeps the statistic data sent for the view, which its later reports read back. */
        public void send(GoodsStatisticData statisticData) {
            values.put("statistic_data", statisticData);
            keep();
        }

        public void start() {
            values.put("start_time", SystemClock.elapsedRealtime());
            keep();
        }

        private void keep() {
            synchronized (boundValues) {
                Map<String, Object> current = boundValues.get(view);
                if (current == null) {
                    current = new HashMap<>();
                    boundValues.put(view, current);
                }
                current.putAll(values);
            }
        }
    }

    /** {@code view} reports with the values bound to {@code host} (a list that holds or will hold it) while it has no parent. */
    public void attachView(View view, View host) {
        synchronized (boundValues) {
            hosts.put(view, new WeakReference<>(host));
        }
    }
}
