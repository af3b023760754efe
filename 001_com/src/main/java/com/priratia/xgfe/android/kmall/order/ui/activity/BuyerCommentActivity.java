/*
 * Screen where the buyer writes an order comment, with a live character count capped at 100. It
 * can be seeded from a BuyerCommentBean in the launching Intent, which supplies tip lines,
 * tappable quick labels and starting text. Tapping a label appends its text to the editor. Finish
 * hands the text back to the caller with RESULT_OK, while back just closes. Each step also reports
 * a view or click event, and most methods first ask PatchProxy whether a patch replaces them,
 * running it instead of the body when one does.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.order.data.bean.BuyerCommentBean;
import com.priratia.xgfe.android.kmall.order.widget.view.BuyerCommentLabelView;
import com.priratia.xgfe.android.kmall.order.widget.view.BuyerCommentTipView;
import com.priratia.xgfe.android.kmall.repo.http.KMRemarkTag;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.SimpleTextWatcher;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.android.router.annotation.Route;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

import java.util.HashMap;

/**
 * Opened through the router path; the caller reads the comment from the returned Intent.
 */
@Route(path = "/mall/page/buyerComment")
public class BuyerCommentActivity extends BaseActivity {
  /**
   * Patch hook read by every PatchProxy.isSupport check below; while no patch is set, each guarded
   * method runs its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /* 返回按钮 */
  public ImageButton backButton;
  /* 提示列表 */
  public LinearLayout tipsLayout;
  /* 快捷标签提示 */
  public TextView quickLabelTip;
  /* 快捷标签列表 */
  public FlexboxLayout labelList;
  /* 评价内容编辑行 */
  public EditText commentEdit;
  /* 评价内容计数行 */
  public TextView numText;
  /* 完成按钮 */
  public TextView finishText;


  @Override
  public void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Marks in the log that this screen was entered.
    LogUtils.log("FlowCheckTag:BuyerCommentActivity");
    setContentView(R.layout.activity_buyer_comment);

    // Views must be bound before parseIntentComment, because showComment writes straight into
    // them.
    initViews();
    parseIntentComment();
    // Listeners are attached after the seeded text is set, so the text watcher does not fire for
    // it; showComment therefore sets the counter itself.
    bindListeners();
    reportPageView();
  }

  private void initViews() {
    backButton = findViewById(R.id.back);
    tipsLayout = findViewById(R.id.ll_tips);
    quickLabelTip = findViewById(R.id.tv_quick_label_tip);
    labelList = findViewById(R.id.fbl_label_list);
    commentEdit = findViewById(R.id.et_comment);
    numText = findViewById(R.id.tv_num);
    finishText = findViewById(R.id.tv_finish);

    // Counter starts at 0 for the case where no bean is passed and the editor stays empty.
    numText.setText(String.valueOf(0));
  }

  private void bindListeners() {
    ClickLintUtils.bindClick(backButton, RxLogger.wrapAction(this::onBackClicked));
    ClickLintUtils.bindClick(finishText, RxLogger.wrapAction(this::onFinishClicked));

    //字数改变监听
    commentEdit.setFilters(new InputFilter[]{new com.priratia.xgfe.android.kmall.order.widget.LengthLimitFilter(100, this)});
    commentEdit.addTextChangedListener(new SimpleTextWatcher() {

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // The null check keeps the counter at 0 rather than throwing if the watcher is passed no
        // text.
        String text = s == null ? "" : s.toString();
        // Display is capped at 100, so 120 characters would still show 100.
        numText.setText(String.valueOf(Math.min(100, text.length())));
      }
    });


    //评论内容获取焦点改变监听
    commentEdit.setOnFocusChangeListener(this::onCommentFocusChanged);
  }

  public final void onBackClicked(Void ignored) {//返回按钮
    // Same patch guard pattern as every method below: if a patch claims this method, delegate and
    // skip the body.
    if (PatchProxy.isSupport(new Object[]{ignored}, this, changeQuickRedirect, false, "7464a79e01fc8244157e75a11a6e83c4", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{ignored}, this, changeQuickRedirect, false, "7464a79e01fc8244157e75a11a6e83c4");
      return;
    }
    // No setResult call is made here, so unless one was made earlier the caller gets the default
    // canceled result and no comment.
    finish();
    reportCloseEvent();
  }

  public final void onFinishClicked(Void ignored) {//完成按钮
    if (PatchProxy.isSupport(new Object[]{ignored}, this, changeQuickRedirect, false, "0319333f8e48531326ba4daff3874003", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{ignored}, this, changeQuickRedirect, false, "0319333f8e48531326ba4daff3874003");
      return;
    }
    submitResult();
    reportFinishEvent();
  }

  public final void onCommentFocusChanged(View view, boolean hasFocus) {
    if (PatchProxy.isSupport(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "382bb5d7d80a53478f3c855524121e67", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "382bb5d7d80a53478f3c855524121e67");
      return;
    }
    // Hides the keyboard when focus leaves the editor; gaining focus needs no action.
    if (!hasFocus) {
      UiUtils.hideKeyboard(commentEdit.getWindowToken());
    }
  }

  @Override
  public void finish() {
    super.finish();
    // commentEdit is still null if finish runs before initViews has bound it, so the check avoids
    // a crash.
    if (commentEdit != null) {
      UiUtils.hideKeyboard(commentEdit.getWindowToken());
    }
  }

  private void submitResult() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c578d4baf22ab7ec733c5bb8e78af08c", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c578d4baf22ab7ec733c5bb8e78af08c");
      return;
    }
    // The whole editor text, possibly empty, goes back under "key_comment".
    Intent result = new Intent();
    result.putExtra("key_comment", getCommentText());

    // The result must be set before finish, or the caller would not receive it.
    setResult(Activity.RESULT_OK, result);
    finish();
  }

  private String getCommentText() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "675578bc346f8882534f29d7be214821", 4611686018427387904L)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "675578bc346f8882534f29d7be214821");
    }
    // Returns null only if the views were never bound; otherwise it returns the current text.
    if (commentEdit == null) {
      return null;
    }
    return commentEdit.getText().toString();
  }

  private void parseIntentComment() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "00434650293d3b19333ff9e535264fee", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "00434650293d3b19333ff9e535264fee");
      return;
    }
    // Optional input: without the bean the screen stays empty and editable.
    BuyerCommentBean comment = getIntent().getParcelableExtra("key_comment_bean");
    if (comment == null) {
      LogUtils.log("BuyerCommentActivity解析Intent中数据，没有BuyerCommentBean");
      return;
    }

    // Reached only with a non-null bean, since the null case returned above.
    showComment(comment);
  }

  /**
   * 显示评价提示与快捷标签
   *
   * @param buyerCommentBean Tips内容
   */
  public void showComment(BuyerCommentBean buyerCommentBean) {
    if (PatchProxy.isSupport(new Object[]{buyerCommentBean}, this, changeQuickRedirect, false, "f7b594aafc4a606e7a8f7ffb8284f623", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{buyerCommentBean}, this, changeQuickRedirect, false, "f7b594aafc4a606e7a8f7ffb8284f623");
      return;
    }
    // Tips are rebuilt from scratch each call, so a second call does not duplicate rows. Null or
    // empty entries are skipped, and if the list itself is empty the tip area's visibility is left
    // unchanged.
    if (ListUtils.isNotEmpty(buyerCommentBean.getTips())) {//提示列表
      tipsLayout.setVisibility(View.VISIBLE);
      tipsLayout.removeAllViews();
      for (int i = 0, size = buyerCommentBean.getTips().size(); i < size; i++) {
        String tip = ListUtils.getOrDefault(buyerCommentBean.getTips(), i, null);
        if (TextUtils.isEmpty(tip)) {
          continue;
        }
        tipsLayout.addView(new BuyerCommentTipView(this).setTip(tip));
      }
    }
    // Quick labels work the same way: the hint and the flex list are shown only when there is at
    // least one tag, and tags that are null or have empty text add no view.
    if (ListUtils.isNotEmpty(buyerCommentBean.getTagList())) {//快捷标签列表
      quickLabelTip.setVisibility(View.VISIBLE);
      labelList.setVisibility(View.VISIBLE);
      labelList.removeAllViews();
      for (int i = 0, size = buyerCommentBean.getTagList().size(); i < size; i++) {
        KMRemarkTag remarkTag = ListUtils.getOrDefault(buyerCommentBean.getTagList(), i, null);
        if (remarkTag == null || TextUtils.isEmpty(remarkTag.text)) {
          continue;
        }
        final String labelText = remarkTag.text;
        if (TextUtils.isEmpty(labelText)) {//标签文字不可为空
          continue;
        }
        BuyerCommentLabelView labelView = new BuyerCommentLabelView(this);
        labelView.setText(labelText);
        // The lambda captures this label view, so a tap appends that label's own text.
        labelView.setOnClickListener(v -> appendLabel(labelView, v));
        labelList.addView(labelView);
      }
    }

    //评论输入框
    commentEdit.setText(buyerCommentBean.getFormatText());
    // The counter is set by hand because the text watcher is not yet attached during onCreate.
    numText.setText(String.valueOf(Math.min(100, buyerCommentBean.getCommentLength())));
    // The cursor goes to the bean's comment length, capped at 100.
    commentEdit.setSelection(Math.min(buyerCommentBean.getCommentLength(), 100));
  }

  /**
   * 将指定标签拼接到输入框末尾
   */
  public final void appendLabel(BuyerCommentLabelView labelView, View ignored) {
    if (PatchProxy.isSupport(new Object[]{labelView, ignored}, this, changeQuickRedirect, false, "0c2ef0ad8b19f2381d989e57c97698fe", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{labelView, ignored}, this, changeQuickRedirect, false, "0c2ef0ad8b19f2381d989e57c97698fe");
      return;
    }
    Editable editable = commentEdit.getText();
    // A Chinese comma separates the label from existing text only when there is some. For example,
    // "好吃" plus label "快" gives "好吃，快", while an empty editor gives just "快".
    if (editable.length() > 0) {
      editable.append("，");
    }
    editable.append(labelView.getText());

    // Writing the edited Editable back through setText refreshes the editor and fires the text
    // watcher, which updates the counter.
    commentEdit.setText(editable);
    // Moves the cursor to the end of the text, but never past position 100.
    commentEdit.setSelection(Math.min(editable.length(), 100));
  }


  // 埋点 mall  start

  private void reportPageView() {
    // Page view event under the order confirm page id, with no extra parameters; this is the only
    // report call without a patch guard.
    ReportUtils.reportView(this, "b_kuailv_6sxhbcon_mv", "page_order_confirm", new HashMap<String, Object>());
  }

  /**
   * 完成点击上报
   */
  private void reportFinishEvent() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ee6817930c7eec68c6ec4b2ced34ac18", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ee6817930c7eec68c6ec4b2ced34ac18");
      return;
    }
    // Finish click event under the same page id, sent after the result is set and the screen
    // starts finishing.
    ReportUtils.reportClick(this, "b_kuailv_7dkju1fi_mc", "page_order_confirm", new HashMap<String, Object>());
  }

  /**
   * 关闭点击上报
   */
  private void reportCloseEvent() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b06bf8f5e3b5b37210b4ff661427da7b", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b06bf8f5e3b5b37210b4ff661427da7b");
      return;
    }
    // Close click event, sent after finish from the back button path only.
    ReportUtils.reportClick(this, "b_kuailv_n7r20psv_mc", "page_order_confirm", new HashMap<String, Object>());
  }

  // 埋点 mall  end
}
