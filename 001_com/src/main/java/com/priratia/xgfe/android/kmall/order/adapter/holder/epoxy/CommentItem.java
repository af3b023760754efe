/*
 * Renders an order comment row whose hint and text can change after binding, through two optional
 * streams. bind copies the click listener to the holder and sets the static hint. It then drops
 * any subscriptions the holder still carries from an earlier model and subscribes to hintSource
 * and hintRelay on the main thread. Values from hintSource replace the hint; values from hintRelay
 * replace the text and are also passed to textCallback. Both unbind and bind cancel the two
 * subscriptions, so a recycled holder does not keep receiving updates meant for another model.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.jakewharton.rxrelay.PublishRelay;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import rx.Subscription;
import rx.functions.Action1;

@EpoxyModelClass(layout = R.layout.item_order_comment)
public abstract class CommentItem extends EpoxyModelWithHolder<CommentItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only this attribute lacks DoNotHash. Changing any of the other four alone does not make
     * Epoxy treat the model as changed.
     */
    @EpoxyAttribute
    public View.OnClickListener clickListener;
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    public String hint;
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    public RelayHolder<String> hintSource;
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    public PublishRelay<String> hintRelay;
    /**
     * updateText calls this directly after setting the text, so it must be non-null whenever
     * hintRelay is set.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    public Action1<String> textCallback;

    public CommentItem() {
    }

    @Override
    public void bind(Holder holder) {
        Object[] objArr = {holder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "92f55a82bab703d0b7366e6dc5acf102", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "92f55a82bab703d0b7366e6dc5acf102");
            return;
        }
        super.bind(holder);
        holder.clickListener = clickListener;
        // Both lambdas below capture this local, so every later update goes to the view this
        // holder had at bind time.
        TextView tvComment = holder.tvComment;
        tvComment.setHint(hint);
        // A holder can come back from recycling still subscribed for a previous model. Clearing
        // first stops two models from writing into the same TextView.
        clearSubscriptions(holder);
        if (hintSource != null){
            // mainThreadTransformer moves delivery onto the main thread, where the TextView may be
            // touched. For example, if hintSource emits "Add a note", that value replaces the
            // static hint set above.
            holder.hintSubscription = hintSource.asObservable().compose(RxSchedulers.mainThreadTransformer()).subscribe(RxLogger.wrap(hint -> updateHint(tvComment, hint)));
        }
        if (hintRelay != null){
            holder.textSubscription = hintRelay.compose(RxSchedulers.mainThreadTransformer()).subscribe(RxLogger.wrap(text -> updateText(tvComment, text)));
        }
    }

    @Override
    public void unbind(Holder holder) {
        super.unbind(holder);
        // Cancelling here releases the relays' references to the lambdas, which hold tvComment and
        // this model.
        clearSubscriptions(holder);
    }

    /**
     * The null checks make repeated calls harmless, whether on a fresh holder or twice in a row,
     * and each field ends null.
     */
    private static void clearSubscriptions(Holder holder) {
        if (holder.hintSubscription != null) {
            holder.hintSubscription.unsubscribe();
            holder.hintSubscription = null;
        }
        if (holder.textSubscription != null) {
            holder.textSubscription.unsubscribe();
            holder.textSubscription = null;
        }
    }

    /**
     * Touches only the view it is given, so it needs no model instance. It logs the hint and then
     * applies it; setHint leaves any text already typed in place.
     */
    public static final void updateHint(TextView textView, final String hint){
        Object[] objArr = {textView, hint};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "1f0393b4de6007c8f5e1f16c04f7b727", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "1f0393b4de6007c8f5e1f16c04f7b727");
            return;
        }
        LogUtils.log("CommentItem Update Hint {0}", hint);
        textView.setHint(hint);
    }

    /**
     * The text is set before textCallback runs, so the callback sees a view that already shows the
     * value.
     */
    public final void updateText(TextView textView, final String text){
        Object[] objArr = {textView, text};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2eacb528a68f3863c18af943d75b52b8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2eacb528a68f3863c18af943d75b52b8");
            return;
        }
        LogUtils.log("CommentItem Update Text {0}", text);
        textView.setText(text);
        textCallback.call(text);
    }

    /**
     * Holds the bound TextView plus per-bind state: the click listener copied from the model and
     * the two live subscriptions, which only clearSubscriptions releases.
     */
    static class Holder extends BaseEpoxyHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        @BindView(R.id.order_comment_content)
        public TextView tvComment;

        public View.OnClickListener clickListener;

        public Subscription hintSubscription;
        public Subscription textSubscription;

        public Holder() {
        }

        @OnClick(R.id.view_root)
        public void click(View view) {
            Object[] objArr = {view};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ed2eb724db0b5c140d44bb632e8f2f4b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ed2eb724db0b5c140d44bb632e8f2f4b");
                return;
            }
            // The listener stays null until a model with clickListener set is bound, so clicks
            // before then, or with none set, are ignored.
            if (clickListener != null) {
                clickListener.onClick(view);
            }
        }
    }

}
