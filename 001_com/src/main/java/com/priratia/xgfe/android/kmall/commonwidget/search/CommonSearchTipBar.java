/*
 * Shows a search-box hint that either turns through preset search words or, when there are none,
 * shows a plain hint text. Construction inflates getLayout(), finds the views in initViews and
 * subscribes to the presenter's preset stream; each emission goes to setData and then to
 * applyData, which chooses between the word list and the hint. Attaching to a window subscribes
 * again and calls refreshTips, which asks for words only for a logged-in user. The style state
 * (redSkin, textColor, selection) is stamped onto the words each time adapter items are built. The
 * list's scroll callbacks keep currentWord in step with the word on show.
 */
package com.priratia.xgfe.android.kmall.commonwidget.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.changeskin.SkinColorUtils;
import com.priratia.xgfe.android.kmall.commonwidget.AutoScrollRecyclerView;
import com.priratia.xgfe.android.kmall.component.multiadapter.AdapterItem;
import com.priratia.xgfe.android.kmall.homepage.widget.PresetSearchWordItem;
import com.priratia.xgfe.android.kmall.repo.http.search.KMResPresetSearch;
import com.priratia.xgfe.android.kmall.search.SearchReporter;
import com.priratia.xgfe.android.kmall.usercenter.model.UserModel;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.squareup.picasso.Picasso;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * 搜索框提示词，用于搜索框
 */
public class CommonSearchTipBar extends FrameLayout implements AutoScrollRecyclerView.AutoScrollListener {
    /**
     * Every method here that branches on PatchProxy.isSupport with this field runs
     * PatchProxy.accessDispatch instead of its own body when isSupport returns true.
     */
    public static ChangeQuickRedirect quickRedirect;
    private ImageView searchIconView;
    private AutoScrollRecyclerView wordListView;
    private TextView hintView;
    private View tipBarView;

    /**
     * Created in subscribeToPresets during construction, so bindPresets and refreshTips can use it
     * on every later call.
     */
    private PresetSearchPresenter presenter;
    /**
     * Subscription to presenter.presetData; on each attach the old one is unsubscribed and
     * replaced.
     */
    private Subscription presetSubscription;
    /**
     * The same list object as the last data.wordList, not a copy; the scroll callbacks index into
     * it and showHint empties it in place.
     */
    private List<KMResPresetSearch.PresetSearchWord> words;
    /**
     * Word on show, set by the scroll callbacks and nulled by showHint; getCurrentWord builds and
     * caches a word when this is null.
     */
    private KMResPresetSearch.PresetSearchWord currentWord;
    private String searchSource;
    /**
     * Category ids sent to loadPresetWords and stamped onto the word getCurrentWord returns;
     * either may be null.
     */
    private Long cat1Id;
    private Long cat2Id;
    private boolean redSkin;
    private String textColor;
    private String searchIconUrl;
    /**
     * The base class only stores, saves and restores these three colors; the subclass uses them
     * for its button.
     */
    protected String searchButtonTextColor;
    protected String searchButtonBgColor;
    protected String searchBorderColor;

    public CommonSearchTipBar(Context context) {
        // Both shorter constructors end in the three-argument one, so inflation and subscription
        // happen once, whichever constructor is used.
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "75c90a583a0456d7d4d26ca5ac247401", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "75c90a583a0456d7d4d26ca5ac247401");
        }
    }

    public CommonSearchTipBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "5467a30a707aef12af9ca4613777aa83", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "5467a30a707aef12af9ca4613777aa83");
        }
    }

    public CommonSearchTipBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "7a76afe54f463e957c6b353d28150906", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, quickRedirect, false, "7a76afe54f463e957c6b353d28150906");
        } else {
            // getLayout and initViews can be overridden, and they run here, before a subclass's
            // own constructor body and field initializers; initViews must follow inflation because
            // it looks up views in the inflated layout.
            LayoutInflater.from(context).inflate(getLayout(), this);
            initViews();
            subscribeToPresets();
        }
    }

    @Override public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "e43c01ba662c5b9a5efd92d1dae74cde", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "e43c01ba662c5b9a5efd92d1dae74cde");
        } else {
            super.onAttachedToWindow();
            // The words stream ends at each detach, so each attach subscribes again.
            presetSubscription.unsubscribe();
            // The new subscription is in place before refreshTips asks the presenter to load.
            presetSubscription = bindPresets();
            refreshTips();
        }
    }

    /**
     * 对应{@link #onRestoreInstanceState}
     * 保存当前的红肤状态
     */
    @Override public Parcelable onSaveInstanceState() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d6d31b2b220d48f6aa04ea2ad24254e3", 4611686018427387904L)) {
            return (Parcelable) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d6d31b2b220d48f6aa04ea2ad24254e3");
        }
        // Wraps the superclass state with the style fields under fixed keys that
        // onRestoreInstanceState reads back, so the two key sets must match; words and currentWord
        // are not saved, and the next attach reloads words.
        Bundle bundle = new Bundle();
        bundle.putParcelable("super_data", super.onSaveInstanceState());
        bundle.putBoolean("redSkin", redSkin);
        bundle.putString("textColor", textColor);
        bundle.putString("search_Icon", searchIconUrl);
        bundle.putString("search_button_text_color", searchButtonTextColor);
        bundle.putString("search_button_bg_color", searchButtonBgColor);
        bundle.putString("search_border_color", searchBorderColor);
        return bundle;
    }

    /**
     * 当onSaveInstanceState返回null，则不会走该方法
     */
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, quickRedirect, false, "2829468e620fc0a1ccf1761445c40c14", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, quickRedirect, false, "2829468e620fc0a1ccf1761445c40c14");
        } else {
            // Assumes state is the Bundle built by onSaveInstanceState. Fields are only assigned
            // here; the views show them when setSelected or setStyle runs or when items are next
            // built.
            Bundle bundle = (Bundle) state;
            Parcelable superSate = bundle.getParcelable("super_data");
            redSkin = bundle.getBoolean("redSkin", false);
            //当bundle中没有找到该key时，默认为null，而不是""
            textColor = bundle.getString("textColor", null);
            searchIconUrl = bundle.getString("search_Icon", null);
            searchButtonTextColor = bundle.getString("search_button_text_color", null);
            searchButtonBgColor = bundle.getString("search_button_bg_color", null);
            searchBorderColor = bundle.getString("search_border_color", null);
            super.onRestoreInstanceState(superSate);
        }
    }

    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "543cfc0c7413bd384b8d275139aec7ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "543cfc0c7413bd384b8d275139aec7ef");
        } else {
            searchIconView = (ImageView) findViewById(R.id.iv_search_icon);
            wordListView = (AutoScrollRecyclerView) findViewById(R.id.rv_word_list);
            hintView = (TextView) findViewById(R.id.tv_hint);
            tipBarView = findViewById(R.id.view_search_tip_bar);
            // With touch turned off, only auto-scroll moves the list, and this bar receives its
            // position callbacks.
            wordListView.setupSnapHelper(0);
            wordListView.setTouchAllowed(false);
            wordListView.setAutoScrollInterface(this);
        }
    }

    private void subscribeToPresets() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "f0435826096d94f1ff2b9a7b793cafbb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "f0435826096d94f1ff2b9a7b793cafbb");
        } else {
            presenter = new PresetSearchPresenter();
            presetSubscription = bindPresets();
        }
    }

    /**
     * Sends each emission of presenter.presetData through RxLogger.wrap to setData, tied to this
     * view's lifetime by bindView.
     */
    private Subscription bindPresets() {
        return presenter.presetData.asObservable()
                .compose(RxLifecycleAndroid.bindView(this))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(RxLogger.wrap(this::setData));
    }

    /**
     * Does nothing until initViews has found hintView. A logged-out user gets the plain hint at
     * once through applyData(null); otherwise the presenter is asked to load words for cat1Id and
     * cat2Id.
     */
    public void refreshTips() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "124abe26cf32deee27b0394944763e35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "124abe26cf32deee27b0394944763e35");
        } else if (hintView != null) {
            if (!UserModel.getInstance().isLogin()) {
                applyData(null);
            } else {
                presenter.loadPresetWords(cat1Id, cat2Id);
            }
        }
    }

    /**
     * Null data, or a wordList that ListUtils.isEmpty reports as empty, shows the plain hint.
     * Otherwise the hint is hidden and the list scrolls at data.formatInterval(). words is
     * assigned before the empty check, so in the empty case showHint clears that same list.
     */
    private void applyData(KMResPresetSearch.Data data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, "2506d2f6dd5479dd5dc7d4e567d3d37c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect, false, "2506d2f6dd5479dd5dc7d4e567d3d37c");
        } else if (wordListView != null) {
            if (data == null) {
                showHint();
            } else {
                List<KMResPresetSearch.PresetSearchWord> wordList = data.wordList;
                words = wordList;
                if (ListUtils.isEmpty(wordList)) {
                    showHint();
                } else {
                    hintView.setVisibility(View.GONE);
                    wordListView.setVisibility(View.VISIBLE);
                    wordListView.setAutoScrollInterval(data.formatInterval());
                    List<AdapterItem> list = toAdapterItems(wordList);
                    wordListView.setData(list);
                }
            }
        }
    }

    /**
     * Empties the list's data and nulls currentWord, so getCurrentWord falls back to a newly
     * created word and applyTextColor finds no words to restyle.
     */
    private void showHint() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b9eec1f1c13dead8952f23b124360955", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b9eec1f1c13dead8952f23b124360955");
        } else {
            hintView.setVisibility(View.VISIBLE);
            wordListView.setVisibility(View.GONE);
            wordListView.setData(null);
            currentWord = null;
            if (words != null) {
                words.clear();
            }
        }
    }

    /**
     * Words are changed in place, so every item reflects the bar's style at build time. For
     * example, with redSkin false, textColor null and the bar selected, each word gets
     * redSkin=false, textColor=null and selected=true before being wrapped.
     */
    private List<AdapterItem> toAdapterItems(List<KMResPresetSearch.PresetSearchWord> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, quickRedirect, false, "10f528ccae94f979669cc949adee22ff", 4611686018427387904L)) {
            return (List<AdapterItem>) PatchProxy.accessDispatch(new Object[]{list}, this, quickRedirect, false, "10f528ccae94f979669cc949adee22ff");
        }
        List<AdapterItem> items = new ArrayList<>();
        for (KMResPresetSearch.PresetSearchWord word : list) {
            word.redSkin = redSkin;
            word.textColor = textColor;
            word.selected = isSelected();
            items.add(new PresetSearchWordItem(word));
        }
        return items;
    }

    @Override
    public void setSelected(boolean selected) {
        if (PatchProxy.isSupport(new Object[]{selected ? (byte) 1 : (byte) 0}, this, quickRedirect, false, "f867ac89e7a5c1354bdbd9ad2860020b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{selected ? (byte) 1 : (byte) 0}, this, quickRedirect, false, "f867ac89e7a5c1354bdbd9ad2860020b");
        } else {
            // super.setSelected runs first so that isSelected() already returns the new value when
            // applyTextColor rebuilds the items. A selected bar uses the dark icon and a 999999
            // hint; an unselected one takes the custom icon and colour from applyDefaultStyle.
            super.setSelected(selected);
            applyTextColor(textColor);
            if (selected) {
                searchIconView.setImageResource(R.drawable.ab_search_icon_dark);
                hintView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_999999));
            } else {
                applyDefaultStyle();
            }
        }
    }

    private void applyDefaultStyle() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "31c15dfeba0fee8d9a72f095e298e509", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "31c15dfeba0fee8d9a72f095e298e509");
        } else {
            // A non-empty searchIconUrl is loaded with Picasso, which shows the dark icon while
            // loading and on error; otherwise the dark icon is set directly.
            if (!TextUtils.isEmpty(searchIconUrl)) {
                Picasso.with(getContext()).load(searchIconUrl)
                        .placeholder(getDefSearchIconRes()).error(getDefSearchIconRes())
                        .into(searchIconView);
            } else {
                searchIconView.setImageResource(R.drawable.ab_search_icon_dark);
            }
            if (!TextUtils.isEmpty(textColor)) {
                SkinColorUtils.setTextColor(getContext(), hintView, textColor, R.color.color_999999);
            } else {
                // With no custom color, red skin uses 666666 and the default is 999999. With a
                // custom color, SkinColorUtils falls back to 999999.
                hintView.setTextColor(ContextCompat.getColor(getContext(), redSkin ? R.color.color_666666 : R.color.color_999999));
            }
        }
    }

    /**
     * 获取搜索框默认Icon 资源
     */
    private int getDefSearchIconRes() {
        // Serves as both the Picasso placeholder and the error image.
        return R.drawable.ab_search_icon_dark;
    }

    /**
     * Sets redSkin, which later item builds and applyDefaultStyle read; the hint gets a colour
     * state list, so its colour follows the view's state.
     */
    public void applyRedSkin() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "cc9514604a053d931242bb107e80753d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "cc9514604a053d931242bb107e80753d");
        } else {
            redSkin = true;
            hintView.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.ab_search_text_color));
            searchIconView.setImageResource(R.drawable.ab_search_icon_dark);
            applyTextColor((String) null);
        }
    }

    /**
     * 自定义内容提示搜索框样式
     */
    public void setStyle(String replacedColor, String iconUrl) {
        if (PatchProxy.isSupport(new Object[]{replacedColor, iconUrl}, this, quickRedirect, false, "a3546b85e3b778127f088bd172146054", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{replacedColor, iconUrl}, this, quickRedirect, false, "a3546b85e3b778127f088bd172146054");
        } else {
            // The new values are stored before setSelected(isSelected()), so the current selection
            // state is redrawn with them.
            textColor = replacedColor;
            searchIconUrl = iconUrl;
            setSelected(isSelected());
            applyTextColor(replacedColor);
        }
    }

    /**
     * 自定义搜索框控件色值设置
     *
     * @param replacedColor         搜索框字体颜色
     * @param searchIconUrl         搜索框icon
     * @param searchButtonTextColor 搜索按钮字体颜色
     * @param searchButtonBgColor   搜索按钮背景色
     * @param searchBorderColor     搜索框边框色
     */
    public void setSkinColors(String replacedColor, String searchIconUrl,
                              String searchButtonTextColor, String searchButtonBgColor,
                              String searchBorderColor) {
        // 空实现，子类实现
    }

    private void applyTextColor(String color) {
        if (PatchProxy.isSupport(new Object[]{color}, this, quickRedirect, false, "7ff91a4c3e1f1d367307fee843d8d7a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{color}, this, quickRedirect, false, "7ff91a4c3e1f1d367307fee843d8d7a0");
        } else if (wordListView != null && ListUtils.isNotEmpty(words)) {
            for (KMResPresetSearch.PresetSearchWord word : words) {
                word.textColor = color;
                word.redSkin = redSkin;
                word.selected = isSelected();
            }
            wordListView.setItems(toAdapterItems(words), true);
        }
    }

    public void setSearchSource(String source) {
        searchSource = source;
    }

    /**
     * Set these before an attach or refreshTips so that loads use them; getCurrentWord reads them
     * on each call.
     */
    public void setCat1Id(Long cat1Id) {
        this.cat1Id = cat1Id;
    }

    public void setCat2Id(Long cat2Id) {
        this.cat2Id = cat2Id;
    }

    public void setCategoryIds(Long cat1Id, Long cat2Id) {
        this.cat1Id = cat1Id;
        this.cat2Id = cat2Id;
    }

    public void setTipBarClickListener(OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, quickRedirect, false, "6658393a42614b3fbb46489c7867b4c3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, quickRedirect, false, "6658393a42614b3fbb46489c7867b4c3");
        } else {
            // The listener goes on the inner view_search_tip_bar view, not on this FrameLayout.
            tipBarView.setOnClickListener(listener);
        }
    }

    public KMResPresetSearch.PresetSearchWord getCurrentWord() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "56d237c6bbc296f88edc6019d6fa59f9", 4611686018427387904L)) {
            return (KMResPresetSearch.PresetSearchWord) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "56d237c6bbc296f88edc6019d6fa59f9");
        }
        // An existing word gets the current category ids. When there is none, a new word built
        // from the ids is cached, so repeated calls return the same object until a scroll callback
        // or showHint replaces it.
        if (currentWord != null) {
            currentWord.cat1Id = cat1Id;
            currentWord.cat2Id = cat2Id;
        } else {
            currentWord = KMResPresetSearch.PresetSearchWord.create(cat1Id, cat2Id);
        }
        return currentWord;
    }

    @Override
    public void onPositionChanged(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, quickRedirect, false, "5309c36118aa58dcc9ff5743bd797b12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, quickRedirect, false, "5309c36118aa58dcc9ff5743bd797b12");
        } else {
            // When auto-scroll moves to a new position, the word there becomes current, its index
            // records the position, and a view is reported with searchSource.
            currentWord = ListUtils.get(words, position, null);
            currentWord.index = position;
            SearchReporter.reportPresetWordView(this, searchSource, currentWord);
        }
    }

    @Override
    public void onPositionSettled(int position) {
        if (PatchProxy.isSupport(new Object[]{position}, this, quickRedirect, false, "46d4d611ba71198c9b43265baf221732", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{position}, this, quickRedirect, false, "46d4d611ba71198c9b43265baf221732");
        } else {
            // Only keeps currentWord in step with the position; unlike onPositionChanged, it sets
            // no index and reports nothing.
            currentWord = ListUtils.get(words, position, null);
        }
    }

    public int getLayout() {
        // Read inside the constructor, before subclass fields are initialized, so an override must
        // not depend on them.
        return R.layout.layout_common_search_tip_bar;
    }

    /**
     * Final, so it stays the single entry point that the preset subscription calls.
     */
    public final void setData(KMResPresetSearch.Data data) {
        applyData(data);
    }

    /**
     * Starts the words' carousel again from the word on show (e.g. when the page gets the focus
     * back); with no words there is nothing to turn.
     */
    public void startCarousel() {
        if (wordListView != null && ListUtils.isNotEmpty(words)) {
            wordListView.setItems(toAdapterItems(words), true);
        }
    }

}
