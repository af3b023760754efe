package com.sankuai.meituan.mapsdk.maps.model;

/**
 * What a marker is to be made of: its id and position, and whether it may overlap other markers
 * and be left out of label placement. Each setter returns the options, so calls chain.
 */
public class MarkerOptions {
    private String id;
    private LatLng position;
    private boolean allowOverlap;
    private boolean ignorePlacement;
    private boolean select;
    private boolean draggable;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;

    public MarkerOptions id(String id) {
        this.id = id;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions allowOverlap(boolean allowOverlap) {
        this.allowOverlap = allowOverlap;
        return this;
    }

    public MarkerOptions ignorePlacement(boolean ignorePlacement) {
        this.ignorePlacement = ignorePlacement;
        return this;
    }

    /** Whether the marker starts selected. */
    public MarkerOptions select(boolean select) {
        this.select = select;
        return this;
    }

    public boolean isSelect() {
        return select;
    }

    /** Whether a long press and a drag move the marker. */
    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public boolean isDraggable() {
        return draggable;
    }

    /** The info window's title and text. */
    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** The marker's image; none gives the map's default pin. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public boolean isAllowOverlap() {
        return allowOverlap;
    }

    public boolean isIgnorePlacement() {
        return ignorePlacement;
    }

    private boolean infoWindowAlwaysShow;
    private boolean viewInfoWindow = true;

    /** The id that the map finds an added marker by again; no option sets one, so none. */
    public String getGlobalId() {
        return null;
    }

    /** Rich text drawn as the marker's icon; null: the icon is an image. */
    public String getIconRichText() {
        return null;
    }

    public MarkerOptions infoWindowAlwaysShow(boolean infoWindowAlwaysShow) {
        this.infoWindowAlwaysShow = infoWindowAlwaysShow;
        return this;
    }

    public boolean isInfoWindowAlwaysShow() {
        return infoWindowAlwaysShow;
    }

    /** Whether the info window is a view over the map (else drawn by the engine). */
    public MarkerOptions viewInfoWindow(boolean viewInfoWindow) {
        this.viewInfoWindow = viewInfoWindow;
        return this;
    }

    public boolean isViewInfoWindow() {
        return viewInfoWindow;
    }
}
