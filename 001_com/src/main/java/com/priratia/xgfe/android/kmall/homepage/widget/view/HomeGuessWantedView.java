/*
 * Renders a home-feed card of recommended search words. bindData stores the card's GuessWantedInfo
 * and index, shows or hides the title image, and rebuilds the container with one styled TextView
 * per non-null word tag, obtained through viewPool. Each tag's name and reason are colored
 * separately. Tapping a tag updates the shared "search" statistics tags, routes to search and
 * reports a click. Exposure reporting keeps its reported flag on the GuessWantedInfo object
 * itself.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dianping.imagemanager.DPImageView;
import com.meituan.android.common.statistics.Statistics;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.changeskin.SkinHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.HomeReporter;
import com.priratia.xgfe.android.kmall.homepage.data.bean.HomeFeedData;
import com.priratia.xgfe.android.kmall.search.data.bean.GuessWantedInfo;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.meituan.android.common.ui.utils.ColorUtils;
import com.priratia.xgfe.android.kmall.utils.widget.CardPool;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;

import java.util.HashMap;
import java.util.Map;

public class HomeGuessWantedView extends LinearLayout implements Reportable {
    @BindView(R.id.iv_title_img)
    public DPImageView titleImg;
    @BindView(R.id.ly_guess_wanted_container)
    public LinearLayout guessWantedContainerLY;
    /**
     * Last bound card data. It stays null until bindData receives a non-null guessWanted, and
     * while it is null reportExposure does nothing and isReported returns false.
     */
    private GuessWantedInfo guessWanted;
    /**
     * Card position taken from the feed data and passed to every exposure and click report.
     */
    private int csuIndex;
    private CardPool<TextView> viewPool = new CardPool<>();

    public HomeGuessWantedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public HomeGuessWantedView(Context context, AttributeSet attrs){
        super(context, attrs);
        initView();
    }

    public HomeGuessWantedView(Context context) {
        super(context);
        initView();
    }

    /**
     * Inflates the layout into this view itself (attachToRoot true), so ButterKnife.bind can then
     * find titleImg and the container among its children; every constructor calls this.
     */
    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.item_home_guess_wanted, this, true);
        ButterKnife.bind(this);
    }

    public void bindData(HomeFeedData data){
        // Null data, or a card without guessWanted, is ignored, leaving the previous content,
        // index and report state in place.
        if(null == data || null == data.guessWanted){
            return;
        }
        guessWanted = data.guessWanted;
        csuIndex = data.csuIndex;
        bindTitleImage(data.guessWanted);
        bindRecommendWords(data.guessWanted);
    }

    private void bindTitleImage(GuessWantedInfo guessWantedInfo){
        // A null or empty image URL hides the image with GONE so it takes no space in the layout.
        if(!TextUtils.isEmpty(guessWantedInfo.titleImg)){
            titleImg.setVisibility(VISIBLE);
            titleImg.setImage(guessWantedInfo.titleImg);
        }else{
            titleImg.setVisibility(GONE);
        }
    }

    private void bindRecommendWords(GuessWantedInfo guessWantedInfo){
        // Old tag views are removed on every bind, so the container shows only the current list.
        guessWantedContainerLY.removeAllViews();
        viewPool.recycle(guessWantedContainerLY, TextView.class);
        if(!ListUtils.isEmpty(guessWantedInfo.recommendWordList)){
            for (GuessWantedInfo.RecommendWordTag tag : guessWantedInfo.recommendWordList){
                // Null entries are skipped, so fewer views than list entries may be added.
                if(null == tag){
                    continue;
                }
                // createTagView is the factory handed to the pool for building a view for this
                // tag.
                TextView view = viewPool.obtain(getContext(), () -> createTagView(tag));
                guessWantedContainerLY.addView(view);
            }
        }
    }

    public final TextView createTagView(GuessWantedInfo.RecommendWordTag tag){
        return buildTagView(tag);
    }

    private TextView buildTagView(final GuessWantedInfo.RecommendWordTag recommendWordTag){
        TextView tagView = new TextView(getContext());
        tagView.setText(buildTagText(recommendWordTag.name,
                recommendWordTag.nameTextColor, recommendWordTag.reason, recommendWordTag.reasonTextColor));
        // Sizes are in dp and converted to pixels: 8dp vertical and 10dp horizontal padding, and a
        // 10dp top margin between stacked tags, each tag filling the container width.
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        int verticalPadding = DensityUtils.dp2px(getContext(), 8);
        int horizontalPadding = DensityUtils.dp2px(getContext(), 10);
        tagView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        tagView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = DensityUtils.dp2px(getContext(), 10);
        tagView.setLayoutParams(layoutParams);
        // A server-supplied color is applied to the default tag shape with a 16dp radius; without
        // one the plain drawable is used.
        if (!TextUtils.isEmpty(recommendWordTag.bgColor)) {
            SkinHelper.applyBackground(tagView, recommendWordTag.bgColor, R.drawable.shape_search_recommend_word_tag_bg, DensityUtils.dp2px(getContext(), 16));
        } else {
            tagView.setBackgroundResource(R.drawable.shape_search_recommend_word_tag_bg);
        }
        tagView.setIncludeFontPadding(false);
        // Long texts stay on one line and are cut with an ellipsis at the end.
        tagView.setSingleLine(true);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        // The listener captures this tag, so a click acts on the tag this view was built for.
        tagView.setOnClickListener(v -> onTagClick(recommendWordTag, v));
        return tagView;
    }

    public final void onTagClick(GuessWantedInfo.RecommendWordTag recommendWordTag, View view){
        trackAndRouteSearch(recommendWordTag);
    }

    private void trackAndRouteSearch(GuessWantedInfo.RecommendWordTag recommendWordTag){
        // Reuses the channel's existing "search" tag map when there is one, otherwise starts a new
        // map. The three keys below overwrite earlier values before the map is written back, and
        // this happens before routing and the click report.
        Map<String, Object> tags = Statistics.getChannel().getTag("search");
        if (tags == null) {
            tags = new HashMap<>();
        }
        tags.put("source_from", "首页Feed推荐词卡片");
        tags.put("keyword", recommendWordTag.word);
        tags.put("trigger", "homefeed_rcmd");
        Statistics.getChannel().updateTag("search", tags);
        XGRouterHelps.getInstance().routeToSearch(getContext(), recommendWordTag, "homefeed_rcmd", 3);
        HomeReporter.reportClick(this, csuIndex, recommendWordTag.word, recommendWordTag.reason, "dailybuy");
    }

    // Name and reason are joined with a space, each part colored separately.
    private SpannableString buildTagText(String nameText, String nameTextColor, String reasonText, String reasonTextColor) {
        // nameLength is the end of the name span and reasonLength is the end of the reason span,
        // not its length. For example, name "Milk" and reason "hot" give the text "Milk hot", a
        // name span of 0–4 and a reason span of 4–8. With no name, the reason span starts at 0 and
        // covers the leading space. With neither, the text is empty and no span is set.
        int nameLength = 0;
        int reasonLength = 0;
        String text = "";
        if (!TextUtils.isEmpty(nameText)) {
            text += nameText;
            nameLength = nameText.length();
        }
        if(!TextUtils.isEmpty(reasonText)){
            reasonText = " " + reasonText;
            text += reasonText;
            reasonLength = reasonText.length() + nameLength;
        }
        SpannableString spannable = new SpannableString(text);
        int defaultNameTextColor = ContextCompat.getColor(getContext(), R.color.color_191919);
        if (nameLength != 0) {
            // The color string is parsed with the resource color passed as the fallback value.
            int textColor = ColorUtils.parseColor(nameTextColor, defaultNameTextColor);
            spannable.setSpan(new ForegroundColorSpan(textColor), 0, nameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int defaultReasonTextColor = ContextCompat.getColor(getContext(), R.color.color_ff3b0a);
        if (reasonLength != 0) {
            int textColor = ColorUtils.parseColor(reasonTextColor, defaultReasonTextColor);
            spannable.setSpan(new ForegroundColorSpan(textColor), nameLength, reasonLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * The flag is set before the loop and is stored on the data object. Rebinding the same
     * GuessWantedInfo therefore does not repeat the reports, while newly bound data starts
     * unreported. Each non-null tag yields one exposure report with its word and reason.
     */
    @Override
    public void reportExposure() {
        // Exposure is reported only once per data item.
        if(guessWanted != null && ListUtils.notEmpty(guessWanted.recommendWordList) && !isReported()){
            guessWanted.reported = true;
            for (GuessWantedInfo.RecommendWordTag tag : guessWanted.recommendWordList){
                if (tag == null) {
                    continue;
                }
                HomeReporter.reportExpose(this, csuIndex, tag.word, tag.reason, "dailybuy");
            }
        }
    }

    @Override
    public boolean isReported() {
        // Returns false whenever no card data has been bound.
        return guessWanted != null && guessWanted.reported;
    }
}
