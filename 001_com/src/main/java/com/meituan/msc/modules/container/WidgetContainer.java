package com.meituan.msc.modules.container;

import java.util.Map;

/**
 * A container that shows a mini program as a widget inside another page: its widget parameters, and
 * reloading it after a load error.
 */
public interface WidgetContainer extends ContainerView {
    Map<String, Object> getWidgetParams();

    void reloadWidget();
}
