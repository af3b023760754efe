/*
 * Checks that a GoodsCardBinder attached to a multi-item adapter reacts to subscribe notices
 * pushed through the shared GoodsCardViewModel subject. It stores the notice on the goods whose
 * csuCode matches and asks the adapter to redraw just that row. After retire() it reacts to
 * nothing. The adapter holds two goods items, and an observer records where each changed range
 * starts, so the test can see which rows were redrawn.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.resp.KMResSubscribeNoticeInfo;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.viewmodel.GoodsCardViewModel;
import com.priratia.xgfe.android.kmall.component.multiadapter.AdapterItem;
import com.priratia.xgfe.android.kmall.component.multiadapter.MultiItemRecyclerAdapter;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsCardBinderTest {

    /**
     * Minimal adapter item wrapping one goods. The test only watches change notifications, so it
     * never needs a view holder.
     */
    static class GoodsItem extends AdapterItem<KMGoodsCard.CsuGoodsCard> {
        GoodsItem(KMGoodsCard.CsuGoodsCard goods) {
            super(goods);
        }

        @Override
        public MultiItemRecyclerAdapter.ItemViewHolder<KMGoodsCard.CsuGoodsCard> createViewHolder(View itemView) {
            return null;
        }
    }

    /**
     * Only csuCode is set, because the assertions show that notices are matched to goods by this
     * code.
     */
    private static KMGoodsCard.CsuGoodsCard goods(long csuCode) {
        KMGoodsCard.CsuGoodsCard goods = new KMGoodsCard.CsuGoodsCard();
        goods.csuCode = csuCode;
        return goods;
    }

    private static KMResSubscribeNoticeInfo.Data notice(long csuCode, String text) {
        KMResSubscribeNoticeInfo.Data notice = new KMResSubscribeNoticeInfo.Data();
        notice.csuCode = csuCode;
        notice.noticeBtnText = text;
        return notice;
    }

    @Test
    public void aSubscribeAnswerRedrawsOnlyTheMatchingGoodsUntilThePageRetiresTheBinder() {
        KMGoodsCard.CsuGoodsCard first = goods(11L);
        KMGoodsCard.CsuGoodsCard second = goods(22L);
        MultiItemRecyclerAdapter adapter = new MultiItemRecyclerAdapter() {
            @Override
            public void buildItems() {
                appendItem(new GoodsItem(first));
                appendItem(new GoodsItem(second));
            }
        };
        new RecyclerView(RuntimeEnvironment.getApplication()).setAdapter(adapter);
        adapter.init();
        adapter.updateItems();
        List<Integer> redrawn = new ArrayList<>();
        // The observer is registered only after updateItems, so changes from the initial build are
        // not recorded. Each entry is the first position of one changed range.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                redrawn.add(positionStart);
            }
        });
        GoodsCardBinder binder = new GoodsCardBinder(RuntimeEnvironment.getApplication());
        binder.attachTo(adapter);

        // Notice 22 matches the second goods, appended at position 1, so the record is expected to
        // be [1] and the first goods keeps no notice. The stored notice is expected to have
        // noticeType 1, a value the helper never sets.
        GoodsCardViewModel.getInstance().goodsNoticeSubject.onNext(notice(22L, "已订阅"));
        assertEquals("[1]", redrawn.toString());
        assertNull(first.subscribeNotice);
        assertEquals("已订阅", second.subscribeNotice.noticeBtnText);
        assertEquals(1, second.subscribeNotice.noticeType);

        // After retire, a notice for the first goods must leave both the redraw record and that
        // goods untouched.
        binder.retire();
        GoodsCardViewModel.getInstance().goodsNoticeSubject.onNext(notice(11L, "已订阅"));
        assertEquals("[1]", redrawn.toString());
        assertNull(first.subscribeNotice);
    }
}
