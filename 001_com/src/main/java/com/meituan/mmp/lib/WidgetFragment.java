package com.meituan.mmp.lib;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A mini-program widget embedded in a host screen: it opens the page that its URL names, takes the
 * host's initial and later data, and hands the host the events that it registered for. The
 * mini-program's JavaScript engine does not run here, so the widget shows its page path and its
 * latest data.
 */
public class WidgetFragment extends Fragment {
    public static final String ARG_URL = "widgetUrl";

    public interface EventListener {
        void onEvent(String event, String data);
    }

    private final List<String> pages = new ArrayList<>();
    private Map<String, Object> initialData;
    private Map<String, Object> data;
    private Set<String> events = Collections.emptySet();
    private EventListener eventListener;
    private TextView view;

    public static WidgetFragment newInstance(Uri url, Bundle args) {
        WidgetFragment fragment = new WidgetFragment();
        Bundle arguments = args == null ? new Bundle() : new Bundle(args);
        arguments.putString(ARG_URL, url == null ? null : url.toString());
        fragment.setArguments(arguments);
        return fragment;
    }

    /** The page of the widget URL's targetPath, then any pages opened from it. */
    public List<String> getPages() {
        if (pages.isEmpty() && getArguments() != null && getArguments().getString(ARG_URL) != null) {
            String target = Uri.parse(getArguments().getString(ARG_URL)).getQueryParameter("targetPath");
            pages.add(target == null ? "" : target);
        }
        return pages;
    }

    public void setInitialData(Map<String, Object> initialData) {
        this.initialData = initialData;
        this.data = initialData;
    }

    public Map<String, Object> getData() {
        return data;
    }

    /** Data from the host for the widget's page. */
    public void sendData(Map<String, Object> data) {
        this.data = data;
        show();
    }

    /** Closes the top page; the widget's first page stays. */
    public void navigateBack() {
        List<String> stack = getPages();
        if (stack.size() > 1) {
            stack.remove(stack.size() - 1);
            show();
        }
    }

    public void registerEvents(Set<String> events, EventListener listener) {
        this.events = new HashSet<>(events);
        this.eventListener = listener;
    }

    /** An event from the widget's page reaches the host only when the host registered for it. */
    public boolean dispatchEvent(String event, String eventData) {
        if (eventListener == null || !events.contains(event)) {
            return false;
        }
        eventListener.onEvent(event, eventData);
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new TextView(inflater.getContext());
        show();
        return view;
    }

    private void show() {
        if (view != null) {
            List<String> stack = getPages();
            String page = stack.isEmpty() ? "" : stack.get(stack.size() - 1);
            view.setText(page + (data == null ? "" : "\n" + data));
        }
    }
}
